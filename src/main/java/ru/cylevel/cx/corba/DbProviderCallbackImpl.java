/*
 * Callback servant registered for a remote data provider. Relation deltas pushed by the server are
 * handed to the owning DataProviderCorba's queue; the other notifications are accepted and
 * ignored.
 */
package ru.cylevel.cx.corba;

import VellaLin.DbUtilsModule.CxServerException;
import VellaLin.DbUtilsModule.DbProviderCallbackPOA;
import VellaLin.DbUtilsModule.DeltaInfo_t;

public class DbProviderCallbackImpl extends DbProviderCallbackPOA {

    private DataProviderCorba _owner;
    private DBUtilsControllerCorba _dbUtils;
    
    public DbProviderCallbackImpl(DBUtilsControllerCorba dbUtils, DataProviderCorba owner) {
        _dbUtils = dbUtils;
        _owner = owner;
    }
    
    @Override
    public void ProcessRelation(DeltaInfo_t DeltaInfo) {
        // Deltas are only queued here; the owner decides when to process them.
        _owner.appendDeltaQueue(DeltaInfo);
    }

    @Override
    public void Deactivate() {

    }

    @Override
    public void OnResync(boolean isEnable) throws CxServerException {
    }

    @Override
    public void OnEnableRelations() throws CxServerException {
    }

    @Override
    public void OnDisableRelations() throws CxServerException {
    }
    
}
