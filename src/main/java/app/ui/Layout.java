/*
 * Static helpers for placing actors in world units, with SCALE as the single pixel-to-world factor
 * the ui classes share.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;

/**
 * Placement helpers in world units.
 */
public final class Layout {
    /** World units per image or font pixel. */
    public static final float SCALE = 1 / 150f;

    public interface Callback {
        void run();
    }

    private Layout() { }

    /** Offset that centres a length inside another. */
    public static float center(float outer, float inner) {
        // Example: outer 10 and inner 4 give 3; an inner longer than the outer gives a negative
        // offset.
        return (outer - inner) / 2;
    }

    /** Centres the actor inside its parent's bounds. */
    public static void centerIn(Actor actor, Actor parent) {
        // Uses only the parent's size, so the result is in the parent's own coordinates and is
        // right only for a child of that parent.
        actor.setPosition(center(parent.getWidth(), actor.getWidth()),
                center(parent.getHeight(), actor.getHeight()));
    }

    /** Runs the callback on the main loop after the delay. */
    public static void runAfter(float seconds, final Callback callback) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                callback.run();
            }
        }, seconds);
    }
}
