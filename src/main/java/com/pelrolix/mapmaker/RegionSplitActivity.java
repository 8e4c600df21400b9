/*
 * Hosts a local web page for the region given in the "region" extra and reacts to the result it
 * produces. onCreate loads rs.html with file access enabled and exposes this activity to the page
 * as "Android", so the page can call jsGetRegion. It wires the reset, draw and done buttons to one
 * listener class, told apart by codes 0 to 2. handleRegionData parses a result and, once it holds
 * at least two features, enables done and switches draw to a cancel action with code 3. Every
 * finish first asks for an interstitial ad.
 */
package com.pelrolix.mapmaker;

import app.ads.JsCallBuilder;

import common.AdWebChromeClient;
import app.mapmaker.edit.AdWebViewClient;
import app.mapmaker.edit.BaseActivity;
import app.mapmaker.edit.SplitClickListener;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.dialog.Dialogs;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionSplitActivity extends BaseActivity {

    public JsCallBuilder mapper;
    public WebView webView;
    /**
     * Holds the last string parsed by handleRegionData; it stays null until the first call.
     */
    public JSONObject regionJson;
    public String region;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_split);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        region = getIntent().getStringExtra("region");

        webView = findViewById(R.id.webview);
        mapper = new JsCallBuilder(this, webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setAllowContentAccess(true);
        // Only methods marked @JavascriptInterface are reachable from the page through the
        // "Android" object.
        webView.addJavascriptInterface(this, "Android");
        webView.setWebViewClient(new AdWebViewClient(1, this));
        webView.setWebChromeClient(new AdWebChromeClient(this, 1));
        // The page is loaded last, because an added JavaScript interface only takes effect on the
        // next page load.
        webView.loadUrl("file:///android_asset/web/rs.html");

        MaterialButton btnReset = findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new SplitClickListener(this, 0));

        MaterialButton btnDraw = findViewById(R.id.btn_draw);
        btnDraw.setOnClickListener(new SplitClickListener(this, 1));

        MaterialButton btnDone = findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new SplitClickListener(this, 2));

        Dialogs.showTip(this, "split_region", getString(R.string.guide), getString(R.string.split_region));

        adManager.bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
        adManager.interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
        ViewGroup adLayout = findViewById(R.id.ad_container);
        adManager.loadBanner(adLayout, 1);
        // The interstitial is loaded up front so that finish can show it.
        adManager.loadInterstitial();
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public String jsGetRegion() {
        return region;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The caller treats the Up button as a cancel.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Throws JSONException unless the string is an object with a features array. regionJson is
     * replaced before the count check, so even a result with fewer than two features is stored.
     */
    public final void handleRegionData(String jsonStr) throws JSONException {
        regionJson = new JSONObject(jsonStr);
        JSONArray features = regionJson.getJSONArray("features");
        // With zero or one feature the buttons stay unchanged and only the guide message is shown,
        // anchored to the content view.
        if (features.length() < 2) {
            String message = getString(R.string.guide);
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
            snackbar.show();
        } else {
            MaterialButton btnDone = findViewById(R.id.btn_done);
            btnDone.setEnabled(true);

            MaterialButton btnDraw = findViewById(R.id.btn_draw);
            btnDraw.setText(R.string.cancel);
            // The draw button's listener is replaced, so its later clicks run action 3 instead of
            // 1.
            btnDraw.setOnClickListener(new SplitClickListener(this, 3));
        }
    }

    @Override
    public final void finish() {
        // This applies to every way out, including the Up button, so the interstitial is requested
        // before the activity closes.
        adManager.showInterstitial();
        super.finish();
    }

}
