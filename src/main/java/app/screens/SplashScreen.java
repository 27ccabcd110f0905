/*
 * Shows a centred splash image that starts invisible and fades in over two seconds with exp5
 * easing. After that it pulses forever: a one-second pause, a one-second dim to half alpha, then a
 * one-second fade back to full.
 */
package app.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.GameAssets;
import app.ui.ImageActor;
import app.ui.Layout;

/**
 * The first screen showing a splash image.
 */
public class SplashScreen extends BaseScreen {
    public SplashScreen(GameAssets game) {
        super(game);
    }

    @Override
    public void init() {
        Actor actor;

        actor = new ImageActor(getGame().getRegion("splash-screen"));
        getStage().addActor(actor);
        actor.setX(Layout.center(getWidth(), actor.getWidth()));
        actor.setY(Layout.center(getHeight(), actor.getHeight()));

        // Both actions start on the same first act, and this zero-length fade runs first, so the
        // fade-in below starts from alpha 0 instead of full opacity.
        actor.addAction(Actions.fadeOut(0));
        actor.addAction(Actions.sequence(
                Actions.fadeIn(2.0f, Interpolation.exp5),
                Actions.forever(Actions.sequence(
                        Actions.delay(1.0f),
                        Actions.alpha(0.5f, 1.0f),
                        Actions.fadeIn(1.0f)))));
    }
}
