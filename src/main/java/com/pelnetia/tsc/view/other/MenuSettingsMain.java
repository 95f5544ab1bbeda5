/*
 * Action-bar provider for the main overflow menu. The constructor finds the hosting Activity,
 * reads the user's id, name, role and manager flag from shared preferences, and starts an update
 * check. Each time the submenu opens it is rebuilt from those saved values. The approval item is
 * added only when the user's role is 2 and the manager flag is 1.
 */
package com.pelnetia.tsc.view.other;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ActionProvider;
import android.view.SubMenu;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.TscDbAccess;

public class MenuSettingsMain extends ActionProvider {
	private SharedPreferences sharedPrefs;
	// 用户信息
	int mUserId;
	private String mUserName;
	int mUserRole;
	Context mContext;
	private int mIsManager;

	public MenuSettingsMain(Context context) {
		super(context);
		// The action bar hands in its themed wrapper; the items and the update check need the activity.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		// The loop stops at the first Activity in the wrapper chain. If the chain ends without
		// one, the innermost base context is stored instead.
		mContext = context;
		// 读取用户信息
		sharedPrefs = mContext.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		// Missing keys fall back to user id 0, role 0 and manager flag 0. With those defaults the
		// approval item stays hidden.
		mUserId = sharedPrefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		mUserName = sharedPrefs.getString("com.pelnetia.tsc.USER_NAME", "用户名是？");
		mUserRole = sharedPrefs.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		mIsManager = sharedPrefs.getInt("com.pelnetia.tsc.GUIDE_IS_MANAGER", 0);
		/* 检查更新 */
		AppUtils2.checkAppUpdate(mContext, false, false);
	}

	@Override
	public boolean hasSubMenu() {
		return true;
	}

	@Override
	public View onCreateActionView() {
		return null;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		subMenu.clear();
		// createFromPath returns null when the picture file cannot be decoded, and the name item
		// then has no icon.
		Drawable leftIcon = BitmapDrawable.createFromPath(AppUtils2.getFilePath(2,
				TscDbAccess.getUserPicUrlById(mContext, mUserId)));
		subMenu.add(0, 1, 1, mUserName).setIcon(leftIcon).setOnMenuItemClickListener(new RoleSpaceMenuClickListener(this));
		if(mUserRole==2&&mIsManager==1){
			// 只有店长才有权力审批店员
			subMenu.add(0, 3, 3, "审批店员").setIcon(R.drawable.ic_approve)
					.setOnMenuItemClickListener(new GuideApproveMenuClickListener(this));
		}
		// Item ids double as order values, so the approval item, when present, sits between the
		// user name and help.
		subMenu.add(0, 4, 4, "帮助").setIcon(R.drawable.ic_help).setOnMenuItemClickListener(new AboutMenuClickListener(this));
		subMenu.add(0, 5, 5, "设置").setIcon(R.drawable.ic_gear).setOnMenuItemClickListener(new SettingMenuClickListener(this));
		subMenu.add(0, 6, 6, "反馈").setIcon(R.drawable.ic_letter).setOnMenuItemClickListener(new FeedbackMenuClickListener(this));
	}

}
