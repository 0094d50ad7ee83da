package am.rocket.driver.taxi.driver.ui.chat;

import am.rocket.driver.R;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.cylevel.cx.crossplatform.taxi.data.ChatMessage;
import ru.cylevel.cx.crossplatform.utils.InternalClock;

//=== Элемент списка сообщений ===
//Список содержит сообщения нескольких типов - с разметкой для отправляемых и полученных сообщений.
//Кроме того, первым элементом списка может быть элемент управления загрузкой истории.

public class CxListItemMessage {

    /**
     * SimpleDateFormat is not thread-safe, so these shared static instances are only safe to use
     * from one thread, such as the UI thread.
     */
    private static final SimpleDateFormat FORMAT_DATE_TIME = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    private static final SimpleDateFormat FORMAT_TIME = new SimpleDateFormat("HH:mm");
    private static final int MILLISECONDS_IN_HOUR = 60 * 60 * 1000;
    private static final int MILLISECONDS_IN_DAY = MILLISECONDS_IN_HOUR * 24;
    private ChatMessage _message;

    public CxListItemMessage(ChatMessage message) {
        _message = message;
    }
    // Разметка в зависимости от направления сообщения
    public int getLayoutID() {
        // An incoming message gets the "out" layout and an outgoing one gets the "in" layout.
        return _message.IsIncoming ? R.layout.cx_list_item_message_out : R.layout.cx_list_item_message_in;
    }
    // Текст сообщения
    protected String getText() {
        return _message.Name;
    }
    // Заполнение разметки значениями
    public void setupView(View convertView) {
        setTextViewValue(convertView, getText(), R.id.message_text);
        // This sender name is overwritten by the next line, because both lines write to
        // message_time.
        setTextViewValue(convertView, getSenderName(), R.id.message_time);
        // The null check lets the load-history subclass, which has no message, reach this call.
        setTextViewValue(convertView, getTimeAsString(_message != null ? _message.Date : null), R.id.message_time);
        // Only outgoing messages show a sender name, and it is always "Оператор".
        if (_message != null && !_message.IsIncoming)
            setTextViewValue(convertView, getSenderName(), R.id.message_sender);
    }
    // Заполнение значения
    public void setTextViewValue(View convertView, String value, int viewId) {
        TextView messageText = (TextView)convertView.findViewById(viewId);
        if (messageText != null)
            messageText.setText(value);
    }
    // Имя отправителя
    public String getSenderName() {
        return "Оператор";
    }
    // Время отправки сообщения
    protected static String getTimeAsString(Date dt) {
        if (dt == null)
            return null;
        long current = InternalClock.now().getTime();
        long time = dt.getTime();
        long diff = current - time;

        // A date up to one hour in the future still counts as today. One more than an hour ahead
        // shows the full date.
        if (diff < -MILLISECONDS_IN_HOUR) {
            // Более чем на час в будущем
            return FORMAT_DATE_TIME.format(dt);
        }
        // Days are counted as 24-hour periods back from now, not calendar days. For example, 23:00
        // yesterday seen at 08:00 today is a 9-hour difference, so days is 0 and it shows as
        // "Сегодня".
        int days = (int)(diff / MILLISECONDS_IN_DAY);
        if (days == 0) {
            // В пределах текущего дня
            return "Сегодня " + FORMAT_TIME.format(dt);
        } else if (days == 1) {
            // Вчера
            return "Вчера " + FORMAT_TIME.format(dt);
        } else {
            // Не сегодня и не вчера - выводим дату
            return FORMAT_DATE_TIME.format(dt);
        }
    }
}
