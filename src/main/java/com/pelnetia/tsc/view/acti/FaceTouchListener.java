package com.pelnetia.tsc.view.acti;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;

class FaceTouchListener implements View.OnTouchListener {

    final ChatActivity owner;

    FaceTouchListener(ChatActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        boolean clicked = AppUtils2.isDrawableEndClicked(owner.chatInput, event);
        if (action == MotionEvent.ACTION_UP && clicked) {
            if (owner.facePanel.getChildCount() == 0) {
                int size = owner.appInstance.getCount();
                for (int i = 0; i < size / 8 + 1; i++) {
                    TableRow row = new TableRow(owner.activity);
                    for (int j = 0; j < 8; j++) {
                        int z = i * 8 + j;
                        // slot 7 holds the delete key, so the faces after it shift back by one
                        int w;
                        if (z < 7) {
                            w = z;
                        } else if (z == 7) {
                            w = 0;
                        } else {
                            w = z - 1;
                        }
                        if (z != 7 && w >= size) {
                            continue;
                        }
                        int id = owner.appInstance.getResourceIdAt(w);
                        int text = owner.appInstance.getCodePoint(w);
                        if (z == 7) {
                            Bitmap map = BitmapFactory.decodeResource(owner.getResources(), R.drawable.ic_delete_face);
                            LinearLayout layout = (LinearLayout) LayoutInflater.from(owner.activity).inflate(R.layout.infl_iv_face, null);
                            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_face);
                            imageView.setImageBitmap(map);
                            row.addView(layout);
                            layout.setOnClickListener(new BackspaceClickListener(this));
                        } else {
                            Bitmap bm = BitmapFactory.decodeResource(owner.getResources(), id);
                            LinearLayout layout = (LinearLayout) LayoutInflater.from(owner.activity).inflate(R.layout.infl_iv_face, null);
                            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_face);
                            imageView.setImageBitmap(bm);
                            row.addView(layout);
                            layout.setOnClickListener(new EmojiInsertListener(this, text));
                        }
                    }
                    owner.facePanel.addView(row);
                }
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            if (clicked && owner.facePanelWrapper.getVisibility() == View.GONE) {
                owner.chatInput.requestFocus();
                owner.hideKeyboard(owner.chatInput);
                owner.hideFacePanel();
                owner.showView(owner.facePanelWrapper);
            } else {
                owner.hideFacePanel();
            }
        }
        if(action == MotionEvent.ACTION_UP) {
            owner.startUpdate(owner.chatAdapter, 0L);
        }
        return action == MotionEvent.ACTION_DOWN && clicked || action == MotionEvent.ACTION_UP && clicked;
    }
}
