package VellaLin.DbUtilsModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;

/**
 * Operations served by DbUtils, beyond those of CxInterface.
 */
public interface DbUtilsOperations extends CxInterfaceOperations
{
	
	/**
	 * \return the data provider handle
	 */
	int GetDbProvider(Any PublInfo, AnyHolder callback)  throws CxServerException;
	
	/**
	 * generate new id
	 */
	long GenID(int Flg)  throws CxServerException;
	
	/**
	 * \return description
	 */
	boolean GetDbProviderDescription(String DbProviderName, AnyHolder Description)  throws CxServerException;
} // interface DbUtilsOperations
