/* Stand-in for Google Play Games' achievements client; the game calls none of its members. */
package com.google.android.gms.games;

public class AchievementsClient {
}
