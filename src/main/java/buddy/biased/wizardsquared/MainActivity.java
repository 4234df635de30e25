/*
 * Drives the game's main screen. On creation it loads the saved player through
 * SQLiteDatabaseHandler, or builds a new character with starting gear. It then fills the
 * paperdoll, inventory grid and stat lists and connects the buttons to their dialogs. A scheduled
 * task posts a 200 ms tick to the UI thread; each tick runs player and enemy rounds through Fight,
 * and checkIfSomeoneIsDead turns each outcome into loot, gold, tower progress or a reset. Player,
 * enemy and adapters live in the GlobalConfig singleton, timed buffs run on CountDownTimers, and
 * ads grant buffs while Google sign-in feeds leaderboards. onPause and onStop stamp the save time
 * that sleepGold, run on resume, turns into offline gold and towers.
 */
package buddy.biased.wizardsquared;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements
        RewardedVideoAdListener {

    private static final String TAG = "TanC";

    // Client used to sign in with Google APIs
    private GoogleSignInClient mGoogleSignInClient;

    // request codes we use when invoking an external activity
    private static final int RC_SIGN_IN = 9001;
    /**
     * Passed when opening the leaderboards screen. onActivityResult only acts on RC_SIGN_IN, so a
     * result that comes back with this code is ignored.
     */
    private static final int RC_UNUSED = 5001;

    /**
     * onConnected sets these once an account is known, and onDisconnected resets them to null.
     * onShowLeaderboardsRequested does nothing while the leaderboards client is null.
     */
    private AchievementsClient mAchievementsClient;
    private LeaderboardsClient mLeaderboardsClient;
    private PlayersClient mPlayersClient;

    private FirebaseAnalytics mFirebaseAnalytics;

    // Rewarded Video Ad
    private RewardedVideoAd mRewardedVideoAd;

    public RewardedVideoAd getmRewardedVideoAd() {
        return mRewardedVideoAd;
    }

    // Interstitial ad
    private InterstitialAd mInterstitialAd;

    //var declare start
    public static int[] specializationlevels = new int[]{25, 55, 85, 120, 160, 200, 240, 280, 320, 360, 400, 440};
    /**
     * Two animation frames for each flame size. updateAreaProgress flips flameFrame between 0 and
     * 1 on each call and uses the small pair below 90 % area progress, the big pair from 90 %.
     */
    public static int[] bigfireImages = new int[]{R.drawable.fire3, R.drawable.fire4};
    public static int[] smallfireImages = new int[]{R.drawable.fire1, R.drawable.fire2};
    /**
     * Indexed by the sorcerer count modulo 6 in updateAreaProgress while a Gate or Sorcerer is the
     * enemy, so the picture cycles every six sorcerer towers.
     */
    public static int[] mapTowers = new int[]{R.drawable.maptower2, R.drawable.maptower1, R.drawable.maptower5, R.drawable.maptower3, R.drawable.maptower6, R.drawable.maptower4};
    public static int[] gates = new int[]{R.drawable.gate};
    /**
     * Indexed by the sorcerer count modulo 7 when the enemy is a Sorcerer. For example, a count of
     * 9 gives index 2, the third picture.
     */
    public static int[] sorcerers = new int[]{R.drawable.sorcerer3, R.drawable.sorcerer1,
            R.drawable.sorcerer2, R.drawable.sorcerer4, R.drawable.sorcerer5, R.drawable.sorcerer6, R.drawable.sorcerer7};
    /**
     * Three gem-pile pictures for the gem button. updateGems shows index 0, 1 or 2 as the area
     * level gets closer to the gem level's 40-tower boundary.
     */
    public static int[] gemsImages = new int[]{R.drawable.button_gemsone, R.drawable.button_gemstwo, R.drawable.button_gemsthree};
    /**
     * Shown on the dropped-gem button after a lord dies: index 0 after a Firelord, 1 after an
     * Earthlord, 2 after a Waterlord and 3 after a Windlord, as mapped in checkIfSomeoneIsDead.
     */
    public static int[] gemDropsImages = new int[]{R.drawable.button_redgem, R.drawable.button_yellowgem, R.drawable.button_bluegem, R.drawable.button_greengem};
    /**
     * Seven backgrounds chosen by (areaLevel / 40) % 7, so the backdrop changes every 40 towers
     * and wraps after 280. For example, tower 85 gives 85 / 40 = 2, the third picture.
     */
    public static int[] topbackgrounds = new int[]{R.drawable.topbackground, R.drawable.topbackground2, R.drawable.topbackground3, R.drawable.topbackground4, R.drawable.topbackground5, R.drawable.topbackground6, R.drawable.topbackground7};
    /**
     * Element towers in the order fire, water, wind, earth. Both tower pickers map an element
     * level divisible by 40 to index 2, by 30 to index 1, by 20 to index 0 and by 10 to index 3.
     */
    public static int[] eletowerImages = new int[]{R.drawable.firetower, R.drawable.watertower, R.drawable.windtower, R.drawable.earthtower};
    /**
     * Ordinary tower pictures. updateAreaProgress picks one at random whenever a tower starts at 0
     * % progress or a refresh is forced.
     */
    public static int[] towerImages = new int[]{R.drawable.tower1, R.drawable.tower2, R.drawable.tower3, R.drawable.tower4, R.drawable.tower5, R.drawable.tower6,
            R.drawable.tower7, R.drawable.tower8, R.drawable.tower9, R.drawable.tower10, R.drawable.tower11, R.drawable.tower12};
    /**
     * One array per mob rarity. updateEnemyStatView draws a random entry from the array that
     * matches the enemy's rarity string on every call, so redrawing the same enemy can change its
     * picture.
     */
    public static int[] enemyImagesNormal = new int[]{R.drawable.normal1, R.drawable.normal2, R.drawable.normal3,
            R.drawable.normal4, R.drawable.normal6, R.drawable.normal7, R.drawable.normal8, R.drawable.normal9, R.drawable.normal10,
            R.drawable.normal11, R.drawable.normal12, R.drawable.normal13, R.drawable.normal14, R.drawable.normal15, R.drawable.normal16, R.drawable.normal17, R.drawable.normal18,
            R.drawable.normal19, R.drawable.normal20, R.drawable.normal21, R.drawable.normal22};
    public static int[] enemyImagesDangerous = new int[]{R.drawable.dangerous1, R.drawable.dangerous2,
            R.drawable.dangerous3, R.drawable.dangerous4, R.drawable.dangerous5, R.drawable.dangerous6, R.drawable.dangerous7, R.drawable.dangerous8,
            R.drawable.dangerous9, R.drawable.dangerous10};
    public static int[] enemyImagesDeadly = new int[]{R.drawable.deadly1, R.drawable.deadly2,
            R.drawable.deadly3, R.drawable.deadly4, R.drawable.deadly6, R.drawable.deadly7, R.drawable.deadly8, R.drawable.deadly9};
    public static int[] enemyImagesLegendary = new int[]{R.drawable.legendary1, R.drawable.legendary2,
            R.drawable.legendary3, R.drawable.legendary4,
            R.drawable.legendary5, R.drawable.legendary6,
            R.drawable.legendary7};
    public static int[] enemyImagesBoss = new int[]{R.drawable.boss1, R.drawable.boss2, R.drawable.boss4,
            R.drawable.boss5, R.drawable.boss6, R.drawable.boss7, R.drawable.boss8, R.drawable.boss9,
            R.drawable.boss10};
    /**
     * Deathlord pictures, chosen by spell element in the order Fire, Water, Earth, Wind.
     */
    public static int[] deathlords = new int[]{R.drawable.deathlord1, R.drawable.deathlord2, R.drawable.deathlord3, R.drawable.deathlord4};
    /**
     * Lord pictures in the order Firelord, Windlord, Waterlord, Earthlord, as updateEnemyStatView
     * indexes them.
     */
    public static int[] elementallords = new int[]{R.drawable.firelord, R.drawable.windlord, R.drawable.waterlord, R.drawable.earthlord};
    /**
     * onCreate splits statImages and statNames at index 6. The first six entries of each feed the
     * primary stats list, and the rest of each array, up to its own length, feeds the secondary
     * list.
     */
    public static int[] statImages = new int[]{R.drawable.strength, R.drawable.vitality, R.drawable.dexterity,
            R.drawable.speed, R.drawable.toughness,
            R.drawable.inteligence, R.drawable.damage,
            R.drawable.armour, R.drawable.absorb,
            R.drawable.haste, R.drawable.dodge,
            R.drawable.parry, R.drawable.critical,
            R.drawable.balance, R.drawable.precision,R.drawable.block, R.drawable.magicblock};
    public static String[] statNames = new String[]{"Strength", "Vitality", "Dexterity", "Speed",
            "Toughness", "Intellect", "Armour", "Absorb",
            "Haste", "Dodge", "Parry", "Critical", "Balance", "Accuracy","M. Block"};
    /**
     * One random source shared by enemy pictures, loot rolls, progress steps, boss spell chances
     * and tap animations.
     */
    Random rand = new Random();
    /**
     * Decides whose round the combat tick runs next. It flips to the enemy when the player's
     * hastemod drops below 100, and back when the enemy's does.
     */
    Boolean turnswap = true;  //true = player, false = mob
    private SQLiteDatabaseHandler db;

    /**
     * Each flag is true while that element's countdown is ticking. When an update method is called
     * with a zero or negative duration, it resets the stored buff to 0 only if the flag is false,
     * so a running countdown keeps its stored seconds.
     */
    Boolean firebuffon = false;
    Boolean waterbuffon = false;
    Boolean windbuffon = false;
    Boolean earthbuffon = false;

    /**
     * One timer per timed effect. Each update method cancels the previous timer before starting a
     * new one, so at most one countdown per effect runs.
     */
    CountDownTimer fireCountDownTimer;
    CountDownTimer waterCountDownTimer;
    CountDownTimer windCountDownTimer;
    CountDownTimer earthCountDownTimer;
    CountDownTimer tapPotionCountDownTimer;
    CountDownTimer tapStormCountDownTimer;
    /**
     * Created at the start of onCreate and shut down in onDestroy; it runs the 200 ms combat tick.
     */
    private ScheduledExecutorService scheduleTaskExecutor;

    GridView grid;
    ListView lv;
    ListView lv2;
    /**
     * Process-wide singleton holding the player, the enemy and the shared adapters; every screen
     * refresh here reads from it.
     */
    GlobalConfig cfg = GlobalConfig.getInstance();
    String cbmsg = "";
    /**
     * Captured once when the activity object is constructed. updateEnemyBar and the catapult check
     * read HP through this field rather than calling cfg.getEnemy() again.
     */
    Mobs enemy = cfg.getEnemy();
    /**
     * Level of the next specialization tier. checkSpecializationLock sets it, and the subclass
     * button compares it with the specializationlevels entries.
     */
    int specializationnumber = 0;
    /**
     * Toggles between 0 and 1 on each updateAreaProgress call so the two flame frames alternate.
     */
    int flameFrame = 0;
    Context context;
    private TextSwitcher enemySwitcher;
    private TextSwitcher playerSwitcher;
    private TextSwitcher spellSwitcher;
    private TextSwitcher infoSwitcher;
    private TextSwitcher tapSwitcher;
    private TextSwitcher goblinSwitcher;
    //var declare end
    private int combatspeed = 2;

    /**
     * Divisor applied to the tick parity in the combat loop. At 2, the default, a round runs on
     * every second 200 ms tick, that is every 400 ms. The fire buff sets 1, so a round runs on
     * every tick. updateFireBuff and cancelAllBuffs switch between the two values.
     */
    public int getCombatspeed() {
        return combatspeed;
    }

    public void setCombatspeed(int combatspeed) {
        this.combatspeed = combatspeed;
    }

    /**
     * Looks up a static int field by name on the given class, such as R.drawable, through
     * reflection. Any failure, including a name with no matching field, returns 0. updateEqView
     * and updateActiveSpells treat 0 as "no drawable" and fall back to a default picture. The
     * object passed to getInt is ignored for a static field.
     */
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }
    /**
     * Loads the next rewarded video as soon as one closes, so showRewardVideo has an ad ready next
     * time.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    /**
     * GlobalConfig.currentAd tells which offer was watched. "sleep" turns on the sleep buff, which
     * updateSleepBuff saves at once. Any other value adds 240 seconds to the fire buff through
     * updateBossBuff.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        // Reward the user.
        if (GlobalConfig.currentAd.equals("sleep")) {
            Toast.makeText(MainActivity.this, "Your dreams will be sleepless.", Toast.LENGTH_LONG).show();
            updateSleepBuff(true);
        } else {
            Toast.makeText(MainActivity.this, "Buff active 240s", Toast.LENGTH_LONG).show();
            updateBossBuff(240, "fire");
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    /**
     * sleepGold compares the current time with the lastloggedin stamp that onPause and onStop
     * saved. Returning after more than eight minutes therefore pays out offline gold before
     * sign-in is attempted.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Try to sign in silently whenever the app resumes.
        sleepGold();
        signInSilently();

    }

    /**
     * Stamps the current time as the last-seen moment and saves the player; sleepGold measures
     * time away from this stamp.
     */
    @Override
    public void onStop() {
        super.onStop();
        GlobalConfig cfg = GlobalConfig.getInstance();
        cfg.getPlayer().setLastloggedin(System.currentTimeMillis());
        db.updatePlayer(cfg.getPlayer());
    }

    /**
     * Same save as onStop, so the stamp is also written when the activity is only paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        GlobalConfig cfg = GlobalConfig.getInstance();
        cfg.getPlayer().setLastloggedin(System.currentTimeMillis());
        db.updatePlayer(cfg.getPlayer());
    }

    /**
     * Stops the combat tick; without this the executor would keep posting rounds for a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        scheduleTaskExecutor.shutdownNow();
    }

    /**
     * Sets up the whole screen, and the order matters. The database handler must exist before the
     * player is loaded, equipment must be applied before HP is filled, and adapters and views must
     * be bound before the refresh calls and the first mob. The combat tick is scheduled last, once
     * every view it touches is bound.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Created before anything else, so onDestroy always has an executor to shut down.
        scheduleTaskExecutor= Executors.newScheduledThreadPool(5);
        setContentView(R.layout.activity_main);

        //Client used to sign in with Google APIs
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
        //Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //Ads
        MobileAds.initialize(this,
                "\n" +
                        "ca-app-pub-0000000000000000~0000000000");
        // This activity is the rewarded-video listener, so the callbacks above receive its events.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Only onAdClosed does any work: closing an interstitial reloads the next one and grants
        // 30 seconds of water buff.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                loadInterstitialAd();
                updateBossBuff(30, "water");
            }
        });

        // Starts loading both ad types now. The show methods below check isLoaded first, so
        // nothing is shown until a load finishes.
        loadRewardedVideoAd();
        loadInterstitialAd();
        context = this;
        // Hide the status bar.
        {

            // Immersive sticky full screen, with status and navigation bars hidden and the layout
            // drawn behind them. onWindowFocusChanged applies the same flags again.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        //Database
        db = new SQLiteDatabaseHandler(this);
        InventoryAdapter inventoryAdapter = cfg.getInventoryAdapter();
        // A saved player is restored as it was. Otherwise a level 1 character is created and
        // saved, then given a starting sword and two spells.
        if (db.playerExistsInDB()) {
            cfg.getPlayer().loadPlayer(db.getPlayer());
        } else {
            //Create player
            cfg.getPlayer().setPassives(db.allPassiveUpgrades());
            // Passives are loaded before createCharacter(1) builds the level 1 character, and the
            // new player row is written right after.
            cfg.getPlayer().createCharacter(1);
            db.addPlayer(cfg.getPlayer());
            //Create items
            Item item2 = new Item();
            // Starting sword, generated for level 1 with 850 as its third argument and stored at
            // inventory position 2.
            item2.generateItem(1, "sword", 850);
            item2.setInvposition(2);
            db.addItem(item2);

            // Fire blast is placed in spell slot 1. Ice hammer is stored at the same inventory
            // position but with no spell slot.
            Item spell1 = new Item();
            spell1.generateSpell("Fire blast");
            spell1.setInvposition(3);
            spell1.setSpellSlot(1);
            db.addItem(spell1);

            Item spell2 = new Item();
            spell2.generateSpell("Ice hammer");
            spell2.setInvposition(3);
            db.addItem(spell2);
        }

        // Sets the subclass button and lock label up front. The five buff labels start hidden
        // because no countdown is running yet.
        checkSpecializationLock();
        updateFireBuffVisibility(false);
        updateWaterBuffVisibility(false);
        updateWindBuffVisibility(false);
        updateEarthBuffVisibility(false);
        updateTapBuffVisibility(false);

        List<Item> invlist = db.allUnequipedItems();
        List<Item> eqlist = db.allEquipedItems();
        List<Item> splist = db.allEquipedSpells();
        // Passives are applied again for a loaded player as well. updateSecondaries recomputes the
        // derived stats before any equipment is added.
        cfg.getPlayer().setPassives(db.allPassiveUpgrades());
        cfg.getPlayer().updateSecondaries();

        // Each equipped item is drawn on the paperdoll and applied to the player's stats.
        for (int i = 0; i < eqlist.size(); i++) {
            Item current = eqlist.get(i);
            updateEqView(current, "equip");
            cfg.getPlayer().equipItem(current);
        }

        // Spells only need their slot icon; they are not passed to equipItem.
        for (int i = 0; i < splist.size(); i++) {
            Item current = splist.get(i);
            updateActiveSpells(current, "equip");
        }


        // HP is set to maxhp after every equipItem call, so it reflects the maxhp those calls
        // leave.
        cfg.getPlayer().setHp(cfg.getPlayer().getMaxhp());
        // The turn meter starts at haste + 100, for example 120 with 20 haste. The loop passes the
        // turn only once it drops below 100.
        cfg.getPlayer().setHastemod(cfg.getPlayer().getHaste() + 100);

        // The unequipped items fill the shared inventory adapter that the grid shows and later
        // updateItems calls refresh.
        inventoryAdapter.PopulateInventoryAdapter(this, invlist);
        grid = (GridView) findViewById(R.id.inventoryGrid);
        grid.setAdapter(inventoryAdapter);

        // Tapping an inventory cell picks a dialog based on the item's kind. The item equipped in
        // the same slot is fetched first because the enchant and compare dialogs receive it.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Item loaditem = (Item) grid.getAdapter().getItem(pos);
                if (loaditem != null) {
                    Item equipeditem = db.getEquipedItem(loaditem);

                    // Order matters. Scrolls and potions are matched by slot and runes by item
                    // type. Only then does a filled slot (equipped item type not empty) open the
                    // compare dialog, except for rings and spells, which go to the plain item
                    // dialog.
                    if (loaditem.getSlot().equals("scroll")) {
                        new ScrollDialog().showDialog(getActivity(), loaditem);
                    } else if (loaditem.getSlot().equals("potion")) {
                        new PotionDialog().showDialog(getActivity(), loaditem);
                    } else if (loaditem.getItemtype().equals("rune")) {
                        new EnchantDialog().showDialog(getActivity(), loaditem, equipeditem);
                    } else if (!equipeditem.getItemtype().equals("") && !loaditem.getSlot().equals("ring") && !loaditem.getSlot().equals("spell")) {
                        new CompareDialog().showDialog(getActivity(), loaditem, equipeditem);
                    } else {
                        new ItemDialog().showDialog(getActivity(), loaditem);
                    }
                }
            }
        });
        //Click events for equipment slots
        FrameLayout slotFrame = (FrameLayout) findViewById(R.id.frameimageViewHelmet);
        // getEqSlotId returns a negative id for an empty slot, so tapping an empty paperdoll slot
        // does nothing. The same pattern repeats for every equipment slot below.
        slotFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int itemdbid = db.getEqSlotId("helmet");
                if (itemdbid >= 0) {
                    Item loaditem = db.getItem(itemdbid);
                    if(loaditem != null){
                        new ItemDialog().showDialog(getActivity(), loaditem);
                    }
                }

            }
        });
        slotFrame = (FrameLayout) findViewById(R.id.frameimageViewChest);
        slotFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int itemdbid = db.getEqSlotId("armor");
                if (itemdbid >= 0) {
                    Item loaditem = db.getItem(itemdbid);
                    if(loaditem != null){
                        new ItemDialog().showDialog(getActivity(), loaditem);
                    }
                }
            }
        });

        slotFrame = (FrameLayout) findViewById(R.id.frameimageViewLegs);
        slotFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int itemdbid = db.getEqSlotId("greaves");
                if (itemdbid >= 0) {
                    Item loaditem = db.getItem(itemdbid);
                    if(loaditem != null){
                        new ItemDialog().showDialog(getActivity(), loaditem);
                    }
                }
            }
        });

        slotFrame = (FrameLayout) findViewById(R.id.frameimageViewBoots);
        slotFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int itemdbid = db.getEqSlotId("boots");
                if (itemdbid >= 0) {
                    Item loaditem = db.getItem(itemdbid);
                    if(loaditem != null){
                        new ItemDialog().showDialog(getActivity(), loaditem);
                    }
                }
            }
        });

        slotFrame = (FrameLayout) findViewById(R.id.frameimageViewWeapon);
        slotFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int itemdbid = db.getEqSlotId("sword");
                if (itemdbid >= 0) {
                    Item loaditem = db.getItem(itemdbid);
                    if(loaditem != null){
                        new ItemDialog().showDialog(getActivity(), loaditem);
                    }
                }
            }
        });

        slotFrame = (FrameLayout) findViewById(R.id.frameimageViewRing);
        slotFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int itemdbid = db.getEqSlotId("ring");
                if (itemdbid >= 0) {
                    Item loaditem = db.getItem(itemdbid);
                    if(loaditem != null){
                        new ItemDialog().showDialog(getActivity(), loaditem);
                    }
                }
            }
        });
        //Spells
        slotFrame = (FrameLayout) findViewById(R.id.frameimageViewSpell1);
        // Each spell frame opens the spell picker for slot 1, 2 or 3, the same numbers
        // updateActiveSpells uses.
        slotFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new SpellsDialog().showDialog(getActivity(), 1);

            }
        });

        slotFrame = (FrameLayout) findViewById(R.id.frameimageViewSpell2);
        slotFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new SpellsDialog().showDialog(getActivity(), 2);
            }
        });

        slotFrame = (FrameLayout) findViewById(R.id.frameimageViewSpell3);
        slotFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new SpellsDialog().showDialog(getActivity(), 3);
            }
        });

        // Each of these buttons only opens its dialog, passing this activity through
        // getActivity().
        ImageButton imageButton = (ImageButton) findViewById(R.id.buttonSalvageCrew);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new SalvageCrewDialog().showDialog(getActivity());

            }
        });

        imageButton = (ImageButton) findViewById(R.id.buttonMap);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new Mapa().showDialog(getActivity());

            }
        });

        imageButton = (ImageButton) findViewById(R.id.buttonGem);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new GemDialog().showDialog(getActivity());

            }
        });

        imageButton = (ImageButton) findViewById(R.id.buttonGemDropped);

        // updateGems starts by hiding this dropped-gem button, so tapping it hides the gem and
        // refreshes the gem-pile button.
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateGems();
            }
        });

        imageButton = (ImageButton) findViewById(R.id.buttonGems);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new GemEmptyDialog().showDialog(getActivity());
            }
        });
        //textview
        final TextView myTextButton = (TextView) findViewById(R.id.textviewTapStorm);
        // Starts tap storm: sets the charge, starts the cooldown timer and disables the label.
        // updateTapStormDuration's onFinish enables it again.
        myTextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalConfig cfg = GlobalConfig.getInstance();

                // The charge grows by 4 per sorcerer defeated from a base of 12, capped at 200.
                // For example, 3 sorcerers give 24, and 47 or more give 200.
                cfg.getPlayer().setTapstorm(Math.min((cfg.getPlayer().getSorceror() * 4 + 12), 200));

                // The cooldown is 240 seconds less the faster-cooldown passive, truncated to int.
                // A result of 0 or less takes the timer's reset path, which enables the label
                // again at once.
                updateTapStormDuration(240 - (int) cfg.getPlayer().getPassivesFASTERCOOLDOWNSMultiplier());

                myTextButton.setEnabled(false);

            }
        });

        imageButton = (ImageButton) findViewById(R.id.buttonLevelUp);

        // Buys one level when gold covers the cost. It then recomputes stats, refreshes the views
        // and saves. The specialization lock and map button are checked again because both depend
        // on level.
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                GlobalConfig cfg = GlobalConfig.getInstance();

                if (cfg.getPlayer().getLevelCost() <= cfg.getPlayer().getGold()) {
                    cfg.getPlayer().setGold(cfg.getPlayer().getGold() - cfg.getPlayer().getLevelCost());
                    cfg.getPlayer().setLevel(cfg.getPlayer().getLevel() + 1);
                    cfg.getPlayer().levelUp();
                    cfg.getPlayer().updateSecondaries();
                    cfg.getPlayer().updateStatsView();
                    updatePlayerLevelView();
                    updateGoldValue();
                    db.updatePlayer(cfg.getPlayer());
                    checkSpecializationLock();
                    checkMapVisbility();
                }


            }
        });

        // A long press buys levels in a loop, up to the level shown on the lock label, so it stops
        // at the next specialization tier. It returns false, leaving the press unconsumed, when
        // even the first level is unaffordable.
        imageButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                GlobalConfig cfg = GlobalConfig.getInstance();
                TextView t = (TextView) findViewById(R.id.textViewLock);

                // A label of "max" becomes 999999, so only gold limits the loop.
                String number = (String) t.getText();
                if (number.equals("max")) {
                    number = "999999";
                }

                if (cfg.getPlayer().getLevelCost() <= cfg.getPlayer().getGold()) {
                    // Uses a strict comparison, unlike the single-level click, so the loop stops
                    // when the cost equals the remaining gold. It also stops exactly at the target
                    // level; for example, level 50 with a label of 55 buys at most five levels.
                    while (cfg.getPlayer().getLevelCost() < cfg.getPlayer().getGold() && cfg.getPlayer().getLevel() != Integer.parseInt(number)) {
                        cfg.getPlayer().setGold(cfg.getPlayer().getGold() - cfg.getPlayer().getLevelCost());
                        cfg.getPlayer().setLevel(cfg.getPlayer().getLevel() + 1);
                        cfg.getPlayer().levelUp();
                    }

                    // Derived stats and views are refreshed once after the loop, not once per
                    // level.
                    cfg.getPlayer().updateSecondaries();
                    cfg.getPlayer().updateStatsView();
                    updatePlayerLevelView();
                    updateGoldValue();
                    checkSpecializationLock();
                    checkMapVisbility();

                    return true;
                }
                return false;
            }
        });

        imageButton = (ImageButton) findViewById(R.id.buttonSubClass);

        // Refreshes specializationnumber first, then opens the dialog for that tier. The first
        // tier opens the mage specialization dialog, tiers two to twelve open
        // SpecializationsDialog numbered 1 to 11, and a higher threshold the player has reached
        // opens number 12.
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkSpecializationLock();
                if (specializationnumber == specializationlevels[0]) {
                    new MageSpecializationDialog().showDialog(getActivity());
                } else if (specializationnumber == specializationlevels[1]) {
                    new SpecializationsDialog().showDialog(getActivity(), 1);
                } else if (specializationnumber == specializationlevels[2]) {
                    new SpecializationsDialog().showDialog(getActivity(), 2);
                } else if (specializationnumber == specializationlevels[3]) {
                    new SpecializationsDialog().showDialog(getActivity(), 3);
                } else if (specializationnumber == specializationlevels[4]) {
                    new SpecializationsDialog().showDialog(getActivity(), 4);
                } else if (specializationnumber == specializationlevels[5]) {
                    new SpecializationsDialog().showDialog(getActivity(), 5);
                } else if (specializationnumber == specializationlevels[6]) {
                    new SpecializationsDialog().showDialog(getActivity(), 6);
                } else if (specializationnumber == specializationlevels[7]) {
                    new SpecializationsDialog().showDialog(getActivity(), 7);
                } else if (specializationnumber == specializationlevels[8]) {
                    new SpecializationsDialog().showDialog(getActivity(), 8);
                } else if (specializationnumber == specializationlevels[9]) {
                    new SpecializationsDialog().showDialog(getActivity(), 9);
                } else if (specializationnumber == specializationlevels[10]) {
                    new SpecializationsDialog().showDialog(getActivity(), 10);
                } else if (specializationnumber == specializationlevels[11]) {
                    new SpecializationsDialog().showDialog(getActivity(), 11);
                } else if (cfg.getPlayer().getLevel() >= specializationnumber) {

                    // Thresholds above the table come from checkSpecializationLock's rule of 490
                    // plus 50 per extra spec already taken.
                    new SpecializationsDialog().showDialog(getActivity(), 12);
                }
            }
        });

        // One Fight instance serves the whole combat loop; tapAction builds its own instance.
        final Fight fight = new Fight(this);

        // Manual tap: one tap round, a death check and a bar refresh, all through tapAction.
        imageButton = (ImageButton) findViewById(R.id.buttonTap);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                tapAction();
            }
        });
        imageButton = (ImageButton) findViewById(R.id.buttonSoul);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new SoulsDialog().showDialog(getActivity());
            }
        });

        imageButton = (ImageButton) findViewById(R.id.buttonSellAll);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new SellAllDialog().showDialog(getActivity());
            }
        });

        imageButton = (ImageButton) findViewById(R.id.buttonReincarnate);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new LaboratoryDialog().showDialog(getActivity());
            }
        });

        imageButton = (ImageButton) findViewById(R.id.buttonMenu);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MenuDialog().showDialog(getActivity());
            }
        });
        imageButton = (ImageButton) findViewById(R.id.buttonGoblins);

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new GoblinsDialog().showDialog(getActivity());

            }
        });
        // Six switchers for the floating combat texts. Each factory below builds the two TextViews
        // its switcher alternates between, which is why callers also set the colour per message on
        // getNextView().
        enemySwitcher = (TextSwitcher) findViewById(R.id.enemy_text_switcher);
        playerSwitcher = (TextSwitcher) findViewById(R.id.player_text_switcher);
        spellSwitcher = (TextSwitcher) findViewById(R.id.spellTextSwitcher);
        infoSwitcher = (TextSwitcher) findViewById(R.id.infoTextSwitcher);
        tapSwitcher = (TextSwitcher) findViewById(R.id.tapTextSwitcher);
        goblinSwitcher = (TextSwitcher) findViewById(R.id.goblin_text_switcher);

        // Tap texts are magenta at a fixed size of 16; the other switchers size their text from
        // dimension resources in pixels.
        tapSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(MainActivity.this);
                myText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                myText.setTextColor(Color.MAGENTA);
                myText.setTextSize(16);
                myText.setTypeface(TextLover.get(MainActivity.this.context).getFont(1));
                return myText;
            }
        });

        // Goblin gold texts are left-aligned and yellow; releaseGoblins also sets their colour per
        // message.
        goblinSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView myText = new TextView(MainActivity.this);
                myText.setGravity(Gravity.LEFT | Gravity.TOP);
                myText.setTextColor(Color.YELLOW);
                myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_medium));
                myText.setTypeface(TextLover.get(MainActivity.this.context).getFont(1));
                return myText;
            }
        });

        enemySwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView myText = new TextView(MainActivity.this);
                myText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                myText.setTextColor(Color.WHITE);
                myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_medium));
                myText.setTypeface(TextLover.get(MainActivity.this.context).getFont(1));
                return myText;
            }

        });

        playerSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(MainActivity.this);
                myText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                myText.setTextColor(Color.WHITE);
                myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_medium));
                myText.setTypeface(TextLover.get(MainActivity.this.context).getFont(1));
                return myText;
            }
        });

        // Spell texts use the larger text dimension, while the others use the medium one.
        spellSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(MainActivity.this);
                myText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                myText.setTextColor(Color.RED);
                myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_bigger));
                myText.setTypeface(TextLover.get(MainActivity.this.context).getFont(1));
                return myText;
            }
        });

        infoSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView myText = new TextView(MainActivity.this);
                myText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                myText.setTextColor(Color.YELLOW);
                myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_medium));
                myText.setTypeface(TextLover.get(MainActivity.this.context).getFont(1));
                return myText;
            }

        });

        // Declare the in and out animations and initialize them
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        // Normal speed fades in over 80 ms and out over 240 ms. updateFireBuffVisibility halves
        // both while the fire buff doubles the round rate.
        in.setDuration(80);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        out.setDuration(240);

        Animation pin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        pin.setDuration(80);
        Animation pout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        pout.setDuration(240);

        Animation sin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        sin.setDuration(80);
        Animation sout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        sout.setDuration(240);

        Animation iin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        iin.setDuration(80);
        Animation iout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        iout.setDuration(240);

        Animation gin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        gin.setDuration(80);
        Animation gout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        gout.setDuration(240);
        // set the animation type of TextSwitcher
        enemySwitcher.setInAnimation(in);
        enemySwitcher.setOutAnimation(out);
        playerSwitcher.setInAnimation(pin);
        playerSwitcher.setOutAnimation(pout);
        spellSwitcher.setInAnimation(sin);
        spellSwitcher.setOutAnimation(sout);
        infoSwitcher.setInAnimation(iin);
        infoSwitcher.setOutAnimation(iout);
        // The tap switcher reuses the enemy switcher's two Animation objects instead of its own
        // pair. The fire buff replaces only the enemy, player, spell and info switchers'
        // animations.
        tapSwitcher.setInAnimation(in);
        tapSwitcher.setOutAnimation(out);
        goblinSwitcher.setInAnimation(gin);
        goblinSwitcher.setOutAnimation(gout);

        //Secondaries and stats
        SecondariesAdapter adapterTwo = cfg.getSecondariesAdapter();
        // Both adapters come from GlobalConfig and are given the player object itself.
        StatsAdapter adapter = cfg.getStatsAdapter();

        lv = findViewById(R.id.listView);
        // The first six names and images feed the primary stat list.
        adapter.populateAdapter(this, Arrays.copyOfRange(statNames, 0, 6), Arrays.copyOfRange(statImages, 0, 6), cfg.getPlayer());
        lv.setAdapter(adapter);

        lv2 = findViewById(R.id.listView2);
        // Everything from index 6 onward feeds the secondary list; each slice runs to the end of
        // its own array.
        String[] secondaryStats = Arrays.copyOfRange(statNames, 6, statNames.length);
        int[] secondaryImages = Arrays.copyOfRange(statImages, 6, statImages.length);
        adapterTwo.populateAdapter(this, secondaryStats, secondaryImages, cfg.getPlayer());
        lv2.setAdapter(adapterTwo);

        // declare views
        TextView myTextView = (TextView) findViewById(R.id.textViewGoldName);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView = (TextView) findViewById(R.id.textViewPlayerLevelName);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView = (TextView) findViewById(R.id.textViewGold);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        // Gold and level are written directly here. Later refreshes go through updateGoldValue,
        // which adds a leading space, and updatePlayerLevelView, which formats the level with
        // withSuffix.
        myTextView.setText(cfg.withSuffix(cfg.getPlayer().getGold()));
        myTextView = (TextView) findViewById(R.id.textViewPlayerLevel);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView.setText(String.valueOf(cfg.getPlayer().getLevel()));
        myTextView = (TextView) findViewById(R.id.textViewNextLevelName);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView = (TextView) findViewById(R.id.textViewNextLevel);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView = (TextView) findViewById(R.id.textViewNextLevelgold);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView = (TextView) findViewById(R.id.textViewDamageName);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView = (TextView) findViewById(R.id.textViewMaxlifeName);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView = (TextView) findViewById(R.id.textViewDamageValue);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView = (TextView) findViewById(R.id.textViewMaxlifeValue);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView = (TextView) findViewById(R.id.textviewTapStorm);
        myTextView.setTypeface(TextLover.get(context).getFont(1));


        // Brings every panel in line with the loaded player: damage and life, level and next cost,
        // tower progress, gem buttons, the soul button, the map, tap storm state and icon, and the
        // sorcerer reward prompt.
        updateDamageLifeView();
        updatePlayerLevelView();
        updateAreaProgress();
        updateGems();
        soulVisible();
        checkMapVisbility();
        checkTapStormEnabled();
        setActiveSpellIcon();
        chooseSorcererReward();

        // The first enemy uses the three-argument generateMob with 20 as the extra argument; later
        // enemies use the two-argument form.
        enemy.generateMob(cfg.getPlayer().getAreaLevel(), cfg.getPlayer().getAreaProgress(),20);
        // The enemy's turn meter starts the same way as the player's, at haste + 100.
        enemy.setHastemod(enemy.getHaste() + 100);
        updateEnemyStatView();
        // On every tenth tower the element label is filled at once; elsewhere it is refreshed when
        // progress is at 0 %.
        if (cfg.getPlayer().getAreaLevel() % 10 == 0) {
            updateTowerElement();
        }

        // load enemy health bar
        // Drawable levels run from 0 to 10000, so the percentage is scaled by a further 100.
        // Example: 50 HP of 200 gives 50 / 2.0 = 25, times 100 = level 2500, and the label shows
        // 25%.
        int percentage = (int) Math.round((cfg.getEnemy().getHp() / (cfg.getEnemy().getMaxhp() / 100.0)) * 100.0);
        updateEnemyBar(percentage);

        //load health orb
        percentage = (int) Math.round((cfg.getPlayer().getHp() / (cfg.getPlayer().getMaxhp() / 100.0)) * 100.0);
        updateHealthOrb(percentage);

        //check sleepbuff
        if (cfg.getPlayer().getSleepbuff().equals("active")) {
            // A sleep buff saved as "active" is shown again; updateSleepBuff also saves the player
            // in that case.
            updateSleepBuff(true);
        } else {
            updateSleepBuff(false);
        }
        //set background at the beginning
        View backgroundImage = findViewById(R.id.topbackground);
        // Same background rule as updateAreaProgress, applied once here because that method only
        // changes the background on a 40-tower boundary or at tower 1.
        backgroundImage.setBackgroundResource(topbackgrounds[(cfg.getPlayer().getAreaLevel()/40) % 7]);
        //set towerImage to match the background
        ImageView towerImage = (ImageView)findViewById(R.id.imageViewTower);
        int elelvl = cfg.getPlayer().elementlevel(cfg.getPlayer().getAreaLevel());
        // The element level is checked from 40 down to 10, because a multiple of 40 is also a
        // multiple of 20 and 10. For example, 120 matches 40 (wind tower), 60 matches 30 (water),
        // 20 matches 20 (fire) and 10 matches 10 (earth). Other levels keep the layout's image.
        if (elelvl % 40 == 0) {
            towerImage.setImageResource(eletowerImages[2]);

        } else if (elelvl % 30 == 0) {
            towerImage.setImageResource(eletowerImages[1]);

        } else if (elelvl % 20 == 0) {
            towerImage.setImageResource(eletowerImages[0]);

        } else if (elelvl % 10 == 0) {
            towerImage.setImageResource(eletowerImages[3]);

        }

        // A player with no prestige yet sees the first tutorial page.
        if (cfg.getPlayer().getPrestigeTotal() == 0.0) {
            new TutorialDialog().showDialog(getActivity(), 1);
        }

        // Combat tick every 200 ms, starting at once. The work is posted to the UI thread because
        // it changes views; rounds then run at the rate combatspeed allows.
        scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
            public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Nothing fights automatically until mobsKilled is above 0, so the first kill
                    // has to come through another path such as tapAction.
                    if (cfg.getPlayer().getMobsKilled()>0) {
                        // Tap storm auto-taps on every tick, whatever combatspeed is, while charge
                        // remains; updateTapStormDuration drains the charge by one per second. The
                        // death check before the tap first clears an enemy killed in the previous
                        // round.
                        if (cfg.getPlayer().getTapstorm() > 0 && cfg.getPlayer().getSorcerorreward() == 1) {
                            checkIfSomeoneIsDead();
                            tapAction();
                        }

                        // buffsactive alternates between 0 and 1 on each tick, acting as a tick
                        // parity. With combatspeed 2, only ticks where it is 0 run a round.
                        cfg.getPlayer().setBuffsactive((cfg.getPlayer().getBuffsactive() + 1) % 2);

                        // The meteor reward adds 1 % area progress per tick while charge lasts and
                        // deals no damage.
                        if (cfg.getPlayer().getTapstorm() > 0 && cfg.getPlayer().getSorcerorreward() == 2) {
                            meteorAction();
                        }

                        if (cfg.getPlayer().getBuffsactive() % getCombatspeed() == 0) {
                            // roundcount paces empty spell messages and infotimer ages the info
                            // text; both count rounds, not ticks.
                            cfg.getPlayer().setRoundcount(cfg.getPlayer().getRoundcount() + 1);
                            cfg.getPlayer().setInfotimer(cfg.getPlayer().getInfotimer() + 1);
                            checkIfSomeoneIsDead();


                            // The info text is cleared on the third round after it was set, since
                            // every place that sets it resets infotimer to 0.
                            if (cfg.getPlayer().getInfotimer() > 2) {
                                infoSwitcher = (TextSwitcher) findViewById(R.id.infoTextSwitcher);
                                infoSwitcher.setText("");
                                cfg.getPlayer().setInfotimer(0);
                            }

                            // At 0 % a new tower has just begun, so the element label is
                            // refreshed.
                            if (cfg.getPlayer().getAreaProgress() == 0) {
                                updateTowerElement();
                            }

                            // Player turn: a spell round, then a weapon round, both against the
                            // current enemy.
                            if (turnswap) {
                                enemySwitcher = (TextSwitcher) findViewById(R.id.enemy_text_switcher);
                                playerSwitcher = (TextSwitcher) findViewById(R.id.player_text_switcher);
                                spellSwitcher = (TextSwitcher) findViewById(R.id.spellTextSwitcher);
                                String smsg = fight.spellRound(cfg.getPlayer(), cfg.getEnemy());

                                // A non-empty spell message is shown at once. An empty one
                                // replaces the old text only once three rounds have passed, which
                                // also resets roundcount.
                                if (!smsg.equals("") || cfg.getPlayer().getRoundcount() >= 3) {
                                    cfg.getPlayer().setRoundcount(0);
                                    ((TextView) spellSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor(smsg)));
                                    spellSwitcher.setText(smsg);
                                }

                                // The weapon round's text goes to the enemy switcher, coloured by
                                // the keywords changeCombatColor looks for.
                                cbmsg = fight.combatRound(cfg.getPlayer(), cfg.getEnemy());
                                ((TextView) enemySwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeCombatColor(cbmsg)));
                                enemySwitcher.setText(cbmsg);


                                // The turn passes only when the player's hastemod, as the Fight
                                // calls leave it, is under 100. The enemy then gets hastemod +
                                // haste + 100, at least 100; for example, 40 + 20 + 100 = 160.
                                if (cfg.getPlayer().getHastemod() < 100) {
                                    turnswap = false;
                                    cfg.getEnemy().setHastemod(Math.max(100, (cfg.getEnemy().getHastemod() + cfg.getEnemy().getHaste() + 100)));
                                }
                            } else {
                                playerSwitcher = (TextSwitcher) findViewById(R.id.player_text_switcher);
                                enemySwitcher = (TextSwitcher) findViewById(R.id.enemy_text_switcher);

                                // Enemy turn: a Sorcerer always casts, a Gate never attacks, a
                                // Boss casts with 2 chances in 10, and anything else makes a
                                // weapon round.
                                if (cfg.getEnemy().getMobname().equals("Sorcerer")) {
                                    cbmsg = fight.mobSpellRound(cfg.getEnemy(), cfg.getPlayer());
                                    ((TextView) playerSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor(cbmsg)));
                                    playerSwitcher.setText(cbmsg);
                                } else if (cfg.getEnemy().getMobname().equals("Gate")) {
                                    // The gate only burns 100 hastemod per round, so it hands the
                                    // turn back after one or more idle rounds; for example, 160
                                    // drops to 60 and the player acts next.
                                    cfg.getEnemy().setHastemod(cfg.getEnemy().getHastemod() - 100);
                                    playerSwitcher.setText("");
                                } else {
                                    if (cfg.getEnemy().getMobrarity().equals("Boss") && rand.nextInt(10) < 2) {
                                        cbmsg = fight.mobSpellRound(cfg.getEnemy(), cfg.getPlayer());
                                        ((TextView) playerSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor(cbmsg)));
                                        playerSwitcher.setText(cbmsg);

                                    } else {
                                        cbmsg = fight.combatRound(cfg.getEnemy(), cfg.getPlayer());
                                        ((TextView) playerSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeCombatColor(cbmsg)));
                                        playerSwitcher.setText(cbmsg);
                                    }
                                }

                                // The same hand-back rule, mirrored for the player.
                                if (cfg.getEnemy().getHastemod() < 100) {
                                    turnswap = true;
                                    cfg.getPlayer().setHastemod(Math.max(100, (cfg.getPlayer().getHastemod() + cfg.getPlayer().getHaste() + 100)));
                                }
                                // Goblins may sell one item of each rarity after every enemy
                                // round.
                                releaseGoblins();

                            }

                            //Check hp bars again after combat and update
                            // Both bars are redrawn after every round, whichever side acted.
                            int percentage = (int) Math.round((cfg.getEnemy().getHp() / (cfg.getEnemy().getMaxhp() / 100.0)) * 100.0);
                            updateEnemyBar(percentage);

                            percentage = (int) Math.round((cfg.getPlayer().getHp() / (cfg.getPlayer().getMaxhp() / 100.0)) * 100.0);
                            updateHealthOrb(percentage);
                        }
                    }

                    }
            });
            }
        }, 0, 200, TimeUnit.MILLISECONDS);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // On API 19 and later the immersive flags are applied again every time the window regains
        // focus.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    public boolean isUserSignInGoogleGame() {

        return isSignedIn();
    }

    /**
     * Is user is already signed in
     */
    private boolean isSignedIn() {
        // Signed in means Google Sign-In has a cached last signed-in account for this app.
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    // -------accessed method section start-------
    /**
     * Start sign-in method
     */
    private void signInSilently() {
        // Silent sign-in is only attempted when the player's tempvaluetwo setting is "yes".
        if (cfg.getPlayer().getTempvaluetwo().equals("yes")) {
            Log.d(TAG, "signInSilently()");

            mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                Log.d(TAG, "signInSilently(): success");
                                // Success builds the Games clients; failure clears them.
                                onConnected(task.getResult());
                            } else {
                                Log.d(TAG, "signInSilently(): failure", task.getException());
                                onDisconnected();
                            }
                        }
                    });
        }
    }

    /**
     * start sign-in intent
     */
    private void startSignInIntent() {
        // Interactive sign-in; the result arrives in onActivityResult with RC_SIGN_IN.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Sign out current signed in user
     */
    private void signOut() {
        Log.d(TAG, "signOut()");

        // Nothing to sign out, so it logs and returns without touching the clients.
        if (!isSignedIn()) {
            Log.w(TAG, "signOut() called, but was not signed in!");
            return;
        }

        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        Log.d(TAG, "signOut(): " + (successful ? "success" : "failed"));

                        // The clients are cleared whether or not sign-out succeeded.
                        onDisconnected();
                    }
                });
    }

    public void signOutFromGoogleGames() {
        signOut();
    }

    // -------accessed method section end-------


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the sign-in request is handled; other request codes just go to the superclass.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                // getResult throws ApiException when sign-in did not succeed; the handler clears
                // the clients and shows the generic sign-in error.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                String message = getString(R.string.signin_other_error);

                onDisconnected();

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        }
    }
    /**
     * After sign-in is successful,
     * update UI and use APIs
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        // All three clients are bound to the same signed-in account.
        mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(this, googleSignInAccount);

        mPlayersClient.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(@NonNull Task<Player> task) {
                        if (task.isSuccessful()) {
                            String displayName = task.getResult().getDisplayName();
                        } else {
                            Exception e = task.getException();
                            // A failed player lookup shows an error dialog with the players
                            // message.
                            handleException(e, getString(R.string.players_exception));
                        }
                    }
                });
    }

    public void onShowLeaderboardsRequested() {
        // Ignored while disconnected, since the client stays null until onConnected.
        if (mLeaderboardsClient != null) {
            mLeaderboardsClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // Opens the leaderboards screen; its result is never read.
                            startActivityForResult(intent, RC_UNUSED);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            handleException(e, getString(R.string.leaderboards_exception));
                        }
                    });
        }
    }

    public void updateLeaderboard() {

        updateLeaderboards();
    }

    private void updateLeaderboards() {

        // When signed in, submits six scores, each through a client built from the last signed-in
        // account: highest tower, legendary kills, deathlord kills, spell combo, double combo and
        // level.
        if (isSignedIn()) {
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.leaderboard_highest_tower), cfg.getPlayer().getMaxTower());
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.leaderboard_top_legendary_slayer), cfg.getPlayer().getLegendaryKilled());
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.leaderboard_top_deathlord_slayer), cfg.getPlayer().getDeathlordskilled());
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.leaderboard_spell_combo), cfg.getPlayer().getCombocount());
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.leaderboard_double_spell_combo), cfg.getPlayer().getDoublecombocount());
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.leaderboard_top_level), Math.round(cfg.getPlayer().getLevel()));

        }
    }

    private void handleException(Exception e, String details) {
        // The status stays 0 for any exception that is not an ApiException.
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        // The format string receives the details text, the status code and the exception itself.
        String message = getString(R.string.status_exception_error, details, status, e);

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Connect failed action
     */
    private void onDisconnected() {
        Log.d(TAG, "onDisconnected()");

        // Null clients mark the disconnected state that onShowLeaderboardsRequested checks.
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }

    public void signInSatrt() {
        startSignInIntent();
    }
    //-------accessed section end-------

    public String changeCombatColor(String combattext) {

        // Returns a six-digit hex colour without the '#'; callers prepend it before
        // Color.parseColor. The default is white.
        String textcolor = "FFFFFF";

        // The first match wins and matching is case-sensitive. A text containing both "Hit" and
        // "CRITICAL" therefore gets the Hit colour, and "Tap" and "TAP" are separate cases.
        if (combattext.contains("block")) {
            textcolor = "AAAAAA";
        } else if (combattext.contains("dodge")) {
            textcolor = "B3BBB0";
        } else if (combattext.contains("parr")) {
            textcolor = "BBAACA";
        } else if (combattext.contains("miss")) {
            textcolor = "8BBB00";
        } else if (combattext.contains("shield")) {
            textcolor = "BBBB00";
        } else if (combattext.contains("Hit")) {
            textcolor = "C26C60";
        } else if (combattext.contains("CRITICAL")) {
            textcolor = "AA0500";
        } else if (combattext.contains("Tap")) {
            textcolor = "ca64ee";
        } else if (combattext.contains("TAP")) {
            textcolor = "aa4fc9";
        }

        return textcolor;

    }

    public String changeSpellColor(String combattext) {

        // Same format as changeCombatColor. "Gold" and "Fail" must match the whole text; the other
        // words match as substrings. Callers also pass fixed words such as "Gold", "Fail",
        // "Brightgreen", "Fire" and "Wind" just to pick a colour for info texts.
        String textcolor = "FFFFFF";

        if (combattext.equals("Gold")) {
            textcolor = "FFBF00";
        } else if (combattext.equals("Fail")) {
            textcolor = "ff8383";
        } else if (combattext.contains("Wind") || combattext.contains("Twister") || combattext.contains("Lightning")) {
            textcolor = "c3e2de";
        } else if (combattext.contains("Ice") || combattext.contains("Frozen")) {
            textcolor = "4cb5e8";
        } else if (combattext.contains("Fire") || combattext.contains("Flame") || combattext.contains("Explosion")) {
            textcolor = "ff5a00";
        } else if (combattext.contains("Earth") || combattext.contains("Nature") || combattext.contains("Rock")) {
            textcolor = "c4af96";
        } else if (combattext.contains("Brightgreen")) {
            textcolor = "339c09";
        } else if (combattext.contains("fumble")) {
            textcolor = "45ecc6";
        }

        return textcolor;

    }

    /**
     * Update mob view stats for on screen values
     */
    public void updateEnemyStatView() {

        // Rebuilds the enemy panel from cfg.getEnemy(). Rarity first picks a random picture and
        // the rarity colour; then come the element tag and the stat texts. The later blocks for
        // Gate, Sorcerer, the four lords and Deathlord overwrite the picture and rarity line, so a
        // specific name wins over the rarity.
        TextView absorbText = (TextView) findViewById(R.id.textViewEnemyArmour);
        TextView element = (TextView) findViewById(R.id.textViewEnemyElement);
        TextView health = (TextView) findViewById(R.id.textViewEnemyHealth);
        TextView damageText = (TextView) findViewById(R.id.textViewEnemyDamage);
        TextView rarity = (TextView) findViewById(R.id.textViewEnemyRarity);
        ImageView image = (ImageView) findViewById(R.id.imageViewEnemy);

        damageText.setTypeface(TextLover.get(context).getFont(1));
        health.setTypeface(TextLover.get(context).getFont(1));
        absorbText.setTypeface(TextLover.get(context).getFont(1));
        rarity.setTypeface(TextLover.get(context).getFont(1));
        element.setTypeface(TextLover.get(context).getFont(1));

        // Cleared first, so an enemy without an element shows no leftover tag.
        element.setText("");

        if (cfg.getEnemy().getMobrarity().equals("Normal")) {
            image.setImageResource(enemyImagesNormal[rand.nextInt(enemyImagesNormal.length)]);
            rarity.setTextColor(Color.parseColor("#968894"));
        } else if (cfg.getEnemy().getMobrarity().equals("Dangerous")) {
            image.setImageResource(enemyImagesDangerous[rand.nextInt(enemyImagesDangerous.length)]);
            rarity.setTextColor(Color.parseColor("#536B2A"));
        } else if (cfg.getEnemy().getMobrarity().equals("Deadly")) {
            image.setImageResource(enemyImagesDeadly[rand.nextInt(enemyImagesDeadly.length)]);
            rarity.setTextColor(Color.parseColor("#D2AF10"));
        } else if (cfg.getEnemy().getMobrarity().equals("Legendary")) {
            image.setImageResource(enemyImagesLegendary[rand.nextInt(enemyImagesLegendary.length)]);
            rarity.setTextColor(Color.parseColor("#FB540F"));
        } else if (cfg.getEnemy().getMobrarity().equals("Boss")) {

            image.setImageResource(enemyImagesBoss[rand.nextInt(enemyImagesBoss.length)]);
            rarity.setTextColor(Color.parseColor("#814cc6"));
        }

        if (!cfg.getEnemy().getSpellelement().equals("")) {
            element.setText(" [" + cfg.getEnemy().getSpellelement() + "]");

            if (cfg.getEnemy().getSpellelement().equals("Fire")) {
                element.setTextColor(Color.parseColor("#f05413"));
            } else if (cfg.getEnemy().getSpellelement().equals("Water")) {
                element.setTextColor(Color.parseColor("#4292d6"));
            } else if (cfg.getEnemy().getSpellelement().equals("Wind")) {
                element.setTextColor(Color.parseColor("#d6ddba"));
            } else if (cfg.getEnemy().getSpellelement().equals("Earth")) {
                element.setTextColor(Color.parseColor("#b87734"));
            }
        }
        rarity.setText("Rarity: " + cfg.getEnemy().getMobrarity());
        health.setText("Max HP: " + cfg.withSuffix(cfg.getEnemy().getMaxhp()));
        absorbText.setText("Absorb: " + String.valueOf(cfg.getEnemy().getAbsorb()));
        damageText.setText("DMG: " + cfg.withSuffix(cfg.getEnemy().getDamage()) + "-" + cfg.withSuffix(cfg.getEnemy().getMaxdamage()));

        if (cfg.getEnemy().getMobname().equals("Gate")) {
            image.setImageResource(gates[0]);
            rarity.setTextColor(Color.parseColor("#968894"));
            rarity.setText("Tower " + cfg.getEnemy().getMobname());
        }

        if (cfg.getEnemy().getMobname().equals("Sorcerer")) {
            // The picture follows the player's sorcerer count, not anything on the enemy.
            image.setImageResource(sorcerers[(cfg.getPlayer().getSorceror() % 7)]);
            rarity.setTextColor(Color.parseColor("#45ecc6"));
            rarity.setText("Mighty " + cfg.getEnemy().getMobname());
        }

        if (cfg.getEnemy().getMobname().equals("Firelord")) {
            image.setImageResource(elementallords[0]);
            rarity.setTextColor(Color.parseColor("#f05413"));
            rarity.setText("Rarity: " + cfg.getEnemy().getMobname());
        } else if (cfg.getEnemy().getMobname().equals("Windlord")) {
            image.setImageResource(elementallords[1]);
            rarity.setTextColor(Color.parseColor("#d6ddba"));
            rarity.setText("Rarity: " + cfg.getEnemy().getMobname());
        } else if (cfg.getEnemy().getMobname().equals("Waterlord")) {
            image.setImageResource(elementallords[2]);
            rarity.setTextColor(Color.parseColor("#4292d6"));
            rarity.setText("Rarity: " + cfg.getEnemy().getMobname());
        } else if (cfg.getEnemy().getMobname().equals("Earthlord")) {
            image.setImageResource(elementallords[3]);
            rarity.setTextColor(Color.parseColor("#b87734"));
            rarity.setText("Rarity: " + cfg.getEnemy().getMobname());
        }

        // A Deathlord's picture depends on its spell element; a Deathlord with any other element
        // keeps its rarity picture.
        if (cfg.getEnemy().getMobname().equals("Deathlord") && cfg.getEnemy().getSpellelement().equals("Fire")) {
            image.setImageResource(deathlords[0]);
            rarity.setTextColor(Color.parseColor("#5E0030"));
            rarity.setText("Rarity: " + cfg.getEnemy().getMobname());
        } else if (cfg.getEnemy().getMobname().equals("Deathlord") && cfg.getEnemy().getSpellelement().equals("Water")) {
            image.setImageResource(deathlords[1]);
            rarity.setTextColor(Color.parseColor("#5E0030"));
            rarity.setText("Rarity: " + cfg.getEnemy().getMobname());
        } else if (cfg.getEnemy().getMobname().equals("Deathlord") && cfg.getEnemy().getSpellelement().equals("Earth")) {
            image.setImageResource(deathlords[2]);
            rarity.setTextColor(Color.parseColor("#5E0030"));
            rarity.setText("Rarity: " + cfg.getEnemy().getMobname());
        } else if (cfg.getEnemy().getMobname().equals("Deathlord") && cfg.getEnemy().getSpellelement().equals("Wind")) {
            image.setImageResource(deathlords[3]);
            rarity.setTextColor(Color.parseColor("#5E0030"));
            rarity.setText("Rarity: " + cfg.getEnemy().getMobname());
        }


    }

    /**
     * Update area progress screen values
     */
    public void updateAreaProgress() {
        updateAreaProgress(false);
    }

    /**
     * Refreshes the tower header and advances the flame animation one frame on each call. A forced
     * refresh or 0 % progress rerolls the tower picture. An element level that is a multiple of
     * 40, 30, 20 or 10 then replaces it with an element tower and refreshes the gem buttons.
     */
    public void updateAreaProgress(Boolean forceTowerRefresh) {

        TextView levelnum = (TextView) findViewById(R.id.textViewAreaLevel);
        TextView percent = (TextView) findViewById(R.id.textViewAreaProgress);
        ImageView flame = (ImageView) findViewById(R.id.imageViewTowerFlame);
        ImageView towerImage = (ImageView) findViewById(R.id.imageViewTower);
        View backgroundImage = findViewById(R.id.topbackground);

        flameFrame = (flameFrame + 1) % 2;

        if (cfg.getPlayer().getAreaProgress() < 90) {
            flame.setImageResource(smallfireImages[flameFrame]);
        } else {
            flame.setImageResource(bigfireImages[flameFrame]);
        }
        // The flame becomes more opaque as progress grows: alpha = progress / 140, so 70 % gives
        // 0.5 and 100 % gives about 0.714.
        flame.setAlpha((float) (cfg.getPlayer().getAreaProgress()/ 140.0));
        levelnum.setTypeface(TextLover.get(context).getFont(1));
        percent.setTypeface(TextLover.get(context).getFont(1));
        // Inside the sorcerer tower the header shows the tower level (sorcerer count × 100) and a
        // picture from mapTowers. The flame is hidden for the gate and set to 100 / 140 for the
        // duel.
        if (cfg.getEnemy().getMobname().equals("Gate") || cfg.getEnemy().getMobname().equals("Sorcerer")) {
            levelnum.setText("Sorcerer Tower");

            percent.setText("Level: " + (cfg.getPlayer().getSorceror() * 100));
            towerImage.setImageResource(mapTowers[cfg.getPlayer().getSorceror() % 6]);
            if (cfg.getEnemy().getMobname().equals("Gate")) {
                flame.setAlpha(0f);
            } else {
                flame.setAlpha(0.71428573f);
            }

        } else {
            levelnum.setText("Tower #" + cfg.withSuffix(cfg.getPlayer().getAreaLevel()));
            percent.setText("Progress: " + cfg.getPlayer().getAreaProgress() + "%");

            // forceTowerRefresh lets a sorcerer win redraw the tower even when progress is not at
            // 0.
            if (cfg.getPlayer().getAreaProgress() == 0||forceTowerRefresh) {
                towerImage.setImageResource(towerImages[rand.nextInt(towerImages.length)]);

                int elelvl = cfg.getPlayer().elementlevel(cfg.getPlayer().getAreaLevel());
                if (elelvl % 40 == 0) {
                    towerImage.setImageResource(eletowerImages[2]);
                    updateGems();

                } else if (elelvl % 30 == 0) {
                    towerImage.setImageResource(eletowerImages[1]);
                    updateGems();

                } else if (elelvl % 20 == 0) {
                    towerImage.setImageResource(eletowerImages[0]);
                    updateGems();

                } else if (elelvl % 10 == 0) {
                    towerImage.setImageResource(eletowerImages[3]);
                    updateGems();

                }

                // The background changes only on 40-tower boundaries or at tower 1; between those
                // it keeps whatever was set before.
                if ((cfg.getPlayer().getAreaLevel() % 40 == 0) || cfg.getPlayer().getAreaLevel() == 1) {
                    backgroundImage.setBackgroundResource(topbackgrounds[(cfg.getPlayer().getAreaLevel()/40) % 7]);
                }
            }
        }
    }

    public void updateTowerElement() {
        TextView levelnumelement = (TextView) findViewById(R.id.textViewAreaLevelElement);
        levelnumelement.setTypeface(TextLover.get(context).getFont(1));

        // The element label uses the same element colours as the enemy panel and is emptied when
        // the enemy has no element.
        if (cfg.getEnemy().getSpellelement().equals("Fire")) {
            levelnumelement.setTextColor(Color.parseColor("#f05413"));
        } else if (cfg.getEnemy().getSpellelement().equals("Water")) {
            levelnumelement.setTextColor(Color.parseColor("#4292d6"));
        } else if (cfg.getEnemy().getSpellelement().equals("Wind")) {
            levelnumelement.setTextColor(Color.parseColor("#d6ddba"));
        } else if (cfg.getEnemy().getSpellelement().equals("Earth")) {
            levelnumelement.setTextColor(Color.parseColor("#b87734"));
        }

        if (!cfg.getEnemy().getSpellelement().equals("")) {
            levelnumelement.setText("[" + cfg.getEnemy().getSpellelement() + "] ");
        } else {
            levelnumelement.setText("");
        }
    }

    /**
     * Update players gold value
     */
    public void updateGoldValue() {
        TextView myTextView2 = (TextView) findViewById(R.id.textViewGold);
        myTextView2.setText(" " + cfg.withSuffix(cfg.getPlayer().getGold()));
    }

    /**
     * Update players level value
     */
    public void updatePlayerLevelView() {
        TextView myTextView3 = (TextView) findViewById(R.id.textViewPlayerLevel);
        myTextView3.setText(cfg.withSuffix(cfg.getPlayer().getLevel()));
        myTextView3 = (TextView) findViewById(R.id.textViewNextLevel);
        myTextView3.setTypeface(TextLover.get(context).getFont(1));
        myTextView3.setText(cfg.withSuffix((cfg.getPlayer().getLevelCost() + 0.999)));
    }

    /**
     * Create health orb drawables with level percentage parameter
     */
    public void updateHealthOrb(int percent) {
        TextView myTextView = (TextView) findViewById(R.id.PlayerHealthOrb);
        // The level argument is already scaled to 0–10000 by callers, while the label recomputes
        // the plain rounded percent from the player's HP.
        myTextView.getBackground().setLevel(percent);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView.setText(Math.round((cfg.getPlayer().getHp() / (cfg.getPlayer().getMaxhp() / 100.0))) + "%");

    }

    /**
     * Create health bar drawables with level percentage parameter
     *
     * @param percent
     */
    public void updateEnemyBar(int percent) {
        // Uses the same level scale as updateHealthOrb. The label reads HP through the enemy field,
        // which holds the Mobs object GlobalConfig returned when this activity was built.
        TextView myTextView = (TextView) findViewById(R.id.Enemybar);
        myTextView.getBackground().setLevel(percent);
        myTextView.setTypeface(TextLover.get(context).getFont(1));
        myTextView.setText(Math.round((enemy.getHp() / (enemy.getMaxhp() / 100.0))) + "%");
    }

    /**
     * Update damage view values
     */
    public void updateDamageLifeView() {
        TextView damageValueView = (TextView) findViewById(R.id.textViewDamageValue);
        TextView maxLifeValueView = (TextView) findViewById(R.id.textViewMaxlifeValue);

        damageValueView.setText(cfg.withSuffix(cfg.getPlayer().getDamage()) + "-" + cfg.withSuffix(cfg.getPlayer().getMaxdamage()));
        maxLifeValueView.setText(cfg.withSuffix(cfg.getPlayer().getMaxhp()));
    }

    public void populateInventory(List<Item> invlist) {

        if (invlist != null) {
            for (int i = 0; i < invlist.size(); i++) {}
        }
    }

    /**
     * Update Equipment slots in paperdoll
     *
     * @param item
     * @param invaction
     */
    public void updateEqView(Item item, String invaction) {
        // Paperdoll update. The slot string picks the image and frame and resets the frame to its
        // empty-slot art. For "equip", a Magic, Rare or Legendary rarity replaces that art with a
        // rarity frame. The picture is then looked up by lowercased material plus slot name,
        // falling back to the legs drawable when no such resource exists. Scrolls are skipped.
        ImageView th = null;
        FrameLayout frame = null;
        if (item.getSlot().equals("helmet")) {

            th = (ImageView) findViewById(R.id.imageViewHelmet);
            frame = (FrameLayout) findViewById(R.id.frameimageViewHelmet);
            frame.setBackgroundResource(R.drawable.helmslot);
        } else if (item.getSlot().equals("armor")) {

            th = (ImageView) findViewById(R.id.imageViewChest);
            frame = (FrameLayout) findViewById(R.id.frameimageViewChest);
            frame.setBackgroundResource(R.drawable.armorslot);
        } else if (item.getSlot().equals("greaves")) {

            th = (ImageView) findViewById(R.id.imageViewLegs);
            frame = (FrameLayout) findViewById(R.id.frameimageViewLegs);
            frame.setBackgroundResource(R.drawable.legsslot);
        } else if (item.getSlot().equals("boots")) {

            th = (ImageView) findViewById(R.id.imageViewBoots);
            frame = (FrameLayout) findViewById(R.id.frameimageViewBoots);
            frame.setBackgroundResource(R.drawable.bootslot);
        } else if (item.getSlot().equals("sword")) {

            th = (ImageView) findViewById(R.id.imageViewWeapon);
            frame = (FrameLayout) findViewById(R.id.frameimageViewWeapon);
            frame.setBackgroundResource(R.drawable.weaponslot);
        } else if (item.getSlot().equals("ring")) {

            th = (ImageView) findViewById(R.id.imageViewRing);
            frame = (FrameLayout) findViewById(R.id.frameimageViewRing);
            frame.setBackgroundResource(R.drawable.ringslot);
        }

        if (!item.getSlot().equals("scroll")) {
            if (invaction.equals("equip")) {
                int itemid = getId(item.getMaterial().toLowerCase() + item.getSlot(), R.drawable.class);

                if (item.getRarity().equals("Magic")) {
                    frame.setBackgroundResource(R.drawable.invbuttonmagic);
                } else if (item.getRarity().equals("Rare")) {
                    frame.setBackgroundResource(R.drawable.invbuttonrare);
                } else if (item.getRarity().equals("Legendary")) {
                    frame.setBackgroundResource(R.drawable.invbuttonlegendary);
                }

                if (itemid != 0) {
                    th.setImageResource(itemid);
                } else {
                    th.setImageResource(R.drawable.legs);
                }

            } else if (invaction.equals("unequip")) {
                // Unequip clears only the picture; the frame keeps the slot art set above.
                th.setImageResource(android.R.color.transparent);
            }
        }
    }

    /**
     * Active spell slot buttons
     *
     * @param item
     * @param invaction
     */
    public void updateActiveSpells(Item item, String invaction) {
        ImageView th = null;
        // Spell slots 1 to 3 map to the three spell icons; any other slot value is ignored.
        if (item.getSpellSlot() == 1) {
            th = (ImageView) findViewById(R.id.imageViewSpell1);
        } else if (item.getSpellSlot() == 2) {
            th = (ImageView) findViewById(R.id.imageViewSpell2);
        } else if (item.getSpellSlot() == 3) {
            th = (ImageView) findViewById(R.id.imageViewSpell3);
        }
        if (item.getSpellSlot() > 0 && item.getSpellSlot() < 4) {
            if (invaction.equals("equip")) {
                int itemid = getId(item.getMaterial().toLowerCase() + item.getSlot(), R.drawable.class);
                if (itemid != 0) {
                    th.setImageResource(itemid);
                } else {
                    th.setImageResource(R.drawable.legs);
                }

            } else if (invaction.equals("remove")) {
                // Spells use the action "remove" here, where the paperdoll uses "unequip".
                th.setImageResource(android.R.color.transparent);
            }
        }
    }

    public void checkSpecializationLock() {
        GlobalConfig cfg = GlobalConfig.getInstance();
        // Reads the specialization string as one character per tier, in specializationlevels
        // order, with '0' meaning the tier is not yet chosen. It starts from a disabled button
        // with the lock label shown, then walks all twelve tiers. Later tiers overwrite earlier
        // results, so the final label and specializationnumber come from the last tier that
        // matches a branch.
        char[] spec = cfg.getPlayer().getSpecialization().toCharArray();
        ImageButton button = (ImageButton) findViewById(R.id.buttonSubClass);
        button.setEnabled(false);
        TextView lock = (TextView) findViewById(R.id.textViewLock);
        lock.setTypeface(TextLover.get(context).getFont(1));
        lock.setVisibility(View.VISIBLE);

        for (int i = 0; i < specializationlevels.length; i++) {

            // Below the first threshold, the label and target point at the first unchosen tier
            // that follows a chosen one, or at tier 0.
            if (spec[i] == '0' && cfg.getPlayer().getLevel() < specializationlevels[0]) {
                if (i > 0) {
                    if (spec[i - 1] != '0') {
                        lock.setText(specializationlevels[i] + "");
                        specializationnumber = specializationlevels[i];
                    }
                } else {
                    lock.setText(specializationlevels[0] + "");
                    specializationnumber = specializationlevels[0];
                }


            } else if (spec[i] == '0' && cfg.getPlayer().getLevel() >= specializationlevels[i]) {
                // An unchosen tier whose level has been reached enables the button and hides the
                // lock. For example, with spec "100000000000" at level 60: tier 0 is chosen, so
                // the label becomes 55; tier 1 is unchosen and 60 ≥ 55, so the button opens with
                // target 55; the tiers from 85 up match no branch.
                button.setEnabled(true);
                lock.setVisibility(View.GONE);
                if (i > 0) {
                    if (spec[i - 1] != '0') {
                        specializationnumber = specializationlevels[i];
                    }
                } else {
                    specializationnumber = specializationlevels[i];
                }
            } else if (spec[i] != '0') {
                // A chosen tier points the label at the next tier's level. After the last tier the
                // label reads 490, without changing specializationnumber.
                if ((specializationlevels.length - 1) > i) {
                    lock.setText(specializationlevels[i + 1] + "");
                    specializationnumber = specializationlevels[i + 1];
                } else {
                    lock.setText("490");
                }
            }
        }

        // Past level 440 with all twelve tiers chosen, each further spec costs 50 levels starting
        // from 490, counted over the three inf spec counters; for example, 2 taken gives 490 + 100
        // = 590. The button opens once the level reaches that value.
        if (cfg.getPlayer().getLevel() > 440 && spec[(specializationlevels.length - 1)] != '0') {

            int spectotal = cfg.getPlayer().getInfspecone();
            spectotal += cfg.getPlayer().getInfspectwo();
            spectotal += cfg.getPlayer().getInfspecthree();
            spectotal = 490 + spectotal * 50;

            if (cfg.getPlayer().getLevel() >= spectotal) {
                button.setEnabled(true);
                lock.setVisibility(View.GONE);
            }


            lock.setText(spectotal + "");
            specializationnumber = spectotal;

        }

    }

    public void setSpecializationnumber(int num) {
        this.specializationnumber = num;
    }

    /* Interstitial ad methods  start */
    public void tryLoadInterstitialAd(){
        // Loads only when no interstitial is ready, so a loaded ad is not requested again.
        if (!isInterstitialLoaded()) {

            loadInterstitialAd();

        }
    }

    public void loadInterstitialAd() {

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    public void showInterstitialAd() {

        // Does nothing when no interstitial has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public boolean isInterstitialLoaded() {
        return mInterstitialAd.isLoaded();
    }
    /* Interstitial ads end */
    /* Video rewarded ads start */
    private void loadRewardedVideoAd() {
        // Requests a rewarded video for the app's ad unit; the listener methods above report how
        // it went.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    public void tryLoadVideoAd(){
        if (!isRewardVideoLoaded()) {
            loadRewardedVideoAd();
        }
    }

    public void showRewardVideo() {

        // Does nothing when no rewarded video has finished loading.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    public boolean isRewardVideoLoaded() {
        return mRewardedVideoAd.isLoaded();
    }

    /* Reward videos end */
    public void updateSleepBuff(Boolean active) {

        TextView mytext = (TextView) findViewById(R.id.textViewSleep);

        // Turning the buff on stores "active" and saves at once. Turning it off only hides the
        // label and leaves the stored value to the caller; sleepGold sets it to "nope" first.
        if (active) {
            mytext.setVisibility(View.VISIBLE);
            cfg.getPlayer().setSleepbuff("active");
            db.updatePlayer(cfg.getPlayer());
        } else {
            mytext.setVisibility(View.GONE);
        }
    }

    /**
     * Each of these visibility helpers shows or hides one countdown label and sets its font; none
     * of them starts or stops a timer.
     */
    public void updateWaterBuffVisibility(Boolean watervis) {

        TextView mytext = (TextView) findViewById(R.id.textViewCountdownWater);
        mytext.setTypeface(TextLover.get(this).getFont(1));
        if (watervis) {
            mytext.setVisibility(View.VISIBLE);
        } else {
            mytext.setVisibility(View.GONE);
        }

    }

    public void updateWindBuffVisibility(Boolean windvis) {

        TextView mytext = (TextView) findViewById(R.id.textViewCountdownWind);
        mytext.setTypeface(TextLover.get(this).getFont(1));
        if (windvis) {
            mytext.setVisibility(View.VISIBLE);
        } else {
            mytext.setVisibility(View.GONE);
        }

    }

    public void updateEarthBuffVisibility(Boolean earthvis) {

        TextView mytext = (TextView) findViewById(R.id.textViewCountdownEarth);
        mytext.setTypeface(TextLover.get(this).getFont(1));
        if (earthvis) {
            mytext.setVisibility(View.VISIBLE);
        } else {
            mytext.setVisibility(View.GONE);
        }

    }

    public void updateTapBuffVisibility(Boolean tapvis) {

        TextView mytext = (TextView) findViewById(R.id.textViewCountdownTapBuff);
        mytext.setTypeface(TextLover.get(this).getFont(1));
        if (tapvis) {
            mytext.setVisibility(View.VISIBLE);
        } else {
            mytext.setVisibility(View.GONE);
        }

    }

    /**
     * Besides the fire label, this swaps the four combat switchers to faster fades (40 ms in, 120
     * ms out) while the fire buff doubles the round rate, and back to 80/240 ms when it ends. New
     * Animation objects are made on every call.
     */
    public void updateFireBuffVisibility(Boolean fireVis) {
        //fire buff
        TextView mytext = (TextView) findViewById(R.id.textViewCountdownFire);
        mytext.setTypeface(TextLover.get(this).getFont(1));
        // The switchers are looked up again here because onCreate calls this before the switcher
        // fields are assigned.
        enemySwitcher = (TextSwitcher) findViewById(R.id.enemy_text_switcher);
        playerSwitcher = (TextSwitcher) findViewById(R.id.player_text_switcher);
        spellSwitcher = (TextSwitcher) findViewById(R.id.spellTextSwitcher);
        infoSwitcher = (TextSwitcher) findViewById(R.id.infoTextSwitcher);

        if (fireVis) {
            mytext.setVisibility(View.VISIBLE);

            Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            in.setDuration(40);
            Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            out.setDuration(120);

            Animation pin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            pin.setDuration(40);
            Animation pout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            pout.setDuration(120);

            Animation sin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            sin.setDuration(40);
            Animation sout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            sout.setDuration(120);

            Animation iin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            iin.setDuration(40);
            Animation iout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            iout.setDuration(120);
            // set the animation type of TextSwitcher
            enemySwitcher.setInAnimation(in);
            enemySwitcher.setOutAnimation(out);
            playerSwitcher.setInAnimation(pin);
            playerSwitcher.setOutAnimation(pout);
            spellSwitcher.setInAnimation(sin);
            spellSwitcher.setOutAnimation(sout);
            infoSwitcher.setInAnimation(iin);
            infoSwitcher.setOutAnimation(iout);
        } else {
            mytext.setVisibility(View.GONE);

            Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            in.setDuration(80);
            Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            out.setDuration(240);

            Animation pin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            pin.setDuration(80);
            Animation pout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            pout.setDuration(240);

            Animation sin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            sin.setDuration(80);
            Animation sout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            sout.setDuration(240);

            Animation iin = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            iin.setDuration(80);
            Animation iout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            iout.setDuration(240);
            // set the animation type of TextSwitcher
            enemySwitcher.setInAnimation(in);
            enemySwitcher.setOutAnimation(out);
            playerSwitcher.setInAnimation(pin);
            playerSwitcher.setOutAnimation(pout);
            spellSwitcher.setInAnimation(sin);
            spellSwitcher.setOutAnimation(sout);
            infoSwitcher.setInAnimation(iin);
            infoSwitcher.setOutAnimation(iout);
        }

    }

    /**
     * A positive duration, in seconds, shows the label, doubles the round rate and restarts the
     * countdown. Each one-second tick shows the whole seconds left and lowers the stored fire buff
     * by 1, so the saved value tracks the time left. A zero or negative duration only clears the
     * stored value when no countdown is running.
     */
    public void updateFireBuff(int duration) {

        if (duration > 0) {

            updateFireBuffVisibility(true);
            setCombatspeed(1);
            if (fireCountDownTimer != null) {
                fireCountDownTimer.cancel();
            }
            fireCountDownTimer = new CountDownTimer(duration * 1000, 1000) {

                TextView buffcountdown = (TextView) findViewById(R.id.textViewCountdownFire);

                public void onTick(long millisUntilFinished) {

                    buffcountdown.setText("" + millisUntilFinished / 1000);
                    cfg.getPlayer().setFirebuff(cfg.getPlayer().getFirebuff() - 1);
                    firebuffon = true;
                }

                // When time runs out, rounds go back to every second tick.
                public void onFinish() {
                    updateFireBuffVisibility(false);
                    setCombatspeed(2);
                    firebuffon = false;
                }
            }.start();

        } else {
            if (!firebuffon) {
                cfg.getPlayer().setFirebuff(0);
            }

        }

    }

    public void updateWaterBuff(int duration) {
        if (duration > 0) {
            char[] spec = cfg.getPlayer().getSpecialization().toCharArray();

            // Specialization characters 9 and 11 each add 2 seconds when they are '2'; for
            // example, 15 seconds with both becomes 19. Wind uses '3' and earth uses '1' at the
            // same positions.
            if (spec[9] == '2') {
                duration += 2;
            }

            if (spec[11] == '2') {
                duration += 2;
            }

            updateWaterBuffVisibility(true);

            if (waterCountDownTimer != null) {
                waterCountDownTimer.cancel();
            }
            // Unlike fire, water leaves the round rate alone; its countdown only updates the label
            // and the stored value.
            waterCountDownTimer = new CountDownTimer(duration * 1000, 1000) {

                TextView waterbuffcountdown = (TextView) findViewById(R.id.textViewCountdownWater);

                public void onTick(long millisUntilFinished) {

                    waterbuffcountdown.setText("" + millisUntilFinished / 1000);
                    cfg.getPlayer().setWaterbuff(cfg.getPlayer().getWaterbuff() - 1);
                    waterbuffon = true;
                }

                public void onFinish() {
                    updateWaterBuffVisibility(false);
                    waterbuffon = false;
                }
            }.start();

        } else {
            if (!waterbuffon) {
                cfg.getPlayer().setWaterbuff(0);
            }

        }
    }

    public void updateWindBuff(int duration) {

        if (duration > 0) {
            char[] spec = cfg.getPlayer().getSpecialization().toCharArray();
            if (spec[9] == '3') {
                duration += 2;
            }

            if (spec[11] == '3') {
                duration += 2;
            }

            updateWindBuffVisibility(true);
            if (windCountDownTimer != null) {
                windCountDownTimer.cancel();
            }
            windCountDownTimer = new CountDownTimer(duration * 1000, 1000) {

                TextView windbuffcountdown = (TextView) findViewById(R.id.textViewCountdownWind);

                public void onTick(long millisUntilFinished) {

                    windbuffcountdown.setText("" + millisUntilFinished / 1000);
                    cfg.getPlayer().setWindbuff(cfg.getPlayer().getWindbuff() - 1);
                    windbuffon = true;
                }

                public void onFinish() {
                    updateWindBuffVisibility(false);
                    windbuffon = false;
                }
            }.start();

        } else {

            if (!windbuffon) {
                cfg.getPlayer().setWindbuff(0);
            }


        }
    }

    public void updateEarthBuff(int duration) {
        if (duration > 0) {
            char[] spec = cfg.getPlayer().getSpecialization().toCharArray();
            if (spec[9] == '1') {
                duration += 2;
            }

            if (spec[11] == '1') {
                duration += 2;
            }
            updateEarthBuffVisibility(true);

            if (earthCountDownTimer != null) {
                earthCountDownTimer.cancel();
            }
            earthCountDownTimer = new CountDownTimer(duration * 1000, 1000) {

                TextView earthbuffcountdown = (TextView) findViewById(R.id.textViewCountdownEarth);

                public void onTick(long millisUntilFinished) {

                    earthbuffcountdown.setText("" + millisUntilFinished / 1000);
                    cfg.getPlayer().setEarthbuff(cfg.getPlayer().getEarthbuff() - 1);
                    earthbuffon = true;
                }

                public void onFinish() {
                    updateEarthBuffVisibility(false);
                    earthbuffon = false;
                }
            }.start();

        } else {

            if (!earthbuffon) {
                cfg.getPlayer().setEarthbuff(0);
            }


        }
    }

    /**
     * Potion countdown: every second lowers the tap, sword and spell buffs by 1, never below 0. At
     * the end all three are zeroed and stats are recomputed. A zero or negative duration does
     * nothing, not even hide the label.
     */
    public void updateTapPotionBuff(int duration) {
        if (duration > 0) {
            updateTapBuffVisibility(true);

            if (tapPotionCountDownTimer != null) {
                tapPotionCountDownTimer.cancel();
            }
            tapPotionCountDownTimer = new CountDownTimer(duration * 1000, 1000) {

                TextView textViewCountdownTapBuff = (TextView) findViewById(R.id.textViewCountdownTapBuff);

                public void onTick(long millisUntilFinished) {

                    textViewCountdownTapBuff.setText("" + millisUntilFinished / 1000);


                    if (cfg.getPlayer().getTapbuff() > 0) {
                        cfg.getPlayer().setTapbuff(cfg.getPlayer().getTapbuff() - 1);
                    }

                    if (cfg.getPlayer().getSwordbuff() > 0) {
                        cfg.getPlayer().setSwordbuff(cfg.getPlayer().getSwordbuff() - 1);
                    }

                    if (cfg.getPlayer().getSpellbuff() > 0) {
                        cfg.getPlayer().setSpellbuff(cfg.getPlayer().getSpellbuff() - 1);
                    }

                }

                public void onFinish() {
                    updateTapBuffVisibility(false);
                    cfg.getPlayer().setTapbuff(0);
                    cfg.getPlayer().setSwordbuff(0);
                    cfg.getPlayer().setSpellbuff(0);
                    cfg.getPlayer().updateSecondaries();
                    cfg.getPlayer().updateStatsView();
                }
            }.start();

        }
    }

    public void updateTapStormDuration(int duration) {
        // Tap storm cooldown in seconds. Each tick drains one charge while any remain and lowers
        // the saved cooldown, which checkTapStormEnabled can later resume from; the label shows
        // the seconds left. At the end, or when called with zero or less, the label reads "TAP"
        // and is enabled again.
        if (duration > 0) {

            if (tapStormCountDownTimer != null) {
                tapStormCountDownTimer.cancel();
            }
            tapStormCountDownTimer = new CountDownTimer(duration * 1000, 1000) {

                TextView textviewTapStorm = (TextView) findViewById(R.id.textviewTapStorm);


                public void onTick(long millisUntilFinished) {

                    if (cfg.getPlayer().getTapstorm() >= 1) {
                        cfg.getPlayer().setTapstorm(cfg.getPlayer().getTapstorm() - 1);
                    }

                    cfg.getPlayer().setTapstormcooldown(cfg.getPlayer().getTapstormcooldown() - 1);
                    textviewTapStorm.setText("" + millisUntilFinished / 1000);


                }

                public void onFinish() {
                    textviewTapStorm.setText("TAP");
                    cfg.getPlayer().setTapstormcooldown(0);
                    textviewTapStorm.setEnabled(true);


                }
            }.start();

        } else {

            // The reset path also empties the charge, which onFinish does not do.
            if (tapStormCountDownTimer != null) {
                tapStormCountDownTimer.cancel();
            }
            TextView textviewTapStorm = (TextView) findViewById(R.id.textviewTapStorm);
            textviewTapStorm.setText("TAP");
            cfg.getPlayer().setTapstorm(0);
            cfg.getPlayer().setTapstormcooldown(0);
            textviewTapStorm.setEnabled(true);
        }

    }

    public void checkTapStormEnabled() {
        TextView textviewTapStorm = (TextView) findViewById(R.id.textviewTapStorm);
        // Tap storm appears once two sorcerers are defeated and a reward has been picked. A saved
        // cooldown restarts the timer with the remaining seconds and keeps the label disabled.
        if (cfg.getPlayer().getSorceror() >= 2 && cfg.getPlayer().getSorcerorreward() != 0) {
            textviewTapStorm.setVisibility(View.VISIBLE);
            if (cfg.getPlayer().getTapstormcooldown() < 1) {
                textviewTapStorm.setText("TAP");
                textviewTapStorm.setEnabled(true);

            } else {

                updateTapStormDuration(cfg.getPlayer().getTapstormcooldown());
                textviewTapStorm.setEnabled(false);
            }
        } else {
            textviewTapStorm.setVisibility(View.INVISIBLE);
        }
    }

    public void setActiveSpellIcon() {
        TextView textviewTapStorm = (TextView) findViewById(R.id.textviewTapStorm);
        // Reward 2 is the meteor and reward 1 is the tap storm; with no reward the background is
        // left as it is.
        if (cfg.getPlayer().getSorcerorreward() == 2) {
            textviewTapStorm.setBackgroundResource(R.drawable.shovericon);
        } else if (cfg.getPlayer().getSorcerorreward() == 1) {
            textviewTapStorm.setBackgroundResource(R.drawable.tapstormicon);
        }
    }

    public void changePotionIcon(String potionname) {

        TextView tapbuffcountdown = (TextView) findViewById(R.id.textViewCountdownTapBuff);
        // Any name other than the tap and sword potions shows the spell buff icon.
        if (potionname.equals("Tap potion")) {
            tapbuffcountdown.setBackgroundResource(R.drawable.potionbuff);
        } else if (potionname.equals("Sword potion")) {
            tapbuffcountdown.setBackgroundResource(R.drawable.swordbuff);
        } else {
            tapbuffcountdown.setBackgroundResource(R.drawable.spellbuff);
        }
    }

    public void cancelAllBuffs() {

        // Stops every element countdown and the potion countdown, but not the tap storm timer. It
        // then zeroes every stored buff and the tap storm cooldown, restores the normal round
        // rate, hides the labels and recomputes stats. checkIfSomeoneIsDead calls it when the
        // player dies.
        if (windCountDownTimer != null) {
            windCountDownTimer.cancel();
        }

        if (waterCountDownTimer != null) {
            waterCountDownTimer.cancel();
        }

        if (fireCountDownTimer != null) {
            fireCountDownTimer.cancel();
        }

        if (earthCountDownTimer != null) {
            earthCountDownTimer.cancel();
        }

        if (tapPotionCountDownTimer != null) {
            tapPotionCountDownTimer.cancel();
        }

        cfg.getPlayer().setFirebuff(0);
        cfg.getPlayer().setWaterbuff(0);
        cfg.getPlayer().setWindbuff(0);
        cfg.getPlayer().setEarthbuff(0);
        cfg.getPlayer().setTapbuff(0);
        cfg.getPlayer().setSwordbuff(0);
        cfg.getPlayer().setSpellbuff(0);
        cfg.getPlayer().setTapstormcooldown(0);

        updateFireBuffVisibility(false);
        // A cancelled CountDownTimer does not call onFinish, so the fire timer's end effects are
        // applied here by hand.
        setCombatspeed(2);
        firebuffon = false;
        updateWaterBuffVisibility(false);
        waterbuffon = false;
        updateWindBuffVisibility(false);
        windbuffon = false;
        updateEarthBuffVisibility(false);
        earthbuffon = false;
        updateTapBuffVisibility(false);
        cfg.getPlayer().updateSecondaries();
        cfg.getPlayer().updateStatsView();
    }

    public void updateBossBuff(int duration, String buff) {
        // Adds the new seconds to what is left of that buff, stores the sum and restarts the
        // countdown with it. For example, 10 seconds of fire left plus a 15-second boss kill
        // restarts at 25. Unknown names or non-positive durations do nothing.
        if (duration > 0 && buff.equals("fire")) {
            duration = duration + cfg.getPlayer().getFirebuff();
            cfg.getPlayer().setFirebuff(duration);
            updateFireBuff(duration);

        } else if (duration > 0 && buff.equals("water")) {
            duration = duration + cfg.getPlayer().getWaterbuff();
            cfg.getPlayer().setWaterbuff(duration);
            updateWaterBuff(duration);
        } else if (duration > 0 && buff.equals("wind")) {
            duration = duration + cfg.getPlayer().getWindbuff();
            cfg.getPlayer().setWindbuff(duration);
            updateWindBuff(duration);
        } else if (duration > 0 && buff.equals("earth")) {
            duration = duration + cfg.getPlayer().getEarthbuff();
            cfg.getPlayer().setEarthbuff(duration);
            updateEarthBuff(duration);
        }

    }

    /**
     * Award gold and towers earned while the app was away
     */
    public void sleepGold() {

        // Offline reward: it needs more than 8 minutes (480,000 ms) since the saved stamp and at
        // least one kill, so a brand-new character gets nothing.
        long miliseconds = System.currentTimeMillis() - cfg.getPlayer().getLastloggedin();
        if (miliseconds > 480000 && cfg.getPlayer().getMobsKilled() > 0) {
            double gold = 0.0;
            String sleepmsg;

            // With the sleep buff and more than an hour away, gold counts one normal mob every 3
            // seconds and uses up the buff; otherwise one every 9 seconds, a third as much. For
            // example, 2 hours (7,200,000 ms) pays the gold of 2,400 normal mobs with the buff and
            // 800 without it.
            if (cfg.getPlayer().getSleepbuff().equals("active") && miliseconds > 3600000) {
                gold = cfg.getPlayer().generateGold(cfg.getPlayer().getAreaLevel(), "Normal") * miliseconds / 3000.0;
                cfg.getPlayer().setSleepbuff("nope");
                updateSleepBuff(false);
                sleepmsg = "\nYour overflowing magical energy kept defeating enemies even in your sleep.\nYour sleepless dreams buff increased your gold found 3x.\n";
            } else {
                gold = cfg.getPlayer().generateGold(cfg.getPlayer().getAreaLevel(), "Normal") * miliseconds / 9000.0;
                sleepmsg = "\nYour overflowing magical energy kept defeating enemies even in your short nap.\n";
            }

            // Tower count: the current enemy's max HP divided by the player's max damage, at least
            // 1, stretches the 5 minutes per tower. The result is capped at 42 and at how far the
            // player's level is above the tower level. For example, 2 hours with a ratio of 2
            // gives 7,200,000 / 600,000 = 12 towers, if the level allows it.
            double deathAmplifier = Math.max((cfg.getEnemy().getMaxhp() / cfg.getPlayer().getMaxdamage()), 1.0);
            int maxtowerskilled = (int) Math.min(miliseconds / (300000.0 * deathAmplifier), 42.0);
            int towerskilled = Math.min(Math.max(cfg.getPlayer().getLevel() - cfg.getPlayer().getAreaLevel(), 0), maxtowerskilled);

            // Any skipped towers move the player forward, reset progress and add a sword generated
            // for the new tower level, with 650 as its third argument.
            if (towerskilled > 0) {
                cfg.getPlayer().setAreaLevel(cfg.getPlayer().getAreaLevel() + towerskilled);
                cfg.getPlayer().setAreaProgress(0);
                sleepmsg = sleepmsg + "\n" + towerskilled + " towers destroyed and turned to rubble while sleepwalking. Also found a magic sword!\n";
                Item item = new Item();
                item.generateItem(cfg.getPlayer().getAreaLevel(), "sword", 650);
                db.addItem(item);
                cfg.getInventoryAdapter().updateItems();
            }

            cfg.getPlayer().setGold(cfg.getPlayer().getGold() + gold);
            db.updatePlayer(cfg.getPlayer());

            updateGoldValue();
            updateAreaProgress();
            updateGems();
            // A fresh enemy is generated for the new position, and its stats are drawn before the
            // summary dialog opens.
            cfg.getEnemy().generateMob(cfg.getPlayer().getAreaLevel(), cfg.getPlayer().getAreaProgress());
            updateEnemyStatView();
            new SleepInfoDialog().showDialog(getActivity(), sleepmsg, gold);
        }

    }


    public void gemVisible() {
        ImageButton button = (ImageButton) findViewById(R.id.buttonGem);
        // The gem button shows while gemlevel is below the number of 40-tower blocks started,
        // (area + 39) / 40. For example, tower 41 gives 2, so gem level 1 shows it.
        if (cfg.getPlayer().getGemlevel() < (cfg.getPlayer().getAreaLevel() + 39) / 40) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.INVISIBLE);
        }
    }

    public void soulVisible() {
        ImageButton button = (ImageButton) findViewById(R.id.buttonSoul);

        if (cfg.getPlayer().getReincarnationCount() < 1) {
            button.setVisibility(View.INVISIBLE);

        } else {
            button.setVisibility(View.VISIBLE);

        }

    }

    public void updateGems() {

        ImageButton button = (ImageButton) findViewById(R.id.buttonGems);
        ImageButton gembutton = (ImageButton) findViewById(R.id.buttonGemDropped);

        gemVisible();
        // Any gem dropped by a lord is hidden first.
        gembutton.setVisibility(View.INVISIBLE);

        // The gem pile shows how close the area is to gemlevel × 40. Past that level the pile is
        // hidden; within 10 towers below it shows three gems, 10 to 20 below shows two, 20 to 30
        // below shows one, and anything further is hidden. For example, at gem level 2 (tower 80),
        // towers 71–80 show three, 61–70 two and 51–60 one.
        if (cfg.getPlayer().getAreaLevel() > cfg.getPlayer().getGemlevel() * 40) {

            button.setVisibility(View.INVISIBLE);

        } else if (cfg.getPlayer().getAreaLevel() + 40 > cfg.getPlayer().getGemlevel() * 40 + 30) {

            button.setImageResource(gemsImages[2]);
            button.setVisibility(View.VISIBLE);

        } else if (cfg.getPlayer().getAreaLevel() + 40 > cfg.getPlayer().getGemlevel() * 40 + 20) {

            button.setImageResource(gemsImages[1]);
            button.setVisibility(View.VISIBLE);

        } else if (cfg.getPlayer().getAreaLevel() + 40 > cfg.getPlayer().getGemlevel() * 40 + 10) {

            button.setImageResource(gemsImages[0]);
            button.setVisibility(View.VISIBLE);

        } else {

            button.setVisibility(View.INVISIBLE);

        }

    }

    public void releaseGoblins() {
        InventoryAdapter inventoryAdapter = cfg.getInventoryAdapter();
        double freedGold = 0.0;
        // For each goblin kind with uses left, sells one item of that rarity: its value goes to
        // gold and to total gold found, the item is deleted and one use is spent. The fetched item
        // is sold only if it has inventory position 1 and a non-empty slot.
        if (cfg.getPlayer().getCommongoblinEffect() > 0) {
            Item loaditem = db.getItemByRarity("Common");

            if (loaditem.getInvposition() == 1 && !loaditem.getSlot().equals("")) {
                cfg.getPlayer().setGold(cfg.getPlayer().getGold() + loaditem.getItemValue());
                cfg.getPlayer().setTotalgoldfound(cfg.getPlayer().getTotalgoldfound() + loaditem.getItemValue());
                freedGold += loaditem.getItemValue();
                db.deleteItem(loaditem);

                cfg.getPlayer().setCommongoblinEffect(Math.max(cfg.getPlayer().getCommongoblinEffect() - 1, 0));
            }

        }

        if (cfg.getPlayer().getMagicgoblinEffect() > 0) {
            Item loaditem = db.getItemByRarity("Magic");

            if (loaditem.getInvposition() == 1 && !loaditem.getSlot().equals("")) {
                cfg.getPlayer().setGold(cfg.getPlayer().getGold() + loaditem.getItemValue());
                cfg.getPlayer().setTotalgoldfound(cfg.getPlayer().getTotalgoldfound() + loaditem.getItemValue());
                freedGold += loaditem.getItemValue();
                db.deleteItem(loaditem);
                cfg.getPlayer().setMagicgoblinEffect(Math.max(cfg.getPlayer().getMagicgoblinEffect() - 1, 0));
            }
        }

        if (cfg.getPlayer().getRaregoblinEffect() > 0) {
            Item loaditem = db.getItemByRarity("Rare");

            if (loaditem.getInvposition() == 1 && !loaditem.getSlot().equals("")) {
                cfg.getPlayer().setGold(cfg.getPlayer().getGold() + loaditem.getItemValue());
                cfg.getPlayer().setTotalgoldfound(cfg.getPlayer().getTotalgoldfound() + loaditem.getItemValue());
                freedGold += loaditem.getItemValue();
                db.deleteItem(loaditem);

                cfg.getPlayer().setRaregoblinEffect(Math.max(cfg.getPlayer().getRaregoblinEffect() - 1, 0));
            }
        }

        ((TextView) goblinSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor("Gold")));

        // The goblin line shows the summed gold, or is cleared when nothing was sold; the player
        // and inventory are saved either way.
        if (freedGold > 0) {
            goblinSwitcher.setText(" +" + cfg.withSuffix(freedGold) + " gold");
        } else {
            goblinSwitcher.setText("");

        }

        db.updatePlayer(cfg.getPlayer());
        inventoryAdapter.updateItems();
        updateGoldValue();

    }

    public void checkIfSomeoneIsDead() {
        // Resolves the end of a round. Enemy death is checked before player death, so if both
        // reach 0 only the enemy's death is handled and the player's HP is refilled. A dead Gate
        // summons the sorcerer, a dead Sorcerer raises the sorcerer count, any other dead enemy
        // pays loot and progress, and a dead player loses buffs and, against some enemies,
        // progress.
        if (cfg.getEnemy().getHp() <= 0.0 && cfg.getEnemy().getMobname().equals("Gate")) {

            generateWizardChallenger();

        } else  if (cfg.getEnemy().getHp() <= 0.0 && cfg.getEnemy().getMobname().equals("Sorcerer")) {

            // After a sorcerer duel the player returns to the normal tower at the same position;
            // the forced refresh redraws its tower picture.
            cfg.getEnemy().generateMob(cfg.getPlayer().getAreaLevel(), cfg.getPlayer().getAreaProgress());
            updateEnemyStatView();
            updateTowerElement();
            updateAreaProgress(true);
            cfg.getPlayer().setHp(cfg.getPlayer().getMaxhp());

            // Defeating a sorcerer raises the count that gates the map, tap storm and reward
            // prompt, and the player is saved at once.
            cfg.getPlayer().setSorceror(cfg.getPlayer().getSorceror() + 1);
            db.updatePlayer(cfg.getPlayer());
            checkMapVisbility();
            ((TextView) infoSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor("Brightgreen")));
            infoSwitcher.setText("Sorcerer is defeated.");
            chooseSorcererReward();

            // From the third sorcerer on, each win announces that the chosen reward's level has
            // increased.
            if (cfg.getPlayer().getSorceror() > 2) {

                if (cfg.getPlayer().getSorcerorreward() == 1) {
                    colorToast("Tapstorm level increased", "#45ecc6");
                }
                if (cfg.getPlayer().getSorcerorreward() == 2) {
                    colorToast("Meteor Shover level increased", "#45ecc6");
                }

            }

        } else if (cfg.getEnemy().getHp() <= 0.0) {

            // A kill at 100 % moves on to the next tower and records the highest tower reached.
            // Otherwise progress rises by 3 to 8 %, plus the catapult value when the player's max
            // damage exceeds the enemy field's max HP, capped at 100.
            if (cfg.getPlayer().getAreaProgress() == 100) {
                cfg.getPlayer().setMaxTower(Math.max(cfg.getPlayer().getMaxTower(), cfg.getPlayer().getAreaLevel()));
                cfg.getPlayer().setAreaLevel((cfg.getPlayer().getAreaLevel() + 1));
                cfg.getPlayer().setAreaProgress(0);
            } else {
                cfg.getPlayer().setAreaProgress(Math.min(100, (cfg.getPlayer().getAreaProgress() + rand.nextInt(6) + 3)));
                if (cfg.getPlayer().getCatapult() > 0 && cfg.getPlayer().getMaxdamage() > enemy.getMaxhp()) {
                    cfg.getPlayer().setAreaProgress(Math.min(100, (cfg.getPlayer().getAreaProgress() + cfg.getPlayer().getCatapult())));
                }
            }
            cfg.getPlayer().setMobsKilled(cfg.getPlayer().getMobsKilled() + 1);
            cfg.getEnemy().updateAfterCombatStatistics();

            //Update Inventory
            if (!cfg.getEnemy().getMobname().equals("") && db.getInvCount() < 15) {
                // The inventory holds fewer than 15 before each drop, and the count is read again
                // before every drop because earlier drops fill it. Any named enemy drops an item
                // with 980 as its rarity roll.
                Item item = new Item();
                item = item.generateItem(cfg.getPlayer().getLevel(), 980);
                db.addItem(item);
                cfg.getInventoryAdapter().updateItems();
            }

            // Lords add a fixed spell; a Deathlord gives a rune 600 times in 1000 and otherwise
            // another item.
            if (!cfg.getEnemy().getMobname().equals("") && db.getInvCount() < 15) {
                Item item = new Item();
                if (cfg.getEnemy().getMobname().equals("Firelord")) {
                    item = item.generateSpell("Flame beam");
                    db.addItem(item);
                    cfg.getInventoryAdapter().updateItems();
                } else if (cfg.getEnemy().getMobname().equals("Windlord")) {
                    item = item.generateSpell("Wind Slap");
                    db.addItem(item);
                    cfg.getInventoryAdapter().updateItems();
                } else if (cfg.getEnemy().getMobname().equals("Waterlord")) {
                    item = item.generateSpell("Ice hammer");
                    db.addItem(item);
                    cfg.getInventoryAdapter().updateItems();
                } else if (cfg.getEnemy().getMobname().equals("Earthlord")) {
                    item = item.generateSpell("Earth claw");
                    db.addItem(item);
                    cfg.getInventoryAdapter().updateItems();
                } else if (cfg.getEnemy().getMobname().equals("Deathlord")) {

                    if (rand.nextInt(1000) < 600) {
                        item = item.generateRune(cfg.getPlayer().getLevel());
                        db.addItem(item);
                        cfg.getInventoryAdapter().updateItems();
                    } else {
                        item = item.generateItem(cfg.getPlayer().getLevel(), 980);
                        db.addItem(item);
                        cfg.getInventoryAdapter().updateItems();
                    }

                }
            }

            // Random extra drops: an item on 18 % of kills and a spell on 7 %.
            if (db.getInvCount() < 15 && rand.nextInt(100) < 18) {
                Item item = new Item();
                item = item.generateItem(cfg.getPlayer().getLevel());
                db.addItem(item);
                cfg.getInventoryAdapter().updateItems();
            }

            if (db.getInvCount() < 15 && rand.nextInt(100) < 7) {
                Item item = new Item();
                item = item.generateSpell();
                db.addItem(item);
                cfg.getInventoryAdapter().updateItems();
            }

            // Bosses killed with the treasure upgrade drop an extra item with a boosted rarity
            // roll: a roll of 1 to 1000 times (treasure / 10 + 1), rounded. For example, a roll of
            // 500 with treasure 5 gives 750.
            if (db.getInvCount() < 15 &&cfg.getPlayer().getTreasure() > 0 && cfg.getEnemy().getMobrarity().equals("Boss")) {
                Item item = new Item();
                int rarityRoll = rand.nextInt(1000) + 1;
                int treasure = cfg.getPlayer().getTreasure();
                rarityRoll = (int) Math.round(rarityRoll * (treasure / 10.0 + 1));
                item = item.generateItem(cfg.getPlayer().getLevel(), rarityRoll);
                db.addItem(item);
                cfg.getInventoryAdapter().updateItems();
            }

            //update statistics and stuff
            double gold = cfg.getPlayer().generateGold(cfg.getEnemy().getLevel(), cfg.getEnemy().getMobrarity());

            // Gold comes from the enemy's level and rarity and is shown on the info line.
            // infotimer restarts, so the loop keeps the text up for three rounds.
            infoSwitcher = (TextSwitcher) findViewById(R.id.infoTextSwitcher);
            ((TextView) infoSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor("Gold")));
            infoSwitcher.setText("Found " + cfg.withSuffix(gold) + " gold");
            cfg.getPlayer().setInfotimer(0);

            cfg.getPlayer().setGold(cfg.getPlayer().getGold() + gold);

            updateGoldValue();
            updateAreaProgress();

            // Boss kills add 15 seconds of the buff matching the boss's element; legendary kills
            // add 7 seconds to all four buffs.
            if (cfg.getEnemy().getMobrarity().equals("Boss")) {

                    if (cfg.getEnemy().getSpellelement().equals("Fire")) {
                        updateBossBuff(15, "fire");
                    } else if (cfg.getEnemy().getSpellelement().equals("Water")) {
                        updateBossBuff(15, "water");
                    } else if (cfg.getEnemy().getSpellelement().equals("Wind")) {
                        updateBossBuff(15, "wind");
                    } else if (cfg.getEnemy().getSpellelement().equals("Earth")) {
                        updateBossBuff(15, "earth");
                    }

            } else if (cfg.getEnemy().getMobrarity().equals("Legendary")) {

                    updateBossBuff(7, "fire");
                    updateBossBuff(7, "water");
                    updateBossBuff(7, "wind");
                    updateBossBuff(7, "earth");

            }

            ImageButton gembutton = (ImageButton) findViewById(R.id.buttonGemDropped);

            // Lords show a gem on the drop button until updateGems hides it.
            if (cfg.getEnemy().getMobname().equals("Firelord")) {
                gembutton.setImageResource(gemDropsImages[0]);
                gembutton.setVisibility(View.VISIBLE);
            } else if (cfg.getEnemy().getMobname().equals("Windlord")) {

                gembutton.setImageResource(gemDropsImages[3]);
                gembutton.setVisibility(View.VISIBLE);

            } else if (cfg.getEnemy().getMobname().equals("Waterlord")) {

                gembutton.setImageResource(gemDropsImages[2]);
                gembutton.setVisibility(View.VISIBLE);

            } else if (cfg.getEnemy().getMobname().equals("Earthlord")) {

                gembutton.setImageResource(gemDropsImages[1]);
                gembutton.setVisibility(View.VISIBLE);
            }

            // Bosses other than a Deathlord also pay rubble loot when the rubble upgrade is owned;
            // the info line then shows both amounts.
            if (cfg.getEnemy().getMobrarity().equals("Boss") && cfg.getPlayer().getRubble() > 0 && !cfg.getEnemy().getMobname().equals("Deathlord")) {
                cfg.getPlayer().setGold(cfg.getPlayer().getGold() + (cfg.getPlayer().goldwithbonus(cfg.getPlayer().getrubbleloot())));
                infoSwitcher.setText("Gold " + cfg.withSuffix(gold) + "+ " + cfg.withSuffix(cfg.getPlayer().goldwithbonus(cfg.getPlayer().getrubbleloot())));

            }

            //generate new enemy
            if (rand.nextInt(1000) < Math.min(cfg.getPlayer().getReincarnationCount(), 6)) {
                // The chance of a super mob is the reincarnation count per 1000, capped at 6; for
                // example, 3 reincarnations give 0.3 %.
                cfg.getEnemy().generateSuperMob(cfg.getPlayer().getAreaLevel(), cfg.getPlayer().getAreaProgress());

            } else {
                cfg.getEnemy().generateMob(cfg.getPlayer().getAreaLevel(), cfg.getPlayer().getAreaProgress());
            }
            updateEnemyStatView();
            // Every kill refills HP and saves the player.
            cfg.getPlayer().setHp(cfg.getPlayer().getMaxhp());
            db.updatePlayer(cfg.getPlayer());

            // The first kill shows the second tutorial page and adds 44 gold.
            if (cfg.getPlayer().getMobsKilled() == 1) {
                new TutorialDialog().showDialog(getActivity(), 2);
                cfg.getPlayer().setGold(cfg.getPlayer().getGold() + 44.0);
                db.updatePlayer(cfg.getPlayer());
                updateGoldValue();
            }

        } else if (cfg.getPlayer().getHp() <= 0.0) {
            // Player death cancels the buffs and refills HP. Dying to a sorcerer, gate, Deathlord
            // or boss resets tower progress to 0 and saves; an ordinary loss keeps progress and
            // does not save here.
            cancelAllBuffs();
            cfg.getPlayer().setHp(cfg.getPlayer().getMaxhp());

            //update statistics and stuff
            infoSwitcher = (TextSwitcher) findViewById(R.id.infoTextSwitcher);
            ((TextView) infoSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor("Fail")));

            if (cfg.getEnemy().getMobname().equals("Sorcerer") || cfg.getEnemy().getMobname().equals("Gate")) {
                cfg.getPlayer().setAreaProgress(0);
                db.updatePlayer(cfg.getPlayer());
                infoSwitcher.setText("Sorcerer won the duel");
            } else if (cfg.getEnemy().getMobname().equals("Deathlord")) {
                cfg.getPlayer().setAreaProgress(0);
                db.updatePlayer(cfg.getPlayer());
                infoSwitcher.setText("DIE MORTAL");
            } else if (cfg.getEnemy().getMobrarity().equals("Boss") && cfg.getPlayer().getAreaLevel() > 1) {
                cfg.getPlayer().setAreaProgress(0);
                db.updatePlayer(cfg.getPlayer());
                infoSwitcher.setText("Boss won. Moving back.");
            } else if (cfg.getEnemy().getMobrarity().equals("Boss") && cfg.getPlayer().getAreaLevel() == 1) {
                cfg.getPlayer().setAreaProgress(0);
                db.updatePlayer(cfg.getPlayer());
                infoSwitcher.setText("Boss won. Try level up.");
            } else {
                infoSwitcher.setText("You lost. Sad.");
            }
            cfg.getPlayer().setInfotimer(0);

            //generate new enemy
            cfg.getEnemy().generateMob(cfg.getPlayer().getAreaLevel(), cfg.getPlayer().getAreaProgress());
            // A new enemy replaces the winner at the same tower position.
            updateAreaProgress();
            updateEnemyStatView();
        }
    }

    public void generateWizardChallenger() {

        // Gate destroyed: the player gets full HP and a sorcerer is generated at level sorcerer
        // count × 100 + 35, for example 235 after two sorcerers.
        cfg.getPlayer().setHp(cfg.getPlayer().getMaxhp());

        infoSwitcher = (TextSwitcher) findViewById(R.id.infoTextSwitcher);
        cfg.getPlayer().setInfotimer(0);
        cfg.getEnemy().generateWizard((cfg.getPlayer().getSorceror() * 100) + 35);
        ((TextView) infoSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor("Fire")));
        infoSwitcher.setText("Challenge accepted.");
        updateEnemyStatView();
        updateAreaProgress();

    }

    public void generateGate() {

        cfg.getPlayer().setHp(cfg.getPlayer().getMaxhp());

        infoSwitcher = (TextSwitcher) findViewById(R.id.infoTextSwitcher);
        cfg.getPlayer().setInfotimer(0);
        // Gate for the sorcerer tower, using the same level rule as the challenger; the element
        // label is refreshed as well.
        cfg.getEnemy().generateTowerDoor((cfg.getPlayer().getSorceror() * 100) + 35);
        ((TextView) infoSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor("Wind")));
        infoSwitcher.setText("Destroy the gate.");
        updateTowerElement();
        updateEnemyStatView();
        updateAreaProgress();

    }

    public void setGoldInfo(Double gold) {

        infoSwitcher = (TextSwitcher) findViewById(R.id.infoTextSwitcher);
        ((TextView) infoSwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeSpellColor("Gold")));
        // Info line for gold gained outside combat; infotimer restarts, so the loop clears it
        // three rounds later.
        infoSwitcher.setText("Generated " + cfg.withSuffix(gold) + " gold");
        cfg.getPlayer().setInfotimer(0);

    }

    public void checkMapVisbility() {
        ImageButton mapButton = (ImageButton) findViewById(R.id.buttonMap);

        // The map shows once the level reaches 100 per sorcerer defeated; for example, after 2
        // sorcerers level 200 is needed. With no sorcerers defeated it is always visible.
        if (cfg.getPlayer().getLevel() >= cfg.getPlayer().getSorceror() * 100) {
            mapButton.setVisibility(View.VISIBLE);
        } else {
            mapButton.setVisibility(View.INVISIBLE);
        }

    }

    public void tapAction() {
        final Fight fight = new Fight(this);

        ImageView image = (ImageView) findViewById(R.id.buttonTapImage);
        // Picks one of three tap animations at random. Calling stop before start makes an
        // animation that is already running restart from its first frame.
        Integer number = rand.nextInt(3);
        if (number == 0) {
            image.setBackgroundResource(R.drawable.tap_animation);
        } else if (number == 1) {
            image.setBackgroundResource(R.drawable.tap_animationa);
        } else {
            image.setBackgroundResource(R.drawable.tap_animationb);
        }
        AnimationDrawable frameAnimation =
                (AnimationDrawable) image.getBackground();
        frameAnimation.stop();
        frameAnimation.start();


        enemySwitcher = (TextSwitcher) findViewById(R.id.enemy_text_switcher);
        playerSwitcher = (TextSwitcher) findViewById(R.id.player_text_switcher);
        tapSwitcher = (TextSwitcher) findViewById(R.id.tapTextSwitcher);

        // The tap round hits the enemy and the death check runs right away, so a killing tap
        // spawns the next enemy before the bars are redrawn.
        cbmsg = fight.tapRound(cfg.getPlayer(), cfg.getEnemy());
        ((TextView) enemySwitcher.getNextView()).setTextColor(Color.parseColor("#" + changeCombatColor(cbmsg)));
        enemySwitcher.setText(cbmsg);
        checkIfSomeoneIsDead();

        if (cfg.getPlayer().getAreaProgress() == 0) {
            updateTowerElement();
        }

        int percentage = (int) Math.round((cfg.getEnemy().getHp() / (cfg.getEnemy().getMaxhp() / 100.0)) * 100.0);
        updateEnemyBar(percentage);

        //load health orb
        percentage = (int) Math.round((cfg.getPlayer().getHp() / (cfg.getPlayer().getMaxhp() / 100.0)) * 100.0);
        updateHealthOrb(percentage);

    }


    public void meteorAction() {

        ImageView image = (ImageView) findViewById(R.id.buttonTapImage);
        Integer number = rand.nextInt(3);
        if (number == 0) {
            image.setBackgroundResource(R.drawable.meteor_animation3);
        } else if (number == 1) {
            image.setBackgroundResource(R.drawable.meteor_animationb);
        } else {
            image.setBackgroundResource(R.drawable.meteor_animation);
        }
        AnimationDrawable frameAnimation =
                (AnimationDrawable) image.getBackground();
        frameAnimation.stop();
        frameAnimation.start();

        // The meteor moves progress up by 1 %, to at most 100, without damaging the enemy.
        if (cfg.getPlayer().getAreaProgress() < 100) {
            cfg.getPlayer().setAreaProgress(Math.min(cfg.getPlayer().getAreaProgress() + 1, 100));
        }

        updateAreaProgress();

    }

    public void chooseSorcererReward() {

        // The reward prompt appears from the second sorcerer on while no reward is chosen.
        // onCreate and every sorcerer win call this, so the prompt keeps returning until a choice
        // is made.
        if (cfg.getPlayer().getSorcerorreward() == 0 && cfg.getPlayer().getSorceror() > 1) {
            //set reward dialog
            new MapRewardDialog().showDialog(getActivity());
        }

    }

    public void colorToast(String message, String color) {
        // A long toast restyled with a brown background, the given text colour and the game font.
        Toast mToastToShow = Toast.makeText(this.getActivity(), message, Toast.LENGTH_LONG);

        View view = mToastToShow.getView();
        view.setBackgroundResource(R.drawable.button_stylebrown);
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(Color.parseColor(color));
        text.setTypeface(TextLover.get(this.getActivity()).getFont(1));

        // show the toast
        mToastToShow.show();
    }

    /**
     * Returns this activity; the anonymous listeners above use it where this would mean the
     * listener object.
     */
    public MainActivity getActivity() {
        return this;
    }

    public void getCombatMessage() {


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu is empty.
        return true;
    }

}
