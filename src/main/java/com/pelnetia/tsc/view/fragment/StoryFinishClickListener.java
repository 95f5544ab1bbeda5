/*
 * Closes the story activity on click; StoryFragment installs this listener only on the final
 * page's next link.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class StoryFinishClickListener implements View.OnClickListener {

	final StoryFragment storyFragment;

	StoryFinishClickListener(StoryFragment storyFragment) {
		this.storyFragment = storyFragment;
	}

	@Override
	public void onClick(View v) {
		storyFragment.activity.finish();
	}

}
