package am.rocket.driver.taxi.driver.ui;

import static am.rocket.driver.Harness.call;
import static am.rocket.driver.Harness.field;
import static am.rocket.driver.Harness.idle;
import static am.rocket.driver.Harness.pressDialog;
import static am.rocket.driver.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import am.rocket.driver.Harness;
import am.rocket.driver.R;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.DataActionCallback;
import am.rocket.driver.common.ui.CxDialogWebView;
import am.rocket.driver.common.ui.DataProxyRepositoryUI;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.common.ui.ServiceHelper;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.taxi.driver.data.TaxiDataProxyFactory;
import am.rocket.driver.taxi.driver.utils.Sounds;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.ChatMessage;
import ru.cylevel.cx.crossplatform.taxi.data.NewsPublication;
import ru.cylevel.cx.crossplatform.taxi.v1_6.data.Order;

/** Jobs on the work screen (MainTabs), against the stand-in dispatch server. */
@RunWith(RobolectricTestRunner.class)
public class WorkScreenJobsTest {
    private Harness h;
    private MainTabs main;

    @After
    public void tearDown() throws Exception {
        if (h != null) h.close();
    }

    /** The chat page lists the messages, sends one (a blank one is not sent), takes a template; a dispatcher's message is signalled. */
    @Test
    public void chat() throws Exception {
        h = Harness.start();
        main = h.logIn();
        View page = show("Chat");
        ListView list = page.findViewById(R.id.chat_messages_list);
        waitFor("messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        EditText text = page.findViewById(R.id.chat_message_text);
        List<ChatMessage> chat = h.s.state.chat.get(101L);

        text.setText("   ");
        page.findViewById(R.id.chat_btn_send).performClick();
        assertEquals("   ", text.getText().toString()); // not sent
        text.setText("Выезжаю");
        page.findViewById(R.id.chat_btn_send).performClick();
        waitFor("message listed", () -> list.getAdapter().getCount() == 2);
        assertEquals(2, chat.size());
        assertEquals("Выезжаю", chat.get(1).Name);

        page.findViewById(R.id.chat_btn_templates).performClick();
        choose(1);
        assertEquals("Буду через 5 минут", text.getText().toString());

        ShadowSoundPool sounds = shadowOf((SoundPool) field(null, Sounds.class, "soundPool"));
        sounds.clearPlayed();
        h.s.state.sendChatMessage(101, "Подъезжайте к вокзалу");
        waitFor("dispatcher's message", () -> list.getAdapter().getCount() == 3);
        waitFor("notification", () -> ShadowToast.showedToast("Новое сообщение:\nПодъезжайте к вокзалу")); // the chat's hint toast may come later
        assertTrue(sounds.wasResourcePlayed(R.raw.message_new));
        assertEquals(Arrays.asList("Оператор", "Выезжаю", "Оператор"), texts(list)); // the dispatcher's with his name
    }

    /**
     * The important publication opens by itself and is marked delivered, also when the car is on line on a parking at
     * login (its loads and the publication's come together); the menu lists them by category and opens one from its file.
     */
    @Test
    public void news() throws Exception {
        h = Harness.start();
        h.s.state.terminal.FeaturesIndex = 1;
        NewsPublication lost = new NewsPublication();
        lost.ID = 3;
        lost.IDNews = 9;
        lost.Name = "Снятая новость";
        lost.Category = "Стоянки";
        h.s.state.news.add(lost);
        h.s.state.change(s -> {
            s.car(201L).State = 2;
            s.car(201L).IDParking = 1L;
        });
        main = h.logIn();

        waitFor("important news", () -> ShadowDialog.getLatestDialog() instanceof CxDialogWebView);
        assertEquals(h.s.state.newsItems.get(0).Content, shown());
        assertTrue(Arrays.asList(main.fileList()).contains("Info_1_n1-v1"));
        assertEquals(Arrays.asList(1L), undelivered());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        assertEquals(Arrays.asList(), undelivered());

        menu("Новости").performClick();
        waitFor("categories", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listViewEx) != null);
        pick("Стоянка у вокзала");
        waitFor("second news", () -> ShadowDialog.getLatestDialog() instanceof CxDialogWebView);
        assertEquals("Стоянка у вокзала открыта круглосуточно.", shown());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick(); // back to the list
        h.s.state.change(s -> s.newsItems.clear());
        pick("Стоянка у вокзала"); // kept in its file
        waitFor("from the file", () -> ShadowDialog.getLatestDialog() instanceof CxDialogWebView);
        assertEquals("Стоянка у вокзала открыта круглосуточно.", shown());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();

        pick("Снятая новость");
        waitFor("not found", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Новость не найдена"));
    }

    /** Balance, statistics, tariff plans bought and chosen (not without the money), calls to the dispatcher and to the client. */
    @Test
    public void balanceTariffsAndCalls() throws Exception {
        h = Harness.start();
        main = h.logIn();

        menu("Запросить баланс").performClick();
        waitFor("balance", () -> "Ваш баланс: 3500.0".equals(message()));
        menu("Запросить статистику").performClick();
        waitFor("statistics", () -> message().startsWith("Выполнено заказов: 0"));

        View list = show("DriverTariff").findViewById(R.id.exListView);
        waitFor("plans", () -> texts(list).equals(Arrays.asList("Активный тариф", "Базовый", "Приобретенные тарифы", "Базовый",
                "Доступные тарифы", "Базовый", "Безлимит на день")));
        rows(list).get(6).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("bought", () -> texts(list).subList(0, 5).equals(Arrays.asList("Активный тариф", "Безлимит на день",
                "Приобретенные тарифы", "Базовый", "Безлимит на день")));
        assertEquals(1500.0, h.s.state.driver(101).Balance, 0);
        rows(list).get(3).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("chosen", () -> texts(list).get(1).equals("Базовый"));
        assertEquals(Long.valueOf(1), h.s.state.driver(101).ActivePlan);
        h.s.state.driver(101).Balance = 100;
        rows(list).get(7).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("refused", () -> "Не удалось приобрести тарифный план: Недостаточно средств на балансе".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.top_view_btn_call).performClick(); // no order: the dispatcher at once
        waitFor("call requested", () -> "Заказан звонок диспетчерской".equals(ShadowToast.getTextOfLatestToast()));
        h.s.state.change(s -> takeOrder(1001));
        waitFor("order taken", () -> Long.valueOf(1001).equals(call("Taxi.GetIDCurrentOrder")[0].getValue()));
        main.findViewById(R.id.top_view_btn_call).performClick();
        choose(1);
        waitFor("client call requested", () -> "Заказан звонок клиенту".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Водитель Арам Саргсян просит позвонить",
                "Водитель Арам Саргсян просит соединить с клиентом заказа 1001"), h.s.state.callRequests);
        closeOrder(1001);
    }

