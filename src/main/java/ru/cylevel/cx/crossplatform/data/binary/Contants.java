/*
 * Static tables that pair field names with CommonTypeCodes types for item layouts. Each Named
 * table starts with the base DataItem entry, ID as CT_Long, and appends one CT_String field.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public class Contants {
    protected static final String[] DataItemFieldNames = { "ID" };
    protected static final int[] DataItemFieldTypes = { CommonTypeCodes.CT_Long };
	/**
	 * Built from DataItemFieldTypes[0], so the base arrays must stay declared above this line for
	 * static initialization to see them.
	 */
	public static final int[] NamedItemFieldTypes = new int[] { DataItemFieldTypes[0], CommonTypeCodes.CT_String };
	protected static final String[] NamedItemFieldNames = new String[] { DataItemFieldNames[0], "ID" };

	public static final int[] NamedDefaultItemFieldTypes = new int[] { DataItemFieldTypes[0], CommonTypeCodes.CT_String };
	protected static final String[] NamedDefaultItemFieldNames = new String[] { DataItemFieldNames[0], "ID" };
}
