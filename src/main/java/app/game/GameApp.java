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
    private MotoGame screen;


    /**
     * A missing integer reads as 0 and a missing boolean as false unless a default is given. These
     * keys must match savePreferences, or stored values are lost.
     */
    private void loadPreferences(){
        Preferences prefs = Gdx.app.getPreferences("AppStatePreferences");
        int oldSpeedMultiplier = prefs.getInteger("logsDone");
        screen.settings.totalMoney = prefs.getInteger("score");
        // "logsDone" seeds the money only when "score" is 0 and logsDone is positive.
        // savePreferences never writes "logsDone".
        if (screen.settings.totalMoney == 0 && oldSpeedMultiplier > 0){
            screen.settings.totalMoney = oldSpeedMultiplier;
        }
        screen.settings.coins = prefs.getInteger("logsCompleted");
        boolean isTutorialDone = prefs.getBoolean("helpShown");
        screen.settings.tutorialDone = isTutorialDone;
        for (Cutter cutter : screen.getAdManager().getCutters() ) {
            // Cutters with no stored entry default to locked.
            cutter.setLocked(prefs.getBoolean("cutter-" + cutter.getName()+ "-locked", true));
        }
        screen.settings.engineStarted = prefs.getBoolean("ftue1Shown");
        screen.settings.speedMultiplier = prefs.getFloat("fuelLevel", 1);
        screen.settings.privacyAccepted = prefs.getBoolean("privacyAccepted", false);
        screen.settings.personalizedAds = prefs.getBoolean("personalizedAds", true);
        // Called last, after every setting is filled in.
        screen.markReady();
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
        // screen must exist before loadPreferences, which writes into its settings.
        this.screen = new MotoGame();
        this.viewport = new ViewportManager();
        loadPreferences();
        // Listeners added before create() were queued. They are attached here once the screen
        // exists.
        for (AppListener pendingListener : pendingItems) {
            screen.addListener(pendingListener);
        }
        pendingItems.clear();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void dispose(){
        viewport.dispose();
        screen.dispose();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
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

    public void addListener(AppListener listener){
        // screen is null until create(), so listeners are queued until then.
        if (screen != null) {
            this.screen.addListener(listener);
        }
        else{
            pendingItems.add(listener);
        }
    }

    @Override
    public void pause(){
        // Saved before the screen pauses. This and onFocusChanged call savePreferences, which
        // needs screen to be non-null.
        savePreferences();

        this.screen.pause();
    }

    public void savePreferences(){
        Preferences prefs = Gdx.app.getPreferences("AppStatePreferences");
        prefs.putInteger("score", screen.settings.totalMoney);
        prefs.putInteger("logsCompleted", screen.settings.coins);
        prefs.putBoolean("helpShown", screen.settings.tutorialDone);
        prefs.putBoolean("ftue1Shown", screen.settings.engineStarted);
        prefs.putFloat("fuelLevel", screen.settings.speedMultiplier);
        for (Cutter cutter : screen.getAdManager().getCutters() ) {
            prefs.putBoolean("cutter-" + cutter.getName() + "-locked", cutter.isLocked());
        }
        prefs.putBoolean("privacyAccepted", screen.settings.privacyAccepted);
        prefs.putBoolean("personalizedAds", screen.settings.personalizedAds);
        // Nothing is written to storage until flush.
        prefs.flush();
    }

    @Override
    public void render(){
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.screen.render();
    }

    @Override
    public void resize(int width, int height){
        // The viewport is updated before the screen so the screen resizes against the new
        // viewport.
        this.viewport.update(width, height);
        this.screen.resize(width, height);
    }

    @Override
    public void resume(){
        this.screen.resume();
    }
}
