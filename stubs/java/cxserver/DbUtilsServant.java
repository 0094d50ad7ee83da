// Stand-in for the CxServer's DbUtils module, part of the CxServer stand-in (see CxServerStandIn):
// counts ids (sequence GEN_ID) and opens providers, by name (PROVIDERS table) or from the client's SQL.
package cxserver;

import VellaLin.DbUtilsModule.CreateDbProviderParams_t;
import VellaLin.DbUtilsModule.CreateDbProviderParams_tHelper;
import VellaLin.DbUtilsModule.CxServerException;
import VellaLin.DbUtilsModule.DbProviderHelper;
import VellaLin.DbUtilsModule.DbUtilsPOA;
import VellaLin.DbUtilsModule.GetDbProviderParams_tHelper;
import VellaLin.DbUtilsModule.GetDbProviderResults_t;
import VellaLin.DbUtilsModule.GetDbProviderResults_tHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.NO_IMPLEMENT;

class DbUtilsServant extends DbUtilsPOA {
    private final Session _session;

    DbUtilsServant(Session session) {
        _session = session;
    }

    @Override
    public int GetDbProvider(Any info, AnyHolder result) throws CxServerException {
        check();
        try {
            ProviderServant provider;
            if (info.type().equivalent(CreateDbProviderParams_tHelper.type())) {
                CreateDbProviderParams_t p = CreateDbProviderParams_tHelper.extract(info);
                provider = new ProviderServant(_session, p.SelectSQL, p.KeyFields, p.bReadOnly);
            } else {
                String name = GetDbProviderParams_tHelper.extract(info).DbProviderName;
                Object[] row = _session.server.row("SELECT SQL, KEY_FIELDS FROM PROVIDERS WHERE NAME = ?", name);
                if (row == null)
                    throw new IllegalArgumentException("Unknown provider " + name);
                provider = new ProviderServant(_session, (String) row[0], (String) row[1], false);
            }
            result.value = _session.server.orb.create_any();
            GetDbProviderResults_tHelper.insert(result.value, new GetDbProviderResults_t(DbProviderHelper.narrow(_session.server.activate(provider))));
            return 1;
        } catch (Exception e) {
            throw new CxServerException(2, "GetDbProvider: " + e.getMessage());
        }
    }

    @Override
    public long GenID(int count) throws CxServerException {
        check();
        try {
            return _session.server.genId(count);
        } catch (Exception e) {
            throw new CxServerException(2, "GenID: " + e.getMessage());
        }
    }

    @Override
    public boolean GetDbProviderDescription(String name, AnyHolder description) {
        throw new NO_IMPLEMENT();
    }

    @Override
    public void Deactivate() {
        _session.server.deactivate(this);
    }

    private void check() throws CxServerException {
        if (_session.login == null)
            throw new CxServerException(1, "Not logged on");
    }
}
