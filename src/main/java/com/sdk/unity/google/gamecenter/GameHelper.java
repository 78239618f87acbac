/*
 * Signs the player in to Google Play games services through a GoogleApiClient that setup builds,
 * so setup must run before connect, onStart or any other call that uses the client. connect starts
 * a connection unless one is up, already under way or waiting on the sign-in screen. The client
 * answers through onConnected or onConnectionFailed, and a failure opens the sign-in screen only
 * when the player began the sign-in; the screen's answer comes back through onActivityResult. The
 * flags shared by these callbacks and the activity's onStart and onStop decide when to connect,
 * and each outcome reaches the GameHelperListener.
 */
package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

/*
 * Signs the player in to Google Play games services and keeps the client connected while the activity runs.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * onActivityResult ignores every other request code, so this one must not clash with other
	 * requests the same activity makes.
	 */
	static final int RC_RESOLVE = 9001;
	/**
	 * Stands in the activity result slot when a failure showed no sign-in screen.
	 */
	static final int NO_ACTIVITY_RESULT = -100;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/**
	 * Pairs the service's error code with the sign-in screen's result code, for example 0 when the
	 * player cancels, or NO_ACTIVITY_RESULT when no screen was shown.
	 */
	public static class SignInFailureReason {
		final int mServiceErrorCode;
		final int mActivityResultCode;

		SignInFailureReason(int serviceErrorCode, int activityResultCode) {
			mServiceErrorCode = serviceErrorCode;
			mActivityResultCode = activityResultCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(serviceErrorCode:" + mServiceErrorCode + ", activityResultCode:"
					+ mActivityResultCode + ")";
		}
	}

	/**
	 * Replaced on each onStart, so dialogs and the sign-in screen open on the current activity.
	 */
	Activity mActivity;
	/**
	 * A bit mask; setup checks only the CLIENT_GAMES bit.
	 */
	final int mRequestedClients;
	GoogleApiClient mGoogleApiClient;
	GameHelperListener mListener;
	boolean mDebugLog = false;
	boolean mConnecting = false;
	// The sign-in screen is open: the activity stops and starts again before it answers.
	boolean mExpectingResolution = false;
	/**
	 * Set by beginUserInitiatedSignIn and cleared on success or failure; only while it is set does
	 * a failure open the sign-in screen, so an automatic connect at start fails quietly.
	 */
	boolean mUserInitiatedSignIn = false;
	// Cleared when the player signs out or turns sign-in down.
	boolean mConnectOnStart = true;
	/**
	 * Kept so a turned-down sign-in screen can still report the original error code.
	 */
	ConnectionResult mConnectionResult;
	SignInFailureReason mSignInFailureReason;
	/**
	 * Set only when a connection hint carries an invitation, and kept until a later hint carries
	 * another.
	 */
	String mInvitationId;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	void debugLog(String message) {
		if (mDebugLog) {
			Log.d("GameHelper", message);
		}
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this);
		// For example, clientsToUse equal to CLIENT_GAMES adds Games.API, while 0 builds a client
		// with no API.
		if ((mRequestedClients & GoogleGameCenter.CLIENT_GAMES) != 0) {
			builder.addApi(Games.API);
		}
		mGoogleApiClient = builder.build();
		debugLog("setup: clients " + mRequestedClients);
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void connect() {
		// The activity stops and starts while the sign-in screen is up, so without the
		// mExpectingResolution check onStart would connect before onActivityResult gets the
		// answer.
		if (isSignedIn() || mConnecting || mExpectingResolution) {
			debugLog("connect: already connected or connecting");
			return;
		}
		debugLog("connect: connecting client");
		// Set before the client is asked, so a second connect before the answer returns early.
		mConnecting = true;
		mGoogleApiClient.connect();
	}

	public void beginUserInitiatedSignIn() {
		debugLog("beginUserInitiatedSignIn");
		// Already connected, so success is reported at once and no flag changes.
		if (isSignedIn()) {
			mListener.onSignInSucceeded();
			return;
		}
		mUserInitiatedSignIn = true;
		// Lets later onStart calls connect again after a sign-out or a turned-down screen.
		mConnectOnStart = true;
		connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("onConnected: signed in");
		mConnecting = false;
		mUserInitiatedSignIn = false;
		mSignInFailureReason = null;
		// The hint may be null; if present, the invitation is read from it under
		// Multiplayer.EXTRA_INVITATION.
		if (connectionHint != null) {
			Invitation invitation = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
			if (invitation != null) {
				mInvitationId = invitation.getInvitationId();
				debugLog("onConnected: invitation " + mInvitationId);
			}
		}
		// Called last, so the listener already sees hasSignInError as false.
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		debugLog("onConnectionSuspended: cause " + cause);
		mConnecting = false;
		// mConnecting is cleared first, because connect would otherwise return early.
		connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("onConnectionFailed: error " + result.getErrorCode());
		mConnecting = false;
		mConnectionResult = result;
		// For example, an automatic connect at start with no account reaches failSignIn, while the
		// same failure after beginUserInitiatedSignIn opens the sign-in screen under RC_RESOLVE.
		if (mUserInitiatedSignIn && result.hasResolution()) {
			debugLog("onConnectionFailed: opening the sign-in screen");
			// Set before the screen opens, so the connect that onStart makes while the screen is
			// up returns early.
			mExpectingResolution = true;
			result.startResolutionForResult(mActivity, RC_RESOLVE);
		} else {
			failSignIn(new SignInFailureReason(result.getErrorCode(), NO_ACTIVITY_RESULT));
		}
	}

	/**
	 * Needs the listener that setup stores.
	 */
	void failSignIn(SignInFailureReason reason) {
		debugLog("Sign-in failed: " + reason);
		mUserInitiatedSignIn = false;
		mSignInFailureReason = reason;
		mListener.onSignInFailed();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_RESOLVE) {
			debugLog("onActivityResult: not the helper's request");
			return;
		}
		debugLog("onActivityResult: sign-in screen answered " + resultCode);
		// Cleared first so the connect below is not refused.
		mExpectingResolution = false;
		if (resultCode == Activity.RESULT_OK) {
			connect();
		} else {
			// A turned-down screen stops connects on later starts, so the player is not asked
			// again on each start; for example, RESULT_CANCELED gives activityResultCode 0 in the
			// reason.
			mConnectOnStart = false;
			failSignIn(new SignInFailureReason(mConnectionResult.getErrorCode(), resultCode));
		}
	}

	/**
	 * The activity passed in replaces the stored one.
	 */
	public void onStart(Activity activity) {
		mActivity = activity;
		if (mConnectOnStart) {
			debugLog("onStart: connecting");
			connect();
		} else {
			debugLog("onStart: signed out, not connecting");
		}
	}

	public void onStop() {
		debugLog("onStop: disconnecting");
		// Clearing mConnecting lets the next connect go ahead.
		mConnecting = false;
		mGoogleApiClient.disconnect();
	}

	public void signOut() {
		debugLog("signOut");
		// Cleared before disconnecting, so the next onStart stays signed out until
		// beginUserInitiatedSignIn sets it again.
		mConnectOnStart = false;
		onStop();
	}

	public void reconnectClient() {
		debugLog("reconnectClient");
		// Unlike connect, there is no guard here; the answer comes through the same callbacks.
		mConnecting = true;
		mGoogleApiClient.reconnect();
	}

	public boolean isSignedIn() {
		// False before setup, while mGoogleApiClient is still null.
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	public String getInvitationId() {
		return mInvitationId;
	}

	public Dialog makeSimpleDialog(String text) {
		return makeSimpleDialog(null, text);
	}

	/**
	 * The title may be null, as the one-argument overload passes; the OK button has no listener,
	 * so it only closes the dialog.
	 */
	public Dialog makeSimpleDialog(String title, String text) {
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}
}
