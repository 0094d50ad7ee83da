/*
 * Builds the home page menu from three sources given through setItems: custom menu items, the
 * app's pages and parameter items. refreshMenuItems collects them into _items, and refreshItems
 * copies that list into the ListView adapter once the view exists. onShow and refresh rebuild the
 * menu, so items whose visibility has changed appear or disappear. Tapping a page row switches the
 * tabs adapter to that page.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.CxStaticTabsAdapter;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.list.CxListAdapter;
import am.rocket.driver.common.ui.list.CxListItem;
import am.rocket.driver.common.ui.list.CxListSeparatorLight;
import am.rocket.driver.common.ui.list.MenuListItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;

public class PageHome extends CxViewPage {


    /**
     * Every page except this one becomes a menu row; custom and parameter items are kept only
     * while isVisible returns true.
     */
    private Collection<CxViewPage> _pages;
    private MenuListItem[] _paramsItems;

    /**
     * Each PageListItem copies this reference when it is built, so setTabsAdapter should be called
     * before the menu is built; rows built earlier keep null until the next rebuild.
     */
    private CxStaticTabsAdapter _tabsAdapter;

    private CxListAdapter _listAdapter;
    private ArrayList<CxListItem> _items;
    private MenuListItem[] _customItems;

    public PageHome(UIContentBase contentBase, Context context) {
        super(context, R.drawable.art_612_home, R.string.title_page_home, "Home");

        _items = new ArrayList<CxListItem>();
    }

    public void setTabsAdapter(CxStaticTabsAdapter tabsAdapter) {
        _tabsAdapter = tabsAdapter;
    }

    @Override
    public View createView(ViewGroup parent) {
        return inflate(parent, R.layout.page_home);
    }

    public void setItems(MenuListItem[] customItems, Collection<CxViewPage> pages, MenuListItem[] paramsItems) {
        _customItems = customItems;
        _pages = pages;
        _paramsItems = paramsItems;

        // setItems can be called before the view exists; the menu is then only collected, and
        // onViewCreated pushes it to the list.
        refreshMenuItems();
    }

    @Override
    protected void onViewCreated(View container) {
        super.onViewCreated(container);

        ListView listView = container.findViewById(R.id.listView);
        _listAdapter = new CxListAdapter(_context);

        listView.setAdapter(_listAdapter);

        refreshItems();
    }

    @Override
    public void onShow() {
        super.onShow();

        refreshMenuItems();
    }

    @Override
    public void refresh() {
        super.refresh();

        refreshMenuItems();
    }

    /**
     * Order is visible custom items, one blank separator, the other pages, then visible parameter
     * items. For example, custom items [a visible, b hidden] and pages [Home, Orders, Chat] give
     * a, separator, Orders, Chat. The separator is added only when a visible custom item exists
     * and at least one page other than this one follows it.
     */
    private void refreshMenuItems() {

        _items.clear();

        boolean isCustomItemsVisible = false;

        if (_customItems != null && _customItems.length > 0) {
            for (MenuListItem item : _customItems) {
                if (item.isVisible()) {
                    isCustomItemsVisible = true;
                    _items.add(item);
                }
            }
        }

        if (_pages != null) {
            // Cleared after the first page is added, so at most one separator goes in however many
            // pages follow.
            boolean showSep = isCustomItemsVisible;
            for (CxViewPage page : _pages) {
                if (page == this)
                    continue;

                if (showSep) {
                    _items.add(new CxListSeparatorLight(""));
                    showSep = false;
                }

                _items.add(new PageListItem(_tabsAdapter, page));
            }
        }

        if (_paramsItems != null) {
            for (MenuListItem item : _paramsItems) {
                if (item.isVisible()) {
                    _items.add(item);
                }
            }
        }

        refreshItems();
    }

    private void refreshItems() {
        // Until onViewCreated creates the adapter, the rebuilt _items list is kept and shown
        // later.
        if (_listAdapter == null)
            return;

        // The adapter is cleared and refilled in full, so rows from an earlier build never remain.
        _listAdapter.clear();
        if (!_items.isEmpty()) {
            for (CxListItem item : _items) {
                _listAdapter.add(item);
            }
        }
    }

    class PageListItem extends MenuListItem {

        private CxStaticTabsAdapter _tabsAdapter;
        private CxViewPage _page;

        public PageListItem(CxStaticTabsAdapter tabsAdapter, CxViewPage page) {
            // The row is always created as visible and uses the page's own icon.
            super(true, page.getDrawableID());

            _tabsAdapter = tabsAdapter;
            _page = page;
        }

        @Override
        public String getItemText() {
            CharSequence label = _page.getTabLabel();
            // A page with no tab label still gets a row, shown with a fixed placeholder text.
            return (label == null) ? "<Нет названия>" : label.toString();
        }

        @Override
        public void onItemClick(View container) {
            super.onItemClick(container);

            _tabsAdapter.setCurrentPage(_page);
        }
    }
}
