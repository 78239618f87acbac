// Stand-in for Google Play games services' Multiplayer: the key of the invitation in a connection hint.
package com.google.android.gms.games.multiplayer;

public interface Multiplayer {
    String EXTRA_INVITATION = "invitation";
}
