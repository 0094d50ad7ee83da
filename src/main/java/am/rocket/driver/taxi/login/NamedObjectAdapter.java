/*
 * Binds a list of named items to list rows using three row kinds: a "new" row for a null entry, a
 * registration row for a RegistrationInfo entry, and a standard row with the item's name and an
 * options button. Clicks go to the subclass's OnItemClick and OnButtonClick; the "new" row passes
 * null as the item. A recycled view is reused only when its id fits the row kind.
 */
package am.rocket.driver.taxi.login;

import am.rocket.driver.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.NamedObject;

public abstract class NamedObjectAdapter<TContent extends NamedObject> extends ArrayAdapter<TContent> {
	private Context _context;
	/**
	 * The same list handed to ArrayAdapter; getView reads items from it by position.
	 */
	private List<TContent> _items;
	private int _newRowViewID = R.id.list_row_new;
	private int _registrationRowViewID = R.id.list_row_register;

	protected abstract void OnItemClick(TContent item, View view);

	protected abstract void OnButtonClick(TContent item, View view);

	public NamedObjectAdapter(Context context, List<TContent> items) {
		this(context, R.id.item_caption, items);
	}

	public NamedObjectAdapter(Context context, int textViewResourceId, List<TContent> items) {
		super(context, textViewResourceId, items);
		_items = items;
		_context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final TContent item = _items.get(position);

		if (item == null || item instanceof RegistrationInfo) {

			// A standard row view is dropped here, so special rows never reuse one.
			if (!isNonStandardView(convertView)) {
				convertView = null;
			}
			// The registration row is always inflated afresh, and its click goes to OnButtonClick
			// with the item.
			if (item instanceof RegistrationInfo) {
				convertView = getInflater().inflate(R.layout.list_row_register, null);
				convertView.setOnClickListener(new View.OnClickListener() {

					private final TContent _item = item;

					@Override
					public void onClick(View v) {
						OnButtonClick(_item, v);
					}
				});
			} else {
				// A recycled "new" row view is reused here as it is, with its existing listener.
				// Any other view is replaced.
				if (convertView == null || convertView.getId() != _newRowViewID) {
					convertView = getInflater().inflate(R.layout.list_row_new, null);

					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							OnButtonClick(null, v);
						}

					});
				}
			}

			return convertView;
		}

		// Special row views are discarded so a standard row is built only from a standard or
		// freshly inflated view.
		if (isNonStandardView(convertView)) {
			convertView = null;
		}

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.cx_list_item_connection, null);
		}

		// Set on every bind, because a recycled view still carries the listener for the item it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			private final TContent _item = item;

			@Override
			public void onClick(View v) {
				OnItemClick(_item, v);
			}
		});

		TextView textView = (TextView) convertView.findViewById(R.id.item_caption);

		ImageButton buttonView = (ImageButton) convertView.findViewById(R.id.button_options);

		// Both lookups are null-checked, so a layout without caption or options button still
		// binds.
		if (textView != null) {
			textView.setText(item.getName());
		}

		if (buttonView != null) {
			buttonView.setOnClickListener(new View.OnClickListener() {
				private final TContent _item = item;

				@Override
				public void onClick(View v) {
					OnButtonClick(_item, v);
				}
			});
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	private LayoutInflater getInflater() {
		return (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private boolean isNonStandardView(View view) {
		return view != null && (view.getId() == _newRowViewID || view.getId() == _registrationRowViewID);
	}

}
