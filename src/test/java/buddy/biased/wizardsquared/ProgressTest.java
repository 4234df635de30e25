/*
 * Checks progression by driving a fresh Phone per test: gem drops and purchases, the map's Gate
 * and Sorcerer fights with their rewards and tap storm, specialization choices at level
 * thresholds, reincarnation through the forged ring with the souls screen, and gold paid for time
 * away. Tests set PlayerCharacter and the current enemy directly, then act through the screen;
 * enemy(), kill() and tough() are static so MenuTest reuses them. fighting() and levelUpTo() put
 * the player in a known state, and paid() checks the sleep dialog's amount against a range, as
 * each kill's gold varies. Time moves on the looper's virtual clock, through Phone.leave, or in
 * real seconds through Phone.play.
 */
package buddy.biased.wizardsquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Gems, the map and its sorcerers, specializations, reincarnation and the gold paid for time away. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    private Phone phone;
    private PlayerCharacter p;

    @Before
    public void start() {
        // p is read after construction because the Phone constructor resets the process-wide
        // config.
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
        p = Phone.player();
    }

    @After
    public void close() {
        phone.close();
    }

    static Mobs enemy() {
        // Read from the global config on each call, so it follows the config of whichever Phone
        // was built last.
        return GlobalConfig.getInstance().getEnemy();
    }

    /** The enemy falls at the player's next tap. */
    static void kill(Phone phone) {
        // Zero hp first makes the next tap count as the kill without depending on damage.
        enemy().setHp(0);
        phone.click("buttonTap");
    }

    /**
     * Past the first kill (its tutorial page would cover the screen), so the game loop fights on;
     * the player outlasts any enemy.
     */
    void fighting() {
        p.setMobsKilled(1);
        tough();
    }

    static void tough() {
        // 1e15 on both max and current hp lets the player survive every fight these tests run.
        Phone.player().setMaxhp(1e15);
        Phone.player().setHp(1e15);
    }

    /** Levels up once from level - 1, as the player does with the gold for it. */
    void levelUpTo(int level) {
        // Starting at level - 1 with exactly the level cost in gold, one click must raise the
        // level by one; the assertion fails if the button did nothing or went further.
        p.setLevel(level - 1);
        p.setGold(p.getLevelCost());
        phone.click("buttonLevelUp");
        assertEquals(level, p.getLevel());
    }

    boolean shown(int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read false.
        return phone.activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void lordDropsGemTheBuyButtonSellsTheNextLevel() {
        fighting();
        // Area 40 at 100 progress makes a Windlord; its kill moves to area 41 and drops a gem,
        // which must be collected before the buy button appears.
        p.setAreaLevel(40);
        p.setAreaProgress(100);
        enemy().generateMob(40, 100);
        assertEquals("Windlord", enemy().getMobname());
        kill(phone);
        assertEquals(41, p.getAreaLevel());
        assertTrue(shown(R.id.buttonGemDropped));
        assertFalse(shown(R.id.buttonGem));

        phone.click("buttonGemDropped");
        assertFalse(shown(R.id.buttonGemDropped));
        assertTrue(shown(R.id.buttonGem));
        // Cost and gold per level are read before buying; gold of cost + 5 leaves exactly 5, and
        // gem level 2 doubles the gold for level 10.
        double cost = p.getGemCost(2);
        double goldPerLevel = p.goldForLevel(10);
        p.setGold(cost + 5);
        phone.click("buttonGem");
        assertEquals("x 2", phone.text("textViewDefaulDialogGoldValue"));
        assertEquals(GlobalConfig.withSuffix(cost), phone.text("textViewDefaulDialogGoldCostValue"));
        phone.click("buttonCustomDialogConfirm");
        assertNull(phone.dialog());
        assertEquals(2, p.getGemlevel());
        assertEquals(5, p.getGold(), 1e-6);
        assertFalse(shown(R.id.buttonGem));
        assertEquals(2 * goldPerLevel, p.goldForLevel(10), 1e-6);
    }

    @Test
    public void gemStackGrowsTowardTheBandAndItsDialogTellsTheNextGem() {
        // Expected per area: the gem stack shows from 11 to 40, not at 10 or 41, while the buy
        // button shows only above 40; updateGems redraws the buttons after each area change.
        int[] areas = {10, 11, 21, 31, 40, 41};
        boolean[] stack = {false, true, true, true, true, false};
        for (int i = 0; i < areas.length; i++) {
            p.setAreaLevel(areas[i]);
            phone.activity.updateGems();
            assertEquals("area " + areas[i], stack[i], shown(R.id.buttonGems));
            assertEquals("area " + areas[i], areas[i] > 40, shown(R.id.buttonGem));
        }
        p.setAreaLevel(31);
        phone.activity.updateGems();
        p.setGold(1e12);
        // Below tower 41 the stack dialog only informs: it names the next gem, x 2, and its cost,
        // hides Confirm, and leaves gem level 1 and the 1e12 gold as they were.
        phone.click("buttonGems");
        assertEquals("x 2", phone.text("textViewDefaulDialogGoldValue"));
        assertEquals("Next gem, from tower 41:", phone.text("textViewDefaulDialogGold"));
        assertEquals(GlobalConfig.withSuffix(p.getGemCost(2)), phone.text("textViewDefaulDialogGoldCostValue"));
        assertEquals(View.GONE, phone.view("buttonCustomDialogConfirm").getVisibility());
        phone.click("buttonCustomDialogDismiss");
        assertEquals(1, p.getGemlevel());
        assertEquals(1e12, p.getGold(), 0);

        // Gold short of the price: confirm is off.
        p.setAreaLevel(41);
        phone.activity.updateGems();
        // One gold short of the price: the buy dialog opens but Confirm is disabled.
        p.setGold(p.getGemCost(2) - 1);
        phone.click("buttonGem");
        assertFalse(phone.view("buttonCustomDialogConfirm").isEnabled());
    }

    @Test
    public void mapGateThenSorcererThenTapStormReward() {
        p.setAreaLevel(300); // the towers' enemies outlast the player's blows meanwhile
        levelUpTo(100);
        fighting();
        assertTrue(shown(R.id.buttonMap));
        phone.click("buttonMap");
        assertEquals("100", phone.text("textViewDefaulDialogWizardLevel"));
        assertEquals("Active spell level 1", phone.text("textViewDefaulDialogRewardValue"));
        phone.click("buttonCustomDialogConfirm");
        // The Gate's level is the player's level plus 35: 100 gives 135 here, and 200 gives 235 in
        // the duel test.
        assertEquals("Gate", enemy().getMobname());
        assertEquals(135, enemy().getLevel());
        assertEquals("Sorcerer Tower", phone.text("textViewAreaLevel"));
        assertEquals("Tower Gate", phone.text("textViewEnemyRarity"));

        kill(phone);
        // The Gate's kill brings the Sorcerer; its kill raises the sorcerer count from 1 to 2 and
        // opens the reward choice, whose Confirm stays off until a spell is picked.
        assertEquals("Sorcerer", enemy().getMobname());
        assertEquals("Mighty Sorcerer", phone.text("textViewEnemyRarity"));
        kill(phone);
        assertEquals(2, p.getSorceror());
        assertFalse(shown(R.id.buttonMap));
        assertFalse(phone.view("buttonSubclassConfirm").isEnabled());
        phone.click("layoutSpell1");
        phone.click("buttonSubclassConfirm");
        assertNull(phone.dialog());
        assertEquals(1, p.getSorcerorreward());
        // The first storm comes after the starting cooldown.
        assertTrue(shown(R.id.textviewTapStorm));
        // Right after the choice the countdown is between 231 and 240; 240 virtual seconds bring
        // TAP, enabled, and using it starts a positive tap storm and another full cooldown.
        assertTrue(cooldown() > 230);
        assertFalse(phone.view("textviewTapStorm").isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        assertEquals("TAP", phone.text("textviewTapStorm"));
        assertTrue(phone.view("textviewTapStorm").isEnabled());

        phone.click("textviewTapStorm");
        assertTrue(p.getTapstorm() > 0);
        assertTrue(cooldown() > 230);
        assertFalse(phone.view("textviewTapStorm").isEnabled());
    }

    /** The seconds the TAP button shows (a few milliseconds may pass before its first tick). */
    int cooldown() {
        // Call only while counting down: "TAP" makes parseInt throw.
        int seconds = Integer.parseInt(phone.text("textviewTapStorm"));
        assertTrue(seconds <= 240);
        return seconds;
    }

    @Test
    public void duelLostSendsBackAndLaterWinsLevelTheChosenReward() {
        p.setAreaLevel(300);
        levelUpTo(100);
        fighting();
        phone.click("buttonMap");
        phone.click("buttonCustomDialogConfirm");
        kill(phone);
        // Losing the duel: with hp 0 the tap brings death, progress resets to 0 and the game
        // returns to the area 300 enemy, nameless at level 300, while the sorcerer count stays 1.
        p.setAreaProgress(50);
        p.setHp(0);
        phone.click("buttonTap");
        assertEquals(0, p.getAreaProgress());
        assertEquals("", enemy().getMobname());
        assertEquals(300, enemy().getLevel());
        assertEquals(1, p.getSorceror());

        // Count 2 with reward 2 offers Meteor shover level 2; at level 200 its Gate is level 235,
        // and the two kills raise the count to 3.
        p.setSorceror(2);
        p.setSorcerorreward(2);
        levelUpTo(200);
        tough();
        phone.click("buttonMap");
        assertEquals("Meteor shover level 2", phone.text("textViewDefaulDialogRewardValue"));
        phone.click("buttonCustomDialogConfirm");
        assertEquals(235, enemy().getLevel());
        kill(phone);
        kill(phone);
        assertEquals(3, p.getSorceror());
        assertEquals("Meteor Shover level increased", ShadowToast.getTextOfLatestToast());
        assertNull(phone.dialog());

        // Next start: after the cooldown, TAP sends meteors that push the tower's progress.
        p.setTotalgoldfound(1e6); // some power: the tutorial does not open again
        phone.close();
        // The save is kept but the config is rebuilt, so p is read again from the new one.
        phone = new Phone();
        p = Phone.player();
        // 240 s clear the starting cooldown; 1e300 enemy hp keeps taps from killing it, so
        // progress comes only from the 23 meteors, which play(1) gives the real-time loop a second
        // to send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        enemy().setHp(1e300);
        p.setAreaProgress(0);
        phone.click("textviewTapStorm");
        assertEquals(23, p.getTapstorm());
        phone.play(1);
        assertTrue(p.getAreaProgress() > 2);
    }

    @Test
    public void mageSpecializationAtLevel25ThenTheNextPathAt55() {
        // Below level 25 the lock label shows 25 and the specialization button is off.
        assertEquals("25", phone.text("textViewLock"));
        assertFalse(phone.view("buttonSubClass").isEnabled());
        levelUpTo(25);
        assertFalse(shown(R.id.textViewLock));
        assertTrue(phone.view("buttonSubClass").isEnabled());
        phone.click("buttonSubClass");
        assertFalse(phone.view("buttonSubclassConfirm").isEnabled());
        phone.click("layoutSubclassName4");
        phone.click("buttonSubclassConfirm");
        assertNull(phone.dialog());
        // Option 4 at the first threshold writes 4 as the first digit of the 15-digit string;
        // option 2 at the next writes the second digit, and the lock moves from 55 to 85.
        assertEquals("400000000000000", p.getSpecialization());
        assertEquals("55", phone.text("textViewLock"));
        assertFalse(phone.view("buttonSubClass").isEnabled());

        levelUpTo(55);
        phone.click("buttonSubClass");
        assertEquals("Acrobat", phone.text("textViewSubclassName2"));
        phone.click("layoutSubclassName2");
        phone.click("buttonSubclassConfirm");
        assertEquals("420000000000000", p.getSpecialization());
        assertEquals("85", phone.text("textViewLock"));
    }

    @Test
    public void specializationsComeInOrderThenRepeatEvery50Levels() {
        // Past two thresholds with one path taken: the button offers the earlier one first.
        p.setSpecialization("100000000000000");
        levelUpTo(100);
        phone.click("buttonSubClass");
        assertEquals("Duel Master", phone.text("textViewSubclassName1"));
        phone.click("layoutSubclassName1");
        phone.click("buttonSubclassConfirm");
        // Strength is read between the two choices; Frontliner is expected to add 180.
        int strength = p.getStrength();
        phone.click("buttonSubClass");
        assertEquals("Frontliner", phone.text("textViewSubclassName1"));
        phone.click("layoutSubclassName1");
        phone.click("buttonSubclassConfirm");
        // Both choices took option 1, filling digits two and three.
        assertEquals("111000000000000", p.getSpecialization());
        assertEquals(strength + 180, p.getStrength());
        assertEquals("120", phone.text("textViewLock"));

        // All twelve taken: one more comes at 490, the next 50 levels later.
        p.setSpecialization("111111111111000");
        // At 490 a choice writes no digit: option 3 raises infspecthree to 1, the string stays,
        // and the next unlock is 490 + 50 = 540.
        levelUpTo(490);
        assertTrue(phone.view("buttonSubClass").isEnabled());
        phone.click("buttonSubClass");
        assertEquals("Sorcerer", phone.text("textViewSubclassName3"));
        phone.click("layoutSubclassName3");
        phone.click("buttonSubclassConfirm");
        assertEquals(1, p.getInfspecthree());
        assertEquals("111111111111000", p.getSpecialization());
        assertEquals("540", phone.text("textViewLock"));
        assertFalse(phone.view("buttonSubClass").isEnabled());
    }

    @Test
    public void forgeRingReincarnatesAndSoulsListTheReadScroll() {
        // The rune with damage bonus 12 is stored and the inventory refreshed; it is picked at
        // grid position 1 and equipped, with total gold found set high enough to read it.
        SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(phone.activity);
        Item scroll = new Item().generateRune(1);
        scroll.setDamagebonus(12);
        db.addItem(scroll);
        GlobalConfig.getInstance().getInventoryAdapter().updateItems();
        p.setTotalgoldfound(1e12); // enough power to read any scroll
        phone.pick("inventoryGrid", 1);
        phone.click("buttonEquip");

        levelUpTo(100);
        p.setAreaLevel(60);
        phone.click("buttonReincarnate");
        phone.click("buttonForgeRing");
        assertEquals("Required minimum level: 100", phone.text("textViewDefaulDialogRequired"));
        assertTrue(phone.text("textViewDefaulDialogBottom").startsWith("Damage increase: 10%"));
        phone.click("buttonCustomDialogConfirm");
        assertNull(phone.dialog());
        // Reincarnation resets level to 1, gold to 0 and area to 1, counts one reincarnation,
        // leaves a ring and a sword equipped and the inventory empty.
        assertEquals(1, p.getLevel());
        assertEquals(0, p.getGold(), 0);
        assertEquals(1, p.getAreaLevel());
        assertEquals(1, p.getReincarnationCount());
        assertEquals("ring", db.getItem(db.getEqSlotId("ring")).getSlot());
        assertTrue(db.getEqSlotId("sword") >= 0);
        assertEquals(0, db.getInvCount());

        assertTrue(shown(R.id.buttonSoul));
        phone.click("buttonSoul");
        // The souls screen lists the bonus of the scroll read before reincarnating.
        assertTrue(phone.text("textViewdmglifespell").contains("Damage bonus: +12"));
    }

    @Test
    public void forgeRingNeedsLevel100AndSoulsHintBeforeAnyScroll() {
        // Damage increase is 10% per reincarnation counting the coming one: 4 done gives (4 + 1) ×
        // 10 = 50%, none done gives 10%; at level 99 Confirm stays disabled.
        levelUpTo(99);
        p.setReincarnationCount(4);
        phone.click("buttonReincarnate");
        phone.click("buttonForgeRing");
        assertFalse(phone.view("buttonCustomDialogConfirm").isEnabled());
        assertTrue(phone.text("textViewDefaulDialogBottom").startsWith("Damage increase: 50%"));
        phone.click("buttonCustomDialogDismiss");

        levelUpTo(100);
        phone.click("buttonReincarnate");
        phone.click("buttonForgeRing");
        phone.click("buttonCustomDialogConfirm");
        assertEquals(5, p.getReincarnationCount());
        phone.click("buttonSoul");
        assertTrue(phone.text("textViewdmglifespell").startsWith("You have yet to read your first scroll."));
        // With no scroll read, the souls screen shows the hint and hides the secondaries.
        assertEquals(View.GONE, phone.view("textViewsecondaries").getVisibility());
    }

    /** SleepInfoDialog's amount is the gold of `times` normal kills (each 1 to 2 times perKill), and it was paid. */
    void paid(double before, double perKill, double times) {
        // One gold of slack each way: for 66.7 kills, shown must lie between 66.7 × perKill - 1
        // and 133.3 × perKill + 1, and gold must have grown by at least shown - 1.
        double shown = Double.parseDouble(phone.text("textViewDefaulDialogGoldValue"));
        assertTrue(shown + " for " + perKill * times, shown >= perKill * times - 1 && shown <= 2 * perKill * times + 1);
        assertTrue(p.getGold() >= before + shown - 1);
    }

    @Test
    public void awayMoreThan8MinutesPaysSleepGold() {
        fighting();
        double gold = p.getGold();
        phone.leave(10);
        // 10 minutes are 600000 ms; one normal kill per 9000 ms gives about 66.7 kills at level-1
        // gold.
        paid(gold, p.goldForLevel(1), 600000 / 9000.0);
        assertTrue(phone.text("textViewDefaulDialog").contains("short nap"));
        phone.click("buttonCustomDialogDismiss");
        assertNull(phone.dialog());
    }

    @Test
    public void sleepGoldNeedsMoreThan8MinutesAndAKillAndTheBuffTriplesIt() {
        // With no kill yet, 10 minutes away pay nothing; after a kill, exactly 8 minutes still pay
        // nothing, as pay needs more than 8.
        phone.leave(10);
        assertNull(phone.dialog());
        fighting();
        phone.leave(8);
        assertNull(phone.dialog());

        // An hour away with the buff, at level 50 in tower 1, against an enemy one hit would beat.
        double gold = p.getGold();
        p.setLevel(50);
        enemy().setHp(1e15);
        enemy().setMaxhp(1);
        p.setSleepbuff("active");
        phone.leave(61);
        // 61 minutes are 3660000 ms; with the buff one kill per 3000 ms, three times the 9000 ms
        // rate, gives 1220 kills.
        paid(gold, p.goldForLevel(1), 3660000 / 3000.0);
        assertEquals("nope", p.getSleepbuff());
        assertFalse(shown(R.id.textViewSleep));
        assertTrue(phone.text("textViewDefaulDialog").contains("3x"));
        // Time away also clears towers: 12 destroyed take area 1 to 13, and the drops include a
        // sword of item level 13.
        assertTrue(phone.text("textViewDefaulDialog").contains("12 towers destroyed"));
        assertEquals(13, p.getAreaLevel());
        boolean sword = false;
        for (Item item : new SQLiteDatabaseHandler(phone.activity).allUnequipedItems()) {
            sword |= item.getSlot().equals("sword") && item.getItemlevel() == 13;
        }
        assertTrue(sword);
    }
}
