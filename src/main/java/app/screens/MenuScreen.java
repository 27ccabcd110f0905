/*
 * Main menu screen. init builds the stage with a background, a scrolling landscape, a title, a
 * start button and an about button, and wires clicks to the registered AppListener components.
 * While a dialog is open the components are disabled, and the dialogs' listener callbacks enable
 * them again. showConsentDialog drives the privacy dialog and its contact follow-up, and on
 * acceptance it writes the privacy choice into the shared GameState. show and hide start and stop
 * the looping "birds" music, and render refreshes the cached money text after drawing.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Vector;

import app.model.BikeData;
import app.game.AppListener;
import app.game.GameAssets;
import app.game.ScrollingBackground;
import app.ui.ImageActor;
import app.ui.LabelActor;
import app.ui.Layout;
import ui.dialog.AboutDialog;
import ui.dialog.BaseDialog;
import ui.dialog.ContactDialog;
import ui.dialog.PrivacyPolicyDialog;

/**
 * Screen displaying the main menu of the game with its buttons.
 */
public class MenuScreen extends BaseScreen {
    /**
     * -1 makes the first update build the text unless the money is itself -1.
     */
    private int lastValue = -1;
    /**
     * Rebuilt on every resize and used as the batch projection.
     */
    private OrthographicCamera camera2;
    /**
     * Cached text of settings.totalMoney, kept as "" until the first render.
     */
    private String valueText = "";

    public MenuScreen(GameAssets game, Vector<BikeData> bikes, int level) {
        super(game);
    }

    /**
     * Rebuilds the string only when the money changes, so rendering does not allocate a new string
     * every frame.
     */
    private void updateValueText() {
        // settings is assigned in setupStage, so this method must not run before setupStage.
        // Example: with totalMoney 250 and lastValue -1, the text becomes "250"; on later frames
        // it is rebuilt only if 250 changes.
        if (settings.totalMoney != lastValue) {
            valueText = "" + settings.totalMoney;
            lastValue = settings.totalMoney;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void hide() {
        super.hide();

        // Stops the music that show() started looping.
        game.getMusic("birds").stop();
    }


    @Override
    public void init() {
        // setupStage calls init after the stage exists but before the batch is created, so only
        // the stage is available here. getWidth and getHeight read the stage's viewport world
        // size.
        setBackground(game.getRegion("game-bg"));

        ScrollingBackground scrollingBackground = new ScrollingBackground(game.getLandscapeTextures());
        scrollingBackground.setSize(getWidth(), getHeight());
        scrollingBackground.setScrollSpeed(0.1f);
        getStage().addActor(scrollingBackground);

        // Display a title image
        Actor actor = new ImageActor(game.getRegion("menu-title"));
        getStage().addActor(actor);
        // The title's bottom edge sits at 75% of the world height.
        actor.setPosition(Layout.center(getWidth(), actor.getWidth()), getHeight() * 0.75f);

        // Button group containing button image and label
        Group buttonGroup = new Group();

        // Add button sprite
        Actor buttonSprite = new ImageActor(game.getRegion("menu-start-button"));
        buttonGroup.addActor(buttonSprite);
        // The group takes the sprite's size so that centerIn and the horizontal centring below
        // work on the button's bounds.
        buttonGroup.setSize(buttonSprite.getWidth(), buttonSprite.getHeight());

        getStage().addActor(buttonGroup);

        // Apply text label on the button
        LabelActor label = new LabelActor(getGame().getString("menu-startButton").toUpperCase(),
                getGame().getFont("menu-startButton"), Color.WHITE);
        buttonGroup.addActor(label);

        Layout.centerIn(label, buttonGroup);

        // The group is placed only after the label is added and its size is set, at 40% of the
        // world height.
        buttonGroup.setPosition(Layout.center(getWidth(), buttonGroup.getWidth()),
                getHeight() * 0.4f);

        buttonGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Every component gets onStartGame before the click sound plays.
                for (AppListener component : components) {
                    component.onStartGame();
                }
                game.getSound("click").play();
            }
        });

        // Display an about button
        actor = new ImageActor(getGame().getRegion("menu-about-button"));
        getStage().addActor(actor);
        // Left edge at 4% of the world width, bottom at 80% of the height.
        actor.setX(getStage().getViewport().getWorldWidth() * 0.04f);
        actor.setY(getHeight() * 0.8f);

        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Components stay disabled while the about dialog is open. onDeleted, onAccepted
                // or the closing of the privacy dialog enables them again.
                disableComponents();
                game.getSound("click").play();

