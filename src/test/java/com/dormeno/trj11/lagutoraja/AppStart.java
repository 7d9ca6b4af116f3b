/*
 * Runs as a single test with no assertions: it prints what the screens show and fails only if a
 * step throws. The launcher class is read from the package's launch intent rather than named, so
 * the run follows whatever the manifest declares. The tap's intent is captured, not started, and
 * is then passed to Robolectric to build the player.
 */
package com.dormeno.trj11.lagutoraja;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormeno.trj11.lagutoraja.activities.DetailActivity;
import com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn test -Dtest=AppStart): starts the app under Robolectric from the
 * manifest's launcher intent, prints the list, taps the first row and opens the player with the
 * intent that the tap started. The host's part is only the media info that ShadowMediaPlayer needs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppFlow.host();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws a ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the list lay out; getChildCount then counts only the rows that were laid out, not
        // every track.
        AppFlow.idle();

        RecyclerView list = main.findViewById(R.id.recycler);
        System.out.println("== " + launcher.getSimpleName() + " shows " + list.getChildCount() + " rows:");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_title);
            TextView album = list.getChildAt(i).findViewById(R.id.txt_album);
            System.out.println("  " + title.getText() + " / " + album.getText());
        }

        Intent tap = AppFlow.tap(main, 0);
        DetailActivity player = Robolectric.buildActivity(DetailActivity.class, tap).setup().get();
        AppFlow.idle();

        final ImageView cover = player.findViewById(R.id.cover);
        // The cover arrives from Glide's threads, so the looper runs until it shows, for up to 250
        // rounds of 20 ms.
        AppFlow.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cover.getDrawable() != null;
            }
        });
        ShadowWebView lyrics = shadowOf((WebView) player.findViewById(R.id.webliric));
        TextView title = player.findViewById(R.id.txt_title);
        System.out.println("== " + tap.getComponent().getShortClassName() + ": " + title.getText());
        System.out.println("  cover: " + Mp3Adapter.mFilteredList.get(0).getImage_mp3() + (cover.getDrawable() != null ? ", shown" : ", not shown"));
        // The player loads lyrics either from a URL or as inline data, so whichever one it used is
        // printed.
        System.out.println("  lyrics: " + (lyrics.getLastLoadedUrl() != null ? lyrics.getLastLoadedUrl() : lyrics.getLastLoadDataWithBaseURL().data));
        // The duration is the 2000 ms that AppFlow.host gives every data source.
        System.out.println("  playing: " + DetailActivity.mp.isPlaying() + ", duration " + DetailActivity.mp.getDuration() + " ms");
    }
}
