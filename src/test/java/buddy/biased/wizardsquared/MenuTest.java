/*
 * Drives the menu dialogs and the buff countdown labels through Phone, each test starting a fresh
 * game and closing it afterwards. The menu test sets player statistics and a specialization
 * string, then walks Stats, Path, Help and Credits, using on() to require exactly one showing
 * dialog holding a given view. The buff tests start buffs by equipping a potion or killing bosses
 * and a legendary enemy, then advance the main looper's virtual clock with seconds() and read each
 * countdown label through buff() and left().
 */
package buddy.biased.wizardsquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The menu's screens, and the buffs with their countdown labels. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private Phone phone;
    private PlayerCharacter p;

    /**
     * A new Phone resets the process-wide config, so p is read only after construction; the click
     * closes the dialog shown at start, which would otherwise stay the topmost screen for every
     * lookup.
     */
    @Before
    public void start() {
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
        p = Phone.player();
    }

    @After
    public void close() {
        phone.close();
    }

    /** The one dialog showing is the screen holding this view. */
    void on(String idName) {
        // Only dialogs still showing are counted, since an entry of getShownDialogs may already be
        // dismissed; a screen left open behind the new one makes the count 2 and fails.
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() ? 1 : 0;
        }
        assertEquals(1, showing);
        // Throws Phone.Unreachable when the topmost screen lacks the view, failing the test.
        phone.view(idName);
    }

    @Test
    public void menuOpensStatisticsPathHelpAndCredits() {
        p.setMaxTower(7);
        p.setBossKilled(3);
        p.setDeathlordskilled(2);
        p.setSpecialization("420300000000000");
        p.setInfspecone(2);
        phone.click("buttonMenu");
        phone.click("buttonCustomDialogStats");
        // The numbered stat labels 2, 13 and 19 read back the max tower, boss kills and deathlord
        // kills set above.
        assertEquals("7", phone.text("infoTextStatValue2"));
        assertEquals("3", phone.text("infoTextStatValue13"));
        assertEquals("2", phone.text("infoTextStatValue19"));
        phone.click("buttonCustomDialogMenu");
        on("buttonCustomDialogStats");

        phone.click("buttonCustomDialogPath");
        // The test expects profession name 4 as heading, matching the first digit 4 of the
        // specialization string.
        assertEquals(p.getMageprofessionname()[4], phone.text("textViewSubclassName1"));
        ListView path = phone.view("pathlistView");
        // Three entries are expected for this string, the last carrying the infspecone count of 2
        // as its [2] suffix.
        assertEquals(3, path.getCount());
        assertEquals("Acrobat", path.getAdapter().getItem(0));
        assertEquals("Stable posture", path.getAdapter().getItem(1));
        assertEquals("Damage expert [2]", path.getAdapter().getItem(2));
        phone.click("buttonCustomDialogMenu");

        phone.click("buttonCustomDialogHelp");
        // Each on() call after a switch checks that the new screen replaced the previous dialog
        // rather than opening over it.
        on("helpText1");
        phone.click("buttonCustomDialogSpellHelp");
        on("buttonCustomDialogComboHelp");
        phone.click("buttonCustomDialogComboHelp");
        on("textViewDefaulDialog3");
        assertEquals("Spell combos", phone.text("textViewName"));
        phone.click("buttonCustomDialogSpellHelp");
        on("helpText1");
        phone.click("buttonCustomDialogMenu");

        phone.click("buttonCustomDialogCredits");
        on("aboutTextValue2");
        phone.click("buttonCustomDialogDismiss");
        // After credits are dismissed no dialog shows, so the menu chain leaves nothing open.
        assertNull(phone.dialog());
    }

    String buff(int id) {
        TextView label = phone.activity.findViewById(id);
        // Any visibility but VISIBLE, INVISIBLE or GONE alike, reads as "gone", so a hidden label
        // never equals a number.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "gone";
    }

    /** The label shows the whole seconds left: n, or n - 1 once a few milliseconds have passed. */
    void left(int n, int id) {
        String shown = buff(id);
        // Example: left(20, id) accepts "20" or "19"; the message carries what the label held.
        assertTrue(shown + " for " + n, shown.equals("" + n) || shown.equals("" + (n - 1)));
    }

    void seconds(int seconds) {
        // Advances only the main looper's virtual clock, running the countdown's posted ticks
        // without real sleeping, unlike Phone.play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void potionAndBossKillBuffsCountDownAndEndOnTime() {
        p.setMobsKilled(1); // past the first kill's tutorial page
        Item potion = new Item().generatePotion(1);
        potion.setMaterial("Tap");
        potion.setItemname("Tap potion");
        // The potion is stored and the inventory adapter refreshed so the grid lists it; the test
        // then picks grid position 1.
        new SQLiteDatabaseHandler(phone.activity).addItem(potion);
        GlobalConfig.getInstance().getInventoryAdapter().updateItems();
        phone.pick("inventoryGrid", 1);
        phone.click("buttonEquip");
        left(20, R.id.textViewCountdownTapBuff);

        p.setAreaLevel(10);
        p.setAreaProgress(100);
        ProgressTest.enemy().generateMob(10, 100);
        assertEquals("Earthlord", ProgressTest.enemy().getMobname());
        ProgressTest.kill(phone);
        // The Earthlord kill at full progress starts a 15 s earth buff and no fire buff.
        left(15, R.id.textViewCountdownEarth);
        assertEquals("gone", buff(R.id.textViewCountdownFire));

        // After 14 s earth shows 1 (15 - 14) and tap 6 (20 - 14), each or one less; one more
        // second ends earth, five more end tap at 20 s, and the player's buff values drop to 0
        // with the labels.
        seconds(14);
        left(1, R.id.textViewCountdownEarth);
        left(6, R.id.textViewCountdownTapBuff);
        seconds(1);
        assertEquals("gone", buff(R.id.textViewCountdownEarth));
        assertEquals(0, p.getEarthbuff());
        seconds(5);
        assertEquals("gone", buff(R.id.textViewCountdownTapBuff));
        assertEquals(0, p.getTapbuff());
    }

    @Test
    public void legendaryKillBuffsAllFourBossKillAddsToTheTimeLeftDeathEndsThem() {
        p.setMobsKilled(1);
        ProgressTest.tough();
        p.setSpecialization("000000000100000"); // earth buffs last 2 s longer
        p.setAreaLevel(10);
        // This mob's kill starts all four buffs: 7 s each, earth 9 s with the 2 s specialization
        // bonus, and combat speed reads 1 while they run.
        ProgressTest.enemy().generateMob(10, 0, 99);
        ProgressTest.kill(phone);
        left(7, R.id.textViewCountdownFire);
        left(7, R.id.textViewCountdownWater);
        left(7, R.id.textViewCountdownWind);
        left(9, R.id.textViewCountdownEarth);
        assertEquals(1, phone.activity.getCombatspeed());

        seconds(3);
        // 9 - 3 = 6 s left on earth.
        left(6, R.id.textViewCountdownEarth);
        p.setAreaProgress(100);
        ProgressTest.enemy().generateMob(10, 100);
        ProgressTest.kill(phone);
        // The boss kill lengthens the earth time on the same label; the test expects 20.
        left(20, R.id.textViewCountdownEarth);

        // With hp 0 the next tap brings death, which hides all four labels, zeroes earth and sets
        // combat speed back to 2; 30 more virtual seconds show no countdown returning.
        p.setHp(0);
        phone.click("buttonTap");
        for (int id : new int[]{R.id.textViewCountdownFire, R.id.textViewCountdownWater, R.id.textViewCountdownWind, R.id.textViewCountdownEarth}) {
            assertEquals("gone", buff(id));
        }
        assertEquals(0, p.getEarthbuff());
        assertEquals(2, phone.activity.getCombatspeed());
        seconds(30);
        assertEquals("gone", buff(R.id.textViewCountdownEarth));
    }
}
