/*
 * Stores a game's items, one player record and a tree of passive upgrades in an on-device SQLite
 * database, with one table per kind of record and a plain Java object per row. The open helper
 * builds the current schema on a fresh install. On older installs it runs version-gated ALTER,
 * UPDATE and CREATE steps, or rebuilds the item and player tables from scratch. Items move between
 * inventory, equipped and spell groups through a text position column ('1', '2', '3'), and most
 * queries filter on it. Each data method opens the database, reads or writes, closes any cursor
 * and the database, and returns, so no handle is held between calls. Readers rely on fixed column
 * indexes, so the column arrays and the CREATE statements must keep the same order.
 */
package buddy.biased.wizardsquared;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the database lazily. The first getWritableDatabase or getReadableDatabase
 * call runs onCreate when no file exists, or onUpgrade when the stored version is lower than
 * DATABASE_VERSION. Until then, the constructor does no disk work.
 */
public class SQLiteDatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version as
     * oldVersion. No branch in onUpgrade tests for anything above 195, so a database stored at 195
     * moves to 196 without running any statement.
     */
    private static final int DATABASE_VERSION = 196;
    /**
     * Name of the database file under the app's data directory. A different name would open a
     * separate, empty database and run onCreate on it.
     */
    private static final String DATABASE_NAME = "GameDB";

    /**
     * One table holds every item, including spells and scrolls. The position column, not a
     * separate table, decides whether a row counts as inventory ('1'), equipped gear ('2') or a
     * spell ('3').
     */
    private static final String TABLE_NAME = "ItemTable";
    // Items Table Columns names
    private static final String ITEM_ID = "id";
    private static final String ITEM_NAME = "name";
    /**
     * Declared TEXT, so numbers written here are stored as text. Queries compare it either to
     * quoted literals like '2' or to bare numbers like 1. Both match, because SQLite applies the
     * column's text affinity to the numeric operand before comparing.
     */
    private static final String ITEM_POSITION = "position";
    /**
     * Declared INTEGER, yet it holds slot names passed through Item.getSlot, for example 'scroll'
     * in getEquipedScroll. SQLite keeps values that can't be read as numbers as text in an
     * INTEGER-affinity column, so equality tests on these strings still work.
     */
    private static final String ITEM_SLOT = "slot";
    private static final String ITEM_TYPE = "type";
    private static final String ITEM_MATERIAL = "material";
    private static final String ITEM_AREANAME = "areaname";
    private static final String ITEM_ARMOUR = "armour";
    /**
     * Read back into Item.setDamage, not a setter named for minimum damage. Each reader maps index
     * 8 this way.
     */
    private static final String ITEM_MINDAMAGE = "mindamage";
    private static final String ITEM_MAXDAMAGE = "maxdamage";
    private static final String ITEM_STRENGTH = "strength";
    private static final String ITEM_VITALITY = "vitality";
    private static final String ITEM_DEXTERITY = "dexterity";
    private static final String ITEM_SPEED = "speed";
    private static final String ITEM_TOUGHNESS = "toughness";
    private static final String ITEM_INTELIGENCE = "inteligence";
    private static final String ITEM_SPELLRESEARCH = "spellresearch";
    private static final String ITEM_SPELLDURATION = "spellduration";
    /**
     * The column is named "itemlevel", unlike the player table's "level". Spells use the same
     * column for their level, as updateSpellLevel shows.
     */
    private static final String ITEM_LEVEL = "itemlevel";
    private static final String ITEM_SPELLCOMBO = "spellcombo";
    private static final String ITEM_SPELLELEMENT = "spellelement";
    private static final String ITEM_SPELLCHANCE = "spellchance";
    private static final String ITEM_SPELLPRIMARYSTAT ="spellprimarystat";
    /**
     * Spell rows use this as their active slot. allActiveSpells treats 1, 2 and 3 as active, and
     * unequipEquipedSpell writes 0 to take a spell out of its slot without changing its position.
     */
    private static final String ITEM_SPELLSLOT ="spellslot";
    private static final String ITEM_RARITY ="rarity";
    private static final String ITEM_DAMAGEBONUS = "damagebonus";
    private static final String ITEM_GOLDBONUS = "goldbonus";
    private static final String ITEM_HASTE = "haste";
    private static final String ITEM_DODGE = "dodge";
    private static final String ITEM_PARRY = "parry";
    private static final String ITEM_CRITICAL = "critical";
    private static final String ITEM_BALANCE = "balance";
    private static final String ITEM_PRECISION = "precision";
    private static final String ITEM_MAGICBLOCK = "magicblock";
    private static final String ITEM_SPECIALEFFECT = "specialeffect";
    private static final String ITEM_LIFEBONUS ="lifebonus";
    private static final String ITEM_SPELLBONUS = "spellbonus";
    private static final String ITEM_ENCHANT = "enchant";
    /**
     * The 38 names here, indexes 0 to 37, fix the cursor indexes that every item reader uses with
     * cursor.getString(n). The raw SELECT * queries read with the same indexes, so they only line
     * up while the table's physical column order matches this array. ALTER TABLE ADD COLUMN always
     * appends at the end, so a new column belongs at the end of both this array and CREATE_TABLE.
     */
    private static final String[] COLUMNS = {
            ITEM_ID, ITEM_NAME, ITEM_POSITION, ITEM_SLOT, ITEM_TYPE, ITEM_MATERIAL, ITEM_AREANAME, ITEM_ARMOUR, ITEM_MINDAMAGE,
            ITEM_MAXDAMAGE, ITEM_STRENGTH, ITEM_VITALITY, ITEM_DEXTERITY, ITEM_SPEED, ITEM_TOUGHNESS, ITEM_INTELIGENCE, ITEM_SPELLRESEARCH, ITEM_SPELLDURATION, ITEM_LEVEL, ITEM_SPELLCOMBO, ITEM_SPELLELEMENT, ITEM_SPELLCHANCE, ITEM_SPELLPRIMARYSTAT, ITEM_SPELLSLOT, ITEM_RARITY
            , ITEM_DAMAGEBONUS, ITEM_GOLDBONUS, ITEM_HASTE, ITEM_DODGE, ITEM_PARRY, ITEM_CRITICAL, ITEM_BALANCE, ITEM_PRECISION, ITEM_MAGICBLOCK, ITEM_SPECIALEFFECT, ITEM_LIFEBONUS, ITEM_SPELLBONUS, ITEM_ENCHANT
    };

    //Player table settings and data table layout
    private static final String PLAYERTABLE_NAME = "PlayerTable";
    /**
     * Player rows get an AUTOINCREMENT id, but no method here selects or updates a player by it.
     * They all use the player name instead.
     */
    private static final String PLAYER_ID = "id";
    private static final String PLAYER_LEVEL = "level";
    private static final String PLAYER_STRENGTH = "strength";
    private static final String PLAYER_VITALITY = "vitality";
    private static final String PLAYER_DEXTERITY = "dexterity";
    private static final String PLAYER_SPEED = "speed";
    private static final String PLAYER_TOUGHNESS = "toughness";
    private static final String PLAYER_INTELIGENCE = "inteligence";
    private static final String PLAYER_AREALEVEL = "arealevel";
    private static final String PLAYER_AREAPROGRESS = "areaprogress";
    private static final String PLAYER_GOLD = "gold";
    private static final String PLAYER_SPECIALIZATION = "specialization";
    private static final String PLAYER_MOBSKILLED = "mobskilled";
    private static final String PLAYER_MAXTOWER = "maxtower";
    private static final String PLAYER_COMMONFOUND = "commonfound";
    private static final String PLAYER_MAGICFOUND = "magicfound";
    private static final String PLAYER_RAREFOUND = "rarefound";
    private static final String PLAYER_LEGENDARYFOUND = "legendaryfound";
    private static final String PLAYER_REINCARNATIONCOUNT = "reincarnationcount";
    private static final String PLAYER_SPELLSRESEARCHED = "spellsresearched";
    private static final String PLAYER_NORMALKILLED = "normalkilled";
    private static final String PLAYER_DANGEROUSKILLED = "dangerouskilled";
    private static final String PLAYER_DEADLYKILLED = "deadlykilled";
    private static final String PLAYER_LEGENDARYKILLED = "legendarykilled";
    private static final String PLAYER_BOSSKILLED = "bosskilled";
    /**
     * Works as the real lookup key for the player row. getPlayer and playerExistsInDB match the
     * literal 'Archmagus', and updatePlayer matches whatever name the PlayerCharacter carries. A
     * player saved under another name would be written by updatePlayer but never found by those
     * two readers.
     */
    private static final String PLAYER_NAME = "playername";
    private static final String PLAYER_TOTALGOLDFOUND = "totalgoldfound";
    private static final String PLAYER_PRESTIGE = "prestige";
    private static final String PLAYER_SPECIALIZATION2 = "specialization2";
    private static final String PLAYER_SPECIALIZATION3 = "specialization3";
    private static final String PLAYER_SLEEPBUFF = "sleepbuff";
    private static final String PLAYER_BIGGESTHIT = "biggesthit";
    /**
     * Declared INTEGER, which in SQLite holds 64-bit values. That matters because updatePlayer
     * writes System.currentTimeMillis() here, a value far beyond the Java int range, and getPlayer
     * reads it with Long.parseLong.
     */
    private static final String PLAYER_LASTLOGGEDIN = "lastloggedin";
    private static final String PLAYER_MEELEDAMAGEDONE = "meeledamagedone";
    private static final String PLAYER_SPELLDAMAGEDONE = "spelldamagedone";
    private static final String PLAYER_COMBOCOUNT = "combocount";
    private static final String PLAYER_DOUBLECOMBOCOUNT = "doublecombocount";
    private static final String PLAYER_RUBBLE = "rubble";
    private static final String PLAYER_CATAPULT = "catapult";
    private static final String PLAYER_TREASURE = "treasure";
    private static final String PLAYER_TEMPVALUEONE = "tempvalueone";
    private static final String PLAYER_TEMPVALUETWO = "tempvaluetwo";
    private static final String PLAYER_INFSPECONE = "infspecone";
    private static final String PLAYER_INFSPECTWO = "infspectwo";
    private static final String PLAYER_INFSPECTHREE = "infspecthree";
    private static final String PLAYER_DEATHLORDSKILLED = "deathlordskilled";
    private static final String PLAYER_GEMLEVEL = "gemlevel";
    private static final String PLAYER_COMMONGOBLIN = "commongoblin";
    private static final String PLAYER_MAGICGOBLIN = "magicgoblin";
    private static final String PLAYER_RAREGOBLIN = "raregoblin";
    private static final String PLAYER_SORCERER = "sorcerer";
    private static final String PLAYER_SORCERERREWARD = "sorcererreward";

    /**
     * The 52 names here, indexes 0 to 51, are the exact order getPlayer reads with
     * cursor.getString(n) or getDouble(n). Inserting a name in the middle shifts every later
     * index, and the setters would then receive the wrong columns.
     */
    private static final String[] PLAYERCOLUMNS = {
            PLAYER_ID, PLAYER_LEVEL, PLAYER_STRENGTH, PLAYER_VITALITY, PLAYER_DEXTERITY, PLAYER_SPEED, PLAYER_TOUGHNESS, PLAYER_INTELIGENCE, PLAYER_AREALEVEL, PLAYER_AREAPROGRESS, PLAYER_GOLD
            , PLAYER_SPECIALIZATION, PLAYER_MOBSKILLED, PLAYER_MAXTOWER, PLAYER_COMMONFOUND, PLAYER_MAGICFOUND, PLAYER_RAREFOUND, PLAYER_LEGENDARYFOUND, PLAYER_REINCARNATIONCOUNT, PLAYER_SPELLSRESEARCHED, PLAYER_NORMALKILLED, PLAYER_DANGEROUSKILLED, PLAYER_DEADLYKILLED, PLAYER_LEGENDARYKILLED, PLAYER_BOSSKILLED, PLAYER_NAME
            , PLAYER_TOTALGOLDFOUND, PLAYER_PRESTIGE, PLAYER_SPECIALIZATION2, PLAYER_SPECIALIZATION3, PLAYER_SLEEPBUFF, PLAYER_BIGGESTHIT, PLAYER_LASTLOGGEDIN, PLAYER_MEELEDAMAGEDONE, PLAYER_SPELLDAMAGEDONE, PLAYER_COMBOCOUNT, PLAYER_DOUBLECOMBOCOUNT, PLAYER_RUBBLE, PLAYER_CATAPULT, PLAYER_TREASURE, PLAYER_TEMPVALUEONE, PLAYER_TEMPVALUETWO, PLAYER_INFSPECONE, PLAYER_INFSPECTWO, PLAYER_INFSPECTHREE, PLAYER_DEATHLORDSKILLED, PLAYER_GEMLEVEL, PLAYER_COMMONGOBLIN, PLAYER_MAGICGOBLIN, PLAYER_RAREGOBLIN, PLAYER_SORCERER, PLAYER_SORCERERREWARD

    };
    /**
     * Added columns start out NULL in every existing row. Every reader parses these columns with
     * Integer.parseInt on cursor.getString, which throws NumberFormatException on null. That is
     * why a matching UPDATE gives each added column a value.
     */
    private static final String DATABASE_ALTER_ITEM_152a = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + ITEM_LIFEBONUS + " INTEGER;";
    private static final String DATABASE_ALTER_ITEM_152b = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + ITEM_SPELLBONUS + " INTEGER;";
    /**
     * Fills the two columns added under version 152 with 0 in every item row, so items stored
     * before the change parse cleanly in getItem and the other readers.
     */
    private static final String DATABASE_UPDATE_154 = "UPDATE "
            + TABLE_NAME + " SET spellbonus = 0, lifebonus = 0";
    /**
     * These three player columns are added together at version 190. DATABASE_UPDATE_190d then sets
     * all three to 1 in one statement.
     */
    private static final String DATABASE_ALTER_PLAYER_190a = "ALTER TABLE "
            + PLAYERTABLE_NAME + " ADD COLUMN " + PLAYER_COMMONGOBLIN + " INTEGER;";
    private static final String DATABASE_ALTER_PLAYER_190b = "ALTER TABLE "
            + PLAYERTABLE_NAME + " ADD COLUMN " + PLAYER_MAGICGOBLIN + " INTEGER;";
    private static final String DATABASE_ALTER_PLAYER_190c = "ALTER TABLE "
            + PLAYERTABLE_NAME + " ADD COLUMN " + PLAYER_RAREGOBLIN + " INTEGER;";
    /**
     * Starts existing players at 1 rather than 0 for the three goblin columns. Players created
     * later get whatever PlayerCharacter returns instead, because addPlayer writes the getter
     * values.
     */
    private static final String DATABASE_UPDATE_190d = "UPDATE "
            + PLAYERTABLE_NAME + " SET commongoblin = 1, magicgoblin = 1, raregoblin = 1";
    private static final String DATABASE_ALTER_PLAYER_191a = "ALTER TABLE "
            + PLAYERTABLE_NAME + " ADD COLUMN " + PLAYER_SORCERER + " INTEGER;";
    /**
     * Gives existing players 1 in the column added by DATABASE_ALTER_PLAYER_191a. Without it the
     * column stays NULL, and getPlayer's parse of index 50 fails.
     */
    private static final String DATABASE_UPDATE_191b = "UPDATE "
            + PLAYERTABLE_NAME + " SET sorcerer = 1";
    private static final String DATABASE_ALTER_ITEM_192a = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + ITEM_ENCHANT + " INTEGER;";
    /**
     * Sets enchant to 0 on every existing item, so index 37 never reads back as null in the
     * readers.
     */
    private static final String DATABASE_UPDATE_192b = "UPDATE "
            + TABLE_NAME + " SET enchant = 0";
    private static final String DATABASE_ALTER_PLAYER_193a = "ALTER TABLE "
            + PLAYERTABLE_NAME + " ADD COLUMN " + PLAYER_SORCERERREWARD + " INTEGER;";
    /**
     * Sets the reward column to 0 for existing players, so getPlayer's parse of index 51 has a
     * value.
     */
    private static final String DATABASE_UPDATE_193b = "UPDATE "
            + PLAYERTABLE_NAME + " SET sorcererreward = 0";

    /**
     * Holds one row per passive upgrade. Rows are written once by DB_INSERT_UPGRADES_TABLE_195 and
     * afterwards only changed through updatePassiveUpgrade, which touches value and timer.
     */
    private static final String UPGRADESTABLE_NAME = "UpgradesTable";

    private static final String UPGRADES_ID = "id";
    private static final String UPGRADES_NAME = "name";
    private static final String UPGRADES_VALUE = "value";
    private static final String UPGRADES_TIMER = "timer";
    private static final String UPGRADES_PARENTNODE = "parentnode";
    private static final String UPGRADES_DESCRIPTION = "description";
    private static final String UPGRADES_EFFECT = "effect";

    /**
     * The order here, with description third, matches the CREATE statement. getUpgrade asks for
     * these columns explicitly and allPassiveUpgrades uses SELECT *, yet both read description at
     * index 2 and effect at index 6 for that reason.
     */
    private static final String[] UPGRADECOLUMNS = {
            UPGRADES_ID, UPGRADES_NAME, UPGRADES_DESCRIPTION, UPGRADES_VALUE, UPGRADES_TIMER, UPGRADES_PARENTNODE, UPGRADES_EFFECT

    };

    /**
     * An instance field rather than a static one, shared by onCreate and by the version 194 step
     * of onUpgrade. Both paths therefore build the same table. There is no IF NOT EXISTS, so
     * running it on a database that already has the table fails.
     */
    String DATABASE_UPDATE_194a ="CREATE TABLE "+ UPGRADESTABLE_NAME+" ( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, description TEXT, value INTEGER, " +
            "timer INTEGER"+", parentnode INTEGER"+", effect INTEGER)";

    /**
     * Seeds the 12 upgrade rows. The column list puts value, timer and parentnode before
     * description, which differs from the table order, so each tuple follows this list. For
     * example, the first tuple gives name TAPDAMAGE, value 0, timer 0, parentnode 0, description
     * "Tap Damage" and effect 10. Every row starts with value 0 and timer 0, and on a new table
     * AUTOINCREMENT hands out ids 1 to 12 in listing order.
     */
    String DB_INSERT_UPGRADES_TABLE_195="INSERT INTO "
                            + UPGRADESTABLE_NAME + " (" + UPGRADES_NAME + "," + UPGRADES_VALUE + ","
                            +UPGRADES_TIMER + "," + UPGRADES_PARENTNODE + "," + UPGRADES_DESCRIPTION
                            + "," + UPGRADES_EFFECT + ")VALUES (\"TAPDAMAGE\",0,0,0,\"Tap Damage\",10),"
                            + "(\"INCREASEDLIFE\",0,0,1,\"Increased life\",10),"
                            + "(\"SWORDDAMAGE\",0,0,1,\"Sword damage\",15),"
                            + "(\"SPELLDAMAGE\",0,0,2,\"Spell damage\",15),"
                            + "(\"GOLDINCOME\",0,0,3,\"Gold income\",10),"
                            + "(\"ADDEDATTRIBUTES\",0,0,4,\"Better Item stats\",5),"
                            + "(\"INCREASEDARMOR\",0,0,5,\"Increased armor\",10),"
                            + "(\"FASTERCOOLDOWN\",0,0,6,\"Faster Cooldown\",4),"
                            + "(\"COMMONITEMVALUE\",0,0,7,\"Common Item Value\",17),"
                            + "(\"MAGICITEMVALUE\",0,0,7,\"Magic Item Value\",16),"
                            + "(\"RAREITEMVALUE\",0,0,8,\"Rare Item Value\",15),"
                            + "(\"LEGENDARYITEMVALUE\",0,0,9,\"Legendary Item Value\",14)";

    /**
     * Only records the name and version. A null factory gives the default cursors, and nothing is
     * opened until a get...Database call.
     */
    public SQLiteDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Runs once, on a database file with no tables, inside the helper's transaction. onUpgrade
     * also calls it when it rebuilds tables for versions below 189.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQL statement to create Items table
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "
                + ITEM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ITEM_NAME + " TEXT, " +
                ITEM_POSITION + " TEXT, " +
                ITEM_SLOT + " INTEGER, " +
                ITEM_TYPE + " TEXT, " +
                ITEM_MATERIAL + " TEXT, " +
                ITEM_AREANAME + " TEXT, " +
                ITEM_ARMOUR + " INTEGER, " +
                ITEM_MINDAMAGE + " DOUBLE, " +
                ITEM_MAXDAMAGE + " DOUBLE, " +
                ITEM_STRENGTH + " INTEGER, " +
                ITEM_VITALITY + " INTEGER, " +
                ITEM_DEXTERITY + " INTEGER, " +
                ITEM_SPEED + " INTEGER, " +
                ITEM_TOUGHNESS + " INTEGER, " +
                ITEM_INTELIGENCE + " INTEGER, " +
                ITEM_SPELLRESEARCH + " INTEGER, " +
                ITEM_SPELLDURATION + " INTEGER, " +
                ITEM_LEVEL + " INTEGER, " +
                ITEM_SPELLCOMBO + " TEXT, " +
                ITEM_SPELLELEMENT + " TEXT, " +
                ITEM_SPELLCHANCE + " INTEGER, " +
                ITEM_SPELLPRIMARYSTAT + " TEXT, " +
                ITEM_SPELLSLOT + " INTEGER, " +
                ITEM_RARITY + " TEXT, " +
                ITEM_DAMAGEBONUS + " INTEGER, " +
                ITEM_GOLDBONUS + " DOUBLE, " +
                ITEM_HASTE + " INTEGER, " +
                ITEM_DODGE + " INTEGER, " +
                ITEM_PARRY + " INTEGER, " +
                ITEM_CRITICAL + " INTEGER, " +
                ITEM_BALANCE + " INTEGER, " +
                ITEM_PRECISION + " INTEGER, " +
                ITEM_MAGICBLOCK + " INTEGER, " +
                ITEM_SPECIALEFFECT + " TEXT, " +
                ITEM_LIFEBONUS +" INTEGER, " +
                ITEM_SPELLBONUS +" INTEGER, " +
                ITEM_ENCHANT +" INTEGER)";
        // The column order here matches PLAYERCOLUMNS, and PLAYERCOLUMNS fixes the indexes
        // getPlayer reads. lastloggedin is INTEGER so it can hold the millisecond timestamp from
        // updatePlayer.
        String CREATE_PLAYER_TABLE = "CREATE TABLE " + PLAYERTABLE_NAME + " ( "
                + PLAYER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PLAYER_LEVEL + " INTEGER, " +
                PLAYER_STRENGTH + " INTEGER, " +
                PLAYER_VITALITY + " INTEGER, " +
                PLAYER_DEXTERITY + " INTEGER, " +
                PLAYER_SPEED + " INTEGER, " +
                PLAYER_TOUGHNESS + " INTEGER, " +
                PLAYER_INTELIGENCE + " INTEGER, " +
                PLAYER_AREALEVEL + " INTEGER, " +
                PLAYER_AREAPROGRESS + " INTEGER, " +
                PLAYER_GOLD + " DOUBLE, " +
                PLAYER_SPECIALIZATION + " TEXT, " +
                PLAYER_MOBSKILLED + " INTEGER, " +
                PLAYER_MAXTOWER + " INTEGER, " +
                PLAYER_COMMONFOUND + " INTEGER, " +
                PLAYER_MAGICFOUND + " INTEGER, " +
                PLAYER_RAREFOUND + " INTEGER, " +
                PLAYER_LEGENDARYFOUND + " INTEGER, " +
                PLAYER_REINCARNATIONCOUNT + " INTEGER, " +
                PLAYER_SPELLSRESEARCHED + " INTEGER, " +
                PLAYER_NORMALKILLED + " INTEGER, " +
                PLAYER_DANGEROUSKILLED + " INTEGER, " +
                PLAYER_DEADLYKILLED + " INTEGER, " +
                PLAYER_LEGENDARYKILLED + " INTEGER, " +
                PLAYER_BOSSKILLED + " INTEGER, " +
                PLAYER_NAME + " TEXT, " +
                PLAYER_TOTALGOLDFOUND + " DOUBLE, " +
                PLAYER_PRESTIGE + " DOUBLE, " +
                PLAYER_SPECIALIZATION2 + " TEXT, " +
                PLAYER_SPECIALIZATION3 + " TEXT, " +
                PLAYER_SLEEPBUFF + " TEXT, " +
                PLAYER_BIGGESTHIT + " DOUBLE, " +
                PLAYER_LASTLOGGEDIN + " INTEGER, " +
                PLAYER_MEELEDAMAGEDONE + " DOUBLE, " +
                PLAYER_SPELLDAMAGEDONE + " DOUBLE, " +
                PLAYER_COMBOCOUNT + " INTEGER, " +
                PLAYER_DOUBLECOMBOCOUNT + " INTEGER, " +
                PLAYER_RUBBLE + " INTEGER, " +
                PLAYER_CATAPULT + " INTEGER, " +
                PLAYER_TREASURE + " INTEGER, " +
                PLAYER_TEMPVALUEONE + " DOUBLE, " +
                PLAYER_TEMPVALUETWO + " TEXT, " +
                PLAYER_INFSPECONE + " INTEGER, " +
                PLAYER_INFSPECTWO + " INTEGER, " +
                PLAYER_INFSPECTHREE +" INTEGER, " +
                PLAYER_DEATHLORDSKILLED + " INTEGER, " +
                PLAYER_GEMLEVEL + " INTEGER, " +
                PLAYER_COMMONGOBLIN + " INTEGER, " +
                PLAYER_MAGICGOBLIN + " INTEGER, " +
                PLAYER_RAREGOBLIN + " INTEGER, " +
                PLAYER_SORCERER + " INTEGER, " +
                PLAYER_SORCERERREWARD +" INTEGER)";


        // Creates the item and player tables empty, then creates and seeds the upgrades table. The
        // seed has to come after the CREATE. No player row is written here, so callers can use
        // playerExistsInDB to decide whether addPlayer is needed.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_PLAYER_TABLE);
        db.execSQL(DATABASE_UPDATE_194a);
        db.execSQL(DB_INSERT_UPGRADES_TABLE_195);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every guard compares against oldVersion alone, so a database several versions behind
        // runs each later step in ascending order. For example, oldVersion 191 skips the 152, 154,
        // 190 and 191 blocks, then runs the 192, 193, 194 and 195 blocks.
        if (oldVersion < 152) {
            db.execSQL(DATABASE_ALTER_ITEM_152a);
            db.execSQL(DATABASE_ALTER_ITEM_152b);
        }
        // Runs for any oldVersion below 154, including those below 152. For the latter, the two
        // columns were added just above, so the UPDATE has columns to set.
        if (oldVersion < 154) {
            db.execSQL(DATABASE_UPDATE_154);
        }
        // versions before 189 get their item and player tables rebuilt from scratch
        if (oldVersion < 189) {
            // The 152 and 154 steps above still run for these versions before the drop, so their
            // effect is discarded. Dropping both tables deletes all stored items and the player
            // row. onCreate then builds all three tables fresh and seeds the upgrades, which is
            // why the else branch below, with the 194 and 195 steps, must not run on this path.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + PLAYERTABLE_NAME);
            onCreate(db);
        }
        else {
            // Databases at 189 or later keep their data. Each block adds columns and then fills
            // them, because a column must exist before its UPDATE can set it.
            if (oldVersion < 190) {
                db.execSQL(DATABASE_ALTER_PLAYER_190a);
                db.execSQL(DATABASE_ALTER_PLAYER_190b);
                db.execSQL(DATABASE_ALTER_PLAYER_190c);
                db.execSQL(DATABASE_UPDATE_190d);
            }
            if (oldVersion < 191) {
                db.execSQL(DATABASE_ALTER_PLAYER_191a);
                db.execSQL(DATABASE_UPDATE_191b);
            }
            if (oldVersion < 192) {
                db.execSQL(DATABASE_ALTER_ITEM_192a);
                db.execSQL(DATABASE_UPDATE_192b);
            }
            if (oldVersion < 193) {
                db.execSQL(DATABASE_ALTER_PLAYER_193a);
                db.execSQL(DATABASE_UPDATE_193b);
            }
            // Creates the upgrades table for databases made before it existed. For oldVersion 193
            // or lower, the block below then seeds it.
            if (oldVersion < 194) {
                db.execSQL(DATABASE_UPDATE_194a);
            }

            // A database stored at exactly 194 already has the empty table and only receives the
            // seed rows here. Running this on a table that already holds the rows would add 12
            // duplicates with new ids.
            if (oldVersion < 195) {
                db.execSQL(DB_INSERT_UPGRADES_TABLE_195);
            }
        }
    }

    /**
     * Removes at most one row, matched on the item's id column. An id with no row deletes nothing
     * and raises no error.
     */
    public void deleteItem(Item item) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. delete
        db.delete(TABLE_NAME, //table name
                ITEM_ID + " = ?",  // selections
                new String[]{String.valueOf(item.getId())}); //selections args

        // 3. close
        db.close();
    }

    /**
     * Returns the id of the first equipped item, with position '2', whose slot equals the given
     * name, or -1 when no row matches. The slot is bound as an argument, so any text works,
     * including 'scroll'.
     */
    public int getEqSlotId(String slot) {
        int ItemId=-1;
        String query="SELECT id FROM "+TABLE_NAME+" WHERE "+ITEM_SLOT+" == ?" +" AND "+ITEM_POSITION+" == '2'";
        SQLiteDatabase db = this.getWritableDatabase();
        // rawQuery binds the whereArgs strings to the ? placeholder, here the slot name.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(slot)});
        if(cursor != null && cursor.moveToFirst())
        {
            // Only the first matching row is read, so if several equipped items share a slot, the
            // one SQLite returns first wins.
            ItemId=cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return ItemId;
    }

    /**
     * Spell-side counterpart of getEqSlotId. It returns the id of the first spell, with position
     * '3', in the given spell slot, or -1. Passing 0 can match spells that unequipEquipedSpell has
     * taken out of their slot.
     */
    public int getSpellSlotId(int slot) {
        int ItemId=-1;
        // The int is placed in the SQL as a quoted literal, for example slot 2 gives spellslot ==
        // '2'. spellslot has INTEGER affinity, so SQLite turns the text '2' into the number 2
        // before comparing, and it matches stored integers.
        String query="SELECT id FROM "+TABLE_NAME+" WHERE "+ITEM_SPELLSLOT+" == '"+slot+"'" +" AND "+ITEM_POSITION+" == '3'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if(cursor != null && cursor.moveToFirst())
        {
            ItemId=cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return ItemId;
    }

    /**
     * Loads one item by id, with all 38 columns mapped to setters. When no row has that id, it
     * returns an Item from the no-argument constructor with none of the setters called, so callers
     * can't tell the two cases apart by the return value alone.
     */
    public Item getItem(int id) {

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        Cursor cursor =
                db.query(TABLE_NAME, // a. table
                        COLUMNS, // b. column names
                        " id = ?", // c. selections
                        new String[]{String.valueOf(id)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        Item item= new Item();
        // Numeric columns are read as strings and parsed with Integer.parseInt or
        // Double.parseDouble, so a NULL in any of them throws instead of giving a default. The
        // fill-in UPDATE statements in onUpgrade exist so that rows from older versions have no
        // such NULLs.
        if (cursor != null && cursor.moveToFirst()) {
            item.setId(Integer.parseInt(cursor.getString(0)));
            item.setItemname(cursor.getString(1));
            item.setInvposition(Integer.parseInt(cursor.getString(2)));
            item.setSlot(cursor.getString(3));
            item.setItemtype(cursor.getString(4));
            item.setMaterial(cursor.getString(5));
            item.setAreaname(cursor.getString(6));
            item.setArmour(Integer.parseInt(cursor.getString(7)));
            item.setDamage(Double.parseDouble(cursor.getString(8)));
            item.setMaxdamage(Double.parseDouble(cursor.getString(9)));
            item.setStrength(Integer.parseInt(cursor.getString(10)));
            item.setVitality(Integer.parseInt(cursor.getString(11)));
            item.setDexterity(Integer.parseInt(cursor.getString(12)));
            item.setSpeed(Integer.parseInt(cursor.getString(13)));
            item.setToughness(Integer.parseInt(cursor.getString(14)));
            item.setInteligence(Integer.parseInt(cursor.getString(15)));
            item.setSpellresearch(Integer.parseInt(cursor.getString(16)));
            item.setSpellduration(Integer.parseInt(cursor.getString(17)));
            item.setItemlevel(Integer.parseInt(cursor.getString(18)));
            item.setSpellcombo(cursor.getString(19));
            item.setSpellelement(cursor.getString(20));
            item.setSpellchance(Integer.parseInt(cursor.getString(21)));
            item.setSpellPrimaryStat(cursor.getString(22));
            item.setSpellSlot(Integer.parseInt(cursor.getString(23)));
            item.setRarity(cursor.getString(24));
            item.setDamagebonus(Integer.parseInt(cursor.getString(25)));
            item.setGoldbonus(Double.parseDouble(cursor.getString(26)));
            item.setHaste(Integer.parseInt(cursor.getString(27)));
            item.setDodge(Integer.parseInt(cursor.getString(28)));
            item.setParry(Integer.parseInt(cursor.getString(29)));
            item.setCritical(Integer.parseInt(cursor.getString(30)));
            item.setBalance(Integer.parseInt(cursor.getString(31)));
            item.setPrecision(Integer.parseInt(cursor.getString(32)));
            item.setMagicblock(Integer.parseInt(cursor.getString(33)));
            item.setSpecialeffect(cursor.getString(34));
            item.setLifebonus(Integer.parseInt(cursor.getString(35)));
            item.setSpellbonus(Integer.parseInt(cursor.getString(36)));
            item.setEnchant(Integer.parseInt(cursor.getString(37)));
        }
        cursor.close();

        // 4. close
        db.close();
        return item;
    }
    /**
     * Finds the equipped item, with position '2', in the same slot as the given item, for example
     * the piece that equipping the argument would replace. The argument is only used for getSlot.
     */
    public Item getEquipedItem(Item item) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.query(TABLE_NAME, // a. table
                        COLUMNS, // b. column names
                        "position = '2' AND slot = ?", // c. selections
                        new String[]{String.valueOf(item.getSlot())}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        Item item2= new Item();
        if (cursor != null && cursor.moveToFirst()) {
            // Unlike getItem, this copy skips indexes 16, 17 and 19 to 23, the spell research,
            // duration, combo, element, chance, primary stat and spell slot columns. The returned
            // Item keeps its constructor values for those fields.
            item2.setId(Integer.parseInt(cursor.getString(0)));
            item2.setItemname(cursor.getString(1));
            item2.setInvposition(Integer.parseInt(cursor.getString(2)));
            item2.setSlot(cursor.getString(3));
            item2.setItemtype(cursor.getString(4));
            item2.setMaterial(cursor.getString(5));
            item2.setAreaname(cursor.getString(6));
            item2.setArmour(Integer.parseInt(cursor.getString(7)));
            item2.setDamage(Double.parseDouble(cursor.getString(8)));
            item2.setMaxdamage(Double.parseDouble(cursor.getString(9)));
            item2.setStrength(Integer.parseInt(cursor.getString(10)));
            item2.setVitality(Integer.parseInt(cursor.getString(11)));
            item2.setDexterity(Integer.parseInt(cursor.getString(12)));
            item2.setSpeed(Integer.parseInt(cursor.getString(13)));
            item2.setToughness(Integer.parseInt(cursor.getString(14)));
            item2.setInteligence(Integer.parseInt(cursor.getString(15)));
            item2.setItemlevel(Integer.parseInt(cursor.getString(18)));
            item2.setRarity(cursor.getString(24));
            item2.setDamagebonus(Integer.parseInt(cursor.getString(25)));
            item2.setGoldbonus(Double.parseDouble(cursor.getString(26)));
            item2.setHaste(Integer.parseInt(cursor.getString(27)));
            item2.setDodge(Integer.parseInt(cursor.getString(28)));
            item2.setParry(Integer.parseInt(cursor.getString(29)));
            item2.setCritical(Integer.parseInt(cursor.getString(30)));
            item2.setBalance(Integer.parseInt(cursor.getString(31)));
            item2.setPrecision(Integer.parseInt(cursor.getString(32)));
            item2.setMagicblock(Integer.parseInt(cursor.getString(33)));
            item2.setSpecialeffect(cursor.getString(34));
            item2.setLifebonus(Integer.parseInt(cursor.getString(35)));
            item2.setSpellbonus(Integer.parseInt(cursor.getString(36)));
            item2.setEnchant(Integer.parseInt(cursor.getString(37)));
        }
        if(cursor != null){
            cursor.close();
        }

        // 4. close
        db.close();

        return item2;
    }

    /**
     * Finds the spell, with position '3', in the spell slot of the given item. It matches the int
     * overload below, except that the slot comes from item.getSpellSlot().
     */
    public Item getEquipedSpell(Item item) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.query(TABLE_NAME, // a. table
                        COLUMNS, // b. column names
                        "position = '3' AND spellslot = ?", // c. selections
                        new String[]{String.valueOf(item.getSpellSlot())}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        Item item2= new Item();
        if (cursor != null && cursor.moveToFirst()) {
            // All 38 columns are copied here, spell fields included, because the row is expected
            // to be a spell.
            item2.setId(Integer.parseInt(cursor.getString(0)));
            item2.setItemname(cursor.getString(1));
            item2.setInvposition(Integer.parseInt(cursor.getString(2)));
            item2.setSlot(cursor.getString(3));
            item2.setItemtype(cursor.getString(4));
            item2.setMaterial(cursor.getString(5));
            item2.setAreaname(cursor.getString(6));
            item2.setArmour(Integer.parseInt(cursor.getString(7)));
            item2.setDamage(Double.parseDouble(cursor.getString(8)));
            item2.setMaxdamage(Double.parseDouble(cursor.getString(9)));
            item2.setStrength(Integer.parseInt(cursor.getString(10)));
            item2.setVitality(Integer.parseInt(cursor.getString(11)));
            item2.setDexterity(Integer.parseInt(cursor.getString(12)));
            item2.setSpeed(Integer.parseInt(cursor.getString(13)));
            item2.setToughness(Integer.parseInt(cursor.getString(14)));
            item2.setInteligence(Integer.parseInt(cursor.getString(15)));
            item2.setSpellresearch(Integer.parseInt(cursor.getString(16)));
            item2.setSpellduration(Integer.parseInt(cursor.getString(17)));
            item2.setItemlevel(Integer.parseInt(cursor.getString(18)));
            item2.setSpellcombo(cursor.getString(19));
            item2.setSpellelement(cursor.getString(20));
            item2.setSpellchance(Integer.parseInt(cursor.getString(21)));
            item2.setSpellPrimaryStat(cursor.getString(22));
            item2.setSpellSlot(Integer.parseInt(cursor.getString(23)));
            item2.setRarity(cursor.getString(24));
            item2.setDamagebonus(Integer.parseInt(cursor.getString(25)));
            item2.setGoldbonus(Double.parseDouble(cursor.getString(26)));
            item2.setHaste(Integer.parseInt(cursor.getString(27)));
            item2.setDodge(Integer.parseInt(cursor.getString(28)));
            item2.setParry(Integer.parseInt(cursor.getString(29)));
            item2.setCritical(Integer.parseInt(cursor.getString(30)));
            item2.setBalance(Integer.parseInt(cursor.getString(31)));
            item2.setPrecision(Integer.parseInt(cursor.getString(32)));
            item2.setMagicblock(Integer.parseInt(cursor.getString(33)));
            item2.setSpecialeffect(cursor.getString(34));
            item2.setLifebonus(Integer.parseInt(cursor.getString(35)));
            item2.setSpellbonus(Integer.parseInt(cursor.getString(36)));
            item2.setEnchant(Integer.parseInt(cursor.getString(37)));
        }
        if(cursor != null){
            cursor.close();
        }

        // 4. close
        db.close();

        return item2;
    }
    /**
     * Returns the first equipped row whose slot is the literal 'scroll', or an empty Item when
     * none is equipped. This is the only equipped-item reader that needs no argument.
     */
    public Item getEquipedScroll() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.query(TABLE_NAME, // a. table
                        COLUMNS, // b. column names
                        "position = '2' AND slot = 'scroll'", // c. selections
                        null, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null); // g. order by

        // 3. if we got results get the first one
        Item item= new Item();
        if (cursor != null && cursor.moveToFirst()) {
            // Copies all columns, spell ones included, unlike getEquipedItem. This suggests scroll
            // rows carry spell data too.
            item.setId(Integer.parseInt(cursor.getString(0)));
            item.setItemname(cursor.getString(1));
            item.setInvposition(Integer.parseInt(cursor.getString(2)));
            item.setSlot(cursor.getString(3));
            item.setItemtype(cursor.getString(4));
            item.setMaterial(cursor.getString(5));
            item.setAreaname(cursor.getString(6));
            item.setArmour(Integer.parseInt(cursor.getString(7)));
            item.setDamage(Double.parseDouble(cursor.getString(8)));
            item.setMaxdamage(Double.parseDouble(cursor.getString(9)));
            item.setStrength(Integer.parseInt(cursor.getString(10)));
            item.setVitality(Integer.parseInt(cursor.getString(11)));
            item.setDexterity(Integer.parseInt(cursor.getString(12)));
            item.setSpeed(Integer.parseInt(cursor.getString(13)));
            item.setToughness(Integer.parseInt(cursor.getString(14)));
            item.setInteligence(Integer.parseInt(cursor.getString(15)));
            item.setSpellresearch(Integer.parseInt(cursor.getString(16)));
            item.setSpellduration(Integer.parseInt(cursor.getString(17)));
            item.setItemlevel(Integer.parseInt(cursor.getString(18)));
            item.setSpellcombo(cursor.getString(19));
            item.setSpellelement(cursor.getString(20));
            item.setSpellchance(Integer.parseInt(cursor.getString(21)));
            item.setSpellPrimaryStat(cursor.getString(22));
            item.setSpellSlot(Integer.parseInt(cursor.getString(23)));
            item.setRarity(cursor.getString(24));
            item.setDamagebonus(Integer.parseInt(cursor.getString(25)));
            item.setGoldbonus(Double.parseDouble(cursor.getString(26)));
            item.setHaste(Integer.parseInt(cursor.getString(27)));
            item.setDodge(Integer.parseInt(cursor.getString(28)));
            item.setParry(Integer.parseInt(cursor.getString(29)));
            item.setCritical(Integer.parseInt(cursor.getString(30)));
            item.setBalance(Integer.parseInt(cursor.getString(31)));
            item.setPrecision(Integer.parseInt(cursor.getString(32)));
            item.setMagicblock(Integer.parseInt(cursor.getString(33)));
            item.setSpecialeffect(cursor.getString(34));
            item.setLifebonus(Integer.parseInt(cursor.getString(35)));
            item.setSpellbonus(Integer.parseInt(cursor.getString(36)));
            item.setEnchant(Integer.parseInt(cursor.getString(37)));
        }
        if(cursor != null){
            cursor.close();
        }

        // 4. close
        db.close();

        return item;
    }

    /**
     * Same lookup as getEquipedSpell(Item), keyed directly by spell slot. The int becomes its
     * decimal string for the bound argument.
     */
    public Item getEquipedSpell(int spellSlot) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.query(TABLE_NAME, // a. table
                        COLUMNS, // b. column names
                        "position = '3' AND spellslot = ?", // c. selections
                        new String[]{String.valueOf(spellSlot)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        Item item= new Item();
        if (cursor != null && cursor.moveToFirst()) {
            item.setId(Integer.parseInt(cursor.getString(0)));
            item.setItemname(cursor.getString(1));
            item.setInvposition(Integer.parseInt(cursor.getString(2)));
            item.setSlot(cursor.getString(3));
            item.setItemtype(cursor.getString(4));
            item.setMaterial(cursor.getString(5));
            item.setAreaname(cursor.getString(6));
            item.setArmour(Integer.parseInt(cursor.getString(7)));
            item.setDamage(Double.parseDouble(cursor.getString(8)));
            item.setMaxdamage(Double.parseDouble(cursor.getString(9)));
            item.setStrength(Integer.parseInt(cursor.getString(10)));
            item.setVitality(Integer.parseInt(cursor.getString(11)));
            item.setDexterity(Integer.parseInt(cursor.getString(12)));
            item.setSpeed(Integer.parseInt(cursor.getString(13)));
            item.setToughness(Integer.parseInt(cursor.getString(14)));
            item.setInteligence(Integer.parseInt(cursor.getString(15)));
            item.setSpellresearch(Integer.parseInt(cursor.getString(16)));
            item.setSpellduration(Integer.parseInt(cursor.getString(17)));
            item.setItemlevel(Integer.parseInt(cursor.getString(18)));
            item.setSpellcombo(cursor.getString(19));
            item.setSpellelement(cursor.getString(20));
            item.setSpellchance(Integer.parseInt(cursor.getString(21)));
            item.setSpellPrimaryStat(cursor.getString(22));
            item.setSpellSlot(Integer.parseInt(cursor.getString(23)));
            item.setRarity(cursor.getString(24));
            item.setDamagebonus(Integer.parseInt(cursor.getString(25)));
            item.setGoldbonus(Double.parseDouble(cursor.getString(26)));
            item.setHaste(Integer.parseInt(cursor.getString(27)));
            item.setDodge(Integer.parseInt(cursor.getString(28)));
            item.setParry(Integer.parseInt(cursor.getString(29)));
            item.setCritical(Integer.parseInt(cursor.getString(30)));
            item.setBalance(Integer.parseInt(cursor.getString(31)));
            item.setPrecision(Integer.parseInt(cursor.getString(32)));
            item.setMagicblock(Integer.parseInt(cursor.getString(33)));
            item.setSpecialeffect(cursor.getString(34));
            item.setLifebonus(Integer.parseInt(cursor.getString(35)));
            item.setSpellbonus(Integer.parseInt(cursor.getString(36)));
            item.setEnchant(Integer.parseInt(cursor.getString(37)));
        }
        if(cursor != null){
            cursor.close();
        }

        // 4. close
        db.close();

        return item;
    }
    /**
     * Picks the first inventory item, with position '1', of the given rarity, or returns an empty
     * Item. Equipped items and spells are never returned even when their rarity matches. With
     * several matches, the row SQLite returns first is chosen, which has no defined order.
     */
    public Item getItemByRarity(String rarity) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.query(TABLE_NAME, // a. table
                        COLUMNS, // b. column names
                        "position = '1' AND rarity = ?", // c. selections
                        new String[]{String.valueOf(rarity)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        Item item= new Item();
        if (cursor != null && cursor.moveToFirst()) {
            // Full 38-column copy, the same mapping as getItem.
            item.setId(Integer.parseInt(cursor.getString(0)));
            item.setItemname(cursor.getString(1));
            item.setInvposition(Integer.parseInt(cursor.getString(2)));
            item.setSlot(cursor.getString(3));
            item.setItemtype(cursor.getString(4));
            item.setMaterial(cursor.getString(5));
            item.setAreaname(cursor.getString(6));
            item.setArmour(Integer.parseInt(cursor.getString(7)));
            item.setDamage(Double.parseDouble(cursor.getString(8)));
            item.setMaxdamage(Double.parseDouble(cursor.getString(9)));
            item.setStrength(Integer.parseInt(cursor.getString(10)));
            item.setVitality(Integer.parseInt(cursor.getString(11)));
            item.setDexterity(Integer.parseInt(cursor.getString(12)));
            item.setSpeed(Integer.parseInt(cursor.getString(13)));
            item.setToughness(Integer.parseInt(cursor.getString(14)));
            item.setInteligence(Integer.parseInt(cursor.getString(15)));
            item.setSpellresearch(Integer.parseInt(cursor.getString(16)));
            item.setSpellduration(Integer.parseInt(cursor.getString(17)));
            item.setItemlevel(Integer.parseInt(cursor.getString(18)));
            item.setSpellcombo(cursor.getString(19));
            item.setSpellelement(cursor.getString(20));
            item.setSpellchance(Integer.parseInt(cursor.getString(21)));
            item.setSpellPrimaryStat(cursor.getString(22));
            item.setSpellSlot(Integer.parseInt(cursor.getString(23)));
            item.setRarity(cursor.getString(24));
            item.setDamagebonus(Integer.parseInt(cursor.getString(25)));
            item.setGoldbonus(Double.parseDouble(cursor.getString(26)));
            item.setHaste(Integer.parseInt(cursor.getString(27)));
            item.setDodge(Integer.parseInt(cursor.getString(28)));
            item.setParry(Integer.parseInt(cursor.getString(29)));
            item.setCritical(Integer.parseInt(cursor.getString(30)));
            item.setBalance(Integer.parseInt(cursor.getString(31)));
            item.setPrecision(Integer.parseInt(cursor.getString(32)));
            item.setMagicblock(Integer.parseInt(cursor.getString(33)));
            item.setSpecialeffect(cursor.getString(34));
            item.setLifebonus(Integer.parseInt(cursor.getString(35)));
            item.setSpellbonus(Integer.parseInt(cursor.getString(36)));
            item.setEnchant(Integer.parseInt(cursor.getString(37)));
        }
        if(cursor != null){
            cursor.close();
        }

        // 4. close
        db.close();



        return item;
    }

    /**
     * Moves every equipped row in the given item's slot back to inventory by setting position to
     * "1". Other columns are left alone. Only the slot of the argument is used, so if this runs
     * before updateItem writes the new item with position 2, the slot ends up with exactly one
     * equipped item.
     */
    public void unequipEquipedItem(Item item) {
        // 1. get reference to writable DB
        ContentValues values = new ContentValues();
        // The value is the text "1", matching the TEXT column and the '1' and == 1 filters
        // elsewhere.
        values.put(ITEM_POSITION, "1");
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_NAME,//table
                values, // column/value
                "position = '2' AND slot = ?", // selections
                new String[]{String.valueOf(item.getSlot())});//selection args



        // 2. close
        db.close();


    }
    /**
     * Clears the spell slot of every spell in the given slot by writing spellslot 0, but leaves
     * position at '3'. Such spells still appear in allEquipedSpells and getSpellCount, but no
     * longer in allActiveSpells or in lookups for slots 1 to 3.
     */
    public void unequipEquipedSpell(int spellSlot) {
        // 1. get reference to writable DB
        ContentValues values = new ContentValues();
        values.put(ITEM_SPELLSLOT, "0");
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_NAME,//table
                values, // column/value
                "position = '3' AND spellslot = ?", // selections
                new String[]{String.valueOf(spellSlot)});//selection args



        // 2. close
        db.close();


    }
    /**
     * Returns every inventory row, with position 1, as a new list. The list is empty, not null,
     * when there are none.
     */
    public List<Item> allUnequipedItems() {

        // 1. build the query
        List<Item> items = new LinkedList<Item>();
        // Compares the TEXT position column to the number 1. SQLite converts the 1 to text '1'
        // under the column's affinity, so this matches rows written as "1" by unequipEquipedItem
        // and rows written from an int by addItem.
        String rawQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + ITEM_POSITION + " == 1";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();


        // 3. go over each row, build item and add it to list
        Item item;
        Cursor cursor = db.rawQuery(rawQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                item = new Item();
                // The setter order differs from the other readers, but all 38 indexes, 0 to 37,
                // are still copied.
                item.setId(Integer.parseInt(cursor.getString(0)));
                item.setItemname(cursor.getString(1));
                item.setInvposition(Integer.parseInt(cursor.getString(2)));
                item.setSlot(cursor.getString(3));
                item.setItemtype(cursor.getString(4));
                item.setArmour(Integer.parseInt(cursor.getString(7)));
                item.setDamage(Double.parseDouble(cursor.getString(8)));
                item.setStrength(Integer.parseInt(cursor.getString(10)));
                item.setVitality(Integer.parseInt(cursor.getString(11)));
                item.setDexterity(Integer.parseInt(cursor.getString(12)));
                item.setSpeed(Integer.parseInt(cursor.getString(13)));
                item.setToughness(Integer.parseInt(cursor.getString(14)));
                item.setInteligence(Integer.parseInt(cursor.getString(15)));

                item.setMaterial(cursor.getString(5));
                item.setAreaname(cursor.getString(6));
                item.setMaxdamage(Double.parseDouble(cursor.getString(9)));
                item.setSpellresearch(Integer.parseInt(cursor.getString(16)));
                item.setSpellduration(Integer.parseInt(cursor.getString(17)));
                item.setItemlevel(Integer.parseInt(cursor.getString(18)));
                item.setSpellcombo(cursor.getString(19));
                item.setSpellelement(cursor.getString(20));
                item.setSpellchance(Integer.parseInt(cursor.getString(21)));
                item.setSpellPrimaryStat(cursor.getString(22));
                item.setSpellSlot(Integer.parseInt(cursor.getString(23)));
                item.setRarity(cursor.getString(24));
                item.setDamagebonus(Integer.parseInt(cursor.getString(25)));
                item.setGoldbonus(Double.parseDouble(cursor.getString(26)));
                item.setHaste(Integer.parseInt(cursor.getString(27)));
                item.setDodge(Integer.parseInt(cursor.getString(28)));
                item.setParry(Integer.parseInt(cursor.getString(29)));
                item.setCritical(Integer.parseInt(cursor.getString(30)));
                item.setBalance(Integer.parseInt(cursor.getString(31)));
                item.setPrecision(Integer.parseInt(cursor.getString(32)));
                item.setMagicblock(Integer.parseInt(cursor.getString(33)));
                item.setSpecialeffect(cursor.getString(34));
                item.setLifebonus(Integer.parseInt(cursor.getString(35)));
                item.setSpellbonus(Integer.parseInt(cursor.getString(36)));
                item.setEnchant(Integer.parseInt(cursor.getString(37)));

                items.add(item);
            } while (cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return items;
    }
    /**
     * Returns every equipped row, with position 2. The per-row mapping leaves out the spell
     * columns, 16, 17 and 19 to 23, the same as getEquipedItem.
     */
    public List<Item> allEquipedItems() {

        // 1. build the query
        List<Item> items = new LinkedList<Item>();
        String rawQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + ITEM_POSITION + " == 2";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        Item item;
        Cursor cursor = db.rawQuery(rawQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                item = new Item();
                item.setId(Integer.parseInt(cursor.getString(0)));
                item.setItemname(cursor.getString(1));
                item.setInvposition(Integer.parseInt(cursor.getString(2)));
                item.setSlot(cursor.getString(3));
                item.setItemtype(cursor.getString(4));
                item.setArmour(Integer.parseInt(cursor.getString(7)));
                item.setDamage(Double.parseDouble(cursor.getString(8)));
                item.setStrength(Integer.parseInt(cursor.getString(10)));
                item.setVitality(Integer.parseInt(cursor.getString(11)));
                item.setDexterity(Integer.parseInt(cursor.getString(12)));
                item.setSpeed(Integer.parseInt(cursor.getString(13)));
                item.setToughness(Integer.parseInt(cursor.getString(14)));
                item.setInteligence(Integer.parseInt(cursor.getString(15)));

                item.setMaterial(cursor.getString(5));
                item.setAreaname(cursor.getString(6));
                item.setMaxdamage(Double.parseDouble(cursor.getString(9)));
                item.setItemlevel(Integer.parseInt(cursor.getString(18)));
                item.setRarity(cursor.getString(24));
                item.setDamagebonus(Integer.parseInt(cursor.getString(25)));
                item.setGoldbonus(Double.parseDouble(cursor.getString(26)));
                item.setHaste(Integer.parseInt(cursor.getString(27)));
                item.setDodge(Integer.parseInt(cursor.getString(28)));
                item.setParry(Integer.parseInt(cursor.getString(29)));
                item.setCritical(Integer.parseInt(cursor.getString(30)));
                item.setBalance(Integer.parseInt(cursor.getString(31)));
                item.setPrecision(Integer.parseInt(cursor.getString(32)));
                item.setMagicblock(Integer.parseInt(cursor.getString(33)));
                item.setSpecialeffect(cursor.getString(34));
                item.setLifebonus(Integer.parseInt(cursor.getString(35)));
                item.setSpellbonus(Integer.parseInt(cursor.getString(36)));
                item.setEnchant(Integer.parseInt(cursor.getString(37)));

                items.add(item);
            } while (cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return items;
    }
    /**
     * Returns every spell row, with position 3, including spells whose slot was cleared to 0. Use
     * allActiveSpells to get only slotted ones.
     */
    public List<Item> allEquipedSpells() {

        // 1. build the query
        List<Item> items = new LinkedList<Item>();
        String rawQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + ITEM_POSITION + " == 3";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        Item item;
        Cursor cursor = db.rawQuery(rawQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                item = new Item();
                item.setId(Integer.parseInt(cursor.getString(0)));
                item.setItemname(cursor.getString(1));
                item.setInvposition(Integer.parseInt(cursor.getString(2)));
                item.setSlot(cursor.getString(3));
                item.setItemtype(cursor.getString(4));
                item.setMaterial(cursor.getString(5));
                item.setAreaname(cursor.getString(6));
                item.setArmour(Integer.parseInt(cursor.getString(7)));
                item.setDamage(Double.parseDouble(cursor.getString(8)));
                item.setMaxdamage(Double.parseDouble(cursor.getString(9)));
                item.setStrength(Integer.parseInt(cursor.getString(10)));
                item.setVitality(Integer.parseInt(cursor.getString(11)));
                item.setDexterity(Integer.parseInt(cursor.getString(12)));
                item.setSpeed(Integer.parseInt(cursor.getString(13)));
                item.setToughness(Integer.parseInt(cursor.getString(14)));
                item.setInteligence(Integer.parseInt(cursor.getString(15)));
                item.setSpellresearch(Integer.parseInt(cursor.getString(16)));
                item.setSpellduration(Integer.parseInt(cursor.getString(17)));
                item.setItemlevel(Integer.parseInt(cursor.getString(18)));
                item.setSpellcombo(cursor.getString(19));
                item.setSpellelement(cursor.getString(20));
                item.setSpellchance(Integer.parseInt(cursor.getString(21)));
                item.setSpellPrimaryStat(cursor.getString(22));
                item.setSpellSlot(Integer.parseInt(cursor.getString(23)));
                item.setRarity(cursor.getString(24));
                item.setDamagebonus(Integer.parseInt(cursor.getString(25)));
                item.setGoldbonus(Double.parseDouble(cursor.getString(26)));
                item.setHaste(Integer.parseInt(cursor.getString(27)));
                item.setDodge(Integer.parseInt(cursor.getString(28)));
                item.setParry(Integer.parseInt(cursor.getString(29)));
                item.setCritical(Integer.parseInt(cursor.getString(30)));
                item.setBalance(Integer.parseInt(cursor.getString(31)));
                item.setPrecision(Integer.parseInt(cursor.getString(32)));
                item.setMagicblock(Integer.parseInt(cursor.getString(33)));
                item.setSpecialeffect(cursor.getString(34));
                item.setLifebonus(Integer.parseInt(cursor.getString(35)));
                item.setSpellbonus(Integer.parseInt(cursor.getString(36)));
                item.setEnchant(Integer.parseInt(cursor.getString(37)));

                items.add(item);
            } while (cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return items;
    }
    /**
     * Narrows allEquipedSpells to spells in slots 1, 2 or 3. Slot 0 and any other value are left
     * out, so at most three slots count as active, though several rows could share one slot.
     */
    public List<Item> allActiveSpells() {

        // 1. build the query
        List<Item> items = new LinkedList<Item>();
        String rawQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + ITEM_POSITION + " == 3 AND ("+ITEM_SPELLSLOT +" == 1 OR "+ITEM_SPELLSLOT +" == 2 OR "+ITEM_SPELLSLOT +" == 3)";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        Item item;
        Cursor cursor = db.rawQuery(rawQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                item = new Item();
                // Full mapping of all 38 columns, spell fields included, so callers get combo,
                // element and chance for each active spell.
                item.setId(Integer.parseInt(cursor.getString(0)));
                item.setItemname(cursor.getString(1));
                item.setInvposition(Integer.parseInt(cursor.getString(2)));
                item.setSlot(cursor.getString(3));
                item.setItemtype(cursor.getString(4));
                item.setMaterial(cursor.getString(5));
                item.setAreaname(cursor.getString(6));
                item.setArmour(Integer.parseInt(cursor.getString(7)));
                item.setDamage(Double.parseDouble(cursor.getString(8)));
                item.setMaxdamage(Double.parseDouble(cursor.getString(9)));
                item.setStrength(Integer.parseInt(cursor.getString(10)));
                item.setVitality(Integer.parseInt(cursor.getString(11)));
                item.setDexterity(Integer.parseInt(cursor.getString(12)));
                item.setSpeed(Integer.parseInt(cursor.getString(13)));
                item.setToughness(Integer.parseInt(cursor.getString(14)));
                item.setInteligence(Integer.parseInt(cursor.getString(15)));
                item.setSpellresearch(Integer.parseInt(cursor.getString(16)));
                item.setSpellduration(Integer.parseInt(cursor.getString(17)));
                item.setItemlevel(Integer.parseInt(cursor.getString(18)));
                item.setSpellcombo(cursor.getString(19));
                item.setSpellelement(cursor.getString(20));
                item.setSpellchance(Integer.parseInt(cursor.getString(21)));
                item.setSpellPrimaryStat(cursor.getString(22));
                item.setSpellSlot(Integer.parseInt(cursor.getString(23)));
                item.setRarity(cursor.getString(24));
                item.setDamagebonus(Integer.parseInt(cursor.getString(25)));
                item.setGoldbonus(Double.parseDouble(cursor.getString(26)));
                item.setHaste(Integer.parseInt(cursor.getString(27)));
                item.setDodge(Integer.parseInt(cursor.getString(28)));
                item.setParry(Integer.parseInt(cursor.getString(29)));
                item.setCritical(Integer.parseInt(cursor.getString(30)));
                item.setBalance(Integer.parseInt(cursor.getString(31)));
                item.setPrecision(Integer.parseInt(cursor.getString(32)));
                item.setMagicblock(Integer.parseInt(cursor.getString(33)));
                item.setSpecialeffect(cursor.getString(34));
                item.setLifebonus(Integer.parseInt(cursor.getString(35)));
                item.setSpellbonus(Integer.parseInt(cursor.getString(36)));
                item.setEnchant(Integer.parseInt(cursor.getString(37)));

                items.add(item);
            } while (cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return items;
    }

    /**
     * Inserts a new row from the item's getters. The id column is not supplied, so AUTOINCREMENT
     * assigns it, and the id inside the passed Item is ignored and not updated. The stat getters
     * are called with true, in the same form updateItem uses, so insert and update store the same
     * variant of each stat. db.insert's result is discarded, so a failed insert goes unnoticed
     * here.
     */
    public void addItem(Item item) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(ITEM_NAME, item.getItemname());
        // Whatever type getInvposition returns is stored as text in the TEXT position column. That
        // is why the later numeric and quoted filters both match it.
        values.put(ITEM_POSITION, item.getInvposition());
        values.put(ITEM_SLOT, item.getSlot());
        values.put(ITEM_TYPE, item.getItemtype());
        values.put(ITEM_ARMOUR, item.getArmour(true));
        values.put(ITEM_MINDAMAGE, item.getDamage(true));
        values.put(ITEM_MATERIAL, item.getMaterial());
        values.put(ITEM_AREANAME, item.getAreaname());
        values.put(ITEM_MAXDAMAGE, item.getMaxdamage(true));
        values.put(ITEM_STRENGTH, item.getStrength(true));
        values.put(ITEM_VITALITY, item.getVitality(true));
        values.put(ITEM_DEXTERITY, item.getDexterity(true));
        values.put(ITEM_SPEED, item.getSpeed(true));
        values.put(ITEM_TOUGHNESS, item.getToughness(true));
        values.put(ITEM_INTELIGENCE, item.getInteligence(true));
        values.put(ITEM_SPELLRESEARCH, item.getSpellresearch());
        values.put(ITEM_SPELLDURATION, item.getSpellduration());
        values.put(ITEM_LEVEL, item.getItemlevel());
        values.put(ITEM_SPELLCOMBO, item.getSpellcombo());
        values.put(ITEM_SPELLELEMENT, item.getSpellelement());
        values.put(ITEM_SPELLCHANCE, item.getSpellchance());
        values.put(ITEM_SPELLPRIMARYSTAT, item.getSpellPrimaryStat());
        values.put(ITEM_SPELLSLOT, item.getSpellSlot());
        values.put(ITEM_RARITY, item.getRarity());
        values.put(ITEM_DAMAGEBONUS, item.getDamagebonus());
        values.put(ITEM_GOLDBONUS, item.getGoldbonus());
        values.put(ITEM_HASTE, item.getHaste());
        values.put(ITEM_DODGE, item.getDodge());
        values.put(ITEM_PARRY, item.getParry());
        values.put(ITEM_CRITICAL, item.getCritical());
        values.put(ITEM_BALANCE, item.getBalance());
        values.put(ITEM_PRECISION, item.getPrecision());
        values.put(ITEM_MAGICBLOCK, item.getMagicblock());
        values.put(ITEM_SPECIALEFFECT, item.getSpecialeffect());
        values.put(ITEM_LIFEBONUS, item.getLifebonus());
        values.put(ITEM_SPELLBONUS, item.getSpellbonus());
        values.put(ITEM_ENCHANT, item.getEnchant());

        // 3. insert
        db.insert(TABLE_NAME, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values

        // 4. close
        db.close();
    }

    /**
     * Overwrites all 37 non-id columns of the row whose id matches item.getId(). It returns the
     * number of rows changed: 1 on success, 0 when the id has no row. An Item that was never
     * loaded from or written to the database may carry an id that matches nothing.
     */
    public int updateItem(Item item) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(ITEM_NAME, item.getItemname());
        values.put(ITEM_POSITION, item.getInvposition());
        values.put(ITEM_SLOT, item.getSlot());
        values.put(ITEM_TYPE, item.getItemtype());
        values.put(ITEM_ARMOUR, item.getArmour(true));
        values.put(ITEM_MINDAMAGE, item.getDamage(true));
        values.put(ITEM_MATERIAL,item.getMaterial());
        values.put(ITEM_AREANAME,item.getAreaname());
        values.put(ITEM_MAXDAMAGE, item.getMaxdamage(true));
        values.put(ITEM_STRENGTH, item.getStrength(true));
        values.put(ITEM_VITALITY, item.getVitality(true));
        values.put(ITEM_DEXTERITY, item.getDexterity(true));
        values.put(ITEM_SPEED, item.getSpeed(true));
        values.put(ITEM_TOUGHNESS, item.getToughness(true));
        values.put(ITEM_INTELIGENCE, item.getInteligence(true));
        values.put(ITEM_SPELLRESEARCH,item.getSpellresearch());
        values.put(ITEM_SPELLDURATION,item.getSpellduration());
        values.put(ITEM_LEVEL, item.getItemlevel());
        values.put(ITEM_SPELLCOMBO, item.getSpellcombo());
        values.put(ITEM_SPELLELEMENT, item.getSpellelement());
        values.put(ITEM_SPELLCHANCE, item.getSpellchance());
        values.put(ITEM_SPELLPRIMARYSTAT,item.getSpellPrimaryStat());
        values.put(ITEM_SPELLSLOT,item.getSpellSlot());
        values.put(ITEM_RARITY,item.getRarity());
        values.put(ITEM_DAMAGEBONUS, item.getDamagebonus());
        values.put(ITEM_GOLDBONUS,item.getGoldbonus());
        values.put(ITEM_HASTE,item.getHaste());
        values.put(ITEM_DODGE,item.getDodge());
        values.put(ITEM_PARRY,item.getParry());
        values.put(ITEM_CRITICAL,item.getCritical());
        values.put(ITEM_BALANCE,item.getBalance());
        values.put(ITEM_PRECISION,item.getPrecision());
        values.put(ITEM_MAGICBLOCK,item.getMagicblock());
        values.put(ITEM_SPECIALEFFECT,item.getSpecialeffect());
        values.put(ITEM_LIFEBONUS, item.getLifebonus());
        values.put(ITEM_SPELLBONUS,item.getSpellbonus());
        values.put(ITEM_ENCHANT,item.getEnchant());

        // 3. updating row
        int i = db.update(TABLE_NAME, //table
                values, // column/value
                ITEM_ID + " = ?", // selections
                new String[]{String.valueOf(item.getId())}); //selection args

        // 4. close
        db.close();

        return i;
    }
    /**
     * Writes only the itemlevel column for the item's id and leaves every other column as stored.
     * It returns the affected row count, so 0 means the id was not found.
     */
    public int updateSpellLevel(Item item) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(ITEM_LEVEL, item.getItemlevel());

        // 3. updating row
        int i = db.update(TABLE_NAME, //table
                values, // column/value
                ITEM_ID + " = ?", // selections
                new String[]{String.valueOf(item.getId())}); //selection args

        // 4. close
        db.close();

        return i;
    }
    /**
     * Counts inventory rows, with position 1, using COUNT(*). That query always returns exactly
     * one row, 0 on an empty table, so reading index 0 after moveToFirst gets the count.
     */
    public int getInvCount() {
        SQLiteDatabase db = this.getWritableDatabase();

        String countQuery = "SELECT  COUNT(*) FROM " + TABLE_NAME+ " WHERE "+ITEM_POSITION+" == 1";
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count= cursor.getInt(0);
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return count;
    }
    /**
     * Counts all spell rows, with position 3, including ones with spell slot 0, so the result can
     * be larger than the size of allActiveSpells.
     */
    public int getSpellCount() {
        SQLiteDatabase db = this.getWritableDatabase();

        String countQuery = "SELECT  COUNT(*) FROM " + TABLE_NAME+ " WHERE "+ITEM_POSITION+" == 3";
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count= cursor.getInt(0);
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return count;
    }
    /**
     * Partial update of two spell columns for one item id. The row count from db.update is not
     * returned, so a missing id can't be detected here.
     */
    public void updateResearchCombo(Item item) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(ITEM_SPELLRESEARCH, item.getSpellresearch());
        values.put(ITEM_SPELLCOMBO, item.getSpellcombo());
        // 3. updating row
        db.update(TABLE_NAME, //table
                values, // column/value
                ITEM_ID + " = ?", // selections
                new String[]{String.valueOf(item.getId())}); //selection args

        // 4. close
        db.close();
    }
    /**
     * Inserts a new player row from the getters, and AUTOINCREMENT assigns the id. Unlike
     * updatePlayer, it stores the player's own lastloggedin value. It does not check for an
     * existing row, so calling it twice adds a second row with the same name.
     */
    public void addPlayer(PlayerCharacter player) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(PLAYER_LEVEL, player.getLevel());
        values.put(PLAYER_STRENGTH, player.getStrength());
        values.put(PLAYER_VITALITY, player.getVitality());
        values.put(PLAYER_DEXTERITY, player.getDexterity());
        values.put(PLAYER_SPEED, player.getSpeed());
        values.put(PLAYER_TOUGHNESS, player.getToughness());
        values.put(PLAYER_INTELIGENCE, player.getInteligence());
        values.put(PLAYER_AREALEVEL, player.getAreaLevel());
        values.put(PLAYER_AREAPROGRESS, player.getAreaProgress());
        values.put(PLAYER_GOLD, player.getGold());
        values.put(PLAYER_SPECIALIZATION, player.getSpecialization());
        values.put(PLAYER_MOBSKILLED, player.getMobsKilled());
        values.put(PLAYER_MAXTOWER, player.getMaxTower());
        values.put(PLAYER_COMMONFOUND, player.getCommonFound());
        values.put(PLAYER_MAGICFOUND, player.getMagicFound());
        values.put(PLAYER_RAREFOUND, player.getRareFound());
        values.put(PLAYER_LEGENDARYFOUND, player.getLegendaryFound());
        values.put(PLAYER_REINCARNATIONCOUNT, player.getReincarnationCount());
        values.put(PLAYER_SPELLSRESEARCHED, player.getSpellsResearched());
        values.put(PLAYER_NORMALKILLED, player.getNormalKilled());
        values.put(PLAYER_DANGEROUSKILLED, player.getDangerousKilled());
        values.put(PLAYER_DEADLYKILLED, player.getDeadlyKilled());
        values.put(PLAYER_LEGENDARYKILLED, player.getLegendaryKilled());
        values.put(PLAYER_BOSSKILLED, player.getBossKilled());
        values.put(PLAYER_NAME,player.getPlayername());
        values.put(PLAYER_TOTALGOLDFOUND, player.getTotalgoldfound());
        values.put(PLAYER_PRESTIGE, player.getPrestige());
        values.put(PLAYER_SPECIALIZATION2,player.getSpecialization2());
        values.put(PLAYER_SPECIALIZATION3,player.getSpecialization3());
        values.put(PLAYER_SLEEPBUFF, player.getSleepbuff());
        values.put(PLAYER_BIGGESTHIT,player.getBiggesthit());
        values.put(PLAYER_LASTLOGGEDIN,player.getLastloggedin());
        values.put(PLAYER_MEELEDAMAGEDONE,player.getMeeledamagedone());
        values.put(PLAYER_SPELLDAMAGEDONE,player.getSpelldamagedone());
        values.put(PLAYER_COMBOCOUNT, player.getCombocount());
        values.put(PLAYER_DOUBLECOMBOCOUNT, player.getDoublecombocount());
        values.put(PLAYER_RUBBLE, player.getRubble());
        values.put(PLAYER_CATAPULT, player.getCatapult());
        values.put(PLAYER_TREASURE, player.getTreasure());
        values.put(PLAYER_TEMPVALUEONE,player.getTempvalueone());
        values.put(PLAYER_TEMPVALUETWO,player.getTempvaluetwo());
        values.put(PLAYER_INFSPECONE,player.getInfspecone());
        values.put(PLAYER_INFSPECTWO,player.getInfspectwo());
        values.put(PLAYER_INFSPECTHREE,player.getInfspecthree());
        values.put(PLAYER_DEATHLORDSKILLED,player.getDeathlordskilled());
        values.put(PLAYER_GEMLEVEL,player.getGemlevel());
        values.put(PLAYER_COMMONGOBLIN,player.getCommonGoblin());
        values.put(PLAYER_MAGICGOBLIN,player.getMagicGoblin());
        values.put(PLAYER_RAREGOBLIN,player.getRareGoblin());
        values.put(PLAYER_SORCERER, player.getSorceror());
        values.put(PLAYER_SORCERERREWARD,player.getSorcerorreward());

        // 3. insert
        db.insert(PLAYERTABLE_NAME, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values

        // 4. close
        db.close();
    }
    /**
     * Rewrites every player column except id for all rows whose playername equals the player's
     * current name. Renaming the player object therefore makes this update find no row.
     * lastloggedin is stamped with the current time instead of the player's field.
     */
    public void updatePlayer(PlayerCharacter player) {
        // A millisecond timestamp. isUpgradeInProgress works in seconds, so the two values are not
        // on the same scale.
        long lastloggedin = System.currentTimeMillis();
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(PLAYER_LEVEL, player.getLevel());
        values.put(PLAYER_STRENGTH, player.getStrength());
        values.put(PLAYER_VITALITY, player.getVitality());
        values.put(PLAYER_DEXTERITY, player.getDexterity());
        values.put(PLAYER_SPEED, player.getSpeed());
        values.put(PLAYER_TOUGHNESS, player.getToughness());
        values.put(PLAYER_INTELIGENCE, player.getInteligence());
        values.put(PLAYER_AREALEVEL, player.getAreaLevel());
        values.put(PLAYER_AREAPROGRESS, player.getAreaProgress());
        values.put(PLAYER_GOLD, player.getGold());
        values.put(PLAYER_SPECIALIZATION, player.getSpecialization());
        values.put(PLAYER_MOBSKILLED, player.getMobsKilled());
        values.put(PLAYER_MAXTOWER, player.getMaxTower());
        values.put(PLAYER_COMMONFOUND, player.getCommonFound());
        values.put(PLAYER_MAGICFOUND, player.getMagicFound());
        values.put(PLAYER_RAREFOUND, player.getRareFound());
        values.put(PLAYER_LEGENDARYFOUND, player.getLegendaryFound());
        values.put(PLAYER_REINCARNATIONCOUNT, player.getReincarnationCount());
        values.put(PLAYER_SPELLSRESEARCHED, player.getSpellsResearched());
        values.put(PLAYER_NORMALKILLED, player.getNormalKilled());
        values.put(PLAYER_DANGEROUSKILLED, player.getDangerousKilled());
        values.put(PLAYER_DEADLYKILLED, player.getDeadlyKilled());
        values.put(PLAYER_LEGENDARYKILLED, player.getLegendaryKilled());
        values.put(PLAYER_BOSSKILLED, player.getBossKilled());
        values.put(PLAYER_NAME,player.getPlayername());
        values.put(PLAYER_TOTALGOLDFOUND, player.getTotalgoldfound());
        values.put(PLAYER_PRESTIGE, player.getPrestige());
        values.put(PLAYER_SPECIALIZATION2,player.getSpecialization2());
        values.put(PLAYER_SPECIALIZATION3,player.getSpecialization3());
        values.put(PLAYER_SLEEPBUFF,player.getSleepbuff());
        values.put(PLAYER_BIGGESTHIT,player.getBiggesthit());
        values.put(PLAYER_LASTLOGGEDIN,lastloggedin);
        values.put(PLAYER_MEELEDAMAGEDONE,player.getMeeledamagedone());
        values.put(PLAYER_SPELLDAMAGEDONE,player.getSpelldamagedone());
        values.put(PLAYER_COMBOCOUNT, player.getCombocount());
        values.put(PLAYER_DOUBLECOMBOCOUNT, player.getDoublecombocount());
        values.put(PLAYER_RUBBLE, player.getRubble());
        values.put(PLAYER_CATAPULT, player.getCatapult());
        values.put(PLAYER_TREASURE, player.getTreasure());
        values.put(PLAYER_TEMPVALUEONE,player.getTempvalueone());
        values.put(PLAYER_TEMPVALUETWO,player.getTempvaluetwo());
        values.put(PLAYER_INFSPECONE,player.getInfspecone());
        values.put(PLAYER_INFSPECTWO,player.getInfspectwo());
        values.put(PLAYER_INFSPECTHREE,player.getInfspecthree());
        values.put(PLAYER_DEATHLORDSKILLED,player.getDeathlordskilled());
        values.put(PLAYER_GEMLEVEL,player.getGemlevel());
        values.put(PLAYER_COMMONGOBLIN,player.getCommonGoblin());
        values.put(PLAYER_MAGICGOBLIN,player.getMagicGoblin());
        values.put(PLAYER_RAREGOBLIN,player.getRareGoblin());
        values.put(PLAYER_SORCERER, player.getSorceror());
        values.put(PLAYER_SORCERERREWARD,player.getSorcerorreward());

        // 3. updating row
        db.update(PLAYERTABLE_NAME, //table
                values, // column/value
                PLAYER_NAME + " = ?", // selections
                new String[]{String.valueOf(player.getPlayername())}); //selection args

        // 4. close
        db.close();
    }

    /**
     * Loads the single player named 'Archmagus' from all 52 columns. When none exists, it returns
     * a new PlayerCharacter with no setters called, so callers can check playerExistsInDB first.
     */
    public PlayerCharacter getPlayer() {

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        Cursor cursor =
                db.query(PLAYERTABLE_NAME, // a. table
                        PLAYERCOLUMNS, // b. column names
                        PLAYER_NAME + " == 'Archmagus'", // c. selections
                        null, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null); // g. order by

        // 3. if we got results get the first one
        PlayerCharacter player= new PlayerCharacter();
        if (cursor != null && cursor.moveToFirst()) {
            player.setPlayerid(Integer.parseInt(cursor.getString(0)));
            player.setLevel(Integer.parseInt(cursor.getString(1)));
            player.setStrength(Integer.parseInt(cursor.getString(2)));
            player.setVitality(Integer.parseInt(cursor.getString(3)));
            player.setDexterity(Integer.parseInt(cursor.getString(4)));
            player.setSpeed(Integer.parseInt(cursor.getString(5)));
            player.setToughness(Integer.parseInt(cursor.getString(6)));
            player.setInteligence(Integer.parseInt(cursor.getString(7)));
            player.setAreaLevel(Integer.parseInt(cursor.getString(8)));
            player.setAreaProgress(Integer.parseInt(cursor.getString(9)));
            // Double columns use cursor.getDouble, which reads NULL as 0.0. Integer columns go
            // through Integer.parseInt on the string and throw on NULL.
            player.setGold(cursor.getDouble(10));
            player.setSpecialization(cursor.getString(11));
            player.setMobsKilled(Integer.parseInt(cursor.getString(12)));
            player.setMaxTower(Integer.parseInt(cursor.getString(13)));
            player.setCommonFound(Integer.parseInt(cursor.getString(14)));
            player.setMagicFound(Integer.parseInt(cursor.getString(15)));
            player.setRareFound(Integer.parseInt(cursor.getString(16)));
            player.setLegendaryFound(Integer.parseInt(cursor.getString(17)));
            player.setReincarnationCount(Integer.parseInt(cursor.getString(18)));
            player.setSpellsResearched(Integer.parseInt(cursor.getString(19)));
            player.setNormalKilled(Integer.parseInt(cursor.getString(20)));
            player.setDangerousKilled(Integer.parseInt(cursor.getString(21)));
            player.setDeadlyKilled(Integer.parseInt(cursor.getString(22)));
            player.setLegendaryKilled(Integer.parseInt(cursor.getString(23)));
            player.setBossKilled(Integer.parseInt(cursor.getString(24)));
            player.setPlayername(cursor.getString(25));
            player.setTotalgoldfound(cursor.getDouble(26));
            player.setPrestige(cursor.getDouble(27));
            player.setSpecialization2(cursor.getString(28));
            player.setSpecialization3(cursor.getString(29));
            player.setSleepbuff(cursor.getString(30));
            player.setBiggesthit(cursor.getDouble(31));
            // Parsed as a long because the stored value is a millisecond timestamp, for example
            // 1,000,000,000,000 or more, which does not fit in an int.
            player.setLastloggedin(Long.parseLong(cursor.getString(32)));
            player.setMeeledamagedone(cursor.getDouble(33));
            player.setSpelldamagedone(cursor.getDouble(34));
            player.setCombocount(Integer.parseInt(cursor.getString(35)));
            player.setDoublecombocount(Integer.parseInt(cursor.getString(36)));
            player.setRubble(Integer.parseInt(cursor.getString(37)));
            player.setCatapult(Integer.parseInt(cursor.getString(38)));
            player.setTreasure(Integer.parseInt(cursor.getString(39)));
            player.setTempvalueone(cursor.getDouble(40));
            player.setTempvaluetwo(cursor.getString(41));
            player.setInfspecone(Integer.parseInt(cursor.getString(42)));
            player.setInfspectwo(Integer.parseInt(cursor.getString(43)));
            player.setInfspecthree(Integer.parseInt(cursor.getString(44)));
            player.setDeathlordskilled(Integer.parseInt(cursor.getString(45)));
            player.setGemlevel(Integer.parseInt(cursor.getString(46)));
            player.setCommonGoblin(Integer.parseInt(cursor.getString(47)));
            player.setMagicGoblin(Integer.parseInt(cursor.getString(48)));
            player.setRareGoblin(Integer.parseInt(cursor.getString(49)));
            player.setSorceror(Integer.parseInt(cursor.getString(50)));
            player.setSorcerorreward(Integer.parseInt(cursor.getString(51)));

        }

        // 4. close
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return player;
    }
    /**
     * Reports whether any player row named 'Archmagus' exists, judged only by the row count, so
     * two or more matches also give true. It opens a writable handle for a read-only query.
     */
    public boolean playerExistsInDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "Select * from PlayerTable where playername == 'Archmagus'";
        Cursor cursor = db.rawQuery(query, null);
        // getCount() <= 0 here means zero matching rows. That branch closes everything and returns
        // false, and every other path falls through to return true.
        if(cursor != null && cursor.getCount() <=0){
            cursor.close();
            db.close();
            return false;
        }
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return true;
    }
    /**
     * A delete with a null where clause removes every item row but keeps the table and its
     * AUTOINCREMENT counter. The handle comes from getReadableDatabase, which SQLiteOpenHelper
     * opens for writing when it can, so the delete goes through.
     */
    public void clearItemTable() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(TABLE_NAME, //table name
                null,  // selections
                null); //selections args
        db.close();

    }
    /**
     * Looks up one upgrade by its name, such as the seeded TAPDAMAGE, and reads the 7 columns in
     * UPGRADECOLUMNS order. An unknown name returns a PassiveUpgrade with no setters called.
     */
    public PassiveUpgrade getUpgrade(String name) {

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        Cursor cursor =
                db.query(UPGRADESTABLE_NAME, // a. table
                        UPGRADECOLUMNS, // b. column names
                        " name = ?", // c. selections
                        new String[]{String.valueOf(name)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        PassiveUpgrade upgrade= new PassiveUpgrade();
        if (cursor != null && cursor.moveToFirst()) {
            upgrade.setId(Integer.parseInt(cursor.getString(0)));
            upgrade.setUpgName(cursor.getString(1));
            upgrade.setDescription(cursor.getString(2));
            // value, timer, parentnode and effect are all parsed as ints. The seed gives each a
            // number, so fresh rows never hold NULL here.
            upgrade.setValue(Integer.parseInt(cursor.getString(3)));
            upgrade.setTimer(Integer.parseInt(cursor.getString(4)));
            upgrade.setParentNode(Integer.parseInt(cursor.getString(5)));
            upgrade.setEffect(Integer.parseInt(cursor.getString(6)));

        }
        cursor.close();

        // 4. close
        db.close();
        return upgrade;
    }
    /**
     * Returns every upgrade row in the order SQLite yields it, with no ORDER BY. On a freshly
     * seeded table that gives 12 items.
     */
    public List<PassiveUpgrade> allPassiveUpgrades() {

        // 1. build the query
        List<PassiveUpgrade> upgrades = new LinkedList<PassiveUpgrade>();
        String rawQuery = "SELECT  * FROM " + UPGRADESTABLE_NAME ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        PassiveUpgrade upgrade;
        Cursor cursor = db.rawQuery(rawQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                upgrade = new PassiveUpgrade();
                upgrade.setId(Integer.parseInt(cursor.getString(0)));
                upgrade.setUpgName(cursor.getString(1));
                upgrade.setDescription(cursor.getString(2));
                upgrade.setValue(Integer.parseInt(cursor.getString(3)));
                upgrade.setTimer(Integer.parseInt(cursor.getString(4)));
                upgrade.setParentNode(Integer.parseInt(cursor.getString(5)));
                upgrade.setEffect(Integer.parseInt(cursor.getString(6)));

                upgrades.add(upgrade);
            } while (cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return upgrades;
    }
    /**
     * Saves only value and timer for the upgrade's id. Name, description, parentnode and effect
     * keep their seeded values however the object was changed.
     */
    public void updatePassiveUpgrade(PassiveUpgrade upgrade) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(UPGRADES_VALUE, upgrade.getValue());
        values.put(UPGRADES_TIMER, upgrade.getTimer());

        // 3. updating row
        db.update(UPGRADESTABLE_NAME, //table
                values, // column/value
                UPGRADES_ID+ " = ?", // selections
                new String[]{String.valueOf(upgrade.getId())}); //selection args

        // 4. close
        db.close();
    }
        /**
         * Returns true when at least one upgrade has a timer later than the current second, so
         * only timers set in the future count. Seeded rows with timer 0 never do.
         */
        public Boolean isUpgradeInProgress() {
        // timers are stored in seconds
        long endtime = new Date().getTime()/1000;
        SQLiteDatabase db = this.getReadableDatabase();

        // The seconds value is cast to int and placed in the SQL as a bare number. For example, if
        // now is 5000 seconds and one row's timer is 5060, the count is 1 and the method returns
        // true. Once the clock reaches 5060 the count drops to 0 and it returns false.
        String countQuery = "SELECT  COUNT(*) FROM " + UPGRADESTABLE_NAME+ " WHERE "+UPGRADES_TIMER+" > "+(int)endtime;
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count= cursor.getInt(0);
        if(cursor != null){
            cursor.close();
        }
        db.close();
        return count > 0;
    }
    }
