/*
 * Plays the track at MainActivity.position in Mp3Adapter.mFilteredList and shows its cover, title
 * and lyrics. It moves through that list when a track ends, when the next or back buttons are
 * tapped and when notification actions arrive, following the shared isShuffle and repeatMode
 * flags. startPlay builds a fresh MediaPlayer for the value in url and prepares it in the
 * background; onPrepared starts it, sets isStarted and drives the progress loop. The track changes
 * in onCompletion, next, back and the notification receiver only act while isStarted is true. The
 * index is shared through MainActivity.position and saved under the "position" key of the
 * "MyAwesomeScore" preferences, which onCreate and onResume read back. The screen also places one
 * banner picked by SELECT_ADS, shows interstitials after a counted number of button changes or a
 * download, pauses for phone calls and saves the current track to external storage.
 */
package com.dormeno.trj11.lagutoraja.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.andremion.music.MusicCoverView;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dormeno.trj11.lagutoraja.R;
import com.dormeno.trj11.lagutoraja.Services.CreateNotification;
import com.dormeno.trj11.lagutoraja.Services.OnClearFromRecentService;
import com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter;
import com.dormeno.trj11.lagutoraja.config.Settings;
import com.dormeno.trj11.lagutoraja.config.Utilities;
import com.dormeno.trj11.lagutoraja.view.ProgressView;
import com.dormeno.trj11.lagutoraja.view.TransitionAdapter;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter.interstitialAd;
import static com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter.interstitialAdfb;
import static com.dormeno.trj11.lagutoraja.adapter.Mp3Adapter.mInterstitialAd;
import static com.dormeno.trj11.lagutoraja.config.Settings.ADMOB_BANNER;
import static com.dormeno.trj11.lagutoraja.config.Settings.ADMOB_INTER;
import static com.dormeno.trj11.lagutoraja.config.Settings.APPLOVIN_BANNER;
import static com.dormeno.trj11.lagutoraja.config.Settings.COUNTER;
import static com.dormeno.trj11.lagutoraja.config.Settings.FAN_BANNER;
import static com.dormeno.trj11.lagutoraja.config.Settings.INTERVAL;
import static com.dormeno.trj11.lagutoraja.config.Settings.LINK_REDIRECT;
import static com.dormeno.trj11.lagutoraja.config.Settings.SELECT_ADS;
import static com.dormeno.trj11.lagutoraja.config.Settings.STARAPPID;
import static com.dormeno.trj11.lagutoraja.config.Settings.STATUS_APP;
import static com.dormeno.trj11.lagutoraja.config.Settings.TESTMODE_UNITY_ADS;
import static com.dormeno.trj11.lagutoraja.config.Settings.Unity_BANNER;
import static com.dormeno.trj11.lagutoraja.config.Settings.Unity_INTER;
import static com.dormeno.trj11.lagutoraja.config.Settings.VISIBLE_DOWNLOAD_BUTTON;
import static com.dormeno.trj11.lagutoraja.config.Settings.unityGameID;
import static com.dormeno.trj11.lagutoraja.config.Utilities.isShuffle;
import static com.dormeno.trj11.lagutoraja.config.Utilities.isStarted;
import static com.dormeno.trj11.lagutoraja.config.Utilities.repeatMode;

/**
 * Extends PlayerActivity, whose play() and pause() are called from the enter-transition listener
 * and from onFabClick.
 */
public class DetailActivity extends PlayerActivity {

    /**
     * URL or asset path of the track to load. Every change path sets it before calling startPlay,
     * which reads it to choose between network streaming (prefix http) and an asset descriptor.
     */
    public static String url;
    /**
     * Shuffle pool: indices into mFilteredList not yet picked in the current shuffle round.
     * CreateRandList fills it with every index and EliminateCurrentSong removes the current one,
     * so a list of 4 with position 2 leaves [0, 1, 3].
     */
    private List<Integer> randList = new ArrayList<>();
    /**
     * startPlay replaces this player for every track, and the change paths release it and set it
     * to null before starting the next one.
     */
    public static MediaPlayer mp;
    public static MusicCoverView mCoverView;
    public static TextView mTitleView;
    CardView layliric;
    TextView currentTime, totalTime;
    private LinearLayout laycontrol;
    /**
     * Container for the one banner that onCreate picks with SELECT_ADS.
     */
    private RelativeLayout layAds;
    private FloatingActionButton fab;
    private ImageView liric;
    private WebView mWebView;
    /**
     * Shown in place of the controls by next and back once COUNTER reaches INTERVAL; iklaninter
     * hides it again and brings back laycontrol.
     */
    private LinearLayout layinter;
    /**
     * Only set in the ADMOB branch of onCreate; loadBanner and getAdSize work on it.
     */
    private AdView adView;
    /**
     * Set by createChannel, which runs only on API 26 and up.
     */
    NotificationManager notificationManager;
    private ProgressView mProgressView;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * True only while a call has paused a playing track, so the idle state resumes that track and
     * not one the user paused.
     */
    private boolean isPausedByCall;
    ImageView repeatButton, shuffleButton;
    /**
     * Read timeout in milliseconds for the download connection (15 s); TIMEOUT_CONNECT below
     * allows 30 s to connect.
     */
    private final int TIMEOUT_READ = 15000;

    private final int TIMEOUT_CONNECT = 30000;
    /**
     * root is the external storage directory. dirDown is a folder named after the app_name string
     * under it and is where saveFile writes; dirInstall is a second folder that onCreate creates.
     */
    File dirInstall, dirDown, root;

