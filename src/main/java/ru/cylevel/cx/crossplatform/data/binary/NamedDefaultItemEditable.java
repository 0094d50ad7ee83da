/*
 * Editable wrapper over NamedDefaultItem whose field names line up by index with
 * NamedDefaultItems.NamedDefaultItemFieldTypes, with IsDefault at index 2.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public class NamedDefaultItemEditable extends NamedItemEditable {
	protected static final String NamedDefaultItemFieldNames[] = {
			NamedItemEditable.DataItemFieldNames[0],
			NamedItemEditable.NamedItemFieldNames[1], "IsDefault" };
	private NamedDefaultItem _item;

	public NamedDefaultItemEditable(DataProxy proxy, NamedDefaultItem item) {
		super(proxy, item);
		_item = item;
	}

	public void setIsDefault(boolean IsDefault) {
		// setValue receives the old value because it runs before the item field is overwritten;
		// index 2 must match the position of "IsDefault".
		setValue(2, IsDefault, _item.IsDefault);
		_item.IsDefault = IsDefault;
	}

	protected int[] getFieldsTypes() {
		return NamedDefaultItems.NamedDefaultItemFieldTypes;
	}

	protected String[] getFieldsNames() {
		return NamedDefaultItemFieldNames;
	}
}
