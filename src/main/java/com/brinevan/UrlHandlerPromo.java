package com.brinevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A promotion's page, titled with the promotion's name, as UrlHandler shows a service's.
 */
public class UrlHandlerPromo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urlhandlerpromo);

		Intent i = getIntent();
		// A missing "promo" extra titles the page " null".
		getActionBar().setTitle(" " + i.getStringExtra("promo"));

		WebView webview = (WebView) findViewById(R.id.webViewPromo);
		webview.getSettings().setJavaScriptEnabled(true);
		// Links open in this same view, as in UrlHandler.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(i.getStringExtra("url"));
	}
}
