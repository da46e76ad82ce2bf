/*
 * Plays one video file, named by the path extra, with standard media controls, and lets the user
 * share it or save it. The Is_From extra chooses between saved-stories mode, which hides the
 * download button, and recent-stories mode. When the device is online, a Facebook interstitial is
 * requested and shown as soon as it loads; a banner is loaded in every case. download creates
 * StatusSaver/Status Videos and runs DownloadProgresser. When its Listener reports back, the
 * progress dialog closes, the reported file is media-scanned and a toast appears on the main
 * thread.
 */
package com.mirodex.wt_status_saver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.mirodex.wt_status_saver.Utils.DownloadProgresser;
import com.mirodex.wt_status_saver.Utils.Listener;
import com.mirodex.wt_status_saver.Utils.SingleMediaScanner;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {

    VideoView videoView;
    String path;
    RelativeLayout btnBack, btnDownload, btnShare;
    TextView txtTitle;
    String isFrom;
    Context context;
    /**
     * Created in onCreate on the main thread, so the download callback can post UI work back to
     * that thread.
     */
    Handler handler;
    private AdView adView;
    /**
     * Stays null when the device was offline in onCreate, because loadInterstitialAd is never
     * called then.
     */
    private InterstitialAd interstitialAd;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        context = this;
        txtTitle = findViewById(R.id.txtTitle);
        btnBack = findViewById(R.id.btnBack);
        btnShare = findViewById(R.id.btnShare);
        btnDownload = findViewById(R.id.btnDownload);
        videoView = findViewById(R.id.videoView);

        path = getIntent().getStringExtra("path");
        isFrom = getIntent().getStringExtra("Is_From");

        // Is_From must be supplied, because a missing extra leaves isFrom null and equals then
        // throws. Only the exact string "true" selects saved mode; "True" or "false" both show the
        // download button.
        if (isFrom.equals("true")) {
            btnDownload.setVisibility(View.GONE);
            txtTitle.setText("Saved Stories");
        } else {
            btnDownload.setVisibility(View.VISIBLE);
            txtTitle.setText("Recent Stories");
        }

        handler = new Handler();
        // The raw path from the intent is played, and playback starts immediately in onCreate.
        videoView.setVideoPath(path);
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        videoView.start();

        if (isOnline()) {
            loadInterstitialAd();
        }

        MultiDex.install(this);
        /****************************FACEBOOK BANNER ADS ******************************/
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adContainer.addView(adView);
        adView.loadAd();

        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
    }

    private void loadInterstitialAd() {
        // The unit id comes from R.string.fb_interstitial. onAdLoaded shows the ad the moment
        // loading finishes, over the playing video. Errors are only logged.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("errror", ":" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        // Null when the device was offline at creation, so the interstitial is destroyed only if
        // one was made.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnDownload:
                download();
                break;

            case R.id.btnShare:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                intent.setType("video/*");
                startActivity(Intent.createChooser(intent, "Send video via:"));
                break;
        }
    }

    public void download() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        final String mainStorageDirPath = Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Videos";
        File filedir = new File(mainStorageDirPath);
        if (!filedir.exists()) {
            // mkdirs also creates the StatusSaver parent if it is missing.
            filedir.mkdirs();
        }
        // The maximum is 1, and how far the bar moves is left to DownloadProgresser. Because the
        // dialog cannot be cancelled, it stays up until the Listener callback cancels it.
        progressDialog.setMax(1);
        progressDialog.setCancelable(false);
        progressDialog.show();
        DownloadProgresser downloadProgresser = new DownloadProgresser(path, progressDialog, new Listener() {
            @Override
            public void call(final String str) {
                // The work is posted to handler, which runs on the main thread, so cancelling the
                // dialog and showing the Toast happen there whichever thread calls call. The
                // reported str is handed to SingleMediaScanner as a File.
                handler.post(new Runnable() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        new SingleMediaScanner(context, new File(str));
                        Toast.makeText(context, "Video Downloaded", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        downloadProgresser.execute();
    }

}
