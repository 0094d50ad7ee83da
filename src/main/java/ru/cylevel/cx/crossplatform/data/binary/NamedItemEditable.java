/*
 * Edits a NamedItem through its proxy: setName passes field 1, the new name and the old one to
 * setValue, then stores the new name on the item.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public class NamedItemEditable
    extends DataItemEditable
{

    protected static final String[] NamedItemFieldNames = {
        DataItemFieldNames[0], "Name"
    };
    private NamedItem _item;
    
    public NamedItemEditable(DataProxy proxy_, NamedItem item_)
    {
        super(proxy_, item_);
        _item = item_;
    }

    public void setName(String name_)
    {
        setValue(1, name_, _item.Name);
        _item.Name = name_;
    }

    protected int[] getFieldsTypes()
    {
        return NamedItems.NamedItemFieldTypes;
    }

    protected String[] getFieldsNames()
    {
        return NamedItemFieldNames;
    }

}
