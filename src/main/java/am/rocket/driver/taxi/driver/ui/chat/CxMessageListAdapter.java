package am.rocket.driver.taxi.driver.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.taxi.data.ChatMessage;

//=== Адаптер списка сообщений ===
//Адаптер на основе модели данных (списка сообщений)
//отдает для заданной позиции нужную разметку XML
public class CxMessageListAdapter extends ArrayAdapter<CxListItemMessage> {

    // Признак - может ли список позволить загрузку истории
    private boolean _canLoadHistory;

	//Конструктор пустого списка сообщений
    public static CxMessageListAdapter create(Context context) {
        List<CxListItemMessage> stub = new ArrayList<CxListItemMessage>();
        return new CxMessageListAdapter(context, stub, false);
    }

	//Конструктор для непустого списка сообщений
    public CxMessageListAdapter(Context ctx, List<CxListItemMessage> data, boolean canLoadHistory) {
        // The -1 resource ids are never used, because getView inflates its own layout for each
        // row.
        super(ctx, -1, -1, data);
        _canLoadHistory = canLoadHistory;
    }
    // Это метод должен возвращать разметку XML для выбранного элемента списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CxListItemMessage m = getItem(position);
        // Нет сообщения - возвращаем пусто.
        if (m == null)
            return null;
        // Берем ID разметки XML для сообщения m
        int layoutID = m.getLayoutID();
        // Если layout с таким ID уже есть, то берем его
        if (convertView != null && convertView.getId() == layoutID) {
            m.setupView(convertView);
            return convertView;
        }
        // Создаем ожидаемый layout
        View newView = getInflater().inflate(layoutID, null);
        // Задаем ему тот ID, который он и должен был иметь
        newView.setId(layoutID);
        // Заполняем его значениями для сообщения m
        m.setupView(newView);
        return newView;
    }
    // Доступен только первый элемент и только если разрешена загрузка истории
    @Override
    public boolean isEnabled(int position) {
        // Only the first row can be clicked, and only when history loading is on. All message rows
        // are disabled.
        return _canLoadHistory && position == 0;
    }
    // Заполнение списка сообщений
    public void setData(List<ChatMessage> data) {
        // setData does not add a load-history row and does not call notifyDataSetChanged itself.
        // ArrayAdapter's clear/add notify by default.
        clear();
        if (data == null)
            return;
        for(ChatMessage msg : data)
            add(new CxListItemMessage(msg));
    }
    // Получение LayoutInflater
    private LayoutInflater _inflater;
    public LayoutInflater getInflater() {
        if (_inflater == null) {
            _inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return _inflater;
    }
}
