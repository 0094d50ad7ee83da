package am.rocket.driver.taxi.driver.ui;

import static am.rocket.driver.Harness.field;
import static am.rocket.driver.Harness.pressDialog;
import static am.rocket.driver.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import am.rocket.driver.Harness;
import am.rocket.driver.R;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.common.ui.list.CxListItem;
import am.rocket.driver.taxi.driver.order.PageCurrentOrder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.cylevel.cx.crossplatform.taxi.data.Car;
import ru.cylevel.cx.crossplatform.taxi.v1_6.data.Order;

import stubs.dispatch.DispatchServer;
import stubs.dispatch.DispatchState;

/** Car and order jobs on the work screen, against the stand-in dispatch server. */
@RunWith(RobolectricTestRunner.class)
public class CarAndOrdersJobsTest {
    private static final int[] LAYOUT = {R.id.layout_1, R.id.layout_2, R.id.layout_3},
            CARS = {R.id.text_cars_1, R.id.text_cars_2, R.id.text_cars_3}, ORDERS = {R.id.text_orders_1, R.id.text_orders_2, R.id.text_orders_3};
    private Harness h;
    private MainTabs main;

    @After
    public void tearDown() throws Exception {
        if (h != null) h.close();
    }

    /** Online on a chosen parking, another parking from the parkings page, pause, break, offline; the home menu follows. */
    @Test
    public void carAndShift() throws Exception {
        h = Harness.start();
        main = h.logIn();
        Car car = h.s.state.car(201L);
        assertTrue(homeItems().containsAll(Arrays.asList("На линию", "Машина: Toyota Camry 35 OO 123")));
        goOnline("Аэропорт Звартноц");
        assertEquals(Long.valueOf(2), car.IDParking);
        assertTrue(homeItems().containsAll(Arrays.asList("Заказ с бордюра", "Перерыв", "Поломка", "Активные", "Стоянки")));
        waitFor("parking on top", () -> "На линии\nАэропорт Звартноц (Маш:1 Зак:1)".equals(topText()));

        // the parkings page counts the cars on each parking; a tap on another one moves the car there
        ExpandableListView list = show("Parkings").findViewById(R.id.parkings_exlist);
        waitFor("cars counted", () -> "1".equals(slot(list, "Аэропорт Звартноц", CARS)));
        assertEquals("1", slot(list, "Аэропорт Звартноц", ORDERS)); // the hot order there
        slot(list, "Вокзал", LAYOUT);
        waitFor("parking changed", () -> Long.valueOf(3).equals(car.IDParking) && "1".equals(slot(list, "Вокзал", CARS)));
        assertEquals("0", slot(list, "Аэропорт Звартноц", CARS));

        tapHome("Перерыв");
        waitFor("pause", () -> car.State == 4 && homeItems().containsAll(Arrays.asList("На линию", "Уйти с линии")));
        assertFalse(homeItems().contains("Стоянки"));
        goOnline("Площадь Республики");
        tapHome("Поломка");
        waitFor("break", () -> car.State == 5 && homeItems().containsAll(Arrays.asList("На линию", "Уйти с линии")));
        tapHome("Уйти с линии");
        waitFor("offline", () -> car.State == 1 && homeItems().contains("Машина: Toyota Camry 35 OO 123"));
        assertEquals(null, car.IDParking);

        // the dispatcher gives the car to another driver: going online is refused with the server's reason
        h.s.state.change(st -> car.IDCurrentDriver = 102L);
        tapHome("На линию");
        chooseParking("Вокзал");
        waitFor("refused", () -> "Машина занята другим водителем".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, car.State);
        assertTrue(homeItems().contains("На линию"));
    }

