/*
 * Keeps a TabHost and a ViewPager in step over one list of pages, where pages can be hidden. The
 * tab host has a tab for every page, so a tab index equals the index in _pages. The pager sees
 * only visible pages, so a pager position counts visible pages only, and the helper methods
 * convert between the two numbering schemes. onTabChanged and onPageSelected each move the other
 * widget, and the _tabChangeHandler and _pageSelectHandler flags stop the nested callback from
 * running page onHide/onShow a second time. refresh rebuilds all pager views by answering
 * POSITION_NONE during notifyDataSetChanged. Page onShow/onHide callbacks run only after
 * endInitialize, and their exceptions are logged and shown as toasts.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.utils.CxLog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.ItemSelector;

public class CxStaticTabsAdapter extends PagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener
{
	/**
	 * Counts only non-null pages that report themselves visible.
	 */
	private static ItemSelector<CxViewPage> _visiblePagesSelector = new ItemSelector<CxViewPage>()
	{
		public boolean allow(CxViewPage item_)
		{
			return item_ != null && item_.isVisible();
		}
	};
	
	private boolean _isInitialzied = false;
	private boolean _isRefreshing = false;
	private boolean _allowUpdates = true;
	/**
	 * A null value means the count must be recomputed. addTab and setPageVisibility clear it, so a
	 * page's visibility changed by other means leaves getCount out of date.
	 */
	private Integer _cachedVisiblePagesCount = null;
	
	/**
	 * These flags are true while the matching listener runs, so the handler started second knows
	 * the first one already handles onHide/onShow.
	 */
	private boolean _tabChangeHandler = false;
	private boolean _pageSelectHandler = false;
	
	private final TabHost _tabHost;
	private final ViewPager _viewPager;
	private List<CxViewPage> _pages = new ArrayList<CxViewPage>();
	private final Context _context;
	
	public CxStaticTabsAdapter(Activity activity_, TabHost tabHost_, ViewPager pager_)
	{
		_context = activity_;
		_tabHost = tabHost_;
		_viewPager = pager_;
		
		// The adapter registers itself with both widgets, so constructing it is enough to link
		// them.
		_tabHost.setOnTabChangedListener(this);		
		_viewPager.setAdapter(this);
		_viewPager.setOnPageChangeListener(this);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page view itself as the key object, so the two are compared
		// directly.
		return view.equals(object);
	}
	
	public void endInitialize()
	{
		if (!_isInitialzied)
			_isInitialzied = true;
	}
	
	@Override
	
    public Object instantiateItem(View currentContainer_, int position_)
	{
		// position_ counts visible pages only. For pages A visible, B hidden and C visible,
		// position 1 resolves to C.
		CxViewPage visiblePage = getVisiblePageAt(position_);
		
		if (visiblePage == null)
		{
			CxLog.d(30, "UI: CxStaticTabsAdapter.instantiateItem. Visible page is null (CurrentContainer: {0}, Position: {1})", currentContainer_, position_);
			return null;
		}
		
		View v = visiblePage.getView((ViewGroup)currentContainer_);
		
		// The view is added only if it is not already attached, so a page view is never added
		// twice.
		if (v.getParent() == null)
			((ViewPager)currentContainer_).addView(v, 0);
		else
		{
			CxLog.d(30, "UI: CxStaticTabsAdapter.instantiateItem. View already has a parent (CurrentContainer: {0}, Position: {1})", currentContainer_, position_);
		}
		
		return v;		
    }

	@Override
	public int getCount()
	{
		int count;
		
		if (_cachedVisiblePagesCount == null)
		{
			count =  CxCollections.count(_pages, _visiblePagesSelector);
			_cachedVisiblePagesCount = count;
		}
		else
			count = _cachedVisiblePagesCount;
		
		return count;
	}
	
	public int getItemPosition(Object object){
		// During refresh, POSITION_NONE makes the ViewPager drop and re-create every item, which
		// picks up pages shown or hidden since the last build.
		return _isRefreshing ? POSITION_NONE : super.getItemPosition(object);
	};
	
	@Override
	public void destroyItem(View collectionView_, int position_, Object view_)
	{
		if (view_ == null)
			CxLog.d(30, "UI: CxStaticTabsAdapter.destroyItem. View object is null (CollectionView: {0} Position: {1})", collectionView_, position_);
		else
			((ViewPager)collectionView_).removeView((View)view_);
	}
	
	/**
	 * The tab's own content is an empty zero-size view, because real page content lives in the
	 * pager.
	 */
	public void addTab(CxViewPage page_)
	{
		_pages.add(page_);
		_cachedVisiblePagesCount = null;
		
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec(page_.getTabTag());
		View indicatorView = LayoutInflater
				.from(_context)
				.inflate(R.layout.tab_indicator, _tabHost.getTabWidget(), false);
		
		((TextView)indicatorView.findViewById(R.id.title)).setText(page_.getTabLabel());
		((ImageView)indicatorView.findViewById(R.id.icon)).setImageResource(page_.getDrawableID());
		
		tabSpec.setIndicator(indicatorView);
		tabSpec.setContent(new TabHost.TabContentFactory()
		{
			public View createTabContent(String tag)
			{
				View v = new View(_context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		});
		
		_tabHost.addTab(tabSpec);
		
		notifyDataSetChanged();
	}
	
	public void setCurrentPage(CxViewPage page_)
	{
		// The page must be in _pages. Its list index is also its tab index.
		_tabHost.setCurrentTab(_pages.indexOf(page_));
	}
	
	public CxViewPage getCurrentPage()
	{
		int currentIndex = _tabHost.getCurrentTab();
		
		if (currentIndex < 0 || currentIndex >= _pages.size())
			return null;
		else
			return _pages.get(currentIndex);
	}
	
	public void setPageVisibility(CxViewPage page_, boolean isVisible_, boolean refresh_)
	{
		boolean updatesAllowed = _allowUpdates;
		
		try
		{
			_cachedVisiblePagesCount = null;
			
			if (isVisible_)
			{
				page_.setIsVisible(true);				
				int pagePos = _pages.indexOf(page_);
				// The tab is shown again or hidden with GONE rather than added or removed, so tab
				// indices stay equal to list indices.
				_tabHost.getTabWidget().getChildAt(pagePos).setVisibility(View.VISIBLE);	
			}
			else
			{
				page_.setIsVisible(false);
				// A hidden page's view is removed from the pager straight away, without waiting
				// for a refresh.
				if (page_.hasCurrentView())
					_viewPager.removeView(page_.getCurrentView());
				int pagePos = _pages.indexOf(page_);
				_tabHost.getTabWidget().getChildAt(pagePos).setVisibility(View.GONE);
			}
		}
		finally
		{
			_allowUpdates = updatesAllowed;
		}
		
		// Callers can pass false to change several pages and refresh once at the end.
		if (refresh_)
			refresh();
	}
	
	public void refresh()
	{
		// The previous flag value is restored, so a refresh nested inside another keeps returning
		// POSITION_NONE until the outer one ends.
		boolean saved = _isRefreshing;
		_isRefreshing = true;
		
		try
		{
			notifyDataSetChanged();
		}
		finally
		{
			_isRefreshing = saved;
		}
		
		// After the rebuild, the pager is moved to the visible position of the current tab. That
		// position is -1 if the tab's page is hidden.
		int currentTab = _tabHost.getCurrentTab();		
		CxViewPage selectedPage = _pages.get(currentTab);
		_viewPager.setCurrentItem(getVisiblePosition(selectedPage));
	}
	
	public boolean refreshAndSetCurrentPage(CxViewPage fromPage_, CxViewPage toPage_)
	{
		// _allowUpdates is cleared so that the listener calls caused by setCurrentPage and refresh
		// return early. This method calls onHide and onShow itself, directly, so the
		// initialization check and the exception catching of callOnShow/callOnHide do not apply.
		// It returns true only when the page actually changed.
		boolean allow = _allowUpdates;
		_allowUpdates = false;
		
		try
		{
			if (fromPage_ != toPage_)
			{
				if (fromPage_ != null)
					fromPage_.onHide();
				
				setCurrentPage(toPage_);
				refresh();
				toPage_.onShow();
				return true;				
			}
			else
			{
				refresh();
				return false;
			}
			
		}
		finally
		{
			_allowUpdates = allow;
		}
		
	}
	
	protected CxViewPage getVisiblePageAt(int index_)
	{
		int pageCount = 0;
		
		for (CxViewPage p : _pages)
			if (p.isVisible())
			{
				if (pageCount == index_)
					return p;
				else
					pageCount++;
			}
		
		return null;
	}
	
	/**
	 * For visibility flags [true, false, true], visible position 1 maps to list index 2. A
	 * position beyond the visible pages gives -1.
	 */
	protected int getPageIndexByVisiblePosition(int visiblePosition_)
	{
		int pageCount = 0;
		int allPageCount = _pages.size();
		
		for (int i = 0; i < allPageCount; i++)
		{
			if (_pages.get(i).isVisible())
			{
				if (pageCount == visiblePosition_)
					return i;
				else
					pageCount++;
			}
		}
		
		return -1;
	}
	
	/**
	 * Gives -1 when the page is hidden or not in the list.
	 */
	protected int getVisiblePosition(CxViewPage page_)
	{
		int pageCount = 0;
		
		for (CxViewPage p : _pages)
			if (p.isVisible())
			{
				if (p == page_)
					return pageCount;
				else
					pageCount++;
			}
		
		return -1;
	}
		
	/**
	 * Tags are compared ignoring case, and the first match is returned.
	 */
	protected CxViewPage getPage(String tag_)
	{
		for (CxViewPage p : _pages)
			if (p.getTabTag().equalsIgnoreCase(tag_))
				return p;
		
		return null;
	}
		
	public void onTabChanged(String arg_)
	{
		if (!_allowUpdates)
			return;
		
		_tabChangeHandler = true;
		
		try
		{		
			// The pager has not moved yet, so its current item is still the page being left, and
			// that page is hidden first. If setCurrentItem then fires onPageSelected, that call
			// sees _tabChangeHandler and skips its own hide/show.
			if (!_pageSelectHandler)
				hideSelectedPage();			
			
			int currentTab = _tabHost.getCurrentTab();		
	
			CxViewPage selectedPage = _pages.get(currentTab);		
			_viewPager.setCurrentItem(getVisiblePosition(selectedPage));
			
			if (!_pageSelectHandler)
				showCurrentTab();
		}
		finally
		{
			_tabChangeHandler = false;
		}
	}
	

	public void onPageScrolled(int arg0_, float arg1_, int arg2_){}

	public void onPageScrollStateChanged(int arg0_){}

	public void onPageSelected(int position_)
	{
		if (!_allowUpdates)
			return;
		
		_pageSelectHandler = true;
		
		try
		{		
			// The tab host still points at the old tab here, so hideCurrentTab hides the page
			// being left.
			if (!_tabChangeHandler)
				hideCurrentTab();
							
			TabWidget tabWidget = _tabHost.getTabWidget();
			
			int oldFocusability = tabWidget.getDescendantFocusability();
			
			try
			{
				// Descendant focus on the tab widget is blocked while the tab is switched from
				// code, and the old setting is restored in finally even if switching throws.
				tabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
				_tabHost.setCurrentTab(getPageIndexByVisiblePosition(position_));
				
				if (!_tabChangeHandler)
					showCurrentTab();
			}
			finally
			{
				tabWidget.setDescendantFocusability(oldFocusability);
			}
		}
		finally
		{
			_pageSelectHandler = false;
		}
	}
	
	private void hideSelectedPage()
	{
		// The pager's current item is a visible position, so it is mapped through
		// getVisiblePageAt.
		CxViewPage page = getVisiblePageAt(_viewPager.getCurrentItem());		
		callOnHide(page);
	}
	
	private void hideCurrentTab()
	{
		int tabIndex = _tabHost.getCurrentTab();
		
		if (tabIndex >= 0 && tabIndex < _pages.size())
			callOnHide(_pages.get(tabIndex));
	}
	
	private void showCurrentTab()
	{
		int tabIndex = _tabHost.getCurrentTab();
		
		if (tabIndex >= 0 && tabIndex < _pages.size())
			callOnShow(_pages.get(tabIndex));
	}
	
	private void callOnShow(CxViewPage page_)
	{
		// Nothing runs until endInitialize has been called, so tab switches made while the tabs
		// are being set up do not call the page's onShow.
		if (_isInitialzied)
		{
			try
			{
				page_.onShow();
			}
			catch(Exception error_)
			{
				CxLog.w(error_, "Error while showing page: " + page_);
				showToast("Ошибка при отображении вкладки");
			}
		}
	}
	
	private void showToast(String message_)
	{
		Toast.makeText(_context, message_, Toast.LENGTH_LONG).show();
	}
	
	private void callOnHide(CxViewPage page_)
	{
		if (_isInitialzied && page_ != null)
		{
			try
			{
				page_.onHide();
			}
			catch(Exception error_)
			{
				CxLog.w(error_, "Error while showing page: " + page_);
				showToast("Ошибка при скрытии вкладки");
			}			
		}
	}
	
	
}
