/*
 * NamedItem with an IsDefault flag, which is serialized after the base fields only when the base
 * read or write reports success.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.UUID;

public class NamedDefaultItem extends NamedItem {
	public boolean IsDefault;

	public NamedDefaultItem() {
		;
	}

	public NamedDefaultItem(UUID id) {
		super(id);
	}

	public boolean read(DataReaderLevel elem) throws IOException {
		if (super.read(elem)) {
			IsDefault = elem.readBoolFromNInt();
			return true;
		} else {
			return false;
		}
	}

	public boolean write(DataWriterLevel elem) throws IOException {
		if (super.write(elem)) {
			// Stored as an int: true costs a short flag and one byte, false only a zero flag; read
			// mirrors this with readBoolFromNInt.
			elem.putBoolAsInt(IsDefault);
			return true;
		} else {
			return false;
		}
	}

	protected void appendPropertiesText(StringBuffer result) {
		super.appendPropertiesText(result);
		result.append(", IsDefault=");
		result.append(IsDefault);
	}

	protected String getClassShortName() {
		return "NamedDefaultItem";
	}
}
