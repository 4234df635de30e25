/*
 * Drives the training tree screen through a simulated phone. It reincarnates, opens Upgrades,
 * checks the root node's text, then steps through the node toasts for a blocked node, missing
 * gold, a started training and a repeated tap. It then finishes the training by moving the saved
 * end time into the past and letting the dialog's timer run. Each test gets a new phone with the
 * start dialog dismissed, and the phone is closed afterwards.
 */
package buddy.biased.wizardsquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/** The training tree: Laboratory → Upgrades, nodes tapped breadth first from the root (Tap Damage). */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    private Phone phone;

    @Before
    public void start() {
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
    }

    @After
    public void end() {
        phone.close();
    }

    /**
     * Picks a node of the tree and returns the text of the latest toast, which is how each node
     * reports its outcome.
     */
    private String tap(int node) {
        phone.pick("tree", node);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void trainingRunsAndFinishes() {
        phone.click("buttonReincarnate");
        phone.click("buttonUpgrades");
        assertEquals("Tap Damage", phone.text("textViewTitle"));
        assertEquals("Level: 0", phone.text("textViewLevel"));
        assertEquals("Training time: 15m", phone.text("textViewTime"));
        assertEquals("Cost: 12500 gold", phone.text("textViewCost"));
        assertEquals("Effect: +10% / level", phone.text("textViewEffect"));
        assertTrue(phone.screen().contains("textViewTitle: Legendary Item Value"));

        // Node 1 depends on the root, so it refuses to train before Tap Damage has been trained.
        assertEquals("You have to first train Tap Damage", tap(1));
        assertEquals("Not enough gold to train Tap Damage", tap(0));

        Phone.player().setGold(20000);
        assertEquals("Training Tap Damage to level 1", tap(0));
        // 20000 minus the 12500 cost leaves 7500. The 100 tolerance allows for small changes to
        // the gold while the screen runs.
        assertEquals(7500, Phone.player().getGold(), 100);
        assertTrue(phone.text("textViewTime").startsWith("Remaining time: "));
        assertEquals("IN PROGRESS", phone.text("textViewInProgress"));
        assertEquals("Training is already in progress.", tap(0));

        // The time is up: the end is moved into the past, and the dialog's timer runs out.
        SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(phone.activity);
        PassiveUpgrade upgrade = db.getUpgrade("TAPDAMAGE");
        // The timer holds seconds since the epoch, so one second before now means the training is
        // already due.
        upgrade.setTimer((int) (new Date().getTime() / 1000) - 1);
        db.updatePassiveUpgrade(upgrade);
        // Idling the main looper past the 15 minute training time lets the dialog's timer see the
        // past end time and finish the training.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals("Training is finished.", ShadowToast.getTextOfLatestToast());
        assertEquals("Level: 1", phone.text("textViewLevel"));
        assertFalse(phone.screen().contains("IN PROGRESS"));
        // A new handler reads the saved level, showing that the finish was written to the database
        // and not only shown on screen.
        assertEquals(1, new SQLiteDatabaseHandler(phone.activity).getUpgrade("TAPDAMAGE").getValue());

        phone.click("addNode");
        assertNull(phone.dialog());
    }
}
