/*
 * Drives the driver app under Robolectric through its bonus, payment card, favourite client,
 * registration and push flows, checking both what the screens show and the server-side state the
 * harness exposes. Each test starts a harness, through logIn or directly, then finds views by
 * walking the view tree and polls with waitFor until asynchronous requests have landed. Whether a
 * request was made is counted from the log tag the app's Endpoint writes request bodies to,
 * through sent(). tearDown closes whichever harness the test opened, and openTab needs h to be set
 * first.
 */
package am.rocket.driver.taxi.driver.ui;

import static am.rocket.driver.Harness.idle;
import static am.rocket.driver.Harness.pressDialog;
import static am.rocket.driver.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import am.rocket.driver.Harness;
import am.rocket.driver.R;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.common.ui.list.CxListItem;
import am.rocket.driver.taxi.driver.service.rocket.gcm.GCMInstanceIDListenerService;
import am.rocket.driver.taxi.driver.service.rocket.gcm.GCMListenerService;
import am.rocket.driver.taxi.driver.ui.chat.CxMessageListAdapter;
import am.rocket.driver.taxi.driver.ui.chat.RocketBonusListAdapter;
import am.rocket.driver.taxi.driver.ui.chat.RocketFavouriteClientsListAdapter;
import am.rocket.driver.taxi.driver.ui.chat.RocketPaymentCardListAdapter;
import am.rocket.driver.taxi.register.MultiSpinner;
import am.rocket.driver.taxi.register.RegisterActivity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.dispatch.DispatchState.Driver;

/** Jobs of the web API's pages, registration and push, against the stand-in web API (infinity on 10888). */
@RunWith(RobolectricTestRunner.class)
public class WebApiJobsTest {
    /**
     * Harness opened by the running test; it stays null if the test fails before starting one,
     * which is why tearDown checks it.
     */
    private Harness h;
    /**
     * Server-side record of the account logged in as "driver"; tests read its Balance and Web
     * fields after a request settles to see what the server applied.
     */
    private Driver d;

    @After
    public void tearDown() throws Exception {
        if (h != null) h.close();
    }

    /**
     * Order matters: the harness must be running before its state can be searched for the driver,
     * and before the app can log in.
     */
    private MainTabs logIn() throws Exception {
        h = Harness.startInfinity();
        d = h.s.state.driverByLogin("driver");
        return h.logIn();
    }

    @Test
    public void bonusesActiveCodeAndHistory() throws Exception {
        MainTabs main = logIn();
        // on line the home menu has the history: the same history as one text
        h.s.state.change(s -> s.car(201L).State = 2);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Home");
        // The pager holds several lists, so the home menu is picked as the shown list with id
        // listView.
        ListView menu = find(main.findViewById(R.id.pager), ListView.class, l -> l.getId() == R.id.listView && l.isShown());
        // Recomputed on every call because the menu fills in asynchronously; it yields -1 until
        // the history entry is present.
        IntSupplier item = () -> IntStream.range(0, menu.getCount())
                .filter(i -> "История бонусов".equals(((CxListItem) menu.getItemAtPosition(i)).getItemText())).findFirst().orElse(-1);
        waitFor("history in the menu", () -> item.getAsInt() >= 0);
        row(menu, item.getAsInt()).performClick();
        // The expected text uses the JVM's default time zone and this pattern, so it must equal
        // the app's own formatting character for character.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Each history entry is date, amount, title and a blank line, with the larger timestamp
        // listed first.
        String history = f.format(new Date(1714557600000L)) + "\n1000.0драм\nНеделя без отказов\n\n"
                + f.format(new Date(1713952800000L)) + "\n500.0драм\nАэропорт\n\n";
        // Both checks are needed: the dialog may not exist yet, and an earlier dialog may still
        // carry a different message.
        waitFor("history from the menu", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && history.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The history dialog is closed before switching tabs, so later getLatestAlertDialog calls
        // see only new dialogs.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        openTab(main, R.string.title_page_bonuses);
        // The bonus page is found as the parent of its tab strip, so every lookup below stays
        // inside this page.
        ViewGroup page = (ViewGroup) main.findViewById(R.id.viewpagertab).getParent();
        // The strip's first child holds the sub-tab buttons, used below by index: 1 opens the
        // code, 2 the history.
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.viewpagertab)).getChildAt(0);
        // shown() gives -1 while the list is hidden, so this waits for both visibility and the two
        // active bonuses.
        waitFor("active bonuses", () -> shown(page, RocketBonusListAdapter.class) == 2);
        assertEquals("Аэропорт", text(row(list(page, RocketBonusListAdapter.class), 1), R.id.title));

