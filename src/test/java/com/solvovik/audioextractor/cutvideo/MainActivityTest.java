/*
 * Robolectric tests of the start screen: its five tool buttons, banner and interstitial, which
 * permission a tool asks for, how each tool hands the picked URI on, sharing, and the exit dialog
 * on back. ScreensTest.pick drives the picker for the routing test.
 */
package com.solvovik.audioextractor.cutvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own fully set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startShowsToolsBannerAndBuildsInterstitial() {
        // isShown needs the view and every parent to be visible, so the start screen must show
        // each tool at once.
        for (int id : new int[]{R.id.cutvideo, R.id.extract_images, R.id.video_to_Audio, R.id.save_videos, R.id.share}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        RelativeLayout banner = activity.findViewById(R.id.Banner_Ad);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertNotNull(MainActivity.intrestitialad);
    }

    @Test
    public void toolAsksOnlyForMissingPermissionAndOpensNoPicker() {
        // Only write access is granted, so the click must request read access alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.cutvideo).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Whatever the click started first must not be a chooser, and nothing further may follow,
        // so no picker opens while a permission is missing.
        assertFalse(Intent.ACTION_CHOOSER.equals(shadowOf(activity).getNextStartedActivity().getAction()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachToolHandsThePickedUriToItsOwnScreen() {
        int[] buttons = {R.id.cutvideo, R.id.extract_images, R.id.video_to_Audio};
        Class<?>[] screens = {cutvideo.class, extract_images.class, video_to_audio.class};
        for (int i = 0; i < buttons.length; i++) {
            // The content URI carries the index, so any mix-up between buttons shows in the extra.
            Intent next = ScreensTest.pick(activity, buttons[i], Uri.parse("content://media/video/" + i));
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("content://media/video/" + i, next.getStringExtra("uri"));
        }
    }

    @Test
    public void shareSendsTheRecommendationThroughAChooser() {
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "recommend you this application  Audio Extractor\n\nhttps://play.google.com/store/apps/details?id=com.solvovik.audioextractor.cutvideo"));
    }

    @Test
    public void backShowsExitDialogWhoseNoDismissesAndYesFinishes() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No closes the dialog and leaves the activity running; Yes, on a second dialog, finishes
        // it.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
