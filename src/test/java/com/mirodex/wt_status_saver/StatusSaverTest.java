/*
 * Drives the app end to end and asserts what each screen shows and what each tap writes to
 * storage. Tests run in name order and share the static lists in ND_CONSENTS. launch passes the
 * splash with the storage request answered. start takes the next intent an activity started and
 * builds the named class with it. Files go into the status or StatusSaver folder before the app is
 * launched, as the app lists them when it starts.
 */
package com.mirodex.wt_status_saver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mirodex.wt_status_saver.Utils.ND_CONSENTS;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The app's jobs, each run from where a user starts it: the launcher, then taps on what the
 * screens show.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StatusSaverTest {

    /**
     * The application the tests run in, used for the preference and connectivity checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private File statuses;
    private File saved;

    @Before
    public void setUp() {
        // Copies run at once, as on an idle phone.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // statuses is where the app finds recent statuses, and saved is where it keeps its copies,
        // as the assertions below check.
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        saved = new File(Environment.getExternalStorageDirectory(), "StatusSaver");
    }

    @Test
    public void launchScansTheStatusFolderIntoTabsOfImagesAndVideos() throws Exception {
        // Mixed-case extensions and a .nomedia file check that image matching ignores case and
        // that other files land in neither list.
        write(statuses, "a.png", "A");
        write(statuses, "B.JPG", "B");
        write(statuses, "c.Jpeg", "C");
        write(statuses, "d.mp4", "D");
        write(statuses, ".nomedia", "");
        Activity home = launch(true);
        // Three images from png, JPG and Jpeg; the mp4 is the only video.
        assertEquals(3, ND_CONSENTS.strUrlOfImages.size());
        assertEquals(statuses.getPath() + "/d.mp4", ND_CONSENTS.strUrlOfVideos.get(0));
        assertEquals(1, ND_CONSENTS.strUrlOfVideos.size());
        ViewGroup tabs = home.findViewById(R.id.tabs);
        assertEquals("Images", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Videos", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(3, grid(home, 0).getCount());
        assertEquals(1, grid(home, 1).getCount());
        // A tab tap must select the matching pager page.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** Runs first, by name, while ND_CONSENTS holds the lists it starts with. */
    @Test
    public void aMissingStatusFolderShowsTheErrorAndNoOpensAnEmptyHome() {
        // The storage request is denied: the app goes on all the same.
        Activity home = launch(false);
        // launch already pressed this dialog's negative button, so it is found here closed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals("WhatsApp not Found !", shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.isShowing());
        // With no status files, each page shows its placeholder image view.
        assertEquals(View.VISIBLE, page(home, 0).findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, page(home, 1).findViewById(R.id.img).getVisibility());
    }

    @Test
    public void aTapOnARecentImageSavesItAndTheSavedTabShowsIt() throws Exception {
        write(statuses, "a.png", "A");
        Activity home = launch(true);
        tap(grid(home, 0), 0);
        // The copy keeps the status file's name and content.
        File copy = new File(saved, "Status Images/a.png");
        assertEquals("A", Files.readString(copy.toPath()));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // Shows the work posted on the handler ran: the copy was handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));
        Activity savedScreen = openSaved(home);
        // The saved screen lists the one copy, read back from the StatusSaver folder.
        assertEquals(1, grid(savedScreen, 0).getCount());
    }

    @Test
    public void aRecentVideoPlaysSharesAndDownloadsOverAnEarlierCopy() throws Exception {
        write(statuses, "d.mp4", "new");
        // The earlier copy is longer than the new status (16 characters against 3), so reading
        // back exactly "new" shows the download replaced the whole file rather than writing over
        // its start.
        write(new File(saved, "Status Videos"), "d.mp4", "older and longer");
        Activity video = play(launch(true), 1, 0, "false");
        TextView title = video.findViewById(R.id.txtTitle);
        assertEquals("Recent Stories", title.getText().toString());
        VideoView player = video.findViewById(R.id.videoView);
        assertEquals(statuses.getPath() + "/d.mp4", shadowOf(player).getVideoPath());
        // One banner view is added to the ad container.
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.adViewContainer)).getChildCount());

        video.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(video).getNextStartedActivity();
        assertEquals("Send video via:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share sends the status file itself as a file Uri, not a copy.
        assertEquals(Uri.parse("file://" + statuses.getPath() + "/d.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("video/*", send.getType());

        video.findViewById(R.id.btnDownload).performClick();
        // Runs the posted completion work so its toast and scan can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        File copy = new File(saved, "Status Videos/d.mp4");
        assertEquals("new", Files.readString(copy.toPath()));
        assertEquals("Video Downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));
    }

    @Test
    public void theSavedScreenPlaysSavedVideosAndRebuildsTheRecentLists() throws Exception {
        write(new File(saved, "Status Videos"), "v.mp4", "V");
        Activity home = launch(true);
        home.findViewById(R.id.btnSaved).performClick();
        // The controller is kept so this screen can be paused and resumed at the end.
        ActivityController<SaveStatusActivity> saving =
                Robolectric.buildActivity(SaveStatusActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Activity savedScreen = saving.get();
        // Only a saved video exists, so the images page is empty.
        assertEquals(0, grid(savedScreen, 0).getCount());
        ViewGroup tabs = savedScreen.findViewById(R.id.tabs);
        tabs.getChildAt(1).performClick();
        // The interstitial field is read by reflection; the check is only that it was created.
        assertNotNull(ReflectionHelpers.getField(savedScreen, "mInterstitialAd"));

        Activity video = play(savedScreen, 1, 0, "true");
        assertEquals("Saved Stories", ((TextView) video.findViewById(R.id.txtTitle)).getText().toString());
        // A saved video offers no download, so its button is hidden.
        assertEquals(View.GONE, video.findViewById(R.id.btnDownload).getVisibility());

        write(statuses, "a.png", "A");
        // A status written after launch shows up once the saved screen resumes, so resuming lists
        // the status folder into ND_CONSENTS again.
        saving.pause().resume();
        assertEquals(statuses.getPath() + "/a.png", ND_CONSENTS.strUrlOfImages.get(0));
    }

    @Test
    public void theSavedScreenSharesTheAppRatesItAndSlidesBackHome() {
        Activity savedScreen = openSaved(launch(true));
        ShadowActivity shadow = shadowOf(savedScreen);

        savedScreen.findViewById(R.id.btnShare).performClick();
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must carry the app's store page address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.mirodex.wt_status_saver"));

        savedScreen.findViewById(R.id.btnRateus).performClick();
        assertEquals(Uri.parse("market://details?id=com.mirodex.wt_status_saver"), shadow.getNextStartedActivity().getData());

        savedScreen.findViewById(R.id.btnBack).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Back slides in from the left and ends the saved screen instead of leaving it under home.
        assertEquals(android.R.anim.slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
        assertTrue(savedScreen.isFinishing());
    }

    @Test
    public void theHelpersCountAdsFromZeroAndTellAConnection() {
        launch(true);
        // Two increments on a key that starts unset give 2, so counting starts from zero; -1 is
        // only the default for a missing key.
        ND_CONSENTS.increment_adv_count(app);
        ND_CONSENTS.increment_adv_count(app);
        assertEquals(2, ND_CONSENTS.Preference.getInt("AdvFlag", -1));

        assertTrue(ND_CONSENTS.hasConnection(app));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the networks and the active network info makes the shadow report no connection.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(ND_CONSENTS.hasConnection(app));
    }

    /** Starts the launcher, answers the storage request, lets the splash pass and opens home. */
    private Activity launch(boolean allow) {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The answer array holds two entries, one for each permission the splash is expected to
        // request. A denial skips the grant, so later permission checks stay denied.
        int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Whatever alert the splash raised, such as the missing-folder error, is closed with its
        // negative button.
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Lets the splash's timed hand-over to home run on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start(splash, MainActivity.class);
    }

    private Activity openSaved(Activity home) {
        // The saved button also finishes home, but its started intent stays queued for start to
        // read.
        home.findViewById(R.id.btnSaved).performClick();
        return start(home, SaveStatusActivity.class);
    }

    /** Taps a video cell and opens the player it asks for. */
    private Activity play(Activity screen, int page, int cell, String isFrom) {
        tap(grid(screen, page), cell);
        // Peek leaves the intent queued, so start can take and check it.
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals(isFrom, intent.getStringExtra("Is_From"));
        return start(screen, VideoViewActivity.class);
    }

    private <T extends Activity> T start(Activity from, Class<T> expected) {
        // Takes the oldest intent the activity started and builds the expected class with it, so
        // its extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static View page(Activity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // getItem returns the fragment instance that was added; its view is null unless the pager
        // has created that page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    private static GridView grid(Activity screen, int page) {
        return page(screen, page).findViewById(R.id.grid);
    }

    private static void tap(GridView grid, int cell) {
        // A new cell from getView with no recycled view carries the click listener for that
        // position; idling then runs what the click posted.
        grid.getAdapter().getView(cell, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(File folder, String name, String text) throws Exception {
        folder.mkdirs();
        // writeString creates or truncates the file, so a name written twice keeps only the last
        // text.
        Files.writeString(new File(folder, name).toPath(), text);
    }
}