        strip.getChildAt(1).performClick();
        TextView code = page.findViewById(R.id.code);
        waitFor("promo code", () -> code.isShown());
        assertEquals(d.Web.get("BonusCode").asText(), code.getText().toString());
        EditText input = page.findViewById(R.id.input);
        input.setText("ROCKET500");
        // Copy and share must reproduce the displayed code exactly; neither may send it to the
        // server.
        page.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        page.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the real share intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(code.getText().toString(), share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        page.findViewById(R.id.send).performClick();
        waitFor("code applied", () -> input.getText().length() == 0);
        assertEquals(4000.0, d.Balance, 0);
        // Exactly one logged body holds a Code field, so only the send tap made a request.
        assertEquals("copy and share apply nothing", 1, sent("\"Code\":'"));
        // Resending the same code is refused by the server: the field still clears, but the
        // balance keeps its value.
        input.setText("ROCKET500"); // a code is taken once
        page.findViewById(R.id.send).performClick();
        waitFor("code refused", () -> input.getText().length() == 0);
        assertEquals(4000.0, d.Balance, 0);

        strip.getChildAt(2).performClick();
        // Three rows in the history list, the newest first, its message naming the applied code.
        waitFor("history", () -> shown(page, CxMessageListAdapter.class) == 3);
        assertEquals("500.0 Промокод ROCKET500", text(row(list(page, CxMessageListAdapter.class), 0), R.id.message_text));
    }

    @Test
    public void paymentCards() throws Exception {
        MainTabs main = logIn();
        openTab(main, R.string.title_page_payment_cards);
        ListView list = list(main.findViewById(R.id.pager), RocketPaymentCardListAdapter.class);
        waitFor("cards", () -> list.getCount() == 2);

        row(list, 0).findViewById(R.id.cx_list_item_button_edit).performClick();
        // Edits the bank number through the row's input dialog; the row is rebuilt from the
        // adapter to read the new value.
        enter("AM1600009999");
        waitFor("bank number", () -> "AM1600009999".equals(text(row(list, 0), R.id.cx_list_item_text_bank_number)));

        row(list, 0).findViewById(R.id.cx_list_item_button_up).performClick();
        enter("500");
        // The check-in toast reports the balance after the top-up, and the down button then shows
        // the same amount as available.
        waitFor("checked in", () -> ShadowToast.showedToast("Операция выполнена. Баланс: 4000.0"));
        waitFor("balance shown", () -> text(row(list, 0), R.id.cx_list_item_button_down).contains("доступно 4000)"));
        row(list, 0).findViewById(R.id.cx_list_item_button_down).performClick();
        // 4000.5 is above the 4000 available, so OK is disabled and the dialog stays open; enter
        // then reuses it for 1000.
        input().setText("4000.5"); // more than the balance allows: OK stays off
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        enter("1000");
        // 4000 minus the 1000 checked out leaves 3000 on the server.
        waitFor("checked out", () -> d.Balance == 3000.0);

        row(list, 1).findViewById(R.id.cx_list_item_button_remove).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("card removed", () -> list.getCount() == 1);

        // Adding a card shows the WebView instead of a native form.
        main.findViewById(R.id.addCardButton).performClick();
        WebView web = main.findViewById(R.id.webView);
        assertTrue(web.isShown());
        // the registration page as the WebView loads it: its form, then the posted form's answer
        String url = shadowOf(web).getLastLoadedUrl();
        // Replays the WebView's last load with the same extra headers, so the server sees the
        // request the page would have made.
        String form = http(url, shadowOf(web).getLastAdditionalHttpHeaders(), null);
        assertTrue(form, form.contains("name='driver' value='" + d.ID + "'"));
        // Posting the form as the page would returns markup that calls the bridge to close itself.
        String done = http(url, Map.of(), "driver=" + d.ID + "&number=4111111111115555&name=ARAM+SARGSYAN");
        assertTrue(done, done.contains("AndroidInterface.onTask('close')"));
        // The bridge call is made directly because the loaded page's script is not run here.
        callFromPage(web, "AndroidInterface", "onTask", "close");
        // Two again: one card was removed above and one added; the WebView must also be hidden.
        waitFor("new card listed", () -> list.getCount() == 2 && !web.isShown());
        // The listed number keeps only the last four digits of the posted number.
        assertEquals("**** 5555", text(row(list, 1), R.id.cx_list_item_text_number));
    }

