package app.game;

// Storing of Game settings POJO (Plain Old Java Object)
public class GameState {
    /**
     * Defaults describe a fresh game: nothing owned, no logs, money or progress, and a full tank.
     */
    public boolean privacyAccepted = false;
    public boolean personalizedAds = true;
    public boolean tutorialDone = false;
    public boolean cutterOwned = false;
    public float progress = 0;
    public int logsCompleted = 0;
    public boolean engineStarted = false;
    public int totalMoney = 0;
    public float distance = 0f;
    public float fuelLevel = 1.0f;
}
