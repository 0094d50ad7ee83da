/*
 * Declares the meter a trip drives: start and stop, going and waiting phases, and updates of area,
 * speed and distance. Base and current cost, info text and the area list can then be read. It is
 * both binary serializable and deserializable, so an implementation supplies write and read.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.util.Date;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;

public interface ITaximeter extends BinarySerializable, BinaryDeserializable
{
    
    void setCurrArea(long numberInChain);
    void setCurrSpeed(int speedPerKilomentr);
    boolean isStarted();
    void setCurrDistance(double currMeters);
    String getInfo();
    void start();
    void stop();
    void goingStart();
    void goingStop();
    boolean isWaiting();
    void stopWaiting();
    void startWaiting();
    void setStartWaitingTime(Date waitingTime);
    Long getCurrentAreaID();
    double getCost();
    double getBaseCost();
    NamedItem[] getAreaList();
    ITaxTariff getTariff();
    void setCurrentMarkups(Markup[] markups);
    void resetDiscount(DiscountInfo discount);
    String getShortInfo();
}
