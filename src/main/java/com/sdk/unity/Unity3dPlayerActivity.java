/*
 * Extends Unity's native player activity so that each lifecycle step is reported to the Unity
 * object named "Unity" through UnitySendMessage and logged. Start, stop and activity results are
 * also passed to an optional GameHelper. The helper is attached later through setGameHelper, and
 * until then each forwarding call is skipped by its null check. Activity results reach the helper
 * before the superclass sees them.
 */
package com.sdk.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sdk.unity.google.gamecenter.GameHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class Unity3dPlayerActivity extends UnityPlayerNativeActivity {

    GameHelper mHelper;

    private static void log(String s) {
        Log.d("OziGssPlugin", s);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees every result first, whatever the request code, and the same values are
        // then passed to the superclass unchanged.
        if (mHelper != null) {
            mHelper.onActivityResult(requestCode, resultCode, data);
        }
 
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            log("Unity3dPlayerActivity onCreate() ");
            UnityPlayer.UnitySendMessage("Unity", "UnityCallbackHandler", "Unity3dPlayerActivity  Bundle onCreate");
    }


    @Override
    public void onDestroy() {

        UnityPlayer.UnitySendMessage("Unity", "onDestroy", "Unity3dPlayerNativeActivity   onDestroy()");
            log("Unity3dPlayerActivity onDestroy() ");
            super.onDestroy();


   }
    @Override
    protected void onPause() {

        UnityPlayer.UnitySendMessage("Unity", "onPause", "Unity3dPlayerNativeActivity   onDestroy()");
            log("Unity3dPlayerActivity onPause() ");
            super.onPause();

    }
    @Override
    protected void onResume() {

        UnityPlayer.UnitySendMessage("Unity", "onResume", "Unity3dPlayerNativeActivity   onDestroy()");
            log("Unity3dPlayerActivity onResume() ");
            super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
            log("Unity3dPlayerActivity onStart() ");
            // The helper's onStart gets UnityPlayer.currentActivity rather than this, so it uses
            // whichever activity Unity currently reports.
            if (mHelper!=null) {
                mHelper.onStart(UnityPlayer.currentActivity);
            }
            UnityPlayer.UnitySendMessage("Unity", "onStart", "Unity3dPlayerNativeActivity   onStart()");
    }

    @Override
    public void onStop() {

        UnityPlayer.UnitySendMessage("Unity", "onStop", "Unity3dPlayerNativeActivity   onStop()");
        log("Unity3dPlayerActivity onStop() ");
        if (mHelper!=null){
            mHelper.onStop();
        }
        super.onStop();
    }
    
    /**
     * Stores the helper used by the lifecycle forwarding, and passing null turns that forwarding
     * off again. Unity is notified before the field changes.
     */
    public void setGameHelper(GameHelper helper) {

        UnityPlayer.UnitySendMessage("Unity", "UnityCallbackHandler", "Game Helper");
        mHelper = helper;
    }
    



}
