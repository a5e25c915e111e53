package com.melvarel.fileexplorer.aio.activities.intro;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;

/**
 * The splash: shows the app's name while the base activity sets up ads, then opens the main
 * screen.
 */
public class LoadingActivity extends ActionBarActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
    }
}