    /**
     * startPlay begins preparing before the shared-element enter transition ends. The listener
     * registered after it then calls play() and starts the cover animation, while onPrepared
     * starts the player on its own once it is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_detail);

        // If mkdirs fails the folder stays absent, and a later download then ends in the catch of
        // saveFile with a "Download failed" toast when the file cannot be opened.
        root = Environment.getExternalStorageDirectory();
        dirInstall = new File(root.getAbsolutePath() + "/games/com.mojang/minecraftpe/");
        if (!dirInstall.exists()) {
            dirInstall.mkdirs();
        }
        dirDown = new File(root.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/");
        if (!dirDown.exists()) {
            dirDown.mkdirs();
        }


        ImageView download = findViewById(R.id.imgdown);
        // The download icon is shown only when VISIBLE_DOWNLOAD_BUTTON is exactly "1"; any other
        // value hides it.
        if (VISIBLE_DOWNLOAD_BUTTON.equals("1")) {
            download.setVisibility(View.VISIBLE);
        } else {
            download.setVisibility(View.GONE);
        }

        layAds = findViewById(R.id.layads);
        layliric = findViewById(R.id.layliric);
        layinter = findViewById(R.id.layinter);
        laycontrol = findViewById(R.id.controls);
        fab = findViewById(R.id.fab);

        // When STATUS_APP is "1", the screen hands off to LINK_REDIRECT and finishes, and the rest
        // of onCreate does not run.
        if (STATUS_APP.equals("1")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK_REDIRECT));
            startActivity(i);
            finish();
            return;
        }
        // StartAppSDK.init runs ahead of the banner chain below, so the StartApp Banner added
        // there has an initialised SDK; its splash ad is turned off.
        if (SELECT_ADS.equals("STARTAPP")) {
            StartAppSDK.init(this, STARAPPID, true);
            StartAppAd.disableSplash();
        }
        // At most one banner is added to layAds, chosen by SELECT_ADS; a value matching no branch
        // leaves layAds empty.
        if (SELECT_ADS.equals("ADMOB")) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // The AdMob view gets its unit id here; loadBanner then gives it an adaptive size and
            // loads it.
            adView = new AdView(this);
            adView.setAdUnitId(ADMOB_BANNER);
            layAds.addView(adView);
            loadBanner();
        } else if (SELECT_ADS.equals("FACEBOOK")) {
            // This local variable shadows the adView field, which stays null in this branch.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, FAN_BANNER, AdSize.BANNER_HEIGHT_50);
            layAds.addView(adView);
            adView.loadAd();
        } else if (SELECT_ADS.endsWith("APPLOVIN")) {
            MaxAdView adView = new MaxAdView(APPLOVIN_BANNER, this);
            // Banner height is 90 dp on tablets and 50 dp otherwise, turned into pixels for the
            // layout params; at density 2.0 a phone banner is 100 px tall.
            int heightDp = AppLovinSdkUtils.isTablet(this) ? 90 : 50;
            int heightPx = AppLovinSdkUtils.dpToPx(this, heightDp);
            adView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            layAds.addView(adView);
            adView.loadAd();
        } else if (SELECT_ADS.equals("STARTAPP")) {
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layAds.addView(startAppBanner, bannerParameters);
        } else if (SELECT_ADS.equals("UNITY")) {
            // UnityAds.initialize takes a listener; the one given ignores every callback.
            IUnityAdsListener listener = new UnityAdsListener();
            UnityAds.initialize(this, unityGameID, listener, TESTMODE_UNITY_ADS);
            // Fixed 320 by 50 banner, independent of the screen width.
            BannerView bottomBanner = new BannerView(this, Unity_BANNER, new UnityBannerSize(320, 50));
            layAds.addView(bottomBanner);
            bottomBanner.load();
        }

        // The channel, the receiver and the service exist only on API 26 and up. onDestroy
        // unregisters the receiver under the same test, so it only unregisters when onCreate
        // registered it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createChannel();
            // The receiver handles the notification buttons; see broadcastReceiver for the
            // "actionname" values it reads.
            registerReceiver(broadcastReceiver, new IntentFilter("TRACKS_TRACKS"));
            startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
        }

        // Call handling is set up before the first startPlay, so a ringing call can pause even the
        // first track.
        callStateListener();

        // Restores the last saved index; with nothing saved, the index already in
        // MainActivity.position is kept.
        SharedPreferences shp = getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
        MainActivity.position = shp.getInt("position", MainActivity.position);
        // Shuffle stays on from an earlier player, so this one needs its own pool.
        if (isShuffle) {
            // EliminateCurrentSong needs the current index to be in the pool, so the pool has to
            // be built first.
            CreateRandList();
            EliminateCurrentSong();
        }

        repeatButton = findViewById(R.id.repeat2);
        // Both buttons start gray, the look that repeat() and suffle() use for the off state.
        repeatButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_baseline_repeat_24));
        repeatButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        liric = findViewById(R.id.liric);
        liric.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        shuffleButton = findViewById(R.id.suffle2);

        shuffleButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_baseline_shuffle_24));
        shuffleButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

        // Progress bar and time labels start at zero; mRunnable fills them once a track has
        // prepared.
        mProgressView = findViewById(R.id.progress);
        mProgressView.setProgress(0);
        totalTime = findViewById(R.id.duration);
        currentTime = findViewById(R.id.time);
        totalTime.setText("00:00");
        currentTime.setText("00:00");
        mCoverView = findViewById(R.id.cover);
        mTitleView = findViewById(R.id.txt_title);

        mCoverView.setCallbacks(new MusicCoverView.Callbacks() {
            @Override
            public void onMorphEnd(MusicCoverView coverView) {
            }

            @Override
            public void onRotateEnd(MusicCoverView coverView) {
                // When the cover's rotation ends, the activity finishes with the reverse
                // shared-element transition; onFabClick is the path in this class that stops the
                // cover.
                supportFinishAfterTransition();
            }
        });

        // Cover, title as "Title-Album" and url all come from the same entry of mFilteredList at
        // MainActivity.position, which must be a valid index into that list.
        Glide.with(this)
                .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                .centerCrop()
                .into(mCoverView);
        mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

        url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
        // Preparing starts now; onPrepared starts playback itself once the player is ready.
        startPlay();
        // After the enter transition, play() from PlayerActivity runs and the cover starts
        // spinning.
        getWindow().getSharedElementEnterTransition().addListener(new TransitionAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                play();
                mCoverView.start();
            }
        });

        // MyBrowser keeps link navigation inside this view; ChromeClient handles full-screen video
        // from the lyric page.
        mWebView = findViewById(R.id.webliric);
        mWebView.setWebViewClient(new MyBrowser());
        mWebView.setWebChromeClient(new ChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
        if (liryc.startsWith("https://")) {
            mWebView.loadUrl(liryc);
        } else if (liryc.startsWith("http://")) {
            mWebView.loadUrl(liryc);
        } else if (liryc.startsWith("file:///android_asset")) {
            mWebView.loadUrl(liryc);
        } else {
            String header = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
            mWebView.loadDataWithBaseURL(null, header + liryc, "text/html", "UTF-8", null);
        }


    }

    /**
     * super is not called, so the activity is not finished: the home screen comes to the front
     * while this activity and its player stay alive in the background.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }

    /**
     * Stops mp rather than pausing it, so that player cannot start again without a new prepare.
     * The index is saved so that onCreate or onResume return to the same track.
     */
    public void onFabClick(View view) {
        pause();
        mCoverView.stop();
        mp.stop();
        SharedPreferences shp = getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();

        editor.putInt("position", MainActivity.position);
        editor.apply();
    }

