// Stand-in for NewbieGuide's Controller (com.app.hubert.guide, not found in any registry here): the
// guide on the screen. It lays a semi-transparent full-screen overlay over the activity's content
// (android.R.id.content) for the first page, with the page's views lit and its layouts beside them;
// a tap on the overlay moves to the next page, and after the last one removes the guide. It tells
// the listener onShowed and onRemoved. A guide not always shown is remembered by its label in the
// SharedPreferences "NewbieGuide" and not shown again.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

public class Controller {

    private final Builder guide;
    private ViewGroup content;
    private View overlay;
    private int page;

    Controller(Builder guide) {
        this.guide = guide;
    }

    void show() {
        SharedPreferences shown = guide.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (guide.pages.isEmpty() || !guide.alwaysShow && shown.getBoolean(guide.label, false)) return;
        if (!guide.alwaysShow) shown.edit().putBoolean(guide.label, true).apply();
        content = guide.activity.findViewById(android.R.id.content);
        showPage(0);
        if (guide.listener != null) guide.listener.onShowed(this);
    }

    private void showPage(int index) {
        page = index;
        overlay = guide.pages.get(index).createView(guide.activity);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void next() {
        content.removeView(overlay);
        if (page + 1 < guide.pages.size()) {
            showPage(page + 1);
        } else if (guide.listener != null) {
            guide.listener.onRemoved(this);
        }
    }
}
