/*
 * Builds the on-screen motorbike as a scene2d group and drives its Engine from touches. A tap on
 * the exhaust body ignites the engine, and a Timer later checks whether the start caught. Pressing
 * the pivot or the click area revs the engine, releasing drops it back to idle, and stop shuts
 * everything down. Each frame ExhaustGroup.act advances the engine, then MotoActor.act spins the
 * back wheel and switches dust and idle smoke to match the engine state. Sounds, the cutter spin
 * and a hover action follow these transitions, and MotoListeners are told of start, press, release
 * and stop.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;

import app.model.BikeData;
import app.ui.ImageActor;
import app.ui.Layout;

import java.util.Vector;

public class MotoActor extends Group implements Disposable, Engine.FuelListener {

    /**
     * Registered with engine.addEmptyListener in the constructor, so running out of fuel shuts the
     * bike down through stop, with the same sounds and listener calls a tap gives.
     */
    @Override
    public void onFuelEmpty() {
        stop();
    }

    /**
     * super.act runs the children first, including ExhaustGroup.act, which calls
     * engine.updateEngine, so the checks below see this frame's engine state. The wheel turns
     * rpm*5 degrees per frame, not scaled by delta; an rpm of 3 gives 15 degrees a frame.
     */
    @Override
    public void act(float delta){
        super.act(delta);
        if (getEngine().isRevving()){
                backWheel.rotateBy((getEngine().getRpm())*5);
        }
        // Both setters return early when nothing changed, so calling them every frame only touches
        // the emitters on a transition.
        exhaust.setSmoking(engine.isRevving());
        exhaust.setIdleSmoke(engine.isRunning());
    }

    public interface MotoListener {
        void onStart();

        void onRelease();

        void onPress();

        void onStop();
    }

    /**
     * Y before the hover bobbing starts; releaseThrottle puts the bike back here.
     */
    private float restoreY;
    private Action hoverAction;
    /**
     * -1 means no gas loop id is held. It is set from gasRunSound.loop and reset on release and on
     * stop.
     */
    private long loopId = -1;

    /**
     * Per-bike value from BikeData, passed into the sound calls.
     */
    private float volume = 1f;

    private int frameCount = 0;
    private float elapsedTime = 0;

    Stage stage;
    private GameAssets assets;
    /**
     * Advanced by ExhaustGroup.act. Its state field is read and written directly by the throttle
     * and touch handlers.
     */
    private Engine engine;

    private BikeData bikeData;

    public ExhaustGroup exhaust;
    private Handler handler;
    private Cutter cutter;
    private Anchor pivot;
    private Music failSound;
    private LoopingSound runLoop;
    private Sound stopSound;
    private Sound gasRunSound;
    private Sound gasStartSound;
    private ImageActor backWheel;
    private Vector<MotoListener> listeners = new Vector<MotoListener>();
    private Actor clickArea;
    private GameState settings;

    /**
     * The cutter is built before ExhaustGroup because the ExhaustGroup constructor places its dust
     * effect using the cutter's width and Y. Handler and pivot sit inside exhaust so that
     * exhaust.hit in handleTouch can return them. applyBikeData redoes the size and centring once
     * the exhaust has a region.
     */
    public MotoActor(Stage stage, GameState settings, GameAssets assetManager){
        this.stage = stage;
        this.settings = settings;
        this.assets = assetManager;

        setStage(stage);

        engine = new Engine();

        cutter = new Cutter(assetManager);
        addActor(cutter);

        exhaust = new ExhaustGroup();
        addActor(exhaust);

        handler = new Handler(assetManager);
        pivot = new Anchor();

        addActor(exhaust);
        exhaust.addActor(handler);
        exhaust.addActor(pivot);

        this.setWidth(exhaust.getWidth());
        this.setHeight(exhaust.getHeight());
        this.setX(Layout.center(this.stage.getViewport().getWorldWidth(), this.getWidth()));
        this.setY(Layout.center(this.stage.getViewport().getWorldHeight(), this.getHeight()));

        failSound = assetManager.getMusic("moto-start-failed");
        runLoop = new LoopingSound(Gdx.files.internal("model1/sfx/run.ogg"));

        stopSound = assetManager.getSound("moto-stop");
        gasRunSound = assetManager.getSound("moto-gas-running");
        gasStartSound = assetManager.getSound("moto-gas-start");

        engine.addEmptyListener(this);

        // Origin at its centre so rotateBy in act spins the wheel in place.
        backWheel = new ImageActor(assetManager.getRegion("moto-back-wheel"));
        addActor(backWheel);
        backWheel.setPosition(2.05f, (float)7/70);
        backWheel.setOrigin(backWheel.getWidth()/2, backWheel.getHeight()/2);

        clickArea = new Actor();
        this.addActor(clickArea);
        clickArea.setSize(2, 2);
        // touchDown returns true, so this listener also receives the matching touchUp, which
        // releases the throttle.
        clickArea.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pressThrottle();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                releaseThrottle();
            }
        });
    }

    /**
     * stop runs first so a running engine's loops are halted and listeners are told before the
     * sounds are freed. On an engine that is already off, stop does nothing.
     */
    @Override
    public void dispose() {
        stop();
        gasStartSound.dispose();
        gasRunSound.dispose();
        stopSound.dispose();
        runLoop.dispose();
        failSound.dispose();
        exhaust.dispose();
    }

    public void addMotoListener(MotoListener listener){
        listeners.add(listener);
    }

    public Engine getEngine(){
        return engine;
    }


    /**
     * Takes a catalog part (app.parts.Cutter), not the inner Cutter actor, and shows that part's
     * region on the actor; the actor's setRegion re-centres its spin origin.
     */
    public void applyCutterPart(app.parts.Cutter cutter) {
        this.cutter.setRegion(assets.getRegion(cutter.getRegionName()));
    }

    public void onSkinName(String nm){
    }
    /**
     * Sizes the group to the exhaust sprite, centres it horizontally at a fixed Y of 1.3, then
     * places cutter, handler and pivot from BikeData. The click area goes to the top-right corner:
     * a 4 by 3 group puts the 2 by 2 area at (2, 1). stop calls this again with the last stored
     * BikeData to undo any movement.
     */
    public void applyBikeData(BikeData bikeData){
        this.bikeData = bikeData;
        exhaust.setRegion(assets.getRegion(bikeData.getExhaustName()));
        this.setWidth(exhaust.getWidth());
        this.setHeight(exhaust.getHeight());
        this.setX(Layout.center(stage.getViewport().getWorldWidth(), this.getWidth()));
        this.setY(1.3f);
        cutter.setX((float)35/70);
        cutter.setY((float)-7/70);
        // One above the exhaust so the cutter draws over the body.
        cutter.setZIndex(exhaust.getZIndex()+1);
        Vector2 handlerPos = bikeData.getHandlerPosition();

        handler.setX(handlerPos.x);
        handler.setY(handlerPos.y);

        Vector2 pivotPos = bikeData.getPivotPosition();

        pivot.setX(pivotPos.x);
        pivot.setY(pivotPos.y);

        volume = bikeData.getVolume();
        onSkinName(bikeData.getSkinName());

        clickArea.setPosition(getWidth() - clickArea.getWidth(), getHeight()-clickArea.getHeight());
    }

    public void releaseThrottle() {
        // REVVING is the throttle-held state set by pressThrottle. Releasing returns the engine to
        // IDLE.
        if (engine.state == Engine.STATE_REVVING) {
            engine.state = Engine.STATE_IDLE;
            exhaust.stopSmoke();
            cutter.stopSpin();
            // Stopping the gas loop and resuming the idle loop happen 0.1 seconds after release,
            // not at once.
            Layout.runAfter(0.1f, new Layout.Callback() {
                @Override
                public void run() {
                    gasRunSound.stop();
                    // An engine stopped in the meantime stays quiet.
                    if (!engine.isOff()) runLoop.play(1, volume, 0);
                }
            });
            loopId = -1;
            // Ends the bobbing started by pressThrottle and snaps back to the Y saved there.
            removeAction(hoverAction);
            setY(restoreY);
            for (MotoListener listener : listeners) {
                listener.onRelease();
            }
        }
    }

    /**
     * Converts the stage point to exhaust-local coordinates and hit-tests the exhaust subtree;
     * stageToLocalCoordinates changes the passed vector in place. A hit on the pivot revs the
     * engine, and a hit on the body itself drives the start and stop logic. A hit on the handler,
     * the cutter or nothing returns false.
     */
    public boolean handleTouch(Vector2 localCoordinates) {
        localCoordinates = exhaust.stageToLocalCoordinates(localCoordinates);
        Actor exhaustHit = exhaust.hit( localCoordinates.x, localCoordinates.y, true);
        if (exhaustHit == pivot) {
            pressThrottle();
            return true;
        }
        else if(exhaustHit==exhaust) {

            // A start already in progress takes further taps without acting on them.
            if(engine.state == Engine.STATE_CRANKING)
            {
                return true;
            }
            else if(!engine.isOff()) {
                stop();
                return true;
            }
            else if(engine.state== Engine.STATE_IDLE) {
                return true;
            }
            else {
                engine.ignite();
                float x = handler.getX();
                float y = handler.getY();
                float w = handler.getWidth();
                float h = handler.getHeight();
                // Skipped while a squash is still running, so repeated taps don't stack them. The
                // two moveBy steps cancel out and sizeTo returns to the captured w and h, so the
                // handler ends where it began.
                if (handler.getActions().isEmpty()) {
                    // squash the handler once, then let it spring back
                    handler.addAction(Actions.repeat(1, (Actions.sequence(
                            Actions.parallel(Actions.sizeTo(0.6357143f, 1.1428571f, 0.1f), Actions.moveBy(0.18571427f, 0, 0.1f)),
                            Actions.parallel(Actions.sizeTo(w, h, 0.5f), Actions.moveBy(-0.18571427f, 0, 0.5f))
                    ))));
                }
                // Played on each attempt, before it is known whether the start catches.
                failSound.play();
                // When the task runs, startCatches decides the outcome. On success the idle loop
                // starts, finishStart completes the start and listeners get onStart; otherwise the
                // engine is shut off. The delay is 0.2 seconds when startAttempts, as read after
                // ignite, equals START_ATTEMPTS_REQUIRED, and 1 second otherwise.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (engine.startCatches()) {
                            runLoop.play(1, volume, 0);
                            engine.finishStart();
                            for (MotoListener listener : listeners) {

                                listener.onStart();
                            }
                        } else {
                            engine.shutOff();
                        }
                    }
                }, engine.startAttempts == Engine.START_ATTEMPTS_REQUIRED ? 0.2f : 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Releases wherever the touch ended. position is not used, and the event is always reported as
     * handled.
     */
    public boolean handleRelease(Vector2 position) {
        releaseThrottle();
        return true;
    }


    /**
     * Acts only from IDLE or REVVING while the exhaust is not active. startSmoke below sets
     * active, so a second press while the throttle is held does nothing until release.
     */
    public void pressThrottle() {
        if ((engine.state == Engine.STATE_IDLE || engine.state == Engine.STATE_REVVING) && !exhaust.isActive()) {
            engine.state = Engine.STATE_REVVING;
            gasStartSound.play(1, volume, 0);
            // If the throttle is still held after 0.3 seconds, the idle loop is swapped for the
            // looping gas sound; a quicker release skips the swap.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (exhaust.isActive()) {
                        runLoop.stop();
                        loopId = gasRunSound.loop(1, volume, 0);
                    }
                }
            }, 0.3f);

            exhaust.startSmoke();
            cutter.startSpin();
            restoreY = this.getY();

            // Targets are fixed from the position at press time. Starting at Y 1.3, the bike moves
            // to 1.32 and then to 1.28, 0.7 seconds each, repeating until the action is removed.
            this.addAction(hoverAction = Actions.forever((Actions.sequence(
                    Actions.moveTo(this.getX(), this.getY() + 0.02f, 0.7f),
                    Actions.moveTo(this.getX(), this.getY() - 0.02f, 0.7f)))));
            for (MotoListener listener : listeners) {
                listener.onPress();
            }
        }
    }

    /**
     * Does nothing when the engine is already off, so repeated calls have no effect. clearActions
     * drops the hover action and applyBikeData restores the layout.
     */
    public void stop(){
        if (engine.isOff()){
            return;
        }
        exhaust.stopSmoke();
        cutter.stopSpin();
        engine.shutOff();
        runLoop.stop();
        gasRunSound.stop();
        loopId = -1;
        stopSound.play();
        this.clearActions();
        applyBikeData(bikeData);
        for (MotoListener listener : listeners) {
            listener.onStop();
        }
    }

    /**
     * Invisible 1 by 1 touch target inside the exhaust; handleTouch treats a hit on it as pressing
     * the throttle.
     */
    public class Anchor extends Actor {

        public Anchor(){
            this.setWidth(1);
            this.setHeight(1);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

        }
    }

    /**
     * Draws the texture's full width and samples a height of textureWidth/aspect from the top, so
     * the picture follows the actor's changing aspect during the squash. For example, a 0.5 by 0.4
     * handler on a 100-pixel-wide texture samples 80 rows.
     */
    public class Handler extends Actor{

        TextureRegion region;
        public Handler(GameAssets assetManager){

            region = assetManager.getRegion("moto-handler");
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            this.setWidth(region.getRegionWidth() * Layout.SCALE);
            this.setHeight(0.40660003f);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            Color c = getColor();
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            float aspect = getWidth() / getHeight();

            batch.draw(region.getTexture(), getX(), getY(), getWidth(), getHeight(), 0,0,region.getTexture().getWidth(), (int) ((float)region.getTexture().getWidth()/aspect), false, false);
        }

        /**
         * Tests against bounds in the parent's coordinates and ignores the touchable flag.
         */
        @Override
        public Actor hit(float x, float y, boolean touchable) {
            if (x >= this.getX() && x <= this.getX() + getWidth() && y >= this.getY() && y <= this.getY() + getHeight()) {
                return this;
            } else {
                return null;
            }
        }
    }

    /**
     * While spinning, spin speed rises by (0.03+delta)*4 each frame up to 2; otherwise it falls at
     * half that rate down to 0. The actor rotates spinSpeed*10 degrees per frame. At delta 1/60
     * the step is about 0.187, so reaching full speed takes 11 frames and spinning down takes
     * about 22.
     */
    public class Cutter extends ImageActor{

        boolean spinning = false;
        float angle = 0;
        float spinSpeed = 0;

        public Cutter(GameAssets assetManager){
            super(assetManager.getRegion("moto-cutter-m1"));
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            float speedDelta = (0.03f+delta)*4;
            if(spinning){
                spinSpeed += speedDelta;
                if (spinSpeed > 2)
                    spinSpeed = 2;
            }
            else
            {
                spinSpeed -= speedDelta/2;
                if (spinSpeed < 0)
                    spinSpeed = 0;
            }

            angle += delta*spinSpeed;
            this.rotateBy(spinSpeed*10);
        }

        /**
         * The origin moves to the new region's centre so rotation stays about the middle.
         */
        @Override
        public void setRegion(TextureRegion region){
            super.setRegion(region);

            setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
        }

        public void startSpin(){
            spinning = true;
        }

        public void stopSpin(){
            spinning = false;
        }

        /**
         * Same parent-coordinate bounds test as Handler, ignoring touchable.
         */
        @Override
        public Actor hit(float x, float y, boolean touchable) {
            if (x >= this.getX() && x <= this.getX() + getWidth() && y >= this.getY() && y <= this.getY() + getHeight()) {
                return this;
            } else {
                return null;
            }
        }
    }

    /**
     * Holds the bike body sprite and three particle effects, and its act advances the engine.
     * isSmokeEnabled returns true, so both smoke effects are always created. Every emitter starts
     * with a max particle count of 0, so nothing shows until the setters raise it.
     */
    public class ExhaustGroup extends Group implements Disposable {

        TextureRegion region;
        boolean active = false;
        float fadeAmount = 0;
        float fadeRate = 0;
        public boolean smokeOn = false;

        ParticleEffect dustEffect;
        ParticleEffect smokeIdleEffect;
        ParticleEffect smokeEffect;

        public ExhaustGroup(){
            super();

            dustEffect = new ParticleEffect();
            dustEffect.load(Gdx.files.internal("particle/ground_piece.particle"), Gdx.files.internal("particle"));
            // Placed from the cutter's size and position, which is why the cutter must exist
            // first.
            dustEffect.setPosition(cutter.getWidth() * 0.55f, cutter.getY() + 0.45f);
            dustEffect.scaleEffect(0.1f);
            for (ParticleEmitter dustEmitter : dustEffect.getEmitters()) {
                dustEmitter.setMaxParticleCount(0);
            }

            if (isSmokeEnabled()) {
                    smokeIdleEffect = new ParticleEffect();
                    smokeIdleEffect.load(Gdx.files.internal("particle/smokeidle.particle"), Gdx.files.internal("particle"));
                    smokeIdleEffect.setPosition(0.20f, 1.80f);
                    smokeIdleEffect.scaleEffect(1.0f);
                    for (ParticleEmitter emitter : smokeIdleEffect.getEmitters()) {
                        emitter.setMaxParticleCount(0);
                    }

                smokeEffect = new ParticleEffect();
                smokeEffect.load(Gdx.files.internal("particle/smoke.particle"), Gdx.files.internal("particle"));
                smokeEffect.setPosition(0.20f, 1.80f);
                smokeEffect.scaleEffect(0.3f);
                for (ParticleEmitter emitter : smokeEffect.getEmitters()) {
                    emitter.setMaxParticleCount(0);
                }
            }

            System.out.println("Version OpenGL: " +
                    Gdx.app.getGraphics().getGLVersion().getMajorVersion() + "." +
                    Gdx.app.getGraphics().getGLVersion().getMinorVersion() + " " +
                    Gdx.app.getGraphics().getGLVersion().getReleaseVersion());
        }

        @Override
        public void act(float delta) {
            super.act(delta);

            // Runs once per frame while this group is on the stage; the engine is advanced here.
            engine.updateEngine(delta);
        }

        /**
         * On enable, the dust emitters get room for 1000 particles and run continuously. On
         * disable only continuous is cleared, so particles already emitted finish their life.
         */
        public void setSmoking(boolean enable) {
            if(enable == smokeOn) return;

            smokeOn = enable;
            for (ParticleEmitter dustEmitter : dustEffect.getEmitters()) {
                if (enable) {
                    dustEmitter.setMaxParticleCount(1000);
                }
                dustEmitter.setContinuous(enable);
            }
        }

        public boolean isActive(){
            return active;
        }

        public boolean isSmokeEnabled() {
            return true;
        }

        @Override
        public void dispose() {
            dustEffect.dispose();
            if (isSmokeEnabled()) {
                smokeIdleEffect.dispose();
                smokeEffect.dispose();
            }
        }

        /**
         * Draws the body first, then idle smoke, revving smoke and dust, then the children such as
         * the handler on top. Drawing each effect with the frame delta also advances its
         * particles.
         */
        @Override
        public void draw(Batch batch, float parentAlpha){
            batch.draw(region, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
            if (isSmokeEnabled()) {
                smokeIdleEffect.draw(batch, Gdx.graphics.getDeltaTime());
                smokeEffect.draw(batch, Gdx.graphics.getDeltaTime());
            }
            dustEffect.draw(batch, Gdx.graphics.getDeltaTime());

            super.draw(batch, parentAlpha);
        }

        /**
         * World size is the region's pixel size times Layout.SCALE.
         */
        public void setRegion(TextureRegion region){
            this.region = region;
            this.setWidth(region.getRegionWidth() * Layout.SCALE);
            this.setHeight(this.region.getRegionHeight() * Layout.SCALE);
        }

        /**
         * The first emitter's max count stands for the whole effect: 30 means on and 0 means off.
         * An unchanged state returns early.
         */
        public void setIdleSmoke(boolean active) {
            if (isSmokeEnabled()) {
                if (active && smokeIdleEffect.getEmitters().first().getMaxParticleCount() == 30) return;
                if (!active && smokeIdleEffect.getEmitters().first().getMaxParticleCount() == 0) return;
                for (ParticleEmitter emitter : smokeIdleEffect.getEmitters()) {
                    emitter.setMaxParticleCount(active ? 30 : 0);
                }
            }
        }

        /**
         * active is what pressThrottle and its delayed task read to tell whether the throttle is
         * held.
         */
        public void startSmoke(){
            active = true;

            if (isSmokeEnabled()) {
                for (ParticleEmitter emitter : smokeEffect.getEmitters()) {
                    emitter.setMaxParticleCount(150);
                    emitter.setContinuous(true);
                }
            }
        }

        /**
         * Clears only continuous, so smoke already in the air drifts out.
         */
        public void stopSmoke(){
            active = false;

            if (isSmokeEnabled()) {
                for (ParticleEmitter emitter : smokeEffect.getEmitters()) {
                    emitter.setContinuous(false);
                }
            }
        }
    }
}
