/*
 * Holds one combat character's level, primary attributes and derived combat values. The hp, max
 * hp, damage and max damage doubles are clamped from infinity to Double.MAX_VALUE when set or
 * read. generateSecondaries reads the level and the six primaries and overwrites damage, max
 * damage and nine secondary ratings. It gets the damage base from GlobalConfig.theformula and the
 * ratings from calculateSecondaryValue. Because of this, level and primaries must be set before it
 * is called. Eight of the secondary getters cap their result at secondarycap, while the setters
 * store raw values.
 */
package buddy.biased.wizardsquared;

import java.util.Random;

public class BasicCharacter {
    private int level;
    private double hp;
    private double maxhp;
    private int strength = 0;
    private int vitality;
    private int dexterity;
    private int speed;
    private int toughness;
    private int inteligence;
    private double damage;
    private double maxdamage;
    private int armour;
    private int absorb;
    private int haste = 0;
    private int dodge = 0;
    private int parry = 0;
    private int critical = 0;
    private int balance = 0;
    private int precision = 0;
    private int block = 0;
    private int magicblock = 0;
    private int experience;
    private int mindresist;
    private int damagebonus = 0;
    private double goldbonus = 0d;
    private String spellelement = "";
    private String specialeffect = "";
    /**
     * Defaults to 100 and is only read or written through its getter and setter.
     */
    private int hastemod = 100;
    /**
     * Upper bound applied when reading absorb, dodge, parry, critical, balance, precision, block
     * and magicblock; a stored 120 reads back as 85, while haste is never capped.
     */
    private int secondarycap = 85;
    private int lifebonus = 0;
    private int spellbonus = 0;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getHp() {
        // isInfinite is true for both signs, so negative infinity becomes positive
        // Double.MAX_VALUE; NaN passes through unchanged.
        if (Double.isInfinite(hp)){
            hp = Double.MAX_VALUE;
        }
        return hp;
    }

    public void setHp(double hp) {
        // The clamp happens on the way in as well, so arithmetic that overflows to infinity before
        // calling this stores MAX_VALUE instead.
        if (Double.isInfinite(hp)){
            hp = Double.MAX_VALUE;
        }
        this.hp = hp;
    }

    public double getMaxhp() {
        if (Double.isInfinite(maxhp)){
            maxhp = Double.MAX_VALUE;
        }
        return maxhp;
    }

    public void setMaxhp(double maxhp) {
        if (Double.isInfinite(maxhp)){
            maxhp = Double.MAX_VALUE;
        }
        this.maxhp = maxhp;
    }

