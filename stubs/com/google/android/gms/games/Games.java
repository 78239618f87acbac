// Stand-in for Google Play games services' entry point: the signed-in player's achievements and leaderboards, in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final String API = "Games.API";
    public static final Leaderboards Leaderboards = new Leaderboards();

    public static final class Achievements {
        /**
         * Unlocks are kept per player name in a static map for the whole process, unlike the
         * service, which stores them on its servers.
         */
        private static final Map<String, Set<String>> UNLOCKED = new HashMap<>();

        public static void unlock(GoogleApiClient client, String id) {
            UNLOCKED.computeIfAbsent(client.getPlayerName(), player -> new LinkedHashSet<>()).add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            Set<String> unlocked = UNLOCKED.getOrDefault(client.getPlayerName(), Set.of());
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                    .putStringArrayListExtra("unlocked", new ArrayList<>(unlocked));
        }
    }
}
