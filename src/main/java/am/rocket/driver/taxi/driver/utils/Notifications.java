/*
 * Turns driver-facing events into sound and on-screen alerts. Each public on* method passes an
 * event key, a ringtone key, a text and a sound id to processNotification. That method reads the
 * alert type and ringtone from the shared Params, then plays the sound, shows the message, or
 * both. setEnvironment stores the Params and the service callback in static fields, so it must run
 * before any event method. _parameters is used without a null check.
 */
package am.rocket.driver.taxi.driver.utils;

import static am.rocket.driver.taxi.driver.utils.NotificationTypes.*;

import am.rocket.driver.common.service.InternalServiceClientCallback;
import am.rocket.driver.common.utils.CxLog;

public class Notifications {
  
  /**
   * Read into a local in notify. A null value makes on-screen alerts a silent no-op.
   */
  private static InternalServiceClientCallback _serviceClientCallback;
  private static Params _parameters;

  public static void onOrderAssigned() {
    processNotification(NOTIFICATION_NAME_ORDER_ASSIGNED, 
        PARAM_NAME_SOUND_ORDER_ASSIGNED, "Вы назначены на заказ", Sounds.ID_order_assigned);
  }

  public static void onOrderClosed() {
    processNotification(NOTIFICATION_NAME_ORDER_CLOSED, 
        PARAM_NAME_SOUND_ORDER_CLOSED, "Заказ закрыт диспетчерской", Sounds.ID_order_closed);
  }

  public static void onOrderPlanned() {
    processNotification(NOTIFICATION_NAME_ORDER_PLANNED, 
        PARAM_NAME_SOUND_ORDER_PLANNED, "Вы запланированы на заказ", Sounds.ID_order_planned);
  }

  public static void onOrderNew() {
    processNotification(NOTIFICATION_NAME_ORDER_NEW, 
        PARAM_NAME_SOUND_ORDER_NEW, "Новый заказ", Sounds.ID_order_new);
  }

  public static void onNewOrderForReserve() {
    processNotification(NOTIFICATION_NAME_ORDER_FOR_RESERVE, 
        PARAM_NAME_SOUND_ORDER_FOR_RESERVE, "Новый предварительный заказ", Sounds.ID_order_for_reserve);
  }

  public static void onOrderHot() {
    processNotification(NOTIFICATION_NAME_ORDER_HOT, 
        PARAM_NAME_SOUND_ORDER_HOT, "Новый горящий заказ", Sounds.ID_order_hot);
  }

  public static void onChangedDelivery() {
    processNotification(NOTIFICATION_NAME_ORDER_CHANGED, 
        PARAM_NAME_SOUND_ORDER_CHANGED, "Изменен адрес подачи", Sounds.ID_changed_order_delivery);
  }

  /**
   * Uses the same type and ringtone settings as onChangedDelivery and onChangedDeliveryTime; only
   * the text and sound id differ.
   */
  public static void onChangedDestination() {
    processNotification(NOTIFICATION_NAME_ORDER_CHANGED, 
        PARAM_NAME_SOUND_ORDER_CHANGED, "Изменен адрес доставки", Sounds.ID_changed_order_destination);
  }
  
  public static void onChangedDeliveryTime() {
    processNotification(NOTIFICATION_NAME_ORDER_CHANGED, 
        PARAM_NAME_SOUND_ORDER_CHANGED, "Изменено время подачи", Sounds.ID_changed_order_delivery_time);
  }
  
  /**
   * A body of 1 to 100 characters is appended after a line break. A null, empty or 150-character
   * message shows only the header.
   */
  public static void onNewMessage(String message) {
    processNotification(NOTIFICATION_NAME_NEW_MESSAGE, 
        PARAM_NAME_SOUND_NEW_MESSAGE, isValidMessage(message) ? "Новое сообщение:\n" + message : "Новое сообщение", 
        Sounds.ID_message_new);
  }

  public static void onInternalMessage(String message) {
    // The text is passed through unchecked, and the new-order sound id is reused.
    processNotification(NOTIFICATION_NAME_INTERNAL_MESSAGE, 
        PARAM_NAME_SOUND_INTERNAL_MESSAGE, message, Sounds.ID_order_new);
  }

  public static void onConnectionLost() {
    processNotification(NOTIFICATION_NAME_CONNECTION_LOST, 
        PARAM_NAME_SOUND_CONNECTION_LOST, "Потеряно соединение с сервером", Sounds.ID_connection_lost);
  }

  public static void onConnectionEstablished() {
    processNotification(NOTIFICATION_NAME_CONNECTION_ESTABLISHED, 
        PARAM_NAME_SOUND_CONNECTION_ESTABLISHED, "Восстановлено соединение с сервером", Sounds.ID_connection_established);
  }

  
  private static boolean isValidMessage (String message) {
    if (message == null)
      return false;
    
    int length = message.length();
    
    return length > 0 && length <= 100;
  }
  
  private static void processNotification (String notificationName, String sountParameter, String message, int soundID) {
    processNotification(notificationName, sountParameter, message, soundID, null);
  }
  
  private static void processNotification (String notificationName, String sountParameter, String message, int soundID, Object tag) {
    // The stored value is cast to Integer, and No is given to fromInt as its fallback.
    UINotificationType type = UINotificationType.fromInt(
        (Integer) _parameters.getValue(notificationName), UINotificationType.No); 

    // A null ringtone key skips the lookup, and the null URI is handed to Sounds.play.
    String ringtoneURI = sountParameter != null ? (String) _parameters.getValue(sountParameter) : null;
    
    CxLog.w("processNotification id = {0} type = {1} ringtoneURI = {2} ", notificationName, type, ringtoneURI);
    // Types without a case here, such as No, produce neither sound nor message.
    switch (type) {
      case SoundAndSplash:
        Sounds.play(soundID, ringtoneURI);  
        notify(notificationName, message, tag);
      break;
      
      case Sound:
        Sounds.play(soundID, ringtoneURI);
      break;

      case Splash:
        notify(notificationName, message, tag);
      break;
    }
    
  }
  
  private static void notify (String notificationName, String message, Object tag) {
    try {
      // The field is copied once so that a concurrent setEnvironment cannot swap it between the
      // check and the call.
      InternalServiceClientCallback callBack = _serviceClientCallback;
    
      if (callBack != null)
        callBack.notify(notificationName, message);
      
    } catch (Throwable e) {
      CxLog.w(e, "Error while UI notification (NotificationID: {0}, Message: {1}, Tag: {2})", notificationName, message, tag);
    }
  }
  
  
  /**
   * Replaces both static fields together. Calling it again redirects all later notifications.
   */
  public static void setEnvironment (Params parameters, InternalServiceClientCallback serviceClientCallback) {
    _parameters = parameters;
    _serviceClientCallback = serviceClientCallback; 
  }

  
}
