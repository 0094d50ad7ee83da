// Stand-in for the vendor's CxServer application server, which can't be had: a JacORB server on
// this machine (127.0.0.1, port from the argument or -Dcxserver.port, default 10010) that registers
// the object key "CxFactory" and serves the operations ru.cylevel.cx.corba calls. Users, named
// providers, remote methods and tables come from stubs/cxserver/cxserver.sql (-Dcxserver.data), run
// into an in-memory H2 database.
package cxserver;

import VellaLin.ClientConnectionCallback;
import VellaLin.CreateInstanceParam_t;
import VellaLin.CreateInstanceParam_tHelper;
import VellaLin.CxServerException;
import VellaLin.CxServerFactory;
import VellaLin.CxServerFactoryHelper;
import VellaLin.CxServerFactoryPOA;
import VellaLin.CxServerTest;
import VellaLin.CxServerTestHelper;
import VellaLin.LogonParams_t;
import VellaLin.DbUtilsModule.DeltaInfo_t;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.ImplicitActivationPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

public class CxServerStandIn implements AutoCloseable {
    public static final int DEFAULT_PORT = 10010;
    public static final String DEFAULT_DATA = "stubs/cxserver/cxserver.sql";
    /** Logon results (as ServerControllerCorba reads them). */
    static final int LR_OK = 1, LR_INVALID = 2, LR_ROLESLIST = 5, LR_LOGON_REJECTED = 9;

    private static final AtomicInteger _dbCount = new AtomicInteger();

    final ORB orb;
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    final List<ProviderServant> providers = new CopyOnWriteArrayList<>();
    private final POA _poa;
    private final String _dataFile;
    private volatile Connection _db;

    public CxServerStandIn(int port, String dataFile) throws Exception {
        _dataFile = dataFile;
        loadData();
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
        props.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
        // no BiDir GIOP here (JacORB 3.9's server-side BiDir interceptor fails with a NullPointerException):
        // calls to a client go over a connection of their own to the client's callback object
        props.setProperty("OAIAddr", "127.0.0.1");
        props.setProperty("OAPort", String.valueOf(port));
        orb = ORB.init(new String[0], props);
        POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        _poa = root.create_POA("CxServer", root.the_POAManager(), new Policy[]{
                root.create_implicit_activation_policy(ImplicitActivationPolicyValue.IMPLICIT_ACTIVATION)});
        root.the_POAManager().activate();
        ((org.jacorb.orb.ORB) orb).addObjectKey("CxFactory", activate(new Factory()));
        Thread thread = new Thread(orb::run, "CxServerStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    /** Runs the stand-in until the process ends, pinging the clients every 30 s. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("cxserver.port", DEFAULT_PORT);
        CxServerStandIn server = new CxServerStandIn(port, System.getProperty("cxserver.data", DEFAULT_DATA));
        System.out.println("CxServer stand-in on 127.0.0.1:" + port);
        while (true) {
            Thread.sleep(30000);
            server.pingClients();
        }
    }

    /** Pings every logged-on client; a client that does not answer is logged off. Returns how many answered. */
    public int pingClients() {
        int answered = 0;
        for (Session s : sessions) {
            if (s.parent != null || s.login == null)
                continue;
            try {
                s.callback.Ping();
                answered++;
            } catch (RuntimeException e) {
                s.login = null;
            }
        }
        return answered;
    }

    @Override
    public void close() {
        orb.shutdown(true);
        orb.destroy();
        try {
            _db.close();
        } catch (SQLException e) {
            // already closed
        }
    }

    /** Checks the user; a user working in another session is asked to log off there first. */
    synchronized int logon(Session session, LogonParams_t p) throws SQLException, InterruptedException {
        Object[] user = row("SELECT PASSWORD, ID, ROLES FROM USERS WHERE LOGIN = ?", p.UserName);
        if (user == null || !user[0].equals(p.Password))
            return LR_INVALID;
        if (!(" " + user[2] + " ").contains(" " + p.IdRole + " "))
            return LR_ROLESLIST;
        for (Session other : sessions) {
            if (other == session || other.parent != null || session.parent != null || !p.UserName.equals(other.login))
                continue;
            CountDownLatch answer = new CountDownLatch(1);
            other.logoffAnswer = answer;
            try {
                other.callback.CmdLogoff(session.hostInfo);
            } catch (RuntimeException e) {
                // that client is gone
            }
            if (answer.await(2, TimeUnit.SECONDS))
                return LR_LOGON_REJECTED;
            logoff(other);
        }
        session.login = p.UserName;
        session.idUser = (Long) user[1];
        return LR_OK;
    }

    /** Test reboot: every client is told it is logged off, providers are dropped and the data reloaded. */
    synchronized void reboot() throws SQLException {
        for (Session s : sessions)
            logoff(s);
        providers.clear();
        _db.close();
        loadData();
    }

    private static void logoff(Session s) {
        try {
            if (s.parent == null && s.login != null)
                s.callback.LogoffNotify();
        } catch (RuntimeException e) {
            // that client is gone
        } finally {
            s.login = null;
        }
    }

    /** Passes changes a provider applied on to the other clients' providers of the same table. */
    void relay(ProviderServant from, DeltaInfo_t delta) {
        for (ProviderServant p : providers) {
            if (p != from && p.receives(from.table)) {
                try {
                    p.callback.ProcessRelation(delta);
                } catch (RuntimeException e) {
                    providers.remove(p);
                }
            }
        }
    }

    /** Allocates count consecutive ids and returns the first. */
    synchronized long genId(int count) throws SQLException {
        return (Long) row("SELECT MIN(NEXT VALUE FOR GEN_ID) FROM SYSTEM_RANGE(1, ?)", count)[0];
    }

    /** The first row of a query as an array, or null when there is none. */
    Object[] row(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            if (!rs.next())
                return null;
            Object[] result = new Object[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < result.length; i++)
                result[i] = rs.getObject(i + 1);
            return result;
        }
    }

    PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement st = _db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++)
            st.setObject(i + 1, args[i]);
        return st;
    }

    org.omg.CORBA.Object activate(Servant servant) {
        try {
            return _poa.servant_to_reference(servant);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void deactivate(Servant servant) {
        try {
            _poa.deactivate_object(_poa.servant_to_id(servant));
        } catch (Exception e) {
            // not active
        }
    }

    static CxServerException error(String message) {
        return new CxServerException(1, message);
    }

    CxServerTest newSession(ClientConnectionCallback callback, Any hostInfo, Session parent) {
        Session session = new Session(this, callback, hostInfo, parent);
        sessions.add(session);
        return CxServerTestHelper.narrow(activate(session));
    }

    private void loadData() throws SQLException {
        _db = DriverManager.getConnection("jdbc:h2:mem:cxserver" + _dbCount.incrementAndGet());
        try (Statement st = _db.createStatement()) {
            st.execute("RUNSCRIPT FROM '" + _dataFile.replace("'", "''") + "'");
        }
    }

    private class Factory extends CxServerFactoryPOA {
        @Override
        public CxServerFactory GetSelfRef() {
            return CxServerFactoryHelper.narrow(activate(this));
        }

        @Override
        public CxServerTest CreateInstance(Any initArgs, AnyHolder result) throws CxServerException {
            CreateInstanceParam_t p = CreateInstanceParam_tHelper.extract(initArgs);
            result.value = orb.create_any();
            return newSession(p.Callback, p.HostInfo, null);
        }
    }
}
