/*
 * Drives the player screen under Robolectric through the steps a user takes. Most tests open it
 * with AppFlow.openPlayer on a row, then click views by their text or description and check the
 * player, the shared statics, the saved position and the posted notification. The asset list holds
 * three tracks, Lagu Satu, Dua and Tiga, all in Album Contoh, which the title view shows joined by
 * a hyphen. The app keeps its state in statics that outlive an activity, so tearDown resets them
 * after each test.
 */
package com.dormeno.trj11.lagutoraja.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.dormeno.trj11.lagutoraja.AppFlow;
import com.dormeno.trj11.lagutoraja.R;
import com.dormeno.trj11.lagutoraja.Services.OnClearFromRecentService;
import com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter;
import com.dormeno.trj11.lagutoraja.config.Settings;
import com.dormeno.trj11.lagutoraja.config.Utilities;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @After
    public void tearDown() {
        // Without this, a playing player, the repeat and shuffle modes or the ad counter would
        // carry over into the next test.
        AppFlow.reset();
    }

    private static String title(DetailActivity player) {
        return ((TextView) player.findViewById(R.id.txt_title)).getText().toString();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Looks only at the first posted notification, since the player posts every one under a single
     * ID; it returns null when no action has the title, which is how a left-off Previous or Next
     * is checked.
     */
    private static Notification.Action action(String title) {
        for (Notification.Action action : shadowOf(notifications()).getAllNotifications().get(0).actions) {
            if (action.title.toString().equals(title)) {
                return action;
            }
        }
        return null;
    }

    /**
     * Toasts come after the download's background work, so the looper runs until enough have
     * shown; after 5 s it gives up and the assertions that follow fail.
     */
    private static void awaitToast(final int count) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() >= count;
            }
        });
    }

    @Test
    public void opensTrackWithCoverLyricsBannerAndNotification() throws Exception {
        DetailActivity player = AppFlow.openPlayer(1);

        assertEquals("Lagu Dua-Album Contoh", title(player));
        assertTrue(DetailActivity.mp.isPlaying());
        // Track two's lyrics load as an asset page by URL, while track three's come as inline
        // data, as checked further down.
        assertEquals("file:///android_asset/lirik2.html", shadowOf((WebView) player.findViewById(R.id.webliric)).getLastLoadedUrl());
        assertTrue(((ViewGroup) player.findViewById(R.id.layads)).getChildAt(0) instanceof MaxAdView);
        final ImageView cover = player.findViewById(R.id.cover);
        AppFlow.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cover.getDrawable() != null;
            }
        });
        assertNotNull(cover.getDrawable());

        // One more second of clock for the progress loop; the two labels then show 2000 ms and at
        // least 1000 ms as minutes and seconds, 00:02 and 00:01.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ProgressBar progress = player.findViewById(R.id.progress);
        assertEquals(AppFlow.DURATION, progress.getMax());
        assertTrue(progress.getProgress() >= 1000);
        assertEquals("00:02", ((TextView) player.findViewById(R.id.duration)).getText().toString());
        assertEquals("00:01", ((TextView) player.findViewById(R.id.time)).getText().toString());

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("channel1", notification.getChannelId());
        assertEquals("Lagu Dua", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Album Contoh", notification.extras.getString(Notification.EXTRA_TEXT));
        // Row 1 is neither first nor last, so Previous, Play and Next are all present.
        assertEquals(3, notification.actions.length);
    }

    @Test
    public void nextAndBackWrapFollowRepeatAndShuffleAndCountTowardTheInterstitial() {
        DetailActivity player = AppFlow.openPlayer(2);
        // The notification of the last track has no next action.
        assertNull(action("Next"));
        assertNotNull(action("Previous"));

        // Next from the last index wraps to 0, and the notification then drops Previous because
        // the track is first.
        AppFlow.click(player, "Next");
        assertEquals(0, MainActivity.position);
        assertEquals("Lagu Satu-Album Contoh", title(player));
        assertNull(action("Previous"));
        // Back from 0 wraps to the last index, 2.
        AppFlow.click(player, "Back");
        assertEquals(2, MainActivity.position);
        assertTrue(shadowOf((WebView) player.findViewById(R.id.webliric)).getLastLoadDataWithBaseURL().data.contains("Lirik lagu tiga"));
        assertTrue(DetailActivity.mp.isPlaying());

        // The third press in a row (INTERVAL + 1) swaps the controls for the interstitial panel.
        assertEquals(View.VISIBLE, player.findViewById(R.id.controls).getVisibility());
        AppFlow.click(player, "Next");
        assertEquals(View.VISIBLE, player.findViewById(R.id.layinter).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.controls).getVisibility());
        AppFlow.click(player, "Tap to continue");
        assertEquals(View.VISIBLE, player.findViewById(R.id.controls).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.layinter).getVisibility());
        // The third press still moved on, from 2 round to 0, and saved that while the panel was
        // showing.
        assertEquals(0, player.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE).getInt("position", -1));

        // Repeat steps the mode through 0, 1, 2 and back to 0. In mode 1 Next still moves on, from
        // 0 to 1; in mode 2 it stays on 1; with shuffle on, Back picks one of the other tracks.
        AppFlow.click(player, "Repeat");
        AppFlow.click(player, "Next");
        assertEquals(1, MainActivity.position);
        AppFlow.click(player, "Repeat");
        AppFlow.click(player, "Next");
        assertEquals(1, MainActivity.position);
        AppFlow.click(player, "Repeat");
        AppFlow.click(player, "Shuffle");
        AppFlow.click(player, "Back");
        assertNotEquals(1, MainActivity.position);
        assertEquals("Lagu " + (MainActivity.position == 0 ? "Satu" : "Tiga") + "-Album Contoh", title(player));
        assertTrue(DetailActivity.mp.isPlaying());
    }

    @Test
    public void finishedTrackMovesOnByTheSameRules() {
        DetailActivity player = AppFlow.openPlayer(0);
        // Letting the 2000 ms track play out makes the shadow player complete it, and completion
        // moves on to the next track the way Next does.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(AppFlow.DURATION));
        AppFlow.idle();
        assertEquals(1, MainActivity.position);
        assertEquals("Lagu Dua-Album Contoh", title(player));
        assertTrue(DetailActivity.mp.isPlaying());

        // Repeat-one plays the same track again.
        AppFlow.click(player, "Repeat");
        // The two presses take the mode from 0 through 1 to 2.
        AppFlow.click(player, "Repeat");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(AppFlow.DURATION));
        AppFlow.idle();
        assertEquals(1, MainActivity.position);
        assertTrue(DetailActivity.mp.isPlaying());
    }

    @Test
    public void repeatShuffleAndLyricsToggle() {
        DetailActivity player = AppFlow.openPlayer(0);
        ImageView repeat = player.findViewById(R.id.repeat2);
        AppFlow.click(player, "Repeat");
        assertEquals(1, Utilities.repeatMode);
        // Mode 1 draws the icon with no color filter, mode 2 swaps in the repeat-one drawable, and
        // mode 0 has a filter again.
        assertNull(repeat.getBackground().getColorFilter());
        AppFlow.click(player, "Repeat");
        assertEquals(R.drawable.ic_baseline_repeat_one_24, shadowOf(repeat.getBackground()).getCreatedFromResId());
        AppFlow.click(player, "Repeat");
        assertEquals(0, Utilities.repeatMode);
        assertNotNull(repeat.getBackground().getColorFilter());

        AppFlow.click(player, "Shuffle");
        assertTrue(Utilities.isShuffle);
        AppFlow.click(player, "Shuffle");
        assertFalse(Utilities.isShuffle);

        AppFlow.click(player, "Lyrics");
        assertEquals(View.VISIBLE, player.findViewById(R.id.layliric).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.fab).getVisibility());
        AppFlow.click(player, "Lyrics");
        assertEquals(View.GONE, player.findViewById(R.id.layliric).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void playStartsOnlyAPreparedPlayerThatIsPaused() {
        DetailActivity player = AppFlow.openPlayer(0);
        // pause and play are PlayerActivity's methods and act on the static player.
        player.pause();
        assertFalse(DetailActivity.mp.isPlaying());
        player.play();
        assertTrue(DetailActivity.mp.isPlaying());

        player.pause();
        Utilities.isStarted = false;
        // With isStarted false the player counts as not prepared, so play leaves it paused.
        player.play();
        assertFalse(DetailActivity.mp.isPlaying());
    }

    @Test
    public void fabStopsTrackSavesPositionAndClosesPlayer() {
        DetailActivity player = AppFlow.openPlayer(2);
        // Stop is the fab's description; it stops the track rather than pausing it, keeps row 2's
        // position and finishes the activity.
        AppFlow.click(player, "Stop");
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(DetailActivity.mp).getState());
        assertEquals(2, player.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE).getInt("position", -1));
        assertTrue(player.isFinishing());
    }

    @Test
    public void rateAndShareSendIntentsAndBackKeyGoesHome() {
        DetailActivity player = AppFlow.openPlayer(0);
        AppFlow.click(player, "Rate");
        // The shadow only records startActivity calls, so the intents can be read back in order.
        Intent rate = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        AppFlow.click(player, "Share");
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(player.getString(R.string.shareit) + " https://"));

        // Both halves of the key press are sent; the player then starts the home screen and stays
        // open instead of finishing.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(player).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(player.isFinishing());
    }

    @Test
    public void downloadSavesFileInAppFolderAndFailureEndsCleanly() throws Exception {
        // A local server on loopback, on port 0 so the system picks a free one, that answers every
        // path with the same short body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "audio bytes".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            DetailActivity player = AppFlow.openPlayer(0);
            // The shared track list is edited in place, so the player's download of row 0 goes to
            // the local server.
            Mp3Adapter.mFilteredList.get(0).url_mp3 = "http://127.0.0.1:" + server.getAddress().getPort() + "/lagu1.mp3";
            AppFlow.click(player, "Download");
            awaitToast(1);
            // The file is expected under the external storage root, in a folder named after the
            // app, as the title plus .mp3.
            File saved = new File(Environment.getExternalStorageDirectory(), player.getString(R.string.app_name) + "/Lagu Satu.mp3");
            assertEquals("audio bytes", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
            assertTrue(DetailActivity.mp.isPlaying());

            // A title with a parent-directory step must make the download fail with a toast, close
            // the progress dialog and leave playback going.
            Mp3Adapter.mFilteredList.get(0).title = "../Lagu Satu";
            AppFlow.click(player, "Download");
            awaitToast(2);
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(DetailActivity.mp.isPlaying());
        } finally {
            // Stops the server at once, whether or not the assertions pass.
            server.stop(0);
        }
    }

    @Test
    public void notificationActionsMoveAndPauseThePlayer() throws Exception {
        DetailActivity player = AppFlow.openPlayer(1);
        // send broadcasts the action's intent, and the player's receiver handles it once the
        // looper runs.
        action("Next").actionIntent.send();
        AppFlow.idle();
        assertEquals(2, MainActivity.position);
        assertEquals("Lagu Tiga-Album Contoh", title(player));
        assertEquals(2, player.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE).getInt("position", -1));
        assertTrue(DetailActivity.mp.isPlaying());

        // Play toggles, so on a playing track it pauses and re-posts the notification with the
        // play icon as its small icon.
        action("Play").actionIntent.send();
        AppFlow.idle();
        assertFalse(DetailActivity.mp.isPlaying());
        assertEquals(R.drawable.ic_baseline_play_arrow_24, shadowOf(notifications()).getAllNotifications().get(0).getSmallIcon().getResId());
    }

    @Test
    public void ringingCallPausesTrackAndIdleResumesIt() {
        DetailActivity player = AppFlow.openPlayer(0);
        TelephonyManager telephony = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow tells the player's call-state listener at once, so no looper run is needed
        // before checking.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(DetailActivity.mp.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(DetailActivity.mp.isPlaying());

        // A track stopped with the fab stays stopped: starting it again throws on a device.
        shadowOf(DetailActivity.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        AppFlow.click(player, "Stop");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // A stopped player must not be started when the call ends; with ASSERT behavior any such
        // start would throw inside the test.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(DetailActivity.mp).getState());
    }

    @Test
    public void playerOpenedAgainKeepsShufflingAndTakesEachNotificationActionOnce() throws Exception {
        // The steps of openPlayer are done by hand so the first player can be paused, stopped and
        // destroyed before a second one opens.
        AppFlow.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<DetailActivity> first = Robolectric.buildActivity(DetailActivity.class, AppFlow.tap(main, 0)).setup();
        AppFlow.idle();
        AppFlow.click(first.get(), "Shuffle");
        AppFlow.click(first.get(), "Stop");
        first.pause().stop().destroy();

        // Shuffle is static, so it is still on for the new player, and Next leaves row 0.
        DetailActivity player = Robolectric.buildActivity(DetailActivity.class, AppFlow.tap(main, 0)).setup().get();
        AppFlow.idle();
        AppFlow.click(player, "Next");
        assertNotEquals(0, MainActivity.position);
        assertTrue(DetailActivity.mp.isPlaying());

        // One press must pause the track: if the action were handled twice, the two toggles would
        // cancel out and the track would still play.
        action("Play").actionIntent.send();
        AppFlow.idle();
        assertFalse(DetailActivity.mp.isPlaying());
    }

    @Test
    public void statusAppOneRedirectsWithoutPlaying() {
        // Set before the player is created, since the player checks it during creation.
        Settings.STATUS_APP = "1";
        AppFlow.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only create is run, because the player finishes and redirects from there.
        DetailActivity player = Robolectric.buildActivity(DetailActivity.class, AppFlow.tap(main, 0)).create().get();
        AppFlow.idle();

        assertTrue(player.isFinishing());
        Intent redirect = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals(Uri.parse(Settings.LINK_REDIRECT), redirect.getData());
        assertNull(DetailActivity.mp);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void removingTheTaskClearsTheNotification() {
        AppFlow.openPlayer(0);
        // Opening the player started the service, and the shadow application recorded its intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OnClearFromRecentService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());

        // Builds the service from that intent and runs onStartCommand with flags 0 and start ID 1.
        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class, started).create().startCommand(0, 1).get();
        // Called directly, as the system would call it when the task is swiped from recents.
        service.onTaskRemoved(started);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
