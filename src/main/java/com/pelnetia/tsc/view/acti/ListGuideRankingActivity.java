/*
 * Shows a paged ranking list of guides. onCreate builds the list with a non-selectable footer
 * button, starts RankingSetupTask and then fetches the first page with a loading dialog.
 * fetchRanking checks the network, disables the footer and runs RankingListTask. showResults
 * appends a page or marks the end, and it always closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ListGuideRankingActivity extends ActionBarActivity {
    ListView listView;
    Button footerButton;
    
    RankingListAdapter adapter;
    /**
     * Paging position; onCreate sets it to 0 before the first fetch.
     */
    int page;
    
    private ProcessingDialog loadingDialog;
    
    com.pelnetia.tsc.util.BitmapCache dbHelper;
    
    Activity activity;
    
    int userId;
    String loginKey;
    
    /**
     * RankingSetupTask runs alongside the fetch that onCreate starts right after it, and nothing
     * here orders the two.
     */
    private void loadData() {
        RankingSetupTask task = new RankingSetupTask(this);
        task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }
    
    /**
     * Offline, this returns before touching the footer or the dialog. Otherwise the footer is
     * disabled so it can't start another request while this one runs.
     */
    final void fetchRanking(boolean showLoading) {
        if(!NetworkUtil.checkNetwork(activity)) {
            AppUtils.showToastById(activity, R.string.err_network_unavailable);
            return;
        }
        
        setSearchingButton();
        
        if(showLoading) {
            showLoading();
        }
        new RankingListTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
    }
    
    /**
     * Built once and reused by every later fetch.
     */
    private void showLoading() {
        if(loadingDialog==null) {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setProcessing(true)
                .setProcessingMessage(getResources().getString(R.string.content_searching));
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }
    
    /**
     * Does nothing while the dialog has never been built.
     */
    final void hideLoading() {
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }
    
    /**
     * An empty page turns the footer into a disabled no-more button and leaves the adapter alone;
     * a non-empty page is added after the earlier ones and re-enables the footer. The dialog
     * closes either way.
     */
    final void showResults(ArrayList data) {
        if(data.size()==0) {
            setNoMoreButton();
        } else {
            adapter.addItems(data);
            adapter.notifyDataSetChanged();
            
            listView.setOnItemClickListener(new GuideRankingItemClickListener(this));
            
            setMoreButton();
        }
        
        hideLoading();
    }
    
    private void setSearchingButton() {
        footerButton.setText(getResources().getString(R.string.btn_searching));
        footerButton.setEnabled(false);
    }
    
    private void setMoreButton() {
        footerButton.setText(getResources().getString(R.string.btn_get_more));
        footerButton.setEnabled(true);
    }
    
    private void setNoMoreButton() {
        footerButton.setText(getResources().getString(R.string.btn_no_more));
        footerButton.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_listview_common);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
        userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
        loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
        
        activity = this;
        dbHelper = new com.pelnetia.tsc.util.BitmapCache(this);
        
        listView = (ListView)findViewById(R.id.lv_list);
        
        // The footer is added before setAdapter, as older ListView versions require, and with
        // isSelectable false so its row is not selectable as a list item.
        footerButton = (Button)LayoutInflater.from(activity).inflate(R.layout.infl_btn_get_more, null);
        listView.addFooterView(footerButton, null, false);
        adapter = new RankingListAdapter(this, activity, new ArrayList<>());
        listView.setAdapter(adapter);
        
        page = 0;
        
        loadData();
        fetchRanking(true);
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