    public int getStrength() {
        return this.strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getVitality() {
        return this.vitality;
    }

    public void setVitality(int vitality) {
        this.vitality = vitality;
    }

    public int getDexterity() {
        return this.dexterity;
    }

    public void setDexterity(int dexterity) {
        this.dexterity = dexterity;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getToughness() {
        return this.toughness;
    }

    public void setToughness(int toughness) {
        this.toughness = toughness;
    }

    public int getInteligence() {
        return this.inteligence;
    }

    public void setInteligence(int inteligence) {
        this.inteligence = inteligence;
    }

    public double getDamage() {
        if (Double.isInfinite(damage)){
            damage = Double.MAX_VALUE;
        }
        return damage;
    }

    public void setDamage(double damage) {
        if (Double.isInfinite(damage)){
            damage = Double.MAX_VALUE;
        }
        this.damage = damage;
    }

    public double getMaxdamage() {
        if (Double.isInfinite(maxdamage)){
            maxdamage = Double.MAX_VALUE;
        }
        return maxdamage;
    }

    public void setMaxdamage(double maxdamage) {
        if (Double.isInfinite(maxdamage)){
            maxdamage = Double.MAX_VALUE;
        }
        this.maxdamage = maxdamage;
    }

    public int getArmour() {
        return this.armour;
    }

    public void setArmour(int armour) {
        this.armour = armour;
    }

    public int getAbsorb() {
        // The raw absorb value is kept, so raising secondarycap would expose values that were
        // already stored above the old cap.
        return Math.min(this.absorb, this.secondarycap);
    }

    public void setAbsorb(int absorb) {
        this.absorb = absorb;
    }

    public int getHaste() {
        return this.haste;
    }

    public void setHaste(int haste) {
        this.haste = haste;
    }

    public int getDodge() {
        return Math.min(this.dodge, this.secondarycap);
    }

    public void setDodge(int dodge) {
        this.dodge = dodge;
    }

    public int getParry() {
        return Math.min(this.parry, this.secondarycap);
    }

    public void setParry(int parry) {
        this.parry = parry;
    }

    public int getCritical() {
        return Math.min(this.critical, this.secondarycap);
    }

    public void setCritical(int critical) {
        this.critical = critical;
    }

    public int getBalance() {
        return Math.min(this.balance, this.secondarycap);
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getPrecision() {
        return Math.min(this.precision, this.secondarycap);
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getBlock() {
        return Math.min(this.block, this.secondarycap);
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public int getMagicblock() {
        return Math.min(this.magicblock, this.secondarycap);
    }

    public void setMagicblock(int magicblock) {
        this.magicblock = magicblock;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getMindresist() {
        return mindresist;
    }

    public void setMindresist(int mindresist) {
        this.mindresist = mindresist;
    }

    public int getDamagebonus() {
        return damagebonus;
    }

    public void setDamagebonus(int damagebonus) {
        this.damagebonus = damagebonus;
    }

    public double getGoldbonus() {
        return goldbonus;
    }

    public void setGoldbonus(double goldbonus) {
        this.goldbonus = goldbonus;
    }

    public String getSpellelement() {
        return spellelement;
    }

    public void setSpellelement(String spellelement) {
        this.spellelement = spellelement;
    }

    public String getSpecialeffect() {
        return specialeffect;
    }

    public void setSpecialeffect(String specialeffect) {
        this.specialeffect = specialeffect;
    }

    public int getLifebonus() {
        return lifebonus;
    }

    public void setLifebonus(int lifebonus) {
        this.lifebonus = lifebonus;
    }

    public int getSpellbonus() {
        return spellbonus;
    }

    public void setSpellbonus(int spellbonus) {
        this.spellbonus = spellbonus;
    }

    /**
     * Rebuilds damage, max damage and all secondaries from the current level and primaries,
     * overwriting anything set before. For example, with level 10, strength 40, a primary sum of
     * 180 and theformula(10) returning 100: the multiplier is 1 + 180/1800 + 40/400 = 1.2. Damage
     * is 12.5 + 4.8 + 80 × 1.2 = 113.3, and max damage is 12.5 + 4.8 + 120 × 1.2 = 161.3.
     */
    public void generateSecondaries(){
        Random rand = new Random();
        GlobalConfig globalConfig = GlobalConfig.getInstance();
        // The six primaries are ints and are summed as an int; the later division by 1800d makes
        // the scaling use floating point.
        int mainstatssum = this.getStrength() + this.getDexterity() + this.getSpeed() + this.getToughness() + this.getVitality() + this.getInteligence();
        double minDamageBase = globalConfig.theformula(this.getLevel()) * 0.8d;
        double maxDamageBase = globalConfig.theformula(this.getLevel()) * 1.2d;
        this.setDamage( (this.getLevel() * 1.25d) + (this.getStrength() * 0.12d) + (minDamageBase * (1d + (mainstatssum / 1800d) + (this.getStrength() / 400d)))  );
        this.setMaxdamage( (this.getLevel() * 1.25d) + (this.getStrength() * 0.12d) + (maxDamageBase * (1d + (mainstatssum / 1800d) + (this.getStrength() / 400d))) );
        // Absorb alone gets a random 0 to 9 on top, from a new Random each call, so repeated calls
        // can give different absorb while every other result is deterministic.
        this.setAbsorb(rand.nextInt(10) + calculateSecondaryValue(this.getToughness() / 2d));
        // Haste is stored without any cap, and its getter does not apply secondarycap either.
        this.setHaste(calculateSecondaryValue(this.getSpeed() * 0.9d));
        this.setDodge(calculateSecondaryValue((this.getDexterity() * 0.7d) + (this.getSpeed() * 0.3d)));
        this.setParry(calculateSecondaryValue((this.getStrength() * 0.6d) + (this.getDexterity() * 0.3d)));
        this.setCritical(calculateSecondaryValue((this.getDexterity() * 0.3d) + (this.getSpeed() * 0.1d)));
        this.setBalance(calculateSecondaryValue((this.getDexterity() * 0.3d) + (this.getSpeed() * 0.15d)));
        this.setPrecision(calculateSecondaryValue((this.getInteligence() * 0.2d) + (this.getDexterity() * 0.2d)));
        this.setBlock(calculateSecondaryValue(this.getStrength() * 0.4d));
        this.setMagicblock(calculateSecondaryValue(this.getInteligence() * 0.6d));
    }

    public int getHastemod() {
        return hastemod;
    }

    public void setHastemod(int hastemod) {
        this.hastemod = hastemod;
    }

    // Logarithmic (base 5) scaling of a stat value, never below 0
    public int calculateSecondaryValue(double statValue) {
        // The result is round(20 × log5(stat + 45)) − 48, floored at 0. A stat of 80 gives
        // log5(125) = 3 and so 60 − 48 = 12. A stat of 580 gives log5(625) = 4 and so 32. A stat
        // of 0 gives round(47.3) − 48 = −1, which is floored to 0. Inputs at or below −45 produce
        // NaN or negative infinity; these round and cast to 0 and also end at 0.
        return Math.max((int) Math.round((Math.log(statValue + 45d) / Math.log(5d)) * 20d) - 48, 0);
    }

    /**
     * Both bounds are inclusive, and a min greater than max always gives false.
     */
    public static boolean isBetween(int value, int min, int max) {
        return min <= value && value <= max;
    }
}
