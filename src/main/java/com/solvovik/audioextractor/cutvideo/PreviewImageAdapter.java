/*
 * Feeds a RecyclerView one ImageView cell per path in the given list, inflating each cell from
 * preview_image_item and loading its picture with Glide when the cell is bound to a position.
 */
package com.solvovik.audioextractor.cutvideo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells for PreviewImageActivity, each showing the image at one path.
 */
public class PreviewImageAdapter extends RecyclerView.Adapter<PreviewImageAdapter.ViewHolder> {

    /**
     * The caller's list itself is kept, so the item count and the bound paths follow that list.
     */
    private ArrayList<String> imagesList;

    public PreviewImageAdapter(ArrayList<String> imagesList) {
        this.imagesList = imagesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView, since it is cast straight to one.
        return new ViewHolder((ImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preview_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(holder.image.getContext()).load(imagesList.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return imagesList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
