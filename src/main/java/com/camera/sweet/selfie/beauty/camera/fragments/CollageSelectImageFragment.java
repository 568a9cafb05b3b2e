package com.camera.sweet.selfie.beauty.camera.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.activity.CollageAlbumActivity;
import com.camera.sweet.selfie.beauty.camera.activity.EditImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A grid of the device's photos (.jpg and .png under the public DCIM and Pictures folders),
 * newest first. In single mode with forward type "edit", a tap opens the photo in the editor.
 */
public class CollageSelectImageFragment extends Fragment {
    private boolean singleMode;
    private String forwardType;
    private int limitMax;
    private final List<File> photos = new ArrayList<>();
    private Disposable scan;

    public void setCollageSingleMode(boolean singleMode, String forwardType) {
        this.singleMode = singleMode;
        this.forwardType = forwardType;
    }

    /** How many photos a multi-photo pick may take. */
    public void setLimitMax(int limitMax) {
        this.limitMax = limitMax;
    }

    /** Back closes the gallery screen. */
    public void onBackPressed(View view) {
        requireActivity().finish();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(new PhotoAdapter());
        scan = Single.fromCallable(CollageSelectImageFragment::findPhotos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    photos.addAll(found);
                    grid.getAdapter().notifyDataSetChanged();
                    if (found.isEmpty() && getActivity() instanceof CollageAlbumActivity) {
                        ((CollageAlbumActivity) getActivity()).mNoPhotoYet.setVisibility(View.VISIBLE);
                    }
                }, Throwable::printStackTrace);
        return grid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scan.dispose();
    }

    static List<File> findPhotos() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found;
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, found);
            } else if (name.endsWith(".jpg") || name.endsWith(".png")) {
                found.add(file);
            }
        }
    }

    private void onPhotoClick(File photo) {
        if (singleMode && "edit".equals(forwardType)) {
            Intent intent = new Intent(getActivity(), EditImageActivity.class);
            intent.putExtra("SELECTED_PHOTOS", photo.getPath());
            startActivity(intent);
        }
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            File photo = photos.get(position);
            Glide.with(holder.itemView).load(photo).placeholder(R.drawable.piclist_icon_default).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> onPhotoClick(photo));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
