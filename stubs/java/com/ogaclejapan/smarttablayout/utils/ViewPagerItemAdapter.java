// Stand-in for com.ogaclejapan:smarttablayout's ViewPagerItemAdapter (1.x, support library; not served):
// a PagerAdapter that inflates each ViewPagerItems layout as its page.
package com.ogaclejapan.smarttablayout.utils;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerItemAdapter extends PagerAdapter {
    private final ViewPagerItems _items;
    private final View[] _pages;

    public ViewPagerItemAdapter(ViewPagerItems items) {
        _items = items;
        _pages = new View[items.titles.size()];
    }

    /** The page's view while the pager holds it, else null. */
    public View getPage(int position) {
        // A position outside the page count throws in this stub, while the library's adapter gives
        // null for a position it holds no page for.
        return _pages[position];
    }

    @Override
    public int getCount() {
        return _pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return _items.titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View page = LayoutInflater.from(_items.context).inflate(_items.layouts.get(position), container, false);
        container.addView(page);
        _pages[position] = page;
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (_pages[position] == object) {
            _pages[position] = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
