// Stand-in for AgentWeb 4.x's WebChromeClient: the framework client, which also moves AgentWeb's default indicator.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
