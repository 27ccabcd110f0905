/*
 * Holds one region and draws it stretched over the actor's bounds, using the actor's origin, scale
 * and rotation.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a texture region, sized at 1/150 world unit per pixel.
 */
public class ImageActor extends Actor {
    private TextureRegion region;

    public ImageActor(TextureRegion region) {
        setRegion(region);
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
        // Each new region resets the size, so any size set earlier is lost; a 150 by 75 pixel
        // region gives 1 by 0.5.
        setSize(region.getRegionWidth() * Layout.SCALE, region.getRegionHeight() * Layout.SCALE);
    }

    public Texture getTexture() {
        return region.getTexture();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // The actor's alpha is multiplied by the parent's, so fading a group fades this image too.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }
}
