/*
 * Runs edits through transactions and applies server modification results to registered proxies.
 * transaction passes a fresh DataTransaction to the caller's action, then hands off to the
 * subclass only when the transaction reports a modification. processModificationResult copies an
 * assigned key onto an inserted item or re-reads an updated item.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.exception.CxException;

public abstract class DataProxyRepositoryEditable extends DataProxyRepository
{
	protected abstract void startProcessing(DataTransaction transaction_, DataTransactionAction action_);
	
	public boolean transaction(final DataTransactionAction action_)
	{				
		DataTransaction transaction = new DataTransaction(this);
		try
		{
			action_.perform(transaction);
		}
		catch (Throwable e)
		{
			throw new CxException(e, "Error while processing transaction with ID:" + transaction.getId());
		}

		try
		{
			// A false result means nothing changed, so startProcessing is skipped and the method
			// returns false.
			if (transaction.notifyOnModify())
			{
				startProcessing(transaction, action_);
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Throwable e)
		{
			throw new CxException(e, "Error while processing transaction with ID:" + transaction.getId());
		}
	}
	
	public void processModificationResult(DataModification modify_, DataReaderLevel reader_)
	{
		int kind = modify_.getUpdateKind();
		// get throws for an unregistered proxy ID, and the cast requires a SimpleKeyDataProxy;
		// other update kinds do nothing.
		SimpleKeyDataProxy proxy = (SimpleKeyDataProxy)get(modify_.getDataProxyID());
		
		// 1: after insert, 2: after update
		if (kind == 1)
		{
			DataItem item = proxy.getDataItemByUUID(modify_.getItem().getUUID());
			if (item != null)
			{
				item.ID = modify_.getKeyValues()[0];
			}
		}
		else if (kind == 2)
		{
			DataItem item = proxy.getDataItemByID(modify_.getKeyValues()[0]);
			if (item != null)
			{
				try
				{
					// An IOException while reading is caught and discarded, leaving the item as
					// read so far.
					item.read(reader_);
				} 
				catch (IOException e)
				{ 					
				}
			}
		}
	}
}
