/*
 * Home screen for a guide: it reads login data, watches unread-message changes, loads the unread
 * count and a guide list in background tasks, and draws up to four round guide pictures in a row.
 * Drawing needs both the loaded list and measured widths, which arrive in no fixed order.
 * showStars returns early while itemWidth is 0, and onWindowFocusChanged draws after measuring if
 * loaded is already true. onResume shows a help view once, by recording a flag in preferences. The
 * public goto methods open other screens from layout click handlers.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.MyRoundImageView;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class GuideMainActivity extends ActionBarActivity {
    public static final String TAG = GuideMainActivity.class.getSimpleName();
    
    private SharedPreferences prefs;

    Activity activity;
    
    ImageView helpImage;
    
    TextView unreadMsgNumView;
    private ContentObserver unreadObserver;
    
    boolean loaded;
    /**
     * Raw list whose items showStars casts to UserInfo; onCreate creates it empty before
     * loadGuides runs.
     */
    ArrayList guideList;
    private LinearLayout sellStarLayout;
    /**
     * Zero until the first focused window change, so it also marks whether measuring has happened.
     */
    private int screenWidth = 0;
    private int layoutWidth = 0;
    /**
     * Full-size picture width, a quarter of the screen width; 0 means not measured yet and keeps
     * showStars from drawing.
     */
    int itemWidth = 0;
    
    int userId;
    String loginKey;
    
    final void loadUnreadCount() {
        UnreadCountTask2 task =  new UnreadCountTask2(this);
        task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }
    
    /**
     * Unlike loadUnreadCount, this checks the network first and only shows a toast instead of
     * starting the task when offline.
     */
    private void loadGuides() {
        if(!NetworkUtil.checkNetwork(activity)) {
            AppUtils.showToastById(activity, R.string.err_network_unavailable);
            return;
        }
        new GuideMainInfoTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
    }
    
    /**
     * Each picture's width is first capped at layoutWidth divided by the list size, then at most
     * four pictures are drawn. Example: a screenWidth of 1080 gives an itemWidth of 270; with
     * layoutWidth 900 and 5 guides, 900 / 5 = 180 is smaller, so four pictures of 180 px are
     * drawn. Views are added without clearing the layout, so every call adds another set.
     */
    final void showStars() {
        int size = guideList.size();
        if(size==0 || itemWidth==0) {
            return;
        }
        
        // shrink the pictures so that all of them fit into the layout
        int itemWidth2 = itemWidth;
        if(size > 0 && itemWidth2 > layoutWidth / size) {
            itemWidth2 = layoutWidth / size;
        }
        int max = 4;
        int width = itemWidth2;
        UserInfo info;
        for(int i = 0;i < max && i < size;i++) {
            MyRoundImageView view = (MyRoundImageView)activity.getLayoutInflater().inflate(R.layout.infl_iv_buy_star_pic, null);
            sellStarLayout.addView(view);
            
            view.setSize(width, width);
            
            info = (UserInfo)guideList.get(i);
            // A guide with no picUrl keeps the inflated layout's default image, but each picture
            // still gets a click listener bound to its own UserInfo.
            if(!TextUtils.isEmpty(info.picUrl)) {
                BitmapUtils.setImage(view, null, 2, info.picUrl, activity, null, null, null);
            }
            view.setOnClickListener(new GuideSpaceClickListener2(this, info));
        }
    }
    
    /**
     * Public with a single View parameter, the signature that layout onClick attributes need;
     * these four handlers only start the named activity.
     */
    public void gotoGossip(View view) {
        startActivity(new Intent(this, ChatActivity.class));
    }
    
    public void gotoGuideBizListActivity(View view) {
        startActivity(new Intent(this, GuideBizListActivity.class));
    }
    
    public void gotoGuideFirstReplyList(View view) {
        startActivity(new Intent(this, GuideFirstReplyListActivity.class));
    }
    
    public void gotoLimitTimeSell(View view) {
        startActivity(new Intent(this, GuideLimitSellListActivity.class));
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_guide_main);
		
		activity = this;
		
		prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		
		helpImage = (ImageView)findViewById(R.id.iv_help);
		unreadMsgNumView = (TextView)findViewById(R.id.tv_unread_msg_num);
        sellStarLayout = (LinearLayout)findViewById(R.id.ll_sell_star);
        
        // The Handler is created on the main thread, so the observer's callbacks are delivered
        // there; descendants of the unread_msg uri are observed too.
        Handler handler = new Handler();
        unreadObserver = new ContentChangeObserver(this, handler);
        getContentResolver().registerContentObserver(Uri.parse("content://tsc/unread_msg"), true, unreadObserver);
        
        loadUnreadCount();
        
        // loaded starts false, so a focus change before the guide list arrives measures the widths
        // but draws nothing.
        loaded = false;
        guideList = new ArrayList();
        loadGuides();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.settings_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id) {
            // Settings is consumed with no action and returns true; any other item goes to the
            // superclass.
            case R.id.action_settings: {
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
		}
		return true;
	}

    @Override
    protected void onResume() {
        super.onResume();

        // firstTime holds the stored has-opened flag. When it is false the flag is written with
        // commit, which writes at once, and the help runnable is posted to helpImage so it runs on
        // the UI thread after that view is attached.
        boolean firstTime = prefs.getBoolean("com.pelnetia.tsc.HAS_GUIDE_OPENED_APP_BEFORE", false);
        if(!firstTime) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("com.pelnetia.tsc.HAS_GUIDE_OPENED_APP_BEFORE", true);
            editor.commit();
            
            helpImage.post(new HelpGuideRunnable(this));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // Runs only on the first focused change, since screenWidth is nonzero afterwards; by then
        // the layout has been measured, so getWidth gives its real size. If the guide list has
        // already loaded, the stars are drawn here.
        if(hasFocus && screenWidth==0) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            
            layoutWidth = sellStarLayout.getWidth();
            
            itemWidth = screenWidth / 4;
            
            if(loaded) {
                showStars();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (unreadObserver != null) {
            getContentResolver().unregisterContentObserver(unreadObserver);
            unreadObserver = null;
        }
        super.onDestroy();
    }
}
