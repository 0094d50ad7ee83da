// Stand-in for a CxServer data provider (DbProvider), part of the CxServer stand-in (see
// CxServerStandIn): prepares its SQL, runs it with the client's parameters and sends the rows packed
// (Packer), applies the client's changes to the table and passes them on to the other clients.
package cxserver;

import VellaLin.DbUtilsModule.ApplyUpdateResult_t;
import VellaLin.DbUtilsModule.ApplyUpdateResults_t;
import VellaLin.DbUtilsModule.ApplyUpdateResults_tHolder;
import VellaLin.DbUtilsModule.CxServerException;
import VellaLin.DbUtilsModule.DbProviderCallback;
import VellaLin.DbUtilsModule.DbProviderPOA;
import VellaLin.DbUtilsModule.DeltaInfo_t;
import VellaLin.DbUtilsModule.DeltaRecInfo_t;
import VellaLin.DbUtilsModule.FieldInfo_t;
import VellaLin.DbUtilsModule.FieldValueInfo_t;
import VellaLin.DbUtilsModule.FieldsInfo_tHelper;
import VellaLin.DbUtilsModule.FieldsValues_t;
import VellaLin.DbUtilsModule.FieldsValues_tHelper;
import VellaLin.DbUtilsModule.ParamInfo_t;
import VellaLin.DbUtilsModule.ParamType_t;
import VellaLin.DbUtilsModule.ParamValueInfo_t;
import VellaLin.DbUtilsModule.ParamsInfo_t;
import VellaLin.DbUtilsModule.ParamsValues_t;
import VellaLin.DbUtilsModule.ProviderInfo_t;
import VellaLin.DbUtilsModule.ProviderParams_t;
import VellaLin.DbUtilsModule.Records_t;
import VellaLin.DbUtilsModule.UpdateKind_t;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.NO_IMPLEMENT;

class ProviderServant extends DbProviderPOA {
    private static final Pattern PARAM = Pattern.compile("(?<![:\\w]):(\\w+)");

    final Session session;
    String table;
    volatile DbProviderCallback callback;
    private final String _sql;
    private final List<String> _params = new ArrayList<>();
    private final List<String> _keys;
    private boolean _readOnly;
    private boolean _sendRelations;
    private boolean _receiveRelations;
    private FieldInfo_t[] _fields;
    private int _seq;

    ProviderServant(Session session, String sql, String keyFields, boolean readOnly) {
        this.session = session;
        _sql = parameters(sql, _params);
        _keys = Arrays.asList(keyFields.toUpperCase().split("\\s*[,;]\\s*"));
        _readOnly = readOnly;
    }

