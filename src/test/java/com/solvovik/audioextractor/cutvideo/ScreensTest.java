/*
 * Robolectric tests that go from the start screen through the picker to each tool screen and check
 * what it writes to the app folder under external storage, plus the saved-videos list. Real test
 * videos are read with mp4parser. Frame extraction and durations use ShadowMediaMetadataRetriever
 * entries registered per data source. pick, open, files and seconds are shared helpers, and
 * MainActivityTest also uses pick.
 */
package com.solvovik.audioextractor.cutvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * The folder that cutvideo.newFile writes into; listFiles returns null while it does not
     * exist.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "audioextractor");

    /** Grants storage, taps a tool button and answers the picker with the URI; returns what opens next. */
    static Intent pick(Activity main, int button, Uri uri) {
        // Both storage permissions are granted first, so the click goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(button).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        // Answering with the same chooser intent delivers the result to the request the activity
        // made.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        return shadowOf(main).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, int button, String video) throws Exception {
        // The video is a test resource, turned into a file URI that openMovie can read through the
        // content resolver.
        Uri uri = Uri.fromFile(new File(getClass().getResource("/" + video).toURI()));
        return Robolectric.buildActivity(screen, pick(main, button, uri)).setup().get();
    }

    private static File[] files(File dir, String suffix) {
        // Returns null when dir is missing, as listFiles does.
        return dir.listFiles((d, name) -> name.endsWith(suffix));
    }

    private static double seconds(Track track) {
        // Track duration is in timescale units, so 60000 at timescale 30000 is 2 seconds.
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    @Test
    public void cutSavesThePartBetweenStartAndEnd() throws Exception {
        cutvideo screen = open(cutvideo.class, R.id.cutvideo, "video.mp4");
        ((EditText) screen.findViewById(R.id.start)).setText("1");
        screen.findViewById(R.id.cut).performClick();
        assertEquals("Enter the start and the end", ShadowToast.getTextOfLatestToast());
        // Null means the folder was not even made, so the first click stopped before newFile.
        assertNull(folder.listFiles());

        ((EditText) screen.findViewById(R.id.end)).setText("3");
        screen.findViewById(R.id.cut).performClick();
        File[] saved = files(folder, ".mp4");
        assertEquals(1, saved.length);
        for (Track track : MovieCreator.build(saved[0].getPath()).getTracks()) {
            // Start 1 and end 3 are expected to give two seconds per track, within 0.1.
            assertEquals(2.0, seconds(track), 0.1);
        }
    }

    @Test
    public void cutTellsAnEndThatIsNotAfterTheStart() throws Exception {
        cutvideo screen = open(cutvideo.class, R.id.cutvideo, "video.mp4");
        ((EditText) screen.findViewById(R.id.start)).setText("3");
        ((EditText) screen.findViewById(R.id.end)).setText("3");
        screen.findViewById(R.id.cut).performClick();
        assertEquals("The end must be after the start", ShadowToast.getTextOfLatestToast());
        assertNull(folder.listFiles());
    }

    @Test
    public void extractSavesOneFramePerSecondAndShowsThemInTheGrid() throws Exception {
        Uri uri = Uri.parse("content://media/video/7");
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        // A 3000 ms duration and frames at 0, 1 and 2 seconds, given in microseconds, match the
        // three times extractFrames asks for, so three JPEGs are expected.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        for (long us = 0; us < 3000000; us += 1000000) {
            ShadowMediaMetadataRetriever.addFrame(source, us, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        extract_images screen = Robolectric.buildActivity(extract_images.class,
                pick(main, R.id.extract_images, uri)).setup().get();
        screen.findViewById(R.id.extract).performClick();

        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // The folder path comes from the preview intent's filepath extra.
        assertEquals(3, files(new File(preview.getStringExtra("filepath")), ".jpg").length);
        PreviewImageActivity grid = Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get();
        assertEquals(3, ((RecyclerView) grid.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void extractWithNoFrameOpensNothing() throws Exception {
        extract_images screen = open(extract_images.class, R.id.extract_images, "video.mp4");
        screen.findViewById(R.id.extract).performClick();
        // No metadata is registered for this file's source, so nothing is saved, no screen opens,
        // and the images folder is removed, leaving the app folder empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void audioSavesTheSoundTrackAndOpensThePreview() throws Exception {
        video_to_audio screen = open(video_to_audio.class, R.id.video_to_Audio, "video.mp4");
        screen.findViewById(R.id.extract).performClick();
        assertEquals(AudioPreviewActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        File[] saved = files(folder, ".m4a");
        assertEquals(1, saved.length);
        // Reading the .m4a back must give a single track whose handler is soun.
        List<Track> tracks = MovieCreator.build(saved[0].getPath()).getTracks();
        assertEquals(1, tracks.size());
        assertEquals("soun", tracks.get(0).getHandler());
        assertEquals(4.0, seconds(tracks.get(0)), 0.1);
    }

    @Test
    public void audioOfAVideoWithoutSoundSavesNothing() throws Exception {
        video_to_audio screen = open(video_to_audio.class, R.id.video_to_Audio, "silent.mp4");
        screen.findViewById(R.id.extract).performClick();
        assertEquals("This video has no audio track", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Null shows that no file was created for the silent video.
        assertNull(folder.listFiles());
    }

    @Test
    public void savedVideosListsMp4FilesWithDurationAndPlaysATappedOne() throws Exception {
        folder.mkdirs();
        // Both files get a 125000 ms duration; b.MP4 differs only in the case of its suffix.
        for (String name : new String[]{"a.mp4", "b.MP4"}) {
            File file = new File(folder, name);
            file.createNewFile();
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.fromFile(file)), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        }
        // This file has no registered duration.
        new File(folder, "unreadable.mp4").createNewFile();
        main.findViewById(R.id.save_videos).performClick();
        Save_videos screen = Robolectric.buildActivity(Save_videos.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.listofvideos);
        // Only a.mp4 is expected in the list, so the upper-case suffix and the file without a
        // duration are both left out.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // 125000 ms is 125 s, shown as 2 minutes and 5 seconds with no zero padding.
        assertEquals("2:5", ((TextView) row.findViewById(R.id.video_duration)).getText().toString());
        TextView name = row.findViewById(R.id.video_name);
        assertEquals("a.mp4", name.getText().toString());

        name.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The viewer must be granted read access to the shared URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The URI is queried back to check that its display name is the file's own.
        Cursor shared = screen.getContentResolver().query(play.getData(), null, null, null, null);
        shared.moveToFirst();
        assertEquals("a.mp4", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        shared.close();
    }

    @Test
    public void savedVideosWithoutVideosShowsTheNoVideosText() {
        // Built with no intent and no app folder, the screen must show the empty-state text
        // instead of the list.
        Save_videos screen = Robolectric.buildActivity(Save_videos.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_videos).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listofvideos).getVisibility());
        assertTrue(((ViewGroup) screen.findViewById(R.id.Banner_Ad)).getChildAt(0) instanceof AdView);
    }
}
