/*
 * Runs Unity3dPlayerActivity through setup, pause, stop and destroy, and checks from the
 * UnityPlayer stub's "Unity" log that the messages sent to the game object "Unity" arrive in
 * lifecycle order, starting with UnityCallbackHandler.
 */
package com.sdk.unity;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Unity3dPlayerActivityTest {
    @Test
    public void lifecycleEventsReachUnityInOrder() {
        Robolectric.buildActivity(Unity3dPlayerActivity.class).setup().pause().stop().destroy();
        List<String> calls = ShadowLog.getLogsForTag("Unity").stream()
                .map(log -> log.msg.substring(0, log.msg.indexOf('('))).collect(Collectors.toList());
        assertEquals(List.of("Unity.UnityCallbackHandler", "Unity.onStart", "Unity.onResume", "Unity.onPause",
                "Unity.onStop", "Unity.onDestroy"), calls);
    }
}
