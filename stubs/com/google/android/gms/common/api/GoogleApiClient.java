// Stand-in for Google Play services' GoogleApiClient: signs in the device's Google account, answering on the main looper.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        /**
         * Ignores the API, unlike Google Play services, where addApi is what makes that API usable
         * with the client.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private final Context context;
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;
    private boolean connecting;
    private String playerName;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    /**
     * Answers again even when already connected, unlike the real client, where connect does
     * nothing while connected or connecting; onConnectionSuspended is never called here.
     */
    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    private void answer() {
        if (!connecting) {
            return;
        }
        connecting = false;
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            Intent signIn = new Intent("com.google.android.gms.SIGN_IN");
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn));
            return;
        }
        playerName = accounts[0].name;
        callbacks.onConnected(context instanceof Activity ? ((Activity) context).getIntent().getExtras() : null);
    }

    public void disconnect() {
        connecting = false;
        playerName = null;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public boolean isConnected() {
        return playerName != null;
    }

    // For the games stand-in: fails while not connected, as the service does.
    public String getPlayerName() {
        if (playerName == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return playerName;
    }
}
