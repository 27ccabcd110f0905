/*
 * Opens a 1280 by 720 window and runs GameApp, the same game the Android launcher starts, on the
 * LWJGL3 backend.
 */
package app.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.game.GameApp;

/** Starts the game in a desktop window. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new GameApp(), config);
    }
}
