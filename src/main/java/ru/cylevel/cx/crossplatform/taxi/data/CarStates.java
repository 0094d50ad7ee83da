/*
 * Integer car-state codes with Russian display captions, plus a lookup from a code to its caption.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

public class CarStates {
    /**
     * There is no constant for 6. Neither Unknown (0) nor 6 has a caption.
     */
    public final static int
            Unknown = 0,
            Offline = 1,
            Online = 2,
            Order = 3,
            Pause = 4,
            Breakdown = 5,
            Assigned = 7,
            Trading = 8;
    public final static String
            OfflineCaption = "Не на линии",
            OnlineCaption = "На линии",
            OrderCaption = "На заказе",
            PauseCaption = "Перерыв",
            BreakdownCaption = "Поломка",
            AssignedCaption = "Назначен на заказ",
            TradingCaption = "Торги";


    /**
     * Codes without a caption, including Unknown, fall to the default branch. For example, 0
     * yields "<Некорректное состояние: 0>", and so does 6 with its own number.
     */
    public static String getStateCaption(int state) {
        switch (state) {
            case Offline:
                return OfflineCaption;
            case Online:
                return OnlineCaption;
            case Order:
                return OrderCaption;
            case Pause:
                return PauseCaption;
            case Breakdown:
                return BreakdownCaption;
            case Assigned:
                return AssignedCaption;
            case Trading:
                return TradingCaption;
            default:
                return "<Некорректное состояние: " + state + ">";
        }
    }
}
