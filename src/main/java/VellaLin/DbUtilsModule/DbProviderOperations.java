package VellaLin.DbUtilsModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;

/**
 * Db provider.
 *
 * Database provider supplies the way to connect to the specified data source.
 * Such data source is DBMS especially.
 *
 */
public interface DbProviderOperations extends CxInterfaceOperations
{
	
	/**
	 * Returns the provider description and parameters
	 */
	ProviderInfo_t GetProviderInfo() throws CxServerException;
	
	/**
	 * Registers the callback object reference
	 * \param CBRef object reference for callback invocation
	 * \return unique cookie for the given object
	 */
	Any RegisterCallback(DbProviderCallback CBRef)  throws CxServerException;

	/**
	 * Prepares associated interpreter to produce data
	 * \param Params SQL string and its parameters
	 * \param Cursor flag denoting the need of cursor result
	 * \param PrepInfo interpreter specific data which are returned back to the client
	 * \return query parameters
	 */
	ParamsInfo_t Prepare(ProviderParams_t Params, boolean Cursor, AnyHolder PrepInfo)  throws CxServerException;

	/**
	 * Prepares associated interpreter to produce data
	 * \param Params interpreter specific data
	 * \param Cursor flag denoting the need of cursor result
	 * \param PrepInfo interpreter specific data which are returned back to the client
	 */
	void PrepareEx(Any Params, int Cursor, AnyHolder PrepInfo)  throws CxServerException;

	/**
	 * Executes the prepared query previously
	 * \param Start index of the first record in a result set
	 * \param Count number of records returned
	 * \param Params query parameters
	 * \return records returned
	 */
	Records_t Execute(int Start, int Count, ParamsValues_t Params)  throws CxServerException;
	
	/**
	 * Closes the provider
	 */
	boolean Close()  throws CxServerException;
	
	/**
	 * Writes back changes on finish of data fetching to database.
	 */
	boolean ApplyUpdates(DeltaInfo_t Delta, ApplyUpdateResults_tHolder ApplyUpdatesResult)  throws CxServerException;
	
	/**
	 * Called when client finishes fetching of the data.
	 * Used for the case when provider has cursor.
	 */
	void FetchFinished()  throws CxServerException;
	
	/**
	 * Disables sending relations
	 */
	void DisableSendRelations()  throws CxServerException;
	
	/**
	 * Enables sending relations
	 */
	void EnableSendRelations()  throws CxServerException;
	
	/**
	 * Resynchronize data record
	 */
	void SendResync(boolean KeyOnly)  throws CxServerException;
};
