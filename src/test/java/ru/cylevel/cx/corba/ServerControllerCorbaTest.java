/*
 * Runs ServerControllerCorba against a CxServer that is started once for the whole class on a free
 * local port and loaded with its default data. The tests share that server, so its data and
 * sessions carry over from one test to the next. Each test logs on through connect and closes or
 * drops its sessions when done. Together the tests cover logon rules, SBL remote calls, child
 * connections, ID generation, ProviderDataSet loads and writes, change notifications between
 * sessions, and a server reboot. Rows the tests add use STATE -1, while the loads that count rows
 * ask for MinState 1 or for STATE = 0.
 */
package ru.cylevel.cx.corba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cxserver.CxServerStandIn;
import ru.cylevel.cx.data.DataChangeType;
import ru.cylevel.cx.data.WriteAction;
import ru.cylevel.cx.data.dataset.DataRow;
import ru.cylevel.cx.data.provider.ChangedRowInfo;
import ru.cylevel.cx.data.provider.ProviderDataSet;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.server.CxLogonFailedException;
import ru.cylevel.cx.server.CxRemoteCallServerError;
import ru.cylevel.cx.server.RemoteCallController;

/** The CORBA client's jobs against the CxServer stand-in (stubs/cxserver/cxserver.sql). */
public class ServerControllerCorbaTest {
    /**
     * The role passed to every logon, including the child logons.
     */
    private static final long ROLE = 20000;
    private static CxServerStandIn server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 and closing the socket gives a port the system reported as free, which
        // the server then listens on.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new CxServerStandIn(port, CxServerStandIn.DEFAULT_DATA);
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    private static ServerControllerCorba connect(String login, String password) {
        return ServerControllerCorba.connect("127.0.0.1", port, login, password, ROLE);
    }

    /**
     * Loads the "Cars" provider filtered by MinState; with -1 the result includes the STATE -1
     * rows the tests insert.
     */
    private static ProviderDataSet loadCars(ServerControllerCorba conn, int minState) {
        ProviderDataSet cars = new ProviderDataSet(conn.getDBUtils(), "Cars");
        cars.setParamValue("MinState", minState);
        cars.load();
        return cars;
    }

    @Test
    public void logsOnAndAnswersServerCalls() {
        try (ServerControllerCorba driver = connect("driver", "secret")) {
            // One session is logged on. A second logon as the same user asks that session to log
            // off, it refuses, and connect throws.
            assertEquals(1, server.pingClients());
            try {
                connect("driver", "secret");
                fail("the first session rejects the server's logoff request");
            } catch (CxException expected) {
            }
            // After the refused second logon, the first session still works; CarName takes and
            // returns raw UTF-8 bytes, compared byte by byte.
            assertArrayEquals("Lada 2107".getBytes(StandardCharsets.UTF_8),
                    driver.getSBLCallController().call("CarName", "1".getBytes(StandardCharsets.UTF_8)));
        }
    }

    @Test(expected = CxException.class)
    public void logonWithWrongPasswordFails() {
        // The CxException comes from connect; close is reached only if the logon succeeds, which
        // fails the test.
        connect("driver", "wrong").close();
    }

    @Test
    public void remoteCalls() {
        try (ServerControllerCorba driver = connect("driver", "secret")) {
            RemoteCallController sbl = driver.getSBLCallController();
            @SuppressWarnings("unchecked")
            Map<String, Object> named = sbl.call("CarsInState", new SimpleEntry<String, Object>("State", 2));
            assertEquals(1L, named.get("CARS"));
            assertEquals(12.0, named.get("MAX_RATE"));
            assertArrayEquals(new Object[]{1L, 9.5}, sbl.call("CarsInState", new Object[]{1}));
            try {
                // An unknown method name surfaces as a CxException.
                sbl.call("NoSuchMethod", new Object[0]);
                fail();
            } catch (CxException expected) {
            }
        }
    }

    @Test
    public void childConnections() throws Exception {
        try (ServerControllerCorba driver = connect("driver", "secret")) {
            // The child logs on through the driver's session; its user ID 103 comes from the
            // server's data.
            CxServerChildConnection child = driver.connectChild("operator", "op", ROLE);
            assertTrue(child.isActive());
            assertEquals(103, child.getIDUser());
            // connectChild returns the existing child for a user already connected.
            // connectNewChild insists on a fresh logon and fails with SecondLogon, while a wrong
            // password fails with Invalid.
            assertSame(child, driver.connectChild("operator", "op", ROLE));
            try {
                driver.connectNewChild("operator", "op", ROLE);
                fail();
            } catch (CxLogonFailedException e) {
                assertEquals(CxLogonFailedException.Kind.SecondLogon, e.getKind());
            }
            try {
                driver.connectChild("dispatcher", "wrong", ROLE);
                fail();
            } catch (CxLogonFailedException e) {
                assertEquals(CxLogonFailedException.Kind.Invalid, e.getKind());
            }
            // Disconnecting ends the child and removes it from the parent's lookup by login.
            child.disconnect();
            assertFalse(child.isActive());
            assertNull(driver.getConnection("operator"));
        }
    }

    @Test
    public void generatesIdsAndOpensProvider() {
        try (ServerControllerCorba driver = connect("driver", "secret")) {
            DBUtilsControllerCorba db = driver.getDBUtils();
            // genID(3) reserves three IDs and returns the first. With first = n it returns n+1,
            // covering n+1 to n+3, so the next genID returns n+4.
            long first = db.genID();
            assertEquals(first + 1, db.genID(3));
            assertEquals(first + 4, db.genID());
            // Building the set reads the provider's metadata without loading rows: six columns, ID
            // as the key and one parameter.
            ProviderDataSet cars = new ProviderDataSet(db, "Cars");
            assertEquals(6, cars.getColumnsCount());
            assertEquals("ID", cars.getPrimaryKey()[0].getName());
            assertEquals(1, cars.getParamsCount());
        }
    }

