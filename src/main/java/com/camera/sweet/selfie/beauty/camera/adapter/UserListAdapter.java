package com.camera.sweet.selfie.beauty.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.model.StoryModel;

import java.util.ArrayList;

/**
 * The story tray: each user's picture and name; a tap hands the user's entry to the listener.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<StoryModel.Tray> trays;
    private final OnUserClickListener listener;

    public interface OnUserClickListener {
        void onUserClick(int position, StoryModel.Tray tray);
    }

    public UserListAdapter(Context context, ArrayList<StoryModel.Tray> trays, OnUserClickListener listener) {
        this.context = context;
        this.trays = trays;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StoryModel.Tray tray = trays.get(position);
        holder.name.setText(tray.getUser().getUsername());
        Glide.with(context).load(tray.getUser().getProfile_pic_url()).placeholder(R.drawable.piclist_icon_default).into(holder.picture);
        holder.itemView.setOnClickListener(v -> listener.onUserClick(holder.getAdapterPosition(), tray));
    }

    @Override
    public int getItemCount() {
        return trays == null ? 0 : trays.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_profile);
            name = itemView.findViewById(R.id.tv_username);
        }
    }
}
