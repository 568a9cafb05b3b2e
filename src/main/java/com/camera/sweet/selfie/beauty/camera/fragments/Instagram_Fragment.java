/*
 * Shows the logged-in user's Instagram story tray and, for a chosen user, that user's stories. If
 * the "IsInstaLogin" preference is set, onCreateView hides the login UI and requests the tray at
 * once. Otherwise tvLogin starts LoginActivity, and a RESULT_OK there sets the preference and runs
 * the same steps. Each request sends a cookie string built from the stored user_id and session_id.
 * The tray response fills RVUserList, and tapping a user there requests that user's feed into
 * RVStories. Every subscription is kept in one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.camera.sweet.selfie.beauty.camera.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.activity.LoginActivity;
import com.camera.sweet.selfie.beauty.camera.adapter.StoriesListAdapter;
import com.camera.sweet.selfie.beauty.camera.adapter.UserListAdapter;
import com.camera.sweet.selfie.beauty.camera.interfaces.OnItemClick;
import com.camera.sweet.selfie.beauty.camera.model.FullDetailModel;
import com.camera.sweet.selfie.beauty.camera.model.StoryModel;
import com.camera.sweet.selfie.beauty.camera.utils.CommonClassForAPI;
import com.camera.sweet.selfie.beauty.camera.utils.SharePrefs;
import com.camera.sweet.selfie.beauty.camera.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.concurrent.Callable;

public class Instagram_Fragment extends Fragment {

    /**
     * Matches the check in onActivityResult that identifies the login result.
     */
    private static final int REQUEST_CODE = 100;
    RecyclerView RVStories;
    RecyclerView RVUserList;
    TextView tvLogin;
    TextView tvViewStories;
    TextView nostories;
    /**
     * Set by createFileFolder to DCIM/Beauty Camera/insta. This is the same folder
     * Download_Insta_Fragment reads only when the app_name string is "Beauty Camera".
     */
    public static File RootDirectoryInstaShow;
    LinearLayout ll_info;
    ImageView login_btn1;
    FrameLayout frmlay;
    ProgressBar pr_loading_bar;
    CommonClassForAPI commonClassForAPI;
    UserListAdapter userListAdapter;
    StoriesListAdapter storiesListAdapter;
    /**
     * The pending requests, disposed with the fragment so that no answer reaches it once it is
     * gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Passed to StoriesListAdapter; clicks reported through it have no effect here.
     */
    final OnItemClick onItemClick = () -> {

    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_instagram, container, false);

        ll_info = view.findViewById(R.id.ll_info);
        RVUserList = view.findViewById(R.id.RVUserList);
        tvLogin = view.findViewById(R.id.tvLogin);
        RVStories = view.findViewById(R.id.RVStories);
        pr_loading_bar = view.findViewById(R.id.pr_loading_bar);
        tvViewStories = view.findViewById(R.id.tvViewStories);
        nostories = view.findViewById(R.id.nostories);
        ImageView btnBack = view.findViewById(R.id.btnBack);

        commonClassForAPI = CommonClassForAPI.getInstance(getActivity());
        // Creates the folder on every view creation; it does nothing if the folder already exists.
        createFileFolder(getActivity());
        initViews();
        // The preference is only ever set to true in this class, on a successful login result.
        if (SharePrefs.getInstance(getActivity()).getBoolean("IsInstaLogin")) {
            layoutCondition();
            callStoriesApi();
        }


        return view;
    }

    public void onResume() {
        super.onResume();
    }


    /**
     * The return value of mkdirs is ignored, so a failed creation goes unnoticed. Only
     * Resources.NotFoundException is caught.
     */
    public static void createFileFolder(Context mContext) {
        try {

            RootDirectoryInstaShow = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Beauty Camera/insta");
            if (!RootDirectoryInstaShow.exists()) {
                RootDirectoryInstaShow.mkdirs();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    private void initViews() {

        // A span of 1 with horizontal orientation gives a single row that scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        RVUserList.setLayoutManager(layoutManager);
        RVUserList.setNestedScrollingEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        tvLogin.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, REQUEST_CODE);
        });

        GridLayoutManager storiesLayoutManager = new GridLayoutManager(getActivity(), 1);
        RVStories.setLayoutManager(storiesLayoutManager);
        RVStories.setNestedScrollingEnabled(false);
        storiesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Shows the progress bar and subscribes a fresh observer. The request is skipped with a toast
     * when there is no network. The try is needed because Callable.call declares Exception.
     */
    private void callStoriesApi() {
        try {
            if (new Utils(getActivity()).isNetworkAvailable()) {

                if (commonClassForAPI != null) {
                    pr_loading_bar.setVisibility(View.VISIBLE);
                    // The cookie has the form "ds_user_id=<user_id>; sessionid=<session_id>",
                    // using values read from SharePrefs.
                    disposables.add(commonClassForAPI.getStories(storyObserver.call(), "ds_user_id=" + SharePrefs.getInstance(getActivity()).getString("user_id") + "; sessionid=" + SharePrefs.getInstance(getActivity()).getString("session_id")));
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes a new observer for each getStories call, since an observer can be subscribed only
     * once.
     */
    private final Callable<DisposableObserver<StoryModel>> storyObserver = () -> new DisposableObserver<StoryModel>() {
        // Each response replaces the adapter. A tap on a tray entry passes that user's pk,
        // converted to a string, to the detail request.
        @Override
        public void onNext(@NonNull StoryModel storyModel) {
            RVUserList.setVisibility(View.VISIBLE);
            pr_loading_bar.setVisibility(View.GONE);
            try {


                userListAdapter = new UserListAdapter(getActivity(), storyModel.getTray(), (position, tray) -> {
                    callStoriesDetailApi(String.valueOf(tray.getUser().getPk()));
                });
                RVUserList.setAdapter(userListAdapter);

                userListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Errors only hide the bar and print the stack trace; the list keeps its previous content.
        @Override
        public void onError(@NonNull Throwable e) {
            pr_loading_bar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            pr_loading_bar.setVisibility(View.GONE);
        }
    };


    /**
     * Hides the login prompt and the info block. It is called once the login preference is true.
     */
    public void layoutCondition() {
        tvLogin.setVisibility(View.GONE);
        ll_info.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // The value is written and then read straight back, so the branch below runs
                    // on every RESULT_OK.
                    SharePrefs.getInstance(getActivity()).putBoolean("IsInstaLogin", true);
                    if (SharePrefs.getInstance(getActivity()).getBoolean("IsInstaLogin")) {
                        layoutCondition();
                        callStoriesApi();
                        ll_info.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as callStoriesApi, but it sends the user id along with the cookie to fetch that
     * user's full feed.
     */
    private void callStoriesDetailApi(String userId) {
        try {
            if (new Utils(getActivity()).isNetworkAvailable()) {

                if (commonClassForAPI != null) {
                    pr_loading_bar.setVisibility(View.VISIBLE);
                    disposables.add(commonClassForAPI.getFullDetailFeed(storyDetailObserver.call(), userId, "ds_user_id=" + SharePrefs.getInstance(getActivity()).getString("user_id") + "; sessionid=" + SharePrefs.getInstance(getActivity()).getString("session_id")));
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private final Callable<DisposableObserver<FullDetailModel>> storyDetailObserver = () -> new DisposableObserver<FullDetailModel>() {
        @Override
        public void onNext(FullDetailModel fullDetailModel) {
            RVUserList.setVisibility(View.VISIBLE);
            pr_loading_bar.setVisibility(View.GONE);
            try {
                // An empty item list shows the no-stories text. An adapter is still set, so
                // stories from a previously chosen user are cleared.
                if (fullDetailModel.getReel_feed().getItems().size() != 0) {

                    nostories.setVisibility(View.GONE);
                } else {
                    nostories.setVisibility(View.VISIBLE);
                }
                storiesListAdapter = new StoriesListAdapter(getActivity(), onItemClick, fullDetailModel.getReel_feed().getItems());

                RVStories.setAdapter(storiesListAdapter);

                storiesListAdapter.notifyDataSetChanged();


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(@NonNull Throwable e) {
            pr_loading_bar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            pr_loading_bar.setVisibility(View.GONE);

        }
    };


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests so their callbacks never touch this fragment's views.
        // Anything added to the composite after this point is disposed immediately.
        disposables.dispose();
    }
}
