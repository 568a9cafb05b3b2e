/*
 * Drives ReferrerStateListener with a fake InstallReferrerClient and reads the outcome from Tools'
 * static referrer URL. That URL is static and the app starts before each test, so setUp records
 * what the start left and then clears it, and tearDown clears it again. The cases are: start
 * without a Play Store, an OK answer turned into a query string, a RemoteException turned into
 * "-", and other codes or a disconnect that leave the URL alone.
 */
package com.milavia.quimera.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.test.core.app.ApplicationProvider;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.camera.sweet.selfie.beauty.camera.application.BeautyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    /**
     * The URL as it stood when setUp ran, that is, what the app start produced; only the app-start
     * test checks it.
     */
    private String leftByAppStart;

    /** Stands in for the Play Store's client: hands out details, or throws when they are null. */
    private static class FakeClient extends InstallReferrerClient {
        ReferrerDetails details;
        /**
         * Counts endConnection calls, so each test can require exactly one.
         */
        int ended;

        @Override
        public boolean isReady() {
            return true;
        }

        /**
         * Never calls the listener back; the tests call onInstallReferrerSetupFinished themselves.
         */
        @Override
        public void startConnection(InstallReferrerStateListener listener) {
        }

        @Override
        public void endConnection() {
            ended++;
        }

        @Override
        public ReferrerDetails getInstallReferrer() throws RemoteException {
            if (details == null) {
                throw new RemoteException("gone");
            }
            return details;
        }
    }

    @Before
    public void setUp() {
        // Robolectric started the app (BeautyApp.onCreate) before this runs.
        leftByAppStart = Tools.getReferrerUrl();
        Tools.setReferrerUrl(null);
    }

    @After
    public void tearDown() {
        // The next test's app start must begin from null too.
        Tools.setReferrerUrl(null);
    }

    /** The real app start, with the referrer client's verbose log switched on first. */
    public static class VerboseApp extends BeautyApp {
        @Override
        public void onCreate() {
            // This must come before super.onCreate, because the client writes its lines during app
            // start only if the tag is loggable at that moment.
            ShadowLog.setLoggable("InstallReferrerClient", Log.VERBOSE);
            super.onCreate();
        }
    }

    @Test
    @Config(application = VerboseApp.class)
    public void appStartWithoutPlayStoreLeavesUrlNull() {
        // Confirms that the runner's application is the one BeautyApp.getApp returns, so the app
        // start checked below really ran.
        assertSame(ApplicationProvider.getApplicationContext(), BeautyApp.getApp());
        boolean unsupported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InstallReferrerClient")) {
            // The |= keeps the flag set once any logged line matches.
            unsupported |= item.msg.equals("Install Referrer service unavailable on device.");
        }
        assertTrue("client answered FEATURE_NOT_SUPPORTED at app start", unsupported);
        assertNull(leftByAppStart);
    }

    @Test
    public void okBuildsQueryAndEndsConnection() {
        Bundle b = new Bundle();
        // These are the keys ReferrerDetails reads from its Bundle.
        b.putString("install_referrer", "utm_source=ads&gclid=G1");
        b.putLong("referrer_click_timestamp_seconds", 11);
        b.putLong("referrer_click_timestamp_server_seconds", 12);
        b.putLong("install_begin_timestamp_seconds", 21);
        b.putLong("install_begin_timestamp_server_seconds", 22);
        b.putString("install_version", "1.4");
        FakeClient client = new FakeClient();
        client.details = new ReferrerDetails(b);
        new ReferrerStateListener(client).onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        // The install_referrer string follows "?" unchanged. Each other field is then appended as
        // &camelCaseName=value: click, click-server, begin, begin-server and version.
        assertEquals("?utm_source=ads&gclid=G1&referrerClickTimestampSeconds=11"
                + "&referrerClickTimestampServerSeconds=12&installBeginTimestampSeconds=21"
                + "&installBeginTimestampServerSeconds=22&installVersion=1.4", Tools.getReferrerUrl());
        assertEquals(1, client.ended);
    }

    @Test
    public void remoteExceptionGivesDashAndEndsConnection() {
        FakeClient client = new FakeClient();
        // details stays null, so the fake throws RemoteException.
        new ReferrerStateListener(client).onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        assertEquals("-", Tools.getReferrerUrl());
        // The connection is ended even though getting the details failed.
        assertEquals(1, client.ended);
    }

    @Test
    public void otherCodeEndsConnectionAndLeavesTheUrlAsDoesDisconnect() {
        // Setting a non-null value first shows that neither call below overwrites it.
        Tools.setReferrerUrl("?kept");
        FakeClient client = new FakeClient();
        ReferrerStateListener listener = new ReferrerStateListener(client);
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
        listener.onInstallReferrerServiceDisconnected();
        assertEquals("?kept", Tools.getReferrerUrl());
        // Between them, the two calls end the connection exactly once.
        assertEquals(1, client.ended);
    }
}
