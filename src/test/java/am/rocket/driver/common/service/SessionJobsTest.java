package am.rocket.driver.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import am.rocket.driver.Harness;
import am.rocket.driver.R;
import am.rocket.driver.common.ui.ErrorActivity;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.taxi.login.ConnectionInfo;
import am.rocket.driver.taxi.login.ConnectionInfoForm;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs: log in, keep the session, server settings and version check, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private Harness h;

    @After
    public void tearDown() throws Exception {
        // h stays null when Harness.start() throws; the guard keeps that failure from being hidden
        // behind a NullPointerException here.
        if (h != null) h.close();
    }

    private static String topView(MainTabs main) {
        return ((TextView) main.findViewById(R.id.top_view_text_info)).getText().toString();
    }

    /** Tapping the saved connection logs in and the work screen opens with the driver's car state. */
    @Test
    public void logInReachesWorkScreen() throws Exception {
        h = Harness.start();
        MainTabs main = h.logIn("driver", "1234");
        assertFalse(main.isFinishing());
        assertTrue(h.s.dispatch.hasSession(101));
        assertEquals(CxServiceState.Connected, Harness.service().getState());
        assertTrue(((TabWidget) main.findViewById(android.R.id.tabs)).getTabCount() > 1);
        // The top view's text ends with a newline, so an exact match has to include it.
        assertEquals("Не на линии\n", topView(main));
    }

    /** A wrong password is answered with the server's refusal and no session; an empty login never gets as far as a request. */
    @Test
    public void wrongPasswordAndEmptyLogin() throws Exception {
        h = Harness.start();
        h.saveConnection("driver", "0000");
        h.startApp();
        h.tapConnection();
        Harness.waitFor("refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Неверный логин или пароль", ShadowToast.getTextOfLatestToast());
        // No started activity means the work screen never opened after the refusal.
        assertNull(shadowOf(h.login).getNextStartedActivity());
        assertFalse(h.s.dispatch.hasSession(101));

        // An empty login with the otherwise good password makes the empty login the only cause of
        // what follows.
        h.saveConnection("", "1234");
        h.startApp();
        h.tapConnection();
        // the connection's form opens instead; no connecting dialog, so no request was made
        Intent form = shadowOf(h.login).getNextStartedActivityForResult().intent;
        assertEquals(ConnectionInfoForm.class.getName(), form.getComponent().getClassName());
        assertEquals("", ConnectionInfo.create(form.getByteArrayExtra("Item")).Login);
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last == null || !last.isShowing());
        // The service stays Initialized rather than Connected, which shows it never connected.
        assertEquals(CxServiceState.Initialized, Harness.service().getState());
    }

    /** The session survives the server dropping it, a server-side change reaches the open screen, logging out ends it. */
    @Test
    public void sessionKeptChangesPushedAndLogOut() throws Exception {
        h = Harness.start();
        MainTabs main = h.logIn();
        h.s.state.change(s -> s.car(201L).State = 5); // the dispatcher marks the car broken down
        Harness.waitFor("change shown", () -> topView(main).equals("Поломка\n"));
        // the screen paused and resumed at once (the service's detach still queued) goes on getting changes
        ((ActivityController<?>) Harness.field(h, Harness.class, "_mainController")).pause().resume();
        h.s.state.change(s -> s.car(201L).State = 4);
        // startsWith rather than equals, so anything the screen adds after the first line does not
        // break the check.
        Harness.waitFor("change shown after a resume", () -> topView(main).startsWith("Перерыв\n"));

        // The session is gone right away, so the later hasSession can only come true through the
        // app reconnecting.
        h.s.dispatch.dropSessions();
        assertFalse(h.s.dispatch.hasSession(101));
        Harness.waitFor("reconnected", () -> h.s.dispatch.hasSession(101));
        h.s.state.change(s -> s.car(201L).State = 1);
        Harness.waitFor("change shown", () -> topView(main).equals("Не на линии\n"));

        h.logOut();
        assertTrue(main.isFinishing());
        // Logging out sends the service back to Initialized, the same state as before any log-in.
        assertEquals(CxServiceState.Initialized, Harness.service().getState());
    }

    /**
     * With the app's version missing from the server's list the update message shows; once the server lists it,
     * the periodic re-check goes on to the work screen, whose pages follow the server's settings.
     */
    @Test
    public void versionCheck() throws Exception {
        h = Harness.start();
        h.s.state.change(s -> {
            // The only version listed is not the app's, so the first check must fail.
            s.web.putArray("versions").add("0.0.1");
            ((ObjectNode) s.web.get("settings")).put("PAYMENT_CARDS_ENABLED", false);
        });
        // With activity checking on, starting an intent that nothing resolves throws, as it would
        // on a device without the market app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no Play Market here
        h.saveConnection("driver", "1234");
        h.startApp();
        h.tapConnection();
        Harness.waitFor("update message", () -> shadowOf(h.login).peekNextStartedActivityForResult() != null);
        Intent error = shadowOf(h.login).getNextStartedActivityForResult().intent;
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        ErrorActivity shown = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.error_message)).getText().toString().startsWith("Пожалуйста обновите приложение."));
        // Only the error screen was started; no work screen followed it.
        assertNull(shadowOf(h.login).peekNextStartedActivityForResult());

        h.s.state.change(s -> s.web.putArray("versions").add("3.1.14-rocket"));
        // Runs the main looper 15 s ahead, so a periodic re-check due within that time runs
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Harness.waitFor("work screen", () -> shadowOf(h.login).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(h.login).getNextStartedActivityForResult().intent;
        assertEquals(MainTabs.class.getName(), next.getComponent().getClassName());
        MainTabs main = Robolectric.buildActivity(MainTabs.class, next).setup().get();
        assertTrue(main.getSettings().isNotifications());
        // PAYMENT_CARDS_ENABLED set to false in the server's settings above is what turns isCards
        // off.
        assertFalse(main.getSettings().isCards());
    }
}
