/*
 * Plays the game screen end to end through GameHarness. Each test starts a fresh game with its own
 * preferences folder, accepts the privacy dialog and taps start. It then drives the bike with
 * touches, keys and direct calls made on the loop, and the harness is stopped afterwards. The
 * checks cover the tutorial, starting and stopping the engine, a throttle press, smoke scale,
 * driving and earnings, fuel and refuelling, buying and fitting cutters, and returning to the
 * menu.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.hud.ScorePopup;
import app.parts.Cutter;
import app.screens.GameScreen;
import app.ui.GasPedal;
import ui.dialog.CuttersDialog;

/** The game screen, entered from the menu as a player does. */
public class GamePlayTest {
    private GameHarness h;
    private GameScreen screen;
    private MotoActor moto;

    @Before
    public void startGame() throws Exception {
        h = new GameHarness();
        h.start();
        // The preferences folder is new, so the privacy dialog shows first and is accepted before
        // start is tapped.
        h.tap(h.image("dialog-privacy-policy-accept-button"));
        h.tap(h.image("menu-start-button"));
        screen = h.game.gameScreen;
        moto = screen.moto;
    }

    @After
    public void tearDown() {
        h.stop();
    }

    private Engine engine() {
        return moto.getEngine();
    }

    /** Taps the bike's body where no other part covers it. */
    private void tapBody() {
        h.touch(moto.exhaust, 1.5f, 0.5f, true);
        h.touch(moto.exhaust, 1.5f, 0.5f, false);
    }

    private void startEngine() {
        // The first pull only cranks and falls back to off; the second brings the engine to idle.
        tapBody();
        h.waitFor(() -> engine().isOff());
        tapBody();
        h.waitFor(() -> engine().state == Engine.STATE_IDLE);
    }

    /** Renders the screen for the given game time, in steps of half a second. */
    private void drive(float seconds) {
        h.onLoop(() -> {
            // Calls render directly in fixed 0.5 s steps inside one loop task, so results do not
            // depend on the real frame rate: drive(1.5f) renders three times and drive(0.5f) once.
            for (float t = 0; t < seconds; t += 0.5f) screen.render(0.5f);
            return null;
        });
    }

    @Test
    public void tutorialShowsOnFirstGameUntilFirstThrottle() {
        assertNotNull(h.image("help-start-engine"));
        startEngine();
        // The pedal is held and not lifted; one frame with it down counts as the first throttle.
        h.touch(h.actor(GasPedal.class), 0.5f, 0.5f, true);
        drive(0.5f);
        assertNull(h.image("help-start-engine"));
        assertTrue(h.settings().engineStarted);
    }

    @Test
    public void tapsOnTheBodyStartAndStopTheEngine() {
        tapBody();
        assertEquals(Engine.STATE_CRANKING, engine().state);
        h.waitFor(() -> engine().isOff());
        tapBody();
        h.waitFor(() -> engine().state == Engine.STATE_IDLE);
        tapBody();
        // A tap on a running engine stops it at once, with no wait needed.
        assertTrue(engine().isOff());
    }

    @Test
    public void aStartCutShortByAStopCanBeTriedAgain() {
        tapBody();
        h.waitFor(() -> engine().isOff());
        // the second pull, then a stop inside its 0.2 s start window
        h.onLoop(() -> {
            // Both calls share one loop task, so no frame passes between the pull and the stop.
            moto.handleTouch(moto.exhaust.localToStageCoordinates(new Vector2(1.5f, 0.5f)));
            screen.stopEngine();
            return null;
        });
        tapBody();
        // Waits until cranking ends; the retry must then reach idle rather than be left stopped.
        h.waitFor(() -> engine().state != Engine.STATE_CRANKING);
        assertEquals(Engine.STATE_IDLE, engine().state);
    }

    @Test
    public void aThrottlePressIsOnePressEventAndOneEngineStepAFrame() {
        startEngine();
        // A one-element array, so the anonymous listener can increment the count.
        int[] presses = {0};
        float rise = h.onLoop(() -> {
            moto.addMotoListener(new MotoActor.MotoListener() {
                public void onStart() { }
                public void onRelease() { }
                public void onPress() { presses[0]++; }
                public void onStop() { }
            });
            moto.pressThrottle();
            // Rpm is sampled just before and after one 0.01 s act, so the difference is exactly
            // one frame's engine step.
            float before = engine().getRpm();
            moto.act(0.01f);
            return engine().getRpm() - before;
        });
        assertEquals(1, presses[0]);
        assertEquals(0.03f, rise, 0.001f);
    }

    @Test
    public void throttleSmokeIsScaledToAThirdAndIdleSmokeIsNot() {
        // Each effect is compared with a freshly loaded copy of its particle file: throttle smoke
        // is expected at 0.3 of the file's x scale, idle smoke unchanged.
        float[] scales = h.onLoop(() -> new float[] {
                xScale(moto.exhaust.smokeEffect) / xScale(load("smoke")),
                xScale(moto.exhaust.smokeIdleEffect) / xScale(load("smokeidle"))});
        assertEquals(0.3f, scales[0], 0.001f);
        assertEquals(1f, scales[1], 0.001f);
    }

