/*
 * Keeps one player's base stats, equipment totals, progress counters, buff timers and upgrade
 * levels, and derives combat values and gold amounts from them. equipItem and unequipItem add or
 * subtract an item's fields in the allEq totals and then call updateSecondaries, which rebuilds
 * max HP, the damage range and the secondary stats. That rebuild combines base stats, equipment
 * totals, the specialization digit string, the passive list and the GlobalConfig singleton.
 * Character 0 of the specialization string picks a mage profession (1 to 8). Characters 1 to 12
 * hold '0' for none or '1', '2' or '3' to pick the entry at that index in specialization1, 2 or 3
 * texts. The passive list must be set before any multiplier, createCharacter or updateSecondaries
 * call, because each of those indexes into it by position.
 */
package buddy.biased.wizardsquared;

import java.util.List;
import java.util.Random;

public class PlayerCharacter extends BasicCharacter {

    /**
     * Percent added to max HP after the base formula, as 1 + bonus/100; equipItem and unequipItem
     * keep it as the sum over worn items, as they do for allEqSpellBonus.
     */
    public int allEqLifeBonus = 0;
    public int allEqSpellBonus = 0;
    /**
     * Single random source shared by createCharacter's stat rolls, levelUp's point spread and
     * generateGold's bonus roll.
     */
    Random rand = new Random();
    /**
     * Primary-stat totals over equipped items, raised by equipItem and lowered by unequipItem;
     * every derived formula adds them to the matching base stat.
     */
    private int allEqStrength;
    private int allEqVitality;
    private int allEqDexterity;
    private int allEqSpeed;
    private int allEqToughness;
    private int allEqInteligence;

    /**
     * Summed weapon damage; updateSecondaries floors these at 1 and 2 before scaling, so a
     * character with no damage items still gets a range.
     */
    private double allEqMinDamage;
    private double allEqMaxDamage;

    private int areaLevel = 1;
    private int areaProgress = 0;

    private int spellinorder = 1;
    private int allEqArmour;
    private int allEqAbsorb;
    private int allEqHaste;
    private int allEqDodge;
    private int allEqParry;
    private int allEqCritical;
    private int allEqBalance;
    private int allEqPrecision;
    private int allEqBlock;
    private int allEqMagicBlock;
    private int allEqDamageBonus;
    /**
     * Percent gold bonus from items, applied as 1 + bonus/100 in goldwithbonus and getGemCost; the
     * setter turns an infinite sum into Double.MAX_VALUE.
     */
    private double allEqGoldBonus;

    private double gold = 0;
    /**
     * Fifteen digit characters read by index: 0 is the profession, 1 to 12 are specialization
     * tiers. specializationGold reads up to index 11, so any replacement string needs at least
     * twelve characters.
     */
    private String specialization = "000000000000000";

    private int mobsKilled = 0;
    private int maxTower = 0;

    private int commonFound = 0;
    private int magicFound = 0;
    private int rareFound = 0;
    private int legendaryFound = 0;
    private int reincarnationCount = 0;
    private int spellsResearched = 0;
    private int normalKilled = 0;
    private int dangerousKilled = 0;
    private int deadlyKilled = 0;
    private int legendaryKilled = 0;
    private int bossKilled = 0;

    private int playerid;
    private String playername = "Archmagus";
    private double totalgoldfound = 0;

    private double prestige = 0;
    private String specialization2 = "";
    private String specialization3 = "";
    private String sleepbuff = "";
    /**
     * Boxed, so setBiggesthit unboxes it for the infinity check and must not receive null.
     */
    private Double biggesthit = 0.0;
    /**
     * Millisecond timestamp; createCharacter fills it from System.currentTimeMillis.
     */
    private long lastloggedin = 0;

    private double meeledamagedone = 0.0;
    private double spelldamagedone = 0.0;

    /**
     * Display texts for the first choice at each tier, indexed like characters 1 to 12 of the
     * specialization string; index 0 is empty for no choice, and each table has 13 entries.
     */
    private String[] specialization1name = {"", "Duel Master", "Frontliner", "Right in the eye", "Live by the sword", "Shield breaker", "Devastating blows", "War tested", "Battle Hero", "Earth smasher", "King of arena", "Earth mower", "Damage expert"};
    /**
     * Rank-wide damage, life and gold text; the figures match the steps in specializationDmgLife
     * and specializationGold, for example "+100% gold" at index 1 and a gold multiplier of 2.
     */
    private String[] specialization1value1 = {"", "10% increased damage/life, +100% gold", "15% increased damage/life, +150% gold", "10% increased damage/life, +100% gold", "10% increased damage/life, +100% gold", "15% increased damage/life, +150% gold", "10% increased damage/life, +100% gold", "Gold increased +200%", "Gold increased +200%", "Gold increased +200%", "Gold increased +200%", "Gold increased +200%", "Gold increased +100%"};
    private String[] specialization1value2 = {"", "Parry increased by your stregth", "+180 Strength and Toughness", "Critical chance increased by Dexterity and Speed", "Damage with sword +50%", "Meele damage penetrates 50% absorb", "+5% Critical chance, Critical damage x2", "+350 Strength and Toughness", "+500 Strength and Toughness", "Earth buff +2s", "+750 Strength and Toughness", "Earth buff +2s", "All damage + 12%"};

    private String[] specialization2name = {"", "Acrobat", "Quick hands", "Fast and furious", "Nature strong", "Chaincaster", "Fire and Ice", "Lightning speed", "Thunder reflex", "Ice melter", "Shadow", "Water shaper", "Buffed up"};
    /**
     * Second-choice effect texts; updateSecondaries acts on the '2' digit for indexes 1 (dodge), 3
     * (haste) and 4 (triple life).
     */
    private String[] specialization2value2 = {"", "Dodge increased by your dexterity and speed", "+180 Dexterity and Speed", "Haste increased by Speed", "Life increase +200%", "Spell chance +50%", "Fire and Ice damage increase by 40%", "+350 Dexterity and Speed", "+500 Dexterity and Speed", "Water buff +2x", "+750 Dexterity and Speed", "Water buff +2x", "Life +30%"};

    private String[] specialization3name = {"", "Wizard duelist", "Last mage standing", "Stable posture", "Overflowing mind", "Gaze of hell", "Wind and Earth", "Wisdom of ages", "Prodigy", "Wind catcher", "Source of magic", "Air pillar", "Sorcerer"};
    /**
     * Third-choice effect texts; updateSecondaries acts on the '3' digit for indexes 1 (magic
     * block) and 3 (balance).
     */
    private String[] specialization3value2 = {"", "Magic block increased by your inteligence", "+180 Intellect and Vitality", "Balance increased by Vitality and Toughness", "Spell damage +50%", "60% spell damage increase", "Wind and Earth damage increase by 40%", "+350 Intellect and Vitality", "+500 Intellect and Vitality", "Wind buff +2s", "+750 Intellect and Vitality", "Wind buff +2s", "Spell damage +20%"};

    /**
     * Profession texts indexed by character 0; the trailing comma adds no element, so there are
     * nine entries with index 0 empty.
     */
    private String[] mageprofessionname = {"", "Battle Mage", "Forest Seer", "Spell Dancer", "Illusionist", "Rune Breaker", "Grand Wizard", "Zapsassin", "Trickster",};
    /**
     * Matches levelUp, where professions 1 to 6 add 4 to the named stat on every level.
     */
    private String[] mageprofessionvalue1 = {"", "Strength bonus every level", "Vitality bonus every level", "Dexterity bonus every level", "Speed bonus every level", "Toughness bonus every level", "Inteligence bonus every level", "Critical +10%", "Dodge +10%"};
    /**
     * Matches the flat bonuses at the end of updateSecondaries, for example profession 4 adds 18
     * haste.
     */
    private String[] mageprofessionvalue2 = {"", "Parry +5%", "Balance +5%", "Dodge +5%", "Haste +18%", "Absorb +5%", "Magic Block +5%", "Accuracy +10%", "Magic Block +10%"};
    private int combocounter = 0;

    private int roundcount = 0;
    private int infotimer = 0;

