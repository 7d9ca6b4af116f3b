/*
 * Binds each Mp3Player to a row showing its cover, title and album, and turns a tap into the start
 * of the player. The list lives in a static field, so each new adapter replaces the list the
 * player reads; the three ad fields are only held here. A tap first stores the row index in two
 * places, then starts DetailActivity with the row's cover as the shared element.
 */
package com.dormeno.trj11.lagutoraja.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.dormeno.trj11.lagutoraja.R;
import com.dormeno.trj11.lagutoraja.activities.DetailActivity;
import com.dormeno.trj11.lagutoraja.activities.MainActivity;
import com.dormeno.trj11.lagutoraja.model.Mp3Player;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

/**
 * Rows of the track list. mFilteredList is the list shown and the one the player plays; the
 * interstitials are made by MainActivity and shown by the player.
 */
public class Mp3Adapter extends RecyclerView.Adapter<Mp3Adapter.ViewHolder> {

    /**
     * Replaced by every constructor call, which also makes sure it is set before getItemCount
     * runs.
     */
    public static List<Mp3Player> mFilteredList;
    public static MaxInterstitialAd interstitialAd;
    public static com.facebook.ads.InterstitialAd interstitialAdfb;
    public static InterstitialAd mInterstitialAd;
    private final Activity activity;

    public Mp3Adapter(Activity activity, List<Mp3Player> list) {
        this.activity = activity;
        mFilteredList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mp3, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Mp3Player track = mFilteredList.get(position);
        // Glide loads the image off the main thread and ties the request to the activity's
        // lifecycle.
        Glide.with(activity)
                .load(track.getImage_mp3())
                .centerCrop()
                .into(holder.cover);
        holder.title.setText(track.getTitle());
        holder.album.setText(track.getAlbume());
        // Rows are recycled, so the listener is set again on every bind and reads the holder's
        // current position at tap time rather than the position it was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DetailActivity reads the saved position before MainActivity.position, so both are set.
                MainActivity.position = holder.getAdapterPosition();
                SharedPreferences shp = activity.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shp.edit();
                editor.putInt("position", MainActivity.position);
                // apply updates the in-memory preferences at once and writes the file in the
                // background, so the player sees the new value right away.
                editor.apply();
                // The player starts play() and the cover's turning when this transition ends.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, holder.cover, holder.cover.getTransitionName());
                // The shared element is matched by the cover's transition name, which the player's
                // view has to carry.
                activity.startActivity(new Intent(activity, DetailActivity.class), options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Looks up the three views once for each inflated row, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title, album;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_cover);
            title = itemView.findViewById(R.id.txt_title);
            album = itemView.findViewById(R.id.txt_album);
        }
    }
}
