/*
 * Prints what the screens show rather than asserting it. It starts whatever activity the package's
 * launch intent names and grants any permission that activity asked for. It then advances the main
 * looper to reach the next screen and reads each tab's grid through the pager's adapter. Without
 * the statuses property the status folder is left as it is.
 */
package com.mirodex.wt_status_saver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The start: Robolectric is the app's host here. Run as `mvn -B test -Dtest=StartApp -Dstatuses=DIR`.
 * Does the phone's part: puts DIR's files into the status folder, starts the launcher, answers the
 * storage request with Allow, lets the splash's 2 s pass, and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String statuses = System.getProperty("statuses");
        if (statuses != null) {
            File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
            folder.mkdirs();
            // Files.copy without options throws if a file of that name is already in the folder,
            // and listFiles gives null when the property names no readable directory.
            for (File file : new File(statuses).listFiles()) {
                Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
            }
        }
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            // Granting in the shadow application first makes later permission checks agree with
            // the result delivered next.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
            // permission is answered Allow.
            int[] results = new int[request.requestedPermissions.length];
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        // Runs every main-looper task due within two seconds, including the delayed start of the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Takes the first activity intent the splash started off the shadow's queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        TabLayout tabs = home.findViewById(R.id.tabs);
        ViewPager pager = home.findViewById(R.id.viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // There is one tab per pager page, so index i names both a tab and its fragment. With two
        // pages, setup creates both fragments' views because a ViewPager keeps one page on each
        // side of the current one by default. A printed line reads, for example, Images: 3.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            GridView grid = pages.getItem(i).getView().findViewById(R.id.grid);
            System.out.println(((TextView) tabs.getChildAt(i)).getText() + ": " + grid.getCount());
        }
    }
}
