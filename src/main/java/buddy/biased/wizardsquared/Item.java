/*
 * Builds and values the game's gear, potions, enchant runes, rune scrolls, rings and spells, all
 * as one mutable Item that inherits its combat stats from BasicCharacter. Each generate method
 * rewrites the fields of the item it is called on, rolls values with the item's own Random, and
 * returns the same object, so callers chain it onto a new Item. Gear and ring rolls read the
 * player held by the GlobalConfig singleton for area level, passive multipliers and reincarnation
 * data, and gear generation also raises the player's found counters. Spell damage, spell cost and
 * sale value are computed on demand, and the overridden stat getters scale stored values by the
 * enchant level each time they are read.
 */
package buddy.biased.wizardsquared;

import java.lang.reflect.Field;
import java.util.Random;

/**
 * Stores raw stats in the inherited fields and applies enchant scaling only on read, so stored
 * values stay unenchanted and the Boolean overloads below can return them.
 */
public class Item extends BasicCharacter {

    /**
     * Slot and type strings are compared with equals by the armour and value logic, so the
     * lowercase spellings the generators use ("helmet", "sword", "spell") must be kept.
     */
    private String slot = "";
    private String itemtype = "";
    private String itemname = "";
    private String areaname = "";
    private String material = "";
    /**
     * Starts at 1; the ring generator is the only method here that sets 2.
     */
    private int invposition = 1;
    private int id;
    private int spellresearch = 0;
    private int spellduration = 0;
    /**
     * Drives getSpellCost and getItemValue; gear, potions, runes and enchants copy it from the
     * player's current area level, the ring from its areaLevel argument, and spells start at 1.
     */
    private int itemlevel = 0;
    private String spellcombo = "";
    private int spellchance = 0;
    private String spellPrimaryStat = "";
    private int spellSlot = 0;
    /**
     * getItemValue picks its price factor by exact match on one of the four tier names set in this
     * file; any other value prices a non-spell item at 0.
     */
    private String rarity = "Common";
    private String iconimage;
    /**
     * Compounding factor per enchant level: the scaled getters multiply by 1.15 raised to the
     * enchant level, so level 2 gives about 1.32 times the stored value.
     */
    private Double enchantmultiplier = 1.15;
    /**
     * A value of 0 or less makes the overridden getters return stored values unchanged.
     */
    private int enchant = 0;
    /**
     * Shared by every roll in this item's generate methods and by calculateArmour.
     */
    Random rand = new Random();

    public Item() {
    }

