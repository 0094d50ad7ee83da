/*
 * Declares a tariff: a name, a root condition, a zone cost table, service markups, waiting cost
 * and limits, a minimum sum, round, wait and precision settings, plus binary and cache
 * persistence. Most settings come as getter/setter pairs, so a tariff can be changed after it is
 * read.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;

public interface ITaxTariff extends BinaryDeserializable
{
	String GetName();
	ITaxCondition GetRootCondition();
	ZoneCostTable GetZonesCostInfo();
	void SetZonesCostInfo(ZoneCostTable zonesCostInfo);
	Markup[] GetServiceMarkups();
	void SetServiceMarkups(Markup[] somDiscounts);
	double GetWaitCost();
	void SetWaitCost(double waitCost);
	int GetWaitMin();
	void SetWaitMin(int waitMin);
	int GetWaitMax();
	void SetWaitMax(int waitMax);
	boolean GetOnlyFirstAndLast();
        void SetOnlyFirstAndLast(boolean readOnlyFirstAndLast);
	double GetMinSum();
        void SetMinSum(double minSum);
        int GetRoundMethod();
        void SetRoundMethod(int aRoundMethod);
        int GetWaitMethod();
        void SetWaitMethod(int aWaitMethod);
        int GetWaitInterval();
        void SetWaitInterval(int aWaitInterval);
	int GetUseZoneCost();
	void SetUseZoneCost(int useZoneCost);
	void SetRootCondition(ITaxCondition rootCondition);
        /**
         * Same signature as the read inherited from BinaryDeserializable, so one implementation
         * serves both.
         */
        boolean read(DataReaderLevel reader) throws IOException;
        boolean write(DataWriterLevel writer) throws IOException;
        void readFromCache(DataReaderLevel reader) throws IOException;
	void writeToCache(DataWriterLevel writer) throws IOException;
	/**
	 * Kept apart from GetOnlyFirstAndLast and has no setter here.
	 */
	boolean getReadParamOnlyFistAndLast();
        String GetInfo();
        String getShortInfo();
        int GetPrecisionType();
        void setPrecisionType(int precisionType);
}
