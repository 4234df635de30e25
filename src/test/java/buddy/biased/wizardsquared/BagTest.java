/*
 * Robolectric tests drive a fresh game through the Phone helper and open a second
 * SQLiteDatabaseHandler on the same activity to seed and read items. add writes an item to the
 * database, refreshes the inventory adapter and settles the UI, so the grid matches the database;
 * find then looks up the item's grid position by name. make keeps calling one of Item's generators
 * until it returns the wanted slot, name prefix or material. Each test then clicks paperdoll
 * frames, grid cells and dialog buttons, and checks the stored items, the player's totals and the
 * drawables shown.
 */
package buddy.biased.wizardsquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bag (inventoryGrid), the paperdoll and the spell slots, and the dialogs they open. */
@RunWith(RobolectricTestRunner.class)
public class BagTest {

    Phone phone;
    SQLiteDatabaseHandler db;

    @Before
    public void start() {
        phone = new Phone();
        // The dialog opened at start has to be closed before the game screen takes clicks.
        phone.click("buttonCustomDialogDismiss");
        // The handler uses the activity's database, so items it writes are the ones the game
        // reads.
        db = new SQLiteDatabaseHandler(phone.activity);
    }

    @After
    public void end() {
        phone.close();
    }


    /** Puts an item in the bag as a drop does, and returns its grid position. */
    int add(Item item) {
        // Writing to the database alone does not change the grid. The adapter only sees new items
        // after updateItems, and the grid only after the UI settles.
        db.addItem(item);
        GlobalConfig.getInstance().getInventoryAdapter().updateItems();
        phone.settle();
        // This is -1 if the grid does not show the item.
        return find(item.getItemname());
    }

