/*
 * Request for a view's data. It is serialized as instance ID, view name, public-view flag and
 * provider name, then the parameter count and each parameter, or a null flag when params is null.
 * read consumes the same order, so the two must stay in step.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.Vector;

public class GetDataRequestParams implements BinarySerializable {
	public static final int RESULT_OK = 1;
	public static final int RESULT_VIEW_NOT_FOUND = 2;
	public static final int RESULT_INSTANCE_NOT_FOUND = 3;
	public static final int RESULT_FORBIDDEN_OPERATION = 4;
	public static final int RESULT_NOT_ENOUGH_PARAMS = 5;
	public static final int RESULT_INTERNAL_ERROR = 6;
	public static final int RESULT_CONNECTION_ERROR = 7;
	public String instanceID;
	public String viewName;
	public boolean isPublicView;
	public String providerName;
	public ParamValue params[];

	public GetDataRequestParams() {
		;
	}

	public boolean write(DataWriterLevel elem) throws IOException {
		elem.putString(instanceID);
		elem.putString(viewName);
		elem.putBool(isPublicView);
		elem.putString(providerName);
		writeParameters(elem);
		return true;
	}

	protected void writeParameters(DataWriterLevel elem) throws IOException {
		if (params != null) {
			// An empty array writes count 0, which is only a zero flag.
			elem.putInt(params.length);
			for (int i = 0; i < params.length; ++i)
				params[i].write(elem);

		} else {
			elem.putFlagNull();
		}
	}

	public void read(DataReaderLevel reader) throws IOException {
		instanceID = reader.readString();
		viewName = reader.readString();
		isPublicView = reader.readBool();
		providerName = reader.readString();
		Integer countParams = reader.readNInt();
		if (countParams != null) {
			int count = countParams.intValue();
			// A negative count cannot be a length, so it is rejected before anything is read into
			// the list.
			if (count < 0)
				throw new IOException("Invalid parameters count: " + count);
			// Elements gather in a Vector and are then copied into an array of its size.
			Vector items = new Vector();
			for (int i = 0; i < count; ++i)
				items.addElement(ParamValue.readNew(reader));
			params = new ParamValue[items.size()];
			items.copyInto(params);

		} else {
			// A null count on the wire restores params as null, matching the null flag from
			// writeParameters.
			params = null;
		}
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("GetDataRequestParams{ ");
		result.append("instanceID=");
		result.append(instanceID);
		result.append(", viewName=");
		result.append(viewName);
		result.append(", isPublicView=");
		result.append(isPublicView);
		result.append(", providerName=");
		result.append(providerName);
		result.append(", params=");
		printParamsText(result);
		result.append(" }");
		return result.toString();
	}

	protected void printParamsText(StringBuffer result) {
		if (params != null) {
			for (int i = 0; i < params.length; ++i) {
				// Opens with "{ " before the first item and separates the rest with ", ", so two
				// params print as "{ a, b }" and an empty array prints only " }".
				result.append(i != 0 ? ", " : "{ ");
				result.append(params[i]);
			}

			result.append(" }");
		} else {
			result.append("null");
		}
		
	}
}
