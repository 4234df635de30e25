/*
 * Builds enemy stats for an area and records kills on the shared player. Each generate method
 * resets the name, sets the six base attributes, picks a rarity, then derives hp from
 * GlobalConfig.theformula of the level, the attribute sum and vitality, with generateSecondaries
 * filling in the derived values. Regular mobs get a random rarity and extra attribute points
 * spread at random; Deathlords are scaled from the player's own max damage and hp; gates have only
 * toughness and vitality and no damage; sorcerers use a fixed spread. After a fight,
 * updateAfterCombatStatistics raises the player's counter for the name or rarity set here.
 */
package buddy.biased.wizardsquared;

import java.util.Random;

public class Mobs extends BasicCharacter {
    /**
     * One generator per mob, used for every roll.
     */
    Random rand = new Random();

    /**
     * Both fields are read by updateAfterCombatStatistics. The rarity is null until a generate
     * method sets it.
     */
    private String mobrarity;
    private String mobname;

    public Mobs() {
        mobname = "";
    }

    public void updateAfterCombatStatistics() {
        GlobalConfig globalconfig = GlobalConfig.getInstance();
        // The Deathlord name is checked first, so a Deathlord, whose rarity is also "Boss", counts
        // only toward the Deathlord counter and not toward bosses. Named lords count as Boss,
        // gates as Normal and sorcerers as Legendary. A rarity outside these five changes nothing.
        if (getMobname().equals("Deathlord")){
            globalconfig.getPlayer().setDeathlordskilled(globalconfig.getPlayer().getDeathlordskilled() + 1);
        }
        else if (getMobrarity().equals("Boss")){
            globalconfig.getPlayer().setBossKilled(globalconfig.getPlayer().getBossKilled() + 1);
        }
        else if (getMobrarity().equals("Legendary")){
            globalconfig.getPlayer().setLegendaryKilled(globalconfig.getPlayer().getLegendaryKilled() + 1);
        }
        else if (getMobrarity().equals("Deadly")){
            globalconfig.getPlayer().setDeadlyKilled(globalconfig.getPlayer().getDeadlyKilled() + 1);
        }
        else if (getMobrarity().equals("Dangerous")){
            globalconfig.getPlayer().setDangerousKilled(globalconfig.getPlayer().getDangerousKilled() + 1);
        }
        else if (getMobrarity().equals("Normal")){
            globalconfig.getPlayer().setNormalKilled(globalconfig.getPlayer().getNormalKilled() + 1);
        }
    }

    public void Area(int a) {


    }

    /**
     * areaProgress == 100 gives a regular Boss from generateMob instead of a Deathlord.
     */
    public void generateSuperMob(int area, int areaProgress) {

        if (areaProgress == 100) {
            generateMob(area,  areaProgress);
        }else {
            GlobalConfig globalconfig = GlobalConfig.getInstance();

            setMobname("");
            // The level is the average of the player level and the area, capped at area + 80. For
            // example, player level 50 in area 10 gives 30, and player level 300 in area 10 gives
            // 90.
            setLevel(Math.min((globalconfig.getPlayer().getLevel() + area) / 2, area + 80));
            int multiplier = 8;
            setStrength(area * multiplier);
            setDexterity(area * multiplier);
            setVitality(area * multiplier);
            setSpeed(area * multiplier);
            setToughness(area * multiplier);
            setInteligence(area * multiplier);

            int elementRoll = rand.nextInt(4);

            if (elementRoll == 0) {
                setSpellelement("Fire");
            } else if (elementRoll == 1) {
                setSpellelement("Water");
            } else if (elementRoll == 2) {
                setSpellelement("Wind");
            } else if (elementRoll == 3) {
                setSpellelement("Earth");
            }

            setMobrarity("Boss");
            setMobname("Deathlord");
            int sum = getStrength() + getDexterity() + getSpeed() + getToughness() + getVitality() + getInteligence();

            setHp((globalconfig.theformula(getLevel()) * 16) * (1 + ((double) sum / 1800) + ((double) getVitality() / 300)));

            generateSecondaries();
            // Absorb rolls 30..79, critical 10..59 and precision 20..84.
            setAbsorb(rand.nextInt(50) + 30);
            setCritical(rand.nextInt(50) + 10);
            setPrecision(rand.nextInt(65) + 20);

            // hp and damage are scaled from the player's current strength
            setHp(((globalconfig.getPlayer().getMaxdamage()*16)+(globalconfig.getPlayer().getMaxhp())) * 2.5 * (6 + rand.nextInt(5)) / 8);
            setMaxhp(getHp());

            // This uses the same ±25% roll. With those numbers, (100 + 1600/16) / 2.8 ≈ 71.4, so
            // max damage is about 53.6 to 89.3, and current damage is 40% of that.
            setMaxdamage(((globalconfig.getPlayer().getMaxdamage()+(globalconfig.getPlayer().getMaxhp()/16))/2.8) * (6 + rand.nextInt(5)) / 8);
            setDamage(getMaxdamage() * 0.4);
        }

    }

