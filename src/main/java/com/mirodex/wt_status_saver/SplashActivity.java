/*
 * Shows a full-screen splash, asks for storage access at runtime where the platform needs it, and
 * then scans the statuses folder into the static lists in ND_CONSENTS. MainActivity opens two
 * seconds later. Both outcomes of the permission request lead to GotoHome, granted or not.
 * GotoHome repeats the scan that SaveStatusActivity runs on resume, and also shows a blocking
 * dialog offering to exit when no statuses folder is found.
 */
package com.mirodex.wt_status_saver;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.mirodex.wt_status_saver.Utils.ND_CONSENTS;

import java.io.File;
import java.util.ArrayList;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashActivity extends AppCompatActivity {

    /**
     * onRequestPermissionsResult handles only results that carry this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, as the platform requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Below API 23 (M), storage permissions are granted at install time, so no runtime check
        // is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            GotoHome();
        } else {
            if (checkPermission()) {
                GotoHome();
            } else {
                requestPermission();
            }
        }
    }

    /**
     * Besides the scan, this posts HomeRunnable after 2000 ms outside the try block. MainActivity
     * therefore opens two seconds later even if the not-found dialog is still showing or the scan
     * threw.
     */
    private void GotoHome() {
        ND_CONSENTS.createPref(this);
        ND_CONSENTS.editor.putInt("AdvFlag", 0);
        ND_CONSENTS.editor.commit();
        try {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
            if (file.exists()) {
                String[] parts = file.list();
                ND_CONSENTS.strUrlOfImages = new ArrayList<String>();
                ND_CONSENTS.strUrlOfVideos = new ArrayList<String>();
                ND_CONSENTS.strAll = new ArrayList<String>();
                for (String part : parts) {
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

                // As in SaveStatusActivity, the last existing mount in this order wins, and with
                // none the folder path is taken from the root.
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
                } else {
                    // Shown only when the folder is found in neither location. The dialog cannot
                    // be cancelled by back or an outside tap. Yes exits the process through
                    // ExitClickListener; No has a null listener and only closes the dialog.
                    new AlertDialog.Builder(this)
                            .setIcon(R.drawable.appicon)
                            .setTitle("Error")
                            .setMessage("WhatsApp not Found !")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new ExitClickListener())
                            .setNegativeButton("No", null)
                            .show();
                }
            }
        } catch (Exception ee) {
        }
        new Handler().postDelayed(new HomeRunnable(), 2000);
    }

    /**
     * Finishes the splash right after starting MainActivity, so pressing back in MainActivity does
     * not return here.
     */
    class HomeRunnable implements Runnable {
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            SplashActivity.this.finish();
        }
    }

    class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // finish is followed by System.exit(0), which ends the whole process, so the pending
            // HomeRunnable never runs.
            finish();
            System.exit(0);
        }
    }

    private boolean checkPermission() {
        // The result depends on write permission alone; read permission is not tested here.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults[0] is the answer for WRITE_EXTERNAL_STORAGE, the first permission
                // requested. An empty array, which the platform gives when the request is
                // interrupted, takes the else branch. Both branches call GotoHome.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GotoHome();
                } else {
                    GotoHome();
                }
                break;
        }
    }
}
