/*
 * Runs one session as the game scripts would: it starts the activity, signs in through
 * GoogleGameCenter, answers the sign-in screen after adding an account, submits two scores and
 * prints the best one.
 */
package com.sdk.unity;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sdk.unity.google.gamecenter.GoogleGameCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the Unity scripts' part; an example, not a test. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playTheGame() {
        // Sends every Log line, including the "Unity" messages, to standard output so the run can
        // be followed.
        ShadowLog.stream = System.out;
        Unity3dPlayerActivity activity = Robolectric.buildActivity(Unity3dPlayerActivity.class).setup().get();
        GoogleGameCenter game = GoogleGameCenter.instance();
        game.SetCallbackHandlerName("GameCenter");
        game.beginSignIn();
        activity.setGameHelper(game.getGameHelper());
        // Runs the client's posted answer; with no account yet, the sign-in fails and opens the
        // sign-in screen, which is read below.
        shadowOf(Looper.getMainLooper()).idle();
        // The player adds a Google account on the sign-in screen and accepts.
        Intent signInScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(AccountManager.get(activity)).addAccount(new Account("Ann", "com.google"));
        // The idle that follows lets the new connection's answer run, and this time it finds the
        // account.
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        game.SubmitScore("high-scores", 1200);
        // The board keeps each player's best, so 900 leaves 1200 in place.
        game.SubmitScore("high-scores", 900);
        game.getHighScorewithPlayerName("high-scores");
        shadowOf(Looper.getMainLooper()).idle();
        // Prints something like "Best score: |Ann*1200", going by the format that
        // GoogleGameCenterTest checks.
        System.out.println("Best score: " + game.getScores());
    }
}
