package VellaLin.DbUtilsModule;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Database utilities interface.
 */
public interface DbUtils extends DbUtilsOperations, CxInterface, IDLEntity
{
} // interface DbUtils
