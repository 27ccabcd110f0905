/*
 * Fixes the starting bike's names and offsets, with volume 1.0, in one constructor call.
 */
package app.model;

import com.badlogic.gdx.math.Vector2;

/**
 * The bike the game starts with.
 */
public class DefaultBike extends BikeData {
    public DefaultBike() {
        super("model-m1", "m1", new Vector2(1.0f, 1.55f), new Vector2(0.0f, 1.0f), 1.0f);
    }
}
