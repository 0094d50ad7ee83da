/*
 * DataItem with a Name, written and read after the DataItem fields and only when the base step
 * reports success. The reader constructor builds an item with a null UUID and fills it from the
 * stream at once.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.UUID;

public class NamedItem extends DataItem implements NamedObject {
	public String Name;

	public NamedItem() {
		;
	}

	public NamedItem(UUID id) {
		super(id);
	}

	public NamedItem(long newId, String name) {
		ID = newId;
		Name = name;
	}

	public NamedItem(DataReaderLevel elem) throws IOException {
		this((UUID) null);
		read(elem);
	}

	public boolean read(DataReaderLevel elem) throws IOException {
		if (super.read(elem)) {
			Name = elem.readString();
			return true;
		} else {
			return false;
		}
	}

	public boolean write(DataWriterLevel elem) throws IOException {
		if (super.write(elem)) {
			// Name is a nullable string, so null costs a null flag and an empty name only a zero
			// flag.
			elem.putString(Name);
			return true;
		} else {
			return false;
		}
	}

	public String getName() {
		return Name;
	}

	protected void appendPropertiesText(StringBuffer result) {
		super.appendPropertiesText(result);
		result.append(", Name=");
		appendString(result, Name);
	}

	protected String getClassShortName() {
		return "NamedItem";
	}
}
