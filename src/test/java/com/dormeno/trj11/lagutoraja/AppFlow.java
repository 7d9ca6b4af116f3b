package com.dormeno.trj11.lagutoraja;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormeno.trj11.lagutoraja.activities.DetailActivity;
import com.dormeno.trj11.lagutoraja.activities.MainActivity;
import com.dormeno.trj11.lagutoraja.config.Settings;
import com.dormeno.trj11.lagutoraja.config.Utilities;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app as its user does: the launcher's list, a tap on a row, and the player built from the
 * intent that the tap started. The host's part is the media info that ShadowMediaPlayer needs.
 */
public class AppFlow {

    /**
     * Every data source reports 2000 ms. A track therefore ends after 2 s of Robolectric's clock,
     * and the duration label reads "00:02".
     */
    public static final int DURATION = 2000;

    /**
     * The host's part: media info for every data source, and frames that wait for the clock. A
     * frame moves Robolectric's clock on by itself otherwise, and since the progress loop redraws the
     * bar every 10 ms, running the looper would play track after track and never end.
     */
    public static void host() {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // A preparation delay of 0 makes each track prepared at once.
                return new ShadowMediaPlayer.MediaInfo(DURATION, 0);
            }
        });
    }

    /** Taps the list's row and returns the intent that the tap started. */
    public static Intent tap(Activity main, int row) {
        // The looper must run first so the RecyclerView lays out its rows. Before that, getChildAt
        // returns null.
        idle();
        RecyclerView list = main.findViewById(R.id.recycler);
        // row counts laid-out children, not adapter positions, so it must be on screen.
        list.getChildAt(row).performClick();
        // getNextStartedActivity consumes the intent, so each tap's intent is read once.
        return shadowOf(main).getNextStartedActivity();
    }

    public static DetailActivity openPlayer(int row) {
        host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DetailActivity player = Robolectric.buildActivity(DetailActivity.class, tap(main, row)).setup().get();
        idle();
        return player;
    }

    /** Clicks the view that shows the word, as its text or its description, or the parent that takes its clicks. */
    public static void click(Activity activity, String word) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, word,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first match wins. If no view shows the word, this throws.
        View view = views.get(0);
        // The word must sit in a view that has a clickable ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Runs the main looper, and the frames it draws, for 50 ms of Robolectric's clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, for 5 s at most: Glide and downloads work on threads of their own. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 250 rounds of 20 ms is 5 s of real time. Each round also moves the clock 50 ms, up to
        // 12.5 s. The loop returns quietly when time runs out, so callers assert afterwards.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** The statics that the app keeps for its run. */
    public static void reset() {
        // Statics outlive activities within one test JVM. Without this reset, one test's player,
        // repeat or shuffle would carry into the next.
        if (DetailActivity.mp != null) {
            DetailActivity.mp.release();
            DetailActivity.mp = null;
        }
        Utilities.isStarted = false;
        Utilities.liric = 0;
        Utilities.repeatMode = 0;
        Utilities.isShuffle = false;
        MainActivity.position = 0;
        Settings.COUNTER = 0;
        Settings.STATUS_APP = "0";
    }
}
