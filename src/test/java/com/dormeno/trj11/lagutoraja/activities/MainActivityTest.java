/*
 * Drives the track list screen: it checks the rows built from the shipped tracks, then taps a row
 * and follows the started intent into the player. A tap must record the chosen position both in a
 * static field and in the "MyAwesomeScore" preferences, replacing any value saved before. The
 * player built from that intent must title itself with the tapped track and its album.
 */
package com.dormeno.trj11.lagutoraja.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormeno.trj11.lagutoraja.AppFlow;
import com.dormeno.trj11.lagutoraja.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs after every test, restoring AppFlow before the next one starts.
     */
    @After
    public void tearDown() {
        AppFlow.reset();
    }

    @Test
    public void listShowsShippedTracksAndTapOpensPlayerOnThatTrack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler);
        assertEquals(3, list.getChildCount());
        assertEquals("Lagu Tiga", ((TextView) list.getChildAt(2).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Album Contoh", ((TextView) list.getChildAt(2).findViewById(R.id.txt_album)).getText().toString());

        // A position saved earlier must not win over the tap.
        main.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE).edit().putInt("position", 0).commit();
        AppFlow.host();
        // The second row is position 1, so both the static field and the stored preference must
        // change from the 0 saved above to 1.
        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Intent tap = started.intent;
        // The options carry the shared-element transition from the row's cover to the player's.
        assertNotNull(started.options);
        assertEquals(DetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, MainActivity.position);
        assertEquals(1, main.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE).getInt("position", -1));

        DetailActivity player = Robolectric.buildActivity(DetailActivity.class, tap).setup().get();
        // The player's title line joins the track title and the album with a hyphen.
        assertEquals("Lagu Dua-Album Contoh", ((TextView) player.findViewById(R.id.txt_title)).getText().toString());
    }
}
