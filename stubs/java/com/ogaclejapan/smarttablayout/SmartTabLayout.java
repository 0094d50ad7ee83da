// Stand-in for com.ogaclejapan:smarttablayout's SmartTabLayout (1.x, support library; not served):
// a scrollable row of tab titles that switches the pages of a support-library ViewPager.
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayout extends HorizontalScrollView {
    private final LinearLayout _tabs;
    private ViewPager _viewPager;
    private ViewPager.OnPageChangeListener _listener;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        _tabs = new LinearLayout(context);
        _tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(_tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per page of the pager's adapter; a tab click shows its page, a page change marks its tab. */
    public void setViewPager(ViewPager viewPager) {
        _tabs.removeAllViews();
        _viewPager = viewPager;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (_listener != null) {
                    _listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (_listener != null) {
                    _listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (_listener != null) {
                    _listener.onPageScrollStateChanged(state);
                }
            }
        });

        final PagerAdapter adapter = viewPager.getAdapter();
        final float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(true);
            tab.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            tab.setOnClickListener(v -> _viewPager.setCurrentItem(position));
            _tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(viewPager.getCurrentItem());
    }

    /** Receives the pager's page changes after the tab strip has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        _listener = listener;
    }

    private void selectTab(int position) {
        for (int i = 0; i < _tabs.getChildCount(); i++) {
            final TextView tab = (TextView) _tabs.getChildAt(i);
            final boolean selected = i == position;
            tab.setSelected(selected);
            // This stub shows the selected tab only by bold type and full opacity, unlike
            // SmartTabLayout, which draws an indicator under the selected tab.
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(selected ? 1f : 0.6f);
        }
        if (position >= 0 && position < _tabs.getChildCount()) {
            final TextView tab = (TextView) _tabs.getChildAt(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
