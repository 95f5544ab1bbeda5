/*
 * Marks one cover template as selected. It records the tapped view on the activity, clears every
 * wrapper layout's background to transparent, then paints the tapped template's container blue.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.LinearLayout;

import com.pelnetia.tsc.R;

import java.util.List;

class CoverTemplateClickListener implements View.OnClickListener {

    final CoverTemplateBinder parent;

    private final LinearLayout container;

    @Override
    public void onClick(View v) {
        parent.activity.selectedView = v;
        final List<View> templateViews = parent.activity.wrapperLayouts;
        // Resetting every wrapper first means at most one container stays highlighted, provided
        // the clicked container is among wrapperLayouts.
        for (View view : templateViews) {
            view.setBackgroundColor(parent.activity.hostActivity.getResources().getColor(R.color.tsc_color_transparent));
        }
        container.setBackgroundColor(parent.activity.hostActivity.getResources().getColor(R.color.tsc_color_blue_dodger));
    }

    CoverTemplateClickListener(CoverTemplateBinder parent, LinearLayout container) {
        this.parent = parent;
        this.container = container;
    }

}