    private int buffsactive = 0;
    private int firebuff = 0;
    private int waterbuff = 0;
    private int windbuff = 0;
    private int earthbuff = 0;
    private int combocount = 0;
    private int doublecombocount = 0;
    private int rubble = 0;
    private int catapult = 0;
    private int treasure = 0;
    private double tempvalueone = 0.0;
    private String tempvaluetwo = "";
    private int infspecone = 0;
    private int infspectwo = 0;
    private int infspecthree = 0;
    private int deathlordskilled = 0;
    private int gemlevel = 1;
    private int commonGoblin = 1;
    private int magicGoblin = 1;
    private int rareGoblin = 1;

    private int magicgoblinEffect = 0;
    private int commongoblinEffect = 0;
    private int raregoblinEffect = 0;
    private int tapbuff = 0;
    private int swordbuff = 0;

    private int spellbuff = 0;
    /**
     * Starts at 240 for a new instance; loadPlayer does not copy this field or tapstorm.
     */
    private int tapstormcooldown = 240;
    private int tapstorm = 0;

    /**
     * Starts at 1; loadPlayer copies it together with sorcerorreward.
     */
    private int sorceror = 1;
    private int sorcerorreward = 0;

    /**
     * Passive upgrades read by position 0 to 11 in the multiplier getters below; it stays null
     * until setPassives is called.
     */
    List<PassiveUpgrade> passives = null;


