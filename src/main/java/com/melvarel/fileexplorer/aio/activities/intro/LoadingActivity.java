/*
 * Posts a one-shot launch of DocumentsActivity on the main thread, SPLASH_TIME (1000 ms) after
 * onCreate.
 */
package com.melvarel.fileexplorer.aio.activities.intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;

/**
 * The splash: shows the app's name while the base activity sets up ads, then opens the main
 * screen.
 */
public class LoadingActivity extends ActionBarActivity {
    private static final long SPLASH_TIME = 1000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Skips the launch when the activity is already finishing, for example after Back
            // during the delay.
            if (!isFinishing()) {
                startActivity(new Intent(this, DocumentsActivity.class));
                // Finished so that Back from the main screen does not return here.
                finish();
            }
        }, SPLASH_TIME);
    }
}
