/*
 * Maps integer order-state codes to Russian display captions and groups some codes into active
 * sets. Codes are plain int constants, and 10 has no constant, so getStateCaption(10) falls
 * through to the default branch.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

public class OrderStates {
	public static final int Unknown = 0;
	public static final int Notassigned = 1;
	public static final int Assigned = 2;
	public static final int MovingTo = 3;
	public static final int Waiting = 4;
	public static final int Running = 5;
	public static final int Standby = 6;
	public static final int Paid = 7;
	public static final int Unpaid = 8;
	public static final int Canceled = 9;
	public static final int Planned = 11;
	public static final int Fixed = 12;
	public static final int NotCreated = 13;
	public static final int Hot = 14;

	/**
	 * A null boxed state gets a fixed placeholder caption rather than being unboxed, which would
	 * throw.
	 */
	public static String getStateCaption(Integer state) {
		return state == null ? "<Пустой статус>" : getStateCaption(state
				.intValue());
	}

	public static String getStateCaption(int state) {
		switch (state) {
		case Notassigned:
			return "Не распределен";
		case Assigned:
			return "Назначен";
		case MovingTo:
			return "Выехал";
		case Waiting:
			return "Ожидание клиента";
		case Running:
			return "Выполнение";
		case Standby:
			return "Простой";
		case Paid:
			return "Оплачен";
		case Unpaid:
			return "Неоплачен";
		case Canceled:
			return "Отменен";
		case Planned:
			return "Запланирована машина";
		case Fixed:
			return "Зафиксирован";
		case NotCreated:
			return "Не создан";
		case Hot:
			return "Горящий";
		default:
			// Any code without a case, including Unknown (0), yields a caption that embeds the raw
			// number, so 10 produces the text ending in "10>".
			return "<Некорректное состояние: " + state + ">";
		}
	}

	/**
	 * The same set as isActiveOrder plus MovingTo; Assigned, Paid, Unpaid, Canceled and Hot belong
	 * to neither set.
	 */
	public static boolean isActiveOrMovingToOrder(int state) {
		return state == Running || state == Waiting || state == Standby
				|| state == MovingTo || state == Fixed;
	}

	public static boolean isActiveOrder(int state) {
		return state == Running || state == Waiting || state == Standby
				|| state == Fixed;
	}
}
