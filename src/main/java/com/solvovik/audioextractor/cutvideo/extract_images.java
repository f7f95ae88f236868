/*
 * Turns the picked video into still images. A tap on extract reads the duration with
 * MediaMetadataRetriever and writes the sync frame nearest each whole second as frame_N.jpg into a
 * new images_ folder. It then opens PreviewImageActivity on that folder, or deletes the folder and
 * shows a message when no frame was saved.
 */
package com.solvovik.audioextractor.cutvideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves one frame per second of the video in the "uri" extra as JPEG files in a new folder, then
 * shows them in PreviewImageActivity.
 */
public class extract_images extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_images);

        final Uri uri = Uri.parse(getIntent().getStringExtra("uri"));
        findViewById(R.id.extract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extractFrames(uri);
            }
        });
    }

    private void extractFrames(Uri uri) {
        // newFile with an empty suffix names the folder itself, inside the app folder.
        File folder = cutvideo.newFile("images_", "");
        folder.mkdirs();
        int saved = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            long duration = Long.parseLong(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION));
            // For a 3000 ms video, ms takes 0, 1000 and 2000, asking for frames at 0, 1,000,000
            // and 2,000,000 microseconds named frame_0 to frame_2.
            for (long ms = 0; ms < duration; ms += 1000) {
                Bitmap frame = retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    FileOutputStream out = new FileOutputStream(new File(folder, "frame_" + ms / 1000 + ".jpg"));
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    saved++;
                }
            }
            retriever.release();
        } catch (IOException | RuntimeException e) {
            // An unreadable video or duration leaves saved at the frames written so far.
        }

        // The folder is removed so that a run with no frame leaves no images_ folder behind.
        if (saved == 0) {
            folder.delete();
            Toast.makeText(this, "No frame could be read from this video", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getApplicationContext(), PreviewImageActivity.class);
        // The preview screen gets the folder path, not a list of files.
        intent.putExtra("filepath", folder.getAbsolutePath());
        startActivity(intent);
        MainActivity.intrestitialad.Show();
    }
}
