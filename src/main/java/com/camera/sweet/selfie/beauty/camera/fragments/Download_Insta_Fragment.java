/*
 * Lists the files saved under the app's DCIM folder (DCIM/<app_name>/insta) as a two-column grid
 * of paths, in the reverse of the order that listFiles returns them. The path list is created in
 * init and refilled by getdata, which runs when the view is created, on every resume and whenever
 * the page becomes visible. Each reload builds a new adapter over the same list and shows the
 * no-data text when the folder is missing or empty.
 */
package com.camera.sweet.selfie.beauty.camera.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.adapter.Insta_Download_Adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Download_Insta_Fragment extends Fragment {
    Insta_Download_Adapter insta_download_adapter;
    RecyclerView rvdownload;
    TextView txtnodata;
    /**
     * Holds absolute file paths for the adapter. It stays null until init runs, which is what
     * setUserVisibleHint checks before touching any view.
     */
    private ArrayList<String> strings;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.insta_download_fragment, container, false);
        init(view);
        getdata();
        return view;
    }

    private void init(View view) {
        strings = new ArrayList<>();
        rvdownload = view.findViewById(R.id.rvdownload);
        txtnodata = view.findViewById(R.id.txtnodata);
    }

    @Override
    public void onResume() {
        super.onResume();
        getdata();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The empty message is set from the current list first; getdata() then reloads and sets it
        // again. Before onCreateView there is no list yet, and onCreateView loads it.
        if (isVisibleToUser && strings != null) {
            if (strings.size() == 0) {

                txtnodata.setVisibility(View.VISIBLE);
            } else {
                txtnodata.setVisibility(View.GONE);
            }
            getdata();
        }
    }

    /**
     * Rebuilds the list in place from the folder contents. Because the adapter is recreated each
     * time, no change notification is needed. Any exception ends the reload silently, so the grid
     * can keep showing the previous adapter.
     */
    public void getdata() {
        try {
            if (strings != null) {
                strings.clear();
            }
            // For an app name of "Camera", this resolves to <DCIM>/Camera/insta.
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), getResources().getString(R.string.app_name) + "/insta");
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                // listFiles gives null on an I/O error, in which case neither the grid nor the
                // no-data text is updated.
                if (files != null) {
                    for (File file : files) {
                        strings.add(file.getAbsolutePath());
                    }
                    if (strings.size() == 0) {

                        txtnodata.setVisibility(View.VISIBLE);
                    } else {
                        txtnodata.setVisibility(View.GONE);
                    }

                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    rvdownload.setLayoutManager(gridLayoutManager);
                    // Reversing after the empty check does not change the count, only the display
                    // order, for example [a, b, c] becomes [c, b, a].
                    Collections.reverse(strings);
                    insta_download_adapter = new Insta_Download_Adapter(getActivity(), strings);
                    rvdownload.setAdapter(insta_download_adapter);

                }
            } else {
                // A missing folder shows the message but leaves any earlier adapter attached.
                txtnodata.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

}