    int find(String name) {
        GridView grid = phone.activity.findViewById(R.id.inventoryGrid);
        for (int i = 0; i < grid.getCount(); i++) {
            // Empty bag cells hold null, so they are skipped. With duplicate names, the first cell
            // that matches is returned.
            Item item = (Item) grid.getItemAtPosition(i);
            if (item != null && item.getItemname().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The drawable that a view of the game screen shows. */
    int image(int id) {
        ImageView view = phone.activity.findViewById(id);
        // A view with no drawable gives 0. Otherwise the result is the resource id the drawable
        // was made from, for comparison with R.drawable or R.color ids.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The item's own art: its material and slot name a drawable. */
    int art(Item item) {
        // The drawable name is the lowercased material followed by the slot. getIdentifier gives 0
        // when no such drawable exists.
        return phone.activity.getResources().getIdentifier(item.getMaterial().toLowerCase() + item.getSlot(), "drawable", phone.activity.getPackageName());
    }

    static Item gear(String slot, int rarity) {
        // The item is level 1 gear for the slot. The rarity is a roll as in CrewTest, so 990 gives
        // Legendary and 0 Common.
        return new Item().generateItem(1, slot, rarity);
    }

    /** Draws from one of the code's generators until it gives the kind wanted. */
    static Item make(Supplier<Item> generator, Predicate<Item> kind) {
        Item item;
        // The loop has no limit, so it never returns if the generator cannot produce that kind.
        do {
            item = generator.get();
        } while (!kind.test(item));
        return item;
    }

    static Item rune(String slot) {
        // Enchant runes each name one gear slot. Only a rune for the given slot is kept.
        return make(() -> new Item().generateEnchant(1), r -> r.getSlot().equals(slot));
    }

    static Item scroll(boolean lower) {
        // A scroll is Lower when its name starts with "Lower". The flag picks which kind is kept.
        return make(() -> new Item().generateRune(1), r -> r.getItemname().startsWith("Lower") == lower);
    }

    static Item potion(String kind) {
        return make(() -> new Item().generatePotion(1), r -> r.getMaterial().equals(kind));
    }

    Item wornSword() {
        // getEqSlotId gives -1 when no sword is worn.
        return db.getItem(db.getEqSlotId("sword"));
    }

    @Test
    public void bagAndPaperdoll() {
        PlayerCharacter player = Phone.player();
        // An empty paperdoll frame opens no dialog. The weapon frame opens the worn sword's
        // dialog, where the same button reads UNEQUIP.
        phone.click("frameimageViewHelmet");
        assertNull("no helmet worn: nothing opens", phone.dialog());
        phone.click("frameimageViewWeapon");
        assertEquals("UNEQUIP", phone.text("buttonEquip"));
        phone.click("buttonDismiss");

        Item helmet = gear("helmet", 0);
        int position = add(helmet);
        // a cell that showed an item, recycled for the empty first cell, shows nothing
        GridView grid = phone.view("inventoryGrid");
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.getAdapter().getView(0, cell, grid);
        ImageView cellImage = cell.findViewById(R.id.grid_image);
        assertEquals(android.R.color.transparent, shadowOf(cellImage.getDrawable()).getCreatedFromResId());
        phone.pick("inventoryGrid", position);
        assertEquals("EQUIP", phone.text("buttonEquip"));
        phone.click("buttonEquip");
        // Equipping takes the helmet out of the bag. Its armour becomes the whole worn armour,
        // since no other worn piece adds any.
        assertEquals(-1, find(helmet.getItemname()));
        assertEquals(helmet.getArmour(), player.getAllEqArmour());
        assertEquals(art(helmet), image(R.id.imageViewHelmet));

        Item sword = gear("sword", 990);
        sword.setItemname("Better sword");
        phone.pick("inventoryGrid", add(sword));
        // A bag item of a worn slot opens with the worn piece shown beside it under "Equipped".
        assertEquals("Equipped", phone.text("textViewName2"));
        // The old sword is read before the swap, so its name can be found in the bag afterwards.
        Item old = db.getItem(db.getEqSlotId("sword"));
        phone.click("buttonEquip");
        assertEquals("Better sword", db.getItem(db.getEqSlotId("sword")).getItemname());
        assertEquals(sword.getDamage(), player.getAllEqMinDamage(), 0.001);
        // The frame background follows the rarity: roll 990 gives the legendary frame.
        assertEquals(R.drawable.invbuttonlegendary, shadowOf(phone.view("frameimageViewWeapon").getBackground()).getCreatedFromResId());

        phone.pick("inventoryGrid", find(old.getItemname()));
        phone.click("buttonSell");
        assertEquals(-1, find(old.getItemname()));
        // Gold starts at 0, so after the sale the player's gold equals the sword's value.
        assertEquals(old.getItemValue(), player.getGold(), 0.001);

        // The worn helmet's dialog unequips it back into the bag and clears the paperdoll image.
        phone.click("frameimageViewHelmet");
        phone.click("buttonEquip");
        assertNotEquals(-1, find(helmet.getItemname()));
        assertEquals(0, player.getAllEqArmour());
        assertEquals(android.R.color.transparent, image(R.id.imageViewHelmet));
        phone.pick("inventoryGrid", find(helmet.getItemname()));
        phone.click("buttonSell");
        // This reads the player back from the database, so both sales must already be stored.
        assertEquals(old.getItemValue() + helmet.getItemValue(), db.getPlayer().getGold(), 0.001);

        phone.pick("inventoryGrid", add(new Item().generateSpell("Rock fall")));
        assertEquals("LEARN", phone.text("buttonEquip"));
        phone.click("buttonEquip");
        assertEquals(-1, find("Rock fall"));
        // The two starting spells plus Rock fall make 3 learned spells.
        assertEquals(3, db.getSpellCount());
    }

    @Test
    public void wornGearSoldRingKeptSpellBookFull() {
        PlayerCharacter player = Phone.player();
        Item sword = wornSword();
        phone.click("frameimageViewWeapon");
        phone.click("buttonSell");
        // Selling from the paperdoll also removes the worn sword from the database and the damage
        // totals.
        assertEquals(-1, db.getEqSlotId("sword"));
        assertEquals(0, player.getAllEqMinDamage(), 0.001);
        assertEquals(sword.getItemValue(), player.getGold(), 0.001);
        assertEquals(android.R.color.transparent, image(R.id.imageViewWeapon));

        // The ring is written directly to the database. The ring frame shows it, with both sell
        // and equip disabled.
        db.addItem(new Item().generateRingOfPower(1));
        phone.click("frameimageViewRing");
        assertEquals("Forged at level: ", phone.text("textViewInfo"));
        assertFalse(phone.view("buttonSell").isEnabled());
        assertFalse(phone.view("buttonEquip").isEnabled());
        phone.click("buttonDismiss");

        // These five spells, stored straight into the database, bring the starting two up to seven
        // learned, so the next scroll cannot be learned.
        for (String name : new String[] {"Explosion", "Lightning", "Twister", "Rock fall", "Earth claw"}) {
            Item learned = new Item().generateSpell(name);
            learned.setInvposition(3);
            db.addItem(learned);
        }
        phone.pick("inventoryGrid", add(new Item().generateSpell("Nature Hold")));
        assertEquals("LEARN", phone.text("buttonEquip"));
        assertFalse("seven spells at most", phone.view("buttonEquip").isEnabled());
    }

    /** The row of the spell book that shows this spell. */
    View spellRow(String name) {
        ListView list = phone.view("spellslistView");
        for (int i = 0; i < list.getCount(); i++) {
            if (((Item) list.getItemAtPosition(i)).getItemname().equals(name)) {
                // A fresh row view is built through the adapter, so clicks and texts act on it
                // directly. This is null if no row shows the spell.
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    @Test
    public void spellSlots() {
        PlayerCharacter player = Phone.player();
        // With slot 2 empty, the slot dialog lists both learned spells. Equip stays disabled until
        // a row is chosen.
        phone.click("frameimageViewSpell2");
        assertEquals(2, ((ListView) phone.view("spellslistView")).getCount());
        assertEquals(View.GONE, phone.view("textViewSpellBookEmpty").getVisibility());
        assertFalse(phone.view("buttonSpellEquip").isEnabled());
        spellRow("Ice hammer").performClick();
        phone.click("buttonSpellEquip");
        Item hammer = db.getEquipedSpell(2);
        assertEquals("Ice hammer", hammer.getItemname());
        assertEquals(art(hammer), image(R.id.imageViewSpell2));

        player.setGold(100);
        // One level, 1 to 2, costs getSpellCost(1), so gold drops from 100 by exactly that amount.
        phone.click("buttonSpellLevel");
        assertEquals(2, db.getItem(hammer.getId()).getItemlevel());
        assertEquals(100 - hammer.getSpellCost(1), player.getGold(), 0.001);
        player.setGold(1000);
        // A long press keeps levelling until the gold left is below the next level's cost. With
        // 1000 gold this passes level 10.
        phone.longClick("buttonSpellLevel");
        Item levelled = db.getItem(hammer.getId());
        assertTrue(levelled.getItemlevel() > 10);
        assertTrue(player.getGold() <= levelled.getSpellCost());
        assertEquals("Level: " + levelled.getItemlevel(), ((TextView) spellRow("Ice hammer").findViewById(R.id.textViewSpelllevelDialog)).getText().toString());

        // Removing the spell frees slot 2 and puts the spell back in the bag as an item, so the
        // list drops to one entry.
        phone.click("buttonSpellRemove");
        assertEquals(1, ((ListView) phone.view("spellslistView")).getCount());
        assertNotEquals(-1, find("Ice hammer"));
        assertEquals(android.R.color.transparent, image(R.id.imageViewSpell2));
        phone.click("buttonDismiss");

        phone.click("frameimageViewSpell1");
        phone.click("buttonSpellRemove");
        // With Fire blast also removed, slot 1's dialog has no spells left and shows the
        // empty-book text.
        assertEquals(View.VISIBLE, phone.view("textViewSpellBookEmpty").getVisibility());
        phone.click("buttonDismiss");
        phone.click("frameimageViewSpell3");
        // Slot 3 opens with no spells to choose, so the equip button is hidden, not just disabled.
        assertEquals(View.GONE, phone.view("buttonSpellEquip").getVisibility());
        assertTrue(phone.text("textViewSpellBookEmpty").startsWith("Your spell book is empty"));
    }

    @Test
    public void runeEnchantsTheWornSwordOrSells() {
        PlayerCharacter player = Phone.player();
        double damage = player.getAllEqMinDamage();
        phone.pick("inventoryGrid", add(rune("sword")));
        // With the worn sword at +0, the rune shows a 90% rate.
        assertEquals("Enchant rate 90%", phone.text("textViewStats"));
        phone.click("buttonEquip");
        // The enchant result is random, so the test reads the toast and accepts either outcome.
        boolean success = ShadowToast.getTextOfLatestToast().equals("Enchanting Successful");
        assertTrue(success || ShadowToast.getTextOfLatestToast().equals("Enchanting failed"));
        assertEquals(success ? 1 : 0, wornSword().getEnchant());
        // A success raises the enchant by one and the minimum damage by 15%. The rune is used up
        // either way.
        assertEquals(success ? damage * 1.15 : damage, player.getAllEqMinDamage(), 0.001);
        assertEquals(0, db.getInvCount());
        phone.click("buttonDismiss2");
        assertNull(phone.dialog());

        // No helmet is worn, so this rune can only be sold.
        Item rune = rune("helmet");
        phone.pick("inventoryGrid", add(rune));
        phone.click("buttonSell");
        assertEquals(rune.getItemValue(), player.getGold(), 0.001);
        assertEquals(0, db.getInvCount());
    }

    @Test
    public void enchantRateTargetAndCap() {
        phone.pick("inventoryGrid", add(rune("helmet")));
        assertFalse("no helmet worn", phone.view("buttonEquip").isEnabled());
        assertEquals(View.GONE, phone.view("equipedbg").getVisibility());
        phone.click("buttonDismiss");
        // Each pair is an enchant level set on the worn sword and the rate the rune dialog must
        // show for it. For example, at +3 it shows "Enchant rate 60%".
        int[][] rates = {{3, 60}, {8, 10}, {12, 10}};
        Item sword = wornSword();
        for (int[] rate : rates) {
            sword.setEnchant(rate[0]);
            db.updateItem(sword);
            phone.pick("inventoryGrid", add(rune("sword")));
            assertEquals("Enchant rate " + rate[1] + "%", phone.text("textViewStats"));
            assertEquals("Equipped [ +" + rate[0] + " ]", phone.text("textViewName2"));
            assertTrue(phone.view("buttonEquip").isEnabled());
            // Each loop closes the dialog without using the rune, so three sword runes stay in the
            // bag.
            phone.click("buttonDismiss");
        }
        sword.setEnchant(13);
        db.updateItem(sword);
        // The first of the sword runes left in the bag is opened. At +13 the sword shows MAX, and
        // enchanting is disabled.
        phone.pick("inventoryGrid", find("Enchant sword rune"));
        assertEquals("Equipped [ MAX ]", phone.text("textViewName2"));
        assertFalse(phone.view("buttonEquip").isEnabled());
    }

    @Test
    public void scrollsAreReadIntoOneOrSold() {
        PlayerCharacter player = Phone.player();
        // Reading the first scroll brings total gold found from 5000 down to 500. The Lower scroll
        // read after it leaves that unchanged.
        player.setTotalgoldfound(5000);
        Item first = scroll(false);
        phone.pick("inventoryGrid", add(first));
        assertTrue(phone.text("textViewStats").contains("bonus: +"));
        phone.click("buttonEquip");
        assertEquals(500, player.getTotalgoldfound(), 0.001);
        Item lower = scroll(true);
        phone.pick("inventoryGrid", add(lower));
        phone.click("buttonEquip");
        // Both scrolls end up as one equipped scroll whose life, damage and spell bonuses are the
        // sums. Haste stays that of the first scroll.
        Item read = db.getEquipedScroll();
        assertEquals(first.getLifebonus() + lower.getLifebonus(), read.getLifebonus());
        assertEquals(first.getDamagebonus() + lower.getDamagebonus(), player.getAllEqDamageBonus());
        assertEquals(first.getSpellbonus() + lower.getSpellbonus(), player.getAllEqSpellBonus());
        assertEquals(first.getHaste(), player.getAllEqHaste());
        assertEquals(500, player.getTotalgoldfound(), 0.001);
        assertEquals(0, db.getInvCount());

        Item sold = scroll(false);
        phone.pick("inventoryGrid", add(sold));
        phone.click("buttonSell");
        assertEquals(sold.getItemValue(), player.getGold(), 0.001);
        assertEquals(-1, find(sold.getItemname()));
    }

    @Test
    public void scrollPowerDrainGate() {
        // With this gold bonus set, a normal scroll is refused with a power message. A Lower
        // scroll can still be read, with a note.
        Phone.player().setAllEqGoldBonus(1);
        phone.pick("inventoryGrid", add(scroll(false)));
        assertFalse(phone.view("buttonEquip").isEnabled());
        assertTrue(phone.text("textViewStatNegative").startsWith("Your current power is not high enough"));
        phone.click("buttonDismiss");
        phone.pick("inventoryGrid", add(scroll(true)));
        assertTrue(phone.view("buttonEquip").isEnabled());
        assertTrue(phone.text("textViewStatNegative").startsWith("Note: Lower scroll"));
    }

    @Test
    public void potionsAreDrunkOrSold() {
        PlayerCharacter player = Phone.player();
        phone.pick("inventoryGrid", add(potion("Tap")));
        assertEquals("Tap damage increased for 20 seconds", phone.text("textViewStats"));
        phone.click("buttonEquip");
        // The buff shows 20 seconds, but one second has already been counted off when the test
        // reads it.
        assertEquals(19, player.getTapbuff());
        assertEquals(View.VISIBLE, phone.view("textViewCountdownTapBuff").getVisibility());
        // About two seconds of game time must lower the countdown shown.
        phone.play(2.2);
        assertTrue(Integer.parseInt(phone.text("textViewCountdownTapBuff")) < 19);
        assertEquals(-1, find("Tap potion"));

        Item gold = potion("Gold");
        phone.pick("inventoryGrid", add(gold));
        assertEquals("Instantly generates bunch of gold", phone.text("textViewStats"));
        phone.click("buttonEquip");
        // Drinking a gold potion pays 18 times its item value. Selling the sword potion later adds
        // its value once, for a total of 19 times the value.
        assertEquals(gold.getItemValue() * 18, player.getGold(), 0.001);
        assertEquals("Generated " + GlobalConfig.withSuffix(gold.getItemValue() * 18) + " gold", phone.text("infoTextSwitcher"));

        Item sold = potion("Sword");
        phone.pick("inventoryGrid", add(sold));
        phone.click("buttonSell");
        assertEquals(gold.getItemValue() * 19, player.getGold(), 0.001);
        assertEquals(0, db.getInvCount());
    }

    @Test
    public void dyingEndsASwordPotion() {
        PlayerCharacter player = Phone.player();
        String damage = phone.text("textViewDamageValue");
        phone.pick("inventoryGrid", add(potion("Sword")));
        phone.click("buttonEquip");
        assertNotEquals(damage, phone.text("textViewDamageValue"));
        // At zero HP the next tap ends the fight. The loss clears the sword buff and restores the
        // damage shown.
        player.setHp(0);
        phone.click("buttonTap");
        assertEquals("You lost. Sad.", phone.text("infoTextSwitcher"));
        assertEquals(0, player.getSwordbuff());
        assertEquals(damage, phone.text("textViewDamageValue"));
    }

    @Test
    public void potionKindsReplaceEachOther() {
        PlayerCharacter player = Phone.player();
        String[][] kinds = {{"Tap", "potionbuff"}, {"Sword", "swordbuff"}, {"Spell", "spellbuff"}};
        for (String[] kind : kinds) {
            phone.pick("inventoryGrid", add(potion(kind[0])));
            phone.click("buttonEquip");
            // the countdown's first tick, at once, takes one second off
            assertEquals(kind[0].equals("Tap") ? 19 : 0, player.getTapbuff());
            assertEquals(kind[0].equals("Sword") ? 19 : 0, player.getSwordbuff());
            assertEquals(kind[0].equals("Spell") ? 19 : 0, player.getSpellbuff());
            assertEquals(phone.activity.getResources().getIdentifier(kind[1], "drawable", phone.activity.getPackageName()),
                    shadowOf(phone.view("textViewCountdownTapBuff").getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void sellAllAsksFirst() {
        PlayerCharacter player = Phone.player();
        Item helmet = gear("helmet", 600);
        Item boots = gear("boots", 0);
        add(helmet);
        add(boots);
        phone.click("buttonSellAll");
        assertEquals("Do you wish to sell all items in your inventory?", phone.text("textViewDefaulDialog"));
        // Dismissing the question sells nothing. Only the confirm button empties the bag.
        phone.click("buttonCustomDialogDismiss");
        assertEquals(2, db.getInvCount());
        phone.click("buttonSellAll");
        phone.click("buttonCustomDialogConfirm");
        assertEquals(0, db.getInvCount());
        assertEquals(-1, find(helmet.getItemname()));
        assertEquals(helmet.getItemValue() + boots.getItemValue(), player.getGold(), 0.001);
        // The gold from the sale is also stored in the database. The worn sword is not part of
        // "all items".
        assertEquals(player.getGold(), db.getPlayer().getGold(), 0.001);
        assertNotEquals(-1, db.getEqSlotId("sword"));
    }
}
