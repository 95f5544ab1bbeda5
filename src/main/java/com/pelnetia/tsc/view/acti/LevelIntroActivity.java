/*
 * Shows an introduction text loaded from the network. onCreate checks the network, shows a loading
 * dialog and starts LevelInfoTask, and showIntro closes the dialog and displays the text with
 * escaped line breaks turned into real ones.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.concurrent.Executors;

public class LevelIntroActivity extends ActionBarActivity {
    private TextView introView;
    
    private ProcessingDialog loadingDialog;
    
    int userId;
    String loginKey;
    
    Context context;
    
    private void loadIntro() {
        new LevelInfoTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }

    /**
     * Each two-character pair backslash-r and backslash-n is replaced by a real CR LF, so
     * Level1\r\nLevel2 received with literal backslashes shows on two lines. introText must not be
     * null, since replace is called on it.
     */
    final void showIntro(String introText) {
        hideLoading();
        introText = introText.replace("\\r\\n", "\r\n");
        introView.setText(introText);
    }
    
    /**
     * Creates the dialog on first use and reuses it after that.
     */
    private void showLoading() {
        if(loadingDialog==null) {
            DialogBuilder db = new DialogBuilder(context);
            db.setProcessing(true)
                .setProcessingMessage(getResources().getString(R.string.content_searching));
            loadingDialog = db.create();
        }
        
        loadingDialog.show();
    }
    
    /**
     * Does nothing if the dialog was never created.
     */
    final void hideLoading() {
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_level_intro);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
        userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
        loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
        
        context = this;
        
        introView = (TextView)findViewById(R.id.tv_intro);
        
        // Offline, only a toast is shown: no dialog opens and no load starts, so the intro is
        // never filled in during this visit.
        if(!NetworkUtil.checkNetwork(context)) {
            AppUtils.showToastById(context, R.string.err_network_unavailable);
        } else {
            showLoading();
            loadIntro();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
