/*
 * Supplies the story pager with StoryFragment pages, with a page count that depends on the
 * activity's user role. Each page receives its one-based position, the role and the story version
 * as arguments.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnetia.tsc.view.fragment.StoryFragment;

class StoryPagerAdapter extends FragmentPagerAdapter {
   final StoryActivity activity;


   public StoryPagerAdapter(StoryActivity activity, FragmentManager fm) {
      super(fm);
      this.activity = activity;
   }

   public int getCount() {
      // Role 1 sees six pages, every other role four
      if (activity.userRole == 1)
         return 6;
      else
         return 4;
   }

   public CharSequence getPageTitle(int position) {
      // Every page title is empty.
      return "";
   }

   public Fragment getItem(int position) {
      // FragmentPagerAdapter calls getItem only when no fragment exists yet for that position, so
      // these arguments are fixed at creation.
      Bundle args = new Bundle();
      // Fragment type is one-based: position 0 gives 1, so role 1 gets types 1 to 6 and other
      // roles get 1 to 4.
      args.putInt("com.pelnetia.tsc.AEKI_FRAG_TYPE", position + 1);
      args.putInt("com.pelnetia.tsc.AEKI_USER_ROLE", activity.userRole);
      args.putInt("com.pelnetia.tsc.AEKI_STORY_VERSION", activity.storyVersion);
      StoryFragment fragment = new StoryFragment();
      fragment.setArguments(args);
      return fragment;
   }
}
