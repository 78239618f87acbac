// Stand-in for Unity's UnityPlayer: the engine can't be had here, so a message to the game is logged under "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
