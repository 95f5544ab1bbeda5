/*
 * Shows the about screen and opens the app, score and level intro screens from its buttons. The up
 * arrow closes it.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import com.pelnetia.tsc.R;

public class AboutActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    public void gotoAppIntro(View view) {
        Intent intent = new Intent(this, StoryActivity.class);
        // StoryActivity receives story version 1 as an extra.
        intent.putExtra("com.pelnetia.tsc.AEKI_STORY_VERSION", 1);
        startActivity(intent);
    }

    public void gotoScoreIntro(View view) {
        Intent intent = new Intent(this, ScoreIntroActivity.class);
        startActivity(intent);
    }

    public void gotoLevelIntro(View view) {
        Intent intent = new Intent(this, LevelIntroActivity.class);
        startActivity(intent);
    }
}
