/*
 * Tests a DataSet's columns, primary key and row states. The first test adds rows by hand: a row
 * is Created, becomes New when added, moves in the key index when its key changes, is refused on a
 * duplicate key and is Disposed when removed. The second test loads rows through StorageAccess so
 * they start as Original. It then edits, re-keys, removes and adds rows, and cancelUpdates() is
 * expected to undo all of it.
 */
package ru.cylevel.cx.data.dataset;

import static org.junit.Assert.*;

import org.junit.Test;

import ru.cylevel.cx.data.FieldType;

public class DataSetTest {

	@Test
	public void rowsAreFoundByKeyAndKeepTheirState() {
		DataSet cars = new DataSet();
		// A column can be made by addColumn from a name and type, or built alone and added
		// afterwards.
		DataColumn id = cars.addColumn("ID", FieldType.Int64), name = new DataColumn("Name", FieldType.String);
		cars.addColumn(name);
		cars.setPrimaryKey(id, name);
		cars.setPrimaryKey(name, id); // the same columns in another order stay in the key
		assertTrue(id.inKey() && name.inKey());
		// From here on the key is ID alone.
		cars.setPrimaryKey(id);
		DataRow row = cars.newRow();
		// The int 5 is stored as the Int64 value 5L, which is why the key lookups and get(0) use a
		// long.
		row.set("ID", 5); // converted to the column's type
		row.set("Name", "A 001 AA");
		assertEquals(DataRowState.Created, row.state());
		cars.addRow(row);
		assertEquals(DataRowState.New, row.state());

		assertSame(row, cars.getRowByKey(5L));
		assertSame(row, cars.getRowByKey(new Object[] { 5L }));
		assertEquals("A 001 AA", row.get("Name"));
		assertEquals(5L, row.get(0));
		// The key index follows the change: the row is found under 6 and no longer under 5.
		row.set("ID", 6); // the key moves
		assertNull(cars.getRowByKey(5L));

		DataRow twin = cars.newRow();
		twin.set("ID", 6L);
		// The duplicate key 6 is refused with an exception, and the row stays usable.
		assertThrows(CxPrimaryKeyViolationException.class, () -> cars.addRow(twin));
		twin.set("ID", 7L); // the refused row is still new and can be added with another key
		cars.addRow(twin);
		assertSame(twin, cars.getRowByKey(7L));
		assertTrue(cars.removeByKey(new Object[] { 7L }));

		assertTrue(cars.removeByKey(new Object[] { 6L }));
		// The row was only added, never loaded, so removing it disposes it. A loaded row is
		// instead kept as Removed.
		assertEquals(DataRowState.Disposed, row.state()); // a row never stored is dropped
		assertEquals(0, cars.getRowCount());
	}

	@Test
	public void loadedRowsWithCompositeKeyCancelTheirUpdates() {
		DataSet shifts = new DataSet();
		DataSet.StorageAccess storage = shifts.getStorageAccess();
		// Loading is bracketed by beginLoading and endLoading. Columns are set by index, append
		// starts a row, and put fills it by column index.
		storage.beginLoading();
		storage.setColumn(0, "Car", FieldType.Int64);
		storage.setColumn(1, "Day", FieldType.Int32);
		storage.setColumn(2, "Km", FieldType.Double);
		storage.setPrimaryKey(0, 1);
		for (int day = 1; day <= 2; day++) {
			storage.append();
			storage.put(0, 7L);
			storage.put(1, day);
			storage.put(2, 10.0 * day);
		}
		storage.endLoading();

		DataRow first = shifts.getRowByKey(7L, 1);
		assertEquals(DataRowState.Original, first.state());
		first.set("Km", 11.0);
		assertEquals(DataRowState.Modified, first.state());
		first.set("Day", 3); // the key moves
		assertSame(first, shifts.getRowByKey(7L, 3));
		assertNull(shifts.getRowByKey(7L, 1));
		// The int 7 still finds the row stored with 7L.
		DataRow second = shifts.getRowByKey(7, 2);
		assertTrue(shifts.removeByKey(7L, 2));
		// A loaded row that is removed drops out of key lookups but is kept so that cancelUpdates
		// can bring it back.
		assertEquals(DataRowState.Removed, second.state());
		assertNull(shifts.getRowByKey(7L, 2));
		DataRow added = shifts.newRow();
		added.set(0, 8L);
		added.set(1, 1);
		shifts.addRow(added);

		// Expected to restore first's Km and state, bring back second as Original and dispose the
		// added row, leaving the 2 loaded rows.
		shifts.cancelUpdates();
		assertEquals(10.0, first.get("Km"));
		assertEquals(DataRowState.Original, first.state());
		assertSame(second, shifts.getRowByKey(7L, 2));
		assertEquals(DataRowState.Original, second.state());
		assertEquals(DataRowState.Disposed, added.state());
		assertEquals(2, shifts.getRowCount());
	}
}
