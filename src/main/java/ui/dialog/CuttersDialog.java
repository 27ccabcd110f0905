/*
 * Builds a cutter selection dialog with one tappable group for each of the first three entries of
 * the given vector. Each group shows the cutter's image, a selection frame and, for paid cutters,
 * a coin price. A click on an affordable or free cutter calls fireClosed and then passes the index
 * and region name to every CuttersListener; this class does not change state.totalMoney. A close
 * button calls fireClosed without a selection.
 */
package ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Vector;

import app.game.GameState;
import app.screens.BaseScreen;

import app.parts.Cutter;

import resource.AssetLoader;
import app.ui.ImageActor;
import app.ui.LabelActor;
import app.ui.Layout;

/**
 * Shows three cutters. A paid cutter priced above state.totalMoney is refused and the dialog stays
 * open.
 */
public class CuttersDialog extends BaseDialog {
    public interface CuttersListener extends DialogListener {
        void onCutterSelected(int cutterIndex, String resourceName);
    }

    public CuttersDialog(BaseScreen screen, AssetLoader assets, Vector<Cutter> cutters, final GameState state) {
        // A null title makes BaseDialog skip its title label, so the title is added here at y 5.
        super(screen, assets, assets.getRegion("cutters-dialog"), null);

        Actor titleActor = new LabelActor(assets.getString("cuttersDialog-title").toUpperCase(), assets.getFont("dialog-title"), Color.WHITE);
        addToContent(titleActor);
        titleActor.setPosition(Layout.center(content.getWidth(), titleActor.getWidth()), 5);

        float motoPosX = getContent().getX()+1.2f;
        float[] motoPosY = {getContent().getY()+2.2f, getContent().getY()+1.75f};
        for (int i=0; i < 3; ++i) {
            final int index = i;
            // elementAt needs at least three cutters in the vector, otherwise it throws
            // ArrayIndexOutOfBoundsException.
            final Cutter cutter = cutters.elementAt(index);

            final Group cutterGroup = new Group();
            final Actor cutterImage = new ImageActor(assets.getRegion("moto-cutter-m"+(index+1)));
            cutterImage.setScale(1.0f);

            Actor selectionRect = new ImageActor(assets.getRegion("cutters-dialog-selection-rect"));
            selectionRect.setScale(1.0f);

            // Groups are added to the dialog itself, not to content, so x is content x plus 1.2
            // plus 2.15 per index (for example, index 2 lands at content x plus 5.5), and y is
            // content y plus 2.2.
            cutterGroup.setPosition(motoPosX+(i*2.15f), motoPosY[0]);
            cutterGroup.addActor(selectionRect);
            cutterGroup.addActor(cutterImage);
            addActor(cutterGroup);

            cutterGroup.setSize(selectionRect.getWidth(), selectionRect.getHeight());

            cutterImage.setPosition(Layout.center(cutterGroup.getWidth(), cutterImage.getWidth()), 0.6f);

            // add purchase price
            final Group priceGroup;
            if (cutter.isPaid()) {
                final Group _priceGroup = new Group();
                cutterGroup.addActor(_priceGroup);
                priceGroup = _priceGroup;

                Actor coins = new ImageActor(assets.getRegion("coin"));
                coins.setScale(0.7f);
                _priceGroup.addActor(coins);

                Actor priceLabel = new LabelActor(""+cutter.getPrice(), assets.getFont("cutter-price"), Color.YELLOW, 1);
                _priceGroup.addActor(priceLabel);
                priceLabel.setPosition(coins.getX()+coins.getWidth(), -0.05f);

                // The width spans from the coin's left edge to the label's right edge, so
                // Layout.center positions coin and price together.
                _priceGroup.setSize(priceLabel.getRight()-coins.getX(), coins.getWidth());
                _priceGroup.setPosition(Layout.center(cutterGroup.getWidth(), _priceGroup.getWidth()), 0.15f);
            } else {
                priceGroup = null;
            }

            cutterGroup.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only a paid cutter whose price exceeds totalMoney is refused: with 499 coins
                    // a price of 500 is refused, while a price of 500 is accepted.
                    if (cutter.isPaid())
                        if (cutter.getPrice() > state.totalMoney) {
                            assets.getSound("cutter-locked").play();
                            // After the locked sound, a refusal fades the price out over one
                            // second and back in over one second.
                            if (priceGroup != null)
                                priceGroup.addAction(Actions.sequence(Actions.fadeOut(1), Actions.fadeIn(1)));

                            return;
                        }

                    // Closing is announced before the selection, so listeners get onClosed first.
                    fireClosed();
                    for (DialogListener listener : listeners) {
                        if (listener instanceof CuttersListener) {
                            CuttersListener.class.cast(listener).onCutterSelected(index, cutter.getRegionName());
                        }
                    }
                }
            });
        }

        Actor xButton = new ImageActor(assets.getRegion("dialog_x_button"));
        addToContent(xButton);
        xButton.setPosition(-0.4f, content.getHeight() - xButton.getHeight());
        xButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Plays the sound by name rather than through playClickSound, then closes without
                // any selection callback.
                assets.getSound("click").play();
                fireClosed();
            }
        });

        // These handle-only listeners come in addition to the ones BaseDialog already installs on
        // the background and content.
        background.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
            }
        });
        getContent().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
            }
        });
    }

    /**
     * Adds to the shared listeners list, so this listener also receives onClosed.
     */
    public void addCutterListener(CuttersListener listener) {
        this.listeners.add(listener);
    }
}
