/*
 * Runs the main driving screen. init() builds the scrolling background, moto, ground, wood table,
 * HUD gauges, gas pedal and the back and settings buttons, and show() restores the saved fuel and
 * may add first-run hints. Gas pedal presses reach the moto, whose press, release and stop
 * callbacks set throttleHeld. render() then advances distance, recycles the wood table, pays
 * bonuses and copies fuel back into settings each frame. Money lives in settings.totalMoney and
 * changes through refuelling, cutter purchases and bonuses, and every AppListener in components
 * hears of menu, refuel and cutter events.
 */
package app.screens;

import app.parts.Cutter;
import app.game.AppListener;
import app.game.Engine;
import app.game.GameAssets;
import app.game.GameState;
import app.game.GroundActor;
import app.game.MotoActor;
import app.game.ScrollingBackground;
import app.hud.FuelGauge;
import app.hud.RpmGauge;
import app.hud.ScoreBoard;
import app.hud.ScorePopup;
import app.hud.WoodTable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Vector;

import ui.dialog.CuttersDialog;
import app.ui.GasPedal;
import app.ui.ImageActor;
import app.ui.LabelActor;
import app.ui.Layout;

/**
 * Registered as the engine's empty listener in init(), which routes the engine's fuel-empty
 * callbacks to onFuelEmpty.
 */
public class GameScreen extends BaseScreen implements Engine.FuelListener {

    private FuelGauge fuelGauge;

    private RpmGauge tachometer;

    private ScoreBoard moneyDisplay;

    /**
     * Supplied by setCutters and indexed by position in the cutter dialog, so it has to be set
     * before the settings button is used.
     */
    private Vector<Cutter> cutters;

    private GasPedal throttlePedal;

    /**
     * Non-null only while the first-run hints are on stage; render() removes them and sets this
     * back to null on the first throttle press.
     */
    private Group tutorial;

    public MotoActor moto;

    private WoodTable woodTable;

    /**
     * Set and cleared by the moto press, release and stop callbacks in init(), and read each frame
     * by render().
     */
    private boolean throttleHeld = false;

    /**
     * Set when the wood table is recycled at a ten-meter mark and cleared once the 50 bonus is
     * paid.
     */
    private boolean bonusPending = false;

    /**
     * Last value pushed to the score board; the -1 start makes the first updateMoneyDisplay call
     * refresh it unless totalMoney is also -1.
     */
    private int oldTotalMoney = -1;

    private String moneyText = "";

    public GameScreen(GameAssets g) {
        super(g);
    }

    /**
     * Positions depend on moto and throttlePedal, so this can only run after init() has created
     * them. The engine hint sits to the left of the moto, overlapping it by 0.3, with its bottom
     * at the moto's half height.
     */
    private void buildTutorial() {

        addActor(tutorial = new Group());
        Group engineGroup = new Group();

        Actor engineHint = new ImageActor(game.getRegion("help-start-engine"));

        engineGroup.addActor(engineHint);
        engineGroup.setSize(engineHint.getWidth(), engineHint.getHeight());

        Actor label = new LabelActor(getGame().getString("ftue-touchGas1").toUpperCase(), getGame().getFont("ftue-hint"), Color.WHITE);

        engineGroup.addActor(label);

        Actor label2 = new LabelActor(getGame().getString("ftue-touchGas2").toUpperCase(), getGame().getFont("ftue-hint"), Color.WHITE);

        engineGroup.addActor(label);
        engineGroup.addActor(label2);

        // label sits 0.7 below the top of the hint image and label2 another 0.3 below that, both
        // centered horizontally in the group.
        label.setX(Layout.center(engineGroup.getWidth(), label.getWidth()));
        label.setY(engineGroup.getHeight() - 0.7f);

        label2.setX(Layout.center(engineGroup.getWidth(), label2.getWidth()));
        label2.setY(label.getY() - 0.3f);

        tutorial.addActor(engineGroup);

        engineGroup.setX(moto.getX() - engineGroup.getWidth() + 0.3f);
        engineGroup.setY(moto.getY() + moto.getHeight() / 2);

        Group gasGroup = new Group();
        tutorial.addActor(gasGroup);
        Actor gasHint = new ImageActor(game.getRegion("help-gas"));

        gasGroup.addActor(gasHint);
        gasGroup.setSize(gasHint.getWidth(), gasHint.getHeight());

        Actor addGasLabel = new LabelActor(getGame().getString("ftue-addGas").toUpperCase(), getGame().getFont("ftue-hint"), Color.WHITE);
        gasGroup.addActor(addGasLabel);
        addGasLabel.setX(Layout.center(gasGroup.getWidth(), addGasLabel.getWidth()));
        addGasLabel.setY(0.35f);

        // Places the gas hint 0.2 to the left of the pedal, with the hint's top edge 0.5 above the
        // pedal's vertical middle.
        gasGroup.setX(throttlePedal.getX() - gasGroup.getWidth() - 0.2f);
        gasGroup.setY(throttlePedal.getY() - gasGroup.getHeight() + throttlePedal.getHeight() / 2 + 0.5f);

    }

