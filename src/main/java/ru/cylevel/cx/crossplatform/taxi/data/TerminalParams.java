/*
 * Extends the v1_1 terminal parameters with four scalar settings and an array of named extra
 * values, stored after the base fields. read mirrors write field for field. getExtra looks up an
 * extra by name, and getPropertiesText appends every field and extra to the base text.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;

public class TerminalParams extends
		ru.cylevel.cx.crossplatform.taxi.v1_1.data.TerminalParams {

	public int FeaturesIndex;
	public boolean UseReadyForAutoAssignment;
	public int CantWaitBySpeed;
	public int ReserveOrderIntervalMinutes;
	/**
	 * Null when the stream carried a null length; entries are found by name through getExtra.
	 */
	public ParamValue[] Extra;

	@Override
	public boolean write(DataWriterLevel writer) throws IOException {
		if (super.write(writer)) {
			writer.putInt(FeaturesIndex);
			writer.putBool(UseReadyForAutoAssignment);
			writer.putInt(CantWaitBySpeed);
			writer.putInt(ReserveOrderIntervalMinutes);
			ArraySerializer.write(Extra, writer);
			return true;
		}
		return false;
	}

	@Override
	public boolean read(DataReaderLevel reader) throws IOException {
		if (super.read(reader)) {
			FeaturesIndex = reader.readInt();
			UseReadyForAutoAssignment = reader.readBool();
			CantWaitBySpeed = reader.readInt();
			ReserveOrderIntervalMinutes = reader.readInt();
			// A null length sets Extra to null rather than an empty array; otherwise each entry is
			// read with ParamValue.readNew.
			Integer len = reader.readNInt();
			if (len == null)
				Extra = null;
			else {
				Extra = new ParamValue[len.intValue()];
				for (int i = 0; i < Extra.length; i++) {
					ParamValue info = ParamValue.readNew(reader);
					Extra[i] = info;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Linear scan that returns the value of the first entry whose name equals the argument. It
	 * returns null both when no entry matches and when the matched value is null, and it throws
	 * for a null name.
	 */
	public Object getExtra(String name) {
		if (name == null)
			throw new CxNullArgumentException("name_");
		if (Extra != null) {
			for (int i = 0; i < Extra.length; i++) {
				ParamValue p = Extra[i];
				// Calling equals on the argument means an entry with a null name just fails to
				// match instead of throwing.
				if (name.equals(p.getName())) {
					return p.getValue();
				}
			}
		}
		return null;
	}

	@Override
	protected String getPropertiesText() {
		String base = super.getPropertiesText();
		base += ", FeaturesIndex=" + FeaturesIndex
				+ ", UseReadyForAutoAssignment="
				+ UseReadyForAutoAssignment + ", CantWaitBySpeed="
				+ CantWaitBySpeed + ", ReserveOrderIntervalMinutes="
				+ ReserveOrderIntervalMinutes;
		if (Extra != null) {
			for (int i = 0; i < Extra.length; i++) {
				ParamValue p = Extra[i];
				// Each extra adds ", name=value" to the text, in array order.
				base += ", " + p.getName() + "=" + p.getValue();
			}
		}
		return base;
	}
}
