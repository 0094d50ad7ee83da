/*
 * Describes a named discount made of a fixed amount and a fraction, reads it from a binary stream,
 * and applies it to a sum or renders it as text.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;

public class DiscountInfo implements BinaryDeserializable
{
	private String Name;
	private double fixedSumm;
	private double procent;

	public DiscountInfo()
	{
            
	}
	
	public DiscountInfo(String aName,double aFixedSumm,double aProcent)
	{
		fixedSumm=aFixedSumm;
		procent =aProcent;
		Name=aName;
	}

	public double CalcSumm(double CurrentSumm)
	{
		// The fixed amount comes off first, then the fraction: 500 with 100 fixed and 0.1 gives
		// (500-100)*0.9 = 360.
		return (CurrentSumm-fixedSumm)*(1-procent);
	}

	public String GetInfo()
	{
		String retStr="Дисконт "+Name;
		if(fixedSumm!=0)
		{
			retStr+=" Фиксированная скидка "+ fixedSumm+";";
		}
		if( procent !=0)
		{
			// The fraction is shown as whole percent by truncation, so 0.155 prints as 15.
			retStr+=" Скидка " +(int)( procent *100)+" процентов";
		}

		return retStr;
	}

	@Override
	public boolean read(DataReaderLevel reader) throws IOException {
		// Fields are read as name, fixed amount, fraction, and the stream must follow that order.
		Name=reader.readString();
		fixedSumm=reader.readDouble();
		procent=reader.readDouble();
		return true;
	}
		
}