    @Test
    public void favouriteClients() throws Exception {
        MainTabs main = logIn();
        int tab = openTab(main, R.string.title_page_favourite_clients);
        ListView list = list(main.findViewById(R.id.pager), RocketFavouriteClientsListAdapter.class);
        waitFor("clients", () -> list.getCount() == 2);
        assertEquals("Анна", text(row(list, 0), R.id.clientName));
        // The phone is masked between its first three digits and its last three.
        assertEquals("+37******001", text(row(list, 0), R.id.clientPhoneNumber));

        row(list, 0).findViewById(R.id.clientNameHolder).performClick();
        // Confirming an empty name sends no request, so the name stays unchanged.
        enter(""); // an empty name is not sent
        row(list, 0).findViewById(R.id.clientNameHolder).performClick();
        enter("Анна Мкртчян");
        waitFor("renamed", () -> "Анна Мкртчян".equals(text(row(list, 0), R.id.clientName)));
        assertTrue(d.Web.get("FavouriteClients").get(0).get("ManualClientName").asText().contains("Анна Мкртчян"));
        // One body holds a Name field: only the non-empty rename reached the server.
        assertEquals("the empty name is not sent", 1, sent("\"Name\":'"));

        row(list, 1).findViewById(R.id.removeClient).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Waits for both the screen and the server list to drop to one client.
        waitFor("removed", () -> list.getCount() == 1 && d.Web.get("FavouriteClients").size() == 1);

        // the tab's tag names this page: a rebuilt screen (rotation) comes back to it by its tag
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Reselecting by the current tag must land on the same index, proving the tag maps back to
        // this page.
        tabs.setCurrentTabByTag(tabs.getCurrentTabTag());
        assertEquals(tab, tabs.getCurrentTab());
    }

