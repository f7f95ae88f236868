/*
 * Shows the .mp4 files saved in the audioextractor folder on external storage as a list with file
 * name and minutes:seconds duration, or a no-videos message when none are found. onCreate sets the
 * list's layout manager, then fetchvideos fills three parallel lists through searchVid and hands
 * them to custom_videos, and last a banner ad is placed. Only the top level of the folder is
 * scanned; subfolders are not searched.
 */
package com.solvovik.audioextractor.cutvideo;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class  Save_videos extends AppCompatActivity {

    RecyclerView listOfvideos;
    TextView saved;
    TextView novideosfound;
    custom_videos customVideos;

    /**
     * Parallel lists that searchVid keeps in step: full path, file name and formatted duration of
     * the same video at one index.
     */
    private  ArrayList<String> path_vid;
    private  ArrayList<String> videonames;
    ArrayList<String> duration;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout banner;
    AdmobAds admobAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_videos);

        path_vid = new ArrayList<>();
        videonames = new ArrayList<>();
        duration = new ArrayList<>();

        listOfvideos = findViewById(R.id.listofvideos);
        saved = findViewById(R.id.saved);
        novideosfound = findViewById(R.id.no_videos);

        linearLayoutManager = new LinearLayoutManager(this);
        listOfvideos.setLayoutManager(linearLayoutManager);

        fetchvideos();
        banner=findViewById(R.id.Banner_Ad);
        admobAds=new AdmobAds(Save_videos.this,banner);
    }

    private void fetchvideos() {
        // A fixed folder under the external storage root; if it does not exist, listFiles returns
        // null, nothing is added and the empty-state views are shown.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/audioextractor");
        searchVid(file);


        // Chooses between two view states: the list with its saved heading, or the no-videos
        // message alone.
        if (path_vid.size() > 0) {

            novideosfound.setVisibility(View.GONE);
            listOfvideos.setVisibility(View.VISIBLE);
            saved.setVisibility(View.VISIBLE);
            customVideos = new custom_videos(Save_videos.this, path_vid, videonames,duration);
            listOfvideos.setItemAnimator(new DefaultItemAnimator());
            listOfvideos.setAdapter(customVideos);
        }
        else {

            novideosfound.setVisibility(View.VISIBLE);
            listOfvideos.setVisibility(View.GONE);
            saved.setVisibility(View.GONE);
        }

    }
    /**
     * Each matched file whose duration can be read adds exactly one entry to path_vid, videonames
     * and duration, so one index means the same video in all three lists.
     */
    public void searchVid(File file) {
        File[] tempListedFiles = file.listFiles();

        try {
            if (tempListedFiles != null) {

                for (int i = 0; i < tempListedFiles.length; i++) {


                    // The suffix check is case-sensitive, so a name ending in .MP4 is not listed.
                    if (tempListedFiles[i].getName().endsWith(".mp4")) {

                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                        long durationMs;
                        try {
                            retriever.setDataSource(this, Uri.fromFile(tempListedFiles[i]));
                            // extractMetadata returns the duration as a string of milliseconds; a
                            // null or non-numeric value makes parseLong throw a RuntimeException,
                            // which lands in the catch below.
                            durationMs = Long.parseLong(retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } catch (RuntimeException e) {
                            // An unreadable or partly written file is left out.
                            retriever.release();
                            continue;
                        }
                        // For example, 125000 ms gives 2 minutes, and 125 % 60 = 5 seconds;
                        // seconds are not zero-padded, so this row shows "2:5".
                        long minutes= TimeUnit.MILLISECONDS.toMinutes(durationMs);
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) % 60;

                        // The retriever is released on both paths: here after a successful read,
                        // and in the catch after a failed one.
                        retriever.release();
                        // All three adds happen together, and only after the duration has been
                        // read, which keeps the three lists the same length.
                        path_vid.add(String.valueOf(tempListedFiles[i]));
                        videonames.add(tempListedFiles[i].getName());
                        duration.add(minutes+":"+seconds);


                    }
                }
            }
        } catch (java.io.IOException e) {
            // release() declares it from API 29 on.
        }

    }
}