    public void generateTowerDoor(int area) {
        GlobalConfig globalconfig = GlobalConfig.getInstance();
        setSpellelement("");
        setMobname("");
        // Toughness at 40 per area and vitality at 8 per area dominate the sum; in area 5 it is
        // 200 + 40 + 4 = 244. Hp is twice the base formula with no rarity factor, absorb rolls
        // 15..24, and both damage values are zero.
        setLevel(area);
        int multiplier = 1;
        setStrength(multiplier);
        setDexterity(multiplier);
        setVitality(area * 8);
        setSpeed(multiplier);
        setToughness(area * 40);
        setInteligence(multiplier);
        setMobrarity("Normal");
        setMobname("Gate");
        int sum = getStrength() + getDexterity() + getSpeed() + getToughness() + getVitality() + getInteligence();

        setHp(2 * (globalconfig.theformula(getLevel()) * 16) * (1 + ((double) sum / 1800) + ((double) getVitality() / 300)));

        generateSecondaries();
        setAbsorb(rand.nextInt(10) + 15);

        setMaxdamage(0);
        setDamage(0);

        // Max hp copies the final hp so the gate starts at full health.
        setMaxhp(getHp());
    }

    public void generateWizard(int area) {
        GlobalConfig globalconfig = GlobalConfig.getInstance();
        setSpellelement("");
        setMobname("");
        int multiplier = area;
        // With maxab 4, the hp factor is (8 + 2*4)/10 = 1.6, the same as a Deadly mob. Per area
        // level, strength is 3, vitality is 8 and the rest are 1 each, so area 10 sums to 150.
        int maxab = 4;
        setStrength(multiplier * 3);
        setDexterity(multiplier);
        setVitality(multiplier * 8);
        setSpeed(multiplier);
        setToughness(multiplier);
        setInteligence(multiplier);
        setLevel(area);

        setSpellelement("");
        setMobname("Sorcerer");
        setMobrarity("Legendary");
        int sum = getStrength() + getDexterity() + getSpeed() + getToughness() + getVitality() + getInteligence();

        setHp((globalconfig.theformula(getLevel()) * 16) * (1 + ((double) sum / 1800) + ((double) getVitality() / 300)) * (8 + 2 * maxab) / 10);
        setMaxhp(getHp());
        generateSecondaries();

    }

    public void generateMob(int area, int areaProgress) {
        // rarityRoll is a roll in 0..99 that picks the rarity.
        generateMob(area, areaProgress, rand.nextInt(100));
    }

