/*
 * Builds a small popup group showing "+amount" in yellow, with a coin image beside it.
 */
package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.GameAssets;
import app.ui.ImageActor;
import app.ui.LabelActor;

public class ScorePopup extends Group {
    /**
     * Shows "+amount" beside a coin. Offsets are fixed fractions inside the 1 × 0.5 group.
     */
    public ScorePopup(int amount, GameAssets gameAssets) {
        setWidth(1.0f);
        setHeight(0.5f);
        addActor(new LabelActor("+" + amount, gameAssets.getFont("score"), Color.YELLOW, 1));
        ImageActor imageActor = new ImageActor(gameAssets.getRegion("coin"));
        addActor(imageActor);
        // The coin starts 0.65 across the 1-wide group and just above its bottom edge.
        imageActor.setX(0.65f);
        imageActor.setY(0.01f);
    }
}