    /** The markups page adds markups to the current order and removes one; one the server withdrew meanwhile is not added. */
    @Test
    public void markups() throws Exception {
        h = Harness.start();
        takeOrder(1001);
        main = h.logIn();
        View list = show("Markups").findViewById(R.id.listView);
        waitFor("markups", () -> texts(list).equals(Arrays.asList("Текущие наценки", "Нет активных наценок", "Доступные наценки",
                "Багаж", "Животное", "Ночной тариф")));
        add(list, "Багаж");
        rows(list).get(texts(list).lastIndexOf("Ночной тариф")).performClick();
        h.s.state.change(s -> s.markups.remove(2));
        waitFor("withdrawn", () -> !texts(list).contains("Ночной тариф"));
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        add(list, "Животное");
        rows(list).get(1).performClick(); // Багаж
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("removed", () -> texts(list).subList(0, 3).equals(Arrays.asList("Текущие наценки", "Животное", "Доступные наценки")));
        assertEquals(1, h.s.state.activeMarkups.size());
        assertEquals(2, h.s.state.activeMarkups.get(0).IDMarkup);
        assertEquals(0, ShadowToast.shownToastCount()); // nothing refused
        closeOrder(1001);
    }

    /** A page's load while the service is not bound answers its callback with the connection error at once. */
    @Test
    public void loadWithoutTheService() {
        List<String> answers = new ArrayList<>();
        DataProxyRepositoryUI repository = new DataProxyRepositoryUI(new ServiceHelper.CxServiceConnection(), new TaxiDataProxyFactory());
        boolean pending = repository.load("Taxi.Markup", "Taxi.Markups", false, null, new DataActionCallback<Object>() {
            public void onSuccess(Object result) { answers.add("loaded"); }
            public void onError(boolean offline, String message) { answers.add(offline + " " + message); }
        });
        assertFalse(pending);
        assertEquals(Arrays.asList("true Отсутствует подключение к серверу"), answers);
    }