    public List<PassiveUpgrade> getPassives() {
        return passives;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up in every
     * multiplier.
     */
    public void setPassives(List<PassiveUpgrade> passives) {
        this.passives = passives;
    }

    /**
     * Index 0 passive: effect × value is a percent turned into a factor, so effect 5 and value 3
     * give 15% and a result of 1.15.
     */
    public double getPassivesTapMultiplier(){
       double tapmultiplier = getPassives().get(0).getEffect()*getPassives().get(0).getValue();
       tapmultiplier/=100.0;
        tapmultiplier++; //value 0 => 1
        return tapmultiplier;
    }
    /**
     * Index 1 passive; createCharacter and updateSecondaries multiply max HP by it before the +50.
     */
    public double getPassivesLifeMultiplier(){
       double lifemultiplier = getPassives().get(1).getEffect()*getPassives().get(1).getValue();
        lifemultiplier/=100.0;
        lifemultiplier++; //value 0 => 1
        return lifemultiplier;
    }
    /**
     * Index 2 passive, same percent-to-factor shape: effect 10 and value 2 give 1.2.
     */
    public double getPassivesSWORDDAMAGEMultiplier(){
       double swordmultiplier = getPassives().get(2).getEffect()*getPassives().get(2).getValue();
        swordmultiplier/=100.0;
        swordmultiplier++; //value 0 => 1
        return swordmultiplier;
    }
    /**
     * Index 3 passive, same percent-to-factor shape as the others.
     */
    public double getPassivesSPELLDAMAGEMultiplier(){
       double spellmultiplier = getPassives().get(3).getEffect()*getPassives().get(3).getValue();
        spellmultiplier/=100.0;
        spellmultiplier++;
        return spellmultiplier;
    }
    /**
     * Index 4 passive; specializationGold applies it last, so it scales every gold amount and gem
     * cost.
     */
    public double getPassivesGOLDINCOMEMultiplier(){
       double goldmultiplier = getPassives().get(4).getEffect()*getPassives().get(4).getValue();
        goldmultiplier/=100.0;
        goldmultiplier++;
        return goldmultiplier;
    }
    /**
     * Index 5 passive, same percent-to-factor shape.
     */
    public double getPassivesADDEDATTRIBUTESMultiplier(){
       double attributemultiplier = getPassives().get(5).getEffect()*getPassives().get(5).getValue();
        attributemultiplier/=100.0;
        attributemultiplier++;
        return attributemultiplier;
    }
    /**
     * Index 6 passive; updateSecondaries multiplies equipment armour by it before truncating to
     * int.
     */
    public double getPassivesINCREASEDARMORMultiplier(){
       double increasedarmormultiplier = getPassives().get(6).getEffect()*getPassives().get(6).getValue();
        increasedarmormultiplier/=100.0;
        increasedarmormultiplier++;
        return increasedarmormultiplier;
    }
    /**
     * Index 7 passive, returned as the raw product without the /100 and +1 step, so it is a plain
     * number from 0 up to 200: effect 4 and value 60 give 240, which becomes 200.
     */
    public double getPassivesFASTERCOOLDOWNSMultiplier(){
       double fastercooldownsmultiplier = getPassives().get(7).getEffect()*getPassives().get(7).getValue();
        fastercooldownsmultiplier = Math.min(fastercooldownsmultiplier,200); //capped at 200
        return fastercooldownsmultiplier;
    }
    /**
     * Index 8 passive, same percent-to-factor shape.
     */
    public double getPassivesCOMMONITEMVALUEMultiplier(){
       double commonmultiplier = getPassives().get(8).getEffect()*getPassives().get(8).getValue();
        commonmultiplier/=100.0;
        commonmultiplier++;
        return commonmultiplier;
    }
    /**
     * Index 9 passive, same percent-to-factor shape.
     */
    public double getPassivesMAGICITEMVALUEMultiplier(){
       double magicmultiplier = getPassives().get(9).getEffect()*getPassives().get(9).getValue();
        magicmultiplier/=100.0;
        magicmultiplier++;
        return magicmultiplier;
    }
    /**
     * Index 10 passive, same percent-to-factor shape.
     */
    public double getPassivesRAREITEMVALUEMultiplier(){
       double raremultiplier = getPassives().get(10).getEffect()*getPassives().get(10).getValue();
        raremultiplier/=100.0;
        raremultiplier++;
        return raremultiplier;
    }
    /**
     * Index 11 passive, the highest index read, so the list needs at least twelve entries.
     */
    public double getPassivesLEGENDARYITEMVALUEMultiplier(){
       double legendarymultiplier = getPassives().get(11).getEffect()*getPassives().get(11).getValue();
        legendarymultiplier/=100.0;
        legendarymultiplier++;
        return legendarymultiplier;
    }

    public int getSorcerorreward() {
        return sorcerorreward;
    }

    public void setSorcerorreward(int sorcerorreward) {
        this.sorcerorreward = sorcerorreward;
    }

    public int getTapstormcooldown() {
        return tapstormcooldown;
    }

    public void setTapstormcooldown(int tapstormcooldown) {
        this.tapstormcooldown = tapstormcooldown;
    }

    public int getTapstorm() {
        return tapstorm;
    }

    public void setTapstorm(int tapstorm) {
        this.tapstorm = tapstorm;
    }

    public int getSorceror() {
        return sorceror;
    }

    public void setSorceror(int sorceror) {
        this.sorceror = sorceror;
    }

    /**
     * Copies saved progress from another instance field by field. It leaves equipment totals,
     * buffs, passives, HP and the tapstorm fields untouched, and it does not rerun
     * updateSecondaries, so derived values keep their old numbers until that runs.
     */
    public void loadPlayer(PlayerCharacter selectedplayer) {
        this.setPlayerid(selectedplayer.getPlayerid());
        this.setLevel(selectedplayer.getLevel());
        this.setStrength(selectedplayer.getStrength());
        this.setVitality(selectedplayer.getVitality());
        this.setDexterity(selectedplayer.getDexterity());
        this.setSpeed(selectedplayer.getSpeed());
        this.setToughness(selectedplayer.getToughness());
        this.setInteligence(selectedplayer.getInteligence());
        this.setAreaLevel(selectedplayer.getAreaLevel());
        this.setAreaProgress(selectedplayer.getAreaProgress());
        this.setGold(selectedplayer.getGold());
        this.setSpecialization(selectedplayer.getSpecialization());
        this.setMobsKilled(selectedplayer.getMobsKilled());
        this.setMaxTower(selectedplayer.getMaxTower());
        this.setCommonFound(selectedplayer.getCommonFound());
        this.setMagicFound(selectedplayer.getMagicFound());
        this.setRareFound(selectedplayer.getRareFound());
        this.setLegendaryFound(selectedplayer.getLegendaryFound());
        this.setReincarnationCount(selectedplayer.getReincarnationCount());
        this.setSpellsResearched(selectedplayer.getSpellsResearched());
        this.setNormalKilled(selectedplayer.getNormalKilled());
        this.setDangerousKilled(selectedplayer.getDangerousKilled());
        this.setDeadlyKilled(selectedplayer.getDeadlyKilled());
        this.setLegendaryKilled(selectedplayer.getLegendaryKilled());
        this.setBossKilled(selectedplayer.getBossKilled());
        this.setPlayername(selectedplayer.getPlayername());
        this.setTotalgoldfound(selectedplayer.getTotalgoldfound());
        this.setPrestige(selectedplayer.getPrestige());
        this.setSpecialization2(selectedplayer.getSpecialization2());
        this.setSpecialization3(selectedplayer.getSpecialization3());
        this.setSleepbuff(selectedplayer.getSleepbuff());
        this.setBiggesthit(selectedplayer.getBiggesthit());
        this.setLastloggedin(selectedplayer.getLastloggedin());
        this.setMeeledamagedone(selectedplayer.getMeeledamagedone());
        this.setSpelldamagedone(selectedplayer.getSpelldamagedone());

        this.setCombocount(selectedplayer.getCombocount());
        this.setDoublecombocount(selectedplayer.getDoublecombocount());
        this.setRubble(selectedplayer.getRubble());
        this.setCatapult(selectedplayer.getCatapult());
        this.setTreasure(selectedplayer.getTreasure());
        this.setTempvalueone(selectedplayer.getTempvalueone());

        this.setTempvaluetwo(selectedplayer.getTempvaluetwo());
        this.setInfspecone(selectedplayer.getInfspecone());
        this.setInfspectwo(selectedplayer.getInfspectwo());
        this.setInfspecthree(selectedplayer.getInfspecthree());
        this.setDeathlordskilled(selectedplayer.getDeathlordskilled());
        this.setGemlevel(selectedplayer.getGemlevel());

        this.setCommonGoblin(selectedplayer.getCommonGoblin());
        this.setMagicGoblin(selectedplayer.getMagicGoblin());
        this.setRareGoblin(selectedplayer.getRareGoblin());

        this.setSorceror(selectedplayer.getSorceror());
        this.setSorcerorreward(selectedplayer.getSorcerorreward());
    }


    /**
     * Rolls a fresh character: each stat is a base plus a roll from 0 to 4×level−1. Random.nextInt
     * needs a positive bound, so level must be at least 1. At level 1 strength falls in 3..6,
     * vitality in 35..38 and intelligence in 2..5.
     */
    public void createCharacter(int level) {

        int range = level * 4;
        this.setStrength(rand.nextInt(range) + 3);
        this.setDexterity(rand.nextInt(range) + 3);
        // Vitality gets an extra 32 on top of the usual base of 3, giving new characters a larger
        // life pool.
        this.setVitality(rand.nextInt(range) + 3 + 32);

        this.setSpeed(rand.nextInt(range) + 3);
        this.setToughness(rand.nextInt(range) + 3);
        this.setInteligence(rand.nextInt(range) + 2);

        this.setLevel(level);
        // Equipment totals are read next as well, so any items already counted take part in the
        // first HP value.
        GlobalConfig gc = GlobalConfig.getInstance();

        int totalstats = this.getStrength() + this.getAllEqStrength() + this.getDexterity() + this.getAllEqDexterity() + this.getSpeed() + this.getAllEqSpeed() + this.getToughness() + this.getAllEqToughness() + this.getVitality() + this.getAllEqVitality() + this.getInteligence() + this.getAllEqInteligence();

        // HP = theformula(level) × 16 × (1 + allStats/1800 + vitality/300) × tier factor × life
        // passive + 50. With 1800 total stats and 300 vitality the bracket is 3. The Math.max
        // floors stop negative totals from pulling a term below 1/1800.
        this.setMaxhp(gc.theformula(this.getLevel()) * 16 * (1 + (Math.max(totalstats, 1) / 1800.0) + (Math.max(this.getVitality() + this.getAllEqVitality(), 1) / 300.0)) * specializationDmgLife() * getPassivesLifeMultiplier() + 50);

        // HP is filled from this first maximum, before updateSecondaries adds the life bonus and
        // specialization multipliers, so current and maximum HP can differ afterwards.
        this.setHp(this.getMaxhp());

        //calculating secondary stats
        this.updateSecondaries();
        this.setLastloggedin(System.currentTimeMillis());
    }


    /**
     * Raises one base stat by 1 using the index order 0 strength, 1 vitality, 2 dexterity, 3
     * speed, 4 toughness, 5 intelligence; other indexes do nothing, and derived values are not
     * recomputed here.
     */
    public void updateStat(int stat) {
        switch (stat) {

            case 0:
                this.setStrength(this.getStrength() + 1);
                break;
            case 1:
                this.setVitality(this.getVitality() + 1);
                break;
            case 2:
                this.setDexterity(this.getDexterity() + 1);
                break;
            case 3:
                this.setSpeed(this.getSpeed() + 1);
                break;
            case 4:
                this.setToughness(this.getToughness() + 1);
                break;
            case 5:
                this.setInteligence(this.getInteligence() + 1);
                break;
        }
    }

    /**
     * Asks the stats and secondaries adapters held by GlobalConfig to redraw; both must already be
     * set there.
     */
    public void updateStatsView() {
        GlobalConfig gc = GlobalConfig.getInstance();
        gc.getStatsAdapter().notifyDataSetChanged();
        gc.getSecondariesAdapter().notifyDataSetChanged();
    }

    /**
     * Same index order as updateStat, reading base values only; an unknown index returns 0.
     */
    public int getStat(int stat) {
        int value = 0;
        switch (stat) {
            case 0:
                value = this.getStrength();
                break;
            case 1:
                value = this.getVitality();
                break;
            case 2:
                value = this.getDexterity();
                break;
            case 3:
                value = this.getSpeed();
                break;
            case 4:
                value = this.getToughness();
                break;
            case 5:
                value = this.getInteligence();
                break;
        }
        return value;
    }

    /**
     * Same index order, reading equipment totals; an unknown index returns 0.
     */
    public int getEqStat(int stat) {
        int value = 0;
        switch (stat) {
            case 0:
                value = this.getAllEqStrength();
                break;
            case 1:
                value = this.getAllEqVitality();
                break;
            case 2:
                value = this.getAllEqDexterity();
                break;
            case 3:
                value = this.getAllEqSpeed();
                break;
            case 4:
                value = this.getAllEqToughness();
                break;
            case 5:
                value = this.getAllEqInteligence();
                break;
        }
        return value;
    }

    /**
     * Text for a secondary stat by index: 0 armour, 1 absorb, 2 haste, 3 dodge, 4 parry, 5
     * critical, 6 balance, 7 precision, 8 magic block. Block has no index, and any other value
     * gives an empty string.
     */
    public String getSecondaryStat(int stat) {
        String value = "";
        switch (stat) {
            case 0:
                value = String.valueOf(this.getArmour());
                break;
            case 1:
                value = String.valueOf(this.getAbsorb());
                break;
            case 2:
                value = String.valueOf(this.getHaste());
                break;
            case 3:
                value = String.valueOf(this.getDodge());
                break;
            case 4:
                value = String.valueOf(this.getParry());
                break;
            case 5:
                value = String.valueOf(this.getCritical());
                break;
            case 6:
                value = String.valueOf(this.getBalance());
                break;
            case 7:
                value = String.valueOf(this.getPrecision());
                break;
            case 8:
                value = String.valueOf(this.getMagicblock());
                break;
        }
        return value;
    }


    /**
     * Rebuilds every derived combat value from scratch, so it can be called again at any time
     * without stacking bonuses. The order is HP, then damage, then gated secondaries, then armour
     * before absorb (absorb reads armour), and the profession's flat bonuses go last so they add
     * to the final numbers.
     */
    public void updateSecondaries() {

        GlobalConfig gc = GlobalConfig.getInstance();
        // Reads characters up to index 6, so the specialization string needs at least seven
        // characters here.
        char[] spec = this.getSpecialization().toCharArray();

        int totalstats = this.getStrength() + this.getAllEqStrength() + this.getDexterity() + this.getAllEqDexterity() + this.getSpeed() + this.getAllEqSpeed() + this.getToughness() + this.getAllEqToughness() + this.getVitality() + this.getAllEqVitality() + this.getInteligence() + this.getAllEqInteligence();

        //damage
        double playermindmg;
        double playermaxdmg;
        // With no weapon damage the range starts from 1 and 2 rather than 0.
        playermindmg = Math.max(this.getAllEqMinDamage(), 1);
        playermaxdmg = Math.max(this.getAllEqMaxDamage(), 2);

        // Same HP formula as createCharacter, recomputed so that stat and equipment changes take
        // effect.
        this.setMaxhp(gc.theformula(this.getLevel()) * 16 * (1 + (Math.max(totalstats, 1) / 1800.0) + (Math.max(this.getVitality() + this.getAllEqVitality(), 1) / 300.0)) * specializationDmgLife() * getPassivesLifeMultiplier() + 50);
        // Item life bonus in percent: 25 gives ×1.25.
        this.setMaxhp(this.getMaxhp() * (1 + this.getAllEqLifeBonus() / 100.0));
        // Tier 4 second choice triples life, matching its "+200%" text.
        if (spec[4] == '2') this.setMaxhp(this.getMaxhp() * 3);
        // Each point of infspectwo compounds ×1.3, so 2 points give ×1.69.
        if (this.getInfspectwo()>0) this.setMaxhp(this.getMaxhp() * Math.pow(1.3, this.getInfspectwo()));

        // Min damage = 4 + 1.25×level + 0.12×strength + eqMin × (1 + allStats/1800 +
        // strength/400). At level 10, strength 100, 600 total stats and eqMin 10: 28.5 + 10 ×
        // 1.583 ≈ 44.3.
        this.setDamage(4 + (1.25 * this.getLevel()) + 0.12 * (Math.max(this.getStrength() + this.getAllEqStrength(), 1)) +
                playermindmg * (1 + (Math.max(totalstats, 1) / 1800.0) + (Math.max(this.getStrength() + this.getAllEqStrength(), 1) / 400.0)));
        // Max damage uses the same shape with a base of 6 and the equipment maximum.
        this.setMaxdamage(6 + (1.25 * this.getLevel()) + 0.12 * (Math.max(this.getStrength() + this.getAllEqStrength(), 1)) +
                playermaxdmg * (1 + (Math.max(totalstats, 1) / 1800.0) + (Math.max(this.getStrength() + this.getAllEqStrength(), 1) / 400.0)));

        // Item damage bonus is in percent, and the tier factor is the same one used for life.
        this.setDamage(this.getDamage() * (1 + (this.getAllEqDamageBonus() / 100.0))*specializationDmgLife());
        this.setMaxdamage(this.getMaxdamage() * (1 + (this.getAllEqDamageBonus() / 100.0))*specializationDmgLife());
        // Tier 4 first choice, the sword specialization, gives ×1.5 on both ends of the range.
        if (spec[4]=='1') {this.setDamage(this.getDamage()*1.5); this.setMaxdamage(this.getMaxdamage()*1.5);}
        // Each point of infspecone compounds ×1.12: 3 points give about ×1.405.
        if (this.getInfspecone()>0) {this.setDamage(this.getDamage()*Math.pow(1.12,this.getInfspecone())); this.setMaxdamage(this.getMaxdamage()*Math.pow(1.12,this.getInfspecone()));}

        // The sword buff is read from the player held by GlobalConfig, not from this instance's
        // own field, and it triples the range while positive.
        if (gc.getPlayer().getSwordbuff()>0) {this.setDamage(this.getDamage() * 3); this.setMaxdamage(this.getMaxdamage() * 3);}


        // Reset before each gated stat so that, without its specialization digit, the stat's input
        // is 0 and only equipment adds to it.
        double secondaryvalue = 0;
        //haste
        if (spec[3] == '2') secondaryvalue = Math.max(this.getSpeed() + this.getAllEqSpeed(), 1 * 10);
        // Speed total floored at 10 when tier 3 second choice is set; the converted value is
        // multiplied by 4 before equipment haste is added.
        this.setHaste(calculateSecondaryValue(secondaryvalue) * 4 + this.getAllEqHaste());
        //dodge
        secondaryvalue = 0;
        if (spec[1] == '2')
            secondaryvalue = Math.max((this.getDexterity() + this.getAllEqDexterity()) * 0.7 + (this.getSpeed() + this.getAllEqSpeed()) * 0.3, 1 * 10);
        // Input is 0.7×dexterity + 0.3×speed when tier 1 second choice is set: dexterity 100 and
        // speed 50 give 85.
        this.setDodge(calculateSecondaryValue(secondaryvalue) + this.getAllEqDodge());
        //parry
        secondaryvalue = 0;
        if (spec[1] == '1')
            secondaryvalue = Math.max((this.getStrength() + this.getAllEqStrength()) * 0.6 + (this.getDexterity() + this.getAllEqDexterity()) * 0.3, 1 * 10);
        // Input is 0.6×strength + 0.3×dexterity, gated on tier 1 first choice.
        this.setParry(calculateSecondaryValue(secondaryvalue) + this.getAllEqParry());
        //critical
        secondaryvalue = 0;
        if (spec[3] == '1')
            secondaryvalue = Math.max((this.getDexterity() + this.getAllEqDexterity()) * 0.3 + (this.getSpeed() + this.getAllEqSpeed()) * 0.1, 1 * 10);
        // The +5 goes into the input before conversion, so tier 6 first choice alone gives an
        // input of 5.
        if (spec[6] == '1') secondaryvalue += 5;
        // Conversion is done by the inherited calculateSecondaryValue; equipment critical is added
        // to its result.
        this.setCritical(calculateSecondaryValue(secondaryvalue) + this.getAllEqCritical());
        //balance
        secondaryvalue = 0;
        if (spec[3] == '3')
            secondaryvalue = Math.max((this.getVitality() + this.getAllEqVitality()) * 0.3 + (this.getToughness() + this.getAllEqToughness()) * 0.15, 1 * 10);
        // Input is 0.3×vitality + 0.15×toughness, gated on tier 3 third choice.
        this.setBalance(calculateSecondaryValue(secondaryvalue) + this.getAllEqBalance());
        //precision
        secondaryvalue = Math.max((this.getStrength() + this.getAllEqStrength()) * 0.2 + (this.getDexterity() + this.getAllEqDexterity()) * 0.3, 1 * 10);
        // Precision, like absorb below, is computed with no specialization check: 0.2×strength +
        // 0.3×dexterity, floored at 10.
        this.setPrecision(calculateSecondaryValue(secondaryvalue) + this.getAllEqPrecision());
        //magicblock
        secondaryvalue = 0;
        if (spec[1] == '3')
            secondaryvalue = Math.max((this.getInteligence() + this.getAllEqInteligence()) * 0.6, 1 * 10);
        // Input is 0.6×intelligence floored at 10, gated on tier 1 third choice.
        this.setMagicblock(calculateSecondaryValue(secondaryvalue) + this.getAllEqMagicBlock());
        //armour
        secondaryvalue = this.getAllEqArmour();

        // Armour comes only from equipment, scaled by the armour passive: 150 × 1.2 = 180.
        secondaryvalue*=getPassivesINCREASEDARMORMultiplier();
        // The int cast truncates, so 180.9 becomes 180.
        this.setArmour((int) secondaryvalue);
        //absorb
        secondaryvalue = Math.max((this.getToughness() + this.getAllEqToughness()) / 2.0 + this.getArmour() / 3.0, 1 * 10);
        // Absorb input is toughness/2 + armour/3 floored at 10, which is why armour must be set
        // first: toughness 40 and armour 180 give 80.
        this.setAbsorb(calculateSecondaryValue(secondaryvalue) + this.getAllEqAbsorb());


        // Profession flat bonuses matching mageprofessionvalue2; only one branch runs, and
        // professions 7 and 8 each add two +10 bonuses.
        if (spec[0] == '1') this.setParry(this.getParry() + 5);
        else if (spec[0] == '2') this.setBalance(this.getBalance() + 5);
        else if (spec[0] == '3') this.setDodge(this.getDodge() + 5);
        else if (spec[0] == '4') this.setHaste(this.getHaste() + 18);
        else if (spec[0] == '5') this.setAbsorb(this.getAbsorb() + 5);
        else if (spec[0] == '6') this.setMagicblock(this.getMagicblock() + 5);
        else if (spec[0] == '7') {
            this.setCritical(this.getCritical() + 10);
            this.setPrecision(this.getPrecision() + 10);
        } else if (spec[0] == '8') {
            this.setDodge(this.getDodge() + 10);
            this.setMagicblock(this.getMagicblock() + 10);
        }

        // Redraws the secondaries list, so GlobalConfig must already hold that adapter whenever
        // this runs, including from equipItem and createCharacter.
        gc.getSecondariesAdapter().notifyDataSetChanged();
    }


    public int getAllEqStrength() {
        return allEqStrength;
    }

    public void setAllEqStrength(int allEqStrength) {
        this.allEqStrength = allEqStrength;
    }

    public int getAllEqVitality() {
        return allEqVitality;
    }

    public void setAllEqVitality(int allEqVitality) {
        this.allEqVitality = allEqVitality;
    }

    public int getAllEqDexterity() {
        return allEqDexterity;
    }

    public void setAllEqDexterity(int allEqDexterity) {
        this.allEqDexterity = allEqDexterity;
    }

    public int getAllEqSpeed() {
        return allEqSpeed;
    }

    public void setAllEqSpeed(int allEqSpeed) {
        this.allEqSpeed = allEqSpeed;
    }

    public int getAllEqToughness() {
        return allEqToughness;
    }

    public void setAllEqToughness(int allEqToughness) {
        this.allEqToughness = allEqToughness;
    }

    public int getAllEqInteligence() {
        return allEqInteligence;
    }

    public void setAllEqInteligence(int allEqInteligence) {
        this.allEqInteligence = allEqInteligence;
    }

    public double getAllEqMinDamage() {
        return allEqMinDamage;
    }

    public void setAllEqMinDamage(double allEqMinDamage) {
        this.allEqMinDamage = allEqMinDamage;
    }

    public double getAllEqMaxDamage() {
        return allEqMaxDamage;
    }

    public void setAllEqMaxDamage(double allEqMaxDamage) {
        this.allEqMaxDamage = allEqMaxDamage;
    }

    public int getAllEqArmour() {
        return allEqArmour;
    }

    public void setAllEqArmour(int allEqArmour) {
        this.allEqArmour = allEqArmour;
    }

    public int getAllEqAbsorb() {
        return allEqAbsorb;
    }

    public void setAllEqAbsorb(int allEqAbsorb) {
        this.allEqAbsorb = allEqAbsorb;
    }

    public int getAllEqHaste() {
        return allEqHaste;
    }

    public void setAllEqHaste(int allEqHaste) {
        this.allEqHaste = allEqHaste;
    }

    public int getAllEqDodge() {
        return allEqDodge;
    }

    public void setAllEqDodge(int allEqDodge) {
        this.allEqDodge = allEqDodge;
    }

    public int getAllEqParry() {
        return allEqParry;
    }

    public void setAllEqParry(int allEqParry) {
        this.allEqParry = allEqParry;
    }

    public int getAllEqCritical() {
        return allEqCritical;
    }

    public void setAllEqCritical(int allEqCritical) {
        this.allEqCritical = allEqCritical;
    }

    public int getAllEqBalance() {
        return allEqBalance;
    }

    public void setAllEqBalance(int allEqBalance) {
        this.allEqBalance = allEqBalance;
    }

    public int getAllEqPrecision() {
        return allEqPrecision;
    }

    public void setAllEqPrecision(int allEqPrecision) {
        this.allEqPrecision = allEqPrecision;
    }

    public int getAllEqBlock() {
        return allEqBlock;
    }

    public void setAllEqBlock(int allEqBlock) {
        this.allEqBlock = allEqBlock;
    }

    public int getAllEqMagicBlock() {
        return allEqMagicBlock;
    }

    public void setAllEqMagicBlock(int allEqMagicBlock) {
        this.allEqMagicBlock = allEqMagicBlock;
    }

    public int getAllEqDamageBonus() {
        return allEqDamageBonus;
    }

    public void setAllEqDamageBonus(int allEqDamageBonus) {
        this.allEqDamageBonus = allEqDamageBonus;
    }

    public double getAllEqGoldBonus() {
        return this.allEqGoldBonus;
    }

    /**
     * Both infinities are stored as positive Double.MAX_VALUE; NaN is stored unchanged.
     */
    public void setAllEqGoldBonus(double allEqGoldBonus) {
        if (Double.isInfinite(allEqGoldBonus)) {
            this.allEqGoldBonus = Double.MAX_VALUE;
        } else {
            this.allEqGoldBonus = allEqGoldBonus;
        }
    }

    public int getAllEqLifeBonus() {
        return allEqLifeBonus;
    }

    public void setAllEqLifeBonus(int allEqLifeBonus) {
        this.allEqLifeBonus = allEqLifeBonus;
    }

    public int getAllEqSpellBonus() {
        return allEqSpellBonus;
    }

    public void setAllEqSpellBonus(int allEqSpellBonus) {
        this.allEqSpellBonus = allEqSpellBonus;
    }

    public int getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }

