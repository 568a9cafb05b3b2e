/*
 * Shows one status media item, whose location comes from the "url" argument, loaded with Glide. A
 * play icon marks anything that is not a jpg or png. Tapping the image opens VIdeoViewerActivity
 * only when the MIME type derived from the URL's extension is a video type.
 */
package com.camera.sweet.selfie.beauty.camera.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.wpstatus.activity.VIdeoViewerActivity;

public class ImageViewFragment extends Fragment {

    private String url;
    ImageView ivImage,ivPlay;
    String path="";
    TextView tvPercentage;
    ProgressBar progressBar;
    public ImageViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPercentage = view.findViewById(R.id.tvPercentage);
        progressBar = view.findViewById(R.id.progressBar);
        path = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";

       ivImage= view.findViewById(R.id.iv_image);
       ivPlay= view.findViewById(R.id.iv_play);
        Bundle bundle=getArguments();
        if(bundle!=null){
            // Without arguments url stays null.
            url=bundle.getString("url");
        }
        // This is a substring test, so ".jpg" anywhere in the URL counts as an image. For example,
        // "x/a.mp4" shows the play icon and "x/a.png" hides it.
        if (!url.contains(".jpg") && !url.contains(".png")) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);

        }

        // RESOURCE caching keeps only the decoded, transformed result on disk, not the source
        // data.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivImage);
        path = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
        ivImage.setOnClickListener(v -> {
            try {
                // An unknown extension gives a null type. The contains call then throws inside
                // this try and is caught, so the tap does nothing.
                String data=getMimeType(url);
                if(data.contains("video")){
                    Intent intent=new Intent(getActivity(), VIdeoViewerActivity.class);
                    intent.putExtra("video",url);
                    intent.putExtra("atype","3");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getActivity().startActivity(intent);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
             });

    }
    /**
     * Derives the MIME type from the URL's extension alone; the file content is never read. For
     * example, "a/b.mp4" gives extension "mp4" and type "video/mp4". A missing or unrecognised
     * extension yields null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }


        return type;
    }
}
