/*
 * Robolectric tests of when AdmobInject starts the game activity and finishes, driven by the
 * active network set through the ConnectivityManager shadow and by advancing the main looper
 * clock. Each test sets the network before building the activity. assertGame pops the next started
 * intent, so each check sees only starts since the previous one. A pause followed by a resume is
 * the point at which the tests expect the game to start once an ad has been shown.
 */
package com.ixbevel.inject;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdmobInjectTest {

    private static final String GAME =
            "com.ixbevel.inject/com.interactionstudios.uveandroidframework.UveAndroidFramework";

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<AdmobInject> app;

    // A type below 0 leaves no active network.
    private void network(int type, boolean connected) {
        // When connected is false the network still exists with the given type, but in CONNECTING
        // state. The InterstitialAd stub then leaves the ad unloaded, so launch(TYPE_WIFI, false)
        // means online but with no ad.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0
                ? null : ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED
                : DetailedState.CONNECTING, type, 0, true, connected));
    }

    private void launch(int type, boolean connected) {
        network(type, connected);
        // setup runs create, start and resume in one call, so the network must already be set
        // before it.
        app = Robolectric.buildActivity(AdmobInject.class).setup();
    }

    private static void after(int seconds) {
        // Time adds up across calls, so after(3) then after(1) runs the tasks due at four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Whether AdmobInject has started the game since the last call, and finished.
    private void assertGame(boolean started) {
        Intent intent = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(started ? GAME : null,
                intent == null ? null : intent.getComponent().flattenToString());
        // Checks that the activity finishes exactly when it hands over to the game.
        assertEquals(started, app.get().isFinishing());
    }

    @Test
    public void offlineLaunchStartsTheGameAtOnce() {
        launch(-1, false);
        assertGame(true);
    }

    @Test
    public void onlineLaunchShowsTheAdAtFourSecondsAndStartsTheGameWhenItCloses() {
        launch(TYPE_MOBILE, true);
        after(4);
        assertGame(false);
        app.pause().resume();
        assertGame(true);
    }

    @Test
    public void onlineWithoutAnAdStartsTheGameAtFourSeconds() {
        launch(TYPE_WIFI, false);
        after(3);
        assertGame(false);
        after(1);
        assertGame(true);
    }

    @Test
    public void leavingBeforeTheAdReloadsItAndRestartsTheCountdownOnResume() {
        // The pause comes two seconds in. The ten seconds that pass while paused start nothing.
        // Once resumed, the now-loaded ad is due at four seconds, so the game waits for the next
        // pause and resume.
        launch(TYPE_WIFI, false);
        after(2);
        app.pause();
        network(TYPE_WIFI, true);
        after(10);
        app.resume();
        assertGame(false);
        after(4);
        assertGame(false);
        app.pause().resume();
        assertGame(true);
    }

    @Test
    public void onlyWifiAndMobileCountAsConnected() {
        // A connected Ethernet network still maps to TYPE_NOT_CONNECTED.
        int[][] cases = {{TYPE_WIFI, AdmobInject.TYPE_WIFI}, {TYPE_MOBILE, AdmobInject.TYPE_MOBILE},
                {TYPE_ETHERNET, AdmobInject.TYPE_NOT_CONNECTED},
                {-1, AdmobInject.TYPE_NOT_CONNECTED}};
        for (int[] c : cases) {
            network(c[0], true);
            assertEquals(c[1], AdmobInject.getConnectivityStatus(context));
            assertEquals(c[1] != AdmobInject.TYPE_NOT_CONNECTED,
                    AdmobInject.isNetworkAvailable(context));
        }
    }
}
