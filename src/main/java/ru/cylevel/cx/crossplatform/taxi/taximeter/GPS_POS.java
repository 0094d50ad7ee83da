/*
 * Holds a latitude/longitude pair as doubles and moves it to and from a binary stream, Lat before
 * Lon in every path.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class GPS_POS implements BinarySerializable, BinaryDeserializable
{
	public double Lat;
	public double Lon;

	public GPS_POS(DataReaderLevel reader) throws IOException
	{
		Lat=reader.readDouble();
		Lon=reader.readDouble();
	}

	public GPS_POS(double lat,double lon)
	{
		Lat=lat;
		Lon=lon;
	}

	public GPS_POS()
	{
		Lat = 0;
		Lon = 0;
	}

	boolean isEmpty()
	{
		// A position counts as empty when either coordinate is exactly 0, which includes the value
		// set by the no-argument constructor.
		if ((Lat == 0) || (Lon == 0))
		{
			return true;
		}

		return false;
	}
		
	public boolean write(DataWriterLevel writer) throws IOException {
		// Same order as read and the reader constructor, so a written position reads back
		// unchanged.
		writer.putDouble(Lat);
		writer.putDouble(Lon);
		return true;
	}
            
	@Override
	public boolean read(DataReaderLevel reader) throws IOException {
		Lat=reader.readDouble();
		Lon=reader.readDouble();
		return true;
	}
			
}
