/*
 * Base for menu rows of type 2 that show text in cx_list_item_text and optionally an image.
 * Clickability, layout, image view ID and image are fixed at construction and applied in
 * setupView.
 */
package am.rocket.driver.common.ui.list;

import am.rocket.driver.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class MenuListItem extends CxListItemBase {

	private final boolean _allowClick;
	private final int _layoutResourceID;
	private final Integer _imageResourceID;
	private final int _imageViewLayoutID;
		
	public MenuListItem(boolean allowClick, int layoutResourceID, int imageViewLayoutID, Integer imageResourceID) {		
		_allowClick = allowClick;
		_layoutResourceID = layoutResourceID;
		_imageViewLayoutID = imageViewLayoutID;
		_imageResourceID = imageResourceID;
	}
	
	/**
	 * Uses the layout with an image on the left and its image view; the one-argument form passes
	 * null, so no image is set.
	 */
	public MenuListItem(boolean allowClick, Integer imageResourceID) {
		this(allowClick, R.layout.cx_list_item_with_left_image, R.id.cx_list_item_left_image, imageResourceID);		
	}
	
	public MenuListItem(boolean allowClick) {
		this(allowClick, null);		
	}

	@Override
	public int getTextViewID() {
		return R.id.cx_list_item_text;
	}

	@Override
	public int getItemType() {
		return CxListAdapter.ITEM_TYPE_DATA_ITEM;
	}

	public boolean isVisible() {				
		return true;
	}

	@Override
	public int getViewLayoutID() {
		return _layoutResourceID;	
	}

	@Override
	public boolean allowClick() {
		return _allowClick;
	}
	
	protected int getImageViewID() {
		return _imageViewLayoutID;
	}
	
	/**
	 * Sets the text only when parent contains that view, and returns the view or null, for
	 * subclasses filling extra fields.
	 */
	protected TextView setText(View parent, int textViewID, String text) {
		TextView res = (TextView) parent.findViewById(textViewID);
		if (res != null)
			res.setText(text);
		return res;
	}
	
	@Override
	public void setupView(View view) {
		super.setupView(view);
		// The image ID is an Integer so that null can mean no image, in which case the image view
		// isn't looked up.
		if (_imageResourceID != null) {
			ImageView image = (ImageView) view.findViewById(getImageViewID());
			image.setImageResource(_imageResourceID);
		}
	}
	
}