    /**
     * Runs when a track ends, and also after a playback error because onError returns false. It
     * only acts while isStarted is true and clears the flag first, so a repeated call does nothing
     * until the next onPrepared. The first block may choose and start the next track; mp is then
     * released, and the second block starts the track at whatever position is now current.
     */
    private MediaPlayer.OnCompletionListener onCompletion = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (isStarted) {
                isStarted = false;
                Log.d("mp3", "oncompletion listener");

                // With shuffle on and the pool empty the method stops here: isStarted stays false,
                // mp is not released and playback ends. In repeat mode 1 the refill further down
                // keeps the pool from being empty here for lists of two or more tracks.
                if (isShuffle & randList.size() == 0) {

                    return;

                }

                if (isShuffle && repeatMode == 0){
                    // nextInt(size) gives a uniform index into the pool. With randList [0, 2, 3],
                    // idx is 0 to 2; idx 1 plays track 2 and leaves [0, 3].
                    int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                    MainActivity.position = randList.get(idx);
                    EliminateCurrentSong();
                    url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                    Glide.with(DetailActivity.this)
                            .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                            .centerCrop()
                            .into(mCoverView);
                    mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                    String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
                    if (liryc.startsWith("https://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("http://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("file:///android_asset")) {
                        mWebView.loadUrl(liryc);
                    } else {
                        String header = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
                        mWebView.loadDataWithBaseURL(null, header + liryc, "text/html", "UTF-8", null);
                    }
                    startPlay();
                } else {
                    // Repeat mode 1 repeats the list, shuffled or in order. Repeat mode 2 changes
                    // nothing here, so the second block below replays the current position.
                    if (repeatMode == 1){
                        if (isShuffle) {
                            int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                            MainActivity.position = randList.get(idx);
                            EliminateCurrentSong();
                            Glide.with(DetailActivity.this)
                                    .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                    .centerCrop()
                                    .into(mCoverView);
                            mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                            url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();

                            startPlay();
                            String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
                            if (liryc.startsWith("https://")) {
                                mWebView.loadUrl(liryc);
                            } else if (liryc.startsWith("http://")) {
                                mWebView.loadUrl(liryc);
                            } else if (liryc.startsWith("file:///android_asset")) {
                                mWebView.loadUrl(liryc);
                            } else {
                                String header = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
                                mWebView.loadDataWithBaseURL(null, header + liryc, "text/html", "UTF-8", null);
                            }
                        }else {
                            // Advances with wrap-around: at position 4 of a 5-track list the next
                            // index is 0.
                            MainActivity.position++;
                            MainActivity.position %= Mp3Adapter.mFilteredList.size();
                            url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                            startPlay();
                            Glide.with(DetailActivity.this)
                                    .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                    .centerCrop()
                                    .into(mCoverView);
                            mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                            String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
                            if (liryc.startsWith("https://")) {
                                mWebView.loadUrl(liryc);
                            } else if (liryc.startsWith("http://")) {
                                mWebView.loadUrl(liryc);
                            } else if (liryc.startsWith("file:///android_asset")) {
                                mWebView.loadUrl(liryc);
                            } else {
                                String header = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
                                mWebView.loadDataWithBaseURL(null, header + liryc, "text/html", "UTF-8", null);
                            }
                        }

                    }

                }
                // mp may now be the player that startPlay just created above. Releasing it here
                // means the startPlay further down builds the player that keeps running, starting
                // from a null mp so its stop and reset step is skipped.
                if (mp != null) {

                    mp.release();
                    mp = null;
                }

                // Runs for shuffle or any non-zero repeat mode and starts the position that is now
                // current: the new pick or the one-step advance from above, or the unchanged track
                // in repeat mode 2.
                if (isShuffle || repeatMode != 0) {

                    // Shuffle with repeat mode 1 loops: when the last pick emptied the pool, it is
                    // rebuilt from every index except the current one.
                    if (repeatMode == 1 && isShuffle && randList.size() == 0) {
                        CreateRandList();
                        EliminateCurrentSong();
                    }

                    Glide.with(DetailActivity.this)
                            .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                            .centerCrop()
                            .into(mCoverView);
                    mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                    String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
                    if (liryc.startsWith("https://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("http://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("file:///android_asset")) {
                        mWebView.loadUrl(liryc);
                    } else {
                        String header = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
                        mWebView.loadDataWithBaseURL(null, header + liryc, "text/html", "UTF-8", null);
                    }


                    url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                    startPlay();

                } else {

                    // Shuffle off and repeat mode 0: only this step advances, one index with
                    // wrap-around, so after the last track the list starts again at 0.
                    MainActivity.position++;
                    MainActivity.position %= Mp3Adapter.mFilteredList.size();
                    url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                    startPlay();
                    // Errors from the cover and title update are caught and logged, so the lyric
                    // load below still runs.
                    try {
                        Glide.with(DetailActivity.this)
                                .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                .centerCrop()
                                .into(mCoverView);
                        mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
                    if (liryc.startsWith("https://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("http://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("file:///android_asset")) {
                        mWebView.loadUrl(liryc);
                    } else {
                        String header = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
                        mWebView.loadDataWithBaseURL(null, header + liryc, "text/html", "UTF-8", null);
                    }


                }
            }
        }
    };

    /**
     * Called once prepareAsync finishes. Playback starts here because start on a player that has
     * not finished preparing fails. isStarted marks the track as ready for the change paths and
     * the call listener.
     */
    private MediaPlayer.OnPreparedListener onPrepared = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mp.start();
            isStarted = true;
            totalTime.setText("00:00");
            currentTime.setText("00:00");
            // Runs the progress loop once right away; from then on it reposts itself every 10 ms.
            mRunnable.run();
        }
    };

    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call
     * onCompletion, which changes track only if isStarted had been set.
     */
    private MediaPlayer.OnErrorListener onError = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return false;
        }
    };

    /**
     * Replaces mp with a new player for url, prepares it in the background and posts the
     * notification with a pause icon. Network URLs need a connection, while asset paths play
     * offline. With no connection and an http URL nothing happens, and the previous player, if
     * any, is left as it was.
     */
    private void startPlay() {

        if (isConnected() || !url.startsWith("http")) {
            try {
                if (mp != null) {
                    // Calling stop on a player that is still preparing throws
                    // IllegalStateException. reset and release end that player all the same.
                    try {
                        mp.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mp.reset();
                    mp.release();
                }
                mp = new MediaPlayer();
                mp.setOnCompletionListener(onCompletion);
                mp.setOnErrorListener(onError);
                mp.setOnPreparedListener(onPrepared);
                // Any url starting with http streams from the network; anything else is read as a
                // path inside the app's assets.
                if (url.startsWith("http")) {
                    mp.setDataSource(url);
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                } else {
                    // The descriptor spans the packaged file, so offset and length select the
                    // asset's bytes. MediaPlayer keeps its own reference, so the descriptor can be
                    // closed once setDataSource returns. openFd throws IOException for a
                    // compressed asset, and the catch below logs it.
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd(url);
                    mp.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

                }
                // Returns at once: onPrepared starts playback when the player is ready, and errors
                // during preparation go to onError.
                mp.prepareAsync();
                // The last two arguments are the current index and the last valid index, for
                // example 3 and 9 for a list of 10 tracks.
                CreateNotification.createNotification(this, Mp3Adapter.mFilteredList.get(MainActivity.position), R.drawable.ic_baseline_pause_24, MainActivity.position, Mp3Adapter.mFilteredList.size() - 1);

            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A network that is still connecting counts as connected, so streaming may start before the
     * link is fully up; with no active network the result is false.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * indexOf yields an int, so List.remove(int) removes by list position rather than by value.
     * The current index must be in the pool: otherwise indexOf returns -1 and remove(-1) throws
     * IndexOutOfBoundsException.
     */
    private void EliminateCurrentSong() {
        randList.remove(randList.indexOf(MainActivity.position));

    }

    /**
     * Refills the pool with every index from 0 to size-1, for example [0, 1, 2, 3] for four
     * tracks. Callers follow it with EliminateCurrentSong so the current track is not picked again
     * at once.
     */
    private void CreateRandList() {
        randList.clear();
        for (int loop = 0; loop < Mp3Adapter.mFilteredList.size(); loop ++) {
            randList.add(loop);
        }
    }

    /**
     * Only refreshes cover and title from the saved index; playback is not touched.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences shp = getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
        MainActivity.position = shp.getInt("position", MainActivity.position);

        Glide.with(this)
                .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                .centerCrop()
                .into(mCoverView);
        mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

    }

    /**
     * Lets go of the receiver, the call listener and the progress loop that onCreate set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the same condition under which onCreate registered the receiver; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (!STATUS_APP.equals("1") && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            unregisterReceiver(broadcastReceiver);
        }
        if (telephonyManager != null) {
            // LISTEN_NONE stops call-state callbacks for this listener.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Removes every pending post of the progress loop, so no tick runs against the views of a
        // destroyed activity.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Next button. It takes the same steps as onCompletion but loads the lyrics once after the
     * change instead of inside every branch. The lyric load and the interstitial counter also run
     * when isStarted is false, in which case the track does not change.
     */
    public void next(View v) {
        if (isStarted) {
            isStarted = false;
            Log.d("mp3", "oncompletion listener");

            // With shuffle on and the pool empty, the method returns at once, so this tap neither
            // reloads lyrics nor counts toward INTERVAL. isStarted is now false, so later taps
            // skip the change block until a track prepares again.
            if (isShuffle & randList.size() == 0) {

                return;

            }

            // The branch choice is the same as in onCompletion: the first block may start a track,
            // and the release and second block below decide which one keeps playing.
            if (isShuffle && repeatMode == 0) {
                int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                MainActivity.position = randList.get(idx);
                EliminateCurrentSong();
                Glide.with(DetailActivity.this)
                        .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                        .centerCrop()
                        .into(mCoverView);

                mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

                url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                startPlay();
            } else {
                if (repeatMode == 1) {
                    if (isShuffle) {
                        int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                        MainActivity.position = randList.get(idx);
                        EliminateCurrentSong();
                        Glide.with(DetailActivity.this)
                                .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                .centerCrop()
                                .into(mCoverView);
                        mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

                        url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();

                        startPlay();

                    } else {
                        MainActivity.position++;
                        MainActivity.position %= Mp3Adapter.mFilteredList.size();
                        url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                        startPlay();
                        Glide.with(DetailActivity.this)
                                .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                .centerCrop()
                                .into(mCoverView);
                        mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

                    }

                }

            }
            // Releases the player that the branch above may have just started; the block below
            // starts the one that stays.
            if (mp != null) {
                mp.release();
                mp = null;
            }

            if (isShuffle || repeatMode != 0) {

                if (repeatMode == 1 && isShuffle && randList.size() == 0) {
                    CreateRandList();
                    EliminateCurrentSong();
                }

                Glide.with(DetailActivity.this)
                        .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                        .centerCrop()
                        .into(mCoverView);
                mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

                url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                startPlay();


            } else {

                // Repeat mode 0 with shuffle off: one step forward with wrap-around.
                MainActivity.position++;
                MainActivity.position %= Mp3Adapter.mFilteredList.size();
                url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                startPlay();
                try {
                    Glide.with(DetailActivity.this)
                            .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                            .centerCrop()
                            .into(mCoverView);
                    mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
        String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
        if (liryc.startsWith("https://")) {
            mWebView.loadUrl(liryc);
        } else if (liryc.startsWith("http://")) {
            mWebView.loadUrl(liryc);
        } else if (liryc.startsWith("file:///android_asset")) {
            mWebView.loadUrl(liryc);
        } else {
            String header = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
            mWebView.loadDataWithBaseURL(null, header + liryc, "text/html", "UTF-8", null);
        }


        // Interstitial pacing: each tap adds one to the shared COUNTER until it reaches INTERVAL,
        // and the next tap then shows layinter in place of the controls and resets it. With
        // INTERVAL 3 and COUNTER 0, taps one to three count up to 3 and the fourth shows layinter.
        if (COUNTER >= INTERVAL) {
            layinter.setVisibility(View.VISIBLE);
            laycontrol.setVisibility(View.GONE);
            COUNTER = 0;
        } else {
            COUNTER++;
        }

    }

    /**
     * Back button, mirroring next but moving one index backwards in order mode. With shuffle on it
     * picks from the pool the same way next does, so it does not return to the previous track.
     */
    public void back(View v) {
        if (isStarted) {
            isStarted = false;
            Log.d("mp3", "oncompletion listener");

            if (isShuffle & randList.size() == 0) {

                return;

            }

            if (isShuffle && repeatMode == 0) {
                int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                MainActivity.position = randList.get(idx);
                EliminateCurrentSong();
                Glide.with(DetailActivity.this)
                        .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                        .centerCrop()
                        .into(mCoverView);
                mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

                url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                startPlay();
            } else {
                if (repeatMode == 1) {
                    if (isShuffle) {
                        int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                        MainActivity.position = randList.get(idx);
                        EliminateCurrentSong();
                        Glide.with(DetailActivity.this)
                                .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                .centerCrop()
                                .into(mCoverView);
                        mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

                        url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();

                        startPlay();

                    } else {
                        // Steps back with wrap-around; adding size before the modulo keeps the
                        // index non-negative, so position 0 in a list of 5 becomes (-1 + 5) % 5 =
                        // 4.
                        MainActivity.position--;
                        MainActivity.position = (MainActivity.position + Mp3Adapter.mFilteredList.size()) % Mp3Adapter.mFilteredList.size();
                        url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                        startPlay();
                        Glide.with(DetailActivity.this)
                                .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                .centerCrop()
                                .into(mCoverView);
                        mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

                    }

                }

            }
            // Releases the player that the branch above may have just started; the block below
            // starts the one that stays.
            if (mp != null) {
                mp.release();
                mp = null;
            }

            if (isShuffle || repeatMode != 0) {

                if (repeatMode == 1 && isShuffle && randList.size() == 0) {
                    CreateRandList();
                    EliminateCurrentSong();
                }

                Glide.with(DetailActivity.this)
                        .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                        .centerCrop()
                        .into(mCoverView);
                mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());

                url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                startPlay();


            } else {

                // Repeat mode 0 with shuffle off: one step back, wrapping 0 to the last index as
                // above.
                MainActivity.position--;
                MainActivity.position = (MainActivity.position + Mp3Adapter.mFilteredList.size()) % Mp3Adapter.mFilteredList.size();
                url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                startPlay();
                try {
                    Glide.with(DetailActivity.this)
                            .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                            .centerCrop()
                            .into(mCoverView);
                    mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
        String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
        if (liryc.startsWith("https://")) {
            mWebView.loadUrl(liryc);
        } else if (liryc.startsWith("http://")) {
            mWebView.loadUrl(liryc);
        } else if (liryc.startsWith("file:///android_asset")) {
            mWebView.loadUrl(liryc);
        } else {
            mWebView.loadDataWithBaseURL(null, "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>" + liryc, "text/html", "UTF-8", null);
        }

        // Same pacing as in next; both buttons count on the same COUNTER.
        if (COUNTER >= INTERVAL) {
            layinter.setVisibility(View.VISIBLE);
            laycontrol.setVisibility(View.GONE);
            COUNTER = 0;
        } else {
            COUNTER++;
        }

    }


    /**
     * Tap handler for layinter: saves the index, brings the controls back and shows the
     * interstitial for SELECT_ADS. The interstitial objects are static fields of Mp3Adapter and
     * are loaded there.
     */
    public void iklaninter(View v) {
        SharedPreferences shp = getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        editor.putInt("position", MainActivity.position);
        editor.apply();
        laycontrol.setVisibility(View.VISIBLE);
        layinter.setVisibility(View.GONE);
        switch (SELECT_ADS) {
            case "ADMOB":
                // An AdMob interstitial can be shown only once, so after show a new one is loaded
                // into the same static field. If that load fails the field is set to null, and the
                // next tap only logs.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, ADMOB_INTER, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
                break;
            case "FACEBOOK":
                // A Facebook ad is shown only when it has loaded; a new load is started either
                // way, so a later tap can have one ready.
                if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                    interstitialAdfb.show();
                    interstitialAdfb.loadAd();
                } else {
                    interstitialAdfb.loadAd();

                }
                break;
            // AppLovin shows when ready; otherwise a load starts for a later tap.
            case "APPLOVIN":
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    interstitialAd.loadAd();
                }
                break;
            // StartApp and Unity need no object here, and Unity shows only when its placement is
            // ready. Any other SELECT_ADS value shows nothing.
            case "STARTAPP":
                StartAppAd.showAd(this);
                break;
            case "UNITY":
                if (UnityAds.isReady(Unity_INTER)) {
                    UnityAds.show(this, Unity_INTER);
                }
                break;
        }
    }


    /**
     * Cycles repeatMode from 0 to 1 to 2 and back to 0, setting a gray repeat icon for 0, a
     * full-color repeat icon for 1 and repeat-one for 2. In the change paths, 1 repeats the list
     * and 2 replays the current track. repeatMode is static in Utilities, so the mode carries over
     * to the next player screen.
     */
    public void repeat(View v) {

        repeatMode++;
        repeatMode %= 3;

        if (repeatMode == 0) {

            repeatButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_baseline_repeat_24));
            repeatButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);


        } else if (repeatMode == 1) {

            repeatButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_baseline_repeat_24));
            repeatButton.getBackground().setColorFilter(null);


        } else if (repeatMode == 2) {

            repeatButton.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_baseline_repeat_one_24));
            repeatButton.getBackground().setColorFilter(null);
        }
    }

    /**
     * Toggles Utilities.liric between 0 and 1: at 1 the lyric card is shown and the fab hidden,
     * and at 0 it is the other way round, with the icon grayed.
     */
    public void liric(View v) {

        Utilities.liric++;
        Utilities.liric %= 2;

        if (Utilities.liric == 0) {

            liric.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_baseline_notes_24));
            liric.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fab.setVisibility(View.VISIBLE);
            layliric.setVisibility(View.GONE);


        } else if (Utilities.liric == 1) {

            liric.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_baseline_notes_24));
            liric.getBackground().setColorFilter(null);
            fab.setVisibility(View.GONE);
            layliric.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turning shuffle on starts a new round from every track except the current one. Turning it
     * off leaves randList as it is; it goes unused until shuffle is turned on again, which
     * rebuilds it.
     */
    public void suffle(View v) {

        if (isShuffle) {

            isShuffle = false;
            shuffleButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);


        } else {

            isShuffle = true;
            CreateRandList();
            EliminateCurrentSong();

            shuffleButton.getBackground().setColorFilter(null);

        }

    }

    /**
     * Pauses on ringing or an active call and resumes on idle the track that the call paused.
     */
    private void callStateListener() {
        // ambil object dari telephony manager dari context yang dikirim
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    //Hp Berdering atau Billing / Incoming / Outgoing
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Off-hook and ringing are handled alike. A track the user had already paused
                    // is left alone and not marked as paused by the call.
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                mp.pause();
                                isPausedByCall = true;
                            }
                        }
                        break;

                    //Tidak ada panggilan / Idle / Hang Up
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Resumes only if the track had prepared and the call caused the pause;
                        // every idle state clears isPausedByCall either way.
                        if (isStarted && isPausedByCall && mp != null) {
                            mp.start();
                        }
                        isPausedByCall = false;
                        break;
                }

            }
        };

        //Menambahkan Parameter Listen
        if (telephonyManager != null) {
            // Call states arrive through this listener until onDestroy passes LISTEN_NONE.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    /**
     * Formats the part under an hour as mm:ss and drops whole hours, so 3,725,000 ms (1 h 2 min 5
     * s) gives 02:05 and 65,000 ms gives 01:05.
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf.append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the progress loop can update views.
     */
    private Handler mHandler = new Handler();
    /**
     * Updates the time labels and progress bar about every 10 ms. It keeps reposting itself even
     * after mp becomes null, until onDestroy removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mp != null) {

                // Duration and position are read on every tick, so a new track's length takes
                // effect on the first tick after its player prepares.
                int dur = mp.getDuration();
                totalTime.setText(getTimeString(dur));
                // Setting the max to the duration makes the bar's units milliseconds, matching
                // setProgress with the current position.
                mProgressView.setMax(dur);
                int currentPos = mp.getCurrentPosition();
                currentTime.setText(getTimeString(currentPos));
                mProgressView.setProgress(currentPos);
            }

            mHandler.postDelayed(this, 10);

        }
    };

    // Handles the previous / next / play actions sent from the notification
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The notification intent carries its action in the "actionname" extra; a value
            // matching no case falls to default and is ignored.
            String action = intent.getExtras().getString("actionname");

            switch (action) {
                // Takes the same steps as back, then reloads the lyrics and saves the index;
                // notification taps do not count toward INTERVAL.
                case "actionprevious": {
                    if (isStarted) {
                        isStarted = false;
                        Log.d("mp3", "oncompletion listener");

                        // Returning here also skips the lyric reload and the saved index.
                        if (isShuffle & randList.size() == 0) {

                            return;

                        }

                        if (isShuffle && repeatMode == 0) {
                            int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                            MainActivity.position = randList.get(idx);
                            EliminateCurrentSong();
                            Glide.with(DetailActivity.this)
                                    .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                    .centerCrop()
                                    .into(mCoverView);
                            mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                            url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                            startPlay();
                        } else {
                            if (repeatMode == 1) {
                                if (isShuffle) {
                                    int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                                    MainActivity.position = randList.get(idx);
                                    EliminateCurrentSong();
                                    Glide.with(DetailActivity.this)
                                            .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                            .centerCrop()
                                            .into(mCoverView);
                                    mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                                    url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                                    startPlay();
                                } else {
                                    MainActivity.position--;
                                    MainActivity.position = (MainActivity.position + Mp3Adapter.mFilteredList.size()) % Mp3Adapter.mFilteredList.size();
                                    url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                                    startPlay();
                                    Glide.with(DetailActivity.this)
                                            .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                            .centerCrop()
                                            .into(mCoverView);
                                    mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                                }
                            }
                        }
                        // Releases the player that the branch above may have just started; the
                        // block below starts the one that stays.
                        if (mp != null) {
                            mp.release();
                            mp = null;
                        }

                        if (isShuffle || repeatMode != 0) {

                            if (repeatMode == 1 && isShuffle && randList.size() == 0) {
                                CreateRandList();
                                EliminateCurrentSong();
                            }

                            Glide.with(DetailActivity.this)
                                    .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                    .centerCrop()
                                    .into(mCoverView);
                            mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                            url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                            startPlay();

                        } else {

                            MainActivity.position--;
                            MainActivity.position = (MainActivity.position + Mp3Adapter.mFilteredList.size()) % Mp3Adapter.mFilteredList.size();
                            url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                            startPlay();
                            try {
                                Glide.with(DetailActivity.this)
                                        .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                        .centerCrop()
                                        .into(mCoverView);
                                mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
                    if (liryc.startsWith("https://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("http://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("file:///android_asset")) {
                        mWebView.loadUrl(liryc);
                    } else {
                        String header = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
                        mWebView.loadDataWithBaseURL(null, header + liryc, "text/html", "UTF-8", null);
                    }
                    // Saved so that onResume and the next onCreate restore the same track.
                    SharedPreferences shp = getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shp.edit();
                    editor.putInt("position", MainActivity.position);
                    editor.apply();
                    break;
                }
                // Takes the same steps as next, without the INTERVAL counter but with the saved
                // index.
                case "actionnext": {
                    if (isStarted) {
                        isStarted = false;
                        Log.d("mp3", "oncompletion listener");

                        if (isShuffle & randList.size() == 0) {

                            return;

                        }

                        if (isShuffle && repeatMode == 0) {
                            int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                            MainActivity.position = randList.get(idx);
                            EliminateCurrentSong();
                            Glide.with(DetailActivity.this)
                                    .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                    .centerCrop()
                                    .into(mCoverView);
                            mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                            url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                            startPlay();
                        } else {
                            if (repeatMode == 1) {
                                if (isShuffle) {
                                    int idx = new Random().nextInt((randList.size() - 1 - 0) + 1) + 0;
                                    MainActivity.position = randList.get(idx);
                                    EliminateCurrentSong();
                                    Glide.with(DetailActivity.this)
                                            .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                            .centerCrop()
                                            .into(mCoverView);
                                    mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                                    url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                                    startPlay();
                                } else {
                                    MainActivity.position++;
                                    MainActivity.position %= Mp3Adapter.mFilteredList.size();
                                    url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                                    startPlay();
                                    Glide.with(DetailActivity.this)
                                            .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                            .centerCrop()
                                            .into(mCoverView);
                                    mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                                }
                            }
                        }
                        // Releases the player that the branch above may have just started; the
                        // block below starts the one that stays.
                        if (mp != null) {
                            mp.release();
                            mp = null;
                        }

                        if (isShuffle || repeatMode != 0) {

                            if (repeatMode == 1 && isShuffle && randList.size() == 0) {
                                CreateRandList();
                                EliminateCurrentSong();
                            }

                            Glide.with(DetailActivity.this)
                                    .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                    .centerCrop()
                                    .into(mCoverView);
                            mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                            url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                            startPlay();

                        } else {

                            MainActivity.position++;
                            MainActivity.position %= Mp3Adapter.mFilteredList.size();
                            url = Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3();
                            startPlay();
                            try {
                                Glide.with(DetailActivity.this)
                                        .load(Mp3Adapter.mFilteredList.get(MainActivity.position).getImage_mp3())
                                        .centerCrop()
                                        .into(mCoverView);
                                mTitleView.setText(Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + "-" + Mp3Adapter.mFilteredList.get(MainActivity.position).getAlbume());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    String liryc = Mp3Adapter.mFilteredList.get(MainActivity.position).getLiryc();
                    if (liryc.startsWith("https://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("http://")) {
                        mWebView.loadUrl(liryc);
                    } else if (liryc.startsWith("file:///android_asset")) {
                        mWebView.loadUrl(liryc);
                    } else {
                        String header = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
                        mWebView.loadDataWithBaseURL(null, header + liryc, "text/html", "UTF-8", null);
                    }
                    SharedPreferences shp = getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shp.edit();
                    editor.putInt("position", MainActivity.position);
                    editor.apply();
                    break;
                }
                // Toggles playback from the notification. A playing track is paused and the
                // notification shows the play icon; a prepared but paused track resumes with the
                // pause icon. Otherwise, including when mp is null, a new player is built for url.
                case "actionplay": {
                    if (mp != null) {
                        // isPlaying is checked first, so a playing track is paused whatever
                        // isStarted holds.
                        if (mp.isPlaying()) {
                            mp.pause();
                            CreateNotification.createNotification(DetailActivity.this, Mp3Adapter.mFilteredList.get(MainActivity.position), R.drawable.ic_baseline_play_arrow_24, MainActivity.position, Mp3Adapter.mFilteredList.size() - 1);
                            break;
                        }
                        if (isStarted) {
                            mp.start();
                            CreateNotification.createNotification(DetailActivity.this, Mp3Adapter.mFilteredList.get(MainActivity.position), R.drawable.ic_baseline_pause_24, MainActivity.position, Mp3Adapter.mFilteredList.size() - 1);
                            break;
                        }
                        Log.d("random", "panggil play 3");
                        // Refills an exhausted shuffle pool before restarting, so the next
                        // completion has tracks to pick from.
                        if (isShuffle && randList.size() == 0) {
                            CreateRandList();
                            EliminateCurrentSong();
                        }
                        startPlay();
                        break;
                    }
                    Log.d("random", "panggil play 4");
                    if (isShuffle && randList.size() == 0) {
                        CreateRandList();
                        EliminateCurrentSong();
                    }
                    startPlay();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Keeps every link inside the lyric view: the URL is loaded here and returning true cancels
     * the default handling.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Replaces an error page with a blank page and a toast asking to turn on the internet.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(DetailActivity.this, "please activate internet !! ", Toast.LENGTH_SHORT).show();
            view.loadUrl("about:blank");
        }
    }

    /**
     * Full-screen support for video in lyric pages. onShowCustomView lays the video view over the
     * whole decor view and hides the system bars; onHideCustomView removes it and restores the
     * saved flags and orientation.
     */
    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A poster bitmap is returned only while a full-screen view is up; otherwise null.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Works on a view shown by onShowCustomView and calls that view's callback last, after the
         * window has been restored.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show while one view is up hides the current view and ignores the new one.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // UI flags and orientation are saved before they change, so onHideCustomView can
            // restore both.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Immersive full screen: status and navigation bars are hidden, and the layout flags
            // size the content to the full screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Empty callbacks for UnityAds.initialize; being static, it holds no reference to the
     * activity.
     */
    private static class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }

    /**
     * Needs adView from the ADMOB branch of onCreate; the ad size is set before the load starts.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Width in dp is the screen width in pixels divided by density, so 1080 px at density 2.75
     * gives 392 dp after truncation. AdMob picks the anchored banner height for that width and the
     * current orientation.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Low importance, so the player notification appears without sound. Creating a channel whose
     * id already exists does not add a second one.
     */
    private void createChannel() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel1", "Example Studio", NotificationManager.IMPORTANCE_LOW);

            notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }


    /**
     * Opens EqualizerActivity; nothing here pauses playback.
     */
    public void equalizer(View v) {
        startActivity(new Intent(this, EqualizerActivity.class));
    }

    /**
     * Opens the store page through ACTION_VIEW; if no app can handle it, startActivity throws
     * ActivityNotFoundException.
     */
    public void rate(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dormeno.koleksilagutorajaMP3lengkapoffline")));
    }

    /**
     * Shares the shareit string plus the store link as plain text. No chooser is built, so the
     * system handles it as it would any ACTION_SEND.
     */
    public void share(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareit) + " https://play.google.com/store/apps/details?id=com.dormeno.koleksilagutorajaMP3lengkapoffline");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    public void download(View v) {
        // mp must not be null here. Playback is paused while the file downloads and resumed when
        // it succeeds or fails.
        mp.pause();
        // The file name is "/" plus the track title plus ".mp3", so a title Song A is saved as
        // Song A.mp3 inside dirDown.
        saveFile(Mp3Adapter.mFilteredList.get(MainActivity.position).getUrl_mp3(), "/" + Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle() + ".mp3");
    }

    /**
     * Downloads url into dirDown on a new thread while a progress dialog is shown, and every UI
     * change goes back through runOnUiThread. Any exception, from the path check through a failed
     * write, ends in the single catch, which resumes playback and reports the failure.
     */
    private void saveFile(final String url,final String name) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Download Audio " + Mp3Adapter.mFilteredList.get(MainActivity.position).getTitle());
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                        // Canonical paths resolve .. and links, so a name that climbs out of
                        // dirDown, such as /../x.mp3, no longer starts with dirDown's path plus a
                        // separator and is refused with IOException.
                        final File target = new File(dirDown + name);
                        String basePath = dirDown.getCanonicalPath() + File.separator;
                        if (!target.getCanonicalPath().startsWith(basePath)) {
                            throw new IOException("Invalid file name: " + name);
                        }

                        // An asset path rather than an http URL has no protocol, so new URL throws
                        // MalformedURLException, and the catch reports it as a failed download.
                        URL url1 = new URL(url);
                        URLConnection ucon;

                        InputStream is;
                        ucon = url1.openConnection();
                        // Reads time out after 15 s and connecting after 30 s, so a stalled server
                        // ends in the catch rather than holding this thread.
                        ucon.setReadTimeout(TIMEOUT_READ);
                        ucon.setConnectTimeout(TIMEOUT_CONNECT);
                        is = ucon.getInputStream();


                        // Copies in 5 KB chunks until read returns -1 at end of stream.
                        // Both streams are closed however the copy ends, also when the file
                        // cannot be opened.
                        try (BufferedInputStream inStream = new BufferedInputStream(is, 1024 * 5);
                             FileOutputStream fos = new FileOutputStream(target)) {
                            byte[] buff = new byte[5 * 1024];

                            int len;
                            while ((len = inStream.read(buff)) != -1) {
                                fos.write(buff, 0, len);
                            }
                            fos.flush();
                        }

                    // UI work after the download has to run on the main thread. On failure the
                    // catch below closes the dialog, resumes playback and says so.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resumes the player that download paused before starting the
                            // transfer.
                            mp.start();
                            progressDialog.dismiss();

                            Toast.makeText(DetailActivity.this, "Save Success to Folder "+getString(R.string.app_name), Toast.LENGTH_LONG).show();
                            // Tells the media scanner about the new file so it shows up in media
                            // apps.
                            refreshAndroidGallery(Uri.fromFile(new File(dirDown + name)));

                            // Same interstitial handling as iklaninter, run after each successful
                            // download.
                            switch (Settings.SELECT_ADS) {
                                case "ADMOB":
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(DetailActivity.this);
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        InterstitialAd.load(DetailActivity.this, ADMOB_INTER, adRequest, new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                                mInterstitialAd = interstitialAd;
                                            }

                                            @Override
                                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                mInterstitialAd = null;
                                            }
                                        });
                                    } else {
                                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                    }
                                    break;
                                case "FACEBOOK":
                                    if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                                        interstitialAdfb.show();
                                        interstitialAdfb.loadAd();
                                    } else {
                                        interstitialAdfb.loadAd();

                                    }
                                    break;
                                case "APPLOVIN":
                                    if (interstitialAd.isReady()) {
                                        interstitialAd.showAd();
                                    } else {
                                        interstitialAd.loadAd();
                                    }
                                    break;
                                case "STARTAPP":
                                    StartAppAd.showAd(DetailActivity.this);
                                    break;
                                case "UNITY":
                                    if (UnityAds.isReady(Unity_INTER)) {
                                        UnityAds.show(DetailActivity.this, Unity_INTER);
                                    }
                                    break;
                            }

                            // Saves the index as iklaninter does, so onResume restores this track
                            // when the screen returns.
                            SharedPreferences shp = getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = shp.edit();
                            editor.putInt("position", MainActivity.position);
                            editor.apply();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // Closing the dialog and showing the toast have to happen on the main thread;
                    // playback resumes here just as on success.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mp.start();
                            progressDialog.dismiss();
                            Toast.makeText(DetailActivity.this, "Download failed", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the single file given as the
     * intent data.
     */
    public void refreshAndroidGallery(Uri fileUri) {
        Intent refreshInten = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        refreshInten.setData(fileUri);
        sendBroadcast(refreshInten);
    }

}
