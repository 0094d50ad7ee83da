/*
 * Checks that server deltas carried in a callback response are applied to views the client has
 * open. A Repository opens a view from a factory-built set, seeding it with data a server-side set
 * wrote. A CallbackResponseData holding DataViewDelta rows is then written and read back against
 * that repository. The tests inspect the listener events, the repository's change log and the
 * resulting items.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import am.rocket.driver.taxi.driver.data.MarkupsSet;

import ru.cylevel.cx.crossplatform.data.binary.*;
import ru.cylevel.cx.crossplatform.data.communication.CallbackResponseData;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public class ServerViewDeltaTest {

	/** The client's mirror of a "Taxi.Car" view, kept in a list (as the app's sets do). */
	static class CarList extends Cars {
		/**
		 * Backs the set, so the overrides below route every element operation to this list and the
		 * tests can read items directly.
		 */
		final List<DataItem> items = new ArrayList<>();
		protected void addElement(DataItem item) { items.add(item); }
		protected DataItem elementAt(int index) { return items.get(index); }
		protected boolean removeElement(Object item) { return items.remove(item); }
		protected void removeElementAt(int index) { items.remove(index); }
		protected void removeAllElements() { items.clear(); }
		public int size() { return items.size(); }
	}

	/**
	 * Only the car and markup sets are real; every other create method returns null, so the tests
	 * open just "Taxi.Car" and "Taxi.Markup" views.
	 */
	static class Factory extends DataFactory {
		protected Cars createCars() { return new CarList(); }
		protected NamedItems createNamedItems() { return null; }
		protected NamedDefaultItems createNamedDefaultItems() { return null; }
		protected ru.cylevel.cx.crossplatform.taxi.v1_1.data.Cars createCars_1_1() { return null; }
		protected ru.cylevel.cx.crossplatform.taxi.v1_2.data.Cars createCars_1_2() { return null; }
		protected Markups createMarkups() { return new MarkupsSet(); }
		protected ActiveMarkups createActiveMarkups() { return null; }
		protected Orders createOrders() { return null; }
		protected ru.cylevel.cx.crossplatform.taxi.v1_1.data.Orders createOrders_1_1() { return null; }
		protected ru.cylevel.cx.crossplatform.taxi.v1_5.data.Orders createOrders_1_5() { return null; }
		protected ru.cylevel.cx.crossplatform.taxi.v1_6.data.Orders createOrders_1_6() { return null; }
		protected ChatMessages createChatMessages() { return null; }
		protected DiscountCards createDiscountCards() { return null; }
		protected OrderAddresses createOrderAddresses() { return null; }
		protected ParkingInfos createParkingInfos() { return null; }
		protected NewsItems createNewsItems() { return null; }
		protected NewsPublications createNewsPublications() { return null; }
	}

	static class Repository extends DataProxyRepository {
		/**
		 * Each dataProxyChanged call is appended here in order, so a test can check which views a
		 * response touched.
		 */
		final List<DataProxy> changed = new ArrayList<>();

		DataProxy open(String id, String type, DataReaderLevel data) throws IOException {
			// The proxy class comes from the type name through Factory, and its initial items are
			// read from data under the given id.
			DataProxy proxy = new Factory().createProxy(type);
			initializeNewProxy(proxy, id, type, null, data);
			return proxy;
		}

		protected void dataProxyChanged(DataProxy proxy, boolean storeData) { changed.add(proxy); }

		/**
		 * A released proxy is dropped from the repository by its ID.
		 */
		protected void onProxyReleased(DataProxy proxy) { remove(proxy.getID()); }
	}

	static Car car(long id, String name, int state) {
		Car car = new Car(null);
		car.ID = id;
		car.Name = name;
		car.State = state;
		return car;
	}

	/** A delta row as the server sends it; DeltaRow leaves the row's content to a subclass. */
	static DeltaRow row(int kind, long id, Wire.Content content) {
		// Insert and update rows write the same supplied content; a delete row passes null
		// content.
		DeltaRow row = new DeltaRow() {
			protected void putInsert(DataWriterLevel w) throws IOException { content.write(w); }
			protected void putUpdate(DataWriterLevel w) throws IOException { content.write(w); }
		};
		// The single key value is the item ID, and the kind sets exactly one of the three flags.
		row.keyValues = new long[] { id };
		row.isInsert = kind == DeltaRow.UPDATE_KIND_INSERT;
		row.isUpdate = kind == DeltaRow.UPDATE_KIND_UPDATE;
		row.isDelete = kind == DeltaRow.UPDATE_KIND_DELETE;
		return row;
	}

	static DataViewDelta delta(String viewID, DeltaRow... rows) {
		DataViewDelta delta = new DataViewDelta();
		delta.viewID = viewID;
		delta.rows = rows;
		return delta;
	}

	@Test
	public void serverDeltasUpdateTheMirroredView() throws IOException {
		CarList server = new CarList();
		// The server-side set's write output becomes the opened view's starting contents.
		server.items.add(car(1, "A 001 AA", CarStates.Online));
		server.items.add(car(2, "B 002 BB", CarStates.Pause));
		Repository repository = new Repository();
		CarList cars = (CarList) repository.open("cars-1", "Taxi.Car", Wire.read(server::write));
		final List<String> events = new ArrayList<>();
		cars.addOnReceiveDelta(new OnReceiveDeltaListener() {
			public void onDeltaInsert(DataProxy proxy, DataItem item) { events.add("insert " + item.ID); }
			public void onDeltaUpdate(DataProxy proxy, DataItem item) { events.add("update " + item.ID); }
			public void onDeltaDelete(DataProxy proxy, DataItem item) { events.add("delete " + item.ID); }
		});
		final Car added = car(3, "C 003 CC", CarStates.Online);

		// The response carries two deltas, applied in array order.
		CallbackResponseData response = new CallbackResponseData(true);
		response.changes = new DataViewDelta[] {
				// a view the client no longer holds: skipped, the next one still applies
				delta("closed-view", row(DeltaRow.UPDATE_KIND_INSERT, 5, added::write)),
				delta("cars-1", row(DeltaRow.UPDATE_KIND_INSERT, 3, added::write),
						row(DeltaRow.UPDATE_KIND_UPDATE, 1, w -> {
							// An update row sends a flag for each car field and follows it with
							// the value only when the flag is true.
							w.putBool(false); // ID unchanged
							w.putBool(false); // Name
							w.putBool(true); // State
							w.putInt(CarStates.Order);
							// Three fields written above plus these eight gives eleven flags.
							for (int i = 0; i < 8; i++) // the other car fields unchanged
								w.putBool(false);
						}),
						row(DeltaRow.UPDATE_KIND_DELETE, 2, null)) };
		// The response is written out and read back; reading applies each delta to the
		// repository's view with the matching ID.
		CallbackResponseData read = CallbackResponseData.read(repository, Wire.reader(response::write));

		assertTrue(read.isSuccess());
		// Events follow the row order within the delta: insert, then update, then delete.
		assertEquals(Arrays.asList("insert 3", "update 1", "delete 2"), events);
		// The skipped "closed-view" delta still logs a change, as null, before the change for
		// cars.
		assertEquals(Arrays.asList(null, cars), repository.changed);
		// Two starting cars, plus one insert and minus one delete, leaves two.
		assertEquals(2, cars.size());
		assertEquals(CarStates.Order, ((Car) cars.getDataItemByID(1)).State);
		// The inserted car is compared whole through toString, so every field written by
		// added::write must be read back.
		assertEquals(added.toString(), cars.getDataItemByID(3).toString());
	}

	/** A markup left out of the base cost is sent with its type plus 100, in a delta as in the view itself. */
	@Test
	public void aDeltaKeepsAMarkupOutOfTheBaseCost() throws IOException {
		Repository repository = new Repository();
		// The view starts from an empty markup set.
		Markups markups = (Markups) repository.open("markups-1", "Taxi.Markup", Wire.read(new MarkupsSet()::write));
		Markup night = new Markup(null);
		night.ID = 3;
		night.Name = "Ночной тариф";
		night.Type = Markup.Types.Sum;
		night.Value = 200;

		CallbackResponseData response = new CallbackResponseData(true);
		// Car 3 is inserted as a Sum of 200, then the same ID is updated in one delta to a
		// percentage of 20.
		response.changes = new DataViewDelta[] { delta("markups-1", row(DeltaRow.UPDATE_KIND_INSERT, 3, night::write),
				row(DeltaRow.UPDATE_KIND_UPDATE, 3, w -> {
					w.putBool(false); // ID unchanged
					w.putBool(false); // Name
					w.putBool(true); // Type: a percentage, out of the base cost
					// Adding 100 to the type marks the markup as left out of the base cost.
					w.putInt(Markup.Types.Percent + 100);
					w.putBool(true); // Value
					w.putDouble(20);
					w.putBool(false); // Accessibility
				})) };
		CallbackResponseData.read(repository, Wire.reader(response::write));

		// The inserted markup is the set's only item, and the update was applied to it in place.
		Markup read = markups.get(0);
		assertTrue(read.isPercentage());
		// The plus-100 type decodes to a percentage, with UseInBaseCost set to false.
		assertFalse(read.UseInBaseCost);
		assertEquals(20, read.Value, 0);
	}
}
