/*
 * Keeps GalleryAllPhotosAdapter's selection state in step with each checkbox, reading the cell
 * position from the checkbox tag. Checking increments selectedCount and flags the position, up to
 * the activity's maxPickNum; unchecking decrements the count and clears the flag.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.CompoundButton;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;

class PhotoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GalleryAllPhotosAdapter adapter;

    PhotoCheckedListener(GalleryAllPhotosAdapter photosAdapter) {
        adapter = photosAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            if (adapter.selectedCount < adapter.activity.maxPickNum) {
                adapter.selectedCount = (1 + adapter.selectedCount);
                adapter.checkedStates.put(((Integer) buttonView.getTag()).intValue(), true);
            } else {
                // selection limit reached: undo the check and tell the user
                buttonView.setChecked(false);
                AppUtils.showToast(adapter.activity.context, adapter.activity.getResources().getString(R.string.content_max_select_photo_1)
                        + adapter.activity.maxPickNum + adapter.activity.getResources().getString(R.string.content_max_select_photo_2));
            }
        else {
            adapter.selectedCount = (-1 + adapter.selectedCount);
            adapter.checkedStates.put(((Integer) buttonView.getTag()).intValue(), false);
        }
    }
}
