/*
 * RecyclerView adapter for the saved-videos list: each row shows a Glide thumbnail loaded from the
 * video path, the file name and the duration string, taken from three parallel lists that must
 * share indices. Tapping the thumbnail, the name or the duration launches an ACTION_VIEW intent
 * for the file through the app's FileProvider. Item ids and view types both equal the position, so
 * every row has its own view type and a stable id tied to its slot.
 */
package com.solvovik.audioextractor.cutvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class custom_videos extends RecyclerView.Adapter<custom_videos.ViewHolder> {

    /**
     * These lists are held by reference, not copied; getItemCount reads only listofvideos, so
     * videoname and duration must be at least as long.
     */
    ArrayList<String> listofvideos;
    ArrayList<String> videoname;
    ArrayList<String> duration;
    private LayoutInflater mInflater;
    /**
     * Holds only the most recently created holder; onBindViewHolder works on the holder it is
     * passed.
     */
    private ViewHolder viewHolder;
    private ItemClickListener mClickListener;

    private Activity context;
    View view;
    File file;
    VideoView videoView;
    Bitmap bitmap;


    public custom_videos(Activity context,ArrayList<String> listofvideos,ArrayList<String> videoname,ArrayList<String>duration) {
        this.context = context;
        // Stable ids come from getItemId, which returns the position, so an id names a row slot
        // rather than a particular file.
        this.setHasStableIds(true);
        this.mInflater = LayoutInflater.from(context);
        this.listofvideos=listofvideos;
        this.videoname=videoname;
        this.duration=duration;


    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = mInflater.inflate(R.layout.custom_videos, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Glide loads the thumbnail from the path string, with the activity as its lifecycle
        // owner.
        Glide.with(context).load(listofvideos.get(position)).into(holder.video_img);

        holder.videoname.setText(videoname.get(position));
        holder.videoduration.setText(duration.get(position));

        // The thumbnail, name and duration all open the same video in an external player. The
        // position is captured at bind time, so each listener keeps that row's index. The player
        // gets a content URI from the FileProvider, with permission to read it.
        final Uri video = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", new File(listofvideos.get(position)));
        holder.video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setDataAndType sets the URI and the mime type together, so the player receives
                // both the content URI and video/mp4.
                Intent intent = new Intent(Intent.ACTION_VIEW, video);
                intent.setDataAndType(video, "video/mp4");
                // Without this flag the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
        holder.videoname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, video);
                intent.setDataAndType(video, "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
        holder.videoduration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, video);
                intent.setDataAndType(video, "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows listofvideos alone.
        return listofvideos.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        ImageView video_img;
        TextView videoname,videoduration;


        public ViewHolder(View itemView) {
            super(itemView);
            video_img=itemView.findViewById(R.id.video_img);
            videoname=itemView.findViewById(R.id.video_name);
            videoduration=itemView.findViewById(R.id.video_duration);

            // The row view gets a click listener with an empty body, so a tap outside the three
            // views does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
        @Override
        public void onClick(View view) {
            // Reports the row's adapter position at click time; when no listener has been set, the
            // tap is ignored.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }
    }
    // allows clicks events to be caught

    public void setClickListener(ItemClickListener itemClickListener) {
        // Stored for ViewHolder.onClick; passing null clears it.
        this.mClickListener = itemClickListener;

    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, which matches the setHasStableIds call in the
        // constructor.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a recycled holder is only
        // reused at the same position.
        return position;
    }

    /**
     * Callback for row clicks; it receives the clicked view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }



}