    public int getAreaProgress() {
        return areaProgress;
    }

    public void setAreaProgress(int areaProgress) {
        this.areaProgress = areaProgress;
    }

    public int getSpellinorder() {
        return spellinorder;
    }

    public void setSpellinorder(int spellinorder) {
        this.spellinorder = spellinorder;
    }

    public double getGold() {
        return gold;
    }

    /**
     * Same clamp as the gold bonus, so gold stays finite even after huge rewards.
     */
    public void setGold(double gold) {
        if (Double.isInfinite(gold))
            this.gold = Double.MAX_VALUE;
        else
            this.gold = gold;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public int getMobsKilled() {
        return mobsKilled;
    }

    public void setMobsKilled(int mobsKilled) {
        this.mobsKilled = mobsKilled;
    }

    public int getMaxTower() {
        return maxTower;
    }

    public void setMaxTower(int maxTower) {
        this.maxTower = maxTower;
    }

    public int getCommonFound() {
        return commonFound;
    }

    public void setCommonFound(int commonFound) {
        this.commonFound = commonFound;
    }

    public int getMagicFound() {
        return magicFound;
    }

    public void setMagicFound(int magicFound) {
        this.magicFound = magicFound;
    }

    public int getRareFound() {
        return rareFound;
    }

    public void setRareFound(int rareFound) {
        this.rareFound = rareFound;
    }

    public int getLegendaryFound() {
        return legendaryFound;
    }

    public void setLegendaryFound(int legendaryFound) {
        this.legendaryFound = legendaryFound;
    }

    public int getReincarnationCount() {
        return reincarnationCount;
    }

    public void setReincarnationCount(int reincarnationCount) {
        this.reincarnationCount = reincarnationCount;
    }

    public int getSpellsResearched() {
        return spellsResearched;
    }

    public void setSpellsResearched(int spellsResearched) {
        this.spellsResearched = spellsResearched;
    }

    public int getNormalKilled() {
        return normalKilled;
    }

    public void setNormalKilled(int normalKilled) {
        this.normalKilled = normalKilled;
    }

    public int getDangerousKilled() {
        return dangerousKilled;
    }

    public void setDangerousKilled(int dangerousKilled) {
        this.dangerousKilled = dangerousKilled;
    }

    public int getDeadlyKilled() {
        return deadlyKilled;
    }

    public void setDeadlyKilled(int deadlyKilled) {
        this.deadlyKilled = deadlyKilled;
    }

    public int getLegendaryKilled() {
        return legendaryKilled;
    }

    public void setLegendaryKilled(int legendaryKilled) {
        this.legendaryKilled = legendaryKilled;
    }

    public int getBossKilled() {
        return bossKilled;
    }

    public void setBossKilled(int bossKilled) {
        this.bossKilled = bossKilled;
    }

    public int getDeathlordskilled() {
        return deathlordskilled;
    }

    public void setDeathlordskilled(int deathlordskilled) {
        this.deathlordskilled = deathlordskilled;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public double getTotalgoldfound() {
        return totalgoldfound;
    }

    /**
     * Same clamp; getPrestigeTotal and generateGold depend on this total.
     */
    public void setTotalgoldfound(double totalgoldfound) {
        if (Double.isInfinite(totalgoldfound)) {
            this.totalgoldfound = Double.MAX_VALUE;
        } else {
            this.totalgoldfound = totalgoldfound;
        }
    }

    public double getPrestige() {
        return prestige;
    }

    public void setPrestige(double prestige) {
        this.prestige = prestige;
    }

    public String getSpecialization2() {
        return specialization2;
    }

    public void setSpecialization2(String specialization2) {
        this.specialization2 = specialization2;
    }

    public String getSpecialization3() {
        return specialization3;
    }

    public void setSpecialization3(String specialization3) {
        this.specialization3 = specialization3;
    }

    public String getSleepbuff() {
        return sleepbuff;
    }

    public void setSleepbuff(String sleepbuff) {
        this.sleepbuff = sleepbuff;
    }

    public Double getBiggesthit() {
        return biggesthit;
    }

    /**
     * Unboxing for the infinity check throws NullPointerException on a null argument.
     */
    public void setBiggesthit(Double biggesthit) {
        if (Double.isInfinite(biggesthit)) {
            this.biggesthit = Double.MAX_VALUE;
        } else {
            this.biggesthit = biggesthit;
        }
    }

    public long getLastloggedin() {
        return lastloggedin;
    }

    public void setLastloggedin(long lastloggedin) {
        this.lastloggedin = lastloggedin;
    }

    public double getMeeledamagedone() {
        return meeledamagedone;
    }

    /**
     * Same clamp as gold for the melee damage counter.
     */
    public void setMeeledamagedone(double meeledamagedone) {
        if (Double.isInfinite(meeledamagedone)) {
            this.meeledamagedone = Double.MAX_VALUE;
        } else {
            this.meeledamagedone = meeledamagedone;
        }
    }

    public double getSpelldamagedone() {
        return spelldamagedone;
    }

    /**
     * Same clamp for the spell damage counter.
     */
    public void setSpelldamagedone(double spelldamagedone) {
        if (Double.isInfinite(spelldamagedone)) {
            this.spelldamagedone = Double.MAX_VALUE;
        } else {
            this.spelldamagedone = spelldamagedone;
        }
    }

    /**
     * Adds each nonzero item field to its running total, then rebuilds derived values once at the
     * end. The zero checks only skip no-op calls.
     */
    public void equipItem(Item item) {
        if (item.getStrength() != 0) this.setAllEqStrength(this.getAllEqStrength() + item.getStrength());
        if (item.getVitality() != 0) this.setAllEqVitality(this.getAllEqVitality() + item.getVitality());
        if (item.getDexterity() != 0) this.setAllEqDexterity(this.getAllEqDexterity() + item.getDexterity());
        if (item.getSpeed() != 0) this.setAllEqSpeed(this.getAllEqSpeed() + item.getSpeed());
        if (item.getToughness() != 0) this.setAllEqToughness(this.getAllEqToughness() + item.getToughness());
        if (item.getInteligence() != 0) this.setAllEqInteligence(this.getAllEqInteligence() + item.getInteligence());

        if (item.getDamage() != 0) this.setAllEqMinDamage(this.getAllEqMinDamage() + item.getDamage());
        if (item.getMaxdamage() != 0) this.setAllEqMaxDamage(this.getAllEqMaxDamage() + item.getMaxdamage());

        if (item.getArmour() != 0) this.setAllEqArmour(this.getAllEqArmour() + item.getArmour());
        if (item.getAbsorb() != 0) this.setAllEqAbsorb(this.getAllEqAbsorb() + item.getAbsorb());
        if (item.getHaste() != 0) this.setAllEqHaste(this.getAllEqHaste() + item.getHaste());
        if (item.getDodge() != 0) this.setAllEqDodge(this.getAllEqDodge() + item.getDodge());
        if (item.getParry() != 0) this.setAllEqParry(this.getAllEqParry() + item.getParry());
        if (item.getCritical() != 0) this.setAllEqCritical(this.getAllEqCritical() + item.getCritical());
        if (item.getBalance() != 0) this.setAllEqBalance(this.getAllEqBalance() + item.getBalance());
        if (item.getPrecision() != 0) this.setAllEqPrecision(this.getAllEqPrecision() + item.getPrecision());
        if (item.getBlock() != 0) this.setAllEqBlock(this.getAllEqBlock() + item.getBlock());
        if (item.getMagicblock() != 0) this.setAllEqMagicBlock(this.getAllEqMagicBlock() + item.getMagicblock());

        if (item.getDamagebonus() != 0) this.setAllEqDamageBonus(this.getAllEqDamageBonus() + item.getDamagebonus());
        // Goes through the clamping setter, so an infinite sum is stored as Double.MAX_VALUE.
        if (item.getGoldbonus() != 0) this.setAllEqGoldBonus(this.getAllEqGoldBonus() + item.getGoldbonus());
        if (item.getLifebonus() != 0) this.setAllEqLifeBonus(this.getAllEqLifeBonus() + item.getLifebonus());
        if (item.getSpellbonus() != 0) this.setAllEqSpellBonus(this.getAllEqSpellBonus() + item.getSpellbonus());

        // Without this call, HP, damage and secondaries would still show the old equipment.
        this.updateSecondaries();
    }


    /**
     * Exact mirror of equipItem; equipping and then unequipping the same item restores integer
     * totals exactly, while double totals can differ by rounding.
     */
    public void unequipItem(Item item) {
        if (item.getStrength() != 0) this.setAllEqStrength(this.getAllEqStrength() - item.getStrength());
        if (item.getVitality() != 0) this.setAllEqVitality(this.getAllEqVitality() - item.getVitality());
        if (item.getDexterity() != 0) this.setAllEqDexterity(this.getAllEqDexterity() - item.getDexterity());
        if (item.getSpeed() != 0) this.setAllEqSpeed(this.getAllEqSpeed() - item.getSpeed());
        if (item.getToughness() != 0) this.setAllEqToughness(this.getAllEqToughness() - item.getToughness());
        if (item.getInteligence() != 0) this.setAllEqInteligence(this.getAllEqInteligence() - item.getInteligence());

        if (item.getDamage() != 0) this.setAllEqMinDamage(this.getAllEqMinDamage() - item.getDamage());
        if (item.getMaxdamage() != 0) this.setAllEqMaxDamage(this.getAllEqMaxDamage() - item.getMaxdamage());

        if (item.getArmour() != 0) this.setAllEqArmour(this.getAllEqArmour() - item.getArmour());
        if (item.getAbsorb() != 0) this.setAllEqAbsorb(this.getAllEqAbsorb() - item.getAbsorb());
        if (item.getHaste() != 0) this.setAllEqHaste(this.getAllEqHaste() - item.getHaste());
        if (item.getDodge() != 0) this.setAllEqDodge(this.getAllEqDodge() - item.getDodge());
        if (item.getParry() != 0) this.setAllEqParry(this.getAllEqParry() - item.getParry());
        if (item.getCritical() != 0) this.setAllEqCritical(this.getAllEqCritical() - item.getCritical());
        if (item.getBalance() != 0) this.setAllEqBalance(this.getAllEqBalance() - item.getBalance());
        if (item.getPrecision() != 0) this.setAllEqPrecision(this.getAllEqPrecision() - item.getPrecision());
        if (item.getBlock() != 0) this.setAllEqBlock(this.getAllEqBlock() - item.getBlock());
        if (item.getMagicblock() != 0) this.setAllEqMagicBlock(this.getAllEqMagicBlock() - item.getMagicblock());

        if (item.getDamagebonus() != 0) this.setAllEqDamageBonus(this.getAllEqDamageBonus() - item.getDamagebonus());
        if (item.getGoldbonus() != 0) this.setAllEqGoldBonus(this.getAllEqGoldBonus() - item.getGoldbonus());
        if (item.getLifebonus() != 0) this.setAllEqLifeBonus(this.getAllEqLifeBonus() - item.getLifebonus());
        if (item.getSpellbonus() != 0) this.setAllEqSpellBonus(this.getAllEqSpellBonus() - item.getSpellbonus());

        this.updateSecondaries();
    }

    /**
     * Cost grows 8% per level: 40 × 1.08^10 ≈ 86.4 at level 10. The power overflows to infinity
     * only past roughly level 9200, which is then returned as MAX_VALUE.
     */
    public double getLevelCost() {
        double levelcost = 40 * Math.pow(1.08, this.getLevel());
        if (Double.isInfinite(levelcost))
            return Double.MAX_VALUE;
        else
            return levelcost;
    }

    /**
     * Spreads 8 single points over the six stats, each chosen uniformly by nextInt(6). It neither
     * raises the level field nor recomputes derived values.
     */
    public void levelUp() {
        int repeat = 8;
        while (repeat>0) { //+8 stats on level up
            repeat--;
            switch (rand.nextInt(6)) {
                case 0:
                    this.setStrength(this.getStrength() + 1);
                    break;
                case 1:
                    this.setVitality(this.getVitality() + 1);
                    break;
                case 2:
                    this.setDexterity(this.getDexterity() + 1);
                    break;
                case 3:
                    this.setSpeed(this.getSpeed() + 1);
                    break;
                case 4:
                    this.setToughness(this.getToughness() + 1);
                    break;
                case 5:
                    this.setInteligence(this.getInteligence() + 1);
                    break;
            }
        }

        char[] spec = this.getSpecialization().toCharArray();
        // Professions 1 to 6 add 4 more to their matching stat each level, as their texts say; 7,
        // 8 and '0' add nothing.
        if (spec[0] == '1') this.setStrength(this.getStrength() + 4);
        else if (spec[0] == '2') this.setVitality(this.getVitality() + 4);
        else if (spec[0] == '3') this.setDexterity(this.getDexterity() + 4);
        else if (spec[0] == '4') this.setSpeed(this.getSpeed() + 4);
        else if (spec[0] == '5') this.setToughness(this.getToughness() + 4);
        else if (spec[0] == '6') this.setInteligence(this.getInteligence() + 4);
    }

    /**
     * Prestige = 375 × √(total gold / 10⁷): 10⁷ gold gives 375 and 10⁹ gives 3750.
     */
    public double getPrestigeTotal() {
        return Math.sqrt(this.getTotalgoldfound() / (Math.pow(10, 7))) * 375;
    }

    public String[] getSpecialization1name() {
        return specialization1name;
    }

    public void setSpecialization1name(String[] specialization1name) {
        this.specialization1name = specialization1name;
    }

    public String[] getSpecialization1value1() {
        return specialization1value1;
    }

    public void setSpecialization1value1(String[] specialization1value1) {
        this.specialization1value1 = specialization1value1;
    }

    public String[] getSpecialization1value2() {
        return specialization1value2;
    }

    public void setSpecialization1value2(String[] specialization1value2) {
        this.specialization1value2 = specialization1value2;
    }

    public String[] getSpecialization2name() {
        return specialization2name;
    }

    public void setSpecialization2name(String[] specialization2name) {
        this.specialization2name = specialization2name;
    }

    public String[] getSpecialization2value2() {
        return specialization2value2;
    }

    public void setSpecialization2value2(String[] specialization2value2) {
        this.specialization2value2 = specialization2value2;
    }

    public String[] getSpecialization3name() {
        return specialization3name;
    }

    public void setSpecialization3name(String[] specialization3name) {
        this.specialization3name = specialization3name;
    }

    public String[] getSpecialization3value2() {
        return specialization3value2;
    }

    public void setSpecialization3value2(String[] specialization3value2) {
        this.specialization3value2 = specialization3value2;
    }

    public String[] getMageprofessionname() {
        return mageprofessionname;
    }

    public void setMageprofessionname(String[] mageprofessionname) {
        this.mageprofessionname = mageprofessionname;
    }

    public String[] getMageprofessionvalue1() {
        return mageprofessionvalue1;
    }

    public void setMageprofessionvalue1(String[] mageprofessionvalue1) {
        this.mageprofessionvalue1 = mageprofessionvalue1;
    }

    public String[] getMageprofessionvalue2() {
        return mageprofessionvalue2;
    }

    public void setMageprofessionvalue2(String[] mageprofessionvalue2) {
        this.mageprofessionvalue2 = mageprofessionvalue2;
    }

    public int getCombocounter() {
        return combocounter;
    }

    public void setCombocounter(int combocounter) {
        this.combocounter = combocounter;
    }

    public int getRoundcount() {
        return roundcount;
    }

    public void setRoundcount(int roundcount) {
        this.roundcount = roundcount;
    }

    public int getInfotimer() {
        return infotimer;
    }

    public void setInfotimer(int infotimer) {
        this.infotimer = infotimer;
    }

    public int getBuffsactive() {
        return buffsactive;
    }

    public void setBuffsactive(int buffsactive) {
        this.buffsactive = buffsactive;
    }

    public int getFirebuff() {
        return firebuff;
    }

    public void setFirebuff(int firebuff) {
        this.firebuff = firebuff;
    }

    public int getWaterbuff() {
        return waterbuff;
    }

    public void setWaterbuff(int waterbuff) {
        this.waterbuff = waterbuff;
    }

    public int getWindbuff() {
        return windbuff;
    }

    public void setWindbuff(int windbuff) {
        this.windbuff = windbuff;
    }

    public int getEarthbuff() {
        return earthbuff;
    }

    public void setEarthbuff(int earthbuff) {
        this.earthbuff = earthbuff;
    }

    public int getTapbuff() {
        return tapbuff;
    }

    public void setTapbuff(int tapbuff) {
        this.tapbuff = tapbuff;
    }

    public int getSwordbuff() {
        return swordbuff;
    }

    public void setSwordbuff(int swordbuff) {
        this.swordbuff = swordbuff;
    }

    public int getSpellbuff() {
        return spellbuff;
    }

    public void setSpellbuff(int spellbuff) {
        this.spellbuff = spellbuff;
    }

    public int getCombocount() {
        return combocount;
    }

    public void setCombocount(int combocount) {
        this.combocount = combocount;
    }

    public int getDoublecombocount() {
        return doublecombocount;
    }

    public void setDoublecombocount(int doublecombocount) {
        this.doublecombocount = doublecombocount;
    }

    public int getRubble() {
        return rubble;
    }

    public void setRubble(int rubble) {
        this.rubble = rubble;
    }

    public int getCatapult() {
        return catapult;
    }

    public void setCatapult(int catapult) {
        this.catapult = catapult;
    }

    public int getTreasure() {
        return treasure;
    }

    public void setTreasure(int treasure) {
        this.treasure = treasure;
    }

    public double getTempvalueone() {
        return tempvalueone;
    }

    public void setTempvalueone(double tempvalueone) {
        this.tempvalueone = tempvalueone;
    }

    public String getTempvaluetwo() {
        return tempvaluetwo;
    }

    public void setTempvaluetwo(String tempvaluetwo) {
        this.tempvaluetwo = tempvaluetwo;
    }

    public int getInfspecone() {
        return infspecone;
    }

    public void setInfspecone(int infspecone) {
        this.infspecone = infspecone;
    }

    public int getInfspectwo() {
        return infspectwo;
    }

    public void setInfspectwo(int infspectwo) {
        this.infspectwo = infspectwo;
    }

    public int getInfspecthree() {
        return infspecthree;
    }

    public void setInfspecthree(int infspecthree) {
        this.infspecthree = infspecthree;
    }

    public int getGemlevel() {
        return gemlevel;
    }

    public void setGemlevel(int gemlevel) {
        this.gemlevel = gemlevel;
    }

    public int getCommonGoblin() {
        return commonGoblin;
    }

    public void setCommonGoblin(int commonGoblin) {
        this.commonGoblin = commonGoblin;
    }

    public int getMagicGoblin() {
        return magicGoblin;
    }

    public void setMagicGoblin(int magicGoblin) {
        this.magicGoblin = magicGoblin;
    }

    public int getRareGoblin() {
        return rareGoblin;
    }

    public void setRareGoblin(int rareGoblin) {
        this.rareGoblin = rareGoblin;
    }

    public int getMagicgoblinEffect() {
        return magicgoblinEffect;
    }

    public void setMagicgoblinEffect(int magicgoblinEffect) {
        this.magicgoblinEffect = magicgoblinEffect;
    }

    public int getCommongoblinEffect() {
        return commongoblinEffect;
    }

    public void setCommongoblinEffect(int commongoblinEffect) {
        this.commongoblinEffect = commongoblinEffect;
    }

    public int getRaregoblinEffect() {
        return raregoblinEffect;
    }

    public void setRaregoblinEffect(int raregoblinEffect) {
        this.raregoblinEffect = raregoblinEffect;
    }

    /**
     * Only the highest tier from 6 down to 1 that is not '0' counts; the factors are not
     * multiplied together. Each step is about the previous one times 1.10 or 1.15, for example
     * 1.26 ≈ 1.10 × 1.15.
     */
    public double specializationDmgLife() {
        char[] spec = this.getSpecialization().toCharArray();
        if (spec[6] != '0') return 1.93;
        else if (spec[5] != '0') return 1.76;
        else if (spec[4] != '0') return 1.53;
        else if (spec[3] != '0') return 1.39;
        else if (spec[2] != '0') return 1.26;
        else if (spec[1] != '0') return 1.10;
        else return 1;
    }


    /**
     * Only the highest chosen tier from 11 down to 1 sets the base multiplier. Steps are ×2 or
     * ×2.5 through tier 6, then ×3 per tier, for example 100, 300, 900.
     */
    public double specializationGold() {

        char[] spec = this.getSpecialization().toCharArray();
        double multiplier = 1;
        if (spec[11] != '0') multiplier = 24300;
        else if (spec[10] != '0') multiplier = 8100;
        else if (spec[9] != '0') multiplier = 2700;
        else if (spec[8] != '0') multiplier = 900;
        else if (spec[7] != '0') multiplier = 300;
        else if (spec[6] != '0') multiplier = 100;
        else if (spec[5] != '0') multiplier = 50;
        else if (spec[4] != '0') multiplier = 20;
        else if (spec[3] != '0') multiplier = 10;
        else if (spec[2] != '0') multiplier = 5;
        else if (spec[1] != '0') multiplier = 2;

        // Every point in the three inf counters doubles gold: tier 7 with 3 points gives 300 × 8 =
        // 2400.
        if ((getInfspecone() + getInfspectwo() + getInfspecthree())>0) multiplier=multiplier*Math.pow(2,(getInfspecone() + getInfspectwo() + getInfspecthree()));

        multiplier*=getPassivesGOLDINCOMEMultiplier();
        return multiplier;

    }

    /**
     * base × specialization gold × (1 + gold bonus/100): 10 × 20 × 1.5 = 300.
     */
    public double goldwithbonus(Double basehighgold) {
        return (basehighgold * specializationGold() * (1 + (this.getAllEqGoldBonus() / 100.0)));
    }

    public double getrubbleloot() {
        return getrubbleloot(this.getRubble());
    }

    /**
     * (rubblelevel + 119) / 40 is integer division done before the cast, so the last factor moves
     * in whole steps: level 0 gives 2 and 18612, level 1 gives 3 and 28341.
     */
    public double getrubbleloot(int rubblelevel) {
        return (1.5 * rubblelevel + 99) * 94 * (double) ((rubblelevel + 119) / 40);
    }

    public double getrubblecost() {
        return getrubblecost(this.getRubble());
    }

    /**
     * Level is shifted by 100 before the 8% growth, so level 0 already costs 48 × 1.08^100.
     */
    public double getrubblecost(int rubblelevel) {
        return 48 * Math.pow(1.08, rubblelevel + 100);
    }

    public double getcatapultcost() {
        return getcatapultcost(this.getCatapult());
    }

    /**
     * Each catapult level multiplies cost by 1.14^30, about 51.
     */
    public double getcatapultcost(int catapultlevel) {
        return 34 * Math.pow(1.14, (catapultlevel * 30 + 60));
    }

    public double gettreasurecost() {
        return gettreasurecost(this.getTreasure());
    }

    /**
     * Each treasure level multiplies cost by 1.10^3 = 1.331.
     */
    public double gettreasurecost(int treasurelevel) {
        return 25 * Math.pow(1.10, (treasurelevel * 3 + 80));
    }

    /**
     * level×40/40 is int arithmetic equal to level, so cost = 2800 × level² × specialization gold
     * × gold-bonus factor: level 2 with no bonuses costs 11200.
     */
    public double getGemCost(int level) {
        return 70*(level*40*specializationGold()*(1 + (this.getAllEqGoldBonus() / 100.0))*(level*40/40));
    }

    public double getcommongoblintcost() {
        return getcommongoblintcost(this.getCommonGoblin());
    }

    /**
     * Each common goblin level multiplies cost by 1.14^12, about 4.82.
     */
    public double getcommongoblintcost(int commongoblinlevel) {
        return 245 * Math.pow(1.14, (commongoblinlevel * 12 + 10));
    }

    public double getmagicgoblintcost() {
        return getmagicgoblintcost(this.getMagicGoblin());
    }

    /**
     * Each level multiplies cost by 1.14^15, about 7.14.
     */
    public double getmagicgoblintcost(int magicgoblinlevel) {
        return 385 * Math.pow(1.14, (magicgoblinlevel * 15 + 12));
    }

    public double getraregoblintcost() {
        return getraregoblintcost(this.getRareGoblin());
    }

    /**
     * Each level multiplies cost by 1.14^18, about 10.6.
     */
    public double getraregoblintcost(int raregoblinlevel) {
        return 495 * Math.pow(1.14, (raregoblinlevel * 18 + 14));
    }

    /**
     * Base gold for the level, then one of five equally likely rolls: unchanged, ×1.1, ×1.2, ×1.3
     * or ×2. Then an exact, case-sensitive rarity match multiplies further. The result is also
     * added to total gold found. Base 100 with the ×2 roll and "Deadly" gives 800.
     */
    public double generateGold(int level, String encounterrarity) {
        double amount = goldForLevel(level);
        int increase = rand.nextInt(5);
        if (increase == 1) amount *= 1.1;
        else if (increase == 2) amount *= 1.2;
        else if (increase == 3) amount *= 1.3;
        else if (increase == 4) amount *= 2;

        // Unrecognised rarity strings leave the amount unchanged, but encounterrarity must not be
        // null because equals is called on it. Legendary (×13) pays more than Boss (×10).
        if (encounterrarity.equals("Dangerous")) amount *= 2;
        else if (encounterrarity.equals("Deadly")) amount *= 4;
        else if (encounterrarity.equals("Legendary")) amount *= 13;
        else if (encounterrarity.equals("Boss")) amount *= 10;

        this.setTotalgoldfound(this.getTotalgoldfound() + amount);
        return amount;
    }

    /**
     * The level itself is the base amount before bonuses, then scaled by gem level: level 5, gem
     * level 3 and no other bonus give 15.
     */
    public double goldForLevel(int level) {
        double basegold = goldwithbonus((double)level)*getGemlevel();

        if (Double.isInfinite(basegold)) return Double.MAX_VALUE;
        else return basegold;

    }

    /**
     * Maps a value into 1..40 with 40 in place of 0, so 40 and 80 give 40 and 41 gives 1. A
     * negative input keeps Java's negative remainder, so −1 gives −1.
     */
    public int elementlevel(int basevalue) {
        int elementlevel =  (basevalue % 40);
        return elementlevel==0 ? 40 : elementlevel;
    }

}
