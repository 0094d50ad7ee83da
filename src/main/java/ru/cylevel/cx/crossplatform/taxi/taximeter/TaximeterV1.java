/*
 * Runs a fare meter over one tariff. Callers start it, feed in distance, speed and area, toggle
 * waiting, and ask for the cost, which combines the waiting counter, the tariff's condition tree
 * and two sets of markups. Position updates are passed to the root condition and, while the meter
 * is started, re-checked against the last area and speed. The whole state can be written to and
 * restored from a cache stream, with the tariff, order markups, waiting counter and scalar fields
 * in one fixed order.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.utils.CxArrays;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class TaximeterV1  implements ITaximeter {

	private double DistanceKm;
	private boolean IsStarted;
	private ITaxTariff Tariff;
	private WaitingCounter WaitCounter;
	private long LastAreaID;
	private int LastSpeed;
	private NamedItem[] AreaList;
	private Markup[] CurrentMarkups;
	
	/**
	 * Tariff must be assigned before createWaitCounter and fillAreaList, since both read from it,
	 * and its root condition must be non-null for the area list.
	 */
	public TaximeterV1(ITaxTariff tax){
		
		InternalLog.log("TAXIMETR: Создание тарифа ",tax.GetName());
		
		DistanceKm = 0;
		IsStarted = false;
		Tariff = tax;
		LastAreaID = 0;
		LastSpeed = 0;
		createWaitCounter();
		fillAreaList();	
		CurrentMarkups = null;
	}
	
	/**
	 * Copies the areas collected by the condition tree into the fixed array that getAreaList
	 * returns.
	 */
	private void fillAreaList(){
		Vector<NamedItem> tmp = new Vector<NamedItem>();
		Tariff.GetRootCondition().collectAreaList(tmp);
		
		AreaList = new NamedItem[tmp.size()];
		for(int i=0, cnt = tmp.size(); i<cnt; ++i){
			AreaList[i] = tmp.elementAt(i);
		}
	}
	
	private void createWaitCounter(){
		WaitCounter = new WaitingCounter(Tariff.GetWaitMin(), Tariff.GetWaitMax(), Tariff.GetWaitInterval(), 
				Tariff.GetWaitCost(), Tariff.GetWaitMethod());		
	}

	@Override
	public ITaxTariff getTariff() {
		return Tariff;
	}

	@Override
	public boolean isStarted() {
		return IsStarted;
	}

	@Override
	public void setCurrentMarkups(Markup[] markups)	{
		
		CurrentMarkups = markups;
		
		InternalLog.log("TAXIMETR: Установили наценки на заказе: ", CxArrays.toString(CurrentMarkups));
		
	}

	@Override
	public void setStartWaitingTime(Date time) {
				
		InternalLog.log("TAXIMETR: Установили время начала ожидания: ", time);
				
		WaitCounter.SetStartTime(time);
	}

	@Override
	public void startWaiting() {
		
		InternalLog.log("TAXIMETR: Режим ожидания включен");
		
		WaitCounter.Start();
	}

	@Override
	public void stopWaiting() {

		InternalLog.log("TAXIMETR: Режим ожидания выключен");
		
		WaitCounter.Stop();		
	}

	@Override
	public boolean isWaiting() {
		return WaitCounter.isStarted();
	}

	@Override
	public NamedItem[] getAreaList() {
		return AreaList;
	}

	@Override
	public void setCurrDistance(double distance) {

		InternalLog.log("TAXIMETR: Текущее расстояние "+distance);
		
		DistanceKm = distance;
		
		// The distance reaches the condition tree even while the meter is stopped; the condition
		// check runs only after start.
		Tariff.GetRootCondition().SetCurrDistance(DistanceKm, 0, 0);
		
		if (IsStarted)
			Tariff.GetRootCondition().CheckCondition(LastAreaID, null, LastSpeed, false);
	}

	@Override
	public void setCurrSpeed(int speed) {

		// A repeated equal speed is ignored, so it causes no log line and no re-check.
		if (LastSpeed != speed){
			
			InternalLog.log("TAXIMETR: Текущая скорость "+speed);
			
			LastSpeed = speed;
			if (IsStarted)
				Tariff.GetRootCondition().CheckCondition(LastAreaID, null, LastSpeed, false);
		}
	}	

	@Override
	public String getInfo() {
		String result = Tariff.GetInfo();
		
		// A result not ending in a newline gets two newlines, otherwise one, so a blank line
		// separates the tariff text from the waiting info.
		if (!result.endsWith("\n") && !result.endsWith("\n")) result += "\n\n";
		else result += "\n";		
		
		result += WaitCounter.GetInfo();
		
		result = getMarkupsInfo(CurrentMarkups, result);
		
		result += "\n\nИтого: "+TaxCounterV1.FORMAT_COST.format(getCost());
		
		return result;
	}
	
	protected String getMarkupsInfo(Markup[] currentMarkups, String prevResut) {
		String result = prevResut;
		if (currentMarkups != null && currentMarkups.length > 0) {
			result += "\n\nНаценки на заказе:\n";
			for(int i = 0, cnt = currentMarkups.length; i < cnt; ++i) {
				result += " "+currentMarkups[i].getName()+";";
			}
		}
		
		return result;
	}

	@Override
	public String getShortInfo() {
		String result = Tariff.getShortInfo();
		
		if (!result.endsWith("\n") && !result.endsWith("\n")) result += "\n";		
		
		result += WaitCounter.GetInfo();
		
		result = getMarkupsInfo(CurrentMarkups, result);
		
		result += "\n\nИтого "+TaxCounterV1.FORMAT_COST.format(getCost());
		return result;
		
	}		

	@Override
	public void setCurrArea(long areaID) {
		
		InternalLog.log("TAXIMETR: Текущая местность "+areaID);
		
		LastAreaID = areaID;
		if (IsStarted)
			Tariff.GetRootCondition().CheckCondition(LastAreaID, null, LastSpeed, false);
	}
	
	@Override
	public Long getCurrentAreaID(){
		// Zero stands for no current area and is reported as null.
		return (LastAreaID == 0)? null:DataUtils.getLong(LastAreaID);
	}
	
	/**
	 * Replays a trip at an average speed of kilometers*60/minutes in integer arithmetic; for
	 * example, 10 km in 15 min gives 40. With zero minutes the last speed is used instead. The
	 * meter is stopped afterwards, whatever its state before.
	 */
	public void recalculate(int minutes, int kilometers){
		
		InternalLog.log("TAXIMETR: перерасчет по времени "+minutes+" мин. и расстоянию "+kilometers);
		
		start();
		int speed = LastSpeed;
		if (minutes != 0) speed = kilometers * 60 / minutes;
		Tariff.GetRootCondition().Recalculate(minutes, kilometers, LastAreaID, null, speed);
		stop();
	}

	@Override
	public void start() {

		InternalLog.log("TAXIMETR: Старт выполнения");
		
		IsStarted = true;
	}

	@Override
	public void stop() {
		InternalLog.log("TAXIMETR: Стоп выполнения");	
		
		Tariff.GetRootCondition().Activate(null);
		IsStarted = false;
	}
	
	/**
	 * Clears speed, distance and the condition tree; the waiting counter, the area and the started
	 * flag are kept.
	 */
	public void reset(){
		InternalLog.log("TAXIMETR: Reset");		
		
		LastSpeed = 0;
		DistanceKm = 0;
		Tariff.GetRootCondition().Reset();
	}

	@Override
	public void resetDiscount(DiscountInfo discountInfo) {		
	}
	
	@Override
	public void goingStart(){		
	}
	
	@Override
	public void goingStop(){		
	}
	
	@Override
	public double getBaseCost() {
		return getCost();
	}

	@Override
	public double getCost() {
		if (IsStarted)
			Tariff.GetRootCondition().CheckCondition(LastAreaID, null, LastSpeed, false);

		// Waiting value plus condition cost, then the tariff's fixed markups (Type 1), then its
		// percentage markups (Type 2), each applied to the running total, then the same two passes
		// over the order markups. Example: 50 waiting + 200 condition = 250; a fixed 30 gives 280;
		// 10% gives 308; an order markup of 5% gives 323.4. Percentages compound, so two 10%
		// markups add 21%.
		double result = WaitCounter.GetValue();
		
		result += Tariff.GetRootCondition().GetCost(0, 0);
		
		Markup[] tmp = Tariff.GetServiceMarkups();
		int svcCnt = 0;
		if (tmp != null) svcCnt = tmp.length;
		
		Markup cM;
		for(int i=0; i<svcCnt; ++i){
			cM = tmp[i];
			if (cM.Type == 1) result += cM.Value;
		}
		
		for(int i=0; i<svcCnt; ++i){
			cM = tmp[i];
			if (cM.Type == 2) result += cM.Value/100.0*result;
		}	
		
		tmp = CurrentMarkups;
		svcCnt = 0;
		if (tmp != null){
			svcCnt = tmp.length;
			
			for(int i=0; i<svcCnt; ++i){
				cM = tmp[i];
				if (cM.Type == 1) result += cM.Value;
			}
			
			for(int i=0; i<svcCnt; ++i){
				cM = tmp[i];
				if (cM.Type == 2) result += cM.Value/100.0*result;
			}			
		}
		
		// A total below the minimum sum is replaced by the minimum; either value is rounded with
		// the tariff's round method and precision type.
		if (result < Tariff.GetMinSum())
			return TaxRounder.GetRoundValue(Tariff.GetMinSum(), Tariff.GetRoundMethod(), Tariff.GetPrecisionType());
		
		return TaxRounder.GetRoundValue(result, Tariff.GetRoundMethod(), Tariff.GetPrecisionType());
	}
	

	/**
	 * Версия формата офлайновых данных
	 */
	public static final int OFFLINE_DATA_VERSION = 1;

	// Сохраняет состояние объекта в кеш.
	// Восстанавливается в методе read(...)
	@Override
	public boolean write(DataWriterLevel wl) throws IOException {
		InternalLog.log("TAXIMETR: Сохранение в кеш");
		
		// The order here is the cache format, which read follows step for step.
		Tariff.writeToCache(wl);
		TaxTariffV1.writeMarkups(CurrentMarkups, wl);
		WaitCounter.writeToCache(wl);
		
		wl.putDouble(DistanceKm);
		wl.putBool(IsStarted);
		wl.putLong(LastAreaID);
		wl.putInt(LastSpeed);
		
		return true;
	}
	@Override
	public boolean read(DataReaderLevel rl) throws IOException
	{
		InternalLog.log("TAXIMETR: Загрузка из кеша");
		
		// The restored tariff is always a TaxTariffV1, whatever tariff type the meter was built
		// with.
		Tariff = new TaxTariffV1();
		Tariff.readFromCache(rl);
		CurrentMarkups = TaxTariffV1.readMarkups(rl);
		// The counter is recreated from the restored tariff's waiting settings before its own
		// cached state is read into it.
		createWaitCounter();
		WaitCounter.readFromCache(rl);
		DistanceKm = rl.readDouble();
		IsStarted = rl.readBool();
		LastAreaID = rl.readLong();
		LastSpeed = rl.readInt();
		// Rebuilt last because it depends on the restored tariff's condition tree.
		fillAreaList();
		return true;
	}
	
	public TaximeterV1(DataReaderLevel rl) throws IOException
	{
		read(rl);
	}
	
}
