/*
 * Exercises the torture room, Google sign-in and leaderboard dialogs from the main menu, each test
 * on a fresh Phone whose start dialog is dismissed. The sign-in account and submitted scores live
 * in static fields of GoogleSignIn and LeaderboardsClient that outlast one game, so start() clears
 * both before building the Phone, and tests read them back afterwards. Phone.click settles the
 * looper and answers each activity started for a result with RESULT_OK; where a test must cancel
 * that screen or read its request code, it calls performClick itself and handles the started
 * activity by hand.
 */
package buddy.biased.wizardsquared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Torture room ads, sign-in and leaderboards, played from the menu through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

    private Phone phone;

    @Before
    public void start() {
        // The stand-ins hold the signed-in account and the scores for the whole process.
        ReflectionHelpers.setStaticField(GoogleSignIn.class, "account", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(LeaderboardsClient.class, "scores")).clear();
        // Built after the reset so the game starts signed out with no scores.
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
    }

    @After
    public void end() {
        phone.close();
    }

    private void open(String button) {
        // Every screen here is reached through the menu, so a test opens the menu again before
        // each one.
        phone.click("buttonMenu");
        phone.click(button);
    }

    /** A buff's countdown has just started from that many seconds. */
    private void assertSecondsLeft(int seconds, String countdown) {
        // Accepts a value in (seconds - 5, seconds]: for 30 that is 26 to 30, leaving time between
        // click and read; a label that is not a number throws NumberFormatException.
        int left = Integer.parseInt(phone.text(countdown));
        assertTrue(left + " s left", left > seconds - 5 && left <= seconds);
    }

    @Test
    public void tortureRoomAdsGiveTheirBuffs() {
        Phone.player().setMobsKilled(1);
        open("buttonCustomDialogTorture");
        // All three torture buttons start enabled.
        assertTrue(phone.view("buttonTorture1").isEnabled() && phone.view("buttonTorture2").isEnabled()
                && phone.view("buttonTorture3").isEnabled());

        phone.click("buttonTorture1");
        assertSecondsLeft(30, "textViewCountdownWater");
        // The first ad leaves a 30 s water buff and a loaded interstitial.
        assertTrue(phone.activity.isInterstitialLoaded());

        open("buttonCustomDialogTorture");
        // Once used, the first button is disabled on reopening while the second still works.
        assertFalse(phone.view("buttonTorture1").isEnabled());
        phone.click("buttonTorture2");
        // The second gives a 240 s fire buff, announced by toast, and combat speed 1.
        assertEquals("Buff active 240s", ShadowToast.getTextOfLatestToast());
        assertSecondsLeft(240, "textViewCountdownFire");
        assertEquals(1, phone.activity.getCombatspeed());

        open("buttonCustomDialogTorture");
        assertTrue(phone.view("buttonTorture3").isEnabled());
        phone.click("buttonTorture3");
        assertEquals("Your dreams will be sleepless.", ShadowToast.getTextOfLatestToast());
        // The third sets the sleep buff to "active"; the next time away uses it up and it reads
        // "nope".
        assertEquals("active", Phone.player().getSleepbuff());

        // 70 minutes away pay one Normal payout per 3 s with the buff (at most 933 base payouts without).
        double base = Phone.player().goldForLevel(Phone.player().getAreaLevel());
        double gold = Phone.player().getGold();
        phone.leave(70);
        assertEquals("nope", Phone.player().getSleepbuff());
        // 70 minutes are 4200 s, so one payout per 3 s gives 1400 base payouts; reaching that
        // proves the buff applied, since without it the count stays at most 933.
        assertTrue(Phone.player().getGold() - gold >= 1400 * base);
    }

    @Test
    public void signInAndOutFollowTheSignInScreen() {
        open("buttonCustomDialogLeaderboards");
        assertEquals("Sign in with Google", phone.text("buttonCustomDialogSigninout"));
        // Click's settle answers the sign-in screen with RESULT_OK, which signs the player in and
        // creates the leaderboards client.
        phone.click("buttonCustomDialogSigninout");
        assertTrue(phone.activity.isUserSignInGoogleGame());
        assertNotNull(ReflectionHelpers.getField(phone.activity, "mLeaderboardsClient"));

        open("buttonCustomDialogLeaderboards");
        assertEquals("Sign out", phone.text("buttonCustomDialogSigninout"));
        phone.click("buttonCustomDialogSigninout");
        assertFalse(phone.activity.isUserSignInGoogleGame());

        // The player cancels the sign-in screen: it comes back with no data.
        open("buttonCustomDialogLeaderboards");
        assertEquals("Sign in with Google", phone.text("buttonCustomDialogSigninout"));
        // performClick instead of click leaves the sign-in request unanswered, so the test answers
        // it with RESULT_CANCELED and null data, then idles the looper to run the result handling.
        phone.view("buttonCustomDialogSigninout").performClick();
        ShadowActivity shadow = shadowOf((Activity) phone.activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(phone.activity.isUserSignInGoogleGame());
        // A cancelled sign-in shows an alert with the signin_other_error message.
        assertEquals(phone.activity.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void leaderboardsTakeTheScoresWhenSignedIn() {
        open("buttonCustomDialogLeaderboards");
        phone.click("buttonCustomDialogLeaderboards");
        // While signed out, the leaderboards button only shows a toast.
        assertEquals("Please Sign in with Google", ShadowToast.getTextOfLatestToast());
        phone.click("buttonCustomDialogSigninout");
        open("buttonCustomDialogLeaderboards");
        phone.click("buttonCustomDialogDismiss");

        // The next start signs in silently, as the dialog marked the player as signed in.
        phone.close();
        phone = new Phone();
        phone.click("buttonCustomDialogDismiss");
        PlayerCharacter player = Phone.player();
        player.setMaxTower(7);
        player.setLegendaryKilled(3);
        player.setDeathlordskilled(2);
        player.setCombocount(5);
        player.setDoublecombocount(4);
        open("buttonCustomDialogLeaderboards");
        // performClick leaves the leaderboards screen unanswered so its request code, 5001, can be
        // read; the six scores are submitted by the time it opens.
        phone.view("buttonCustomDialogLeaderboards").performClick();
        assertEquals(5001, shadowOf((Activity) phone.activity).getNextStartedActivityForResult().requestCode);
        assertEquals(Long.valueOf(7), LeaderboardsClient.getSubmittedScore("highest_tower"));
        assertEquals(Long.valueOf(3), LeaderboardsClient.getSubmittedScore("top_legendary_slayer"));
        assertEquals(Long.valueOf(2), LeaderboardsClient.getSubmittedScore("top_deathlord_slayer"));
        assertEquals(Long.valueOf(5), LeaderboardsClient.getSubmittedScore("spell_combo"));
        assertEquals(Long.valueOf(4), LeaderboardsClient.getSubmittedScore("double_spell_combo"));
        // top_level takes whatever level the player has at this point.
        assertEquals(Long.valueOf(player.getLevel()), LeaderboardsClient.getSubmittedScore("top_level"));
    }
}
