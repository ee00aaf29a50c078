/*
 * Shows a splash layout for two seconds, then starts MainActivity and finishes itself so back from
 * the main screen does not return here. The delayed start is posted on a main-thread Handler, and
 * onDestroy clears that Handler's queue so a splash closed early never launches the main screen.
 */
package com.dorvovio.marketquiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvovio.marketquiz.databinding.ActivitySplashBinding;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"CustomSplashScreen"})
public final class SplashActivity extends AppCompatActivity {
    private ActivitySplashBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final void openMainScreen(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.binding = ActivitySplashBinding.inflate(getLayoutInflater());
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(this.binding.getRoot());
        // The delay is 2000 milliseconds.
        this.handler.postDelayed(() -> openMainScreen(this), 2000L);
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
