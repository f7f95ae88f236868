/*
 * Saves only the sound of the picked video. A tap copies the video through cutvideo.openMovie and
 * moves its tracks whose handler is soun into a new Movie. It writes that Movie with cutvideo.save
 * into an audio_ .m4a file and opens AudioPreviewActivity.
 */
package com.solvovik.audioextractor.cutvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;

import java.io.File;
import java.io.IOException;

/**
 * Saves the audio track of the video in the "uri" extra as a new .m4a in the app folder, without
 * re-encoding.
 */
public class video_to_audio extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_to_audio);

        final Uri uri = Uri.parse(getIntent().getStringExtra("uri"));
        findViewById(R.id.extract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extractAudio(uri);
            }
        });
    }

    private void extractAudio(Uri uri) {
        try {
            Movie audio = new Movie();
            for (Track track : cutvideo.openMovie(this, uri).getTracks()) {
                // soun is the MP4 handler type of audio tracks; video and other tracks are
                // dropped.
                if ("soun".equals(track.getHandler())) {
                    audio.addTrack(track);
                }
            }
            // Returning before newFile means a video without sound creates no file.
            if (audio.getTracks().isEmpty()) {
                Toast.makeText(this, "This video has no audio track", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = cutvideo.newFile("audio_", ".m4a");
            cutvideo.save(audio, file);
            // The preview is started without an extra, so it is not told which file was written.
            startActivity(new Intent(getApplicationContext(), AudioPreviewActivity.class));
            MainActivity.intrestitialad.Show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not read this video", Toast.LENGTH_SHORT).show();
        }
    }
}
