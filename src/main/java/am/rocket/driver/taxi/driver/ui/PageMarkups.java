/*
 * Shows the driver's current markups and, when the service allows editing, the markups that can be
 * added, letting the driver remove or add one after a confirmation dialog. It needs two data sets
 * from the repository: the markup catalogue and the active markups for the owner's current order.
 * Each load callback stores its set and calls tryReload, which builds the list only once both sets
 * and the adapter exist, then subscribes to reload notifications so that afterReload rebuilds the
 * list. closeTemporaryData unsubscribes and releases both sets, so the next onShow loads them
 * again.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.data.DataActionCallback;
import am.rocket.driver.common.data.GetDataRequestParamsTyped;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.list.CxListAdapter;
import am.rocket.driver.common.ui.list.CxListItemBase;
import am.rocket.driver.common.ui.list.CxListNoItemInfo;
import am.rocket.driver.common.ui.list.CxListSeparator;
import am.rocket.driver.taxi.driver.data.ActiveMarkupsSet;
import am.rocket.driver.taxi.driver.data.MarkupsSet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataProxyReloadListener;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;

/**
 * Listens for reloads of both held data sets so the list follows their changes.
 */
public class PageMarkups extends CxViewPage implements DataProxyReloadListener 
{
	private MarkupsSet _markups;
	private ActiveMarkupsSet _activeMarkups;
	private CxListAdapter _adapter;
	private final UIContent _owner;
	public PageMarkups(UIContent owner, Context ctx) 
	{
		super(ctx, R.drawable.art_708_salary, R.string.title_page_markups, "Markups");
		_owner = owner;
	}
	
	@Override
	public View createView(ViewGroup viewParent) 
	{
		return inflate(viewParent, R.layout.page_markups);
	}
	
	@Override
	protected void onViewCreated(View view) 
	{
		super.onViewCreated(view);
		_adapter = new CxListAdapter(_context);
		ListView list = (ListView)view.findViewById(R.id.listView);
		list.setAdapter(_adapter);
	}
	
	/**
	 * Rebuilds the list and returns false, changing nothing, while either set or the adapter is
	 * still missing. The "Taxi.CanEditMarkups" flag decides whether active rows can be removed and
	 * whether the available section appears at all.
	 */
	private boolean tryReload() 
	{
		if (_markups == null || _activeMarkups == null || _adapter == null)
			return false;
		boolean canEdit = _owner.serviceCallBool("Taxi.CanEditMarkups");

		_adapter.clear();
		
		_adapter.add(new CxListSeparator("Текущие наценки"));
		int activeCount = 0;
		
		// Only active entries marked for terminal display whose markup is found in the catalogue
		// are listed and counted; others are skipped silently.
		for (ActiveMarkup am: _activeMarkups.getInnerList()) {
			if (!am.ViewOnTerminal)
				continue;
			Markup markup = (Markup) _markups.getDataItemByID(am.IDMarkup);
			if (markup != null) {
				activeCount++;
				// A row is removable only when editing is allowed and the entry itself permits
				// deletion; otherwise it is a plain, non-clickable row.
				if (canEdit && am.CanDelete) {
					_adapter.add(new Active(am, markup));
				} else {
					_adapter.add(new ActiveOnlyView(markup));
				}
			}
		}

		// The placeholder is added when nothing was listed, including when active entries exist
		// but none are shown.
		if (activeCount == 0)
			_adapter.add(new CxListNoItemInfo("Нет активных наценок"));
		
		if (canEdit) {
			_adapter.add(new CxListSeparator("Доступные наценки"));
			
			for (Markup markup: _markups.getInnerList()) {
				// Only Accessibility values 3 and 1 are offered in the available section.
				if (markup.Accessibility == 3 || 
					markup.Accessibility == 1)
					_adapter.add(new Available(markup));
			}
		}
		
		return true;
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// If only one of the two sets survived, it is released so both are loaded again together
		// and the page never works from a mix of old and new data.
		boolean marksIsSet = _markups != null;
		boolean activeMarkxIsSet = _activeMarkups != null;
		if (marksIsSet != activeMarkxIsSet) {
			if (marksIsSet) {
				_markups.release();
				_markups = null;
			} else {
				_activeMarkups.release();
				_activeMarkups = null;
			}
		}
		
		// Both sets are still held, so the page re-subscribes and rebuilds from them without
		// loading.
		if (marksIsSet && activeMarkxIsSet) {
			subscribeOnReload();
			tryReload();
		} else {
			Long idOrder = _owner.getCurrentOrder();
			// The active markups request is filtered by the owner's current order, passed as the
			// "inIDOrder" parameter.
			int loaded = getRepository().load(GetDataRequestParamsTyped.newLocal("Taxi.Markup", "Taxi.Markups", _markupsLoadCallback),
					GetDataRequestParamsTyped.newLocal("Taxi.ActiveMarkup", "Taxi.Markups.Active", _activeMarkupsLoadCallback, true, new ParamValue("inIDOrder", idOrder)));
			// When load reports fewer than 2, the progress bar is shown; the load callbacks hide
			// it.
			if (loaded < 2)
				showProgressBar();			
		}
	}
	
	@Override
	protected void closeTemporaryData() {
		super.closeTemporaryData();
		unsubscribeOnReload();
		releaseData();
	}
	
