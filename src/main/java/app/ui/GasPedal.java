/*
 * Sized once in the constructor: a 300 by 150 pixel drawable becomes 2 by 1 world units.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * The throttle button, sized from its drawables at 1/150 world unit per pixel.
 */
public class GasPedal extends Button {
    public GasPedal(ButtonStyle style) {
        super(style);
        setSize(getPrefWidth() * Layout.SCALE, getPrefHeight() * Layout.SCALE);
    }
}
