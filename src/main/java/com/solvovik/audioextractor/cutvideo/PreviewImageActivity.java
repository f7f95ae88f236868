/*
 * Lists the files of one directory, given as the "filepath" extra, as absolute paths in a
 * four-column grid, and shows that path above the grid. Every entry of the directory is added, in
 * the order listFiles returns them, with no filtering by type.
 */
package com.solvovik.audioextractor.cutvideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class PreviewImageActivity extends AppCompatActivity {

    private static final String FILEPATH = "filepath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);

        TextView tvInstruction = findViewById(R.id.tvInstruction);

        // Four columns per row; setHasFixedSize tells RecyclerView that changes to the adapter
        // contents do not change its own size.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,4);
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        String filePath = getIntent().getStringExtra(FILEPATH);
        ArrayList<String> imagesList = new ArrayList<>();
        File dir = new File(filePath);

        tvInstruction.setText("Images stored at path "+filePath);

        File[] files = dir.listFiles();
        for (File file: files) {
            imagesList.add(file.getAbsolutePath());
        }
        PreviewImageAdapter adapter = new PreviewImageAdapter(imagesList);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen; every item, including that one, still goes on
        // to the default handling.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
