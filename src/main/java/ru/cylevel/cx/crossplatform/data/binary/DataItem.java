/*
 * Base record with a public numeric ID and a UUID. Only the ID travels through read and write, as
 * a single long. toString is final and builds "Name{props}" from two overridable hooks,
 * getClassShortName and appendPropertiesText, so subclasses change the output by overriding those
 * hooks.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.UUID;

public class DataItem implements BinarySerializable, BinaryDeserializable {
    public long ID;
    private UUID _uuid;

    public DataItem() {
        // Each new item gets a random UUID, which DataModification.writeKeyFields sends as the key
        // next to the ID.
        _uuid = UUID.randomUUID();
    }

    public DataItem(UUID uuid) {
        _uuid = uuid;
    }

    public UUID getUUID() {
        return _uuid;
    }

    public void setUUID(UUID uuid) {
        _uuid = uuid;
    }

    @Override
    public boolean read(DataReaderLevel reader) throws IOException {
        // Reads exactly one long and leaves the UUID untouched, so the UUID keeps whatever the
        // constructor or setUUID gave it.
        ID = reader.readLong();
        return true;
    }

    @Override
    public boolean write(DataWriterLevel writer) throws IOException {
        writer.putLong(ID);
        return true;
    }

    public final String toString() {
        StringBuffer result = new StringBuffer(getClassShortName());
        result.append('{');
        appendPropertiesText(result);
        result.append('}');
        return result.toString();
    }

    /**
     * A null UUID omits the UUID part entirely. Example output: DataItem{UUID=…, ID=5}.
     */
    protected void appendPropertiesText(StringBuffer buffer) {
        if (_uuid != null) {
            buffer.append("UUID=");
            buffer.append(_uuid);
            buffer.append(", ");
        }
        buffer.append("ID=");
        buffer.append(ID);
    }

    protected void appendString(StringBuffer buffer, String value) {
        if (value == null) {
            buffer.append("null");
        } else {
            buffer.append('"');
            buffer.append(value);
            buffer.append('"');
        }
    }

    /**
     * Prints the length instead of the text; for example, "abc" becomes String(3), and null prints
     * null.
     */
    protected void appendStringLength(StringBuffer buffer, String value) {
        if (value == null) {
            buffer.append("null");
        } else {
            buffer.append("String(");
            buffer.append(value.length());
            buffer.append(')');
        }
    }

    /**
     * Returns a fixed literal rather than the class name, so a subclass shows its own name in
     * toString only if it overrides this method.
     */
    protected String getClassShortName() {
        return "DataItem";
    }
}
