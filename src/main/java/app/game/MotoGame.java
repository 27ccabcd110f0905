/*
 * Acts as the application root: the constructor starts asset loading, builds the shared viewport,
 * batch and settings, shows the splash screen and creates the menu and game screens. render polls
 * loading each frame and, once assets are done, 3.5 s have passed and markReady was called, runs
 * finishSetup and moves to the menu. The class also registers itself as an AppListener; start,
 * menu and back events switch screens, and each switch rebuilds input routing.
 */
package app.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import app.model.BikeData;
import app.model.DefaultBike;
import app.parts.CutterCatalog;
import app.screens.BaseScreen;
import app.screens.GameScreen;
import app.screens.MenuScreen;
import app.screens.SplashScreen;
import resource.DisposableRegistry;

import java.util.Vector;

public class MotoGame extends Game implements AppListener {
    private DisposableRegistry disposables = new DisposableRegistry();
    private Vector<BikeData> bikes = new Vector<>();
    private int levelIndex = 1;
    private Vector<AppListener> listeners = new Vector<>();
    private GameAssets assets = new GameAssets();
    private boolean setupDone = false;
    /**
     * Set only by markReady; render never leaves the splash screen while this is false.
     */
    private boolean readyToStart = false;
    private Viewport viewport;
    private SpriteBatch batch;
    private long startTime;
    public SplashScreen loadingScreen;
    public GameState settings;
    public MenuScreen menuScreen;
    public GameScreen gameScreen;
    private CutterCatalog cutterCatalog;

    public MotoGame() {
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // Only queues the assets; render finishes them frame by frame through assets.update.
        this.assets.load();
        disposables.add(this.assets);
        float w = (1280 * 0.01f);
        float h = (720 * 0.01f);
        // The world is 12.8 by 7.2 units, and the viewport may extend it up to 19.2 by 10.8 to
        // fill other aspect ratios without stretching.
        this.viewport = new ExtendViewport(w, h, w * 1.5f, h * 1.5f);
        this.batch = new SpriteBatch();
        disposables.add(this.batch);
        this.startTime = System.currentTimeMillis();
        this.settings = new GameState();
        this.loadingScreen = new SplashScreen(assets);
        this.loadingScreen.setupStage(viewport, batch, this.settings);
        setScreen(this.loadingScreen);
        disposables.add(this.loadingScreen);
        bikes.add(new DefaultBike());

        menuScreen = new MenuScreen(assets, bikes, levelIndex);
        disposables.add(menuScreen);
        gameScreen = new GameScreen(assets);
        disposables.add(gameScreen);
        cutterCatalog = new CutterCatalog();
        cutterCatalog.init(assets);
        // Must come after both screens exist, because addListener hands the listener to them.
        addListener(this);
    }

    /**
     * Runs once from render, wiring both screens to the shared viewport, batch and settings before
     * setupDone ends further checks.
     */
    private void finishSetup() {
        menuScreen.setupStage(viewport, batch, settings);
        menuScreen.onEnter();
        gameScreen.setupStage(viewport, batch, settings);
        gameScreen.onFinish();
        // The game always starts with the first bike, the default one added in the constructor.
        gameScreen.moto.applyBikeData(bikes.elementAt(0));
        gameScreen.setCutters(cutterCatalog.getCutters());
        setupDone = true;
    }

    @Override
    public void onShowBanner() { }

    @Override
    public void onPurchase(String productId) { }

    @Override
    public void onProgress(float progress) { }

    @Override
    public void create() { }

    @Override
    public void onShowMenu() {
        this.setScreen(menuScreen);
    }

    @Override
    public void dispose() {
        super.dispose();
        disposables.dispose();
    }

    @Override
    public void onHideBanner() { }

    @Override
    public void onConsentResult(boolean enabled) { }

    @Override
    public void onPurchaseRestored(String productId) { }

    @Override
    public void onShowInterstitial() { }

    @Override
    public void onShowPrivacyPolicy() { }

    @Override
    public void onRateApp() { }

    @Override
    public void onStartGame() {
        setScreen(gameScreen);
    }

    @Override
    public void onShowAbout() { }

    @Override
    public void onBackPressed() {
        // From the menu or splash screen Back exits; from the game it stops the engine and returns
        // to the menu; elsewhere it does nothing.
        if (getScreen() == menuScreen || getScreen() == loadingScreen) {
            Gdx.app.exit();
        } else if (getScreen() == gameScreen) {
            gameScreen.stopEngine();
            setScreen(menuScreen);
        }
    }

    @Override
    public void onSoundToggled(boolean enabled) { }

    public void addListener(AppListener listener) {
        menuScreen.addComponent(listener);
        gameScreen.addComponent(listener);
        listeners.add(listener);
    }

    public CutterCatalog getCutterCatalog() {
        return this.cutterCatalog;
    }

    public void markReady() {
        readyToStart = true;
    }

    @Override
    public void render() {
        super.render();
        if (setupDone) return;
        // Leave the splash screen once assets are loaded, a minimum time has passed and the game was marked ready
        if (assets.update() && System.currentTimeMillis() - startTime > 3500L && readyToStart) {
            // Assets loaded at 1.2 s still wait until past 3.5 s, and this never runs without
            // markReady.
            finishSetup();
            setScreen(menuScreen);
            // Without stored consent the dialog is shown; otherwise each listener receives the
            // stored personalized-ads choice.
            if (!this.settings.privacyAccepted) {
                menuScreen.showConsentDialog(true, new MenuScreen.Callback() {
                });
            } else {
                for (AppListener l : listeners) {
                    l.onConsentResult(this.settings.personalizedAds);
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, false);
        super.resize(width, height);
    }

    @Override
    public void setScreen(Screen screen) {
        super.setScreen(screen);
        InputMultiplexer mux = new InputMultiplexer();
        // The cast requires every screen passed here to be a BaseScreen. A new multiplexer
        // replaces the previous processor, so only the active screen gets input, its stage before
        // the screen itself.
        mux.addProcessor(((BaseScreen)screen).stage);
        mux.addProcessor(((BaseScreen)screen));
        Gdx.input.setInputProcessor(mux);
    }
}
