/*
 * Describes one changed row, as handed in arrays to DeltaProcessedListener: its row and data set,
 * original and transformed change types, changed columns, and old and new values per column.
 */
package ru.cylevel.cx.data.provider;

import java.util.List;

import ru.cylevel.cx.data.DataChangeType;
import ru.cylevel.cx.data.dataset.DataColumn;
import ru.cylevel.cx.data.dataset.DataRow;

public interface ChangedRowInfo {

	public DataRow getRow();

	public DataChangeType originalChangeType();

	public DataChangeType transformedChangeType();

	public List<DataColumn> getChangedColumns();

	public Object getOld(DataColumn col);

	public Object getNew(DataColumn col);

	public ProviderDataSet getDataSet();
}