	/**
	 * The nested finally blocks make sure the catalogue is released even if releasing the active
	 * set throws, and each field is nulled even if its own release throws.
	 */
	private void releaseData() {
		try {
			if (_activeMarkups != null) {
				try { 
					_activeMarkups.release();
				} finally {
					_activeMarkups = null;					
				}
			}
		} finally {
			if (_markups != null) {
				try { 
					_markups.release();
				} finally {
					_markups = null;					
				}				
			}
		}
	}
	
	/**
	 * Both fields must be non-null here; callers only subscribe after both sets are present.
	 */
	private void subscribeOnReload() {
		_markups.addOnReload(this);
		_activeMarkups.addOnReload(this);
	}
	
	private void unsubscribeOnReload() {
		if (_markups != null)
			_markups.removeOnReload(this);
		if (_activeMarkups != null)
			_activeMarkups.removeOnReload(this);
	}
	
	private CxViewPage.DataActionCallbackEx<MarkupsSet> _markupsLoadCallback = new CxViewPage.DataActionCallbackEx<MarkupsSet>() {
		@Override
		public void onSuccess(MarkupsSet result) 
		{
			// A result that arrives after the page stopped being active is released at once
			// instead of being kept.
			if (isActive()) {
				_markups = result;
				// Subscription happens only on the call that completes the pair, so it is not done
				// while the other set is still missing.
				if (PageMarkups.this.tryReload()) {
					PageMarkups.this.hideProgressBar();
					subscribeOnReload();
				}
			} else if (result != null) {
				result.release();
				PageMarkups.this.hideProgressBar();
			}
		}
	};
	
	private DataActionCallback<ActiveMarkupsSet> _activeMarkupsLoadCallback = new DataActionCallback<ActiveMarkupsSet>() {
		@Override
		public void onSuccess(ActiveMarkupsSet result) 
		{
			if (isActive()) {
				_activeMarkups = result;
				if (PageMarkups.this.tryReload()) {
					PageMarkups.this.hideProgressBar();
					subscribeOnReload();
				}
			} else if (result != null) {
				result.release();
			}
		}
		
		@Override
		public void onError(boolean isOffline, String message) {
			PageMarkups.this.hideProgressBar();
		}
	};
	
	@Override
	public void beforeReload(DataProxy proxy) {		
	}
	
	@Override
	public void afterReload(DataProxy proxy) {
		tryReload();
	}
	
	/**
	 * Non-clickable row that shows only the markup's name.
	 */
	class ActiveOnlyView extends CxListItemBase {
		private Markup _markup;
		
		public ActiveOnlyView(Markup markup) {
			_markup = markup;
		}
		
		@Override
		public int getItemType() {
			return 2;
		}
		
		@Override
		public int getViewLayoutID() {
			return R.layout.cx_list_item;
		}
		
		@Override
		public int getTextViewID() {
			return R.id.cx_list_item_text;
		}
		
		@Override
		public String getItemText() {
			return _markup.Name;
		}
	}

	/**
	 * Removable row for an active markup; a click asks for confirmation and the dialog calls back
	 * into onClick.
	 */
	class Active extends CxListItemBase implements DialogInterface.OnClickListener {
		private Markup _markup;
		private ActiveMarkup _active;
		
		public Active(ActiveMarkup active, Markup markup) {
			_active = active;
			_markup = markup;
		}
		
		@Override
		public int getItemType() {
			return 2;
		}
		
		@Override
		public int getViewLayoutID() {
			return R.layout.cx_list_item_remove;
		}
		
		@Override
		public int getTextViewID() {
			return R.id.cx_list_item_text;
		}
		
		@Override
		public boolean allowClick() {
			return true;
		}
		
		@Override
		public String getItemText() {
			return _markup.Name;
		}
		
		@Override
		public void onItemClick(View viewClicked) {
			CxDialogs.confirm(_owner.getActivity(), "Удалить наценку " + _markup.Name + "?", this);
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The dialog may be answered after a reload, so the page must still be active and both
			// the active entry and its markup must still be present in the current sets before the
			// removal call is sent.
			if (isActive() && _activeMarkups.getDataItemByID(_active.ID) != null && _markups.getDataItemByID(_markup.ID) != null) {
				_owner.startCall("Taxi.RemoveMarkup", new ParamValue("IDMarkup", _active.ID));
			}
		}
	}

	class Available extends CxListItemBase implements DialogInterface.OnClickListener {
		private Markup _markup;
		
		public Available(Markup markup) {
			_markup = markup;
		}
		
		@Override
		public int getItemType() {
			return 2;
		}
		
		@Override
		public int getViewLayoutID() {
			return R.layout.cx_list_item_add;
		}
		
		@Override
		public int getTextViewID() {
			return R.id.cx_list_item_text;
		}
		
		@Override
		public boolean allowClick() {
			return true;
		}
		
		@Override
		public String getItemText() {
			return _markup.Name;
		}
		
		@Override
		public void onItemClick(View viewClicked) {
			CxDialogs.confirm(_owner.getActivity(), "Добавить наценку " + _markup.Name + "?", this);
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The add call is sent only if the page is still active and the markup is still in the
			// current catalogue.
			if (isActive() && _markups.getDataItemByID(_markup.ID) != null)
				_owner.startCall("Taxi.AddMarkup", new ParamValue("IDMarkup", _markup.ID));
		}
	}
}
