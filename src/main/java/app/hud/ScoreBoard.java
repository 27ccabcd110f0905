/*
 * Shows the score as a label over a background image and forwards clicks on that label to every
 * registered Listener.
 */
package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Iterator;
import java.util.Vector;

import app.game.GameAssets;
import app.ui.ImageActor;
import app.ui.LabelActor;

public class ScoreBoard extends Group {
    private LabelActor scoreLabel;
    private Vector<Listener> listeners = new Vector<>();

    public interface Listener {
        void onClick();
    }

    public ScoreBoard(GameAssets gameAssets) {
        ImageActor imageActor = new ImageActor(gameAssets.getRegion("score"));
        addActor(imageActor);
        setSize(imageActor.getWidth(), imageActor.getHeight());
        LabelActor labelActor = new LabelActor("", gameAssets.getFont("score"), Color.WHITE);
        this.scoreLabel = labelActor;
        addActor(labelActor);
        this.scoreLabel.setPosition(0.85f, 0.22f);
        // The click listener is attached to the label only, so clicks on the background image
        // outside the label notify nobody.
        this.scoreLabel.addListener(new ClickListener() {
            @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
            public void clicked(InputEvent event, float x, float y) {
                // Listeners are called in list order; if one throws, the ones after it are not
                // called for that click.
                Iterator<Listener> it = ScoreBoard.this.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onClick();
                }
            }
        });
    }

    /**
     * When animate is true the old text stays. %,d groups digits by the default locale, e.g. 1234567 →
     * "1,234,567" in English.
     */
    public void setScore(int score, boolean animate) {
        if (!animate) {
            this.scoreLabel.setText(String.format("%,d", score));
        }
    }
}