    /**
     * Reads a static int field named resourceName from class c by reflection; for a static field
     * getInt ignores its argument. A missing name, a field not readable as int or an instance
     * field ends in a RuntimeException that carries the name, the class and the cause.
     */
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            throw new RuntimeException("No resource ID found for: "
                    + resourceName + " / " + c, e);
        }
    }

    public Double getEnchantmultiplier() {
        return enchantmultiplier;
    }

    public int getEnchant() {
        return enchant;
    }

    /**
     * Only the level is stored; no stat is recomputed, because each getter applies the multiplier
     * every time it is read.
     */
    public void setEnchant(int enchant) {
        this.enchant = enchant;
    }

    /**
     * @return the slot
     */
    public String getSlot() {
        return slot;
    }

    /**
     * @param slot the slot to set
     */
    public void setSlot(String slot) {
        this.slot = slot;
    }

    /**
     * @return the itemtype
     */
    public String getItemtype() {
        return itemtype;
    }

    /**
     * @param itemtype the itemtype to set
     */
    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    /**
     * @return the itemname
     */
    public String getItemname() {
        return itemname;
    }

    /**
     * @param itemname the itemname to set
     */
    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    /**
     * @return the areaname
     */
    public String getAreaname() {
        return areaname;
    }

    /**
     * @param areaname the areaname to set
     */
    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    /**
     * @return the material
     */
    public String getMaterial() {
        return material;
    }

    /**
     * @param material the material to set
     */
    public void setMaterial(String material) {
        this.material = material;
    }

    /**
     * @return the invposition
     */
    public int getInvposition() {
        return invposition;
    }

    /**
     * @param invposition the invposition to set
     */
    public void setInvposition(int invposition) {
        this.invposition = invposition;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the spellresearch
     */
    public int getSpellresearch() {
        return spellresearch;
    }

    /**
     * @param spellresearch the spellresearch to set
     */
    public void setSpellresearch(int spellresearch) {
        this.spellresearch = spellresearch;
    }

    /**
     * @return the spellduration
     */
    public int getSpellduration() {
        return spellduration;
    }

    /**
     * @param spellduration the spellduration to set
     */
    public void setSpellduration(int spellduration) {
        this.spellduration = spellduration;
    }

    /**
     * @return the itemlevel
     */
    public int getItemlevel() {
        return itemlevel;
    }

    /**
     * @param itemlevel the itemlevel to set
     */
    public void setItemlevel(int itemlevel) {
        this.itemlevel = itemlevel;
    }

    /**
     * @return the spellcombo
     */
    public String getSpellcombo() {
        return spellcombo;
    }

    /**
     * @param spellcombo the spellcombo to set
     */
    public void setSpellcombo(String spellcombo) {
        this.spellcombo = spellcombo;
    }

    /**
     * @return the spellchance
     */
    public int getSpellchance() {
        return spellchance;
    }

    /**
     * @param spellchance the spellchance to set
     */
    public void setSpellchance(int spellchance) {
        this.spellchance = spellchance;
    }

    /**
     * @return the spellPrimaryStat
     */
    public String getSpellPrimaryStat() {
        return spellPrimaryStat;
    }

    /**
     * @param spellPrimaryStat the spellPrimaryStat to set
     */
    public void setSpellPrimaryStat(String spellPrimaryStat) {
        this.spellPrimaryStat = spellPrimaryStat;
    }

    /**
     * @return the spellSlot
     */
    public int getSpellSlot() {
        return spellSlot;
    }

    /**
     * @param spellSlot the spellSlot to set
     */
    public void setSpellSlot(int spellSlot) {
        this.spellSlot = spellSlot;
    }

    /**
     * @return the iconimage
     */
    public String getIconimage() {
        return iconimage;
    }

    /**
     * @param iconimage the iconimage to set
     */
    public void setIconimage(String iconimage) {
        this.iconimage = iconimage;
    }

    /**
     * @return the rarity
     */
    public String getRarity() {
        return rarity;
    }

    /**
     * @param rarity the rarity to set
     */
    public void setRarity(String rarity) {
        this.rarity = rarity;
    }

    /**
     * Turns this item into a potion named by material plus slot, for example "Tap potion". Tap
     * fills four of the eight entries, Sword two, Spell and Gold one each, so Tap comes up half
     * the time. The areaLevel argument is not read; the level comes from the player's area level.
     */
    public Item generatePotion(int areaLevel) {
        GlobalConfig gvar = GlobalConfig.getInstance();
        String tmp = "";
        String materials[] = {"Tap", "Tap", "Tap", "Tap", "Sword", "Sword", "Spell", "Gold"};
        setRarity("Legendary");
        tmp = "potion";
        setSlot(tmp);
        setItemtype(tmp);
        setInvposition(1);
        setItemlevel(gvar.getPlayer().getAreaLevel());
        tmp = materials[rand.nextInt(8)];
        setMaterial(tmp);
        tmp = getMaterial() + " " + getSlot();
        setItemname(tmp);

        return this;
    }

    /**
     * Turns this item into an enchant
     *
     * @param areaLevel
     * @return this item
     */
    public Item generateEnchant(int areaLevel) {
        GlobalConfig gvar = GlobalConfig.getInstance();
        setRarity("Legendary");
        setItemtype("rune");
        String tmp = "";
        // Even split between the two slots; the name joins material, slot and type, giving
        // "Enchant helmet rune" or "Enchant sword rune".
        switch (rand.nextInt(2)) {
            case 0:
                tmp = "helmet";
                break;
            case 1:
                tmp = "sword";
                break;
        }

        setSlot(tmp);
        setInvposition(1);
        // Item level is taken from the player, not from the areaLevel argument.
        setItemlevel(gvar.getPlayer().getAreaLevel());
        tmp = "Enchant";

        setMaterial(tmp);
        tmp = getMaterial() + " " + getSlot() + " " + getItemtype();
        setItemname(tmp);

        return this;
    }

    /**
     * Turns this item into a rune scroll
     *
     * @param areaLevel
     * @return this item
     */
    public Item generateRune(int areaLevel) {
        GlobalConfig gvar = GlobalConfig.getInstance();
        String tmp = "";
        // Index i pairs with the i-th secondary stat in the switch below; the plain branch draws
        // only from the first six entries.
        String materials[] = {"Azrakh", "Bordun", "Wrawe", "Loear", "Cossae", "Daxis", "Maracha"};
        setRarity("Legendary");
        tmp = "scroll";
        setSlot(tmp);
        setItemtype(tmp);
        setInvposition(1);
        setItemlevel(gvar.getPlayer().getAreaLevel());
        // A coin flip picks either the stronger scroll, with one secondary stat and bonuses of 10
        // to 20, or the lower scroll, with bonuses of 5 to 8 and no secondary stat.
        boolean combo = rand.nextBoolean();
        if (combo) {
            switch (rand.nextInt(7)) {
                case 0:
                    // Haste rolls 6 to 12; each other secondary stat rolls 3 or 4.
                    setHaste(rand.nextInt(7) + 6);
                    setMaterial(materials[0]);
                    break;
                case 1:
                    setDodge(rand.nextInt(2) + 3);
                    setMaterial(materials[1]);
                    break;
                case 2:
                    setParry(rand.nextInt(2) + 3);
                    setMaterial(materials[2]);
                    break;
                case 3:
                    setCritical(rand.nextInt(2) + 3);
                    setMaterial(materials[3]);
                    break;
                case 4:
                    setBalance(rand.nextInt(2) + 3);
                    setMaterial(materials[4]);
                    break;
                case 5:
                    setPrecision(rand.nextInt(2) + 3);
                    setMaterial(materials[5]);
                    break;
                case 6:
                    setMagicblock(rand.nextInt(2) + 3);
                    setMaterial(materials[6]);
                    break;
            }
            setDamagebonus(rand.nextInt(11) + 10);
            setLifebonus(rand.nextInt(11) + 10);
            setSpellbonus(rand.nextInt(11) + 10);
            tmp = getMaterial() + " " + getSlot();
            setItemname(tmp);
        } else {
            setDamagebonus(rand.nextInt(4) + 5);
            setLifebonus(rand.nextInt(4) + 5);
            setSpellbonus(rand.nextInt(4) + 5);
            // nextInt(6) yields 0 to 5, so the seventh material never appears on a lower scroll.
            tmp = materials[rand.nextInt(6)];
            setMaterial(tmp);
            tmp = "Lower " + getMaterial() + " " + getSlot();
            setItemname(tmp);
        }
        // Exactly one of the three bonuses is cleared. The two rolls are independent: damage is
        // zeroed with chance 1/3, life with 2/3 × 1/3 = 2/9, and spell with the remaining 4/9.
        if (rand.nextInt(3) == 0) {
            setDamagebonus(0);
        } else if (rand.nextInt(3) == 1) {
            setLifebonus(0);
        } else {
            setSpellbonus(0);
        }
        return this;
    }

    /**
     * Builds the ring with twice the gear budget (six points per area level instead of three) and
     * up to four draws. Stats are added to what this item already holds, so it is meant for a
     * fresh Item.
     */
    public Item generateRingOfPower(int areaLevel) {
        String tmp = "";
        String materials[] = {"gold", "silver", "red", "blue"};
        setRarity("Legendary");
        tmp = "ring";
        setSlot(tmp);
        setItemtype(tmp);
        setAreaname("Lost lake");
        setInvposition(2);
        setItemlevel(areaLevel);
        int budgetAttributes = areaLevel * 6;
        int repsAttributes = 4;
        int upgradeAttributes = 0;

        // Each pass spends a random 1 to remaining points on one of six stats, picked with repeats
        // allowed. At areaLevel 5 the budget is 30; draws of 12, 10 and 8 leave 0 and end the loop
        // after three passes. An areaLevel of 0 skips the loop.
        while (budgetAttributes > 0 && repsAttributes > 0) {
            upgradeAttributes = rand.nextInt(budgetAttributes) + 1;
            repsAttributes--;
            budgetAttributes -= upgradeAttributes;
            switch (rand.nextInt(6)) {
                case 0:
                    setStrength(getStrength() + upgradeAttributes);
                    break;
                case 1:
                    setVitality(getVitality() + upgradeAttributes);
                    break;
                case 2:
                    setDexterity(getDexterity() + upgradeAttributes);
                    break;
                case 3:
                    setSpeed(getSpeed() + upgradeAttributes);
                    break;
                case 4:
                    setToughness(getToughness() + upgradeAttributes);
                    break;
                case 5:
                    setInteligence(getInteligence() + upgradeAttributes);
                    break;
            }
        }

        // One fixed secondary stat: haste 14, or 4 in one of the other six.
        switch (rand.nextInt(7)) {
            case 0:
                setHaste(14);
                break;
            case 1:
                setDodge(4);
                break;
            case 2:
                setParry(4);
                break;
            case 3:
                setCritical(4);
                break;
            case 4:
                setBalance(4);
                break;
            case 5:
                setPrecision(4);
                break;
            case 6:
                setMagicblock(4);
                break;
        }

        GlobalConfig gvar = GlobalConfig.getInstance();

        // Grows by 10 per reincarnation, from 10 with none, and is capped at 50 from the fourth
        // reincarnation on.
        setDamagebonus(Math.min((gvar.getPlayer().getReincarnationCount() + 1) * 10, 50));
        // The gold bonus equals the player's prestige total at the moment of generation.
        setGoldbonus(gvar.getPlayer().getPrestigeTotal());
        setMaterial(materials[rand.nextInt(materials.length)]);
        setItemname("RING OF POWER");
        return this;
    }

    /**
     * Draws one of five gear slots, then may return a potion or an enchant instead of gear.
     * Otherwise the drawn slot is built with a fresh rarity roll of 0 to 999.
     */
    public Item generateItem(int areaLevel) {
        String tmp = "";
        switch (rand.nextInt(5)) {
            case 0:
                tmp = "helmet";
                break;
            case 1:
                tmp = "armor";
                break;
            case 2:
                tmp = "greaves";
                break;
            case 3:
                tmp = "boots";
                break;
            case 4:
                tmp = "sword";
                break;
        }

        // Separate rolls: a potion comes up 40 times in 1000, and an enchant 50 in 1000 of the
        // rest, about 4.8 percent overall.
        if (rand.nextInt(1000) < 40) {
            return generatePotion(areaLevel);
        } else if (rand.nextInt(1000) < 50) {
            return generateEnchant(areaLevel);
        } else {
            return generateItem(areaLevel, tmp, rand.nextInt(1000));
        }
    }

    /**
     * Same slot draw as above, but with a caller-supplied rarity roll and no chance of a potion or
     * enchant.
     */
    public Item generateItem(int areaLevel, int rarity) {
        String tmp = "";
        switch (rand.nextInt(5)) {
            case 0:
                tmp = "helmet";
                break;
            case 1:
                tmp = "armor";
                break;
            case 2:
                tmp = "greaves";
                break;
            case 3:
                tmp = "boots";
                break;
            case 4:
                tmp = "sword";
                break;
        }

        return generateItem(areaLevel, tmp, rarity);
    }

    /**
     * Builds gear for the given slot. The rarity roll picks a tier, the tier's multiplier scales
     * both the stat budget and the armour or damage, and the tier's draw count limits how many
     * stat increases are made; each call also raises one of the player's found counters.
     */
    public Item generateItem(int areaLevel, String mslot, int rarity) {
        GlobalConfig gvar = GlobalConfig.getInstance();
        String tmp = "";
        setSlot(mslot);
        // Three attribute points per area level before scaling.
        int budgetAttributes = areaLevel * 3;
        int repsAttributes = 0;
        int upgradeAttributes = 0;
        String materialsGreaves[] = {"Gold", "Leather", "Arena", "Chain", "Steel", "Knight"};
        String materialsSwords[] = {"Bat", "Demon", "Goat", "Grave", "Jewel", "Knight", "Spike", "Sun", "Life", "Moon", "Lava", "Arena"};
        double multiplier = 1.0;

        // Above 950 is Legendary, which is 49 values in 1000 for a roll of 0 to 999. Legendary
        // gear gets four draws, a 1.35 multiplier and one extra secondary roll from eight
        // outcomes.
        if (rarity > 950) {
            setRarity("Legendary");
            multiplier = 1.35;
            repsAttributes = 4;
            gvar.getPlayer().setLegendaryFound(gvar.getPlayer().getLegendaryFound() + 1);
            // extra roll for more potency
            switch (rand.nextInt(8)) {
                case 0:
                    setHaste(rand.nextInt(12) + 3);
                    break;

                case 1:
                    setDodge(rand.nextInt(4) + 1);
                    break;

                case 2:
                    setParry(rand.nextInt(4) + 1);
                    break;

                case 3:
                    setCritical(rand.nextInt(4) + 1);
                    break;

                case 4:
                    setBalance(rand.nextInt(4) + 1);
                    break;

                case 5:
                    setPrecision(rand.nextInt(4) + 1);
                    break;

                case 6:
                    setMagicblock(rand.nextInt(4) + 1);
                    break;

                case 7:
                    setDamagebonus(rand.nextInt(12) + 4);
                    break;
            }
        } else if (isBetween(rarity, 800, 950)) {
            // Rare uses the isBetween range 800 to 950 with three draws at 1.2; Magic uses 580 to
            // 799 with two draws at 1.1; anything else is Common with one draw at 1.0.
            setRarity("Rare");
            gvar.getPlayer().setRareFound(gvar.getPlayer().getRareFound() + 1);
            multiplier = 1.2;
            repsAttributes = 3;
        } else if (isBetween(rarity, 580, 799)) {
            setRarity("Magic");
            multiplier = 1.1;
            gvar.getPlayer().setMagicFound(gvar.getPlayer().getMagicFound() + 1);
            repsAttributes = 2;

        } else {
            setRarity("Common");
            gvar.getPlayer().setCommonFound(gvar.getPlayer().getCommonFound() + 1);
            multiplier = 1.0;
            repsAttributes = 1;
        }

        // Scale and round the budget: areaLevel 10 gives 30, and Rare's 1.2 with a passive
        // multiplier of 1.0 gives 36.
        budgetAttributes = (int) Math.round(budgetAttributes * multiplier * gvar.getPlayer().getPassivesADDEDATTRIBUTESMultiplier());
        // The loop drains budgetAttributes, so the starting value is kept for the penalty roll.
        int origBudget = budgetAttributes;
        // Draws work as in the ring: each takes 1 to remaining points. With 36, draws of 20 and 16
        // use it up after two of Rare's three passes. The material follows the stat of the last
        // draw.
        while (budgetAttributes > 0 && repsAttributes > 0) {
            upgradeAttributes = rand.nextInt(budgetAttributes) + 1;
            repsAttributes--;
            budgetAttributes -= upgradeAttributes;
            switch (rand.nextInt(6)) {
                case 0:
                    setStrength(getStrength() + upgradeAttributes);
                    setMaterial(materialsGreaves[0]);
                    break;
                case 1:
                    setVitality(getVitality() + upgradeAttributes);
                    setMaterial(materialsGreaves[1]);
                    break;
                case 2:
                    setDexterity(getDexterity() + upgradeAttributes);
                    setMaterial(materialsGreaves[2]);
                    break;
                case 3:
                    setSpeed(getSpeed() + upgradeAttributes);
                    setMaterial(materialsGreaves[3]);
                    break;
                case 4:
                    setToughness(getToughness() + upgradeAttributes);
                    setMaterial(materialsGreaves[4]);
                    break;
                case 5:
                    setInteligence(getInteligence() + upgradeAttributes);
                    setMaterial(materialsGreaves[5]);
                    break;
            }
        }

        int attributePenalty = 0;

        // Random.nextInt needs a positive bound, so this step requires an original budget of at
        // least 2 and throws IllegalArgumentException below that. With 36 the roll is 0 to 17, and
        // only 10 to 17 exceed 36 / 4 = 9, so 8 of 18 rolls subtract from a random stat; that stat
        // may have received no points and can go negative.
        attributePenalty = rand.nextInt(origBudget / 2);
        if (attributePenalty > (origBudget / 4.0)) {
            switch (rand.nextInt(6)) {
                case 0:
                    setStrength(getStrength() - attributePenalty);
                    break;
                case 1:
                    setVitality(getVitality() - attributePenalty);
                    break;
                case 2:
                    setDexterity(getDexterity() - attributePenalty);
                    break;
                case 3:
                    setSpeed(getSpeed() - attributePenalty);
                    break;
                case 4:
                    setToughness(getToughness() - attributePenalty);
                    break;
                case 5:
                    setInteligence(getInteligence() - attributePenalty);
                    break;
            }
        }

        // Swords replace the stat-based material with one of twelve sword names.
        if (getSlot().equals("sword")) {
            setMaterial(materialsSwords[rand.nextInt(12)]);
        }

        tmp = "helmet";

        setItemtype(tmp);
        setAreaname("Lost lake");
        // The name is material plus slot, such as "Steel greaves" or "Moon sword".
        tmp = getMaterial() + " " + getSlot();
        setItemname(tmp);
        setInvposition(1);
        // Item level comes from the player's current area level, while the budget and armour use
        // the areaLevel argument.
        setItemlevel(gvar.getPlayer().getAreaLevel());

        // Each armour slot has its own base and per-level step; a slot matching none of these
        // names gets neither armour nor damage.
        if (getSlot().equals("helmet")) {
            setArmour(calculateArmour(15, areaLevel, 3, multiplier));
        } else if (getSlot().equals("armor")) {
            setArmour(calculateArmour(40, areaLevel, 6, multiplier));
        } else if (getSlot().equals("greaves")) {
            setArmour(calculateArmour(25, areaLevel, 4, multiplier));
        } else if (getSlot().equals("boots")) {
            setArmour(calculateArmour(10, areaLevel, 2, multiplier));
        } else if (getSlot().equals("shield")) {
            setArmour(calculateArmour(80, areaLevel, 15, multiplier));
        } else if (getSlot().equals("sword")) {
            // Sword damage spans 0.8 to 1.2 times the shared level formula, scaled by the tier
            // multiplier.
            setDamage(gvar.theformula(areaLevel) * multiplier * 0.8);
            setMaxdamage(gvar.theformula(areaLevel) * multiplier * 1.2);
        }
        return this;
    }

    /**
     * Turns this item into the spell with the given name
     *
     * @param name
     * @return this item
     */
    public Item generateSpell(String name) {
        setSlot("spell");
        setItemtype("spell");
        setInvposition(1);
        setSpellresearch(0);
        setItemlevel(1);
        setSpellcombo("Unknown");
        setSpellSlot(0);
        setRarity("Common");
        setItemname(name);
        // fillSpell matches the name exactly; a name it does not know leaves chance, element,
        // material, primary stat and damage as they were.
        fillSpell();
        return this;
    }

    /**
     * Turns this item into a random spell
     *
     * @return this item
     */
    public Item generateSpell() {
        // Every name here has a branch in fillSpell, so a random pick always gets stats.
        String spells[] = {"Fire blast", "Wind Slap", "Ice hammer", "Rock fall", "Explosion", "Lightning", "Frozen Shard", "Nature Hold", "Flame beam", "Ice dagger", "Twister", "Earth claw"};
        setSlot("spell");
        setItemtype("spell");
        setInvposition(1);
        setSpellresearch(0);
        setItemlevel(1);
        setSpellcombo("Unknown");
        setSpellSlot(0);
        setRarity("Common");

        int spid = rand.nextInt(spells.length);
        setItemname(spells[spid]);
        fillSpell();
        return this;
    }

    /**
     * Armour is (base + areaLevel × modifier) × multiplier, scaled by a random 80 to 109 percent
     * and rounded. A helmet at areaLevel 10, Rare 1.2 and a factor of 100 gives (15 + 30) × 1.2 =
     * 54.
     */
    public int calculateArmour(int base, int areaLevel, int modifier, double multiplier) {
        int rndFactor = rand.nextInt(30) + 80;
        return (int) Math.round((base + areaLevel * modifier) * multiplier * rndFactor / 100.0);
    }

    /**
     * Sets the spell's stats according to its name
     */
    public void fillSpell() {
        // Case-sensitive comparison against the names used by the spell generators.
        if (getItemname().equals("Fire blast")) {
            fireBlast();
        } else if (getItemname().equals("Wind Slap")) {
            windSlap();
        } else if (getItemname().equals("Ice hammer")) {
            iceHammer();
        } else if (getItemname().equals("Rock fall")) {
            rockFall();
        } else if (getItemname().equals("Explosion")) {
            explosion();
        } else if (getItemname().equals("Lightning")) {
            lightning();
        } else if (getItemname().equals("Frozen Shard")) {
            frozenShard();
        } else if (getItemname().equals("Nature Hold")) {
            natureHold();
        } else if (getItemname().equals("Flame beam")) {
            flameBeam();
        } else if (getItemname().equals("Twister")) {
            twister();
        } else if (getItemname().equals("Ice dagger")) {
            iceDagger();
        } else if (getItemname().equals("Earth claw")) {
            earthClaw();
        }
    }

    /**
     * Each spell sets its chance, element, material and primary stat. The damage value is 100
     * divided by the chance, cut to two decimals (15 gives 6.66), and the max damage field follows
     * the element: Fire 4, Wind 7, Water 2, Earth 1.
     */
    public void fireBlast() {
        setSpellchance(15);
        setSpellduration(0);
        setSpellelement("Fire");
        setMaterial("fireball");
        setSpellPrimaryStat("Intellect");

        setDamage(6.66);
        setMaxdamage(4.0);
    }

    /**
     * Chance 18 gives 100 / 18 = 5.55.
     */
    public void explosion() {
        setSpellchance(18);
        setSpellduration(0);
        setSpellelement("Fire");
        setMaterial("explosion");
        setSpellPrimaryStat("Vitality");

        setDamage(5.55);
        setMaxdamage(4.0);
    }

    public void flameBeam() {
        setSpellchance(21);
        setSpellduration(0);
        setSpellelement("Fire");
        setMaterial("flamebeam");
        setSpellPrimaryStat("Speed");

        setDamage(4.76);
        setMaxdamage(4.0);
    }

    /**
     * Wind spells use 7 as max damage; chance 17 gives 5.88.
     */
    public void windSlap() {
        setSpellchance(17);
        setSpellduration(0);
        setSpellelement("Wind");
        setMaterial("windslap");
        setSpellPrimaryStat("Dexterity");
        setDamage(5.88);
        setMaxdamage(7.0);
    }

    public void lightning() {
        setSpellchance(20);
        setSpellduration(0);
        setSpellelement("Wind");
        setMaterial("lightning");
        setSpellPrimaryStat("Intellect");
        // Chance 20 gives exactly 5.0.
        setDamage(5.0);
        setMaxdamage(7.0);
    }

    public void twister() {
        setSpellchance(23);
        setSpellduration(0);
        setSpellelement("Wind");
        setMaterial("twister");
        setSpellPrimaryStat("Dexterity");
        setDamage(4.34);
        setMaxdamage(7.0);
    }

    /**
     * Water spells use 2 as max damage; chance 14 gives 7.14.
     */
    public void iceHammer() {
        setSpellchance(14);
        setSpellduration(0);
        setSpellelement("Water");
        setMaterial("icehammer");
        setSpellPrimaryStat("Toughness");
        setDamage(7.14);
        setMaxdamage(2.0);
    }

    public void frozenShard() {
        setSpellchance(17);
        setSpellduration(0);
        setSpellelement("Water");
        setMaterial("frozenshard");
        setSpellPrimaryStat("Strength");
        setDamage(5.88);
        setMaxdamage(2.0);
    }

    public void iceDagger() {
        setSpellchance(20);
        setSpellduration(0);
        setSpellelement("Water");
        setMaterial("icedagger");
        setSpellPrimaryStat("Speed");
        setDamage(5.0);
        setMaxdamage(2.0);
    }

    /**
     * Earth spells use 1 as max damage; chance 13 gives 7.69.
     */
    public void rockFall() {
        setSpellchance(13);
        setSpellduration(0);
        setSpellelement("Earth");
        setMaterial("rockfall");
        setSpellPrimaryStat("Toughness");
        setDamage(7.69);
        setMaxdamage(1.0);
    }

    public void natureHold() {
        setSpellchance(16);
        setSpellduration(0);
        setSpellelement("Earth");
        setMaterial("naturehold");
        setSpellPrimaryStat("Vitality");
        setDamage(6.25);
        setMaxdamage(1.0);
    }

    public void earthClaw() {
        setSpellchance(22);
        setSpellduration(0);
        setSpellelement("Earth");
        setMaterial("earthclaw");
        setSpellPrimaryStat("Strength");
        setDamage(4.54);
        setMaxdamage(1.0);
    }

    /**
     * Computes the low end of a spell's damage from its arguments and the player's state; this
     * item's own fields are not read. It is the same chain as getSpellMaxDamage except for the
     * research factor.
     */
    public double getSpellMinDamage(double basicdamage, double spellresearch,
                                    int level, String spellprimarystat, String element) {
        GlobalConfig gvar = GlobalConfig.getInstance();
        PlayerCharacter player = gvar.getPlayer();
        char[] specialization = gvar.getPlayer()
                .getSpecialization().toCharArray();

        // Stays 0 when the stat name matches none of the six; otherwise it is the player's base
        // plus equipment value, floored at 1.
        int totalStat = 0;

        if (spellprimarystat.equals("Strength")) {
            totalStat = Math.max(player.getStrength() + player.getAllEqStrength(),
                    1);
        } else if (spellprimarystat.equals("Vitality")) {
            totalStat = Math.max(player.getVitality() + player.getAllEqVitality(),
                    1);
        } else if (spellprimarystat.equals("Dexterity")) {
            totalStat = Math
                    .max(player.getDexterity() + player.getAllEqDexterity(), 1);
        } else if (spellprimarystat.equals("Speed")) {
            totalStat = Math.max(player.getSpeed() + player.getAllEqSpeed(), 1);
        } else if (spellprimarystat.equals("Toughness")) {
            totalStat = Math.max(player.getToughness()
                    + player.getAllEqToughness(), 1);
        } else if (spellprimarystat.equals("Intellect")) {
            totalStat = Math.max(player.getInteligence()
                    + player.getAllEqInteligence(), 1);
        }

        // Research lowers the minimum: research 2 gives (10 − 2) / 10 = 0.8 here against 1.2 in
        // the max, and research 10 makes the minimum 0. A total stat of 150 adds 50 percent.
        double bonusdamage = gvar.theformula(level)
                * (1.0 + totalStat / 300.0) * basicdamage
                * (10.0 - spellresearch) / 10.0
                * (1.0 + player.getAllEqDamageBonus() / 100.0)
                * (1.0 + player.getAllEqSpellBonus() / 100.0)
                * player.specializationDmgLife();

        // The specialization string is read at positions 4, 5 and 6, so it must be at least seven
        // characters long or toCharArray indexing throws.
        if (specialization[4] == '3') {
            bonusdamage *= 1.5;
        }

        if (specialization[5] == '3') {
            bonusdamage *= 1.6;
        }

        // Position 6 holds one character, so at most one of the two element boosts applies: '2'
        // favours Fire and Water, '3' Wind and Earth.
        if (specialization[6] == '2'
                && (element.equals("Fire") || element.equals("Water"))) {
            bonusdamage *= 1.4;
        }

        if (specialization[6] == '3'
                && (element.equals("Wind") || element.equals("Earth"))) {
            bonusdamage *= 1.4;
        }

        // Levels compound: three levels give 1.12³ ≈ 1.405.
        if (gvar.getPlayer().getInfspecone() > 0) {
            bonusdamage *= Math.pow(1.12, (gvar.getPlayer()
                    .getInfspecone()));
        }

        // Also compounding: two levels give 1.2² = 1.44.
        if (gvar.getPlayer().getInfspecthree() > 0) {
            bonusdamage *= Math.pow(1.2, (gvar.getPlayer()
                    .getInfspecthree()));
        }

        // An active buff triples the result after all other factors.
        if (gvar.getPlayer().getSpellbuff() > 0) {
            bonusdamage *= 3;
        }

        return bonusdamage;
    }

    /**
     * Mirror of getSpellMinDamage; only the research factor differs, growing with research instead
     * of shrinking, so the gap between min and max widens as research rises.
     */
    public double getSpellMaxDamage(double basicdamage, double spellresearch,
                                    int level, String spellprimarystat, String element) {
        GlobalConfig gvar = GlobalConfig.getInstance();
        PlayerCharacter player = gvar.getPlayer();
        char[] specialization = gvar.getPlayer()
                .getSpecialization().toCharArray();

        int totalStat = 0;

        if (spellprimarystat.equals("Strength")) {
            totalStat = Math.max(player.getStrength() + player.getAllEqStrength(),
                    1);
        } else if (spellprimarystat.equals("Vitality")) {
            totalStat = Math.max(player.getVitality() + player.getAllEqVitality(),
                    1);
        } else if (spellprimarystat.equals("Dexterity")) {
            totalStat = Math
                    .max(player.getDexterity() + player.getAllEqDexterity(), 1);
        } else if (spellprimarystat.equals("Speed")) {
            totalStat = Math.max(player.getSpeed() + player.getAllEqSpeed(), 1);
        } else if (spellprimarystat.equals("Toughness")) {
            totalStat = Math.max(player.getToughness()
                    + player.getAllEqToughness(), 1);
        } else if (spellprimarystat.equals("Intellect")) {
            totalStat = Math.max(player.getInteligence()
                    + player.getAllEqInteligence(), 1);
        }

        // Research 2 gives (2 + 10) / 10 = 1.2; at research 0 min and max are equal for the same
        // inputs.
        double bonusdamage = gvar.theformula(level)
                * (1.0 + totalStat / 300.0) * basicdamage
                * (spellresearch + 10.0) / 10.0
                * (1.0 + player.getAllEqDamageBonus() / 100.0)
                * (1.0 + player.getAllEqSpellBonus() / 100.0)
                * player.specializationDmgLife();

        if (specialization[4] == '3') {
            bonusdamage *= 1.5;
        }

        if (specialization[5] == '3') {
            bonusdamage *= 1.6;
        }

        if (specialization[6] == '2'
                && (element.equals("Fire") || element.equals("Water"))) {
            bonusdamage *= 1.4;
        }

        if (specialization[6] == '3'
                && (element.equals("Wind") || element.equals("Earth"))) {
            bonusdamage *= 1.4;
        }

        if (gvar.getPlayer().getInfspecone() > 0) {
            bonusdamage *= Math.pow(1.12, (gvar.getPlayer()
                    .getInfspecone()));
        }

        if (gvar.getPlayer().getInfspecthree() > 0) {
            bonusdamage *= Math.pow(1.2, (gvar.getPlayer()
                    .getInfspecthree()));
        }

        if (gvar.getPlayer().getSpellbuff() > 0) {
            bonusdamage *= 3;
        }

        return bonusdamage;
    }

    /**
     * Priced at this item's own level.
     */
    public double getSpellCost() {
        return getSpellCost(getItemlevel());
    }

    /**
     * Grows 8 percent per level from 33 at level 0; level 10 gives 33 × 1.08¹⁰ ≈ 71.2. Very high
     * levels overflow to infinity and are clamped to Double.MAX_VALUE.
     */
    public double getSpellCost(int level) {
        double goldcost = Math.pow(1.08, level) * 33.0;

        if (Double.isInfinite(goldcost)) {
            return Double.MAX_VALUE;
        }

        return goldcost;
    }

    /**
     * Spells are priced from the costs of the three levels below their own; other items by tier
     * factor times the player's gold for the item level and that tier's passive multiplier.
     */
    public double getItemValue() {
        GlobalConfig gvar = GlobalConfig.getInstance();
        double goldcost = 0;

        if (getItemtype().equals("spell")) {
            // The three costs minus 120 stay below the floor of 20 through level 6; level 7 gives
            // 52.37 + 48.49 + 44.90 − 120 ≈ 25.8, and level 8 about 37.4.
            goldcost = Math.max(
                    20.0,
                    getSpellCost(getItemlevel() - 1)
                            + getSpellCost(getItemlevel() - 2)
                            + getSpellCost(getItemlevel() - 3) - 120.0);

            // Only the floor value of 20 gets the gold bonus and specialization factor; any higher
            // spell value is returned unscaled.
            if (goldcost == 20) {
                goldcost *= (1.0 + gvar.getPlayer().getAllEqGoldBonus() / 100.0)
                        * gvar.getPlayer().specializationGold();
            }
        } else if (getRarity().equals("Common")) {
            // Tier factors rise 4, 8, 19 and 33 from Common to Legendary.
            goldcost = gvar.getPlayer().goldForLevel(getItemlevel()) * 4.0
                    * gvar.getPlayer().getPassivesCOMMONITEMVALUEMultiplier();
        } else if (getRarity().equals("Magic")) {
            goldcost = gvar.getPlayer().goldForLevel(getItemlevel()) * 8.0
                    * gvar.getPlayer().getPassivesMAGICITEMVALUEMultiplier();
        } else if (getRarity().equals("Rare")) {
            goldcost = gvar.getPlayer().goldForLevel(getItemlevel()) * 19.0
                    * gvar.getPlayer().getPassivesRAREITEMVALUEMultiplier();
        } else if (getRarity().equals("Legendary")) {
            goldcost = gvar.getPlayer().goldForLevel(getItemlevel()) * 33.0
                    * gvar.getPlayer().getPassivesLEGENDARYITEMVALUEMultiplier();
        }

        return goldcost;
    }

    /**
     * With enchant above 0 the stored value is multiplied by 1.15 to the enchant level and
     * rounded: 20 strength at enchant 3 gives 20 × 1.520875 ≈ 30.4, returned as 30. Every
     * overridden stat below follows this scheme.
     */
    @Override
    public int getStrength() {
        if (getEnchant() > 0) {
            return (int) Math.round(super.getStrength()
                    * Math.pow(getEnchantmultiplier(), getEnchant()));
        }

        return super.getStrength();
    }

    /**
     * Returns the stored value whatever the argument, including null; the parameter only selects
     * this overload.
     */
    public int getStrength(Boolean mnoEnchant) {
        return super.getStrength();
    }

    @Override
    public int getVitality() {
        if (getEnchant() > 0) {
            return (int) Math.round(super.getVitality()
                    * Math.pow(getEnchantmultiplier(), getEnchant()));
        }

        return super.getVitality();
    }

    public int getVitality(Boolean mnoEnchant) {
        return super.getVitality();
    }

    @Override
    public int getDexterity() {
        if (getEnchant() > 0) {
            return (int) Math.round(super.getDexterity()
                    * Math.pow(getEnchantmultiplier(), getEnchant()));
        }

        return super.getDexterity();
    }

    public int getDexterity(Boolean mnoEnchant) {
        return super.getDexterity();
    }

    @Override
    public int getSpeed() {
        if (getEnchant() > 0) {
            return (int) Math.round(super.getSpeed()
                    * Math.pow(getEnchantmultiplier(), getEnchant()));
        }

        return super.getSpeed();
    }

    public int getSpeed(Boolean mnoEnchant) {
        return super.getSpeed();
    }

    @Override
    public int getToughness() {
        if (getEnchant() > 0) {
            return (int) Math.round(super.getToughness()
                    * Math.pow(getEnchantmultiplier(), getEnchant()));
        }

        return super.getToughness();
    }

    public int getToughness(Boolean mnoEnchant) {
        return super.getToughness();
    }

    @Override
    public int getInteligence() {
        if (getEnchant() > 0) {
            return (int) Math.round(super.getInteligence()
                    * Math.pow(getEnchantmultiplier(), getEnchant()));
        }

        return super.getInteligence();
    }

    public int getInteligence(Boolean mnoEnchant) {
        return super.getInteligence();
    }

    /**
     * Kept as a double, so there is no rounding; a product that overflows to infinity at very high
     * enchant levels is clamped to Double.MAX_VALUE.
     */
    @Override
    public double getDamage() {
        if (getEnchant() > 0) {
            Double damage = super.getDamage()
                    * Math.pow(getEnchantmultiplier(), getEnchant());

            if (Double.isInfinite(damage)) {
                return Double.MAX_VALUE;
            }

            return damage;
        }

        return super.getDamage();
    }

    public double getDamage(Boolean mnoEnchant) {
        return super.getDamage();
    }

    /**
     * Same clamp as getDamage.
     */
    @Override
    public double getMaxdamage() {
        if (getEnchant() > 0) {
            Double maxdamage = super.getMaxdamage()
                    * Math.pow(getEnchantmultiplier(), getEnchant());

            if (Double.isInfinite(maxdamage)) {
                return Double.MAX_VALUE;
            }

            return maxdamage;
        }

        return super.getMaxdamage();
    }

    public double getMaxdamage(Boolean mnoEnchant) {
        return super.getMaxdamage();
    }

    /**
     * Rounded like the integer stats: armour 54 at enchant 2 gives 54 × 1.3225 ≈ 71.4, returned as
     * 71.
     */
    @Override
    public int getArmour() {
        if (getEnchant() > 0) {
            return (int) Math.round(super.getArmour()
                    * Math.pow(getEnchantmultiplier(), getEnchant()));
        }

        return super.getArmour();
    }

    /**
     * Raw armour, ignoring the enchant level.
     */
    public int getArmour(Boolean mnoEnchant) {
        return super.getArmour();
    }
}
