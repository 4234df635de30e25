/* Stand-in for Google Play Games' leaderboards: it keeps the last score submitted per leaderboard id. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

    private static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    private static final Map<String, Long> scores = new HashMap<String, Long>();

    public void submitScore(String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }

    /** The last score submitted to that leaderboard, or null. */
    public static Long getSubmittedScore(String leaderboardId) {
        return scores.get(leaderboardId);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.success(new Intent(ACTION_SHOW_LEADERBOARDS));
    }
}