    @Test
    public void registrationInFourSteps() throws Exception {
        h = Harness.startInfinity();
        // Must precede building the activity, whose Endpoint reads the saved connection.
        h.saveConnection("", ""); // the server last connected to: Endpoint's calls go there
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The visible prefix appears once the first step is ready to take a number.
        waitFor("registration started", () -> "+374".equals(text(reg.getWindow().getDecorView(), R.id.activity_register_t_phone_number_visible)));
        ((TextView) reg.findViewById(R.id.activity_register_et_phone_number)).setText("91234567");
        nextStep(reg);
        // The visible prefix leaves the layout when the step moves on to the code.
        waitFor("SMS sent", () -> reg.findViewById(R.id.activity_register_t_phone_number_visible) == null);
        // The server holds one registration here; its generated code is read back to type it in.
        ObjectNode r = h.s.web.registrations.values().iterator().next();
        assertEquals("+37491234567", r.get("phone").asText());

        ((TextView) reg.findViewById(R.id.activity_register_et_phone_number)).setText(r.get("code").asText());
        nextStep(reg);
        waitFor("code checked", () -> reg.findViewById(R.id.activity_register_et_name) != null);
        assertTrue(r.get("confirmed").asBoolean());

        ((TextView) reg.findViewById(R.id.activity_register_et_sirname)).setText("Саргсян");
        ((TextView) reg.findViewById(R.id.activity_register_et_license)).setText("AB123456");
        // Opens the validity date picker and accepts its preset date.
        reg.findViewById(R.id.activity_register_et_licensevalidto).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        ((TextView) reg.findViewById(R.id.activity_register_et_carnumber)).setText("35OO123");
        choose(reg, R.id.activity_register_et_carclassids, 0);
        choose(reg, R.id.activity_register_et_carmodel, 1);
        choose(reg, R.id.activity_register_et_carcolor, 2); // the third one shown: the server's colour without a name is left out
        nextStep(reg); // the name is empty: refused before any request
        idle();
        // A red label marks the missing name; no form was sent.
        assertEquals(Color.RED, ((TextView) reg.findViewById(R.id.activity_register_t_name)).getCurrentTextColor());

        ((TextView) reg.findViewById(R.id.activity_register_et_name)).setText("Арам");
        nextStep(reg);
        // The name field leaving the layout means the form was accepted and the final step is
        // shown.
        waitFor("registered", () -> reg.findViewById(R.id.activity_register_et_name) == null);
        assertEquals("the form with the empty name is not sent", 1, sent("\"namefirst\":"));
        ObjectNode form = (ObjectNode) r.get("form");
        // All fields are checked together as one space-joined string, so a mismatch shows every
        // value at once.
        assertEquals("Арам Саргсян AB123456 35OO123 1,2 2 3", String.join(" ", form.get("namefirst").asText(), form.get("namelast").asText(),
                form.get("licenseId").asText(), form.get("carnumber").asText(), form.get("carclassids").asText(),
                form.get("carmodelid").asText(), form.get("carcolorid").asText()));
        // The last step only closes the activity.
        nextStep(reg);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void pushTokenAndMessage() throws Exception {
        logIn();
        // Starting the instance-ID service makes the app send the current token to the server.
        Robolectric.buildService(GCMInstanceIDListenerService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        waitFor("token registered", () -> token.equals(d.Web.path("FCMToken").asText()));

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Intent broken = new Intent().putExtra("from", "rocket").putExtra("title", "{\"ru\":\"Бонус\"}");
        Robolectric.buildService(GCMListenerService.class, broken).create().startCommand(0, 1);
        // A push without content is dropped, with no notification.
        assertEquals("no content, no notification", 0, shadowOf(notifications).size());

        // Copies the dropped push and adds the content, so only that field differs.
        Intent message = new Intent(broken).putExtra("content", "{\"ru\":\"Начислено 500 драм\"}");
        Robolectric.buildService(GCMListenerService.class, message).create().startCommand(0, 2);
        // Index 0 is this notification, because the previous push posted none.
        Notification n = shadowOf(notifications).getNotification(0);
        assertEquals("Начислено 500 драм", shadowOf(n).getContentText().toString());
        // Cleared so the next started activity can only come from the notification's intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        n.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabs.class.getName(), opened.getComponent().getClassName());
    }

    /** Taps the work screen's tab with this title and waits until the window shows its page; returns its index. */
    private int openTab(MainTabs main, int title) {
        TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by the title text in each tab view, not by tag or position.
            if (main.getString(title).equals(text(tabs.getChildTabViewAt(i), R.id.title))) {
                tabs.getChildTabViewAt(i).performClick();
                // Lets the harness bring the page for this tag on screen before the caller looks
                // for its views.
                h.showTab(((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
                return i;
            }
        }
        throw new AssertionError("no tab " + main.getString(title));
    }

    /**
     * Depth-first search from root itself, returning the first view of this type that passes the
     * test, or null when none does.
     */
    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) return found;
        }
        return null;
    }

    /** Request bodies the app's Endpoint sent (its tracker's log) that hold this text. */
    private static long sent(String text) {
        // Counts log lines under the tracker tag; a request logged twice would count twice.
        return ShadowLog.getLogsForTag("___RocketTracker").stream().filter(l -> l.msg.contains(text)).count();
    }

    private static ListView list(View root, Class<?> adapter) {
        // First ListView whose adapter is of this class, or null when none is in the tree.
        return find(root, ListView.class, l -> adapter.isInstance(l.getAdapter()));
    }

    /** Rows of the list with this adapter once it is on screen, else -1. */
    private static int shown(View root, Class<?> adapter) {
        ListView list = list(root, adapter);
        return list != null && list.isShown() ? list.getCount() : -1;
    }

    private static View row(ListView list, int position) {
        // Builds a new row from the adapter each call, without a recycled view, so it reflects the
        // adapter's current data even if the list is not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Null when the root has no view with this id, so callers comparing with equals on a
        // literal get false rather than an exception.
        return view == null ? null : view.getText().toString();
    }

    private static EditText input() {
        // Takes the custom view of the newest dialog; it must be the EditText itself.
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /** Types into the latest input dialog and presses OK. */
    private static void enter(String value) {
        input().setText(value);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
    }

    private static void nextStep(RegisterActivity reg) {
        // The step button is the first TextView with a click listener and no id; idle then runs
        // the queued work it starts.
        find(reg.getWindow().getDecorView(), TextView.class, v -> v.getId() == View.NO_ID && v.hasOnClickListeners()).performClick();
        idle();
    }

    /** Opens a MultiSpinner's list, ticks one item and confirms. */
    private static void choose(RegisterActivity reg, int spinner, int item) {
        reg.findViewById(spinner).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // A non-empty summary proves the tick and OK reached the spinner.
        assertTrue(((MultiSpinner) reg.findViewById(spinner)).getSelectedItem().toString().length() > 0);
    }

    /** Calls the page's bridge as its script does: only methods marked for JavaScript, on the WebView's own thread. */
    private static void callFromPage(WebView web, String object, String method, String arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(object);
        // getMethod only finds public methods taking one String, as a script call with one
        // argument would.
        Method m = bridge.getClass().getMethod(method, String.class);
        assertTrue(method + " is not open to the page's script", m.isAnnotationPresent(JavascriptInterface.class));
        // Lets the call pass when the bridge's class itself is not public.
        m.setAccessible(true);
        // The call runs on a separate thread named like the browser's bridge thread, and join
        // makes its effects visible before returning.
        Thread thread = new Thread(() -> {
            try {
                m.invoke(bridge, arg);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, "JavaBridge");
        thread.start();
        thread.join();
    }

    /** GET (post null) or a form POST, as the WebView's browser sends it. */
    private static String http(String url, Map<String, String> headers, String post) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Headers are applied before connecting, because they cannot be set once the request is
        // sent.
        headers.forEach(c::setRequestProperty);
        if (post != null) {
            c.setDoOutput(true);
            // A POST body is form-encoded in UTF-8, as a browser submits a plain HTML form.
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(post.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failing page fails the test instead of
        // returning its error text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