    private static ParticleEffect load(String name) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particle/" + name + ".particle"), Gdx.files.internal("particle"));
        return effect;
    }

    private static float xScale(ParticleEffect effect) {
        // Only the first emitter's highest x-scale value is compared.
        return effect.getEmitters().first().getXScale().getHighMax();
    }

    @Test
    public void holdingTheGasDrivesAndTheWoodTablePays() {
        startEngine();
        // A point just inside the bike's top-right corner, in its own y-up coordinates, acts as
        // the throttle.
        h.touch(moto, moto.getWidth() - 1, moto.getHeight() - 1, true);
        assertTrue(engine().isRevving());
        drive(30);
        assertTrue(engine().getRpm() > 0.9f);
        assertTrue(h.settings().distance >= 10);
        assertEquals(50, h.settings().totalMoney);
        assertNotNull(h.actor(ScorePopup.class));

        h.touch(moto, moto.getWidth() - 1, moto.getHeight() - 1, false);
        assertEquals(Engine.STATE_IDLE, engine().state);
        float distance = h.settings().distance;
        // With the throttle released, two more seconds add no distance.
        drive(2);
        assertEquals(distance, h.settings().distance, 0);
    }

    @Test
    public void fuelRunsLowThenDryAndIsRefilledForMoney() {
        startEngine();
        h.touch(h.actor(GasPedal.class), 0.5f, 0.5f, true);
        float full = engine().getFuel();
        drive(1);
        assertTrue(engine().getFuel() < full);

        // 0.05 fuel is low enough to show the low-fuel line and start the looping alarm at volume
        // 0.3.
        h.onLoop(() -> { engine().setFuel(0.05f); return null; });
        drive(0.5f);
        assertNotNull(h.image("fuel-line-low"));
        // getSound returns a mock made by the harness's audio, so Mockito can verify it.
        verify(screen.getGame().getSound("fuel-alarm")).loop(0.3f);

        // The tiny remainder runs out within three frames; the 60 money then buys 0.6 fuel and is
        // all spent.
        h.onLoop(() -> { engine().setFuel(0.00001f); h.settings().totalMoney = 60; return null; });
        drive(1.5f);
        assertTrue(engine().isOff());
        h.tap(h.image("game-refuel-button"));
        assertEquals(0.6f, engine().getFuel(), 0.001f);
        assertEquals(0, h.settings().totalMoney);
        assertNull(h.image("game-refuel-button"));
    }

    @Test
    public void cuttersAreBoughtRefusedAndFitted() {
        // Index 1 of the catalog is the cutter drawn with the moto-cutter-m2 image.
        Cutter second = h.game.getCutterCatalog().getCutters().get(1);
        h.onLoop(() -> { h.settings().totalMoney = 500; return null; });
        h.tap(h.image("game-settings-button"));
        // With 500 money the locked cutter is bought at its price and fitted on the bike.
        h.tap(h.find(h.actor(CuttersDialog.class), "moto-cutter-m2"));
        assertFalse(second.isLocked());
        assertEquals(500 - second.getPrice(), h.settings().totalMoney);
        assertNotNull(h.find(moto, "moto-cutter-m2"));

        h.tap(h.image("game-settings-button"));
        CuttersDialog dialog = h.actor(CuttersDialog.class);
        // The third cutter stays locked; the tap is refused and the same dialog remains open.
        h.tap(h.find(dialog, "moto-cutter-m3"));
        assertSame(dialog, h.actor(CuttersDialog.class));
        assertTrue(h.game.getCutterCatalog().getCutters().get(2).isLocked());
        h.tap(h.find(dialog, "moto-cutter-m1"));
        assertNotNull(h.find(moto, "moto-cutter-m1"));

        h.tap(h.image("game-settings-button"));
        // Choosing a cutter already owned fits it again without charging.
        h.tap(h.find(h.actor(CuttersDialog.class), "moto-cutter-m2"));
        assertNotNull(h.find(moto, "moto-cutter-m2"));
        assertEquals(500 - second.getPrice(), h.settings().totalMoney);
    }

    @Test
    public void backButtonAndBackKeyReturnToTheMenuWithTheEngineStopped() {
        startEngine();
        h.tap(h.image("game-back-button"));
        assertSame(h.game.menuScreen, h.screen());
        assertTrue(engine().isOff());

        h.tap(h.image("menu-start-button"));
        startEngine();
        // The hardware back key takes the same path as the back button and also leaves the engine
        // off.
        h.key(Input.Keys.BACK);
        assertSame(h.game.menuScreen, h.screen());
        assertTrue(engine().isOff());
    }
}
