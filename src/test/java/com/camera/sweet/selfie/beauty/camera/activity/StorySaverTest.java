/*
 * Robolectric tests of InstagramActivity, the story saver, run against an InstagramStandIn server
 * whose files live in a TemporaryFolder: alice has a video and a picture, bob has nothing. The
 * setup stores the server's base URL, logs in through LoginActivity by setting session cookies and
 * firing onPageFinished by hand, then delivers the login result back to the saver. Each test then
 * waits for lists through the list helper and checks the user list, the stories, the downloads
 * tab, the no-network path and the download-to-player path. The server is stopped after every
 * test.
 */
package com.camera.sweet.selfie.beauty.camera.activity;

import static com.camera.sweet.selfie.beauty.camera.TestSupport.idleUntil;
import static com.camera.sweet.selfie.beauty.camera.TestSupport.startFromHome;
import static com.camera.sweet.selfie.beauty.camera.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.fragments.Instagram_Fragment;
import com.camera.sweet.selfie.beauty.camera.stub.InstagramStandIn;
import com.camera.sweet.selfie.beauty.camera.utils.SharePrefs;
import com.camera.sweet.selfie.beauty.camera.wpstatus.activity.VIdeoViewerActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorySaverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private InstagramStandIn server;
    private InstagramActivity saver;

    @Before
    public void startTheStandInAndLogIn() throws IOException {
        // alice gets 1.mp4 and 2.jpg and bob stays empty. The tests expect the user list in that
        // order, with two stories for alice and none for bob.
        Files.write(folder.newFolder("alice").toPath().resolve("1.mp4"), new byte[]{1, 2, 3});
        Files.write(folder.getRoot().toPath().resolve("alice/2.jpg"), new byte[]{4, 5, 6});
        folder.newFolder("bob");
        server = new InstagramStandIn(folder.getRoot(), 0);
        // The base URL is saved before the saver starts, so its first requests use it.
        SharePrefs.getInstance(ApplicationProvider.getApplicationContext()).putString(SharePrefs.API_BASE_URL, server.baseUrl());

        saver = startFromHome(R.id.home_story_saver, InstagramActivity.class);
        View login = saver.findViewById(R.id.tvLogin);
        // The login link is shown until a login result arrives.
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        Intent request = shadowOf(saver).peekNextStartedActivityForResult().intent;
        LoginActivity loginPage = startNext(saver, LoginActivity.class);
        // Both cookies are set on the login URL before the page reports it has finished. The
        // finish handler is then expected to store user id 42 and close the page.
        CookieManager.getInstance().setCookie(LoginActivity.LOGIN_URL, "ds_user_id=42");
        CookieManager.getInstance().setCookie(LoginActivity.LOGIN_URL, "sessionid=abc");
        // The WebView is the only child of the content frame.
        WebView web = (WebView) ((ViewGroup) loginPage.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, LoginActivity.LOGIN_URL);
        assertTrue(loginPage.isFinishing());
        assertEquals("42", SharePrefs.getInstance(loginPage).getString("user_id"));
        // Returning RESULT_OK with the login page's intent is what makes the saver hide the login
        // link and load users.
        shadowOf(saver).receiveResult(request, Activity.RESULT_OK, shadowOf(loginPage).getResultIntent());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waits until the adapter holds the expected count, then lets 100 ms pass so its rows are laid
     * out as children.
     */
    private RecyclerView list(int id, int count) {
        RecyclerView list = saver.findViewById(id);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void loggingInListsTheUsersAndAUserWithoutStoriesSaysSo() {
        assertEquals(View.GONE, saver.findViewById(R.id.tvLogin).getVisibility());
        // The first user, alice, has two stories.
        list(R.id.RVUserList, 2).getChildAt(0).performClick();
        list(R.id.RVStories, 2);
        list(R.id.RVUserList, 2).getChildAt(1).performClick();
        // bob has none, so the list empties and the nostories view shows.
        list(R.id.RVStories, 0);
        assertEquals(View.VISIBLE, saver.findViewById(R.id.nostories).getVisibility());
    }

    @Test
    public void theTrayLoadsAgainWhenTheStoriesViewIsMadeAgain() {
        list(R.id.RVUserList, 2);
        FragmentManager fragments = saver.getSupportFragmentManager();
        Fragment stories = fragments.getFragments().get(0);
        // Detaching and then attaching destroys and rebuilds the fragment's view, and the user
        // list must fill again with two users.
        fragments.beginTransaction().detach(stories).commitNow();
        fragments.beginTransaction().attach(stories).commitNow();
        list(R.id.RVUserList, 2);
    }

    @Test
    public void theDownloadsTabCanBeShownBeforeItsViewIsMade() {
        // Only created, not started. The pager jumps to the downloads tab before any view is
        // resumed, and that tab must still end up showing its no-data text.
        ActivityController<InstagramActivity> opened = Robolectric.buildActivity(InstagramActivity.class).create();
        ((ViewPager) opened.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        opened.start().resume().visible();
        assertEquals(View.VISIBLE, opened.get().findViewById(R.id.txtnodata).getVisibility());
    }

    @Test
    public void withoutNetworkATapOnlySaysSo() {
        RecyclerView users = list(R.id.RVUserList, 2);
        // With no active network a tap only shows the no-connection toast, and the stories list
        // never gets an adapter.
        shadowOf((ConnectivityManager) saver.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        users.getChildAt(0).performClick();
        assertEquals(saver.getString(R.string.no_net_conn), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) saver.findViewById(R.id.RVStories)).getAdapter());
    }

    @Test
    public void aDownloadedVideoIsListedShownAndPlayed() {
        list(R.id.RVUserList, 2).getChildAt(0).performClick();
        // Downloads alice's first story, the 3-byte 1.mp4, into
        // Instagram_Fragment.RootDirectoryInstaShow.
        list(R.id.RVStories, 2).getChildAt(0).findViewById(R.id.btn_download).performClick();
        File video = new File(Instagram_Fragment.RootDirectoryInstaShow, "1.mp4");
        // The copy runs asynchronously, so the test waits for the downloaded toast before checking
        // the file size.
        idleUntil(() -> saver.getString(R.string.downloaded).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(video.length() == 3);

        ((ViewPager) saver.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The downloads tab lists that one file. Tapping it opens ImageViewActivity, which shows a
        // play icon for a video.
        list(R.id.rvdownload, 1).getChildAt(0).performClick();
        ImageViewActivity viewer = startNext(saver, ImageViewActivity.class);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_play).getVisibility());
        viewer.findViewById(R.id.iv_image).performClick();
        // Tapping the image hands the file's path to the video player in the "video" extra.
        VIdeoViewerActivity player = startNext(viewer, VIdeoViewerActivity.class);
        assertEquals(video.getPath(), player.getIntent().getStringExtra("video"));
    }
}
