/*
 * Drives the game through a GameHarness: each test starts it, taps images found by name or actors
 * found by class, presses keys, and checks the screen, the open dialogs, the settings and the
 * stored preferences. State changes and app.pause() are passed to onLoop. The last test starts a
 * second harness on the first one's prefsDir to show that what pause saved is read back.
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
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Test;

import ui.dialog.AboutDialog;
import ui.dialog.BaseDialog;
import ui.dialog.ContactDialog;
import ui.dialog.PrivacyPolicyDialog;

/** Start, menu, consent, about and what is kept between starts. */
public class GameStartTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.stop();
    }

    /** The content's children in the order the dialog adds them. */
    private Actor content(BaseDialog dialog, int index) {
        // Indexes count every child the dialog adds, so adding or reordering actors in a dialog
        // shifts the indexes used here.
        return dialog.getContent().getChildren().get(index);
    }

    @Test
    public void firstStartAsksForConsentUntilAccepted() throws Exception {
        h = new GameHarness();
        h.start();
        assertSame(h.game.menuScreen, h.screen());
        PrivacyPolicyDialog consent = h.actor(PrivacyPolicyDialog.class);
        assertNotNull(consent);

        h.key(Input.Keys.BACK);
        assertSame(consent, h.actor(PrivacyPolicyDialog.class));

        h.tap(h.image("dialog-privacy-policy-accept-button"));
        assertNull(h.actor(PrivacyPolicyDialog.class));
        assertTrue(h.settings().privacyAccepted);
        // The stored flag is read only after a pause, since the test expects pause to write the
        // settings to the AppStatePreferences store.
        h.onLoop(() -> { h.app.pause(); return null; });
        assertTrue(Gdx.app.getPreferences("AppStatePreferences").getBoolean("privacyAccepted"));
    }

    @Test
    public void menuStartsTheGameAndBackExits() throws Exception {
        h = new GameHarness();
        h.start();
        h.tap(h.image("dialog-privacy-policy-accept-button"));
        h.tap(h.image("menu-start-button"));
        assertSame(h.game.gameScreen, h.screen());

        h.key(Input.Keys.BACK);
        assertSame(h.game.menuScreen, h.screen());
        h.key(Input.Keys.BACK);
        assertTrue(h.exited(5));
    }

    @Test
    public void aboutLeadsToPrivacyContactAndPages() throws Exception {
        h = new GameHarness();
        h.start();
        h.tap(h.image("dialog-privacy-policy-accept-button"));

        h.tap(h.image("menu-about-button"));
        AboutDialog about = h.actor(AboutDialog.class);
        assertNotNull(about);
        h.tap(content(about, 2));
        assertNull(h.actor(AboutDialog.class));

        h.tap(h.image("menu-about-button"));
        h.tap(content(h.actor(AboutDialog.class), 4));
        PrivacyPolicyDialog privacy = h.actor(PrivacyPolicyDialog.class);
        assertNotNull(privacy);

        // Content children 3, 4 and 5 of the privacy dialog are expected to open the two pages and
        // then the contact dialog; verify needs net to be a Mockito mock or spy.
        h.tap(content(privacy, 3));
        verify(h.net).openURI("https://games.example/license-agreement");
        h.tap(content(privacy, 4));
        verify(h.net).openURI("https://games.example/privacy-policy");
        h.tap(content(privacy, 5));
        assertNotNull(h.actor(ContactDialog.class));
    }

    @Test
    public void progressIsKeptForTheNextStart() throws Exception {
        h = new GameHarness();
        h.start();
        h.tap(h.image("dialog-privacy-policy-accept-button"));
        h.onLoop(() -> {
            h.settings().totalMoney = 420;
            h.settings().tutorialDone = true;
            h.settings().engineStarted = true;
            h.settings().fuelLevel = 0.5f;
            // Only cutter 1 is unlocked, so the check on cutter 2 after the restart shows that
            // locks are kept one by one.
            h.game.getCutterCatalog().getCutters().get(1).setLocked(false);
            h.app.pause();
            return null;
        });
        h.stop();

        // h.prefsDir is read from the first harness before h is reassigned, so the second one
        // reads the store the first one saved.
        h = new GameHarness(h.prefsDir);
        h.start();
        assertNull(h.actor(PrivacyPolicyDialog.class));
        assertEquals(420, h.settings().totalMoney);
        assertTrue(h.settings().tutorialDone);
        assertTrue(h.settings().engineStarted);
        // A delta of 0 holds because 0.5 is exact in binary floating point.
        assertEquals(0.5f, h.settings().fuelLevel, 0);
        assertFalse(h.game.getCutterCatalog().getCutters().get(1).isLocked());
        assertTrue(h.game.getCutterCatalog().getCutters().get(2).isLocked());
    }
}
