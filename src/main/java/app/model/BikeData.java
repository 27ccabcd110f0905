/*
 * The fields are final, but the two Vector2 positions are shared: the getters return the very
 * objects passed to the constructor, so changing one changes this bike.
 */
package app.model;

import com.badlogic.gdx.math.Vector2;

/**
 * What sets a bike apart: its body image, where its handler and pivot sit on the body, and its
 * sound volume.
 */
public class BikeData {
    private final String exhaustName;
    private final String skinName;
    private final Vector2 handlerPosition;
    private final Vector2 pivotPosition;
    /**
     * Kept exactly as given, with no clamping; DefaultBike passes 1.0.
     */
    private final float volume;

    public BikeData(String exhaustName, String skinName, Vector2 handlerPosition, Vector2 pivotPosition, float volume) {
        this.exhaustName = exhaustName;
        this.skinName = skinName;
        this.handlerPosition = handlerPosition;
        this.pivotPosition = pivotPosition;
        this.volume = volume;
    }

    public String getExhaustName() {
        return exhaustName;
    }

    public String getSkinName() {
        return skinName;
    }

    public Vector2 getHandlerPosition() {
        return handlerPosition;
    }

    public Vector2 getPivotPosition() {
        return pivotPosition;
    }

    public float getVolume() {
        return volume;
    }
}
