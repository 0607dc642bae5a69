/*
 * Shows the FAQ web page in a WebView with JavaScript enabled, under a toolbar whose title is
 * hidden and a back label whose text can come from the intent. Links open inside the same view,
 * and the back key steps back through the web history before closing the screen.
 */
package com.pelnotra.dog.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;

import com.pelnotra.dog.R;

import com.pelnotra.dog.ui.activity.BaseActivity;

public class FaqActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.back_button)
    TextView backButton;
    @Bind(R.id.faq_web_view)
    WebView faqWebView;

    @Override
    protected View getLayoutRes() {
        return inflater.inflate(R.layout.activity_faq, null);
    }

    @Override
    protected void initialization() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadBackTitle();

        faqWebView.setWebViewClient(new LinkWebViewClient());
        faqWebView.getSettings().setJavaScriptEnabled(true);
        // The request goes through the LinkWebViewClient set above, so links followed from this
        // page stay in the view.
        faqWebView.loadUrl("https://help.example/app-faqs");
    }

    /**
     * Loads every requested URL in the same WebView and returns true to mark the request as
     * handled, so links are not passed to another app.
     */
    private static class LinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    private void loadBackTitle() {
        // Without the "back_title" extra the label keeps its layout text.
        if (getIntent().hasExtra("back_title" )) {
            String backTitle = getIntent().getStringExtra("back_title");
            backButton.setText(backTitle);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one page of web history; the activity closes only when there is
        // none left.
        if (faqWebView.canGoBack()) {
            faqWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
