/*
 * Carries a terminal's permission and behaviour settings as one flat record of 22 booleans and one
 * int. write puts each field on the level in a fixed order, and read takes them back in exactly
 * that order. There are no tags or lengths, so a value's position is the only thing that ties it
 * to its field. toString and getPropertiesText give a one-line text form of every field.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_0.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

/**
 * Both read and write always return true, so any failure can only surface as an IOException from
 * the level.
 */
public class TerminalParams implements BinarySerializable, BinaryDeserializable {
    public boolean CanRequestCall;
    public boolean CanRequestBalance;
    public boolean CanSetOrderCost;
    public boolean MustSelectParkingAfterOrder;
    public boolean CanGoOnline;
    public boolean CanCloseOrderUnpaid;
    public boolean CanReserveOrder;
    public boolean CanSendAlarm;
    public boolean CanCancelOrderByClient;
    public boolean CanCancelOrderByDriver;
    public boolean CanSetPause;
    public boolean CanSendMessage;
    public boolean CanRequestClientsCall;
    public boolean CanEditMarkups;
    public boolean CanGetCarsInfoOnParking;
    public boolean CanSkipOrdersStates;
    public boolean CanDoRoadsideOrders;
    public boolean MustChooseTime;
    public boolean CanBuyTariffsPlan;
    public boolean UseOrderTrading;
    public boolean UseReleaseMechanic;
    /**
     * The only non-boolean field; it goes on the stream as an int between UseReleaseMechanic and
     * CanDirectCallToClient.
     */
    public int WaitingMethod;
    public boolean CanDirectCallToClient;

    /**
     * Leaves every flag false and WaitingMethod at 0 until read fills them.
     */
    public TerminalParams() {


    }
    
      @Override
    public boolean write(DataWriterLevel aLevel) throws IOException {
        // The order of these puts is the wire layout. Adding, removing or moving a put without the
        // same change in read shifts every later value onto the wrong field.
        aLevel.putBool(this.CanRequestCall);
        aLevel.putBool(this.CanRequestBalance);
        aLevel.putBool(this.CanSetOrderCost);
        aLevel.putBool(this.MustSelectParkingAfterOrder);
        aLevel.putBool(this.CanGoOnline);
        aLevel.putBool(this.CanCloseOrderUnpaid);
        aLevel.putBool(this.CanReserveOrder);
        aLevel.putBool(this.CanSendAlarm);
        aLevel.putBool(this.CanCancelOrderByClient);
        aLevel.putBool(this.CanCancelOrderByDriver);
        aLevel.putBool(this.CanSetPause);
        aLevel.putBool(this.CanSendMessage);
        aLevel.putBool(this.CanRequestClientsCall);
        aLevel.putBool(this.CanEditMarkups);
        aLevel.putBool(this.CanGetCarsInfoOnParking);
        aLevel.putBool(this.CanSkipOrdersStates);
        aLevel.putBool(this.CanDoRoadsideOrders);
        aLevel.putBool(this.MustChooseTime);

        aLevel.putBool(this.CanBuyTariffsPlan);
        aLevel.putBool(this.UseOrderTrading);

        aLevel.putBool(this.UseReleaseMechanic);

        // Written with putInt, not putBool, so read must use readInt at the same slot, which is
        // the 22nd value after 21 booleans.
        aLevel.putInt(this.WaitingMethod);

        // Last value of the record, written after WaitingMethod.
        aLevel.putBool(this.CanDirectCallToClient);

        return true;
    }

    /**
     * Mirrors write field for field; the blank-line grouping differs, but the sequence is the same
     * 23 values.
     */
    @Override
    public boolean read(DataReaderLevel aLevel) throws IOException {
        this.CanRequestCall = aLevel.readBool();
        this.CanRequestBalance = aLevel.readBool();
        this.CanSetOrderCost = aLevel.readBool();
        this.MustSelectParkingAfterOrder = aLevel.readBool();
        this.CanGoOnline = aLevel.readBool();
        this.CanCloseOrderUnpaid = aLevel.readBool();
        this.CanReserveOrder = aLevel.readBool();

        this.CanSendAlarm = aLevel.readBool();
        this.CanCancelOrderByClient = aLevel.readBool();
        this.CanCancelOrderByDriver = aLevel.readBool();
        this.CanSetPause = aLevel.readBool();
        this.CanSendMessage = aLevel.readBool();
        this.CanRequestClientsCall = aLevel.readBool();

        this.CanEditMarkups = aLevel.readBool();
        this.CanGetCarsInfoOnParking = aLevel.readBool();
        this.CanSkipOrdersStates = aLevel.readBool();
        this.CanDoRoadsideOrders = aLevel.readBool();
        this.MustChooseTime = aLevel.readBool();

        this.CanBuyTariffsPlan = aLevel.readBool();
        this.UseOrderTrading = aLevel.readBool();
        this.UseReleaseMechanic = aLevel.readBool();
        // Read as an int at the same slot where write puts it, so the boolean reads on either side
        // stay aligned.
        this.WaitingMethod = aLevel.readInt();

        this.CanDirectCallToClient = aLevel.readBool();
        return true;
    }

    @Override
    public String toString() {     

        // getSimpleName uses the runtime class, so a subclass prints its own name with the same
        // property text.
        final String text = this.getPropertiesText();
        return this.getClass().getSimpleName() + "{" + text + "}";
    }

    /**
     * Protected, so a subclass can append its own fields to this text; the list covers every field
     * in wire order.
     */
    protected String getPropertiesText() {
        return
                "CanRequestCall=" + CanRequestCall +
                ", CanRequestBalance=" + CanRequestBalance +
                ", CanSetOrderCost=" + CanSetOrderCost +
                ", MustSelectParkingAfterOrder=" + MustSelectParkingAfterOrder +
                ", CanGoOnline=" + CanGoOnline +
                ", CanCloseOrderUnpaid=" + CanCloseOrderUnpaid +
                ", CanReserveOrder=" + CanReserveOrder +
                ", CanSendAlarm=" + CanSendAlarm +
                ", CanCancelOrderByClient=" + CanCancelOrderByClient +
                ", CanCancelOrderByDriver=" + CanCancelOrderByDriver +
                ", CanSetPause=" + CanSetPause +
                ", CanSendMessage=" + CanSendMessage +
                ", CanRequestClientsCall=" + CanRequestClientsCall +
                ", CanEditMarkups=" + CanEditMarkups +
                ", CanGetCarsInfoOnParking=" + CanGetCarsInfoOnParking +
                ", CanSkipOrdersStates=" + CanSkipOrdersStates +
                ", CanDoRoadsideOrders=" + CanDoRoadsideOrders +
                ", MustChooseTime=" + MustChooseTime +
                ", CanBuyTariffsPlan=" + CanBuyTariffsPlan +
                ", UseOrderTrading=" + UseOrderTrading +
                ", UseReleaseMechanic=" + UseReleaseMechanic +
                ", WaitingMethod=" + WaitingMethod +
                ", CanDirectCallToClient=" + CanDirectCallToClient
                ;
    }

}
