/*
 * A spinner that opens an AlertDialog list when tapped instead of its usual dropdown, in
 * single-choice or multi-choice mode, and keeps one boolean flag per item. setItems must be called
 * first: it fills the item list, sizes the flag array and shows the placeholder text. Dialog
 * clicks only update the flags. When the dialog is cancelled, whether by OK, back or an outside
 * tap, the spinner shows the chosen items joined by commas and hands the flags to the listener. In
 * single-choice mode a search box above the list filters the entries, so click positions are
 * mapped back to the full list.
 */
package am.rocket.driver.taxi.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener,
		DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	
	/**
	 * Full item list in setItems order; indexes into selected always refer to this list.
	 */
	private final List<String> items= new ArrayList<>();
	/**
	 * Entries currently shown in the dialog list; single-choice click positions index this list,
	 * not items.
	 */
	private final List<String> itemsFiltered = new ArrayList<>();
	
	private String defaultText;
	private MultiSpinnerListener listener;
	
	/**
	 * One flag per entry of items, created in setItems; it stays null until then, so setItems has
	 * to run before the dialog is opened.
	 */
	private boolean[] selected;
	/**
	 * False by default, meaning single-choice with the search box.
	 */
	private boolean multiAllowed;
	
	public MultiSpinner(Context context) {
		super(context);
	}

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMultiAllowed() {
		this.multiAllowed= true;
	}
	
	/**
	 * Single-choice handler. For example, with items [Red, Green, Blue] and the filter "bl",
	 * itemsFiltered is [Blue], so which 0 gives Blue and the loop turns it into index 2. If the
	 * same text occurs twice, the last match wins.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// "which" indexes the filtered list; map it back to the full list
		String currText = itemsFiltered.get(which);
		Toast.makeText(this.getContext(), currText, Toast.LENGTH_SHORT).show();
		for(int i = 0 ; i < items.size(); i++) {
			String val = items.get(i);
			if(val != null && val.equals(currText)) {
				which = i;
			}
		}
		selected[which] = true;
		if(!multiAllowed) {
			for(int i = 0; i < selected.length; i++) {
				if(i != which && selected[i]) {
					selected[i] = false;
				}
			}
		}
	}

	/**
	 * Multi-choice handler; no filter exists in this mode, so which indexes items directly.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selected[which]= isChecked;
		if(multiAllowed == false && isChecked) {
			for(int i = 0; i < selected.length; i++) {
				if(i != which && selected[i]) {
					selected[i] = false;
				}
			}
		}
	}

	/**
	 * The one place results are delivered, because the OK button also just cancels. Flags
	 * [true,false,true] over [A,B,C] give "A,C"; with no flags set, the placeholder is shown
	 * again.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		//refresh text on spinner
		final List<String> newItemsList= new ArrayList<>();
		for(int i= 0; i < selected.length; i++) {
			if(selected[i]) {
				newItemsList.add(items.get(i));
			}
		}

		String spinnerText= newItemsList.isEmpty() ? defaultText : join(newItemsList);
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, new String[]{spinnerText});
		setAdapter(adapter);
		listener.onItemsSelected(selected);
	}
	
	/**
	 * Returns true to report the click as handled, so the platform dropdown never opens.
	 */
	@Override
	public boolean performClick() {
		
		AlertDialog.Builder builder= new AlertDialog.Builder(getContext());
		// the dialog opens with the full list, so click positions index all items until filtered
		itemsFiltered.clear();
		itemsFiltered.addAll(items);
		// Multi mode passes selected so earlier choices show as checked; single mode starts with
		// no row checked (-1).
		if(multiAllowed)
			builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this);
		else
			builder.setSingleChoiceItems(items.toArray(new CharSequence[items.size()]), -1, this);
		builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.cancel());
		builder.setOnCancelListener(this);

		final AlertDialog dialog = builder.show();
		
		if(!multiAllowed) {
			// search field above the list
			final EditText edittext = new EditText(getContext());
			edittext.setFocusable(true);
			edittext.setClickable(true);
			edittext.setFocusableInTouchMode(true);

			// Inserting at index 0 of the list's parent puts the search field above the list.
			final ViewGroup mLayout = (ViewGroup)dialog.getListView().getParent();
			mLayout.addView(edittext, 0);

			// allow the soft keyboard to show for the search field
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager
					.LayoutParams
					.SOFT_INPUT_STATE_VISIBLE);

			// Filtering runs only after 500 ms without typing and lands on the main thread, where
			// the list adapter is replaced. The match is a case-insensitive substring, so empty
			// text shows every non-null item again.
			RxTextView.textChangeEvents(edittext)
					.debounce(500, TimeUnit.MILLISECONDS)
					.observeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(e -> {
						String chars = e.text().toString();
						itemsFiltered.clear();
						for(String val: items) {
							if(val != null && val.toLowerCase().contains(chars.toLowerCase())) {
								itemsFiltered.add(val);
							}
						}
						// The adapter is backed by itemsFiltered itself, so list positions line up
						// with the lookup in onClick.
						dialog.getListView().setAdapter(new ArrayAdapter<String>(getContext(),
								android.R.layout.simple_spinner_dropdown_item, itemsFiltered));
					}, Throwable::printStackTrace);
		}
		return true;
	}
	
	/**
	 * Copies the given list, resets the filter and replaces selected with a fresh all-false array,
	 * so a second call drops any earlier choice.
	 */
	public void setItems(final List<String> items,
			final String allText,
			final MultiSpinnerListener listener) {
		this.items.clear();
		this.items.addAll(items);
		
		this.itemsFiltered.clear();
		this.itemsFiltered.addAll(items);
		
		this.defaultText= allText;
		this.listener= listener;
		
		// nothing selected by default
		selected= new boolean[items.size()];
		
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, new String[]{ allText });
		setAdapter(adapter);
	}
	
	/**
	 * Receives the spinner's own selected array, not a copy.
	 */
	public interface MultiSpinnerListener {
		public void onItemsSelected(boolean[] selected);
	}

	/**
	 * Commas with no spaces: ["4","7"] gives "4,7", and an empty list gives "".
	 */
	public static String join(List<String> r){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < r.size(); i++) {
			String j = r.get(i);
			sb.append(j);
			if(i != r.size() - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}
}
