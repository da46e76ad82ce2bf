/*
 * Shows saved statuses in two tabs, images and videos, and rescans the statuses folder on external
 * storage each time the screen resumes, filling the static image, video and combined path lists
 * held in ND_CONSENTS. onCreate builds the pager from one SaveImageFragment and one
 * SaveVideoFragment, wires the back, share and rate buttons to onClick, and loads a Facebook
 * banner. Selecting the second tab requests a Google interstitial, which shows itself once it has
 * loaded. Back navigation, whether from the system or from btnBack, always opens MainActivity
 * instead of returning to the previous screen.
 */
package com.mirodex.wt_status_saver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mirodex.wt_status_saver.Adapter.ViewPagerAdapter;
import com.mirodex.wt_status_saver.Fragment.SaveImageFragment;
import com.mirodex.wt_status_saver.Fragment.SaveVideoFragment;
import com.mirodex.wt_status_saver.Utils.ActivityAnimator;
import com.mirodex.wt_status_saver.Utils.ND_CONSENTS;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;

public class SaveStatusActivity extends AppCompatActivity implements View.OnClickListener {

    FragmentActivity con;
    ViewPager viewpager;
    TabLayout tabs;
    RelativeLayout btnBack, btnRateus, btnShare;
    ViewPagerAdapter pageradapter;
    private InterstitialAd interstitialAd;
    private SaveImageFragment imagesFrag;
    private SaveVideoFragment videoFrag;
    /**
     * Replaced by a fresh instance every time showfullscreen runs, so showInterstitial always
     * checks the latest request.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Kept as a field so onDestroy can release the banner created in onCreate.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_status);
        // setupViewPager reaches the support fragment manager through con, so con must be set
        // before setupViewPager is called below.
        con = this;

        btnBack = findViewById(R.id.btnBack);
        btnRateus = findViewById(R.id.btnRateus);
        btnShare = findViewById(R.id.btnShare);

        // Created before setupViewPager, which registers them in this order. That order fixes the
        // pages: position 0 is images and position 1 is videos.
        imagesFrag = new SaveImageFragment();
        videoFrag = new SaveVideoFragment();

        viewpager = findViewById(R.id.viewpager);
        // The pager gets its adapter here, before tabs.setupWithViewPager, because TabLayout
        // builds its tabs from the pager's adapter.
        setupViewPager(viewpager);
        tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewpager);

        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnRateus.setOnClickListener(this);

        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        // The 320x50 banner is attached to adViewContainer and loaded straight away, and onDestroy
        // destroys it.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adContainer.addView(adView);
        adView.loadAd();
        MultiDex.install(this);
    }

    /**
     * Returns true only when there is an active network that is connected or connecting. When
     * there is no active network, getActiveNetworkInfo returns null and the result is false.
     */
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
        // Replaces the default back behaviour, and super.onBackPressed is never called. It starts
        // MainActivity, applies the slide transition and then finishes this activity.
        startActivity(new Intent(this, MainActivity.class));
        new ActivityAnimator().SlideAnimation(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy runs.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnShare:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                // The text is "Try This." followed by this app's store link, built from
                // getPackageName. For a package named a.b, the link ends in details?id=a.b.
                String sAux = "\nTry This.\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n";
                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(intent, "choose one"));
                break;

