/*
 * Drives the Login screen under Robolectric. Each test launches it through StartApp.startLauncher,
 * clicks rows of its connection list to start ConnectionInfoForm, and then passes the form's
 * result back to Login by hand through back, doing what the system would do on finish. The
 * connection test covers adding, editing, copying and removing entries, and a second Login reading
 * the list after the first one pauses. The log test runs a DispatchServer on a free port and
 * checks what it receives and which files remain. The crash test reads the stack-trace file left
 * by the default exception handler.
 */
package am.rocket.driver.taxi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import am.rocket.driver.R;
import am.rocket.driver.StartApp;
import am.rocket.driver.common.utils.DefaultExceptionHandler;
import am.rocket.driver.common.utils.LogAndExceptionHandler;
import am.rocket.driver.common.utils.TraceInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.dispatch.DispatchServer;
import stubs.dispatch.DispatchState;
import stubs.dispatch.WebApi;

/** Jobs from the Login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenJobsTest {

    /** From the Login list, ConnectionInfoForm adds, edits, copies and removes connections; they outlive a restart. */
    @Test
    public void connectionSettings() throws Exception {
        // The launcher activity is cast to Login, so the launcher must be Login or this line
        // throws ClassCastException.
        Login login = (Login) StartApp.startLauncher();

        // add from the "new" row; an empty login or server is refused, a server without ":port/driver" asks first
        ConnectionInfoForm form = open(login, null, 0);
        // The remove button is hidden for a new entry; the copy's form at 484 shows that it is
        // used for existing entries.
        assertEquals(View.GONE, form.findViewById(R.id.button_remove).getVisibility());
        form.findViewById(R.id.button_ok).performClick();
        // With every field empty, the login error is set first, so the login is checked before the
        // server.
        assertEquals(form.getText(R.string.error_is_empty), edit(form, R.id.value_login).getError());
        type(form, R.id.value_name, "Город");
        type(form, R.id.value_login, "driver7");
        form.findViewById(R.id.button_ok).performClick();
        assertEquals(form.getText(R.string.error_is_empty), edit(form, R.id.value_server1).getError());
        // While a check fails the form keeps running; only a valid OK finishes it.
        assertFalse(form.isFinishing());
        type(form, R.id.value_server1, "127.0.0.1");
        form.findViewById(R.id.button_ok).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // "Изменить"
        assertFalse(form.isFinishing());
        type(form, R.id.value_server1, "127.0.0.1:8080/driver");
        form.findViewById(R.id.button_ok).performClick();
        // The decoded "Item" keeps the entry's ID, and 495 compares that ID after the restart.
        ConnectionInfo added = back(login, form, ConnectionInfoForm.RESULT_INSERT);
        assertEquals("driver7", added.Login);

        // edit: Back applies the form
        form = open(login, "Город", R.id.button_options);
        assertEquals("127.0.0.1:8080/driver", edit(form, R.id.value_server1).getText().toString());
        type(form, R.id.value_name, "Город 2");
        // Back saves the edits instead of dropping them: the result is RESULT_EDIT, and the old
        // name leaves the list.
        form.onBackPressed();
        back(login, form, ConnectionInfoForm.RESULT_EDIT);
        assertNotNull(find(login, "Город 2"));
        assertNull(find(login, "Город"));

        // copy: a new entry with a new ID whose form opens at once; remove it there
        form = open(login, "Город 2", R.id.button_options);
        form.findViewById(R.id.button_copy).performClick();
        // The confirmed copy gets the name plus " Копия" and its own ID, checked at 481.
        press(DialogInterface.BUTTON_POSITIVE);
        back(login, form, ConnectionInfoForm.RESULT_COPY);
        ConnectionInfo copy = find(login, "Город 2 Копия");
        assertFalse(copy.ID.equals(find(login, "Город 2").ID));
        // After a copy, Login starts a form for the new entry; peek reads that started intent
        // without taking it off the queue.
        form = Robolectric.buildActivity(ConnectionInfoForm.class, shadowOf(login).peekNextStartedActivityForResult().intent).setup().get();
        assertEquals("Город 2 Копия", edit(form, R.id.value_name).getText().toString());
        form.findViewById(R.id.button_remove).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        back(login, form, ConnectionInfoForm.RESULT_REMOVE);
        assertNull(find(login, "Город 2 Копия"));

        // restart: the list is saved when Login pauses and read by a new Login
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        Login again = (Login) StartApp.startLauncher();
        ConnectionInfo kept = find(again, "Город 2");
        assertEquals("driver7", kept.Login);
        assertEquals("127.0.0.1:8080/driver", kept.Server1);
        assertEquals(added.ID, kept.ID);
        assertNull(find(again, "Город 2 Копия"));
    }

    /** The form's "send logs" uploads the app's log files to the dispatch server's /SendLog and deletes them. */
    @Test
    public void sendLogs() throws Exception {
        DispatchState state = new DispatchState();
        // Server and WebApi share one DispatchState; port 0 lets the system choose the port, and
        // address() returns the value typed as Server1.
        DispatchServer server = new DispatchServer(state, new WebApi(state), "127.0.0.1", 0);
        server.start();
        try {
            Login login = (Login) StartApp.startLauncher();
            ConnectionInfoForm form = open(login, null, 0);
            type(form, R.id.value_name, "Диспетчерская");
            type(form, R.id.value_login, "+79001234567");
            type(form, R.id.value_server1, server.address());
            form.findViewById(R.id.button_ok).performClick();
            back(login, form, ConnectionInfoForm.RESULT_INSERT);
            // Three kinds of file: the assertions show the .log and .cxbaddata files are uploaded
            // and deleted, while notes.txt is neither sent nor removed.
            write(login, "LogUI_2025_01_01_10_00_00_000.log", "service log");
            write(login, "old.cxbaddata", "bad data");
            write(login, "notes.txt", "kept");

            form = open(login, "Диспетчерская", R.id.button_options);
            form.findViewById(R.id.button_send_logs).performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            // The dialog's count has to match the number of uploads the server recorded.
            String result = await("Отправлено файлов");
            assertEquals("Отправлено файлов: " + server.logs.size(), result);
            Map<String, String> got = new HashMap<>();
            // Every upload carries the entry's login and the requestID of the first one, so one
            // send shares a single request ID.
            for (DispatchServer.ReceivedLog log : server.logs) {
                got.put(log.name, new String(log.content, StandardCharsets.UTF_8));
                assertEquals("+79001234567", log.login);
                assertEquals(server.logs.get(0).requestID, log.requestID);
            }
            assertEquals("service log", got.get("LogUI_2025_01_01_10_00_00_000.log"));
            assertEquals("bad data", got.get("old.cxbaddata"));
            assertFalse(got.containsKey("notes.txt"));
            List<String> left = Arrays.asList(login.fileList());
            assertTrue(left.contains("notes.txt"));
            assertFalse(left.contains("LogUI_2025_01_01_10_00_00_000.log") || left.contains("old.cxbaddata"));

            // the server is gone: the upload fails and the count says so
            int sent = server.logs.size();
            server.stop();
            // A new file makes sure there is something to send, so the 0 in the dialog comes from
            // the failed upload and not from an empty folder.
            write(login, "again.log", "again");
            form.findViewById(R.id.button_send_logs).performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals("Отправлено файлов: 0", await("Отправлено файлов"));
            assertEquals(sent, server.logs.size());
        } finally {
            // This runs even when an assertion fails; on success stop is called a second time, so
            // the code depends on repeated stops doing no harm.
            server.stop();
        }
    }

    /** An uncaught exception is written to a stack-trace file in the app's files folder, once. */
    @Test
    public void crashReports() throws Exception {
        Login login = (Login) StartApp.startLauncher();
        // Launching Login has already registered the handler, so this second register returns
        // false.
        assertFalse("registers once", LogAndExceptionHandler.register(login, true));
        // Polls for up to 10 seconds, every 20 ms, until the process-wide uncaught handler is a
        // DefaultExceptionHandler; the crash must only be raised after that.
        long until = System.currentTimeMillis() + 10000;
        while (!(Thread.getDefaultUncaughtExceptionHandler() instanceof DefaultExceptionHandler)) {
            assertTrue("no crash handler", System.currentTimeMillis() < until);
            Thread.sleep(20);
        }
        // The exception escapes the new thread and reaches the default handler, which runs on that
        // thread; join therefore waits for the report to be written before the folder is read.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("test crash");
        });
        crash.start();
        crash.join();

        List<List<String>> reports = new ArrayList<>();
        // Only .stacktrace files holding this exception's line are counted, so any older reports
        // in the folder do not matter.
        for (File file : new File(TraceInfo.FILES_PATH).listFiles((dir, name) -> name.endsWith(".stacktrace"))) {
            List<String> lines = Files.readAllLines(file.toPath());
            if (lines.contains("java.lang.IllegalStateException: test crash")) {
                assertTrue(file.getName(), file.getName().startsWith(TraceInfo.APP_VERSION + "-"));
                reports.add(lines);
            }
        }
        // Exactly one matching report: one crash writes one file.
        assertEquals(1, reports.size());
        assertEquals(Arrays.asList(Build.VERSION.RELEASE, Build.MODEL, "java.lang.IllegalStateException: test crash"),
                reports.get(0).subList(0, 3));
    }

    /** Clicks a row of the Login list (by its item's name; null: the "new" row) or its button, and starts the form. */
    private static ConnectionInfoForm open(Login login, String name, int button) {
        // Goes through the adapter's positions and builds each row with getView; a null item marks
        // the "new" row.
        ListView list = login.findViewById(R.id.listView1);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ConnectionInfo item = (ConnectionInfo) adapter.getItem(i);
            // A null name matches only the null item; a name matches an item through getName, and
            // the null row is skipped.
            if (name == null ? item == null : item != null && name.equals(item.getName())) {
                View row = adapter.getView(i, null, list);
                (button == 0 ? row : row.findViewById(button)).performClick();
                // The click has to start an activity for result; setup then runs the form's
                // lifecycle up to resumed, so its views exist before typing.
                Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
                return Robolectric.buildActivity(ConnectionInfoForm.class, intent).setup().get();
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Hands the form's result back to Login, as the system does when the form finishes; returns the "Item" sent. */
    private static ConnectionInfo back(Login login, Activity form, int code) {
        // The form must have finished with exactly this code. If no intent was set, or the intent
        // has no "Item" bytes, null is returned after Login has still received the result.
        assertTrue(form.isFinishing());
        assertEquals(code, shadowOf(form).getResultCode());
        Intent data = shadowOf(form).getResultIntent();
        shadowOf(login).receiveResult(form.getIntent(), code, data);
        byte[] item = data == null ? null : data.getByteArrayExtra("Item");
        return item == null ? null : ConnectionInfo.create(item);
    }

    /**
     * Returns the first entry with the name, or null; the "new" row's null item never matches.
     */
    private static ConnectionInfo find(Login login, String name) {
        ListAdapter adapter = ((ListView) login.findViewById(R.id.listView1)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ConnectionInfo item = (ConnectionInfo) adapter.getItem(i);
            if (item != null && name.equals(item.getName())) return item;
        }
        return null;
    }

    /**
     * Idling the main looper after the click runs whatever the button posted before the next
     * assertion.
     */
    private static void press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the latest dialog says text starting with prefix. */
    private static String await(String prefix) throws InterruptedException {
        // Fails after 20 seconds and reports the last message seen, so a wrong text shows in the
        // failure.
        long until = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
            if (message != null && message.toString().startsWith(prefix)) return message.toString();
            assertTrue("no dialog " + prefix + ", last: " + message, System.currentTimeMillis() < until);
            Thread.sleep(20);
        }
    }

    /**
     * Creates or replaces the file in the app's private files folder, written as UTF-8.
     */
    private static void write(Activity activity, String file, String text) throws Exception {
        try (OutputStream out = activity.openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static EditText edit(Activity form, int id) {
        return form.findViewById(id);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity form, int id, String text) {
        edit(form, id).setText(text);
    }
}
