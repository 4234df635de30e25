package buddy.biased.wizardsquared;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.android.gms.games.LeaderboardsClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The player's hands on the phone that Robolectric gives: it starts the game, finds views of the
 * topmost screen by id name, acts on them, lets the game run and reads what the screen shows.
 */
class Phone {

    /** The player can't reach that view on this screen. */
    static class Unreachable extends RuntimeException {
        Unreachable(String message) {
            super(message);
        }
    }

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    private int toastsSeen;
    private final StringBuilder started = new StringBuilder();

    /** Starts the game as a new process would: the process-wide config starts empty, the save stays. */
    Phone() {
        ReflectionHelpers.setStaticField(GlobalConfig.class, "config", null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    static PlayerCharacter player() {
        return GlobalConfig.getInstance().getPlayer();
    }

    /** The topmost dialog still showing, or null. */
    Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        return (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : root().findViewById(id);
        if (view == null) {
            throw new Unreachable("no view " + idName + " on this screen");
        }
        return (T) view;
    }

    String text(String idName) {
        View view = view(idName);
        if (view instanceof TextSwitcher) {
            view = ((TextSwitcher) view).getCurrentView();
        }
        return ((TextView) view).getText().toString();
    }

    /** A view that the player can touch, scrolled to as a player would: shown on the screen and enabled. */
    private View touchable(String idName) {
        View view = view(idName);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()) || !view.isEnabled()) {
            throw new Unreachable(idName + " is " + (!view.isShown() ? "not shown"
                    : view.isEnabled() ? "off the screen" : "disabled"));
        }
        return view;
    }

    void click(String idName) {
        touchable(idName).performClick();
        settle();
    }

    void longClick(String idName) {
        touchable(idName).performLongClick();
        settle();
    }

    /** Picks position N of a grid, a list or a tree. */
    void pick(String idName, int position) {
        View view = touchable(idName);
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            list.performItemClick(list.getAdapter().getView(position, null, list), position,
                    list.getItemIdAtPosition(position));
        } else {
            List<View> nodes = new ArrayList<View>();
            collectClickable(view, nodes);
            nodes.get(position).performClick();
        }
        settle();
    }

    private static void collectClickable(View view, List<View> nodes) {
        if (view.hasOnClickListeners()) {
            nodes.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectClickable(((ViewGroup) view).getChildAt(i), nodes);
            }
        }
    }

    /** Lets the game run: real time for its loop, the main looper for its posts and timers. */
    void play(double seconds) {
        for (long step = 0; step < seconds * 5; step++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        settle();
    }

    /** Leaves the game (pause and stop), lets the clock move on, then comes back. */
    void leave(int minutes) {
        controller.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes));
        controller.restart().resume();
        settle();
    }

    /** Runs what is posted and answers an activity started for a result, as the player completes it. */
    void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf((Activity) activity);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            this.started.append("started: ").append(started.intent.getAction()).append('\n');
            if (started.intent.getAction().endsWith("SHOW_LEADERBOARDS")) {
                this.started.append("leaderboards: ").append(new TreeMap<Object, Object>(
                        ReflectionHelpers.<Map<?, ?>>getStaticField(LeaderboardsClient.class, "scores"))).append('\n');
            }
            shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts the screen shows, by view id: of the topmost dialog, else of the game screen. */
    String screen() {
        StringBuilder out = new StringBuilder();
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        out.append(started);
        started.setLength(0);
        describe(root(), out);
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String name = null;
        try {
            name = view.getId() == View.NO_ID ? null : activity.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // a view of the platform without a name
        }
        if (view instanceof TextSwitcher) {
            out.append(name).append(": ").append(((TextView) ((TextSwitcher) view).getCurrentView()).getText()).append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(name != null ? name : "text").append(": ").append(text.toString().replace('\n', ' ')).append('\n');
            }
        } else if (view instanceof AdapterView && name != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            int count = 0;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                count += item == null ? 0 : 1;
                if (item instanceof Item) {
                    items.append(" [").append(i).append("] ").append(((Item) item).getItemname());
                }
            }
            out.append(name).append(": ").append(count).append(" items").append(items).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (name != null && view.getContentDescription() != null) {
            out.append(name).append(": [").append(view.getContentDescription()).append("]\n");
        }
    }

    /** Ends the game: the activity is destroyed. */
    void close() {
        controller.pause().stop().destroy();
    }
}
