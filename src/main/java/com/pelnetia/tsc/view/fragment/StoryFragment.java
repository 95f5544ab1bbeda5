/*
 * Shows one page of the intro story: a title, a picture, a page counter and a next link, all
 * chosen from the version, role and page number in the arguments. The next link either asks
 * StoryActivity for the following page or, on the last page, closes the activity. The picture is
 * decoded with the view's width and height once layout is done.
 */
package com.pelnetia.tsc.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.StoryActivity;

public class StoryFragment extends Fragment {

	private static final String TAG = StoryFragment.class.getSimpleName();

	/**
	 * Page number, starting at 1; StoryNextClickListener also uses it to ask for the page after
	 * this one.
	 */
	int storyType;
	ImageView picView;
	StoryActivity activity;

	private TextView titleView;
	private int userRole;
	private TextView nextView;
	private TextView pageNumView;
	private int storyVersion;

	@Override
	@SuppressWarnings("deprecation")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = this.getArguments();
		if (bundle == null) {
			throw new IllegalArgumentException("必须传入参数com.pelnetia.tsc.AEKI_FRAG_TYPE、com.pelnetia.tsc.AEKI_USER_ROLE！");
		}
		this.storyType = bundle.getInt("com.pelnetia.tsc.AEKI_FRAG_TYPE");
		this.userRole = bundle.getInt("com.pelnetia.tsc.AEKI_USER_ROLE");
		this.storyVersion = bundle.getInt("com.pelnetia.tsc.AEKI_STORY_VERSION");
		// All three values are required and must be nonzero, since getInt yields 0 for a missing
		// key.
		if (this.storyType == 0 || this.userRole == 0 || this.storyVersion == 0) {
			throw new IllegalArgumentException("必须传入参数com.pelnetia.tsc.AEKI_FRAG_TYPE、com.pelnetia.tsc.AEKI_USER_ROLE、com.pelnetia.tsc.AEKI_STORY_VERSION！");
		}
		// The view fields used below were set in onCreateView, which runs before this callback.
		activity = (StoryActivity) this.getActivity();

		int imageResId = 0;
		String title = "";
		String next = "";

		// Only version 1 has content; any other version, role or page leaves the title and link
		// empty and the image id at 0.
		if (storyVersion == 1) {
			if (userRole == 1) {
				// #1 我的故事，消费者
				switch (storyType) {
				case 1:
					title = "我找商品 -> 商品找我";
					imageResId = R.drawable.story_customer_1_r_480x650;
					next = ">>>";
					break;
				case 2:
					title = "商场精品，货真价实！";
					imageResId = R.drawable.story_customer_2_r_480x650;
					next = ">>>";
					break;
				case 3:
					title = "全城比价，好货不用到处跑！";
					imageResId = R.drawable.story_customer_4_r_480x650;
					next = ">>>";
					break;
				case 4:
					title = "跨城购物，从此土豪任性到底！";
					imageResId = R.drawable.story_customer_6_r_480x650;
					next = ">>>";
					break;
				case 5:
					title = "中国好男友，都会用商场快车！";
					imageResId = R.drawable.story_customer_7_r_480x650;
					next = ">>>";
					break;
				case 6:
					title = "周边店铺，下班就去逛！";
					imageResId = R.drawable.story_customer_8_r_480x650;
					next = ">>>进入" + activity.getString(R.string.app_name) + ">>>";
					break;
				}
			} else if (userRole == 2) {
				// #2 我们的故事，导购
				switch (storyType) {
				case 1:
					title = "足不出店，照样招揽生意！";
					imageResId = R.drawable.story_guide_1_r_480x650;
					next = ">>>";
					break;
				case 2:
					title = "顾客精准推送，成交近在咫尺";
					imageResId = R.drawable.story_guide_2_r_480x650;
					next = ">>>";
					break;
				case 3:
					title = "利用闲暇时间，成就人生赢家";
					imageResId = R.drawable.story_guide_3_r_480x650;
					next = ">>>";
					break;
				case 4:
					title = "业绩提升，店长夸、奖金大把、心里乐得一朵花！";
					imageResId = R.drawable.story_guide_4_r_480x650;
					next = ">>>进入" + activity.getString(R.string.app_name) + ">>>";
					break;
				}
			} else {
				Log.w(TAG, "设置我们的故事时，iUserRole值非法！请仔细检查传入该Acitivity的参数！");
			}
		}


		// The last page is 6 for role 1 and 4 for role 2, matching the pages defined above, and
		// only that page gets the finishing listener.
		if (storyVersion == 1 && userRole == 1 && storyType == 6
				|| storyVersion == 1 && userRole == 2 && storyType == 4 ) {
			this.nextView.setOnClickListener(new StoryFinishClickListener(this));
		} else {
			this.nextView.setOnClickListener(new StoryNextClickListener(this));
		}

		// For page 3 and a story count of 6, this gives "3/6".
		String pageNum = storyType + "/" + activity.getStoryCount();
		titleView.setText(title);

		// Posting defers decoding until the view has been laid out, so StoryImageLoader sees its
		// real width and height.
		picView.post(new StoryImageLoader(this, imageResId));

		nextView.setText(next);
		pageNumView.setText(pageNum);
}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_story, container, false);
		this.titleView = (TextView) root.findViewById(R.id.tv_title);
		this.picView = (ImageView) root.findViewById(R.id.iv_story_pic);
		this.nextView = (TextView) root.findViewById(R.id.tv_next);
		this.pageNumView = (TextView) root.findViewById(R.id.tv_page_num);

		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BitmapDrawable bd = (BitmapDrawable) this.picView.getDrawable();
		if (bd == null) {
			return;
		}
		Bitmap bm = bd.getBitmap();
		// The bitmap is detached from the view before it is recycled, so the view never draws a
		// recycled bitmap.
		this.picView.setImageBitmap(null);
		bm.recycle();
	}
}
