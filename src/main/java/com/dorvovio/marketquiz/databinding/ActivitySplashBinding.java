/*
 * Inflates the activity_splash layout with no parent and keeps only its root view, which the
 * caller takes from getRoot() to set as the activity's content.
 */
package com.dorvovio.marketquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.dorvovio.marketquiz.R;

// The view binding of layout activity_splash.
public final class ActivitySplashBinding {
    private final View rootView;

    private ActivitySplashBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }
}
