// Stand-in for com.ogaclejapan:smarttablayout's ViewPagerItems (1.x, support library; not served):
// the pages of a ViewPagerItemAdapter, each a title and a layout to inflate.
package com.ogaclejapan.smarttablayout.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerItems {
    final Context context;
    final List<CharSequence> titles = new ArrayList<>();
    final List<Integer> layouts = new ArrayList<>();

    private ViewPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {
        private final ViewPagerItems _items;

        private Creator(Context context) {
            _items = new ViewPagerItems(context);
        }

        /**
         * The library also accepts a string resource id as the title.
         */
        public Creator add(CharSequence title, int layoutResId) {
            _items.titles.add(title);
            _items.layouts.add(layoutResId);
            return this;
        }

        public ViewPagerItems create() {
            return _items;
        }
    }
}
