/*
 * Asks StoryActivity to show the page after this fragment's page when the next link is clicked.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class StoryNextClickListener implements View.OnClickListener {

	final StoryFragment storyFragment;

	StoryNextClickListener(StoryFragment storyFragment) {
		this.storyFragment = storyFragment;
	}

	@Override
	public void onClick(View v) {
		storyFragment.activity.showNextStory(storyFragment.storyType);
	}

}
