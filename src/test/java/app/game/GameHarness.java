/*
 * Starts GameApp inside a HeadlessApplication whose listener installs mocked audio, fixed 1280x720
 * graphics and an input stub that captures the processor the game sets; it then reads the private
 * game field by reflection. Tests run on their own thread and reach the game through onLoop, which
 * posts a callable to the loop and blocks for its result, and through waitFor, which polls a
 * condition there. Touches are converted from actor coordinates to screen coordinates and sent to
 * the captured processor. start must run before any other call, and stop waits for dispose.
 */
package app.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.screens.BaseScreen;
import app.ui.ImageActor;

/**
 * Runs the real GameApp on libGDX's headless loop, with GL, audio and the browser replaced by
 * mocks, and drives it the way a player would: through the input processor the game installs.
 */
class GameHarness {
    /**
     * start passes this folder as a path relative to the user home, because the headless
     * preferences resolve their directory from there.
     */
    final File prefsDir;
    final Net net = mock(Net.class);
    /**
     * Counted down by Host.dispose after the game has been disposed.
     */
    private final CountDownLatch disposed = new CountDownLatch(1);
    GameApp app;
    /**
     * Volatile because Host.create writes it on the loop thread while waitFor reads it on the test
     * thread.
     */
    volatile MotoGame game;
    /**
     * Assigned whenever the game calls Gdx.input.setInputProcessor, on the loop thread, and read
     * on the test thread.
     */
    private volatile InputProcessor processor;

    GameHarness() throws Exception {
        this(Files.createTempDirectory("prefs").toFile());
        // A directory registered with deleteOnExit is removed at exit only if it is empty by then.
        prefsDir.deleteOnExit();
    }

    /** A game that keeps its preferences in the given folder. */
    GameHarness(File prefsDir) {
        this.prefsDir = prefsDir;
    }

    void start() {
        // Installed before the HeadlessApplication exists, so the loop and the game's create both
        // see the mock GL.
        Gdx.gl = Gdx.gl20 = mockGl();
        app = new GameApp();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(prefsDir.toPath()).toString();
        // The constructor starts the loop on its own thread and create runs there, so start polls
        // until the reflected game exists and is showing its menu screen.
        new HeadlessApplication(new Host(), config);
        waitFor(() -> game != null && game.getScreen() == game.menuScreen);
    }

    void stop() {
        // Returns at once if the game has already been disposed; otherwise it asks the loop to
        // exit and waits up to ten seconds.
        if (!exited(0)) {
            Gdx.app.exit();
            exited(10);
        }
    }

    /** Whether the game loop has ended and disposed the game, waiting up to the given seconds. */
    boolean exited(int seconds) {
        try {
            return disposed.await(seconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the call on the game loop and returns its result. */
    <T> T onLoop(Callable<T> call) {
        CompletableFuture<T> result = new CompletableFuture<>();
        // Anything the call throws, assertion errors included, is captured and rethrown on the
        // test thread by get, so a failing check does not kill the loop.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            // A ten-second timeout or a captured failure both come out as a RuntimeException
            // wrapping the cause.
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        // Posts nothing until Host.create has set game, since conditions dereference it; it polls
        // every 50 ms for up to 20 seconds.
        while (game == null || !onLoop(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(50);
        }
    }

    void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    BaseScreen screen() {
        // Relies on the game's processor being an InputMultiplexer whose second entry is the
        // current screen; another arrangement breaks this cast.
        return (BaseScreen) ((InputMultiplexer) processor).getProcessors().get(1);
    }

    GameState settings() {
        return game.settings;
    }

    /** Taps the middle of the actor, as a finger on the screen would. */
    void tap(Actor actor) {
        // Down and up are posted as separate loop tasks, so the game's own frames can run between
        // them.
        touch(actor, actor.getWidth() / 2, actor.getHeight() / 2, true);
        touch(actor, actor.getWidth() / 2, actor.getHeight() / 2, false);
    }

    /** Puts a finger down on, or lifts it from, a point given in the actor's own coordinates. */
    void touch(Actor actor, float x, float y, boolean down) {
        onLoop(() -> {
            // Converts local coordinates to stage and then to screen coordinates, so the stage
            // maps the touch back onto this point with its own inverse conversion; pointer and
            // button are both 0.
            Vector2 p = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
            return down ? processor.touchDown((int) p.x, (int) p.y, 0, 0) : processor.touchUp((int) p.x, (int) p.y, 0, 0);
        });
    }

    void key(int keycode) {
        onLoop(() -> processor.keyDown(keycode));
    }

    /** The first actor of this type on the current screen's stage, or null. */
    <T extends Actor> T actor(Class<T> type) {
        return onLoop(() -> {
            // Searches only the stage's top-level actors, unlike image, which descends into nested
            // groups.
            for (Actor actor : screen().stage.getActors()) {
                if (type.isInstance(actor)) return type.cast(actor);
            }
            return null;
        });
    }

    /** The image drawn from the asset with this key, searched through the current screen's stage. */
    ImageActor image(String key) {
        return onLoop(() -> find(screen().stage.getRoot(), key));
    }

    ImageActor find(Group group, String key) {
        // Resolves the key to its region's texture and compares textures by identity, so any
        // ImageActor drawn from that texture matches.
        return find(group, screen().getGame().getRegion(key).getTexture());
    }

    private ImageActor find(Group group, Texture texture) {
        // Depth-first search: the first match in child order wins, including matches inside nested
        // groups.
        for (Actor child : group.getChildren()) {
            if (child instanceof ImageActor && ((ImageActor) child).getTexture() == texture) {
                return (ImageActor) child;
            }
            if (child instanceof Group) {
                ImageActor found = find((Group) child, texture);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        // Nonzero handles and success statuses written at index 0 of the out buffers make shader
        // compilation and linking appear to succeed; other GL calls return Mockito defaults.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        return gl;
    }

    /** The platform's side: it sets up the devices, then hands every call to the game. */
    private class Host implements ApplicationListener {
        @Override
        public void create() {
            Audio audio = mock(Audio.class);
            when(audio.newSound(any())).thenAnswer(inv -> mock(Sound.class));
            when(audio.newMusic(any())).thenAnswer(inv -> mock(Music.class));
            Gdx.audio = audio;
            Gdx.net = net;
            // Keeps the loop's real graphics to forward delta time while the screen size is
            // pinned.
            Graphics loop = Gdx.graphics;
            Gdx.graphics = new MockGraphics() {
                @Override
                public int getWidth() {
                    return 1280;
                }

                @Override
                public int getHeight() {
                    return 720;
                }

                @Override
                public float getDeltaTime() {
                    return loop.getDeltaTime();
                }
            };
            // Records the processor instead of polling real input, so only touches and keys sent
            // by the harness reach the game.
            Gdx.input = new MockInput() {
                @Override
                public void setInputProcessor(InputProcessor p) {
                    processor = p;
                }
            };
            // Runs on the loop thread after every mock is in place, followed by the first resize.
            app.create();
            app.resize(1280, 720);
            try {
                // GameApp keeps the game in a private field, so it is read reflectively once
                // create returns.
                Field field = GameApp.class.getDeclaredField("game");
                field.setAccessible(true);
                game = (MotoGame) field.get(app);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void resize(int width, int height) {
            app.resize(width, height);
        }

        @Override
        public void render() {
            app.render();
        }

        @Override
        public void pause() {
            app.pause();
        }

        @Override
        public void resume() {
            app.resume();
        }

        @Override
        public void dispose() {
            app.dispose();
            // Counted down only after app.dispose returns, so a true result from exited means
            // disposal has finished.
            disposed.countDown();
        }
    }
}
