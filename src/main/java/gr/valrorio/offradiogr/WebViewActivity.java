/*
 * Shows a fixed web page in a WebView with JavaScript on, keeping navigation inside the view and
 * showing a small cancelable progress dialog while pages load. The WebViewClient callbacks drive
 * the dialog: page start shows it, and page finish or a load error dismisses it. The toolbar home
 * button ends the screen with RESULT_OK, an empty intent and a slide transition.
 */
package gr.valrorio.offradiogr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressDialog pDialog;

    private String currentURL;

    public void init(String url){
        this.currentURL = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Created before any load starts, so the client callbacks and closeactivity find the
        // dialog already set; cancelable lets the user dismiss it with back.
        pDialog =new ProgressDialog(this,R.style.MyTheme);
        pDialog.setCancelable(true);
        pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Overwrites whatever init stored earlier, so onCreate always loads this address.
        currentURL="http://www.station-player.example/stream/live3.html";

        if(currentURL!=null) {
            WebView view = this.findViewById(R.id.webView);
            view.getSettings().setJavaScriptEnabled(true);
            view.setWebViewClient(new MyWebViewClient());
            view.loadUrl(currentURL);

        }
        this.setTitle("Radio's AirPlay");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeactivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void closeactivity() {
        // the spinner of a page that still loads closes with the screen
        pDialog.dismiss();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads each followed link in this same WebView and returns true to mark the load as
            // handled, so links never leave for an external browser.
            view.loadUrl(url);

            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            pDialog.dismiss();
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pDialog.show();
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            pDialog.dismiss();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
