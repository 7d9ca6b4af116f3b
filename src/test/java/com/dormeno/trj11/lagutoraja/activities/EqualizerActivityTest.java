/*
 * Checks that moving an equalizer slider sets the matching band on the shared equalizer, and that
 * a new equalizer screen opened with the same intent shows the saved level and applies it again.
 */
package com.dormeno.trj11.lagutoraja.activities;

import android.content.Intent;
import android.widget.SeekBar;

import com.dormeno.trj11.lagutoraja.AppFlow;
import com.dormeno.trj11.lagutoraja.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {

    /**
     * The equalizer and its settings are static, so they outlive each activity; clearing them
     * keeps one test's levels from leaking into the next.
     */
    @After
    public void tearDown() {
        AppFlow.reset();
        EqualizerActivity.equalizerSettings = null;
        EqualizerActivity.mEqualizer = null;
    }

    @Test
    public void bandLevelAppliesToPlayingTrackAndIsKeptWhenScreenReopens() {
        DetailActivity player = AppFlow.openPlayer(0);
        AppFlow.click(player, "Equalizer");
        Intent open = shadowOf(player).getNextStartedActivity();
        EqualizerActivity equalizer = Robolectric.buildActivity(EqualizerActivity.class, open).setup().get();

        // Slider progress is an offset from the lowest band level: with a minimum of -1500 and a
        // max of 3000, progress 750 should set band index 2 to -750.
        short min = EqualizerActivity.mEqualizer.getBandLevelRange()[0];
        SeekBar band3 = equalizer.findViewById(R.id.band3);
        band3.setProgress(band3.getMax() / 4);
        assertEquals(min + band3.getMax() / 4, EqualizerActivity.mEqualizer.getBandLevel((short) 2));

        equalizer.finish();
        // Reopening with the same intent must bring back the quarter-way position and apply that
        // level again.
        EqualizerActivity reopened = Robolectric.buildActivity(EqualizerActivity.class, open).setup().get();
        assertEquals(band3.getMax() / 4, ((SeekBar) reopened.findViewById(R.id.band3)).getProgress());
        assertEquals(min + band3.getMax() / 4, EqualizerActivity.mEqualizer.getBandLevel((short) 2));
    }
}