    /**
     * The distribution, reserved and hot lists; reserve and unreserve; assigned orders refused and accepted with an
     * arrival time, then refused by the notified client; one taken from distribution; one the server no longer offers;
     * a roadside order.
     */
    @Test
    public void orders() throws Exception {
        h = Harness.start();
        h.s.state.terminal.WaitingMethod = 7; // waiting from the client's notification, at the latest from the due time
        main = h.logIn();
        DispatchState st = h.s.state;
        Car car = st.car(201L);
        goOnline("Аэропорт Звартноц");
        Order o1 = st.order(1001L), o2 = st.order(1002L), o3 = st.order(1003L), o4 = st.order(1004L);

        // reserved page: a previous order to reserve, the hot one of the car's parking
        ExpandableListView reserved = show("ReservedOrders").findViewById(R.id.listex_reserved_orders);
        waitFor("reserved and hot lists", () -> rows(reserved).equals(Arrays.asList("Запланированные заказы", "Нет запланированных заказов",
                "Забронированные заказы", "Нет забронированных заказов", "Доступные заказы", "Вокзал → ул. Комитаса, 40 (предварительный)",
                "Горящие заказы", "Аэропорт → пл. Республики (срочно)")));
        tap(reserved, "Вокзал", true);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("reserved", () -> Long.valueOf(201).equals(o3.IDCar) && rows(reserved).indexOf("Вокзал → ул. Комитаса, 40 (предварительный)") == 3);
        tap(reserved, "Вокзал", true);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("unreserved", () -> o3.IDCar == null && rows(reserved).indexOf("Вокзал → ул. Комитаса, 40 (предварительный)") == 5);

        // the dispatcher assigns an order: it comes with the callback poll; refused, it goes back to distribution
        ExpandableListView active = show("ActiveOrders").findViewById(R.id.listex_active_orders);
        waitFor("distribution", () -> rows(active).size() == 3);
        st.assignOrder(1001, 201);
        waitFor("assigned order dialog", () -> showing(R.id.listView) != null);
        choose("Отказ от заказа");
        waitFor("refused", () -> o1.State == 1 && o1.IDCar == null && car.State == 2);

        // taken by another car meanwhile: the server refuses, the row goes
        st.change(x -> { o2.IDCar = 202L; o2.State = 3; });
        tap(active, "ул. Туманяна, 5", true);
        waitFor("arrival times", () -> showing(R.id.listView) != null);
        choose("5 минут");
        waitFor("refused by the server", () -> "Заказ принят другим водителем".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("row gone", () -> rows(active).size() == 2);

        // assigned again, accepted with an arrival time: the current order page shows when the car is due
        st.orderTariff.put(1004L, 0L); // accepted without a tariff: no taximeter
        st.assignOrder(1004, 201);
        waitFor("assigned order dialog", () -> showing(R.id.listView) != null);
        long chosen = System.currentTimeMillis() + 10 * 60_000;
        choose("10 минут");
        waitFor("accepted", () -> o4.State == 3 && car.State == 3);
        long due4 = o4.DeliveryTime.getTime();
        assertTrue("due in the 10 minutes chosen", due4 >= chosen && due4 <= System.currentTimeMillis() + 10 * 60_000);
        ExpandableListView current = show("CurrentOrder").findViewById(R.id.list_ex_order);
        String due = "Подача: " + PageCurrentOrder.TIME_FORMAT.format(o4.DeliveryTime);
        waitFor("due time", () -> rows(current).size() > 3 && due.contentEquals(((TextView) current.getExpandableListAdapter()
                .getGroupView(0, false, null, current).findViewById(R.id.text_extra)).getText()));
        int addresses = rows(current).indexOf("Адреса");
        current.expandGroup(addresses);
        rows(current); // bound as the list does: the payer row of an order without one leaves the page as it is
        assertTrue(h.page("CurrentOrder").isVisible() && current.isGroupExpanded(addresses));
        // the client notified while there is no taximeter: the order waits for the client, in the same session (a change
        // that fails to apply reconnects)
        Map<?, ?> sessions = (Map<?, ?>) field(h.s.dispatch, DispatchServer.class, "_sessions");
        Object session = new ArrayList<>(sessions.keySet());
        st.change(x -> { o4.State = 4; o4.NotifyResult = 1; });
        waitFor("waiting", () -> rows(current).contains("Клиент отказался"));
        assertEquals(session, new ArrayList<>(sessions.keySet()));
        tap(current, "Клиент отказался", false);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("refused by the client", () -> o4.State == 9 && car.State == 2 && homeItems().contains("Перерыв"));

        // taken from distribution
        tap(show("ActiveOrders").findViewById(R.id.listex_active_orders), "ул. Абовяна, 10", true);
        waitFor("arrival times", () -> showing(R.id.listView) != null);
        choose("5 минут");
        waitFor("taken", () -> o1.State == 3 && Long.valueOf(201).equals(o1.IDCar) && rows(current).contains("Ожидание клиента"));
        tap(current, "Отказ от заказа", false);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("refused by the driver", () -> o1.State == 9 && car.State == 2 && homeItems().contains("Перерыв"));

        // a roadside order: the server opens it running
        tapHome("Заказ с бордюра");
        waitFor("roadside order", () -> car.State == 3 && rows(current).contains("Завершить заказ"));
        Order roadside = st.orders.get(st.orders.size() - 1);
        assertEquals(5, roadside.State);
        assertEquals(Long.valueOf(201), roadside.IDCar);
        tap(current, "Завершить заказ", false);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("fixed", () -> rows(current).contains("Не оплачен"));
        tap(current, "Не оплачен", false);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("closed unpaid", () -> roadside.State == 8 && car.State == 2 && homeItems().contains("Перерыв"));
    }

    /**
     * An accepted order's addresses (navigation: the map intent, or a notice without the app), the call to the client,
     * its states, markups added and removed, the discount card, closing it paid with the taximeter's cost.
     */
    @Test
    public void currentOrder() throws Exception {
        h = Harness.start();
        main = h.logIn();
        DispatchState st = h.s.state;
        Car car = st.car(201L);
        Order o = st.order(1002L);
        goOnline("Площадь Республики");
        st.assignOrder(1002, 201);
        waitFor("assigned order dialog", () -> showing(R.id.listView) != null);
        choose("5 минут");
        ExpandableListView current = show("CurrentOrder").findViewById(R.id.list_ex_order);
        waitFor("order on its way", () -> o.State == 3 && rows(current).contains("ОПЛАТА С БАЛАНСА"));
        assertEquals(Arrays.asList("Ожидание клиента", "Отказ от заказа", "Адреса", "Позвонить клиенту", "ОПЛАТА С БАЛАНСА", "ЧАЕВЫЕ: 300.00",
                "ул. Туманяна, 5 → Аэропорт"), rows(current).subList(1, 8));

        // the addresses: a tap on the destination opens the navigator, once it is installed
        ViewGroup addresses = current.getExpandableListAdapter().getChildView(3, 0, false, null, current).findViewById(R.id.layout_content_root);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < addresses.getChildCount(); i++)
            lines.add(((TextView) addresses.getChildAt(i).findViewById(i % 2 == 0 ? android.R.id.title : R.id.cx_list_item_text)).getText().toString());
        assertEquals(Arrays.asList("Подача", "ул. Туманяна, 5", "Доставка", "Аэропорт Звартноц"), lines);
        addresses.getChildAt(3).performClick();
        assertEquals("Приложение Яндекс.Навигатор не установлено", ShadowToast.getTextOfLatestToast());
        Intent route = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP").setPackage("ru.yandex.yandexnavi");
        ResolveInfo navigator = new ResolveInfo();
        navigator.activityInfo = new ActivityInfo();
        navigator.activityInfo.packageName = "ru.yandex.yandexnavi";
        navigator.activityInfo.name = "Navigator";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(route, navigator);
        addresses.getChildAt(3).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(route.getAction(), started.getAction());
        assertEquals(40.1473, started.getDoubleExtra("lat_to", 0), 1e-9);
        assertEquals(44.3959, started.getDoubleExtra("lon_to", 0), 1e-9);

        // the client's phone
        tap(current, "Позвонить клиенту", false);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:+37491000002", started.getDataString());

        // waiting for the client, then running: the server has each state
        tap(current, "Ожидание клиента", false);
        waitFor("waiting", () -> o.State == 4 && rows(current).contains("Клиент отказался"));
        tap(current, "Выполнение", false);
        waitFor("running", () -> o.State == 5 && rows(current).contains("Завершить заказ"));

        // markups: two added, one removed
        ListView markups = show("Markups").findViewById(R.id.listView);
        waitFor("markups", () -> items(markups).contains("Доступные наценки"));
        tap(markups, "Багаж");
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("added", () -> st.activeMarkups.size() == 1 && items(markups).indexOf("Багаж") == 1);
        tap(markups, "Животное");
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("added", () -> st.activeMarkups.size() == 2 && items(markups).indexOf("Животное") == 2);
        tap(markups, "Багаж");
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("removed", () -> st.activeMarkups.size() == 1 && st.activeMarkups.get(0).IDMarkup == 2
                && items(markups).equals(Arrays.asList("Текущие наценки", "Животное", "Доступные наценки", "Багаж", "Животное", "Ночной тариф")));

        // the taximeter's fare, fixed; less the discount card's sum; closed as paid with that fare
        show("CurrentOrder");
        tap(current, "Завершить заказ", false);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("fixed", () -> rows(current).containsAll(Arrays.asList("2500.00", "Оплачен", "Не оплачен")));
        tap(current, "Оплачен", false);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("paid", () -> o.State == 7 && "Оплата успешно произведена.".contentEquals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(Double.valueOf(3000), o.Cost);
        assertEquals(3200, st.driver(101).Balance, 1e-9); // less the commission
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("online again", () -> car.State == 2 && homeItems().contains("Перерыв") && !h.page("CurrentOrder").isVisible());
    }

    /** Logged in again during a ride with a discount card: the fare fixed at the end is less the card's sum. */
    @Test
    public void currentOrderAtLogIn() throws Exception {
        h = Harness.start();
        Order o = h.s.state.order(1002L);
        o.IDCar = 201L;
        o.State = 5;
        h.s.state.car(201L).State = 3;
        main = h.logIn();
        ExpandableListView current = show("CurrentOrder").findViewById(R.id.list_ex_order);
        waitFor("running", () -> rows(current).contains("Завершить заказ"));
        tap(current, "Завершить заказ", false);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("fixed", () -> rows(current).containsAll(Arrays.asList("2500.00", "Оплачен", "Не оплачен")));
    }

    /** Taps "На линию" and picks the parking in the dialog; waits until the server and the menu have the car online. */
    private void goOnline(String parking) {
        tapHome("На линию");
        chooseParking(parking);
        waitFor("online", () -> h.s.state.car(201L).State == 2 && homeItems().contains("Перерыв"));
    }

    private static void chooseParking(String name) {
        Dialog d = showing(R.id.listViewEx);
        slot(d.findViewById(R.id.listViewEx), name, LAYOUT);
        d.findViewById(R.id.button_ok).performClick();
        Harness.idle();
    }

    /**
     * In a grouped parkings list (dialog or page), the slot showing the name: the text of its view among ids, or for
     * LAYOUT a click on it.
     */
    private static String slot(ExpandableListView list, String name, int[] ids) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        int[] texts = {R.id.text_1, R.id.text_2, R.id.text_3};
        for (int g = 0; g < a.getGroupCount(); g++)
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View row = a.getChildView(g, c, false, null, list);
                for (int i = 0; i < 3; i++) {
                    TextView t = row.findViewById(texts[i]);
                    if (t == null || !name.contentEquals(t.getText())) continue;
                    View v = row.findViewById(ids[i]);
                    if (!(v instanceof TextView)) {
                        v.performClick();
                        Harness.idle();
                        return null;
                    }
                    return ((TextView) v).getText().toString();
                }
            }
        throw new AssertionError("no item " + name);
    }

    private String topText() {
        return ((TextView) main.findViewById(R.id.top_view_text_info)).getText().toString();
    }

    /** The texts of the home page's rows. */
    private List<String> homeItems() {
        return items(view("Home").findViewById(R.id.listView));
    }

    /** Taps the home page's row with the text. */
    private void tapHome(String text) {
        tap(show("Home").findViewById(R.id.listView), text);
    }

    /** The texts of a list's CxListItems. */
    private static List<String> items(ListView list) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) r.add(((CxListItem) list.getAdapter().getItem(i)).getItemText());
        return r;
    }

    /** Taps a list's first row with the text. */
    private static void tap(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++)
            if (text.equals(((CxListItem) a.getItem(i)).getItemText())) {
                a.getView(i, null, list).performClick();
                Harness.idle();
                return;
            }
        throw new AssertionError("no row " + text + " in " + items(list));
    }

    /** The texts of an expandable list's rows: an item's text, a separator's title. */
    private static List<String> rows(ExpandableListView list) {
        List<String> r = new ArrayList<>();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            View v = a.getGroupView(g, false, null, list);
            TextView t = v.findViewById(R.id.cx_list_item_text), title = v.findViewById(android.R.id.title);
            r.add(t != null ? t.getText().toString() : title != null ? title.getText().toString() : "");
        }
        return r;
    }

    /** Clicks the row starting with the text, or with button its child row's button. */
    private static void tap(ExpandableListView list, String text, boolean button) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        List<String> rows = rows(list);
        for (int g = 0; g < rows.size(); g++)
            if (rows.get(g).startsWith(text)) {
                if (button) a.getChildView(g, 0, false, null, list).findViewById(R.id.cx_list_item_button).performClick();
                else a.getGroupView(g, false, null, list).performClick();
                Harness.idle();
                return;
            }
        throw new AssertionError("no row " + text + " in " + rows);
    }

    /** The last showing dialog with the view: R.id.listView in a single choice, listViewEx in a grouped one. */
    private static Dialog showing(int viewID) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).isShowing() && all.get(i).findViewById(viewID) != null) return all.get(i);
        return null;
    }

    /** Picks the item of the single-choice dialog and presses its OK. */
    private static void choose(String item) {
        Dialog d = showing(R.id.listView);
        ListView list = d.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (item.contentEquals((CharSequence) list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                d.findViewById(R.id.button_ok).performClick();
                Harness.idle();
                return;
            }
        throw new AssertionError("no choice " + item);
    }

    /** Switches to the page with the tag as a tap on its tab does; returns its view once the window shows it. */
    private View show(String tag) {
        return h.showTab(tag);
    }

    private View view(String tag) {
        return (View) field(h.page(tag), CxViewPage.class, "_view");
    }
}
