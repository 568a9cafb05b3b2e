package com.camera.sweet.selfie.beauty.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.model.ModelStatus;

import java.util.ArrayList;

/**
 * The saved images of My creations, each shown from its file.
 */
public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<ModelStatus> data;

    public CreationsAdapter(Context context, ArrayList<ModelStatus> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelStatus status = data.get(position);
        holder.image.setContentDescription(status.getName());
        Glide.with(context).load(status.getPath()).placeholder(R.drawable.piclist_icon_default).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
