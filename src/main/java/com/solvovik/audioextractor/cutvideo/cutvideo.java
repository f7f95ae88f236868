/*
 * Cuts a video without re-encoding. onCreate plays the URI from the intent and wires the button to
 * cut(), which reads the start and end seconds and copies the video to the cache through
 * openMovie. It then snaps the start back to a sync sample, clips each track by sample index, and
 * writes the result with save into a file named by newFile. openMovie, newFile and save are shared
 * with extract_images and video_to_audio.
 */
package com.solvovik.audioextractor.cutvideo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.VideoView;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the part of the video in the "uri" extra between the start and end seconds as a new .mp4
 * in the app folder, without re-encoding.
 */
public class cutvideo extends AppCompatActivity {

    EditText start, end;
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutvideo);

        // The URI is kept in a field because cut() opens it again at each tap.
        uri = Uri.parse(getIntent().getStringExtra("uri"));
        VideoView video = findViewById(R.id.video);
        video.setVideoURI(uri);
        video.start();
        start = findViewById(R.id.start);
        end = findViewById(R.id.end);
        Button cut = findViewById(R.id.cut);
        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut();
            }
        });
    }

    private void cut() {
        if (start.getText().length() == 0 || end.getText().length() == 0) {
            Toast.makeText(this, "Enter the start and the end", Toast.LENGTH_SHORT).show();
            return;
        }
        double from = Double.parseDouble(start.getText().toString());
        double to = Double.parseDouble(end.getText().toString());
        if (to <= from) {
            Toast.makeText(this, "The end must be after the start", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Movie movie = openMovie(this, uri);
            List<Track> tracks = movie.getTracks();
            // The original tracks are held in a list and the movie is emptied, so only clipped
            // tracks end up in the saved file.
            movie.setTracks(new ArrayList<Track>());
            // The video can only begin at a sync sample, so every track begins there to stay in step.
            for (Track track : tracks) {
                // A track with no sync table, null or empty, leaves the start unchanged; each
                // later track snaps the start that earlier tracks already moved.
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    from = syncTimeAtOrBefore(track, from);
                }
            }
            for (Track track : tracks) {
                long[] durations = track.getSampleDurations();
                double time = 0;
                long first = -1, last = -1;
                // Sample i begins at time. With timescale 1000, samples of 500 units, from 1 and
                // to 3: first becomes 2 (time 1.0) and last becomes 6 (sample 5 starts at 2.5), so
                // samples 2 to 5, two seconds, are kept.
                for (int i = 0; i < durations.length; i++) {
                    if (first < 0 && time >= from) first = i;
                    if (time < to) last = i + 1;
                    time += (double) durations[i] / track.getTrackMetaData().getTimescale();
                }
                // A track with no sample starting at or after from, or none starting before to
                // from there on, is left out.
                if (first >= 0 && last > first) {
                    movie.addTrack(new ClippedTrack(track, first, last));
                }
            }
            // No clipped track means the start lies at or past the end of every track.
            if (movie.getTracks().isEmpty()) {
                Toast.makeText(this, "The start is past the end of the video", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = newFile("cut_", ".mp4");
            save(movie, file);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
            MainActivity.intrestitialad.Show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not cut this video", Toast.LENGTH_SHORT).show();
        }
    }

    /** The time of the last sync sample (numbered from 1) that begins at or before the given time. */
    private static double syncTimeAtOrBefore(Track track, double time) {
        long[] durations = track.getSampleDurations();
        long[] sync = track.getSyncSamples();
        double sampleTime = 0, found = 0;
        // Samples are walked in order while s steps through the sync list, which must be
        // ascending. With 30 samples a second and sync samples 1, 31 and 61, a time of 2.5 gives
        // 2.0.
        for (int i = 0, s = 0; i < durations.length && s < sync.length; i++) {
            if (sync[s] == i + 1) {
                if (sampleTime <= time) found = sampleTime;
                s++;
            }
            sampleTime += (double) durations[i] / track.getTrackMetaData().getTimescale();
        }
        return found;
    }

    /**
     * Copies the video behind a content:// or file:// URI to the cache, as mp4parser reads files.
     */
    static Movie openMovie(Context context, Uri uri) throws IOException {
        // The same cache file is overwritten at each call.
        File copy = new File(context.getCacheDir(), "source.mp4");
        InputStream in = context.getContentResolver().openInputStream(uri);
        FileOutputStream out = new FileOutputStream(copy);
        try {
            byte[] buffer = new byte[64 * 1024];
            // Reading goes on until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
        return MovieCreator.build(copy.getPath());
    }

    /** A fresh file in the app folder that Save_videos lists, made if missing. */
    static File newFile(String prefix, String suffix) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/audioextractor");
        folder.mkdirs();
        // The name holds the current milliseconds, so calls made in different milliseconds get
        // different names.
        return new File(folder, prefix + System.currentTimeMillis() + suffix);
    }

    static void save(Movie movie, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // DefaultMp4Builder lays out the movie's tracks as a new container, written through
            // the file's channel.
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        } finally {
            out.close();
        }
    }
}
