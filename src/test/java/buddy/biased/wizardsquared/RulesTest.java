/*
 * Unit tests for the game's core rules under Robolectric. They cover fight rounds against absorb,
 * level cost and level-up points, mob and item rarity thresholds, and database round trips of
 * players, items and spell slots. Each test starts from a fresh config singleton and a fresh
 * database, so the player's counters and saved rows do not carry over between tests. Random
 * outcomes are handled by retrying until a hit lands or by asserting ranges instead of exact
 * values.
 */
package buddy.biased.wizardsquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;

/** The rules under the main screen's jobs: fight rounds, level cost, mobs, items and the save. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private Activity activity;
    private SQLiteDatabaseHandler db;
    private PlayerCharacter player;

    @Before
    public void setUp() {
        // Clearing the singleton's static field makes getInstance build a new config, and with it
        // a new player, for every test; the found counters checked later rely on starting from
        // this fresh player.
        ReflectionHelpers.setStaticField(GlobalConfig.class, "config", null);
        activity = Robolectric.buildActivity(Activity.class).get();
        db = new SQLiteDatabaseHandler(activity);
        player = GlobalConfig.getInstance().getPlayer();
        // The player gets the passive upgrades stored in the new database before any rule that may
        // read them runs.
        player.setPassives(db.allPassiveUpgrades());
    }

    /**
     * Sums the six attributes, so tests can check how many points were handed out without knowing
     * which stat received them.
     */
    private static int attributes(BasicCharacter c) {
        return c.getStrength() + c.getVitality() + c.getDexterity() + c.getSpeed() + c.getToughness() + c.getInteligence();
    }

    @Test
    public void fightRoundsHitThroughAbsorbAndStopAtZero() {
        Fight fight = new Fight(activity);
        player.setHp(500);
        player.setDamage(100);
        player.setMaxdamage(100);
        Mobs mob = new Mobs();
        mob.setHp(1000);
        mob.setMaxhp(1000);
        mob.setAbsorb(20);

        String msg;
        // Hits are random, so the round is repeated until it does not miss; only a landed hit
        // changes the mob's hp.
        do {
            msg = fight.combatRound(player, mob);
        } while (msg.equals("You missed"));
        // A 100 to 100 damage roll through 20% absorb gives 80, which takes the mob from 1000 to
        // 920.
        assertEquals("Hit : 80", msg);
        assertEquals(920, mob.getHp(), 1e-9);

        // no spell is active, so a tap is (2 + 100 / 8) through 20% absorb
        do {
            msg = fight.tapRound(player, mob);
        } while (msg.equals("You missed"));
        assertEquals("Tap : 12", msg);
        // 2 + 100 / 8 = 14.5, and after 20% absorb that is 11.6; the message shows it rounded to
        // 12, while the hp keeps the exact fraction.
        assertEquals(920 - 11.6, mob.getHp(), 1e-9);

        // an active spell adds its roll times its chance: 60% under the water buff makes 120%
        Item spell = new Item().generateSpell("Fire blast");
        spell.setInvposition(3);
        spell.setSpellSlot(1);
        spell.setSpellchance(60);
        // The fight reads active spells from the database, so the spell only affects tapRound once
        // it is saved with invposition 3 and spell slot 1.
        db.addItem(spell);
        player.setWaterbuff(2);
        do {
            msg = fight.tapRound(player, mob);
        } while (msg.equals("You missed"));
        // The spell's roll is random, so only the direction of the change is checked: the mob is
        // hurt more than before but is not dead.
        assertTrue(msg, mob.getHp() > 0 && mob.getHp() < 920 - 11.6);
        player.setWaterbuff(0);
        // The buff is cleared and the spell unequipped so that the next rounds are plain hits
        // again.
        db.unequipEquipedSpell(1);

        mob.setHp(50);
        do {
            msg = fight.combatRound(player, mob);
        } while (msg.equals("You missed"));
        // A 100 damage hit on 50 hp leaves exactly 0, not a negative value.
        assertEquals(0, mob.getHp(), 0);
        int hastemod = player.getHastemod();
        // Rounds against a dead mob return an empty message, and the two of them together leave
        // the player's hastemod 100 lower.
        assertEquals("", fight.combatRound(player, mob));
        assertEquals("", fight.tapRound(player, mob));
        assertEquals(hastemod - 100, player.getHastemod());

        // the enemy's round goes through the player's absorb; a fallen player takes no round
        mob.setHp(10);
        mob.setDamage(50);
        mob.setMaxdamage(50);
        player.setAbsorb(10);
        do {
            msg = fight.combatRound(mob, player);
        } while (msg.equals("Enemy missed"));
        // The mob's 50 damage through the player's 10% absorb gives 45, so the player's 500 hp
        // drops to 455.
        assertEquals("Hit : 45", msg);
        assertEquals(455, player.getHp(), 1e-9);
        player.setHp(0);
        hastemod = mob.getHastemod();
        assertEquals("", fight.combatRound(mob, player));
        // A round against a player at 0 hp changes nothing, not even the attacker's hastemod.
        assertEquals(hastemod, mob.getHastemod());
    }

    @Test
    public void levelCostGrowsEightPercentAndLevelUpGivesEightPoints() {
        player.setLevel(1);
        // 40 × 1.08^1 = 43.2, the same formula as the level 10 check below.
        assertEquals(43.2, player.getLevelCost(), 1e-9);
        player.setLevel(10);
        assertEquals(40 * Math.pow(1.08, 10), player.getLevelCost(), 1e-9);
        player.setLevel(100000);
        // 1.08^100000 overflows a double, and the cost is expected to be capped at
        // Double.MAX_VALUE rather than become infinite.
        assertEquals(Double.MAX_VALUE, player.getLevelCost(), 0);

        player.createCharacter(1);
        int before = attributes(player);
        // createCharacter sets the starting stats first, so the before total is the base that the
        // later level-ups are counted from.
        player.levelUp();
        assertEquals(before + 8, attributes(player));
        // a Battle Mage (profession '1') gets 4 strength more on every level
        player.setSpecialization("100000000000000");
        int strength = player.getStrength();
        player.levelUp();
        // The second level-up adds 12 points: the usual 8, plus the 4 extra strength from the
        // specialization.
        assertEquals(before + 20, attributes(player));
        assertTrue(player.getStrength() >= strength + 4);
    }

    @Test
    public void mobsTakeRarityFromTheRollAndLordsRuleTheElementTowers() {
        Mobs mob = new Mobs();
        // Each pair of rolls sits on either side of a rarity threshold (75, 90, 97). maxab is the
        // per-rarity value that scales both the points spread and the hp.
        int[] rolls = {74, 75, 89, 90, 96, 97};
        String[] rarities = {"Normal", "Dangerous", "Dangerous", "Deadly", "Deadly", "Legendary"};
        int[] maxab = {1, 2, 2, 4, 4, 7};
        for (int i = 0; i < rolls.length; i++) {
            mob.generateMob(3, 0, rolls[i]);
            assertEquals(rarities[i], mob.getMobrarity());
            // strength and vitality start at area * 2, then (8 + 2 * maxab) * area points are spread
            assertEquals(4 * 3 + (8 + 2 * maxab[i]) * 3, attributes(mob));
            assertEquals(GlobalConfig.getInstance().theformula(3) * 16 * (1 + attributes(mob) / 1800.0
                    + mob.getVitality() / 300.0) * (8 + 2 * maxab[i]) / 10, mob.getHp(), 1e-6);
            assertEquals(mob.getHp(), mob.getMaxhp(), 0);
            // Ordinary mobs below a tower area have neither a name nor an element; concatenating
            // the two checks both at once.
            assertEquals("", mob.getMobname() + mob.getSpellelement());
        }

        // Roll 100 goes through the two-argument overload and always makes a Boss with one of the
        // four elements.
        mob.generateMob(3, 100);
        assertEquals("Boss", mob.getMobrarity());
        assertTrue(Arrays.asList("Fire", "Water", "Wind", "Earth").contains(mob.getSpellelement()));

        // Every tenth area is a tower whose element cycles Earth, Fire, Water, Wind and back to
        // Earth at area 50. A boss roll there gives the matching lord.
        String[] lords = {"Earthlord", "Firelord", "Waterlord", "Windlord", "Earthlord"};
        String[] elements = {"Earth", "Fire", "Water", "Wind", "Earth"};
        for (int i = 0; i < lords.length; i++) {
            mob.generateMob(10 * (i + 1), 100);
            assertEquals(lords[i], mob.getMobname());
            assertEquals(elements[i], mob.getSpellelement());
            // A non-boss roll in a tower area keeps the tower's element but gets no lord name.
            mob.generateMob(10 * (i + 1), 50);
            assertEquals("", mob.getMobname());
            assertEquals(elements[i], mob.getSpellelement());
        }

        mob.generateSuperMob(5, 0);
        assertEquals("Deathlord", mob.getMobname());
        assertEquals("Boss", mob.getMobrarity());
    }

    @Test
    public void itemsTakeRarityFromTheRollAndSpellsTheirName() {
        GlobalConfig config = GlobalConfig.getInstance();
        Item sword = new Item().generateItem(1, "sword", 850);
        assertEquals("Rare", sword.getRarity());
        // Roll 850 is Rare, with multiplier 1.2, and the damage range spans 0.8 to 1.2 of the
        // scaled area value.
        assertEquals(config.theformula(1) * 1.2 * 0.8, sword.getDamage(), 1e-9);
        assertEquals(config.theformula(1) * 1.2 * 1.2, sword.getMaxdamage(), 1e-9);
        assertTrue(sword.getItemname().endsWith(" sword"));
        assertEquals(1, sword.getInvposition());

        // The rolls straddle the item thresholds 580, 800 and 951. The multipliers are Common 1.0,
        // Magic 1.1, Rare 1.2 and Legendary 1.35.
        int[] rolls = {579, 580, 799, 800, 950, 951};
        String[] rarities = {"Common", "Magic", "Magic", "Rare", "Rare", "Legendary"};
        double[] multipliers = {1.0, 1.1, 1.1, 1.2, 1.2, 1.35};
        for (int i = 0; i < rolls.length; i++) {
            Item helmet = new Item().generateItem(10, "helmet", rolls[i]);
            assertEquals(rarities[i], helmet.getRarity());
            double base = (15 + 10 * 3) * multipliers[i];
            // At area 10 the helmet base is 15 + 10 × 3 = 45 times the rarity multiplier. The
            // armour roll must fall between 0.8 and 1.09 of it after rounding.
            assertTrue(helmet.getArmour() >= Math.round(base * 0.8) && helmet.getArmour() <= Math.round(base * 1.09));
        }
        // Generating an item increments the shared player's found counter for its rarity. Rare is
        // 3 because the sword counts along with rolls 800 and 950.
        assertEquals(1, player.getCommonFound());
        assertEquals(2, player.getMagicFound());
        assertEquals(3, player.getRareFound());
        assertEquals(1, player.getLegendaryFound());

        Item spell = new Item().generateSpell("Fire blast");
        assertEquals("spell", spell.getSlot());
        assertEquals("Fire", spell.getSpellelement());
        // A new spell defaults to a 15% chance, is not in any slot (0) and lies in the bag
        // (invposition 1).
        assertEquals(15, spell.getSpellchance());
        assertEquals(0, spell.getSpellSlot());
        assertEquals(1, spell.getInvposition());
        for (int i = 0; i < 50; i++) {
            Item drop = new Item().generateItem(5);
            // Random drops may be gear, a potion or a rune, and runes are recognised by their item
            // type rather than by their slot.
            assertTrue(drop.getItemname(), Arrays.asList("helmet", "armor", "greaves", "boots", "sword", "potion")
                    .contains(drop.getSlot()) || drop.getItemtype().equals("rune"));
        }
    }

    /**
     * Lists the property names that fill and assertFields turn into setter and getter calls by
     * prefixing set and get.
     */
    private static final String[] PLAYER_INTS = {"Level", "Strength", "Vitality", "Dexterity", "Speed",
            "Toughness", "Inteligence", "AreaLevel", "AreaProgress", "MobsKilled", "MaxTower", "CommonFound",
            "MagicFound", "RareFound", "LegendaryFound", "ReincarnationCount", "SpellsResearched", "NormalKilled",
            "DangerousKilled", "DeadlyKilled", "LegendaryKilled", "BossKilled", "Combocount", "Doublecombocount",
            "Rubble", "Catapult", "Treasure", "Infspecone", "Infspectwo", "Infspecthree", "Deathlordskilled",
            "Gemlevel", "CommonGoblin", "MagicGoblin", "RareGoblin", "Sorceror", "Sorcerorreward"};
    private static final String[] PLAYER_DOUBLES = {"Gold", "Totalgoldfound", "Prestige", "Meeledamagedone",
            "Spelldamagedone", "Tempvalueone"};
    private static final String[] PLAYER_TEXTS = {"Specialization", "Specialization2", "Specialization3",
            "Sleepbuff", "Tempvaluetwo"};
    private static final String[] ITEM_INTS = {"Invposition", "Armour", "Strength", "Vitality", "Dexterity",
            "Speed", "Toughness", "Inteligence", "Spellresearch", "Spellduration", "Itemlevel", "Spellchance",
            "SpellSlot", "Damagebonus", "Haste", "Dodge", "Parry", "Critical", "Balance", "Precision", "Magicblock",
            "Lifebonus", "Spellbonus", "Enchant"};
    private static final String[] ITEM_TEXTS = {"Itemname", "Slot", "Itemtype", "Material", "Areaname",
            "Spellcombo", "Spellelement", "SpellPrimaryStat", "Rarity", "Specialeffect"};

    /** Gives each named field its own value (ints from base, texts named after the field). */
    private static void fill(Object o, String[] ints, String[] doubles, String[] texts, int base) {
        // Each int gets base plus its index, so no two fields share a value and a column mixed up
        // in the save would fail the check.
        for (int i = 0; i < ints.length; i++) {
            ReflectionHelpers.callInstanceMethod(o, "set" + ints[i], ClassParameter.from(int.class, base + i));
        }
        for (int i = 0; i < doubles.length; i++) {
            // The added 0.5 makes the doubles differ from the ints and proves the fraction is
            // kept.
            ReflectionHelpers.callInstanceMethod(o, "set" + doubles[i], ClassParameter.from(double.class, base + i + 0.5));
        }
        for (String name : texts) {
            // Texts get their own field name plus a fixed suffix, which makes each text value
            // unique.
            ReflectionHelpers.callInstanceMethod(o, "set" + name, ClassParameter.from(String.class, name + "000000000000"));
        }
    }

    /**
     * Compares each named property of the two objects through its getter. The cast to Object
     * selects the assertEquals overload that takes a message.
     */
    private static void assertFields(Object expected, Object actual, String[]... names) {
        for (String[] group : names) {
            for (String name : group) {
                assertEquals(name, (Object) ReflectionHelpers.callInstanceMethod(expected, "get" + name),
                        ReflectionHelpers.callInstanceMethod(actual, "get" + name));
            }
        }
    }

    @Test
    public void theSaveGivesBackEveryPlayerFieldAndItemColumn() {
        // The database is new in each test, so no player row exists until addPlayer writes one.
        assertTrue(!db.playerExistsInDB());
        db.addPlayer(player);
        assertTrue(db.playerExistsInDB());
        PlayerCharacter saved = new PlayerCharacter();
        fill(saved, PLAYER_INTS, PLAYER_DOUBLES, PLAYER_TEXTS, 2);
        // Biggesthit is not in any of the lists, so it is set and checked on its own.
        saved.setBiggesthit(77.5);
        db.updatePlayer(saved);
        PlayerCharacter loaded = db.getPlayer();
        assertFields(saved, loaded, PLAYER_INTS, PLAYER_DOUBLES, PLAYER_TEXTS);
        assertEquals(77.5, loaded.getBiggesthit(), 0);

        Item item = new Item();
        fill(item, ITEM_INTS, new String[]{"Damage", "Maxdamage", "Goldbonus"}, ITEM_TEXTS, 1);
        item.setInvposition(1);
        db.addItem(item);
        Item bag = db.allUnequipedItems().get(0);
        assertFields(item, bag, ITEM_INTS, new String[]{"Damage", "Maxdamage", "Goldbonus"}, ITEM_TEXTS);
        // getItem is compared only on the int and text columns; its damage doubles are checked
        // through the bag list above.
        assertFields(item, db.getItem(bag.getId()), ITEM_INTS, ITEM_TEXTS);
    }

    @Test
    public void theSaveSortsBagGearAndSpellSlots() {
        // Invposition 2 puts the sword on as worn gear.
        Item sword = new Item().generateItem(1, "sword", 100);
        sword.setInvposition(2);
        db.addItem(sword);
        // generateItem leaves invposition at 1, so the boots go to the bag and are not worn.
        db.addItem(new Item().generateItem(1, "boots", 100));
        Item fire = new Item().generateSpell("Fire blast");
        fire.setInvposition(3);
        fire.setSpellSlot(1);
        db.addItem(fire);
        Item ice = new Item().generateSpell("Ice hammer");
        ice.setInvposition(3);
        db.addItem(ice);

        // Only the boots are in the bag, while both spells have invposition 3 and count as spells
        // whether or not they sit in a slot.
        assertEquals(1, db.getInvCount());
        assertEquals(2, db.getSpellCount());
        assertEquals("sword", db.getItem(db.getEqSlotId("sword")).getSlot());
        assertEquals(-1, db.getEqSlotId("boots"));
        List<Item> active = db.allActiveSpells();
        assertEquals(1, active.size());
        assertEquals("Fire blast", active.get(0).getItemname());
        assertEquals("Fire blast", db.getEquipedSpell(1).getItemname());
        // An empty spell slot gives back an item with an empty name rather than null.
        assertEquals("", db.getEquipedSpell(2).getItemname());

        db.unequipEquipedSpell(1);
        assertEquals(0, db.allActiveSpells().size());
        assertEquals(2, db.allEquipedSpells().size());
        // Taking off the sword returns it to the bag, so the bag holds two items and no sword is
        // worn.
        db.unequipEquipedItem(sword);
        assertEquals(-1, db.getEqSlotId("sword"));
        assertEquals(2, db.getInvCount());
    }
}