    /**
     * The roll is a parameter so a caller can fix the rarity. Bands are tested from the highest
     * down, and a value that falls in none of them gives Normal.
     */
    public void generateMob(int area, int areaProgress,int rarityRoll) {
        GlobalConfig globalconfig = GlobalConfig.getInstance();
        setMobname("");
        // Before the random spread, strength and vitality start at twice the area and the other
        // four attributes at zero.
        int multiplier = area*2;
        int maxab = 1;
        setStrength(multiplier);
        setDexterity(0);
        setVitality(multiplier);
        setSpeed(0);
        setToughness(0);
        setInteligence(0);
        setLevel(area);

        setSpellelement("");

        // areaProgress == 100 always gives a Boss with a random element, whatever rarityRoll is.
        if (areaProgress == 100) {

            setMobrarity("Boss");
            // maxab sets both the extra points, (8 + 2*maxab) per area, and the hp factor, (8 +
            // 2*maxab)/10. Normal gives 10 and 1.0, Dangerous 12 and 1.2, Deadly 16 and 1.6, Boss
            // 20 and 2.0, and Legendary 22 and 2.2.
            maxab = 6;
            int elementRoll = rand.nextInt(4);
            if (elementRoll == 0) {
                setSpellelement("Fire");
            } else if (elementRoll == 1) {
                setSpellelement("Water");
            } else if (elementRoll == 2) {
                setSpellelement("Wind");
            } else if (elementRoll == 3) {
                setSpellelement("Earth");
            }
        } else if (isBetween(rarityRoll, 97, 100)) {
            setMobrarity("Legendary");
            maxab = 7;
        } else if (isBetween(rarityRoll, 90, 96)) {
            setMobrarity("Deadly");
            maxab = 4;
        } else if (isBetween(rarityRoll, 75, 89)) {
            setMobrarity("Dangerous");
            maxab = 2;
        } else {
            setMobrarity("Normal");
            maxab = 1;
        }
        // spread the attribute points randomly over the six attributes
        int attributePoints = (8 + (2 * maxab)) * area;
        // Each pass takes 1..remaining points and adds them to one of the six attributes chosen at
        // random. The remainder strictly drops, so the loop ends and exactly the starting total is
        // handed out; for example, 100 might go 37 to speed, 50 to strength and 13 to vitality. An
        // area of 0 or less gives no points and skips the loop.
        while (attributePoints > 0) {
            int randomab = rand.nextInt(attributePoints) + 1;
            attributePoints = attributePoints - randomab;

            int ab = rand.nextInt(6);

            if (ab == 0) {
                setStrength(getStrength() + randomab);
            }
            if (ab == 1) {
                setVitality(getVitality() + randomab);
            }
            if (ab == 2) {
                setDexterity(getDexterity() + randomab);
            }
            if (ab == 3) {
                setSpeed(getSpeed() + randomab);

            }
            if (ab == 4) {
                setToughness(getToughness() + randomab);

            }
            if (ab == 5) {
                setInteligence(getInteligence() + randomab);

            }

        }

        int sum = getStrength() + getDexterity() + getSpeed() + getToughness() + getVitality() + getInteligence();

        // The rarity factor multiplies the base hp from level and stats, and max hp copies the
        // result before generateSecondaries runs.
        setHp((globalconfig.theformula(getLevel()) * 16) * (1 + ((double) sum / 1800) + ((double) getVitality() / 300)) * (8 + 2 * maxab) / 10);
        setMaxhp(getHp());
        generateSecondaries();


        // When the player's element level for this area is a multiple of 10 and this is the area
        // boss, hp doubles, damage drops to 40% and max damage to 70% of their generated values.
        // The name follows the first divisor that matches among 40, 30, 20 and 10: 80 gives
        // Windlord, 60 Waterlord, 100 Firelord and 50 Earthlord.
        int elementlevel = globalconfig.getPlayer().elementlevel(area);
        if(elementlevel%10 == 0&&areaProgress==100){
            setHp(getHp() * 2);
            setMaxhp(getHp());
            setDamage(getDamage() * 0.4);
            setMaxdamage(getMaxdamage() * 0.7);
            if(elementlevel%40 == 0){
                setMobname("Windlord");
            }else if(elementlevel%30 == 0){
                setMobname("Waterlord");
            }else if(elementlevel%20 == 0){
                setMobname("Firelord");
            }else if(elementlevel%10 == 0){
                setMobname("Earthlord");
            }
        }
        // This element override applies to any mob this method builds while the element level is a
        // multiple of 10, not only the boss, and it replaces the boss's random element; for
        // example, level 60 makes the mob Water. At other levels the element set above stays,
        // which is "" for non-bosses.
        if(elementlevel%40 == 0){
            setSpellelement("Wind");
        } else if(elementlevel%30 == 0){
            setSpellelement("Water");
        }else if(elementlevel%20 == 0){
            setSpellelement("Fire");
        }else if(elementlevel%10 == 0){
            setSpellelement("Earth");
        }
    }

    public String getMobrarity() {
        return mobrarity;
    }

    public void setMobrarity(String mobrarity) {
        this.mobrarity = mobrarity;
    }

    public String getMobname() {
        return mobname;
    }

    public void setMobname(String mobname) {
        this.mobname = mobname;
    }

}
