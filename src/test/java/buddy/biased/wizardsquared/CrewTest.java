/*
 * Robolectric tests of the goblins dialog and the salvage crew dialog, each run on a fresh game
 * with the welcome dialog closed. add puts level 1 boots of a given rarity roll into the database
 * and refreshes the bag adapter. commons counts the unequipped Common items. Each test picks a
 * goblin or crew row by clicking its layout, then feeds or levels it. It checks the texts, the
 * player's gold and levels, and what stays in the database.
 */
package buddy.biased.wizardsquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goblins that eat and sell bag items, and the salvage crew. */
@RunWith(RobolectricTestRunner.class)
public class CrewTest {

    Phone phone;
    SQLiteDatabaseHandler db;
    PlayerCharacter player;

    @Before
    public void start() {
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
        db = new SQLiteDatabaseHandler(phone.activity);
        player = Phone.player();
    }

    @After
    public void end() {
        phone.close();
    }

    /** Puts gear of a rarity roll (0 Common, 600 Magic, 900 Rare, 990 Legendary) in the bag. */
    Item add(int rarity) {
        Item item = new Item().generateItem(1, "boots", rarity);
        db.addItem(item);
        // Without this refresh, the grid and the goblins would not see the new item.
        GlobalConfig.getInstance().getInventoryAdapter().updateItems();
        return item;
    }

    int commons() {
        int count = 0;
        for (Item item : db.allUnequipedItems()) {
            // Only unequipped items are counted, so the worn sword never adds to the count.
            count += item.getRarity().equals("Common") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void goblinsEatLevelAndSell() {
        // The bag holds five Common boots and one Magic boots.
        Item common = add(0);
        for (int i = 0; i < 4; i++) {
            add(0);
        }
        add(600);
        phone.click("buttonGoblins");
        assertEquals("EFFECT INACTIVE", phone.text("textGoblinEffect"));
        assertFalse("no gold for a level", phone.view("buttonevel").isEnabled());
        // Feeding at level 1 eats one Common item (5 down to 4) and gives 10 charges.
        phone.click("buttonFeed");
        assertEquals("ACTIVE [10]", phone.text("textGoblinEffect"));
        assertEquals(4, commons());

        // The gold equals the level cost exactly, so levelling leaves 0 gold and disables the
        // button again.
        player.setGold(player.getcommongoblintcost());
        // Clicking the row selects the Common goblin before the level button is used.
        phone.click("layoutNormal");
        phone.click("buttonevel");
        assertEquals("Goblin Level: 2", phone.text("textGoblinLevel"));
        assertEquals("Eats 12 items per feed", phone.text("textGoblinRate"));
        assertEquals(0, player.getGold(), 0.001);
        assertFalse(phone.view("buttonevel").isEnabled());
        phone.click("buttonDismiss");

        // fed, the goblin sells one Common item of the bag on each enemy round of the combat
        player.setMobsKilled(1);
        // The loop runs for at most 25 steps of 0.4 s, or 10 s, and stops once a Common item is
        // sold.
        for (int i = 0; i < 25 && commons() == 4; i++) {
            phone.play(0.4);
        }
        int sold = 4 - commons();
        assertTrue(sold > 0 && sold < 4);
        // Each sale uses one charge, so the effect drops from 10 by the number sold.
        assertEquals(10 - sold, player.getCommongoblinEffect());
        // All Common boots here have the same value, so the last sale's text shows that value.
        assertEquals(" +" + GlobalConfig.withSuffix(common.getItemValue()) + " gold", phone.text("goblin_text_switcher"));
        assertEquals("Magic", db.getItemByRarity("Magic").getRarity());
    }

    @Test
    public void goblinsEatOnlyTheirRarity() {
        // The bag holds one Magic and one Legendary item, and no Common or Rare.
        add(600);
        Item legendary = add(990);
        phone.click("buttonGoblins");
        assertFalse("no Common item", phone.view("buttonFeed").isEnabled());
        phone.click("layoutRare");
        assertFalse("no Rare item", phone.view("buttonFeed").isEnabled());
        // The gold equals the Magic goblin's cost. Feeding it eats the only Magic item and leaves
        // the Common goblin's effect inactive.
        player.setGold(player.getmagicgoblintcost());
        phone.click("layoutMagic");
        phone.click("buttonFeed");
        assertEquals("ACTIVE [10]", phone.text("textGoblinEffect2"));
        assertEquals("EFFECT INACTIVE", phone.text("textGoblinEffect"));
        assertFalse("the only Magic item is eaten", phone.view("buttonFeed").isEnabled());
        assertEquals(legendary.getItemname(), db.allUnequipedItems().get(0).getItemname());
        phone.click("buttonevel");
        assertEquals("Goblin Level: 2", phone.text("textGoblinLevel2"));
        // Levelling the Magic goblin leaves the Common goblin at level 1.
        assertEquals(1, player.getCommonGoblin());
    }

    @Test
    public void salvageCrewLevels() {
        phone.click("buttonSalvageCrew");
        assertEquals("Level: 0", phone.text("textViewRubblelevelDialog"));
        assertFalse(phone.view("buttonevel").isEnabled());
        // Worked example: one click pays getrubblecost(0) and reaches level 1. The +10 button then
        // pays levels 2 and 3 and stops at 3, leaving exactly 1 gold.
        player.setGold(player.getrubblecost(0) + player.getrubblecost(1) + player.getrubblecost(2) + 1);
        phone.click("layoutRubble");
        phone.click("buttonevel");
        assertEquals("Level: 1", phone.text("textViewRubblelevelDialog"));
        assertEquals("Tower loot: " + GlobalConfig.withSuffix(player.goldwithbonus(player.getrubbleloot(1))), phone.text("textViewRubbleEffectValueDialog"));
        phone.click("buttonLevelTen");
        assertEquals("+10 stops when gold runs out", "Level: 3", phone.text("textViewRubblelevelDialog"));
        assertEquals(1, player.getGold(), 0.001);
        assertFalse(phone.view("buttonLevelTen").isEnabled());

        // 1e300 gold is far more than ten levels cost.
        player.setGold(1e300);
        phone.click("layoutTreasure");
        phone.click("buttonLevelTen");
        assertEquals("Level: 10", phone.text("textViewTreasurelevelDialog"));
        assertEquals("Treasure : +100 %", phone.text("textViewTreasureEffectValueDialog"));
        phone.click("layoutCatapult");
        phone.click("buttonevel");
        assertEquals("Level: 1", phone.text("textViewCatapultlevelDialog"));
        // The new levels are already stored, as the database read shows.
        assertEquals(3, db.getPlayer().getRubble());
        assertEquals(1, db.getPlayer().getCatapult());
    }

    @Test
    public void catapultStopsAt30() {
        player.setGold(1e300);
        // From level 25, +10 stops at 30. The level then reads MAX and the next cost N/A.
        player.setCatapult(25);
        phone.click("buttonSalvageCrew");
        phone.click("layoutCatapult");
        phone.click("buttonLevelTen");
        assertEquals(30, player.getCatapult());
        assertEquals("Level: MAX", phone.text("textViewCatapultlevelDialog"));
        assertEquals("N/A", phone.text("textCatapultNextLevelCost"));
        assertFalse(phone.view("buttonevel").isEnabled());
        assertFalse(phone.view("buttonLevelTen").isEnabled());
        phone.click("buttonDismiss");
        phone.click("buttonSalvageCrew");
        phone.click("layoutCatapult");
        // The cap is checked again from the stored level when the dialog is reopened.
        assertFalse("still capped on the next opening", phone.view("buttonevel").isEnabled());
    }
}
