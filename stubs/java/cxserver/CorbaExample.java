// Example (not a stand-in): runs the CORBA client library ru.cylevel.cx.corba, its jobs, against
// the CxServer stand-in (CxServerStandIn, started here on 127.0.0.1, port from the argument or
// 10010) and prints what came back.
package cxserver;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ru.cylevel.cx.corba.CxServerChildConnection;
import ru.cylevel.cx.corba.DBUtilsControllerCorba;
import ru.cylevel.cx.corba.ServerControllerCorba;
import ru.cylevel.cx.data.WriteAction;
import ru.cylevel.cx.data.dataset.DataRow;
import ru.cylevel.cx.data.provider.ChangedRowInfo;
import ru.cylevel.cx.data.provider.ProviderDataSet;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.server.RemoteCallController;

public class CorbaExample {
    private static final long ROLE = 20000;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : CxServerStandIn.DEFAULT_PORT;
        try (CxServerStandIn server = new CxServerStandIn(port, CxServerStandIn.DEFAULT_DATA)) {
            ServerControllerCorba driver = ServerControllerCorba.connect("127.0.0.1", port, "driver", "secret", ROLE);
            System.out.println("logged on as driver; clients answering the server's ping: " + server.pingClients());
            try {
                ServerControllerCorba.connect("127.0.0.1", port, "driver", "secret", ROLE);
            } catch (CxException e) {
                System.out.println("second logon as driver refused, the first session rejected the logoff request: " + e.getMessage());
            }

            RemoteCallController sbl = driver.getSBLCallController();
            System.out.println("CarsInState(State=2) named: " + sbl.call("CarsInState", new SimpleEntry<String, Object>("State", 2)));
            System.out.println("CarsInState(1) positional: " + Arrays.toString(sbl.call("CarsInState", new Object[]{1})));
            System.out.println("CarName(\"2\") bytes: " + new String(sbl.call("CarName", "2".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));

            CxServerChildConnection child = driver.connectChild("operator", "op", ROLE);
            System.out.println("child connection: " + child + ", user id " + child.getIDUser());
            child.disconnect();
            System.out.println("after disconnect: active " + child.isActive());

            DBUtilsControllerCorba db = driver.getDBUtils();
            System.out.println("ids: " + db.genID() + ", a block of 5 from " + db.genID(5) + ", then " + db.genID());
            ProviderDataSet cars = new ProviderDataSet(db, "Cars");
            System.out.println("provider Cars: " + cars.getColumnsCount() + " columns, parameters " + cars.getParamsCount());

            cars.setParamValue("MinState", 0);
            cars.load();
            System.out.println("loaded " + cars.getRowCount() + " rows:");
            cars.foreachRow(row -> System.out.println("   " + row));

            ServerControllerCorba dispatcher = ServerControllerCorba.connect("127.0.0.1", port, "dispatcher", "dispatch", ROLE);
            ProviderDataSet seen = new ProviderDataSet(dispatcher.getDBUtils(), "Cars");
            seen.setParamValue("MinState", 0);
            seen.load();
            CountDownLatch received = new CountDownLatch(1);
            AtomicReference<ChangedRowInfo[]> changes = new AtomicReference<>(new ChangedRowInfo[0]);
            seen.subscribeDeltaProcessed(rows -> {
                changes.set(rows);
                received.countDown();
            });

            long id = cars.genID();
            cars.write(new WriteAction<ProviderDataSet>() {
                @Override
                public void perform(ProviderDataSet ds) {
                    DataRow row = ds.newRow();
                    row.set("ID", id);
                    row.set("NAME", "Volga");
                    row.set("STATE", 1);
                    ds.addRow(row);
                    ds.getRowByKey((Object) 2L).set("RATE", 13.5);
                }
            });
            System.out.println("applied: insert of car " + id + ", Kia Rio's rate 13.5");
            received.await(10, TimeUnit.SECONDS);
            for (ChangedRowInfo change : changes.get())
                System.out.println("dispatcher received " + change.originalChangeType() + ": " + change.getRow());
            System.out.println("dispatcher's data set now has " + seen.getRowCount() + " rows");

            cars.close();
            seen.close();
            dispatcher.drop();
            System.out.println("providers closed, dispatcher disconnected");
            driver.RebootServer();
            try {
                sbl.call("CarsInState", new Object[]{1});
            } catch (CxException e) {
                System.out.println("after the reboot request the session is logged off: " + e.getMessage());
            }
            driver.drop();
            System.out.println("driver disconnected");
        }
        // the client's delta pool threads keep running
        System.exit(0);
    }
}
