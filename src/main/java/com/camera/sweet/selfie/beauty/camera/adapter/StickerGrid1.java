package com.camera.sweet.selfie.beauty.camera.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.model.Category;

/**
 * One sticker category's images from assets/stickers/<category_zip_url>/, in the order of
 * getImages(), so a position is an index into that array.
 */
public class StickerGrid1 extends RecyclerView.Adapter<StickerGrid1.ViewHolder> {
    private final Context context;
    private Category.Data data;

    public StickerGrid1(Context context) {
        this.context = context;
    }

    public void setOnlineData(Category.Data data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Uri uri = Uri.parse("file:///android_asset/stickers/" + data.getCategory_zip_url() + "/" + data.getImages()[position]);
        Glide.with(context).load(uri).placeholder(R.drawable.piclist_icon_default).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return data == null || data.getImages() == null ? 0 : data.getImages().length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
