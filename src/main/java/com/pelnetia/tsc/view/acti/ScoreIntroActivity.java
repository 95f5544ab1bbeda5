/*
 * Static text on how scores are earned, with a button that opens LevelIntroActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import com.pelnetia.tsc.R;

public class ScoreIntroActivity extends ActionBarActivity {
    Activity activity;

    /**
     * Looked up in onCreate before the init thread starts.
     */
    View levelIntroButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_score_intro);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        levelIntroButton = findViewById(R.id.tv_btn_level_intro);

        // ScoreIntroInitRunnable runs on a new plain thread, not on the UI thread, and is handed
        // this activity.
        new Thread(new ScoreIntroInitRunnable(this)).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen; super still handles the item, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
