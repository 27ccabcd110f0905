package app.game;

import java.util.Vector;

public class Engine {
    static int STATE_OFF = 0;
    static int STATE_CRANKING = 10;
    static int STATE_IDLE = 20;
    static int STATE_REVVING = 30;
    static int START_ATTEMPTS_REQUIRED = 2;

    public interface FuelListener {
        void onFuelEmpty();
    }

    int state = STATE_OFF;
    int startAttempts = 0;
    float fuel = 1;
    private Vector<FuelListener> emptyListeners = new Vector<FuelListener>();
    private float rpm = 0;

    public void setFuel(float fuel) {
        this.fuel = fuel;
    }

    public void addEmptyListener(FuelListener listener) {
        emptyListeners.add(listener);
    }

    public float getFuel() {
        return fuel;
    }

    public float getRpm() {
        return rpm;
    }

    boolean startCatches() {
        // Requires at least START_ATTEMPTS_REQUIRED ignitions since finishStart reset the counter;
        // a start cut short by a stop leaves the count there.
        return state == STATE_CRANKING && startAttempts >= START_ATTEMPTS_REQUIRED;
    }

    public boolean isRevving() {
        return state == STATE_REVVING;
    }

    public boolean isRunning() { return state == STATE_IDLE || state == STATE_REVVING; }

    public boolean isOff() {
        return state == STATE_OFF;
    }

    void finishStart() {
        this.state = STATE_IDLE;
        this.startAttempts = 0;
    }

    void shutOff() {
        this.state = STATE_OFF;
    }

    void ignite() {
        // An exact zero check works because updateEngine clamps fuel to 0.
        if (this.fuel == 0) return;
        if (this.state != STATE_OFF) return;

        startAttempts++;
        state = STATE_CRANKING;
    }

    void updateEngine(float delta) {
        // A delta of 0.5 becomes 1.5. While revving, rpm rises by that amount and is clamped to 1;
        // otherwise it falls by 0.3 and is floored at 0.
        delta = (delta + 0.0f) * 3;
        if (state == STATE_REVVING) {
            rpm += delta;
            if (rpm > 1) rpm = 1;
        } else {
            rpm -= (delta / 5);
            if (rpm < 0) rpm = 0;
            // In this branch only the idle state can match, and it holds rpm at a 0.1 idle
            // floor.
            if (isRunning() && rpm < 0.1f) {
                rpm = 0.1f;
            }
        }

        // Fuel consumption grows with rpm; listeners are notified once the tank runs dry
        float prevFuel = fuel;
        // At rpm 1 each call burns 0.0001, so a full tank of 1 lasts 10000 updates. Listeners fire
        // only on the call where fuel first reaches 0.
        fuel -= rpm * 0.0001f;
        if (fuel < 0) fuel = 0;
        if (prevFuel > 0 && fuel == 0) {
            for (FuelListener l : emptyListeners) {
                l.onFuelEmpty();
            }
        }
    }
}
