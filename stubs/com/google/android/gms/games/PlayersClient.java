/* Stand-in for Google Play Games' players client: the current player is the signed-in local account. */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {

    public Task<Player> getCurrentPlayer() {
        return Task.success(new Player("Local player"));
    }
}
