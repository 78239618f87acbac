/*
 * Checks GoogleGameCenter under Robolectric against the Play services and Unity stubs: sign-in
 * with and without the sign-in screen, sign-out, activity stop and start, invitations, alerts,
 * debug logging, scores, achievements and calls made while signed out. Each test starts with
 * signIn, which builds a new activity, sets the device's Google accounts, clears gc.mHelper,
 * begins the sign-in and runs the main looper so the connection answers. The stubs keep boards and
 * achievements in static maps, so each test uses its own board name. Unity callbacks are checked
 * through the lines the UnityPlayer stub logs under "Unity".
 */
package com.sdk.unity.google.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.sdk.unity.Unity3dPlayerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleGameCenterTest {
    /**
     * The singleton is shared by every test, so any state it keeps carries over between them.
     */
    GoogleGameCenter gc = GoogleGameCenter.instance();
    ActivityController<Unity3dPlayerActivity> controller;
    Unity3dPlayerActivity activity;

    void signIn(Intent intent, String account) {
        controller = Robolectric.buildActivity(Unity3dPlayerActivity.class, intent).setup();
        activity = controller.get();
        // With no account, the stub's connection fails and opens the sign-in screen; with one, it
        // connects at once.
        shadowOf(AccountManager.get(activity)).removeAllAccounts();
        if (account != null) {
            addAccount(account);
        }
        gc.mHelper = null;
        gc.SetCallbackHandlerName("Game");
        gc.beginSignIn();
        activity.setGameHelper(gc.getGameHelper());
        idle();
    }

    void addAccount(String name) {
        shadowOf(AccountManager.get(activity)).addAccount(new Account(name, "com.google"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean unityHeard(String call) {
        // Matches the whole message, for example "Game.onSignInSucceededEventListener()" with an
        // empty argument.
        return ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.equals(call));
    }

    @Test
    public void signInScreenThenSignOut() {
        signIn(null, null);
        // There was no account, so the failed connection opened the sign-in screen; its intent is
        // taken so the screen can be answered.
        Intent signInScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        addAccount("Ann");
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, null);
        idle();
        assertTrue(unityHeard("Game.onSignInSucceededEventListener()"));
        assertTrue(gc.isSignedIn());
        gc.signOut();
        // signOut cleared mConnectOnStart, so the start after stop does not connect again.
        controller.stop().start();
        idle();
        assertFalse(gc.isSignedIn());
    }

    @Test
    public void signInScreenTurnedDown() {
        signIn(null, null);
        Intent signInScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // No idle is needed: failSignIn runs straight from onActivityResult.
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_CANCELED, null);
        assertTrue(unityHeard("Game.onSignInFailedEventListener()"));
        assertTrue(gc.hasSignInError());
        // RESULT_CANCELED is 0, so the reason reads activityResultCode:0.
        assertTrue(gc.getSignInError().toString().contains("activityResultCode:0"));
    }

    @Test
    public void activityStopAndStartDisconnectAndReconnect() {
        signIn(null, "Ann");
        // onStop disconnects, which clears the stub's player name.
        controller.stop();
        assertFalse(gc.isSignedIn());
        // mConnectOnStart is still set, so onStart connects, and the answer arrives on idle.
        controller.start();
        idle();
        assertTrue(gc.isSignedIn());
    }

    @Test
    public void invitationFromTheOpeningIntent() {
        // The stub passes the activity intent's extras to onConnected as the connection hint,
        // which is how this invitation reaches the helper.
        signIn(new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv-7")), "Ann");
        assertEquals("inv-7", gc.getInvitationId());
    }

    @Test
    public void showAlertShowsTitleAndMessage() {
        signIn(null, "Ann");
        gc.showAlert("Title", "Message");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
    }

    @Test
    public void helperLogsOnlyWithDebugLogOn() {
        gc.enableDebugLog(false);
        signIn(null, "Ann");
        assertTrue(ShadowLog.getLogsForTag("GameHelper").isEmpty());
        // With logging on, the second signIn's helper writes its debug lines under "GameHelper".
        gc.enableDebugLog(true);
        signIn(null, "Ann");
        assertFalse(ShadowLog.getLogsForTag("GameHelper").isEmpty());
    }

    @Test
    public void topScoreOfTwoPlayers() {
        signIn(null, "Bob");
        gc.SubmitScore("board-top", 150);
        // Swapping the device account and reconnecting makes Ann the player; reconnectClient skips
        // connect's guard.
        shadowOf(AccountManager.get(activity)).removeAllAccounts();
        addAccount("Ann");
        gc.reconnectClient();
        idle();
        gc.SubmitScore("board-top", 120);
        gc.getHighScorewithPlayerName("board-top");
        idle();
        assertTrue(unityHeard("Game.onGetScoreSucceededEventListener()"));
        // Bob's 150 beats Ann's 120, and the result names only the leader, as |Bob*150.
        assertEquals("|Bob*150", gc.getScores());
    }

    @Test
    public void achievementsAndLeaderboardScreens() {
        signIn(null, "Ann");
        gc.UnlockAchievement("first-win");
        gc.ShowAchievements();
        // The stub's achievements intent lists the current player's unlocks under "unlocked".
        Intent achievements = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of("first-win"), achievements.getStringArrayListExtra("unlocked"));
        gc.ShowScore("board-screen");
        assertEquals("board-screen", shadowOf(activity).getNextStartedActivity().getStringExtra("leaderboardId"));
    }

    @Test
    public void signedOutReachesNothing() {
        signIn(null, "Ann");
        gc.signOut();
        // The stubs' getPlayerName throws while disconnected, so these calls pass only if they
        // never reach the stubs.
        gc.SubmitScore("board-out", 5);
        gc.ShowAchievements();
        gc.getHighScorewithPlayerName("board-out");
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(unityHeard("Game.onGetScoreSucceededEventListener()"));
    }
}
