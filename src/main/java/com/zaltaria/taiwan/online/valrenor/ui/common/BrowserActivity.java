/*
 * Shows one web page in a WebView. The URL and optional title come from intent extras built by
 * getIntentByUrl. The progress bar follows the load percentage. The screen title is either the
 * given title or the page's own title. mailto links become an email intent, and every other link
 * loads in the same WebView. A load error shows a dialog that closes the screen. onStart reports a
 * page name to Firebase Analytics.
 */
package com.zaltaria.taiwan.online.valrenor.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zaltaria.taiwan.online.valrenor.MyApplication;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.ui.BaseActivity;
import com.zaltaria.taiwan.online.valrenor.utils.DebugLog;
import com.zaltaria.taiwan.online.valrenor.utils.DialogAgent;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;

public class BrowserActivity extends BaseActivity {

    public static final String BUNDLE_BROWSER_URL = "BrowserUrl";
    private static final String TAG = "UiBrowser";
    private static final String BUNDLE_PAGE_TITLE_NAME = "page_title_name";
    /**
     * Null if the starting intent had no extras, because getBundle then returns without assigning
     * anything.
     */
    private String mUrl;
    private NetworkInfo mNetworkInfo;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mPageTitleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mPageTitleName);
        // Loading only starts after the bundle fields and mWebView are set, since updateWebView
        // reads both.
        updateWebView();
    }

    @Override
    public void getBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        mUrl = bundle.getString(BUNDLE_BROWSER_URL);
        DebugLog.debugLog(TAG, "mUrl:" + mUrl);
        Log.e("murl", mUrl);
        // Null when the intent was built without this extra. An empty string from the two-argument
        // getIntentByUrl counts as a given title.
        mPageTitleName = bundle.getString(BUNDLE_PAGE_TITLE_NAME);
    }

    @Override
    public void findViews() {
        mProgressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.webview);
    }

    @Override
    public void setListener() {
        // JavaScript, DOM storage and a database are enabled, and wide viewport with overview mode
        // fits the page to the screen width. Pinch zoom works, but the on-screen zoom buttons are
        // hidden.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        // Remote WebView debugging is on only when the app is built debuggable. The setting is
        // static, so it applies to every WebView in the process.
        mWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is shown directly as the bar's value.
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Leaves indeterminate mode so the bar shows the percentage that onProgressChanged
                // sets.
                stopProgressIndeterminate();
                showProgress();
                // The title is refreshed at start and again at finish, because the WebView's page
                // title is often not known yet when loading starts.
                setPageTitile();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
                setPageTitile();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported load error opens the error dialog, whose button finishes the
                // activity.
                updateMenuView();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the load when the certificate has an
                // error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("mailto:")) {
                        if (BrowserActivity.this != null) {
                            MailTo mt = MailTo.parse(url);
                            Intent emailIntent = getEmailIntent(BrowserActivity.this,
                                    mt.getTo(), mt.getSubject(), mt.getBody(),
                                    mt.getCc());
                            BrowserActivity.this.startActivity(emailIntent);
                            view.reload();
                            return true;
                        }
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            public Intent getEmailIntent(Context context, String address,
                                         String subject, String body, String cc) {
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", address, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                if (cc != null)
                    intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
                return intent;
            }
        });

    }

    private void setPageTitile() {
        // A non-null passed title always wins over the page title. So the two-argument
        // getIntentByUrl, which passes "", shows an empty title, while a null title from
        // BikeActivity shows the page's own title.
        if (mPageTitleName != null)
            setTitle(mPageTitleName);
        else
            setTitleName(mWebView.getTitle());
    }

    protected void setTitleName(String titleName) {
        // Keeps the current title when the WebView has no page title yet.
        if (titleName == null) {
            return;
        }
        setTitle(titleName);
    }

    public static Intent getIntentByUrl(Context context, String url) {
        return getIntentByUrl(context, url, "");
    }

    /**
     * Both overloads always target BrowserActivity.class, even when called through a subclass such
     * as BikeActivity.
     */
    public static Intent getIntentByUrl(Context context, String url, String titleName) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(BUNDLE_BROWSER_URL, url);
        intent.putExtra(BUNDLE_PAGE_TITLE_NAME, titleName);
        return intent;
    }

    private void updateWebView() {
        // With no active network, or one that is not available, nothing loads and no error dialog
        // appears; the page stays blank.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            mWebView.loadUrl(mUrl);
        }
    }

    private void updateMenuView() {
        DialogAgent.getWebBrowserError(this, getString(R.string.network_error_try_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    protected void startProgressIndeterminate() {
        mProgressBar.setIndeterminate(true);
    }

    protected void stopProgressIndeterminate() {
        mProgressBar.setIndeterminate(false);
    }

    @Override
    public void onStart() {
        // GA
        if (UtilityApi.checkStringNotEmpty(mPageTitleName) && mPageTitleName.equals(getString(R.string.about))) {
            ((MyApplication) getApplication()).sendFirebaseAnalytics(getString(R.string.ga_page_about));
        } else if (UtilityApi.checkStringNotEmpty(mPageTitleName)) {
            ((MyApplication) getApplication()).sendFirebaseAnalytics(mPageTitleName);
        }

        super.onStart();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_browser;
    }
}
