/*
 * Draws a wooden sign image with a brown caption, which starts as the asset string
 * "game-woodTable" and can be replaced later.
 */
package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.GameAssets;
import app.ui.ImageActor;
import app.ui.Layout;
import app.ui.LabelActor;

public class WoodTable extends Group {
    private LabelActor woodLabel;

    public WoodTable(GameAssets gameAssets) {
        ImageActor imageActor = new ImageActor(gameAssets.getRegion("wood-table"));
        addActor(imageActor);
        setWidth(imageActor.getWidth());
        setHeight(imageActor.getHeight());
        LabelActor labelActor = new LabelActor(gameAssets.getString("game-woodTable"), gameAssets.getFont("game-woodTable"), Color.BROWN, 1);
        this.woodLabel = labelActor;
        addActor(labelActor);
        this.woodLabel.setY(getHeight() * 0.7f);
        // The caption is centred from its width at construction; setCaption changes the text but
        // leaves x unchanged.
        this.woodLabel.setX(Layout.center(getWidth(), this.woodLabel.getWidth()));
    }

    public void setCaption(String caption) {
        this.woodLabel.setText(caption);
    }
}
