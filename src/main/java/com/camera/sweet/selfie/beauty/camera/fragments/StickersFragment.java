/*
 * Shows one sticker category as a four-column grid. The category is picked by a 1-based "id"
 * argument from the category data held by the StickersManager singleton. Tapping a cell decodes
 * that sticker's bitmap from the app assets and hands it to the host activity through
 * OnClickStickerListener. onAttach requires the host activity to implement that interface. The
 * category thumbnail is shown only for the fourth category.
 */
package com.camera.sweet.selfie.beauty.camera.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.adapter.StickerGrid1;
import com.camera.sweet.selfie.beauty.camera.model.Category;
import com.camera.sweet.selfie.beauty.camera.utils.OnClickStickerListener;
import com.camera.sweet.selfie.beauty.camera.utils.RecyclerTouchListener;
import com.camera.sweet.selfie.beauty.camera.utils.StickersManager;

import java.io.IOException;
import java.io.InputStream;

public class StickersFragment extends Fragment {

    /**
     * A zero-based index into the category data list, taken from the 1-based argument.
     */
    private int id = 0;
    private RecyclerView rv_sticker;
    ImageView iv_thumb;

    public OnClickStickerListener stickerListener;

    /**
     * Takes a 1-based category number. For example, getInstance(4) stores 4, which onViewCreated
     * turns into index 3, the only index that shows the thumbnail.
     */
    public static Fragment getInstance(int id) {
        StickersFragment stickersFragment = new StickersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        stickersFragment.setArguments(bundle);
        return stickersFragment;
    }

    /**
     * Multiplies by the system display density and truncates. For example, 10 dp at density 2.75
     * gives 27.5, which becomes 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.stickerListener = (OnClickStickerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnClickStickerListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.item_stickers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            if (getArguments() != null) {
                // Converts the 1-based argument to a list index: 1 becomes 0.
                this.id = getArguments().getInt("id") - 1;
            } else {
                this.id = 0;
            }


            iv_thumb = view.findViewById(R.id.iv_thumb);
            rv_sticker = view.findViewById(R.id.grid);
            rv_sticker.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rv_sticker.setItemAnimator(new DefaultItemAnimator());


            StickerGrid1 adapter = new StickerGrid1(requireContext());

            if (StickersManager.getInstance().getCategory() != null) {

                if (StickersManager.getInstance().getCategory().getData() != null) {
                    // An index outside the list throws here. The catch below then skips setting
                    // the adapter and the thumbnail visibility.
                    if (StickersManager.getInstance().getCategory().getData().get(id) != null) {
                        adapter.setOnlineData(StickersManager.getInstance().getCategory().getData().get(id));
                        String thumb = StickersManager.getInstance().getCategory().getData().get(id).getCategory_big_thumb();

                        Glide.with(requireActivity()).load(Uri.parse("file:///android_asset/stickers/" + thumb))
                                .placeholder(R.drawable.piclist_icon_default)
                                .into(iv_thumb);
                    }
                }
            }

            rv_sticker.setAdapter(adapter);
            if (id == 3) {
                iv_thumb.setVisibility(View.VISIBLE);
            } else {
                iv_thumb.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered outside the try, so it is added even when the setup above failed. The
        // position indexes the category's images array.
        rv_sticker.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_sticker, new RecyclerTouchListener.ClickListener() {
            public void onClick(View view, int position) {
                try {
                    Category.Data onlineStickerModel = StickersManager.getInstance().getCategory().getData().get(id);
                    String assetName = onlineStickerModel.getImages()[position];
                    // Reads the asset stickers/<category_zip_url>/<image name>. The stream is
                    // closed only when decoding returns without an exception. A missing asset
                    // throws IOException, which ends the tap silently.
                    InputStream stream = getActivity().getAssets().open("stickers/" + onlineStickerModel.getCategory_zip_url() + "/" + assetName);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    stickerListener.addSticker(bitmap);
                } catch (IOException e) {

                }
            }

            // Long presses on a sticker are ignored.
            public void onLongClick(View view, int position) {

            }
        }));
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
