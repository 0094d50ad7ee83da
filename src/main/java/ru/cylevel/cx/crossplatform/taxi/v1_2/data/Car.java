/*
 * Extends the v1_1 car record with a default group ID, default park number, default order count
 * and an auto-assignment flag. These are added to the binary form after all of the parent's
 * fields, and to the text form after the parent's properties. read and write call the parent first
 * and touch the new fields only when it returns true. The four values are therefore always the
 * tail of the record, and they must be read in the same order they are written.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_2.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class Car extends ru.cylevel.cx.crossplatform.taxi.v1_1.data.Car {
	public Long DefaultGroupID;
	public Integer DefaultParkNumber;
	public Integer DefaultOrderCount;
	public boolean IsReadyForAutoAssignment;

	public Car(){}
	
	public Car(UUID id_){
		super(id_);
	}
	
	@Override
	public boolean read(DataReaderLevel dr) throws IOException {
		// If the parent read returns false, the four extra fields keep their previous values and
		// false is passed up unchanged.
		if(super.read(dr)) {
			DefaultGroupID = dr.readNLong();
			DefaultParkNumber = dr.readNInt();
			DefaultOrderCount = dr.readNInt();
			IsReadyForAutoAssignment = dr.readBoolFromNInt();
			return true ;
		}
		return false;
	}

	@Override
	public boolean write(DataWriterLevel dw) throws IOException {
		if(super.write(dw)) {
			dw.putNLong(DefaultGroupID);
			dw.putNInt(DefaultParkNumber);
			dw.putNInt(DefaultOrderCount);
			dw.putBoolAsInt(IsReadyForAutoAssignment);
			return true ;
		}
		return false;
	}

	@Override
	protected void appendPropertiesText(StringBuffer sb) {
		super.appendPropertiesText(sb);
		sb.append(", ");
		sb.append("DefaultGroupID");
		sb.append("=");
		sb.append(DefaultGroupID);
		sb.append(", ");
		sb.append("DefaultParkNumber");
		sb.append("=");
		sb.append(DefaultParkNumber);
		sb.append(", ");
		sb.append("DefaultOrderCount");
		sb.append("=");
		sb.append(DefaultOrderCount);
		sb.append(", ");
		sb.append("IsReadyForAutoAssignment");
		sb.append("=");
		sb.append(IsReadyForAutoAssignment);
	}
}