                final AboutDialog dialog = new AboutDialog(MenuScreen.this, game);
                dialog.showDialog();
                dialog.addAboutListener(new AboutDialog.AboutListener() {
                    @Override
                    public void onDeleted() {
                        enableComponents();
                    }

                    @Override
                    public void onClosed() {
                    }

                    @Override
                    public void onPrivacyRequested() {
                        // Opens the privacy dialog as optional, so it is enabled and components
                        // receive onDialogOpened; its callback enables the components once it
                        // closes.
                        showConsentDialog(false, new Callback() {
                            @Override
                            void onDone() {
                                enableComponents();
                            }
                        });
                    }

                    @Override
                    public void onAccepted() {
                        enableComponents();
                    }
                });
            }
        });
    }

    public void onEnter() {

    }

    /**
     * required selects the mode. With false, the dialog is enabled and components get
     * onDialogOpened(); with true, it is created disabled. Components are always disabled here.
     * Closing runs callback.onDone(), so callback must not be null.
     */
    public void showConsentDialog(final boolean required, final Callback callback) {
        // The inverse of required is passed to the dialog and used as its enabled flag.
        // BaseScreen.keyDown only closes an enabled dialog on back, so a required dialog can't be
        // dismissed with the back key.
        final PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, !required, game,
                settings.personalizedAds);
        dialog.setEnabled(!required);
        dialog.showDialog();

        disableComponents();

        if (!required) {
            for (AppListener component : components) {
                component.onDialogOpened();
            }
        }

        final BaseScreen screen = this;
        dialog.addDialogListener(new PrivacyPolicyDialog.PrivacyListener() {
            @Override
            public void onPolicyClicked() {
                // The privacy page opens through the platform's URI handler, and each component is
                // then told with onPolicyOpened.
                Gdx.net.openURI("https://games.example/privacy-policy");

                for (AppListener component : components) {
                    component.onPolicyOpened();
                }
            }

            @Override
            public void onDeleted() {
                // Runs when the dialog is deleted, for example by a back press through
                // BaseScreen.keyDown, and makes the components active again.
                enableComponents();
            }

            @Override
            public void onAccepted() {
                screen.enableComponents();
                // Accepting always sets privacyAccepted and takes personalizedAds from the dialog's
                // personalizedAdsChosen(). When personalised ads end up off, each component gets
                // onSoundRestored() if the dialog was opened with required false, otherwise
                // onSoundMuted().
                settings.privacyAccepted = true;
                settings.personalizedAds = dialog.personalizedAdsChosen();

                // Example: with required true and personalised ads declined, each component gets
                // onSoundToggled(false) and then onSoundMuted.
                for (AppListener component : components) {
                    component.onSoundToggled(settings.personalizedAds);

                    if (!settings.personalizedAds) {
                        if (!required) {
                            component.onSoundRestored();
                        } else {
                            component.onSoundMuted();
                        }
                    }
                }
            }

            @Override
            public void onClosed() {
                // Closing always hands control back to the caller through the callback.
                callback.onDone();
            }

            @Override
            public void onDeleteRequested() {
                BaseDialog dialog;

                disableComponents();
                enableComponents();

                // The contact dialog opens on top of the privacy dialog. Components receive
                // onDataDeleting and are enabled again when the contact dialog closes.
                dialog = new ContactDialog(screen, game);
                dialog.showDialog();

                for (AppListener component : components) {
                    component.onDataDeleting();
                }

                dialog.addDialogListener(new BaseDialog.DialogListener() {
                    @Override
                    public void onDeleted() {
                    }

                    @Override
                    public void onClosed() {
                        screen.enableComponents();
                    }
                });
            }

            @Override
            public void onEulaClicked() {
                Gdx.net.openURI("https://games.example/license-agreement");
                for (AppListener component : components) {
                    component.onEulaOpened();
                }
            }
        });
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        updateValueText();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Centring the camera on (width/2, height/2) maps world coordinates to pixels from the
        // bottom-left corner. Integer division means an odd width such as 1081 centres at 540.
        camera2 = new OrthographicCamera(width, height);
        camera2.translate(width / 2, height / 2);
        camera2.update();
        batch.setProjectionMatrix(camera2.combined);
    }

    @Override
    public void show() {
        super.show();

        // The music plays at half volume and loops on every show until hide stops it.
        game.getMusic("birds").setVolume(0.5f);
        game.getMusic("birds").setLooping(true);
        game.getMusic("birds").play();
    }

    /**
     * onDone does nothing by default and is package-private, so only subclasses in app.screens can
     * override it.
     */
    public static abstract class Callback {
        void onDone() { }
    }
}
