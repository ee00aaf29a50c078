/*
 * Inflates the activity_main layout once and keeps its root plus the progress bar and web view
 * found in it, so a caller sets getRoot() as content and reaches both views through the final
 * fields.
 */
package com.dorvovio.marketquiz.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvovio.marketquiz.R;

// The view binding of layout activity_main.
public final class ActivityMainBinding {
    public final ConstraintLayout main;
    public final ProgressBar progressBar;
    public final WebView webView;

    private ActivityMainBinding(ConstraintLayout main) {
        this.main = main;
        this.progressBar = main.findViewById(R.id.progressBar);
        this.webView = main.findViewById(R.id.webView);
    }

    public ConstraintLayout getRoot() {
        return main;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The root is cast to ConstraintLayout, so the layout's top element must be one; a null
        // parent with attachToRoot false returns it detached.
        return new ActivityMainBinding((ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