            case R.id.btnRateus:
                intent = new Intent(Intent.ACTION_VIEW);
                // Uses the market: scheme, so this only resolves if a store app is installed to
                // handle it; without one the user is told so.
                intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No store app found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        pageradapter = new ViewPagerAdapter(con.getSupportFragmentManager());
        pageradapter.addFragment(imagesFrag, "Images");
        pageradapter.addFragment(videoFrag, "Videos");
        viewPager.setAdapter(pageradapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the Videos page, the second fragment added above. Each time it is
                // selected, a new interstitial is requested; selecting Images at position 0
                // requests none.
                if (position == 1) {
                    showfullscreen();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets AdvFlag to 0 in the preferences opened by ND_CONSENTS.createPref. It then looks for
     * the statuses folder first under primary external storage and, if that is absent, under a
     * fallback mount. The folder's entries are sorted into strUrlOfImages and strUrlOfVideos, and
     * every matched path also goes into strAll in listing order.
     */
    private void loadStatuses() {
        ND_CONSENTS.createPref(this);
        ND_CONSENTS.editor.putInt("AdvFlag", 0);
        ND_CONSENTS.editor.commit();
        try {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
            // The three lists are replaced only when a folder is found. If neither location
            // exists, they keep whatever they held before.
            if (file.exists()) {
                // list() returns null if the path cannot be listed. In that case the lists below
                // are still replaced with empty ones, the loop throws, and the catch at the end
                // stops the exception, leaving the lists empty.
                String[] parts = file.list();
                ND_CONSENTS.strUrlOfImages = new ArrayList<String>();
                ND_CONSENTS.strUrlOfVideos = new ArrayList<String>();
                ND_CONSENTS.strAll = new ArrayList<String>();
                for (String part : parts) {
                    // The extension check ignores case, so "A.JPG" is counted as an image and
                    // "B.MP4" as a video. Other entries, such as the hidden ".nomedia" marker, are
                    // skipped.
                    if (part.toLowerCase().endsWith(".png") || part.toLowerCase().endsWith(".jpg") || part.toLowerCase().endsWith(".jpeg")) {
                        ND_CONSENTS.strUrlOfImages.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses" + "/" + part);
                        ND_CONSENTS.strAll.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses" + "/" + part);
                    } else if (part.toLowerCase().endsWith(".mp4")) {
                        ND_CONSENTS.strUrlOfVideos.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses" + "/" + part);
                        ND_CONSENTS.strAll.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses" + "/" + part);
                    }
                }
            } else {
                // Fall back to known removable storage mount points
                String sdcard = "";

                // Each existing mount overwrites the one before it, so the last match in this
                // order wins. For example, with both extSdCard and sdcard0 present, sdcard0 is
                // used. With none present, sdcard stays empty and the folder path is taken from
                // the filesystem root.
                if ((new File("/storage/extSdCard/")).exists()) {
                    sdcard = "/storage/extSdCard/";
                }
                if ((new File("/storage/sdcard1/")).exists()) {
                    sdcard = "/storage/sdcard1/";
                }
                if ((new File("/storage/usbcard1/")).exists()) {
                    sdcard = "/storage/usbcard1/";
                }
                if ((new File("/storage/sdcard0/")).exists()) {
                    sdcard = "/storage/sdcard0/";
                }

                // Every mount string ends in a slash and another slash is added before the folder
                // name. Stored paths therefore contain a double slash, for example
                // /storage/sdcard1//.../.Statuses/a.jpg.
                File file1 = new File(sdcard + "/WhatsApp/Media/.Statuses");
                if (file1.exists()) {
                    String[] parts = file1.list();
                    ND_CONSENTS.strUrlOfImages = new ArrayList<String>();
                    ND_CONSENTS.strUrlOfVideos = new ArrayList<String>();
                    ND_CONSENTS.strAll = new ArrayList<String>();
                    for (String part : parts) {
                        if (part.toLowerCase().endsWith(".png") || part.toLowerCase().endsWith(".jpg") || part.toLowerCase().endsWith(".jpeg")) {
                            ND_CONSENTS.strUrlOfImages.add(sdcard + "/WhatsApp/Media/.Statuses" + "/" + part);
                            ND_CONSENTS.strAll.add(sdcard + "/WhatsApp/Media/.Statuses" + "/" + part);
                        } else if (part.toLowerCase().endsWith(".mp4")) {
                            ND_CONSENTS.strUrlOfVideos.add(sdcard + "/WhatsApp/Media/.Statuses" + "/" + part);
                            ND_CONSENTS.strAll.add(sdcard + "/WhatsApp/Media/.Statuses" + "/" + part);
                        }
                    }

                }
            }
        } catch (Exception ee) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This scan runs on every resume, not only the first, so statuses added while the screen
        // was in the background are picked up when it returns.
        loadStatuses();
        Log.e("hhhhhhhhhhhhh", "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
    }

    /**
     * Each call creates a new interstitial with the unit id from R.string.interstitial_full_screen
     * and requests it. The listener shows it as soon as onAdLoaded fires, so it can appear right
     * after the user switches to the Videos tab.
     */
    public void showfullscreen() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // Shows the ad only if it has finished loading; otherwise the call does nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