    /** Replaces the :Name parameters of sql by ?, adding their names to names in order. */
    static String parameters(String sql, List<String> names) {
        Matcher m = PARAM.matcher(sql);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(result, "?");
        }
        return m.appendTail(result).toString();
    }

    boolean receives(String changedTable) {
        return _receiveRelations && callback != null && session.login != null && changedTable.equalsIgnoreCase(table);
    }

    @Override
    public ParamsInfo_t Prepare(ProviderParams_t params, boolean cursor, AnyHolder prepInfo) throws CxServerException {
        _readOnly |= params.bReadOnly;
        _sendRelations = params.bSendRelations;
        _receiveRelations = params.bReceiveRelations;
        try (PreparedStatement st = session.server.prepare(_sql)) {
            ResultSetMetaData md = st.getMetaData();
            _fields = new FieldInfo_t[md.getColumnCount()];
            for (int i = 0; i < _fields.length; i++) {
                String name = md.getColumnLabel(i + 1);
                _fields[i] = new FieldInfo_t(name, Packer.fieldType(md.getColumnType(i + 1)), md.getPrecision(i + 1),
                        _keys.contains(name.toUpperCase()), true, md.getScale(i + 1), md.getColumnType(i + 1), 0, _readOnly, false);
            }
            table = md.getTableName(1);
        } catch (Exception e) {
            throw new CxServerException(3, "Prepare: " + e.getMessage());
        }
        prepInfo.value = session.server.orb.create_any();
        FieldsInfo_tHelper.insert(prepInfo.value, _fields);
        ParamInfo_t[] info = new LinkedHashSet<>(_params).stream()
                .map(n -> new ParamInfo_t(n, ParamType_t.ptIn)).toArray(ParamInfo_t[]::new);
        return new ParamsInfo_t(info);
    }

    @Override
    public Any RegisterCallback(DbProviderCallback cb) {
        callback = cb;
        session.server.providers.add(this);
        Any cookie = session.server.orb.create_any();
        cookie.insert_long(session.server.providers.indexOf(this));
        return cookie;
    }

    /** Runs the query with the given parameters; all rows (at most count when count > 0) in one packet. */
    @Override
    public Records_t Execute(int start, int count, ParamsValues_t params) throws CxServerException {
        if (session.login == null)
            throw new CxServerException(1, "Not logged on");
        Map<String, Object> values = new HashMap<>();
        for (ParamValueInfo_t p : params.Values)
            values.put(p.ParamName, Packer.value(p.Value));
        Object[] args = _params.stream().map(values::get).toArray();
        Packer packer = new Packer();
        int rows = 0;
        try (PreparedStatement st = session.server.prepare(_sql, args); ResultSet rs = st.executeQuery()) {
            for (; rs.next() && (count <= 0 || rows < count); rows++)
                for (int i = 0; i < _fields.length; i++)
                    packer.put(rs.getObject(i + 1), _fields[i].FieldType);
        } catch (Exception e) {
            throw new CxServerException(4, "Execute: " + e.getMessage());
        }
        Any packed = session.server.orb.create_any();
        // header 0: database driver DT_UNK, column types are FieldType codes
        FieldsValues_tHelper.insert(packed, new FieldsValues_t(rows * _fields.length, 0, packer.flags(), new byte[0], packer.values()));
        return new Records_t(rows, _fields.length, true, false, ".", 0, "", new Any[0], packed, _fields, ++_seq,
                session.server.orb.create_any());
    }

    @Override
    public void FetchFinished() {
        // all rows go in Execute's packet; no cursor stays open
    }

    /** Applies each record on its own; the applied ones go on to the other clients' providers. */
    @Override
    public boolean ApplyUpdates(DeltaInfo_t delta, ApplyUpdateResults_tHolder result) {
        ApplyUpdateResult_t[] results = new ApplyUpdateResult_t[delta.Records.length];
        List<DeltaRecInfo_t> applied = new ArrayList<>();
        for (int i = 0; i < results.length; i++) {
            DeltaRecInfo_t rec = delta.Records[i];
            try {
                if (rec.UpdateKind != UpdateKind_t.ukUnknown) {
                    apply(rec);
                    applied.add(rec);
                }
                results[i] = new ApplyUpdateResult_t(true, "");
            } catch (Exception e) {
                results[i] = new ApplyUpdateResult_t(false, e.getMessage());
            }
        }
        result.value = new ApplyUpdateResults_t(results);
        if (_sendRelations && !applied.isEmpty())
            session.server.relay(this, new DeltaInfo_t(applied.toArray(new DeltaRecInfo_t[0]), ++_seq));
        return Arrays.stream(results).allMatch(r -> r.bResult);
    }

    private void apply(DeltaRecInfo_t rec) throws Exception {
        if (_readOnly)
            throw new IllegalStateException("The provider is read-only");
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        if (rec.UpdateKind == UpdateKind_t.ukInsert) {
            sql.append("INSERT INTO ").append(table).append(" (").append(columns(rec.Values, ", ", args))
                    .append(") VALUES (").append("?, ".repeat(args.size() - 1)).append("?)");
        } else {
            sql.append(rec.UpdateKind == UpdateKind_t.ukUpdate ? "UPDATE " + table + " SET " + columns(rec.Values, " = ?, ", args) + " = ?"
                    : "DELETE FROM " + table);
            sql.append(" WHERE ").append(columns(rec.KeyValues, " = ? AND ", args)).append(" = ?");
        }
        synchronized (session.server) {
            try (PreparedStatement st = session.server.prepare(sql.toString(), args.toArray())) {
                if (st.executeUpdate() == 0)
                    throw new IllegalStateException("The record is not found");
            }
        }
    }

    /** The names of the values' fields (only this provider's), joined; their values go to args. */
    private String columns(FieldValueInfo_t[] values, String separator, List<Object> args) {
        List<String> names = new ArrayList<>();
        for (FieldValueInfo_t v : values) {
            if (Arrays.stream(_fields).noneMatch(f -> f.FieldName.equalsIgnoreCase(v.FieldName)))
                throw new IllegalArgumentException("Unknown field " + v.FieldName);
            names.add(v.FieldName);
            args.add(Packer.value(v.Value));
        }
        if (names.isEmpty())
            throw new IllegalArgumentException("No fields");
        return String.join(separator, names);
    }

    @Override
    public boolean Close() {
        session.server.providers.remove(this);
        callback = null;
        return true;
    }

    @Override
    public void Deactivate() {
        session.server.deactivate(this);
    }

    // Not called by the client.
    @Override public ProviderInfo_t GetProviderInfo() { throw new NO_IMPLEMENT(); }
    @Override public void PrepareEx(Any params, int cursor, AnyHolder prepInfo) { throw new NO_IMPLEMENT(); }
    @Override public void DisableSendRelations() { throw new NO_IMPLEMENT(); }
    @Override public void EnableSendRelations() { throw new NO_IMPLEMENT(); }
    @Override public void SendResync(boolean keyOnly) { throw new NO_IMPLEMENT(); }
}
