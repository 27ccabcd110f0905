/*
 * Boots the game as a libGDX application. create builds the MotoGame and ViewportManager, restores
 * saved progress and settings from the "AppStatePreferences" store into game.settings and each
 * cutter's lock flag, marks the game ready, then attaches any queued listeners. pause and focus
 * changes write the same keys back. render clears the screen and hands drawing to the game, while
 * resize, resume and dispose pass through to the viewport and the game. Most AppListener callbacks
 * are left empty.
 */
package app.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;

import app.parts.Cutter;
import app.view.ViewportManager;

import java.util.Vector;

public class GameApp extends ApplicationAdapter implements AppListener {

    private ViewportManager viewport;
    /**
     * Null until create() runs; addListener relies on that to choose between attaching a listener
     * and queueing it.
     */
    private MotoGame game;


    /**
     * Missing integer and boolean keys read as 0 and false unless a default is passed: cutters
     * default to locked, fuel to 1 and personalized ads to true.
     */
    private void loadPreferences(){
        Preferences prefs = Gdx.app.getPreferences("AppStatePreferences");
        int logsDone = prefs.getInteger("logsDone");
        game.settings.totalMoney = prefs.getInteger("score");
        // "logsDone" seeds the money only when "score" is 0 and logsDone is positive.
        // savePreferences never writes "logsDone".
        if (game.settings.totalMoney == 0 && logsDone > 0){
            game.settings.totalMoney = logsDone;
        }
        game.settings.logsCompleted = prefs.getInteger("logsCompleted");
        game.settings.tutorialDone = prefs.getBoolean("helpShown");
        for (Cutter cutter : game.getCutterCatalog().getCutters() ) {
            // The key pattern "cutter-<name>-locked" has to match the one savePreferences writes,
            // or unlock states are lost between sessions.
            cutter.setLocked(prefs.getBoolean("cutter-" + cutter.getName()+ "-locked", true));
        }
        game.settings.engineStarted = prefs.getBoolean("ftue1Shown");
        game.settings.fuelLevel = prefs.getFloat("fuelLevel", 1);
        game.settings.privacyAccepted = prefs.getBoolean("privacyAccepted", false);
        game.settings.personalizedAds = prefs.getBoolean("personalizedAds", true);
        // Called only after every setting above is in place.
        game.markReady();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onUpdate(float nTime) {

    }

    @Override
    public void create(){
        super.create();
        // game must exist before loadPreferences, which writes into its settings.
        this.game = new MotoGame();
        this.viewport = new ViewportManager();
        loadPreferences();
        // Listeners added before create() were queued. They are attached here once the game
        // exists.
        for (AppListener pendingListener : pendingItems) {
            game.addListener(pendingListener);
        }
        pendingItems.clear();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void dispose(){
        viewport.dispose();
        game.dispose();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Runs both when focus is gained and when it is lost.
        savePreferences();
    }

    @Override
    public void onEvent(String event) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onSave() {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    private Vector<AppListener> pendingItems = new Vector<>();

    /**
     * After create() a listener goes straight to the game and nothing is queued.
     */
    public void addListener(AppListener listener){
        // game is null until create(), so listeners are queued until then.
        if (game != null) {
            this.game.addListener(listener);
        }
        else{
            pendingItems.add(listener);
        }
    }

    @Override
    public void pause(){
        // Saved before the game pauses. This and onFocusChanged call savePreferences, which
        // needs game to be non-null.
        savePreferences();

        this.game.pause();
    }

    /**
     * Writes the keys loadPreferences reads, under the same names; nothing reaches storage until
     * flush at the end.
     */
    public void savePreferences(){
        Preferences prefs = Gdx.app.getPreferences("AppStatePreferences");
        prefs.putInteger("score", game.settings.totalMoney);
        prefs.putInteger("logsCompleted", game.settings.logsCompleted);
        prefs.putBoolean("helpShown", game.settings.tutorialDone);
        prefs.putBoolean("ftue1Shown", game.settings.engineStarted);
        prefs.putFloat("fuelLevel", game.settings.fuelLevel);
        for (Cutter cutter : game.getCutterCatalog().getCutters() ) {
            prefs.putBoolean("cutter-" + cutter.getName() + "-locked", cutter.isLocked());
        }
        prefs.putBoolean("privacyAccepted", game.settings.privacyAccepted);
        prefs.putBoolean("personalizedAds", game.settings.personalizedAds);
        prefs.flush();
    }

    @Override
    public void render(){
        // Opaque black clear of the colour buffer each frame, before the game draws over it.
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.game.render();
    }

    @Override
    public void resize(int width, int height){
        // The viewport is updated before the game so the game resizes against the new
        // viewport.
        this.viewport.update(width, height);
        this.game.resize(width, height);
    }

    @Override
    public void resume(){
        this.game.resume();
    }
}
