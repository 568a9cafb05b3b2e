package com.camera.sweet.selfie.beauty.camera.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.activity.ImageViewActivity;

import java.util.ArrayList;

/**
 * The downloaded stories; a tap shows the file in ImageViewActivity.
 */
public class Insta_Download_Adapter extends RecyclerView.Adapter<Insta_Download_Adapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<String> paths;

    public Insta_Download_Adapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = paths.get(position);
        Glide.with(activity).load(path).placeholder(R.drawable.piclist_icon_default).into(holder.image);
        holder.image.setOnClickListener(v -> activity.startActivity(new Intent(activity, ImageViewActivity.class).putExtra("url", path)));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
