/*
 * Builds the three effects on the playing track's session each time the screen opens, after
 * releasing any left from an earlier opening, since that track may have another session. For each
 * control it writes the kept value into the widget and the effect before attaching the listener,
 * so a restored bar does not call it. From then on each listener writes a new value into
 * equalizerSettings and the effect together.
 */
package com.dormeno.trj11.lagutoraja.activities;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.dormeno.trj11.lagutoraja.R;
import com.dormeno.trj11.lagutoraja.config.EqualizerSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Equalizer, bass boost and reverb for the track that plays (the audio session of DetailActivity.mp).
 * Each change applies at once and is kept in one EqualizerSettings for the app's run; opening the
 * screen applies the kept values to the track then playing.
 */
public class EqualizerActivity extends AppCompatActivity {

    /**
     * Created on the first opening and reused after that, so the values last as long as the
     * process.
     */
    static EqualizerSettings equalizerSettings;
    // Kept past this screen: an effect stops acting on the track once it is released.
    static Equalizer mEqualizer;
    static BassBoost mBassBoost;
    static PresetReverb mPresetReverb;
    private final SeekBar[] bandBars = new SeekBar[5];
    private short minLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);

        // All three effects are made together, so checking one of them is enough; the old ones are
        // freed before new ones take over.
        if (mEqualizer != null) {
            mEqualizer.release();
            mBassBoost.release();
            mPresetReverb.release();
        }
        // DetailActivity.mp must already exist here; each effect is built with priority 0.
        int session = DetailActivity.mp.getAudioSessionId();
        mEqualizer = new Equalizer(0, session);
        mEqualizer.setEnabled(true);
        mBassBoost = new BassBoost(0, session);
        mBassBoost.setEnabled(true);
        mPresetReverb = new PresetReverb(0, session);
        mPresetReverb.setEnabled(true);
        // getBandLevelRange gives the lowest and highest level in millibels, and a bar runs from 0
        // to their difference: with -1500 and 1500 its max is 3000, and a flat level of 0 shows as
        // 1500.
        short[] range = mEqualizer.getBandLevelRange();
        minLevel = range[0];

        // seekbarpos holds each band's level in millibels, so unset slots are flat; a SeekBar shows
        // it above the lowest level.
        if (equalizerSettings == null) {
            equalizerSettings = new EqualizerSettings();
        }

        int[] bandIds = {R.id.band1, R.id.band2, R.id.band3, R.id.band4, R.id.band5};
        for (int i = 0; i < 5; i++) {
            final short band = (short) i;
            bandBars[i] = findViewById(bandIds[i]);
            bandBars[i].setMax(range[1] - minLevel);
            // Set before the listener is attached, so restoring the bar writes nothing back; the
            // next line applies the kept level instead.
            bandBars[i].setProgress(equalizerSettings.seekbarpos[i] - minLevel);
            mEqualizer.setBandLevel(band, (short) equalizerSettings.seekbarpos[i]);
            bandBars[i].setOnSeekBarChangeListener(new SeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Turns the bar's offset back into millibels: with a lowest level of -1500,
                    // progress 1800 stores and applies 300.
                    equalizerSettings.seekbarpos[band] = minLevel + progress;
                    mEqualizer.setBandLevel(band, (short) equalizerSettings.seekbarpos[band]);
                }
            });
        }

        // Item 0 keeps the bands as they are; item i uses the Equalizer's preset i - 1.
        List<String> presets = new ArrayList<>();
        presets.add("Custom");
        for (short i = 0; i < mEqualizer.getNumberOfPresets(); i++) {
            presets.add(mEqualizer.getPresetName(i));
        }
        Spinner presetSpinner = findViewById(R.id.preset);
        presetSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, presets));
        // The spinner reports its selected item to the listener once laid out, even though the
        // listener comes later; the equality check turns that report, and any re-pick of the same
        // item, into nothing, so kept band levels are not overwritten.
        presetSpinner.setSelection(equalizerSettings.presetPos);
        presetSpinner.setOnItemSelectedListener(new SpinnerListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == equalizerSettings.presetPos) {
                    return;
                }
                equalizerSettings.presetPos = position;
                // Choosing Custom only records the choice and leaves the bands as they are.
                if (position > 0) {
                    mEqualizer.usePreset((short) (position - 1));
                    for (short band = 0; band < 5; band++) {
                        // Moving each bar runs its listener, which copies the preset's level into
                        // seekbarpos and sets it on the band again, so the kept values follow the
                        // preset.
                        bandBars[band].setProgress(mEqualizer.getBandLevel(band) - minLevel);
                    }
                }
            }
        });

        SeekBar bass = findViewById(R.id.bass);
        bass.setProgress(equalizerSettings.bassStrength);
        mBassBoost.setStrength(equalizerSettings.bassStrength);
        bass.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                equalizerSettings.bassStrength = (short) progress;
                mBassBoost.setStrength(equalizerSettings.bassStrength);
            }
        });

        Spinner reverb = findViewById(R.id.reverb);
        reverb.setSelection(equalizerSettings.reverbPreset);
        // The spinner position is used as the reverb preset number unchanged; with no equality
        // check here, the first report after layout sets the kept preset once more.
        mPresetReverb.setPreset(equalizerSettings.reverbPreset);
        reverb.setOnItemSelectedListener(new SpinnerListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                equalizerSettings.reverbPreset = (short) position;
                mPresetReverb.setPreset(equalizerSettings.reverbPreset);
            }
        });
    }

    /**
     * Empty touch callbacks, so each anonymous bar listener overrides only onProgressChanged.
     */
    private abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Lets each anonymous spinner listener override only onItemSelected.
     */
    private abstract static class SpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
