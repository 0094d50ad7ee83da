/*
 * Renders a taximeter row in an expandable list. refresh copies the current order's cost,
 * distance, detail cost text and tips from the owning UIContent into fields. setupView then shows
 * those cached values together with live GPS readings fetched from the owner each time it binds.
 * The child row shows the detail cost text. Until refresh runs, the fields are null and the row
 * shows zeros.
 */
package am.rocket.driver.taxi.driver.order;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.listex.CxExpandableListChildItem;
import am.rocket.driver.common.ui.listex.CxExpandableListChildItemBase;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItemTextBase;
import am.rocket.driver.taxi.driver.ui.RocketDataFormatter;
import am.rocket.driver.taxi.driver.ui.UIContent;

import android.view.View;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.Map;

public class CxExInfoListGroupItemTaximeterValues extends CxExpandableListGroupItemTextBase<CxExpandableListChildItem>
{
	private UIContent _owner;
	private Double _cost;
	private String _detailCost;
	private Double _distance;
	private String _tips;

	public class CxExInfoListChildItemTaximeterValues extends CxExpandableListChildItemBase {

		private View _view;

		public CxExInfoListChildItemTaximeterValues(String text) {
			super(R.layout.cx_list_child_item_taximeter_values, text);
		}

		@Override
		public void setupView(View view) {
			_view = view;

			// Uses the outer item's current _detailCost rather than the constructor text, so a
			// rebind shows the value from the latest group refresh.
			setText(_detailCost);
			super.setupView(view);
		}

		public void refresh() {
			// Does nothing until setupView has bound a view at least once.
			if(_view != null) {
				setupView(_view);
			}
		}
	}

	public CxExInfoListGroupItemTaximeterValues(UIContent owner, String text) {
		super(text);
		_owner = owner;
	}

	@Override
	public void setupView(View view)
	{
		// Fetched on every bind. The lookups below expect Integer satellite counts and a Double
		// speed, and a missing key falls back to 0.
		Map<String, Object> gpsInfoMap = _owner.serviceCallAsMap("Taxi.GetGPSInfo");

		// Cost is shown split into integer and fractional parts
		double _costValue = _cost != null? _cost.doubleValue(): 0;
		TextView tvCostInt = (TextView)view.findViewById(R.id.text_cost_int);
		TextView tvCostDec = (TextView)view.findViewById(R.id.text_cost_dec);

		// The cast truncates, so for a cost of 123.456 the integer view shows "123" and the
		// fraction 0.456 is formatted as ".46".
		int _costIntValue = (int)_costValue;
		if(tvCostInt != null)
			tvCostInt.setText(String.valueOf(_costIntValue));
		
		if(tvCostDec != null)
			tvCostDec.setText(MessageFormat.format("{0,number,.00}", _costValue-_costIntValue));
		
		TextView tvTotalDistance = (TextView)view.findViewById(R.id.text_total_distance);
		if(tvTotalDistance != null)
			tvTotalDistance.setText(_distance != null? MessageFormat.format("{0,number,0.##}", _distance): "0");
		
		TextView tvSatCount = (TextView)view.findViewById(R.id.text_sat_in_use);
		TextView tvTotalSatCount = (TextView)view.findViewById(R.id.text_sat_total);

		if(tvTotalSatCount != null) {
			Integer satTotal = (Integer)gpsInfoMap.get("SAT_TOTAL");
			tvTotalSatCount.setText("/"+(satTotal != null? satTotal: 0));
		}

		if(tvSatCount != null){
			Integer satInUse = (Integer)gpsInfoMap.get("SAT_IN_USE");
			tvSatCount.setText(String.valueOf(satInUse != null? satInUse: 0));
		}

		TextView tvSpeed = (TextView)view.findViewById(R.id.text_speed);
		if (tvSpeed != null) {
			Double speed = (Double)gpsInfoMap.get("SPEED");
			// Speed is cut to a whole number, so 42.9 shows "42".
			tvSpeed.setText(String.valueOf(speed != null? speed.intValue(): 0));
		}

		TextView tvTips = (TextView)view.findViewById(R.id.text_tips);
		if(tvTips != null)
			tvTips.setText(_tips != null? _tips: "0");
	}
	
	@Override
	public int getLayoutID()
	{
		return R.layout.cx_list_group_item_taximeter_values;
	}

	@Override
	public boolean hasChild() {
		return true;
	}

	@Override
	protected CxExpandableListChildItem createChild() {
		return new CxExInfoListChildItemTaximeterValues(_detailCost);
	}

	@Override
	public void refresh() {
		// Only caches values; the views change the next time setupView runs.
		_cost = _owner.getCurrentOrderCost();
		_detailCost = _owner.getTaximeterDetail();
		_distance = _owner.getCurrentOrderDistance();
		_tips = RocketDataFormatter.getCurrentOrderTipsRocketWrapper(_owner.getCurrentOrderInfo());
	}
}
