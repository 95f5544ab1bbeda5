/*
 * Shows the app's story as pages in a ViewPager: six for a customer, four for a guide (role from
 * the preferences, story version from the AEKI_STORY_VERSION extra). Opened by routeByLogin on
 * the first run and from AboutActivity; each page's link goes to the next page or closes it.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import com.pelnetia.tsc.R;

public class StoryActivity extends ActionBarActivity {
	/** 用户身份 */
	int userRole;
	/** 故事版本 */
	int storyVersion;
	private ViewPager viewPager;
	private StoryPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_story);
		userRole = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE)
				.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		storyVersion = getIntent().getIntExtra("com.pelnetia.tsc.AEKI_STORY_VERSION", 1);

		viewPager = (ViewPager) findViewById(R.id.vp_pager);
		adapter = new StoryPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
	}

	public int getStoryCount() {
		return adapter.getCount();
	}

	/**
	 * 翻到下一页，storyType从1开始，故即下一页的位置
	 */
	public void showNextStory(int storyType) {
		viewPager.setCurrentItem(storyType);
	}
}
