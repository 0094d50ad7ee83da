/*
 * Abstract car proxy that adds IDReleaseParking to the v1.2 proxy. Partial updates read it after
 * the base fields, and full reads build this package's Car.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class Cars extends ru.cylevel.cx.crossplatform.taxi.v1_2.data.Cars {
    @Override
    protected void processUpdate(DeltaRow deltaRow, DataReaderLevel level, DataItem item) throws IOException {
        // Base changes are applied first; the release-parking change flag and value are read last,
        // so this order must match the delta layout.
        super.processUpdate(deltaRow, level, item);
        Car c = (Car) item;
        if (level.readBool())
            c.IDReleaseParking = level.readNLong();
    }

    @Override
    protected DataItem readItem(DataReaderLevel level, int i, boolean withFacilities) throws IOException {
        // The Car is created with a null id and filled from the level; the result of read is not
        // checked.
        Car item = new Car(null);
        item.read(level);
        return item;
    }

    @Override
    public String getDataType() {
        return "Taxi.Car";
    }
}
