/*
 * Shows the driver's parkings in an ExpandableListView, packed into rows of _parkingsPerItem
 * parkings each. The rows form a grouped tree when any parking has a non-blank GroupCaption, and a
 * flat list otherwise. tryReload takes the owner's cached parkings and rebuilds the rows in
 * reloadItems. Two data-proxy wrappers then load per-parking counts and write them into each
 * Parking's Tmp fields, which the rows display. onShow resets those counts, reloads, then starts
 * the loads; refresh re-reads the current parking and the default group. Tapping a slot asks the
 * service to set that parking, and tapping its info button fetches extra info.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.listex.CxExpandableInfoListAdapter;
import am.rocket.driver.common.ui.listex.CxExpandableListChildItem;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItem;
import am.rocket.driver.common.ui.listex.GroupedItemsExListAdapterBase;
import am.rocket.driver.common.ui.listex.GroupedListItemBase;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.data.ParkingInfo;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.ItemConverter;
import ru.cylevel.cx.utils.ItemSelector;

public class PageParkings_1_2 extends CxViewPage
{
	/**
	 * Key for CxCollections.group in reloadItems, which splits the raw parkings by caption.
	 */
	public static ItemConverter<Parking, String> PARKING_INFO_GET_GROUP = new ItemConverter<Parking, String>() {
		@Override
		public String convert(Parking value)
		{
			return value.GroupCaption;
		}
	};

	/**
	 * Key the tree adapter uses to place each row in its group.
	 */
	public static ItemConverter<GroupedParkings, String> PARKINGS_INFO_GET_GROUP = new ItemConverter<GroupedParkings, String>() {
		@Override
		public String convert(GroupedParkings value)
		{
			return value.GroupCaption;
		}
	};

	private final UIContent _owner;
	/**
	 * Compared by reference in tryReload, so only a different list instance from the owner
	 * triggers a rebuild.
	 */
	private List<Parking> _parkings;

	/**
	 * Flat-mode rows; the flat adapter wraps this same list, so reloadItems clears and refills it
	 * in place.
	 */
	private final ArrayList<CxExpandableListGroupItem> _listItems;
	private final CxExpandableInfoListAdapter _adapterList;
	private final GroupedItemsExListAdapterBase<GroupedParkings> _adapterTree;

	private ExpandableListView _exList;

	/**
	 * Set by reloadItems; decides which adapter notifyDataSourceChanged and updateCurrentParking
	 * work with.
	 */
	private boolean _hasGroups;
	/**
	 * Grouped-mode rows keyed by group caption; null until the first grouped reload.
	 */
	private Map<String, List<GroupedParkings>> _groupedItems;
	private Long _idCurrentParking;
	/**
	 * Row width used for the last rebuild; a change forces tryReload to rebuild even for the same
	 * list.
	 */
	private int _parkingsPerItem;

	/**
	 * Cached answer of canRequestParkingInfo, reused for 30 seconds after
	 * _canRequestParkingInfoDate.
	 */
	private boolean _canRequestParkingInfo;
	private Date _canRequestParkingInfoDate;
	/**
	 * The by-group load starts only when this is non-null and non-zero.
	 */
	private Long _idDefaultGroup;

	public PageParkings_1_2(UIContent owner, Context context)
	{
		super(context, R.drawable.art_655_flag1, R.string.title_page_parkings, "Parkings");
		_owner = owner;
		_parkings = new ArrayList<Parking>();
		_listItems = new ArrayList<CxExpandableListGroupItem>();
		_adapterList = new CxExpandableInfoListAdapter(context, _listItems);
		// getChildView is overridden so each row inflates the layout matching ShowParkingInfo and
		// lets the row fill itself.
		_adapterTree = new GroupedItemsExListAdapterBase<GroupedParkings>(_context,
				PARKINGS_INFO_GET_GROUP, R.layout.dialog_single_choice_grouped_item, -1, R.drawable.art_655_flag1_disabled, R.drawable.art_655_flag1)
		{
			@Override
			public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent)
			{
				GroupedParkings child = _children.get(groupPosition).get(childPosition);
				// Identity check against the row chosen by setSelectedItem in reloadItems or
				// updateCurrentParking.
				boolean isSelected = (child == _selectedItem);
				View result;
				if (ShowParkingInfo()) {
					// A new view is inflated on each call; convertView is not reused.
					result = _inflater.inflate(R.layout.cx_list_item_parkings, null);
				}
				else {
					result = _inflater.inflate(R.layout.cx_list_item_parkings_noinfo, null);
				}
				child.setupView(result);
				if (isSelected) {
					// Remembers the view of the selected row for the adapter.
					_lastSelectedView = result;
				}
				return result;
			}
		};
	}

	//код, обеспечивающий инфу о паркингах (группы, доп.информация)

	private final GenericDataProxyWrapperUI<ParkingInfo> _viewParkingsInfo = new GenericDataProxyWrapperUI<ParkingInfo>("Taxi.ParkingInfo", "Taxi.Parkings.Info.Common", true)
	{
		@Override
		public void onError(boolean isTiemout, String error)
		{
			// The toast appears only while the page is active; errors on a hidden page pass
			// silently.
			if (PageParkings_1_2.this.isActive()) {
				PageParkings_1_2.this._owner.getActivity().showToast("Не удалось обновить информацию о стоянках" + (error == null ? "" : ":\n" + error));
			}
		}

		@Override
		protected void beforeSubscribeOnDelta()
		{
			update();
		}

		@Override
		public void afterReload(DataProxy proxy)
		{
			super.afterReload(proxy);
			update();
		}

		// Common info sets cars and orders counts, and group info then overwrites orders counts
		// for parkings in the group result, so group figures win where both exist.
		private void update()
		{
			if (PageParkings_1_2.this.isActive()) {
				updateCommonInfo();
				updateGroupInfo();
				notifyDataSourceChanged();
			}
		}

		@Override
		protected ParamValue[] getParameters()
		{
			// The common query takes no parameters.
			return null;
		}
	};

	private GenericDataProxyWrapperUI<ParkingInfo> _viewParkingsInfoByGroup = new GenericDataProxyWrapperUI<ParkingInfo>("Taxi.ParkingInfo", "Taxi.Parkings.Info.ByGroup", true)
	{
		@Override
		protected ParamValue[] getParameters() {
			// _idDefaultGroup is read when a load starts, so after it changes the load must be
			// restarted, as refresh does.
			return new ParamValue[] { new ParamValue("IDGroup", _idDefaultGroup) };
		};

		@Override
		public void onError(boolean isTiemout, String error)
		{
			// Runs the base handler before showing its own toast.
			super.onError(isTiemout, error);
			if (PageParkings_1_2.this.isActive()) {
				PageParkings_1_2.this._owner.getActivity().showToast("Не удалось обновить количество заказов для группы" + (error == null ? "" : ":\n" + error));
			}
		}

		@Override
		protected void beforeSubscribeOnDelta()
		{
			update();
		}

		@Override
		public void afterReload(DataProxy proxy)
		{
			super.afterReload(proxy);
			update();
		}

		private void update()
		{
			if (PageParkings_1_2.this.isActive()) {
				// Only orders counts change here; the cars counts set from common info stay.
				updateGroupInfo();
				notifyDataSourceChanged();
			}
		}
	};

	@Override
	public View createView(ViewGroup parent)
	{
		return inflate(parent, R.layout.page_parkings);
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		// Until this runs _exList is null, and reloadItems, updateCurrentParking and
		// notifyDataSourceChanged skip their view work.
		_exList = (ExpandableListView)view.findViewById(R.id.parkings_exlist);
	}

	@Override
	public void onShow() {
		super.onShow();

		//сначала сбрасываем, а потом обновляем информацию
		//иначе в обновлении информации о паркингах это не отразится
		resetParkingsProperties();
		tryReload();
		notifyDataSourceChanged();

		//и только теперь происходит запрос на обновление
		updateIDDefaultGroup();
		startLoadParkingInfoViews();

		// If a wrapper already holds data, it is applied right away, because
		// resetParkingsProperties just cleared every count.
		if (_viewParkingsInfo.hasView() || _viewParkingsInfoByGroup.hasView()) {
			updateCommonInfo();
			updateGroupInfo();
			notifyDataSourceChanged();
		}
	}

	@Override
	public void refresh()
	{
		super.refresh();

		// The current parking can change while the page is shown, so it is re-read on every
		// refresh.
		updateCurrentParking();

		if (updateIDDefaultGroup()) {
			// при смене группы надо перезапускать загрузку
			startLoadParkingInfoViews();
		}
	}

	public boolean ShowParkingInfo()
	{
		// A null answer counts as true, so counts are shown by default.
		Boolean res = _owner.serviceCallBool("Taxi.ShowParkingInfo");
		if (res == null)
			return true;
		else
			return res;
	}

	private boolean updateIDDefaultGroup() {
		Long res = _owner.serviceCallLong("Taxi.GetDefaultGroupID");
		// Returns true only on a change, so callers restart loading just then.
		if (!CxComparer.isEqual(res, _idDefaultGroup)) {
			_idDefaultGroup = res;
			return true;
		}
		return false;
	}

	private boolean startLoadParkingInfoViews() {
		// Zero is treated like no group.
		boolean defaultGroupGood = ((_idDefaultGroup != null) && (_idDefaultGroup != 0));
		boolean res;

		// The result is true if either wrapper reports that it started loading.
		res = _viewParkingsInfo.startLoad();
		if (defaultGroupGood) {
			if (_viewParkingsInfoByGroup.startLoad())
				res = true;
		}
		else
			CxLog.w("{0}.startLoadParkingInfoViews: ParkingsInfoByGroup is not loading, IDDefaultGroup: {1}", getClass().getSimpleName(), _idDefaultGroup);

		return res;
	}

	private boolean updateCurrentParking()
	{
		Long newID = _owner.serviceCallLong("Taxi.GetIDCurrentParking");
		// When the view is not created yet, _idCurrentParking is left unchanged, so the next call
		// still sees the difference and returns true again.
		if (!CxComparer.isEqual(_idCurrentParking, newID))
		{
			boolean needNotify = false;
			if (_exList != null)
			{
				_idCurrentParking = newID;

				if (_hasGroups)
				{
					if (_groupedItems != null) {
						// Every row is checked; each row that holds the current ID is passed to
						// setSelectedItem, and checkIsCurrent also clears the mark on rows that no
						// longer hold it.
						for (List<GroupedParkings> group : _groupedItems.values()) {
							for (GroupedParkings parking : group) {
								if (parking.checkIsCurrent(_idCurrentParking))
									_adapterTree.setSelectedItem(parking);
							}
						}
					}
				}
				else
				{
					if (_listItems != null) {
						for (CxExpandableListGroupItem item : _listItems) {
							((GroupedParkingsItem)item).checkIsCurrent(_idCurrentParking);
						}
					}
				}
				needNotify = true;
			}

			if (needNotify)
				notifyDataSourceChanged();

			return true;
		}

		return false;
	}

	@Override
	protected void closeTemporaryData() {
		super.closeTemporaryData();

		_viewParkingsInfo.close();
		_viewParkingsInfoByGroup.close();
	}

	private boolean tryReload() {
		// For example, the same list with the row width going from 2 to 3 still rebuilds; the same
		// list and width return false without touching the rows.
		int parkingsPerRow = _owner.getParkingsPerRow();
		List<Parking> list = _owner.getCachedParkings();
		if (list == null) {
			return false;
		}

		if (list != _parkings || _parkingsPerItem != parkingsPerRow) {
			_parkings = list;
			_parkingsPerItem = parkingsPerRow;
			reloadItems();
			return true;
		}

		return false;
	}

	private void notifyDataSourceChanged() {
		if (_exList != null) {
			if (_hasGroups) {
				_adapterTree.notifyDataSetChanged();
			} else {
				_adapterList.notifyDataSetChanged();
			}
		}
	}

	private void updateCommonInfo() {
		if (_viewParkingsInfo.hasView())
			updateParkingsProperties(_viewParkingsInfo.get().getInnerList(), true, true);
	}

	private void updateGroupInfo() {
		if (_viewParkingsInfoByGroup.hasView())
			updateParkingsProperties(_viewParkingsInfoByGroup.get().getInnerList(), false, false);
	}

	private void resetParkingsProperties()
	{
		// Null counts are shown as "-" by the rows.
		for (Parking p: _parkings)
		{
			p.TmpCarsCount = null;
			p.TmpOrderCount = null;
		}
	}

	private void updateParkingsProperties(Iterable<ParkingInfo> parkings, boolean updateCarsCount, boolean updateOrdersCount)
	{
		// With updateOrdersCount set, counts are cleared first, so parkings missing from the
		// result show "-"; with it unset, the old values stay for missing parkings.
		for(Parking p: _parkings)
		{
			if (updateOrdersCount) {
				p.TmpOrderCount = null;
				if (updateCarsCount)
					p.TmpCarsCount = null;
			}

			// Linear search for each parking; the first ParkingInfo with the same ID wins.
			for(ParkingInfo pi: parkings)
				{
				if (p.ID == pi.ID)
				{
					p.TmpOrderCount = pi.OrdersCount;
					if (updateCarsCount)
						p.TmpCarsCount = pi.CarsCount;
					break;
				}
			}
		}
	}

	protected void reloadItems()
	{
		_hasGroups = hasGroups();

		// Read fresh so the new rows can mark which slot is current.
		_idCurrentParking = _owner.serviceCallLong("Taxi.GetIDCurrentParking");

		boolean needUpdate = (_exList != null);
		if (_hasGroups)
		{
			Map<String, List<Parking>> group = CxCollections.group(_parkings, PARKING_INFO_GET_GROUP, "<Без наименования>");
			GroupedParkings gpSelected = null;
			_groupedItems = new HashMap<String, List<GroupedParkings>>();
			for (Map.Entry<String, List<Parking>> entry : group.entrySet()) {
				List<Parking> list = entry.getValue();
				// Capacity estimate only. For example, 7 parkings at 3 per row give rows of 3, 3
				// and 1, and the last row keeps two null slots. _parkingsPerItem must be positive
				// here.
				List<GroupedParkings> gpParkings = new ArrayList<GroupedParkings>(list.size() / _parkingsPerItem + 1);
				for (Iterator<Parking> i = list.iterator(); i.hasNext();)
				{
					int currentIndex = -1;
					// Slots left unfilled stay null, which checkIsCurrent and onClick check for.
					Parking[] items = new Parking[_parkingsPerItem];
					for (int ii = 0; ii < items.length && i.hasNext(); ++ii) {
						items[ii] = i.next();
						if (CxComparer.isEqual(items[ii].ID, _idCurrentParking)) {
							currentIndex = ii;
						}
					}
					GroupedParkings gp = new GroupedParkings(entry.getKey(), currentIndex, items);
					gpParkings.add(gp);
					// The last row holding the current parking becomes the adapter's selection.
					if (currentIndex != -1) gpSelected = gp;
				}
				_groupedItems.put(entry.getKey(), gpParkings);
			}
			_adapterTree.setSelectedItem(gpSelected);
			_adapterTree.refreshData(_groupedItems);
			if (needUpdate)
			{
				// The adapter is set only when switching modes; otherwise the existing one is
				// notified.
				if (_exList.getAdapter() == _adapterTree)
				{
					_adapterTree.notifyDataSetChanged();
				}
				else
				{
					_exList.setAdapter(_adapterTree);
				}
				// Either every group is expanded, or only the group containing the selected row.
				if (_owner.getExpandParkings())
				{
					int counter = _adapterTree.getGroupCount();
					for (int i = 0; i < counter; ++i) _exList.expandGroup(i);
				}
				else if (gpSelected != null)
				{
					int n = _adapterTree.getGroupIndexByItem(gpSelected);
					if (n >= 0)
					{
						_exList.expandGroup(n);
					}
				}
			}
		}
		else
		{
			// Cleared in place because _adapterList wraps this list.
			_listItems.clear();

			for (Iterator<Parking> i = _parkings.iterator(); i.hasNext();)
			{
				int currentIndex = -1;
				Parking[] items = new Parking[_parkingsPerItem];
				for (int ii = 0; ii < items.length && i.hasNext(); ++ii) {
					items[ii] = i.next();
					if (CxComparer.isEqual(items[ii].ID, _idCurrentParking)) {
						currentIndex = ii;
					}
				}
				// Flat rows carry no group caption.
				GroupedParkings gp = new GroupedParkingsItem(currentIndex, items);
				_listItems.add((GroupedParkingsItem)gp);
			}
			if (needUpdate)
			{
				if (_exList.getAdapter() == _adapterList)
				{
					_adapterList.notifyDataSetChanged();
				}
				else
				{
					_exList.setAdapter(_adapterList);
				}
			}
		}
	}

	private boolean hasGroups()
	{
		// For example, captions "" and "  " on every parking give flat mode; one caption "A"
		// switches the whole page to grouped mode.
		return CxCollections.any(_parkings, new ItemSelector<Parking>() {
			@Override
			public boolean allow(Parking value)
			{
				return (value.GroupCaption != null && value.GroupCaption.trim().length() > 0);
			}
		});
	}

	private boolean canRequestParkingInfo()
	{
		// Limits "Taxi.CanRequestParkingInfo" calls to one per 30 seconds; rows built in one
		// reload reuse the cached answer.
		Date date = new Date();
		if ((_canRequestParkingInfoDate != null) && 
			(date.getTime() - _canRequestParkingInfoDate.getTime() < 30 * 1000)) { //datediff < 30c
			return _canRequestParkingInfo;
		}
		_canRequestParkingInfoDate = date;
		return _canRequestParkingInfo = _owner.serviceCallBool("Taxi.CanRequestParkingInfo");
	}

	class GroupedParkings extends GroupedListItemBase<Parking>
	{
		public GroupedParkings(String groupCaption, int currentIndex, Parking[] items)
		{
			super(groupCaption, currentIndex, items);
		}

		/**
		 * Evaluated once when the row is built, so the info-button visibility stays fixed until
		 * the rows are rebuilt.
		 */
		private final boolean _canRequestParkingInfo = canRequestParkingInfo();

		/**
		 * Indexed by slot position in a row, covering slots 0 to 2.
		 */
		private final int[] _button = new int[] { R.id.button_info_1, R.id.button_info_2, R.id.button_info_3 };
		private final int[] _viewCarsCount = new int[] { R.id.text_cars_1, R.id.text_cars_2, R.id.text_cars_3 };
		private final int[] _viewOrdersCount = new int[] { R.id.text_orders_1, R.id.text_orders_2, R.id.text_orders_3 };
		/**
		 * Info-button listeners; createClickListeners supplies the row-tap listeners with isButton
		 * false.
		 */
		private final View.OnClickListener[] _buttonClickListeners = new View.OnClickListener[] {
				new ClickListener(0, true), new ClickListener(1, true), new ClickListener(2, true) };

		@Override
		public boolean checkIsCurrent(Long idCurrentParking)
		{
			// Clears the mark first, so a row without the ID ends up with index -1 and returns
			// false.
			setCurrentIndex(-1);
			if (idCurrentParking != null) {
				for (int i = 0; i < Items.length; i++) {
					Parking p = Items[i];
					if (p != null && idCurrentParking.equals(p.ID)) {
						setCurrentIndex(i);
						return true;
					}
				}
			}
			return false;
		}

		@Override
		protected void setupItem(View container, int index, Parking item)
		{
			super.setupItem(container, index, item);
			// setVisible may return null when the layout lacks the button, so the listener is
			// attached only when it exists.
			View button = setVisible(container, _button[index], _canRequestParkingInfo);
			if (button != null) {
				button.setOnClickListener(_buttonClickListeners[index]);
			}
			// Count texts are filled only when info is shown, matching the layout chosen for the
			// row.
			if (ShowParkingInfo()) {
				setText(container, _viewCarsCount[index], getCountAsText(item.TmpCarsCount));
				setText(container, _viewOrdersCount[index], getCountAsText(item.TmpOrderCount));
			}
		}

		private String getCountAsText(Integer count)
		{
			return (count == null ? "-" : count.toString());
		}

		@Override
		protected ClickListenerBase[] createClickListeners()
		{
			return new ClickListenerBase[] { new ClickListener(0, false), new ClickListener(1, false), new ClickListener(2, false) };
		}

		private class ClickListener extends ClickListenerBase {
			private final boolean _isButton;

			public ClickListener(int index, boolean isButton) {
				super(index);
				_isButton = isButton;
			}
			
			@Override
			public void onClick(View view)
			{
				// _index is the slot this listener was created for; an empty slot ignores the
				// click.
				final Parking item = Items[_index];
				if (item != null)
				{
					if (_isButton) {
						_owner.startCall("Taxi.GetParkingExtraInfo", new UIContentBase.ServiceCallCB(_owner) {
								@Override
								protected void onSuccess(Map<String, Object> data, byte[] binaryData) {
									// The service reply's RESULT text is shown in an information
									// dialog.
									String text = (String)data.get("RESULT");
									CxDialogs.information(_owner.getActivity(), text, null);
								}
						 		}, new ParamValue("IDParking", item.ID));
					}
					else if (getCurrentIndex() != _index) {
						// Tapping the slot that is already current sends nothing.
						_owner.startCall("Taxi.SetParking", new UIContentBase.ServiceCallCB(_owner), new ParamValue("ID", item.ID), new ParamValue("Name", item.Name));
					}
				}
			}
		}

		@Override
		protected int getSelectedItemBackground() {
			// Background used for the slot marked as current.
			return R.drawable.cx_list_item_parking_current;
		}
	}

	/**
	 * Flat-mode row: a GroupedParkings with no caption that the flat adapter can show as a group
	 * item without children.
	 */
	public class GroupedParkingsItem extends GroupedParkings implements CxExpandableListGroupItem
	{
		public GroupedParkingsItem(int currentIndex, Parking[] items) {
			super(null, currentIndex, items);
		}

		@Override
		public int getLayoutID() {
			// Same layout choice as the tree adapter's getChildView, so both modes look alike.
			if (ShowParkingInfo()) {
				return R.layout.cx_list_item_parkings;
			} else {
				return R.layout.cx_list_item_parkings_noinfo;
			}
		}

		@Override
		public CxExpandableListChildItem getChild() {
			return null;
		}

		@Override
		public int getItemType() {
			return 3;
		}

		@Override
		public boolean hasChild() {
			return false;
		}

		@Override 
		public void refresh() {
			return;
		}
	}
}
