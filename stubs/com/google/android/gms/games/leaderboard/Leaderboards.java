// Stand-in for Google Play games services' leaderboards: each board's best score per player, kept in memory.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    /**
     * Boards live in a static map for the whole process and are shared by every client, unlike the
     * service, which keeps them on its servers.
     */
    private static final Map<String, Map<String, Long>> BOARDS = new HashMap<>();

    public static final class LoadScoresResult {
        private final Status status;
        private final List<LeaderboardScore> scores;

        LoadScoresResult(Status status, List<LeaderboardScore> scores) {
            this.status = status;
            this.scores = scores;
        }

        public Status getStatus() {
            return status;
        }

        public List<LeaderboardScore> getScores() {
            return scores;
        }
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        BOARDS.computeIfAbsent(leaderboardId, id -> new HashMap<>()).merge(client.getPlayerName(), score, Math::max);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }

    // Best first; time spans and collections are not kept apart here.
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int timeSpan,
            int collection, int maxResults, boolean forceReload) {
        // forceReload is ignored, since nothing here is cached.
        List<LeaderboardScore> scores = new ArrayList<>();
        int statusCode = GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED;
        if (client.isConnected()) {
            statusCode = GamesStatusCodes.STATUS_OK;
            BOARDS.getOrDefault(leaderboardId, Map.of()).entrySet().stream()
                    .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                    .limit(maxResults)
                    .forEach(entry -> scores.add(new LeaderboardScore(entry.getKey(), entry.getValue(), scores.size() + 1)));
        }
        LoadScoresResult result = new LoadScoresResult(new Status(statusCode), scores);
        return callback -> new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
