/*
 * Holds one mode change (previous name, new name, time) and renders it as a Russian log line
 * stamped with the time of day only.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AreaLogItem
{
	public String NameFrom;
	public String NameTo;
	public Date ChangeTime;

	public AreaLogItem(String aNameFrom, String aNameTo, Date aChangeTime)
	{

		this.NameFrom = aNameFrom;
		this.NameTo=aNameTo;
		this.ChangeTime=aChangeTime;
	}

	public String GetText()
	{
		// With no target name there is nothing to report, so an empty string is returned and
		// ChangeTime is never formatted.
		if((this.NameTo==null)||(this.NameTo.length()==0))
		{
			return "";
		}
        
		SimpleDateFormat timeFormat=new SimpleDateFormat ("HH:mm:ss");
		String date=timeFormat.format(ChangeTime);
		String retStr="";
		// A null or empty NameFrom switches to the "mode set" wording instead of "changed from …
		// to".
		if((this.NameFrom!=null)&&(this.NameFrom.length()!=0))
		{
			retStr="Изменен режим с \""+this.NameFrom+"\" на \""+this.NameTo+"\", в "+date+"\n";
		}
		else
		{
			retStr="Установлен режим \""+this.NameTo+"\", в "+date+"\n";
		}

		return retStr;
	}
}
