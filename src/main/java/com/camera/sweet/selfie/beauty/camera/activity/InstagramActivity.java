package com.camera.sweet.selfie.beauty.camera.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.fragments.Download_Insta_Fragment;
import com.camera.sweet.selfie.beauty.camera.fragments.Instagram_Fragment;

/**
 * The story saver: the stories tab and the downloads tab. The pager tells each fragment through
 * setUserVisibleHint when it is shown, which the downloads tab uses to reload.
 */
public class InstagramActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_saver);
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Instagram_Fragment() : new Download_Insta_Fragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.stories : R.string.downloads);
            }
        });
    }
}
