package com.dormeno.trj11.lagutoraja.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.dormeno.trj11.lagutoraja.config.Utilities;

/**
 * Base of the player screen: play and pause act on the shared player, DetailActivity.mp.
 */
public abstract class PlayerActivity extends AppCompatActivity {

    /**
     * Starts the player when it is prepared and not already playing.
     */
    public void play() {
        // isStarted keeps play() from starting a player that is not yet prepared. With it false, a
        // paused track stays paused.
        if (DetailActivity.mp != null && Utilities.isStarted && !DetailActivity.mp.isPlaying()) {
            DetailActivity.mp.start();
        }
    }

    public void pause() {
        // A paused or stopped player is left as it is.
        if (DetailActivity.mp != null && DetailActivity.mp.isPlaying()) {
            DetailActivity.mp.pause();
        }
    }
}
