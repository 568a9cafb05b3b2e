package com.camera.sweet.selfie.beauty.camera.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.fragments.Instagram_Fragment;
import com.camera.sweet.selfie.beauty.camera.interfaces.OnItemClick;
import com.camera.sweet.selfie.beauty.camera.model.FullDetailModel;
import com.camera.sweet.selfie.beauty.camera.utils.CommonClassForAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One user's stories, each with a download button that saves its file (the video for a video)
 * into Instagram_Fragment.RootDirectoryInstaShow under the URL's file name, through the API's
 * shared HTTP client.
 */
public class StoriesListAdapter extends RecyclerView.Adapter<StoriesListAdapter.ViewHolder> {
    private final Context context;
    private final OnItemClick onItemClick;
    private final ArrayList<FullDetailModel.Item> items;

    public StoriesListAdapter(Context context, OnItemClick onItemClick, ArrayList<FullDetailModel.Item> items) {
        this.context = context;
        this.onItemClick = onItemClick;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FullDetailModel.Item item = items.get(position);
        Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.piclist_icon_default).into(holder.image);
        holder.play.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onItemClick.onItemClick());
        holder.download.setOnClickListener(v -> download(item.getMediaUrl()));
    }

    private void download(String url) {
        File file = new File(Instagram_Fragment.RootDirectoryInstaShow, Uri.parse(url).getLastPathSegment());
        Completable.fromAction(() -> {
                    try (Response response = CommonClassForAPI.HTTP_CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IllegalStateException("HTTP " + response.code());
                        }
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Toast.makeText(context, R.string.downloaded, Toast.LENGTH_SHORT).show(),
                        e -> Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView play;
        final View download;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_story);
            play = itemView.findViewById(R.id.iv_play);
            download = itemView.findViewById(R.id.btn_download);
        }
    }
}
