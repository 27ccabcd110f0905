/*
 * Builds a group from an ImageActor and a LabelActor, with the group sized to the image.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * An image, scaled, with a text centred on it.
 */
public class TextButton extends Group {
    public TextButton(TextureRegion region, float scale, String text, BitmapFont font, Color color) {
        ImageActor image = new ImageActor(region);
        // Scales on top of ImageActor's own sizing: a 300 pixel region with scale 0.5 ends 1 world
        // unit wide.
        image.setSize(image.getWidth() * scale, image.getHeight() * scale);
        addActor(image);
        // Must come before the centring below, since centerIn reads the group's size.
        setSize(image.getWidth(), image.getHeight());

        LabelActor label = new LabelActor(text, font, color);
        addActor(label);
        Layout.centerIn(label, this);
    }
}
