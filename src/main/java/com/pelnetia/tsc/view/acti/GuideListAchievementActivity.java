/*
 * Shows a paged list of achievements for one guide, whose id must come in the launching intent,
 * with a left sliding panel holding a guide-name field, a date and a search button. onCreate
 * builds the list with a footer button, sets up the panel and the date picker, then starts
 * BindListenersRunnable and the first fetch. Each fetch checks the network, disables the footer,
 * can show a shared loading dialog, and then runs AchievementListTask. showResults appends a page,
 * or marks the end when the page is empty, and closes the dialog; refresh clears the adapter and
 * resets page to 0 before fetching again.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DatePickerHelper;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;

public class GuideListAchievementActivity extends ActionBarActivity {
    ListView listView;
    Button footerButton;
    AchievementAdapter adapter;
    /**
     * Paging position; onCreate and refresh set it to 0 before a fresh fetch.
     */
    int page;
    GuideListAchievementActivity activity;

    com.pelnetia.tsc.util.BitmapCache dbHelper;
    
    EditText guideNameEdit;
    TextView selectedDateView;
    SlidingMenu slidingMenu;
    DatePickerHelper datePicker;
    TextView searchButton;
    
    private ProcessingDialog loadingDialog;
    
    int guideId;
    
    int userId;
    String loginKey;
    
    /**
     * Runs BindListenersRunnable on a new plain thread, off the UI thread; onCreate starts it just
     * before the first fetch, and nothing here orders the two.
     */
    private void loadData() {
        new Thread(new BindListenersRunnable(this)).start();
    }

    /**
     * An empty page means the end was reached: the footer becomes a disabled no-more button and
     * the adapter is left alone. Otherwise the items are added after earlier pages rather than
     * replacing them, the item click listener is set again and the footer is re-enabled. The
     * loading dialog closes in both cases.
     */
    final void showResults(ArrayList data) {
        if(data.size()==0) {
            setNoMoreButton();
        } else {
            adapter.addItems(data);
            adapter.notifyDataSetChanged();
            
            listView.setOnItemClickListener(new AchievementItemClickListener(this));
            
            setMoreButton();
        }
        
        hideLoading();
    }
    
    /**
     * The network check comes first, so with no connection the footer keeps its previous text and
     * state and no dialog appears. The footer is disabled before the task starts so it can't be
     * pressed again while a request is running.
     */
    final void fetchAchievements(boolean showLoading) {
	    if(!NetworkUtil.checkNetwork(activity)) {
	        AppUtils.showToastById(activity, R.string.err_network_unavailable);
	        return;
	    }
	    
	    setSearchingButton();
	    
	    if(showLoading) {
	        showLoading();
	    }
	    
	    new AchievementListTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
    }
    
    /**
     * Starts over: items are cleared and the list redrawn, then page is set to 0, and the fetch
     * always shows the loading dialog. With no network nothing is cleared, so the current results
     * stay on screen.
     */
    final void refresh() {
        if(!NetworkUtil.checkNetwork(activity)) {
            AppUtils.showToastById(activity, R.string.err_network_unavailable);
            return;
        }
        
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        
        page = 0;
        fetchAchievements(true);
    }
    
    /**
     * Builds the dialog on first use and reuses the same instance on every later fetch.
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
     * Does nothing if the dialog was never built, for example when every fetch so far ran with
     * showLoading false.
     */
    final void hideLoading() {
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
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
        
        // The guide id is required: a missing extra reads as 0 and stops the activity with an
        // IllegalArgumentException naming this class and the expected key.
        Intent intent = getIntent();
        guideId = intent.getIntExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", 0);
        if(guideId==0) {
            throw new IllegalArgumentException(getClass().getName()+"的输入参数必须包括："+"com.pelnetia.tsc.AEKI_GUIDE_ID"+"！");
        }
        
        // Login data come from the app's private preferences file; missing keys fall back to the
        // getters' defaults.
        SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
        userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
        loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
        
        activity = this;
        dbHelper = new com.pelnetia.tsc.util.BitmapCache(this);
	    
	    listView = (ListView)findViewById(R.id.lv_list);
	    
	    // The footer is inflated without a parent and added before setAdapter, the order that
	    // older ListView versions require for footer views.
	    footerButton = (Button)LayoutInflater.from(activity).inflate(R.layout.infl_btn_get_more, null);
	    listView.addFooterView(footerButton);
	    adapter = new AchievementAdapter(this, this, new ArrayList<>());
        listView.setAdapter(adapter);
        
        page = 0;
        
        slidingMenu = new SlidingMenu(this);
	    slidingMenu.setMode(SlidingMenu.LEFT);
	    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	    
	    slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	    slidingMenu.setFadeDegree(0.35f);
	    slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	    slidingMenu.setMenu(R.layout.sm_search_guide_achievement);
	    // Posted to the menu's message queue, so SlidingMenuOffsetRunnable2 runs on the UI thread
	    // after onCreate returns rather than right now.
	    slidingMenu.post(new SlidingMenuOffsetRunnable2(this));
	    
	    // These lookups go through slidingMenu because the views live in the
	    // sm_search_guide_achievement layout set as its menu just above, not in the activity
	    // content.
	    selectedDateView = (TextView)slidingMenu.findViewById(R.id.tv_selected_date);
	    guideNameEdit = (EditText)slidingMenu.findViewById(R.id.et_guide_name);
	    searchButton = (TextView)slidingMenu.findViewById(R.id.tv_btn_search);

	    // The date picker starts on today's date; Calendar.MONTH is zero-based, so March is passed
	    // as 2.
	    GregorianCalendar cal = new GregorianCalendar();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        datePicker = new DatePickerHelper(activity, new DateSetListener2(this), year, month, day, true);
	    
	    loadData();
	    fetchAchievements(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.settings_search, menu);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id) {
    		case android.R.id.home: {
    			finish();
    			break;
    		}
    		case R.id.item_show_search_panel: {
    		    slidingMenu.toggle();
    		    break;
    		}
		}
		// Both handled items still go on to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
}