    @Test
    public void loadsAndDecodesRecords() {
        try (ServerControllerCorba driver = connect("driver", "secret")) {
            ProviderDataSet cars = loadCars(driver, 1);
            assertEquals(2, cars.getRowCount());
            DataRow lada = cars.getRowByKey((Object) 1L);
            // Values come back as String, Integer, Double, Boolean and Date.
            assertEquals("Lada 2107", lada.get("NAME"));
            assertEquals(1, lada.get("STATE"));
            assertEquals(9.5, lada.get("RATE"));
            assertEquals(true, lada.get("ACTIVE"));
            assertTrue(lada.get("UPDATED") instanceof Date);

            // A set built from SQL on "main"; a NULL UPDATED decodes to Java null.
            ProviderDataSet bySql = new ProviderDataSet(driver.getDBUtils(), "main", "SELECT ID, NAME, UPDATED FROM CARS WHERE STATE = 0");
            bySql.load();
            assertEquals(1, bySql.getRowCount());
            assertEquals("Skoda Octavia", bySql.get(0).get("NAME"));
            assertNull(bySql.get(0).get("UPDATED"));
        }
    }

    @Test
    public void sendsChanges() {
        try (ServerControllerCorba driver = connect("driver", "secret")) {
            ProviderDataSet cars = loadCars(driver, -1);
            long id = cars.genID();
            // write runs perform on the set and sends the insert and the update together; the
            // reload checks both on the server.
            cars.write(new WriteAction<ProviderDataSet>() {
                @Override
                public void perform(ProviderDataSet ds) {
                    DataRow row = ds.newRow();
                    row.set("ID", id);
                    row.set("NAME", "Volga");
                    row.set("STATE", -1);
                    ds.addRow(row);
                    // Row 3 keeps RATE 13.5 on the shared server after this test.
                    ds.getRowByKey((Object) 3L).set("RATE", 13.5);
                }
            });
            ProviderDataSet reloaded = loadCars(driver, -1);
            assertEquals("Volga", reloaded.getRowByKey((Object) id).get("NAME"));
            assertEquals(13.5, reloaded.getRowByKey((Object) 3L).get("RATE"));

            cars.write(new WriteAction<ProviderDataSet>() {
                @Override
                public void perform(ProviderDataSet ds) {
                    ds.removeRow(ds.getRowByKey((Object) id));
                }
            });
            assertNull(loadCars(driver, -1).getRowByKey((Object) id));

            // The SQL set cannot be written back. The write throws, and 845 shows the local rename
            // is undone.
            ProviderDataSet readOnly = new ProviderDataSet(driver.getDBUtils(), "main", "SELECT ID, NAME FROM CARS");
            readOnly.load();
            try {
                readOnly.write(new WriteAction<ProviderDataSet>() {
                    @Override
                    public void perform(ProviderDataSet ds) {
                        ds.getRowByKey((Object) 3L).set("NAME", "Renamed");
                    }
                });
                fail();
            } catch (CxException expected) {
            }
            assertEquals("Skoda Octavia", readOnly.getRowByKey((Object) 3L).get("NAME"));
        }
    }

    @Test
    public void receivesChanges() throws Exception {
        try (ServerControllerCorba driver = connect("driver", "secret");
             ServerControllerCorba dispatcher = connect("dispatcher", "dispatch")) {
            ProviderDataSet mine = loadCars(driver, -1);
            ProviderDataSet seen = loadCars(dispatcher, -1);
            // Notifications arrive on another thread, so the latch waits up to 10 seconds and the
            // AtomicReference hands over the rows.
            CountDownLatch received = new CountDownLatch(1);
            AtomicReference<ChangedRowInfo[]> changes = new AtomicReference<>();
            seen.subscribeDeltaProcessed(rows -> {
                changes.set(rows);
                received.countDown();
            });
            long id = mine.genID();
            mine.write(new WriteAction<ProviderDataSet>() {
                @Override
                public void perform(ProviderDataSet ds) {
                    DataRow row = ds.newRow();
                    row.set("ID", id);
                    row.set("NAME", "Lada Vesta");
                    row.set("STATE", -1);
                    ds.addRow(row);
                }
            });
            assertTrue(received.await(10, TimeUnit.SECONDS));
            // By the time the callback has fired, the dispatcher's set already holds the row
            // inserted by the driver.
            assertEquals(DataChangeType.Insert, changes.get()[0].originalChangeType());
            assertEquals("Lada Vesta", seen.getRowByKey((Object) id).get("NAME"));
        }
    }

    @Test
    public void closesDisconnectsAndReboots() {
        ServerControllerCorba driver = connect("driver", "secret");
        loadCars(driver, -1).close();
        // drop logs the session off, so the next logon of the same user is not refused as it was
        // at 715.
        driver.drop();
        // logged off: a new logon of the same user is not refused
        driver = connect("driver", "secret");
        try {
            // After the reboot every session is logged off, so a call through this one throws
            // CxRemoteCallServerError; finally drops the session either way.
            driver.RebootServer();
            driver.getSBLCallController().call("CarsInState", new Object[]{1});
            fail("the reboot logs every session off");
        } catch (CxRemoteCallServerError expected) {
        } finally {
            driver.drop();
        }
    }
}
