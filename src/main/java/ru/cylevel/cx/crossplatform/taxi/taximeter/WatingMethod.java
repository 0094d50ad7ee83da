/*
 * Integer codes naming ways of detecting waiting: by time, by state or by notification, or state
 * or notification combined with a time limit before or after.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

public class WatingMethod {
    public static final int Unknown = 0;
    public static final int ByTime = 1;
    public static final int ByState = 2;
    public static final int ByNotification = 3;
    public static final int StateAfterTime = 4;
    public static final int NotificationAfterTime = 5;
    public static final int StateBeforeTime = 6;
    public static final int NotificationBeforeTime = 7;
}
