/*
 * Shows the activity_audio_preview layout and nothing else; it reads no intent extras and holds no
 * state.
 */
package com.solvovik.audioextractor.cutvideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AudioPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_preview);
    }
}
