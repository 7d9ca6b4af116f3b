/*
 * Parses the bundled track list with Gson and hands it to Mp3Adapter, whose constructor keeps it
 * as the static mFilteredList that the player later indexes by position. Then, going by the
 * SELECT_ADS string, it creates one interstitial in Mp3Adapter's static fields and starts loading
 * it; any other value loads none.
 */
package com.dormeno.trj11.lagutoraja.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dormeno.trj11.lagutoraja.R;
import com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter;
import com.dormeno.trj11.lagutoraja.model.Mp3Player;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import static com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter.interstitialAd;
import static com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter.interstitialAdfb;
import static com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter.mInterstitialAd;
import static com.dormeno.trj11.lagutoraja.config.Settings.ADMOB_INTER;
import static com.dormeno.trj11.lagutoraja.config.Settings.APPLOVIN_INTER;
import static com.dormeno.trj11.lagutoraja.config.Settings.FAN_INTER;
import static com.dormeno.trj11.lagutoraja.config.Settings.SELECT_ADS;

/**
 * The launcher: the track list shipped in assets/tracks.json. A tap on a row opens DetailActivity on
 * that track.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Index into Mp3Adapter.mFilteredList of the track the player plays.
     */
    public static int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            // The asset is decoded as UTF-8, so titles with letters outside ASCII read correctly.
            Reader reader = new InputStreamReader(getAssets().open("tracks.json"), "UTF-8");
            // The anonymous TypeToken keeps the List<Mp3Player> element type, which erasure would
            // otherwise lose, so Gson builds Mp3Player objects.
            List<Mp3Player> tracks = new Gson().fromJson(reader, new TypeToken<List<Mp3Player>>() {
            }.getType());
            reader.close();
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The list is only set up when reading succeeds; on an IOException the trace is
            // printed and the screen has no rows.
            recyclerView.setAdapter(new Mp3Adapter(this, tracks));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The player shows these interstitials; its APPLOVIN branches expect one to exist.
        switch (SELECT_ADS) {
            case "APPLOVIN":
                interstitialAd = new MaxInterstitialAd(APPLOVIN_INTER, this);
                // Loading runs in the background; this call only starts it.
                interstitialAd.loadAd();
                break;
            case "FACEBOOK":
                interstitialAdfb = new com.facebook.ads.InterstitialAd(this, FAN_INTER);
                interstitialAdfb.loadAd();
                break;
            case "ADMOB":
                // AdMob's load is static and asynchronous: mInterstitialAd keeps its old value
                // until one of the callbacks sets the loaded ad, or null on failure.
                InterstitialAd.load(this, ADMOB_INTER, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
                break;
        }
    }
}
