/*
 * Describes a parking as a named item with coordinates, a display order value, a group caption and
 * a visibility flag, stored after the NamedItem base fields. read and write handle the same five
 * fields in the same order, so a written record reads back identically, and appendPropertiesText
 * extends the base text with them.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class Parking extends NamedItem  {

    public Double Latitude;
    public Double Longitude;
    public Integer OrderView;
    public String GroupCaption;
    public boolean IsVisible;

    /**
     * Neither temporary count is read, written or printed; both live only in memory.
     */
    public Integer TmpCarsCount;
    public Integer TmpOrderCount;


	@Override
	public boolean read(DataReaderLevel reader) throws IOException {
		// The fields are read only when the base read succeeds; otherwise false is returned and
		// the fields keep their old values.
		if (super.read(reader)){
            Latitude = reader.readNDouble();
            Longitude = reader.readNDouble();
            OrderView = reader.readNInt();
            GroupCaption = reader.readString();
            IsVisible = reader.readBool();
            return true;
		}
		return false;
	}

    @Override
    public boolean write(DataWriterLevel writer) throws IOException{
        if (super.write(writer)){
            // Must mirror read exactly: Latitude, Longitude, OrderView, GroupCaption, then
            // IsVisible.
            writer.putNDouble(Latitude);
            writer.putNDouble(Longitude);
            writer.putNInt(OrderView);
            writer.putString(GroupCaption);
            writer.putBool(IsVisible);
            return true;
        }
        return false;
    }
	
	@Override
	protected void appendPropertiesText(StringBuffer sb){
		super.appendPropertiesText(sb);

        sb.append(", Latitude=");
        sb.append(Latitude);
        sb.append(", Longitude=");
        sb.append(Longitude);
        sb.append(", OrderView=");
        sb.append(OrderView);
        sb.append(", GroupCaption=");
        // GroupCaption goes through appendString, while the other fields are appended directly.
        appendString(sb, GroupCaption);
        sb.append(", IsVisible=");
        sb.append(IsVisible);

	}

	@Override
	protected String getClassShortName() {
		return "Parking";
	}

	public String getDataType() {
		return "Taxi.Parking";
	}
}
