package com.camera.sweet.selfie.beauty.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.camera.sweet.selfie.beauty.camera.utils.SharePrefs;

/**
 * Instagram's login page in a WebView. Once a page finishes with a session cookie, the user id
 * (ds_user_id) and session id are stored and the activity returns RESULT_OK with the cookies in
 * extra "key".
 */
public class LoginActivity extends AppCompatActivity {
    public static final String LOGIN_URL = "https://www.instagram.com/accounts/login/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String cookies = CookieManager.getInstance().getCookie(url);
                if (cookies != null && cookies.contains("sessionid")) {
                    onLoggedIn(cookies);
                }
            }
        });
        webView.loadUrl(LOGIN_URL);
    }

    private void onLoggedIn(String cookies) {
        SharePrefs prefs = SharePrefs.getInstance(this);
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("ds_user_id")) {
                prefs.putString("user_id", pair[1]);
            } else if (pair.length == 2 && pair[0].equals("sessionid")) {
                prefs.putString("session_id", pair[1]);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("key", cookies));
        finish();
    }
}
