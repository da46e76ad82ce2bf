/*
 * Holds static state shared across the app: the preference handle, the path lists the fragments
 * read, and ad objects. createPref must run before Preference or editor is used;
 * increment_adv_count calls it itself. hasConnection reports whether the device has a connected
 * network.
 */
package com.mirodex.wt_status_saver.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ND_CONSENTS {

    public static final String PREFS_NAME = "StatusSaver";
    /**
     * Replaced on every createPref call, so callers must not keep an older editor.
     */
    public static SharedPreferences Preference;
    public static SharedPreferences.Editor editor;
    public static Context con;
    /**
     * These lists are static and start empty, so screens show their placeholders until they are
     * filled.
     */
    public static ArrayList<String> strUrlOfImages = new ArrayList<String>();
    public static ArrayList<String> strUrlOfVideos = new ArrayList<String>();
    public static ArrayList<String> strAll = new ArrayList<String>();
    public static ArrayList<String> strSavedUrlOfImages = new ArrayList<String>();
    public static ArrayList<String> strSavedUrlOfVideos = new ArrayList<String>();
    public static AdRequest adRequest;
    public static InterstitialAd mInterstitialAd;


    public static void createPref(Context con){
        Preference = con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = Preference.edit();
    }

    /**
     * Adds one to the stored "AdvFlag" count, which starts from 0 when absent; a stored 2 becomes
     * 3. commit writes it synchronously before returning.
     */
    public static void increment_adv_count(Context con) {
        createPref(con);

        int intAdvCount = Preference.getInt("AdvFlag", 0);
        editor.putInt("AdvFlag", ++intAdvCount);
        editor.commit();

    }

    public static boolean hasConnection(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo returns null on devices without that network type, hence the null checks.
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        // Catches connected networks that are neither wifi nor mobile; the first connected network
        // found returns true.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Only leaving the app does more than the base class, logging a message; a loaded ad triggers
     * nothing here.
     */
    static class AdStateListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();

        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();

            Log.e("Hiii", "Helloo");
        }
    }
}
