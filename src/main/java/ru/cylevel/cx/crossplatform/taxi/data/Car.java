/*
 * Adds a nullable release-parking id to the v1.2 car. It comes after the base fields in read,
 * write and the property text.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class Car extends ru.cylevel.cx.crossplatform.taxi.v1_2.data.Car {
    public Long IDReleaseParking;

    public Car() {
        super();
    }

    public Car(UUID id) {
        super(id);
    }

    @Override
    public boolean read(DataReaderLevel level) throws IOException {
        // The id is read only when the base read succeeds; on false it keeps its previous value.
        if (super.read(level)) {
            IDReleaseParking = level.readNLong();
            return true;
        }
        return false;
    }

    @Override
    public boolean write(DataWriterLevel level) throws IOException {
        if (super.write(level)) {
            // Written as a nullable long, so null round-trips as null through readNLong.
            level.putNLong(IDReleaseParking);
            return true;
        }
        return false;
    }

    @Override
    protected void appendPropertiesText(StringBuffer result) {
        super.appendPropertiesText(result);
        result.append(", IDReleaseParking=").append(IDReleaseParking);
    }
}