    /**
     * Non-animated refresh, used after cutter purchases and on every frame in render().
     */
    private void updateMoney() {
        updateMoneyDisplay(false);
    }

    // Updates the score board only when the money has changed since the last update.
    private void updateMoneyDisplay(boolean animate) {
        // Example: a change from 300 to 250 sets the board to 250 once, and later frames that
        // still read 250 skip the call.
        if (settings.totalMoney != oldTotalMoney) {
            moneyText = "" + settings.totalMoney;
            oldTotalMoney = settings.totalMoney;
            moneyDisplay.setScore(oldTotalMoney, animate);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void show() {
        super.show();

        // needsTutorial also requires tutorial to be null, so a repeated show() does not stack a
        // second set of hints.
        if (needsTutorial(settings)) {
            buildTutorial();

        }


        // Restores the fuel that render() saved into the engine; a saved level of exactly 0 brings
        // up the refuel button at once.
        moto.getEngine().setFuel(settings.fuelLevel);

        if (settings.fuelLevel == 0) {
            onFuelEmpty();
        }

    }

    @Override
    public void onFuelEmpty() {

        // The button group is placed on the stage root at 10% of the width and 60% of the height,
        // hidden until the delayed show action runs.
        final Group refuel = new Group();

        Actor refuelButton = new ImageActor(game.getRegion("game-refuel-button"));

        refuel.addActor(refuelButton);
        refuel.setSize(refuelButton.getWidth(), refuelButton.getHeight());

        Actor refuelLabel = new LabelActor(getGame().getString("game-fuelButton").toUpperCase(), getGame().getFont("game-fuelButton"), Color.WHITE);

        refuel.addActor(refuelLabel);

        Layout.centerIn(refuelLabel, refuel);

        // Nudges the label 0.2 right and 0.1 up from its centered spot on the button image.
        refuelLabel.setY(refuelLabel.getY() + 0.1f);
        refuelLabel.setX(refuelLabel.getX() + 0.2f);

        refuel.setVisible(false);

        getStage().addActor(refuel);

        refuel.setPosition(getWidth() * 0.1f, getHeight() * 0.6f);

        // The group becomes visible after 1 second, and the fuel-alarm sound is stopped after 5
        // seconds, whether or not the button was clicked.
        refuel.addAction(Actions.delay(1.0f, Actions.addAction(Actions.show())));

        refuel.addAction(Actions.delay(5.0f, Actions.run(new Runnable() {
            @Override
            public void run() {

                game.getSound("fuel-alarm").stop();
            }
        })));

        refuel.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Fuel is granted in proportion to money up to 100, with a floor of 0.3: 50 money
                // gives 0.5, 20 gives 0.3, and 150 or more gives a full 1.0.
                int money = settings.totalMoney;

                float percent;

                if (money < 100) {
                    percent = money / 100.0f;
                    if (percent < 0.3f) percent = 0.3f;
                } else {
                    percent = 1.0f;
                }

                // Once removed from the stage, the group receives no more clicks.
                refuel.remove();

                moto.getEngine().setFuel(percent);
                game.getSound("click").play();
                // The charge is always 100, clamped at 0, so a player with 50 money ends at 0.
                settings.totalMoney -= 100;
                if (settings.totalMoney < 0) settings.totalMoney = 0;

                // Each AppListener is told the fraction of fuel that was set.
                for (AppListener l : components) {
                    l.onRefuel(percent);
                }
            }
        });

    }

    /**
     * Adds to the stage root in add order, so later actors draw on top unless their z index is
     * changed.
     */
    protected void addActor(Actor actor) {
        stage.addActor(actor);
    }

    public void onFinish() {

    }


    /**
     * Unlike updateMoneyDisplay, this always pushes the value, without animation, and leaves
     * oldTotalMoney untouched.
     */
    protected void refreshMoney() {
        moneyDisplay.setScore(settings.totalMoney, false);
    }

    /**
     * Example: a fresh game with totalMoney 0, engineStarted false and no hints yet returns true;
     * any earned money or a first throttle press turns it false.
     */
    public boolean needsTutorial(GameState g) {
        return g.totalMoney <= 0 && !g.engineStarted && tutorial == null;
    }

    @Override
    public void resume() {
    }

    @Override
    protected void init() {

        // The background scrolls only while the throttle is held, through the moto callbacks
        // below.
        ScrollingBackground background = new ScrollingBackground(game.getLandscapeTextures());
        background.setSize(getWidth(), getHeight());
        background.setScrollSpeed(0.1f);
        getStage().addActor(background);

        batch = new SpriteBatch();
        // The moto is created before the listener, hint and HUD code that read moto or its engine.
        moto = new MotoActor(stage, settings, game);

        moto.getEngine().addEmptyListener(this);

        stage.addActor(moto);

        setBackground(game.getRegion("game-bg"));

        final GroundActor floor = new GroundActor(getGame());

        addActor(floor);

        floor.setWidth(getWidth());

        woodTable = new WoodTable(game);

        woodTable.setY(1.0f);
        woodTable.setX(2.0f);
        addActor(woodTable);
        // Index 1 moves the wood table near the back of the stage root. It is drawn behind the moto
        // and ground even though they were added first.
        woodTable.setZIndex(1);

        // The ground and background scroll only between press and release. throttleHeld
        // mirrors that for render().
        moto.addMotoListener(new MotoActor.MotoListener() {
            @Override
            public void onStart() {


            }

            @Override
            public void onRelease() {

                floor.stop();
                background.stop();

                GameScreen.this.throttleHeld = false;

            }

            @Override
            public void onPress() {

                floor.startScrolling();
                background.startScroll();

                GameScreen.this.throttleHeld = true;

            }

            @Override
            public void onStop() {
                floor.stop();
                background.stop();

                GameScreen.this.throttleHeld = false;

            }
        });

        // Shared vertical center line for the top HUD row at 92% of the screen height; each widget
        // subtracts half its height to center on it.
        float hh = getHeight() * 0.92f;

        addActor(fuelGauge = new FuelGauge());
        fuelGauge.init(game);
        fuelGauge.setPosition(getWidth() * 0.17f, hh - fuelGauge.getHeight() / 2);

        addActor(tachometer = new RpmGauge());
        tachometer.init(game, moto.getEngine());
        tachometer.setPosition(getWidth() * 0.47f, hh - tachometer.getHeight() / 2);

        addActor(moneyDisplay = new ScoreBoard(game));
        moneyDisplay.setPosition(getWidth() * 0.7f, hh - moneyDisplay.getHeight() / 2);
        moneyDisplay.setScore(settings.totalMoney, false);


        Button.ButtonStyle style = new Button.ButtonStyle();
        style.up = new TextureRegionDrawable(game.getRegion("gas-pedal-up"));
        style.down = new TextureRegionDrawable(game.getRegion("gas-pedal-down"));

        addActor(throttlePedal = new GasPedal(style));
        // The pedal sits flush with the right edge, with its bottom at mid-height.
        throttlePedal.setPosition(getWidth() - throttlePedal.getWidth(), getHeight() * 0.5f);

        // touchDown returns true so scene2d also delivers the matching touchUp to this listener,
        // which releases the throttle.
        throttlePedal.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

               moto.pressThrottle();

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                moto.releaseThrottle();
            }
        });


        Actor backButton = new ImageActor(game.getRegion("game-back-button"));
        getStage().addActor(backButton);
        backButton.setPosition(getWidth() * 0.05f, hh - backButton.getHeight() / 2);

        backButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The engine is stopped before each AppListener is asked to show the menu.
                stopEngine();
                for (AppListener l : components) {
                    l.onShowMenu();
                }

                game.getSound("click").play();

            }

        });


        Actor settingsButton = new ImageActor(game.getRegion("game-settings-button"));
        getStage().addActor(settingsButton);
        settingsButton.setPosition(getWidth() * 0.6f, hh - settingsButton.getHeight() / 2);

        // Needed because inside the anonymous listener, this refers to the listener and not to the
        // screen.
        final GameScreen self = this;

        settingsButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.getSound("click").play();

                stopEngine();

                CuttersDialog dialog = new CuttersDialog(self, game, cutters, settings);

                dialog.showDialog();


                // The score board takes the dialog's z index so the money stays visible while the
                // dialog is open; components stay disabled until onClosed enables them.
                moneyDisplay.setZIndex(dialog.getZIndex());
                disableComponents();
                dialog.addCutterListener(new CuttersDialog.CuttersListener() {
                    @Override
                    public void onDeleted() {

                    }

                    @Override
                    public void onClosed() {
                        enableComponents();
                    }

                    @Override
                    public void onCutterSelected(int position, String name) {

                        // position indexes the cutters vector, so it must match the order in which
                        // the dialog lists them.
                        Cutter cutter = cutters.elementAt(position);

                        if (cutter.isLocked()) {

                            // Example: a price of 200 with 250 money leaves 50, unlocks the cutter
                            // and sends unlocked then applied; with 150 money none of this happens
                            // and the money stays.
                            if (cutter.getPrice() <= settings.totalMoney) {

                                settings.totalMoney -= cutter.getPrice();

                                cutter.setLocked(false);

                                game.getSound("cutter-unlocked").play();

                                updateMoney();

                                for (AppListener l : components) {
                                    l.onCutterUnlocked(name);
                                }

                                for (AppListener l : components) {
                                    l.onCutterApplied(name);
                                }

                            }

                        } else {

                            game.getSound("click").play();

                            for (AppListener l : components) {
                                l.onCutterApplied(name);
                            }

                        }

                        // Runs after either branch, with the cutter at the same position.
                        moto.applyCutterPart(cutters.elementAt(position));

                    }
                });

            }

        });

        refreshMoney();

    }


    @Override
    public void render(float delta) {
        super.render(delta);

        // Resetting progress to 0 makes this fire once per completed log, and each completion adds
        // 1 money with an animated board.
        if (settings.cutterOwned == true && settings.progress == 1) {

            settings.progress = 0;

            game.getSound("log-done").play();

            LabelActor label = new LabelActor("100% done!", game.getFont("score"), Color.WHITE, 1);

            addActor(label);

            label.setPosition(getWidth() / 3, 5.5f);

            // The label starts fully transparent, rises 0.3 while fading to 0.6 alpha, then starts
            // a 2 second fade; runAfter removes it 2 seconds after it appears.
            Layout.runAfter(2.0f, new Layout.Callback() {
                @Override
                public void run() {
                    label.remove();
                }
            });

            label.addAction(Actions.sequence(Actions.fadeOut(0), Actions.parallel(Actions.alpha(0.6f, 0.5f), Actions.moveBy(0, 0.3f, 1.0f)), Actions.fadeOut(2.0f)));
            settings.totalMoney += 1;
            moneyDisplay.setScore(settings.totalMoney, true);

        }

        // Picks up money changes made by refuelling or by other code since the last frame.
        updateMoney();


        // Distance, the wood table and the bonus only advance while the throttle is held. The first
        // press marks the engine as started and removes the tutorial for good.
        if (throttleHeld == true) {

            settings.engineStarted = true;

            if (tutorial != null) {
                tutorial.remove();
                tutorial = null;
            }

            // Example: 40 seconds of held throttle adds 20 to distance.
            settings.distance += delta * 0.5f;

            // The table moves right 1 unit per second of throttle, so from -1 it passes 14 after
            // 15 seconds.
            woodTable.moveBy(delta, 0);

            // Distance grows by 0.5 per second of throttle, so meters reaches the next multiple of 10
            // after 20 seconds of driving.
            int meters = (int) settings.distance;

            // Past x 14 the wood table is only recycled to -1 when meters is a multiple of 10. Otherwise
            // it keeps sliding right until the next ten-meter mark.
            if (woodTable.getX() > 14.0f) {

                if ((meters % 10) == 0) {
                    woodTable.setX(-1.0f);
                    woodTable.setCaption(meters + "m");
                    System.out.println(meters + " meters");
                    bonusPending = true;
                }
            }

            // The 50-point bonus is paid once per lap, when the recycled woodTable passes the moto.
            // The flag is cleared so later frames do not pay again.
            if (bonusPending && woodTable.getX() > moto.getX()) {

                settings.totalMoney += 50;
                moneyDisplay.setScore(settings.totalMoney, true);
                game.getMusic("new-score").play();
                bonusPending = false;

                // The popup fades in over 0.2 seconds after a 0.1 delay and drifts by 1.5 right
                // and 1.0 up over 3 seconds; runAfter removes it after 3 seconds.
                final ScorePopup label = new ScorePopup(50, game);

                addActor(label);
                label.setPosition(woodTable.getX(), 3.0f);
                Layout.runAfter(3.0f, new Layout.Callback() {
                    @Override
                    public void run() {
                        label.remove();
                    }
                });

                label.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(0.1f), Actions.parallel(Actions.alpha(1.0f, 0.2f), Actions.moveBy(1.5f, 1.0f, 3.0f)), Actions.delay(0.5f), Actions.fadeOut(0.5f)));

            }

        }


        // Fuel is copied into settings every frame so that show() can restore it on the next
        // visit.
        float fuel = moto.getEngine().getFuel();

        fuelGauge.setFuel(fuel);
        settings.fuelLevel = fuel;

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    /**
     * Must be called before the settings dialog opens, since both the dialog and onCutterSelected
     * read this vector.
     */
    public void setCutters(Vector<Cutter> cutters) {
        this.cutters = cutters;
    }


    /**
     * Converts to stage coordinates, gives the base class handler first claim, and passes only the
     * touches it leaves unhandled to the moto.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        Vector2 vec = stage.screenToStageCoordinates(new Vector2(x, y));

        if (super.touchDown(x, y, pointer, button)) return true;

        return moto.handleTouch(vec);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {


        // Drags are never consumed here.
        return false;

    }

    /**
     * Mirrors touchDown: the moto sees only the releases that the base handler did not take.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        Vector2 vec = stage.screenToStageCoordinates(new Vector2(x, y));

        if (super.touchUp(x, y, pointer, button)) return true;

        return moto.handleRelease(vec);
    }

    @Override
    public void pause() {
        // Stops the moto when the app pauses; resume() does nothing, so nothing restarts it.
        moto.stop();
    }


    /**
     * Called by the back and settings buttons before control passes to the menu or the cutter
     * dialog.
     */
    public void stopEngine() {

        moto.stop();

    }


}
