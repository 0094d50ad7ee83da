/*
 * Defines a trio of constants for each event that can alert the driver. The NOTIFICATION_NAME key
 * is looked up in the parameters to get the alert type as an Integer. The PARAM_NAME_SOUND key is
 * looked up to get a ringtone URI string. DEFAULT_VALUE gives the UINotificationType for that
 * event. Notifications reads the first two keys when an event fires. The two label arrays supply
 * menu text for picking an alert type and a sound mode.
 */
package am.rocket.driver.taxi.driver.utils;

public class NotificationTypes {
  final static public String NOTIFICATION_NAME_ORDER_ASSIGNED = "NOTIFICATION_ORDER_ASSIGNED";
  final static public String PARAM_NAME_SOUND_ORDER_ASSIGNED  = "SOUND_ORDER_ASSIGNED";
  final static public UINotificationType DEFAULT_VALUE_ORDER_ASSIGNED = UINotificationType.Sound;
  
  final static public String NOTIFICATION_NAME_ORDER_PLANNED = "NOTIFICATION_ORDER_PLANNED";
  final static public String PARAM_NAME_SOUND_ORDER_PLANNED  = "SOUND_ORDER_PLANNED";
  final static public UINotificationType DEFAULT_VALUE_ORDER_PLANNED = UINotificationType.SoundAndSplash;
  
  final static public String NOTIFICATION_NAME_ORDER_CLOSED = "NOTIFICATION_ORDER_CLOSED";
  final static public String PARAM_NAME_SOUND_ORDER_CLOSED  = "SOUND_ORDER_CLOSED";
  final static public UINotificationType DEFAULT_VALUE_ORDER_CLOSED = UINotificationType.SoundAndSplash;

  final static public String NOTIFICATION_NAME_ORDER_NEW = "NOTIFICATION_ORDER_NEW";
  final static public String PARAM_NAME_SOUND_ORDER_NEW  = "SOUND_ORDER_NEW";
  final static public UINotificationType DEFAULT_VALUE_ORDER_NEW = UINotificationType.Sound;

  /**
   * One key pair serves three events: changes to the pickup address, the destination or the pickup
   * time.
   */
  final static public String NOTIFICATION_NAME_ORDER_CHANGED = "NOTIFICATION_ORDER_CHANGED";
  final static public String PARAM_NAME_SOUND_ORDER_CHANGED  = "SOUND_ORDER_CHANGED";
  final static public UINotificationType DEFAULT_VALUE_ORDER_CHANGED = UINotificationType.Sound;
  
  final static public String NOTIFICATION_NAME_NEW_MESSAGE = "NOTIFICATION_NEW_MESSAGE";
  final static public String PARAM_NAME_SOUND_NEW_MESSAGE  = "SOUND_NEW_MESSAGE";
  final static public UINotificationType DEFAULT_VALUE_NEW_MESSAGE = UINotificationType.SoundAndSplash;
  
  final static public String NOTIFICATION_NAME_INTERNAL_MESSAGE = "NOTIFICATION_INTERNAL_MESSAGE";
  final static public String PARAM_NAME_SOUND_INTERNAL_MESSAGE  = "SOUND_INTERNAL_MESSAGE";
  final static public UINotificationType DEFAULT_VALUE_INTERNAL_MESSAGE = UINotificationType.SoundAndSplash;
  
  final static public String NOTIFICATION_NAME_CONNECTION_LOST = "NOTIFICATION_CONNECTION_LOST";
  final static public String PARAM_NAME_SOUND_CONNECTION_LOST  = "SOUND_CONNECTION_LOST";
  final static public UINotificationType DEFAULT_VALUE_CONNECTION_LOST = UINotificationType.Splash;

  final static public String NOTIFICATION_NAME_CONNECTION_ESTABLISHED = "NOTIFICATION_CONNECTION_ESTABLISHED";
  final static public String PARAM_NAME_SOUND_CONNECTION_ESTABLISHED  = "SOUND_CONNECTION_ESTABLISHED";
  final static public UINotificationType DEFAULT_VALUE_CONNECTION_ESTABLISHED = UINotificationType.Splash;

  final static public String NOTIFICATION_NAME_ORDER_FOR_RESERVE = "NOTIFICATION_ORDER_FOR_RESERVE";
  final static public String PARAM_NAME_SOUND_ORDER_FOR_RESERVE  = "SOUND_ORDER_FOR_RESERVE";
  /**
   * Reserve-order alerts default to No, the only event that is off by default.
   */
  final static public UINotificationType DEFAULT_VALUE_ORDER_FOR_RESERVE = UINotificationType.No;

  final static public String NOTIFICATION_NAME_ORDER_HOT = "NOTIFICATION_ORDER_HOT";
  final static public String PARAM_NAME_SOUND_ORDER_HOT  = "SOUND_ORDER_HOT";
  final static public UINotificationType DEFAULT_VALUE_ORDER_HOT = UINotificationType.Sound;

  /**
   * The labels read sound and message, sound only, message only, and none.
   */
  static public String[] MENU_ITEMS_NOTIFICATION = new String[] {"Звук и сообщение", "Звук", "Сообщение", "Нет"};
  /**
   * The labels read standard sound and ringtone.
   */
  static public String[] MENU_ITEMS_SOUND_MODE   = new String[] {"Стандартный звук", "Рингтон"};

}
