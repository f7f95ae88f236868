/*
 * Home screen that routes the user to three video tools, the saved-videos list and a share sheet.
 * On Android 6.0 and later, each tool button first checks storage permissions, then opens a system
 * video picker whose request code records which tool was chosen. onActivityResult reads that code
 * back and starts the matching activity, passing the picked URI as the string extra "uri". A
 * banner and an interstitial are created here, and the interstitial is kept in a public static
 * field that other screens can reach. Back opens a prebuilt exit dialog instead of leaving at
 * once.
 */
package com.solvovik.audioextractor.cutvideo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    ImageView cut, extract_images,video_to_audio,save_videos,share;
    private Uri selectedVideoUri;
    /**
     * These request codes also identify the tool: they pass from the button through getPermission
     * and uploadVideo into startActivityForResult, and come back as requestCode.
     */
    private static final int cut_video = 101;
    private static final int extract_image = 102;
    private static final int vtoaudio = 103;
 /**
  * Static so other activities can reach the interstitial that started loading when this screen was
  * created.
  */
 public static AdmobAds intrestitialad;
    AdmobAds admobAds;
    RelativeLayout banner;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        cut = findViewById(R.id.cutvideo);
        extract_images = findViewById(R.id.extract_images);
        video_to_audio=findViewById(R.id.video_to_Audio);
        save_videos=findViewById(R.id.save_videos);
        share=findViewById(R.id.share);
        // Built once here and reused by ViewDialog each time Back is pressed; it is not
        // cancellable, so only its own buttons close it.
        dialog = new Dialog(this );
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialogforexit);

        banner=findViewById(R.id.Banner_Ad);
       admobAds=new AdmobAds(MainActivity.this,banner);
        intrestitialad = new AdmobAds(MainActivity.this);
        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions exist only from API 23 (M), so older devices go straight to
                // the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    getPermission(cut_video);
                }
                else
                {
                    uploadVideo(cut_video);

                }
            }
        });

        extract_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    getPermission(extract_image);
                }
                else
                {
                    uploadVideo(extract_image);

                }
            }
        });

        video_to_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    getPermission(vtoaudio);
                }
                else
                {
                    uploadVideo(vtoaudio);

                }
            }
        });
        save_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), Save_videos.class);
                startActivity(intent);

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure while starting the chooser is caught and ignored, so the tap just
                // does nothing.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    String shareBody="Let me recommend you this application  Audio Extractor\n\n";
                    shareBody=shareBody+ "https://play.google.com/store/apps/details?id=" + "com.solvovik.audioextractor.cutvideo"+"\n";
                    i.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch(Exception e) {
                }
            }
        });
    }



    /**
     * Opens a chooser for any video type through ACTION_GET_CONTENT and passes choice as the
     * request code, so onActivityResult knows which tool to open; any exception here is caught and
     * ignored.
     */
    private void uploadVideo(int choice) {


        try
        {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent,"Select Video"), choice);
        }

        catch (Exception exception)
        {

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, and no activity is started.
        if (resultCode == RESULT_OK) {


            if (requestCode == cut_video) {

                selectedVideoUri = data.getData();

                Intent intent=new Intent(getApplicationContext(),cutvideo.class);
                // The URI travels as a string, so the receiving activity has to parse it back.
                intent.putExtra("uri",String.valueOf(selectedVideoUri));
                startActivity(intent);
            }

            if (requestCode == extract_image) {

                selectedVideoUri = data.getData();
                Intent intent=new Intent(getApplicationContext(),extract_images.class);
                intent.putExtra("uri",String.valueOf(selectedVideoUri));

                startActivity(intent);

            }
            if (requestCode == vtoaudio) {


                selectedVideoUri = data.getData();
                Intent intent=new Intent(getApplicationContext(),video_to_audio.class);
                intent.putExtra("uri",String.valueOf(selectedVideoUri));

                startActivity(intent);
            }
        }
    }

    /**
     * Collects whichever of the write and read storage permissions is not yet granted. When both
     * are granted, the list is empty, PERMISSIONS is null and the picker opens right away for
     * choice. Otherwise the system request is made under code 100, and this method returns without
     * opening the picker; choice is not stored anywhere.
     */
    private void getPermission(int choice) {

        String[] PERMISSIONS;
        int write, read;

        write = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        read = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);


        List<String> listPermissionsNeeded = new ArrayList<>();
        if (write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        PERMISSIONS = listPermissionsNeeded.isEmpty() ? null : listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);

        if (PERMISSIONS == null || PERMISSIONS.length <= 0) {
            uploadVideo(choice);
            return;
        }
        ActivityCompat.requestPermissions(
                this, //Activity activity
                PERMISSIONS,  //String[] permissions
                100      //int requestCode
        );

    }

    /**
     * Back never finishes the activity directly; it shows the exit dialog, and only that dialog's
     * yes button calls finish.
     */
    @Override
    public void onBackPressed() {


        ViewDialog viewDialog=new ViewDialog();
        viewDialog.showDialog(MainActivity.this);
    }
    public class ViewDialog {

        /**
         * Looks up the yes and no buttons in the shared dialog and sets their listeners again on
         * every call, replacing the earlier ones; finish acts on MainActivity.
         */
        public void showDialog(Activity activity) {

            ImageView ok = dialog.findViewById(R.id.yes);
            ImageView cancel =  dialog.findViewById(R.id.no);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The check makes a tap that arrives after the dialog has closed do nothing.
                    if (dialog.isShowing()){

                        dialog.dismiss();
                    }


                }
            });

            dialog.show();
        }
    }

}
