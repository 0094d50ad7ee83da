package am.rocket.driver.taxi.driver.ui.chat;

import am.rocket.driver.R;

import android.view.View;

//=== Управляющий элемент списка сообщений ===
//Элемент списка сообщений для управления загрузкой истории чата
public abstract class CxListItemMessageLoadHistory extends CxListItemMessage implements View.OnClickListener {
	// Адаптер-владелец
    protected CxMessageListAdapter _owner;
    // Задать адаптер-владелец
    protected void setOwner(CxMessageListAdapter owner) {
        _owner = owner;
    }
    // Обработка клика по элементу загрузки истории
    @Override
    public abstract void onClick(View v);
    
    public CxListItemMessageLoadHistory() {
        // There is no message here. The parent's setupView checks for null before reading the
        // message, but getText() is overridden so it never reads the message at all.
        super(null);
    }
    // Разметка для отображения
    @Override
    public int getLayoutID() {
        return R.layout.cx_list_item_message_load_more;
    }
    // Текст элемента
    @Override
    protected String getText() {
        return "Загрузить историю";
    }
    // Задаем, что делаем при клике
    @Override
    public void setupView(View convertView) {
        // The parent sets the text and leaves the time blank, because the date passed to the
        // formatter is null.
        super.setupView(convertView);
        // The whole row is the click target. The owner is not set here; setOwner must be called
        // before onClick can use it.
        convertView.setOnClickListener(this);
    }
}
