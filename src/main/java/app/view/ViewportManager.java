/*
 * Keeps a libGDX ScreenViewport sized to the window: each update() call resizes it and recentres
 * its camera.
 */
package app.view;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * Keeps a pixel viewport matched to the window size.
 */
public class ViewportManager implements Disposable {
    private final ScreenViewport viewport = new ScreenViewport();

    public void update(int width, int height) {
        viewport.update(width, height, true);
    }

    @Override
    public void dispose() {
    }
}
