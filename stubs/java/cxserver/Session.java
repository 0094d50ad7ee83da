// Stand-in for a CxServer session (CxServerTest, also a child connection's CxServer), part of the
// CxServer stand-in (see CxServerStandIn): logon, keep-alive, logoff, the "CxWebHandler" remote
// methods (SQL from the METHODS table), child connections, the DbUtils module and the test reboot.
package cxserver;

import VellaLin.ClientConnectionCallback;
import VellaLin.CxServer;
import VellaLin.CxServerException;
import VellaLin.CxServerTestPOA;
import VellaLin.GetModuleParams_tHelper;
import VellaLin.InvokeException_t;
import VellaLin.InvokeException_tHelper;
import VellaLin.LogonParams_tHelper;
import VellaLin.LogonResults_t;
import VellaLin.LogonResults_tHelper;
import VellaLin.LogonResults_tHolder;
import VellaLin.NamedValue_t;
import VellaLin.NamedValuesSeqHolder;
import VellaLin.Test_CallBack;
import VellaLin.DbUtilsModule.DbUtils;
import VellaLin.DbUtilsModule.DbUtilsHelper;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.AnySeqHolder;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.OctetSeqHolder;
import org.omg.CORBA.TCKind;

class Session extends CxServerTestPOA {
    final CxServerStandIn server;
    final ClientConnectionCallback callback;
    final Any hostInfo;
    final Session parent;
    volatile String login;
    volatile long idUser;
    volatile CountDownLatch logoffAnswer;
    private DbUtils _dbUtils;

    Session(CxServerStandIn server, ClientConnectionCallback callback, Any hostInfo, Session parent) {
        this.server = server;
        this.callback = callback;
        this.hostInfo = hostInfo;
        this.parent = parent;
    }

    void checkLogon() throws CxServerException {
        if (login == null)
            throw CxServerStandIn.error("Not logged on");
    }

    @Override
    public int Logon(Any args, AnyHolder result) throws CxServerException {
        result.value = server.orb.create_any();
        try {
            int res = server.logon(this, LogonParams_tHelper.extract(args));
            if (res == CxServerStandIn.LR_OK)
                LogonResults_tHelper.insert(result.value, new LogonResults_t(idUser));
            return res;
        } catch (Exception e) {
            throw CxServerStandIn.error("Logon failed: " + e);
        }
    }

    @Override
    public int Logoff() {
        boolean wasLoggedOn = login != null;
        login = null;
        return wasLoggedOn ? 1 : 0;
    }

    @Override
    public void RejectLogoff() {
        CountDownLatch answer = logoffAnswer;
        if (answer != null)
            answer.countDown();
    }

    @Override
    public void EmptyMethod() throws CxServerException {
        checkLogon();
    }

    @Override
    public synchronized int GetModule(Any args, AnyHolder result) throws CxServerException {
        checkLogon();
        String name = GetModuleParams_tHelper.extract(args).ModuleName;
        if (!"DbUtils".equals(name))
            throw CxServerStandIn.error("Unknown module " + name);
        if (_dbUtils == null)
            _dbUtils = DbUtilsHelper.narrow(server.activate(new DbUtilsServant(this)));
        result.value = server.orb.create_any();
        DbUtilsHelper.insert(result.value, _dbUtils);
        return 1;
    }

    @Override
    public CxServer CreateChildConnection() throws CxServerException {
        checkLogon();
        return server.newSession(callback, hostInfo, this);
    }

