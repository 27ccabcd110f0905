package app.game;

// Storing of Game settings POJO (Plain Old Java Object)
public class GameState {
    /**
     * Defaults describe a fresh game: nothing owned, zero coins and progress, and a speed
     * multiplier of 1.
     */
    public boolean privacyAccepted = false;
    public boolean personalizedAds = true;
    public boolean tutorialDone = false;
    public boolean cutterOwned = false;
    public float progress = 0;
    public int coins = 0;
    public boolean engineStarted = false;
    public int totalMoney = 0;
    public float volume = 0f;
    public float speedMultiplier = 1.0f;
}
