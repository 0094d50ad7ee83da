/*
 * Shows the list of parkings and lets the driver make one of them the current parking through a
 * "Taxi.SetParking" service call. Parking data comes either synchronously as Base64 text or, when
 * that text is missing or short, through an asynchronous call that delivers raw bytes; both paths
 * end in reloadItems. reloadItems parses the items and picks one of two adapters: a grouped tree
 * when any parking has a non-blank group caption, otherwise a flat list of ParkingItem rows. The
 * current parking ID is fetched from the service on each reload and used to mark and select the
 * matching item.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.listex.CxExpandableInfoListAdapter;
import am.rocket.driver.common.ui.listex.CxExpandableListChildItem;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItem;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItemTextImageClickable;
import am.rocket.driver.common.ui.listex.GroupedItemsExListAdapter;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.ParkingInfo;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.ItemConverter;
import ru.cylevel.cx.utils.ItemSelector;

public class PageParkings_1_1 extends CxViewPage
{
	/**
	 * Builds each ParkingInfo by letting it read its own fields from the binary reader.
	 */
	public static final BinaryRWHelper.ReadAction<ParkingInfo> PARKING_INFO_READER = new BinaryRWHelper.ReadAction<ParkingInfo>() {
		@Override
		public ParkingInfo read(DataReaderLevel reader)
				throws IOException {
			ParkingInfo armItem = new ParkingInfo();
			armItem.read(reader);
			return armItem;
		}
	};
	
	public static ItemConverter<ParkingInfo, String> PARKING_INFO_GET_GROUP = new ItemConverter<ParkingInfo, String>() {
		@Override
		public String convert(ParkingInfo fromItem) {
			return fromItem.GroupCaption;
		}
	};

	/**
	 * Both adapters are created once over the same list instances, and reloadItems refills those
	 * lists in place instead of replacing them.
	 */
	public PageParkings_1_1(UIContent owner, Context context) {
		super(context, R.drawable.art_655_flag1, R.string.title_page_parkings, "Parkings");
		_owner = owner;
		_parkings = new ArrayList<ParkingInfo>();
		_listItems = new ArrayList<CxExpandableListGroupItem>();
		_adapterList = new CxExpandableInfoListAdapter(context, _listItems);
		_adapterTree = new GroupedItemsExListAdapter<ParkingInfo>(_context, _parkings, PARKING_INFO_GET_GROUP, R.layout.cx_list_item_with_left_image, -1, R.drawable.art_655_flag1_disabled, R.drawable.art_655_flag1);
	}

	private final UIContent _owner;
	private final ArrayList<CxExpandableListGroupItem> _listItems;
	private final List<ParkingInfo> _parkings;
	private final CxExpandableInfoListAdapter _adapterList;
	private final GroupedItemsExListAdapter<ParkingInfo> _adapterTree;
	private ExpandableListView _exList;
	
	@Override
	public View createView(ViewGroup viewParent) {
		return inflate(viewParent, R.layout.page_parkings);
	}
	
	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		_exList = (ExpandableListView)view.findViewById(R.id.parkings_exlist);
		// The adapter is chosen from whatever parkings are already loaded; with none yet,
		// hasGroups is false and the flat adapter is set until reloadItems switches it.
		if (hasGroups())
			_exList.setAdapter(_adapterTree);
		else
			_exList.setAdapter(_adapterList);
		_exList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Child positions are resolved against the tree adapter's grouped children, since
				// child rows come from the grouped view.
				final ParkingInfo item = _adapterTree.getChildren().get(groupPosition).get(childPosition);
				_owner.startCall("Taxi.SetParking", new UIContentBase.ServiceCallCB(_owner) {
					@Override
					protected void onSuccess(Map<String, Object> params, byte[] data) {
						super.onSuccess(params, data);
						// The selection mark moves only after the service confirms the change.
						_adapterTree.setSelection(item, v);
					}
				}, new ParamValue("ID", item.ID), new ParamValue("Name", item.Name));
				// Returning true tells the list view the click was handled.
				return true;
			}
		});
	}
	
	@Override
	public void onShow() {
		super.onShow();
		tryReload();
	}
	
	@Override
	public void refresh() {
		super.refresh();
		tryReload();
	}
	
	private void tryReload() {
		String value = _owner.serviceCallStr("Taxi.GetParkingsSync");
		// A value of fewer than 4 characters is treated as unusable and the parkings are requested
		// asynchronously instead.
		if (value != null && value.length() >= 4)
			reloadItems(Base64.decodeLines(value));
		else 
			_owner.startCall("Taxi.GetParkings", new UIContentBase.ServiceCallCB(_owner) {
				@Override
				protected void onSuccess(Map<String, Object> params, byte[] data) {
					super.onSuccess(params, data);
					reloadItems(data);
				}
			});
	}
	
	protected void reloadItems(byte[] data)
	{
		try
		{
			// The list is cleared before parsing, so on a read failure the views are rebuilt from
			// whatever the list holds afterwards instead of the previous data.
			_parkings.clear();
			BinaryRWHelper.readCollection(data, _parkings, PARKING_INFO_READER);
			for (ParkingInfo p: _parkings) {
				// Each Name is replaced with the display text built from the whole parking record.
				p.Name = ParkingInfo.getParkingInfoAsString(p, true);
			}
		}
		catch (IOException ex)
		{
			CxLog.w(ex, "UI: Unable to update parkings");
			_owner.showToast("Не удалось обновить информацию о стоянках");
		}
		final Long idCurrentParking = _owner.serviceCallLong("Taxi.GetIDCurrentParking");
		boolean groups = hasGroups();
		// Before the view exists only the data and adapters are updated; onViewCreated later
		// attaches the matching adapter.
		boolean adapterSet = _exList != null; 
		if (groups) {
			ParkingInfo toSelect = CxCollections.first(_parkings, new ItemSelector<ParkingInfo>() {
				@Override
				public boolean allow(ParkingInfo item) {
					// The ID is boxed so it can be compared with the service result, which may be
					// null when no parking is current.
					return CxComparer.isEqual(Long.valueOf(item.ID), idCurrentParking);
				}
			});
			_adapterTree.setSelectedItem(toSelect);
			_adapterTree.refreshData(_parkings);
			if (adapterSet) {
				// When the tree adapter is already attached it is only notified; otherwise it
				// replaces the flat adapter.
				boolean setItems = _exList.getAdapter() == _adapterTree;
				if (setItems)
					_adapterTree.notifyDataSetChanged();
				else
					_exList.setAdapter(_adapterTree);
				// Either every group is expanded, or only the group holding the current parking,
				// and none when that parking is absent or not found in any group.
				if (_owner.getExpandParkings()) {
					int groupCount = _adapterTree.getGroupCount();
					for (int i = 0; i < groupCount; i++)
						_exList.expandGroup(i);
				} else if (toSelect != null) {
					int groupIndex = _adapterTree.getGroupIndexByItem(toSelect);
					if (groupIndex >= 0)
						_exList.expandGroup(groupIndex);
				}
			}
		} else {
			_listItems.clear();
			for (NamedItem parking: _parkings) {
				boolean isCurrent = CxComparer.isEqual(Long.valueOf(parking.ID), idCurrentParking); 
				// Each row records whether it is the current parking, which sets its icon and
				// disables its click.
				_listItems.add(new ParkingItem(parking, isCurrent));
			}
			if (adapterSet) {
				boolean setItems = _exList.getAdapter() == _adapterList;
				if (setItems)
					_adapterList.notifyDataSetChanged();
				else
					_exList.setAdapter(_adapterList);
			}
		}
	}
	
	/**
	 * Flat-list row for one parking; the icon shows whether it is the current one.
	 */
	class ParkingItem extends CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> 
	{
		private NamedItem _parking;
		private boolean _isCurrent;
		
		public ParkingItem(NamedItem parking, boolean isCurrentParking) {
			super(parking.Name, null, isCurrentParking ? R.drawable.art_655_flag1 : R.drawable.art_655_flag1_disabled);
			_parking = parking;
			_isCurrent = isCurrentParking;
		}

		@Override
		public void onClick(View viewClicked) {
			// Clicking the current parking sends nothing; other rows request the change and do not
			// update themselves on success.
			if (!_isCurrent)
				_owner.startCall("Taxi.SetParking", new ParamValue("ID", _parking.ID), new ParamValue("Name", _parking.Name));
		}
	};

	/**
	 * True when at least one parking has a caption that is not blank after trimming; an empty list
	 * gives false.
	 */
	private boolean hasGroups() {
		return CxCollections.any(_parkings, new ItemSelector<ParkingInfo>() {
			@Override
			public boolean allow(ParkingInfo item) {
				return item.GroupCaption != null && item.GroupCaption.trim().length() > 0;
			}
		});
	}
}
