/*
 * Robolectric tests of the home screen as the launcher starts it. Each test resets Const.Adcount,
 * starts Mainact, drains the main looper and drops the permission request that the screen starts.
 * The tests then check the strips, the pager, the frame size, the permission request, the menu
 * entries, the mirror tile's ad delay, the strip taps with their shared ad count, the back dialog
 * and the update flow. Private fields and methods of Mainact are reached by reflection, so
 * renaming them breaks these tests.
 */
package com.ZalbeBex.Menshirtphoto;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** The home screen's jobs, from Mainact as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainactTest {

    private static final String PACKAGE = "com.ZalbeBex.Menshirtphoto";
    private Mainact home;

    @Before
    public void start() {
        Const.Adcount = 0;
        home = Robolectric.buildActivity(Mainact.class).setup().get();
        shadowOf(getMainLooper()).idle();
        shadowOf(home).getNextStartedActivity(); // the permission request
    }

    @Test
    public void startShowsStripsPagerAndSquareFrame() {
        assertEquals(20, ((RecyclerView) home.findViewById(R.id.rpb)).getAdapter().getItemCount());
        assertEquals(20, ((RecyclerView) home.findViewById(R.id.rsuit)).getAdapter().getItemCount());
        ViewPager pager = home.findViewById(R.id.pager3);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Images", pager.getAdapter().getPageTitle(0));
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof Creations);
        int width = home.getResources().getDisplayMetrics().widthPixels;
        // The frame is square and as wide as the screen, and CamActivity draws and saves its PNG
        // at that size.
        assertEquals(width, MyApplication.VIDEO_WIDTH);
        assertEquals(width, MyApplication.VIDEO_HEIGHT);
        assertEquals(1, home.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getInt("actslide", 0));
    }

    @Test
    public void asksForMediaAndCameraUntilGranted() {
        String[] all = {READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO, CAMERA};
        assertArrayEquals(all, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // After all four permissions are granted, start() builds a new home screen, and that
        // screen requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all);
        start();
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void shareSendsTheStoreLinkAsText() {
        // Menu position 0 is share. Its chooser wraps a plain-text intent whose text is the app's
        // store page.
        Intent chooser = choose(0);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storePagesOpenInTheStoreAppElseOnTheWeb() {
        String developer = home.getString(R.string.developer_account_link);
        // Positions 1, 2 and 3 open the developer page, the policy page and the app's page. The
        // store pages use the store app's scheme by default.
        assertEquals("market://search?q=pub:" + developer, choose(1).getDataString());
        assertEquals(home.getString(R.string.policy_url), choose(2).getDataString());
        assertEquals("market://details?id=" + PACKAGE, choose(3).getDataString());
        // With no store app, only a browser answers.
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Once checkActivities is on, starting an intent nothing can handle fails. The store
        // scheme then finds no handler, and the screen falls back to the http address that the
        // added browser accepts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("http://play.google.com/store/apps/developer?id=" + developer, choose(1).getDataString());
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, choose(3).getDataString());
    }

    @Test
    public void mirrorTileShowsTheAdAfterTheCountdownThenTheGallery() throws Exception {
        // Mobile ads are set up and an interstitial is loaded during start.
        assertTrue(((AtomicBoolean) field("isMobileAdsInitializeCalled").get(home)).get());
        Object ad = field("mInterstitialAd").get(home);
        assertNotNull(ad);
        home.findViewById(R.id.mirror).performClick();
        // The tile sets Const.fun to 1 and shows a loading dialog. At 500 ms nothing has started,
        // and by 700 ms the gallery has started and the dialog has closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(1, Const.fun);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(loading.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertStarted(GalleryActivity.class);
        assertFalse(loading.isShowing());
        // The shown ad is replaced by a new one.
        assertNotSame(ad, field("mInterstitialAd").get(home));
        assertNotNull(field("mInterstitialAd").get(home));
    }

    @Test
    public void stripTapsOpenTheEditorWithAnAdOnTheSharedSecondTap() {
        // Const.fun starts at 1 to show that a strip tap sets it back to 0.
        Const.fun = 1;
        ((RecyclerView) home.findViewById(R.id.rpb)).getChildAt(0).performClick();
        assertEquals(1, Const.bgnav);
        assertEquals(0, Const.val);
        assertEquals(0, Const.fun);
        assertNotNull(Const.background_view);
        assertStarted(CamActivity.class);
        RecyclerView suits = home.findViewById(R.id.rsuit);
        // This is the second tap counted across both strips through Const.Adcount, so it waits for
        // the ad. Nothing starts until the looper has run on for a second.
        suits.getChildAt(1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A suit tap sets val to 3 and clears bgnav, so CamActivity draws the suit without the
        // background.
        assertEquals(0, Const.bgnav);
        assertEquals(3, Const.val);
        assertNotNull(Const.Suit_view);
        assertStarted(CamActivity.class);
        // The third tap is not an ad tap, so the editor starts at once.
        suits.getChildAt(2).performClick();
        assertStarted(CamActivity.class);
    }

    @Test
    public void backAsksBeforeExitingAndNoKeepsTheApp() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you exit this app?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        // Tapping button1 only closes the dialog and leaves the activity running.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void updateRunsImmediatelyOffersInstallAndToastsSuccess() throws Exception {
        FakeAppUpdateManager updates = new FakeAppUpdateManager(home);
        // With an IMMEDIATE update on offer, checkUpdate opens the immediate flow and shows no
        // Install prompt.
        updates.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        field("appUpdateManager").set(home, updates);
        call("checkUpdate");
        assertTrue(updates.isImmediateFlowVisible());
        assertNull(find(home.getWindow().getDecorView(), "Install"));

        // This second fake takes a FLEXIBLE update through acceptance and download.
        // checkUpdateDownloaded then finds it finished and offers Install, and tapping Install
        // completes the update.
        FakeAppUpdateManager downloaded = new FakeAppUpdateManager(home);
        downloaded.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        downloaded.startUpdateFlowForResult(downloaded.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, home, 1);
        downloaded.userAcceptsUpdate();
        downloaded.downloadStarts();
        downloaded.downloadCompletes();
        field("appUpdateManager").set(home, downloaded);
        call("checkUpdateDownloaded");
        find(home.getWindow().getDecorView(), "Install").performClick();
        assertTrue(downloaded.isInstallSplashScreenVisible());

        // Under this request code, a cancelled result shows no toast and an OK result shows
        // "Update Success".
        home.onActivityResult(17326, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        home.onActivityResult(17326, Activity.RESULT_OK, null);
        assertEquals("Update Success", ShadowToast.getTextOfLatestToast());
    }

    private Intent choose(int position) {
        home.findViewById(R.id.menu).performClick();
        // The menu opens as a popup whose content is a ListView, and performItemClick picks an
        // entry by its position.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static View find(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        View found = null;
        // The search is depth first and stops at the first match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private static Field field(String name) throws Exception {
        Field field = Mainact.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private void call(String name) throws Exception {
        Method method = Mainact.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(home);
        // Draining the looper lets the tasks and listeners posted by the call run before the
        // assertions.
        shadowOf(getMainLooper()).idle();
    }
}
