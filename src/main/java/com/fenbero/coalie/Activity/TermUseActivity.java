/*
 * Shows a single web page inside the history layout. The page is chosen by the "text" intent
 * extra: "Privacy" and "Term" pick fixed links from Constant, and "URL" takes the "url" extra.
 * Fixed links are wrapped in the Google Docs viewer. A "URL" address loads directly only when its
 * scheme is http or https. A progress spinner covers the load until the page finishes, and the
 * header buttons share one click handler that passes rating, promotion and share actions to
 * Constant helpers.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;

public class TermUseActivity extends Activity implements View.OnClickListener{

    RecyclerView recycleView;
    TextView txtPromotion, txtEasyShare, txtSocialShare;
    ImageView txtBack;
    TextView rating;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout webViewLayout;
    String  URL;
    String userId;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The history layout is reused, and setListener then switches it from its list to its web
        // panel.
        setContentView(R.layout.activity_history);
        // setContent must run first, because setListener attaches listeners to the views it looks
        // up and reads them.
        setContent();
        setListener();
    }

    private void setContent(){
        recycleView= (RecyclerView)findViewById(R.id.recycleView);
        txtPromotion = (TextView) findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView) findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView) findViewById(R.id.txtSocialShare);
        txtBack = (ImageView)findViewById(R.id.txtBack);
        rating= (TextView)findViewById(R.id.rating);
        webView = (WebView)findViewById(R.id.webView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        webViewLayout = (LinearLayout)findViewById(R.id.webViewLayout);
    }

    private void setListener(){
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        webViewLayout.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        try {
            text=getIntent().getStringExtra("text");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The extra is matched ignoring case, so "privacy" or "TERM" also match; any other value
        // leaves URL unset.
        if (text.equalsIgnoreCase("Privacy")){
            URL=Constant.PrivacyLink;
        }else if (text.equalsIgnoreCase("Term")){
            URL=Constant.TermofUseLink;
        }else if (text.equalsIgnoreCase("URL")){
            URL=getIntent().getStringExtra("url");
        }
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        // This runs before user_id is read, so the shared preferenceManager is loaded with the
        // stored user first.
        Constant.preferenceManager.getUserData(this);
        try {
            userId=Constant.preferenceManager.user_id;
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // If the shared dashboard response or its data is absent, the exception is caught and
            // the label keeps its layout text.
            rating.setText("Rating\n" +Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // JavaScript and plugins are switched on for every page this view loads, including the
        // Docs viewer.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        progressBar.setVisibility(View.VISIBLE);
        // The spinner shown just above is hidden only by onPageFinished, and onPageStarted does
        // nothing.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {}

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // Plain web URLs load directly; documents are shown through the Google Docs viewer
        if (text.equalsIgnoreCase("URL")){
            URL=getIntent().getStringExtra("url");
            if (isWebUrl(URL)) {
                webView.loadUrl(URL);
            } else {
                // A non-web address is never loaded, so onPageFinished would never fire; the
                // spinner is hidden here instead so it does not spin forever.
                progressBar.setVisibility(View.GONE);
            }
        }else {
            webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + URL);
        }

    }

    @Override
    public void onClick(View v) {
        // Every header view uses this one listener, which is dispatched by view id.
        switch (v.getId()){
            case R.id.rating:
                Constant.getRating(this);
                break;
            case R.id.txtBack:
                finish();
                break;
            case R.id.txtPromotion:
                Constant.getPromotion(this);
                break;
            case R.id.txtEasyShare:
                Constant.sedn_SMS_ApkLink(this);
                break;
            case R.id.txtSocialShare:
                Constant.shareSocial(this);
                break;
            default:
                break;
        }
    }
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load each clicked link itself rather than handing
            // it to another app.
            return(false);
        }
    }
}
