/*
 * Robolectric tests play the game from a first install: the first screen, tapping and the first
 * kill, auto combat over simulated time, paid level-ups, and saving on pause and stop with loading
 * on the next start. Each test builds its own Phone, and close ends it after the test. db opens a
 * new handler on the activity's database for every read. firstKill starts a game, closes the first
 * dialog and taps a weakened enemy until it dies. Other tests then set player fields directly and
 * play simulated seconds.
 */
package buddy.biased.wizardsquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.ExecutorService;

/** The five jobs of the main screen, played from the first start. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Each test assigns this field before close runs.
     */
    private Phone phone;

    @After
    public void close() {
        phone.close();
    }

    private SQLiteDatabaseHandler db() {
        return new SQLiteDatabaseHandler(phone.activity);
    }

    /** Starts the game, dismisses tutorial page 1 and beats the first enemy (weakened) by tapping. */
    private void firstKill() {
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
        // The enemy's HP is set to 0.5 so a few taps kill it. The cap of 50 taps ends the loop if
        // no kill comes.
        GlobalConfig.getInstance().getEnemy().setHp(0.5);
        for (int i = 0; i < 50 && Phone.player().getMobsKilled() == 0; i++) {
            phone.click("buttonTap");
        }
        assertEquals(1, Phone.player().getMobsKilled());
    }

    private Object bagCell(int position) {
        // Empty bag cells give null.
        return phone.<GridView>view("inventoryGrid").getAdapter().getItem(position);
    }

    @Test
    public void firstStartCreatesTheWizardAndShowsTheMainScreen() {
        phone = new Phone();
        // On a first start, the welcome dialog is open before anything else.
        assertEquals("Welcome, wizard!", phone.text("textViewName"));
        phone.click("buttonCustomDialogDismiss");

        PlayerCharacter player = Phone.player();
        assertEquals(1, player.getLevel());
        Item sword = db().getItem(db().getEqSlotId("sword"));
        assertEquals("Rare", sword.getRarity());
        // The Rare starting sword is the only worn gear, so the player's max damage equals its
        // own.
        assertEquals(sword.getMaxdamage(), player.getAllEqMaxDamage(), 1e-9);
        assertNotNull(phone.<ImageView>view("imageViewWeapon").getDrawable());
        assertEquals("Fire blast", db().getEquipedSpell(1).getItemname());
        assertNotNull(phone.<ImageView>view("imageViewSpell1").getDrawable());
        List<Item> spells = db().allEquipedSpells();
        assertEquals(2, spells.size());
        assertEquals("Ice hammer", spells.get(1).getItemname());
        // Ice hammer is learned but not put in a slot, so its slot reads 0.
        assertEquals(0, spells.get(1).getSpellSlot());

        assertEquals("0", phone.text("textViewGold"));
        assertEquals("1", phone.text("textViewPlayerLevel"));
        assertEquals("44", phone.text("textViewNextLevel"));
        assertEquals("Tower #1", phone.text("textViewAreaLevel"));
        assertEquals("Progress: 0%", phone.text("textViewAreaProgress"));
        assertEquals("Rarity: Normal", phone.text("textViewEnemyRarity"));
        assertEquals("100%", phone.text("Enemybar"));
        assertEquals("100%", phone.text("PlayerHealthOrb"));
        assertEquals(6, phone.<ListView>view("listView").getCount());
        assertEquals(9, phone.<ListView>view("listView2").getCount());
        assertEquals(16, phone.<GridView>view("inventoryGrid").getCount());
        assertEquals(null, bagCell(1));

        // every control, shown now or later, lies on the phone's screen, big enough for a finger
        float finger = 40 * phone.activity.getResources().getDisplayMetrics().density;
        for (String id : new String[] {"buttonLevelUp", "buttonSubClass", "buttonTap", "textviewTapStorm",
                "frameimageViewHelmet", "frameimageViewChest", "frameimageViewLegs", "frameimageViewBoots",
                "frameimageViewWeapon", "frameimageViewRing", "frameimageViewSpell1", "frameimageViewSpell2",
                "frameimageViewSpell3", "listView", "listView2", "inventoryGrid", "buttonMap", "buttonGem",
                "buttonGems", "buttonGemDropped", "buttonSoul", "buttonMenu", "buttonSellAll", "buttonGoblins",
                "buttonSalvageCrew", "buttonReincarnate"}) {
            Rect rect = new Rect();
            // getGlobalVisibleRect fails for a view that lies off screen, so both the position and
            // the size are checked.
            assertTrue(id, phone.view(id).getGlobalVisibleRect(rect) && rect.height() >= finger && rect.width() >= finger);
        }
    }

    @Test
    public void tapsHurtTheEnemyAndTheFirstKillStartsAutoCombat() {
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
        Mobs enemy = GlobalConfig.getInstance().getEnemy();
        // The test taps until the first hit lands, up to 30 taps.
        for (int i = 0; i < 30 && enemy.getHp() == enemy.getMaxhp(); i++) {
            phone.click("buttonTap");
        }
        assertTrue(phone.text("enemy_text_switcher").matches("(Tap|TAP) : \\d+"));
        assertTrue(Integer.parseInt(phone.text("Enemybar").replace("%", "")) < 100);

        enemy.setHp(0.5);
        for (int i = 0; i < 50 && Phone.player().getMobsKilled() == 0; i++) {
            phone.click("buttonTap");
        }
        // The first kill opens the "Good Job!" dialog.
        assertEquals("Good Job!", phone.text("textViewName"));
        phone.click("buttonCustomDialogDismiss");
        PlayerCharacter player = Phone.player();
        // A kill at tower 1 adds between 3% and 8% progress.
        assertTrue(player.getAreaProgress() >= 3 && player.getAreaProgress() <= 8);
        assertEquals("Progress: " + player.getAreaProgress() + "%", phone.text("textViewAreaProgress"));
        // the kill pays 1 or 2 gold at tower 1, and the first kill 44 more
        assertTrue(player.getGold() >= 45 && player.getGold() <= 46);
        assertEquals(" " + GlobalConfig.withSuffix(player.getGold()), phone.text("textViewGold"));
        // a fresh enemy (the loop may have struck it once already)
        assertTrue(enemy.getHp() > enemy.getMaxhp() / 2);
        assertTrue(Integer.parseInt(phone.text("Enemybar").replace("%", "")) > 50);

        // After 1.2 s of play, auto combat has replaced the tap text.
        phone.play(1.2);
        assertFalse(phone.text("enemy_text_switcher").matches("(Tap|TAP) : \\d+"));
    }

    @Test
    public void autoCombatFightsKillsDropsAndResetsOnDeath() {
        firstKill();
        // This closes the "Good Job!" dialog that firstKill leaves open.
        phone.click("buttonCustomDialogDismiss");
        PlayerCharacter player = Phone.player();
        // updateSecondaries recomputes the derived stats for level 300, and HP is refilled, so the
        // player outlasts the enemies.
        player.setLevel(300);
        player.updateSecondaries();
        player.setHp(player.getMaxhp());
        int progress = player.getAreaProgress();

        boolean spell = false, melee = false, enemyTurn = false;
        // The loop runs for at most 150 steps of 0.4 s, or 60 s, until a spell, a melee hit, an
        // enemy turn, a drop and four kills have all been seen.
        for (int i = 0; i < 150 && !(spell && melee && enemyTurn && bagCell(1) != null
                && player.getMobsKilled() > 3); i++) {
            phone.play(0.4);
            spell |= phone.text("spellTextSwitcher").startsWith("Fire blast: ");
            melee |= phone.text("enemy_text_switcher").matches("(Hit|CRITICAL) : .+");
            // Any text in the player's switcher means the enemy has struck.
            enemyTurn |= !phone.text("player_text_switcher").isEmpty();
        }
        assertTrue(spell && melee && enemyTurn);
        assertTrue(player.getMobsKilled() > 3);
        assertTrue(player.getAreaLevel() > 1 || player.getAreaProgress() > progress);
        assertTrue(((Item) bagCell(1)).getItemname().length() > 0);

        // a boss beats the player: HP is refilled and the tower starts over
        player.setLevel(1);
        player.updateSecondaries();
        player.setAreaProgress(60);
        GlobalConfig.getInstance().getEnemy().generateMob(player.getAreaLevel(), 100);
        player.setHp(0);
        phone.play(0.6);
        assertTrue(phone.text("infoTextSwitcher").startsWith("Boss won."));
        assertEquals(0, player.getAreaProgress());
        assertEquals("Progress: 0%", phone.text("textViewAreaProgress"));
        assertTrue(player.getHp() > 0);
    }

    @Test
    public void levelUpPaysTheCostAndLongPressRepeats() {
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
        PlayerCharacter player = Phone.player();
        int stats = player.getStrength() + player.getVitality() + player.getDexterity()
                + player.getSpeed() + player.getToughness() + player.getInteligence();
        double maxhp = player.getMaxhp();

        // With no gold, neither a tap nor a long press levels up.
        phone.click("buttonLevelUp");
        phone.longClick("buttonLevelUp");
        assertEquals(1, player.getLevel());
        assertEquals("1", phone.text("textViewPlayerLevel"));

        player.setGold(100);
        phone.click("buttonLevelUp");
        assertEquals(2, player.getLevel());
        // Level 1 to 2 costs 40 * 1.08 = 43.2, leaving 56.8, which the gold text shows as " 57".
        assertEquals(100 - 40 * 1.08, player.getGold(), 1e-9);
        // Each level adds 8 points across the six stats.
        assertEquals(stats + 8, player.getStrength() + player.getVitality() + player.getDexterity()
                + player.getSpeed() + player.getToughness() + player.getInteligence());
        assertTrue(player.getMaxhp() > maxhp);
        assertEquals("2", phone.text("textViewPlayerLevel"));
        assertEquals(" 57", phone.text("textViewGold"));
        assertEquals("48", phone.text("textViewNextLevel"));

        // 500 gold pays levels 2 to 9 and leaves less than level 10 costs
        player.setGold(500);
        phone.longClick("buttonLevelUp");
        assertEquals(10, player.getLevel());
        assertTrue(player.getGold() > 0 && player.getGold() < player.getLevelCost());
        assertEquals("10", phone.text("textViewPlayerLevel"));

        // the lock label (25) stops it even with gold left
        player.setGold(1e6);
        phone.longClick("buttonLevelUp");
        assertEquals(25, player.getLevel());
    }

    @Test
    public void pauseAndStopSaveAndTheNextStartLoads() {
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
        PlayerCharacter player = Phone.player();
        player.setLevel(12);
        player.setGold(777);
        player.setAreaLevel(4);
        player.setAreaProgress(30);
        Item found = new Item().generateItem(4, "boots", 900);
        db().addItem(found);

        // Pausing already saves the player, as the database reads show.
        phone.controller.pause();
        assertEquals(12, db().getPlayer().getLevel());
        assertEquals(777, db().getPlayer().getGold(), 1e-9);
        // a REAL column read as text would keep six digits: 1234570
        player.setGold(1234567.89);
        // Stopping saves again, so the exact fractional gold must come back.
        phone.controller.stop();
        assertEquals(1234567.89, db().getPlayer().getGold(), 0);
        phone.close();
        // the finished screen's game loop ends with it
        assertTrue(ReflectionHelpers.<ExecutorService>getField(phone.activity, "scheduleTaskExecutor").isShutdown());

        // The next Phone loads what was saved, not a new wizard.
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
        player = Phone.player();
        assertEquals(12, player.getLevel());
        assertEquals("12", phone.text("textViewPlayerLevel"));
        assertEquals(1234567.89, player.getGold(), 0);
        // 1234567.89 gold is shown with a suffix as "1.23 M".
        assertEquals("1.23 M", phone.text("textViewGold").trim());
        assertEquals("Tower #4", phone.text("textViewAreaLevel"));
        assertEquals("Progress: 30%", phone.text("textViewAreaProgress"));
        // The saved boots come back in the first bag item cell, and the next cell is empty.
        assertEquals(found.getItemname(), ((Item) bagCell(1)).getItemname());
        assertEquals(null, bagCell(2));
        // Only the sword is worn, and both learned spells are still there.
        assertEquals(1, db().allEquipedItems().size());
        assertEquals(2, db().allEquipedSpells().size());
        assertEquals(db().getItem(db().getEqSlotId("sword")).getMaxdamage(), player.getAllEqMaxDamage(), 1e-9);
    }
}
