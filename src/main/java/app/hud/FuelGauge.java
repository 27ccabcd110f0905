/*
 * Draws a fuel gauge as a background image with a bar whose width steps up with the level. While
 * fuel is below 0.1 it also shows a blinking icon and loops an alarm sound. init must run before
 * setFuel, because setFuel uses the bar and the assets that init sets.
 */
package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.GameAssets;
import app.ui.ImageActor;

public class FuelGauge extends Group {
    private ImageActor lowFuelIcon;
    private float fuel = 0.0f;
    private GameAssets assets;
    private FuelBar fuelLine;

    public void init(GameAssets gameAssets) {
        this.assets = gameAssets;
        ImageActor imageActor = new ImageActor(gameAssets.getRegion("fuel"));
        addActor(imageActor);
        setSize(imageActor.getWidth(), imageActor.getHeight());
        FuelBar fuelBar = new FuelBar(gameAssets);
        this.fuelLine = fuelBar;
        addActor(fuelBar);
        // A start level of 0.1 is not below the threshold, so init triggers no alarm.
        setFuel(0.1f);
    }

    class FuelBar extends ImageActor {
        private float level = 0.0f;

        public FuelBar(GameAssets gameAssets) {
            super(gameAssets.getRegion("fuel-line"));
        }

        public void setLevel(float level) {
            this.level = level;
        }

        @Override // com.badlogic.gdx.scenes.scene2d.Actor
        public void draw(Batch batch, float parentAlpha) {
            if (!isVisible()) {
                return;
            }
            // The batch colour is saved and then restored after drawing, so this actor's tint and
            // alpha don't carry into later draws.
            Color color = batch.getColor();
            float oldR = color.r;
            float oldG = color.g;
            float oldB = color.b;
            float oldAlpha = color.a;
            Color tint = getColor();
            batch.setColor(tint.r, tint.g, tint.b, tint.a * parentAlpha);
            // The fraction moves in steps: 0.204 when empty, 0.314 above 0, and 0.11 more for each
            // of 0.1, 0.25, 0.45, 0.6, 0.75 and 0.9 exceeded. So a level of 0.3 gives 0.534 and 1
            // gives 0.974.
            float fill = 0.204f;
            if (level > 0.0f) {
                fill = 0.314f;
            }
            if (level > 0.1f) {
                fill += 0.11f;
            }
            if (level > 0.25f) {
                fill += 0.11f;
            }
            if (level > 0.45f) {
                fill += 0.11f;
            }
            if (level > 0.6f) {
                fill += 0.11f;
            }
            if (level > 0.75f) {
                fill += 0.11f;
            }
            if (level > 0.9f) {
                fill += 0.11f;
            }
            // Draws the left fill fraction of the texture (u from 0 to fill) at the same fraction
            // of the width, so the bar is cropped, not squashed; v runs from 1 to 0.
            batch.draw(FuelGauge.this.fuelLine.getTexture(), getX(), getY(), getWidth() * fill, getHeight(), 0.0f, 1.0f, fill, 0.0f);
            batch.setColor(oldR, oldG, oldB, oldAlpha);
        }
    }

    public void setFuel(float fuel) {
        this.fuelLine.setLevel(fuel);
        this.fuel = fuel;
        // The icon and alarm are created only by the first low call, since later ones find
        // lowFuelIcon set; at 0.1 or above both are removed.
        if (fuel < 0.1f) {
            if (this.lowFuelIcon == null) {
                ImageActor imageActor = new ImageActor(this.assets.getRegion("fuel-line-low"));
                this.lowFuelIcon = imageActor;
                addActor(imageActor);
                this.lowFuelIcon.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.7f), Actions.fadeIn(0.5f))));
                this.assets.getSound("fuel-alarm").loop(0.3f);
                return;
            }
            return;
        }
        if (this.lowFuelIcon != null) {
            this.lowFuelIcon.remove();
            this.lowFuelIcon = null;
            this.assets.getSound("fuel-alarm").stop();
        }
    }
}
