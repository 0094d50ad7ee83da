/*
 * Declares the contract for a tariff condition: a named node that is serialized, tested against
 * the current time, area, speed or distance and waiting state, switched on and off, and asked for
 * a cost from distance and seconds. Activate takes an exclusive child that GetExclusiveChild
 * returns, and text output comes at two levels of detail.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public interface ITaxCondition 
{
    String GetName();
    boolean read(DataReaderLevel reader) throws IOException;
    boolean write(DataWriterLevel writer) throws IOException;
    boolean writeToCache(DataWriterLevel writer) throws IOException;
    boolean GetAllDistance();
    boolean GetAllTime();
    /**
     * Two overloads: this one takes a speed, the other a distance plus two radius flags.
     */
    boolean CheckCondition(long time, Long AreaID,int CurrentSpeed, boolean IsWaiting);
    boolean CheckCondition(long time, Long AreaID, int CurrentDistance, boolean IsWaiting, boolean AddRadiusFromPA, boolean AddRadiusFromLA);
    void Activate(ITaxCondition ExclusiveChild);
    void Deactivate();
    void SetIsActivated(boolean activ);
    ITaxCondition GetExclusiveChild();
    void StopHere();
    void Reset();
    void SetStartDistance(double CurrDistance);
    void SetCurrDistance( double CurrDistance, double ByRoadTime, int speedPerKilomentr);
    void SetLastActivationTime(Date CurrentTime);
    double GetCost(double distance,int seconds);
    boolean GetIsExclusive();
    boolean HasRunningCondition();
    boolean HasGoingCondition();
    String GetInfo(int TabCount);
    String getShortInfo(int tabCount);
    void Recalculate(int minutes, float distance, long AreaID, Long IDZone, int speedMin);
    void collectAreaList(Vector allItems);
    double GetDistanceMultiplier();
    double GetTimeMultiplier();
    /**
     * Pairs with writeToCache, apart from the read/write pair.
     */
    void readFromCache(DataReaderLevel reader) throws IOException;
}