    /** UI parameters, a notification's mode and ringtone, the lists' sort modes are set from the menu and kept; unavailable ones are refused. */
    @Test
    public void preferences() throws Exception {
        h = Harness.start();
        h.s.state.terminal.FeaturesIndex = 1;
        h.s.state.car(201L).State = 2; // on line: the active orders are listed
        main = h.logIn();
        View orders = show("ActiveOrders").findViewById(R.id.listex_active_orders);
        waitFor("orders, new ones first", () -> texts(orders).size() == 3 && texts(orders).get(1).startsWith("ул. Туманяна"));

        menu("Скрывать вкладки при переходе в Чат").performClick();
        choose(1); // Выкл.
        menu("Порядок отображения заказов (Активные)").performClick();
        choose(1); // Новые ниже
        menu("Порядок отображения заказов (Бронь)").performClick();
        choose(1); // Время по убыванию
        assertEquals(false, param("AUTO_HIDE_TABS_FOR_CHAT"));
        assertEquals(1, param("ACTIVE_ORDERS_SORT"));
        assertEquals(1, param("RESERVED_ORDERS_SORT"));
        assertEquals("Порядок отображения заказов (Активные): Новые ниже", text(menu("Порядок отображения заказов (Активные)")));
        show("ActiveOrders");
        assertTrue(texts(orders).get(1).startsWith("ул. Абовяна")); // new ones last

        menu("Сообщение").performClick();
        choose(1); // Звук
        menu("Сообщение").findViewById(R.id.button_select_sound).performClick();
        choose(1); // Рингтон: the picker
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(1, param("NOTIFICATION_NEW_MESSAGE"));
        assertEquals(tone.toString(), param("SOUND_NEW_MESSAGE"));
        assertEquals("Звук: Рингтон", ((TextView) menu("Сообщение").findViewById(R.id.text_sound)).getText().toString());
        assertTrue(Arrays.asList(main.fileList()).contains("LocalParams.dat"));

        h.close();
        h = Harness.start(); // a dispatcher without the features: refused
        main = h.logIn();
        menu("Порядок отображения заказов (Активные)").performClick();
        assertEquals("Функция недоступна для данной диспетчерской", ShadowToast.getTextOfLatestToast());
        assertEquals(0, param("ACTIVE_ORDERS_SORT"));
    }

    /** The server gives the driver's car the order as accepted (state 3). */
    private void takeOrder(long id) {
        Order o = h.s.state.order(id);
        o.IDCar = 201L;
        o.State = 3;
        h.s.state.car(201L).State = 3;
    }

    /** The dispatcher closes the order, the car is on line again (the work screen leaves the order before the test ends). */
    private void closeOrder(long id) {
        h.s.state.change(s -> {
            s.order(id).State = 7;
            s.car(201L).State = 2;
        });
        waitFor("order closed", () -> call("Taxi.GetIDCurrentOrder")[0].getValue() == null && !h.page("CurrentOrder").isVisible());
    }

    /** The IDs of the publications the service holds undelivered. */
    private static List<Long> undelivered() throws Exception {
        List<Long> ids = new ArrayList<>();
        String value = (String) call("Taxi.GetUndeliveredPublications")[0].getValue();
        if (value != null) for (NewsPublication p : BinaryRWHelper.readCollection(Base64.decodeLines(value), r -> {
            NewsPublication p = new NewsPublication(null);
            p.read(r);
            return p;
        })) ids.add(p.ID);
        return ids;
    }

    /** Adds the markup from the page's "available" rows, confirmed, and waits until it is among the current ones. */
    private void add(View list, String name) {
        rows(list).get(texts(list).lastIndexOf(name)).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(name + " added", () -> texts(list).indexOf(name) < texts(list).indexOf("Доступные наценки"));
    }

    private static Object param(String name) {
        return call("Common.GetParam", new ParamValue("NAME", name))[0].getValue();
    }

    /** Switches to the page with the tag as its tab does; returns the page's view once the window shows it. */
    private View show(String tag) {
        return h.showTab(tag);
    }

    /** The home page's menu row whose text starts with the caption. */
    private View menu(String caption) {
        View list = show("Home").findViewById(R.id.listView);
        for (View row : rows(list))
            if (text(row).startsWith(caption)) return row;
        throw new AssertionError("no menu item " + caption + " in " + texts(list));
    }

    /** The rows of a list as its adapter makes them (groups of an expandable list). */
    private static List<View> rows(View list) {
        List<View> rows = new ArrayList<>();
        if (list instanceof ExpandableListView) {
            ExpandableListAdapter a = ((ExpandableListView) list).getExpandableListAdapter();
            for (int i = 0; i < a.getGroupCount(); i++) rows.add(a.getGroupView(i, false, null, (ViewGroup) list));
        } else {
            ListAdapter a = ((ListView) list).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) rows.add(a.getView(i, null, (ViewGroup) list));
        }
        return rows;
    }

    private static List<String> texts(View list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(text(row));
        return texts;
    }

    /** A row's first text. */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) return t;
            }
        return "";
    }

    private static String message() {
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return d == null || d.getMessage() == null ? "" : d.getMessage().toString();
    }

    /** The content the latest web-view dialog shows. */
    private static String shown() {
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Picks an item of the latest single-choice dialog and presses its OK. */
    private static void choose(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.listView);
        list.performItemClick(null, index, index);
        d.findViewById(R.id.button_ok).performClick();
        idle();
    }

    /** Taps the item with the name in the latest grouped dialog. */
    private static void pick(String name) {
        ExpandableListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listViewEx);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++)
            for (int c = 0; c < a.getChildrenCount(g); c++)
                if (name.equals(((NamedItem) a.getChild(g, c)).Name)) {
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, a.getChildId(g, c));
                    idle();
                    return;
                }
        throw new AssertionError("no item " + name);
    }
}