    /** Runs the method's SQL; named arguments bind by name and get named results, others by position. */
    @Override
    public void Invoke(String module, String method, Any[] values, NamedValue_t[] params,
                       AnySeqHolder valuesResult, NamedValuesSeqHolder paramsResult, AnyHolder rc) throws CxServerException {
        checkLogon();
        valuesResult.value = new Any[0];
        paramsResult.value = new NamedValue_t[0];
        rc.value = server.orb.create_any();
        try {
            Map<String, Object> named = new HashMap<>();
            for (NamedValue_t p : params)
                named.put(p.Name.toUpperCase(), Packer.value(p.Value));
            List<Object> positional = new ArrayList<>();
            for (Any v : values)
                positional.add(Packer.value(v));
            Object[][] res = run(module, method, params.length > 0 ? named : null, positional);
            if (params.length > 0) {
                paramsResult.value = new NamedValue_t[res[0].length];
                for (int i = 0; i < res[0].length; i++)
                    paramsResult.value[i] = new NamedValue_t((String) res[0][i], Packer.any(server.orb, res[1][i]));
            } else {
                valuesResult.value = new Any[res[1].length];
                for (int i = 0; i < res[1].length; i++)
                    valuesResult.value[i] = Packer.any(server.orb, res[1][i]);
            }
        } catch (Exception e) {
            InvokeException_tHelper.insert(rc.value, new InvokeException_t(method, e.getMessage()));
        }
    }

    /** Runs the method's SQL with the UTF-8 text of params as its one parameter; returns the first value. */
    @Override
    public void Invoke2(String module, String method, byte[] params, OctetSeqHolder rc) throws CxServerException {
        checkLogon();
        try {
            Object[][] res = run(module, method, null, List.of(new String(params, StandardCharsets.UTF_8)));
            Object v = res[1].length > 0 ? res[1][0] : null;
            rc.value = v instanceof byte[] ? (byte[]) v : v == null ? new byte[0] : v.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw CxServerStandIn.error(method + ": " + e.getMessage());
        }
    }

    /** {column names, first row values}; a statement without rows gives {UPDATECOUNT}. */
    private Object[][] run(String module, String method, Map<String, Object> named, List<Object> positional) throws Exception {
        if (!"CxWebHandler".equals(module))
            throw new IllegalArgumentException("Unknown handler " + module);
        Object[] sql = server.row("SELECT SQL FROM METHODS WHERE NAME = ?", method);
        if (sql == null)
            throw new IllegalArgumentException("Unknown method " + method);
        List<String> names = new ArrayList<>();
        String jdbcSql = ProviderServant.parameters((String) sql[0], names);
        Object[] args = new Object[names.size()];
        for (int i = 0; i < args.length; i++)
            args[i] = named != null ? named.get(names.get(i).toUpperCase()) : positional.get(i);
        try (PreparedStatement st = server.prepare(jdbcSql, args)) {
            if (!st.execute())
                return new Object[][]{{"UPDATECOUNT"}, {st.getUpdateCount()}};
            try (ResultSet rs = st.getResultSet()) {
                ResultSetMetaData md = rs.getMetaData();
                boolean hasRow = rs.next();
                Object[][] res = {new Object[md.getColumnCount()], new Object[hasRow ? md.getColumnCount() : 0]};
                for (int i = 0; i < res[0].length; i++) {
                    res[0][i] = md.getColumnLabel(i + 1);
                    if (hasRow)
                        res[1][i] = rs.getObject(i + 1);
                }
                return res;
            }
        }
    }

    /** test_2(666) asks the server to reboot. */
    @Override
    public int test_2(Any obj) {
        if (obj.type().kind() != TCKind.tk_long || obj.extract_long() != 666)
            return 0;
        try {
            server.reboot();
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void Deactivate() {
        server.sessions.remove(this);
        server.deactivate(this);
    }

    // Not called by the client.
    @Override public int test_0(VellaLin.LogonParams_t params, LogonResults_tHolder results) { throw new NO_IMPLEMENT(); }
    @Override public int test_1(Any args, AnyHolder result) { throw new NO_IMPLEMENT(); }
    @Override public void test_cb1(Test_CallBack obj) { throw new NO_IMPLEMENT(); }
    @Override public void test_cb2(Any obj) { throw new NO_IMPLEMENT(); }
    @Override public void CancelWaitLogoff() { throw new NO_IMPLEMENT(); }
    @Override public void GetServerControl(AnyHolder control) { throw new NO_IMPLEMENT(); }
    @Override public void RegisterInvokeHandler(String module, boolean simple) { throw new NO_IMPLEMENT(); }
    @Override public void UnregisterInvokeHandler(String module) { throw new NO_IMPLEMENT(); }
}
