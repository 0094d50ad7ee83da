/*
 * Describes a named zone as a polygon of GPS points and tests whether a coordinate lies inside it
 * by counting edge crossings. read and write extend the base named-item record with the point
 * array, and a null count restores no polygon.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;

public class ZoneInfo extends NamedItem {

    private GPS_POS[] Points;

    @Override
    public boolean write(DataWriterLevel out) throws IOException {

        if (super.write(out)) {
            ArraySerializer.write(Points, out);
            return true;
        }
        return false;
    }

    @Override
    public boolean read(DataReaderLevel in) throws IOException {

        if (super.read(in)) {

            Integer size = in.readNInt();
            if (size == null) {
                Points = null;
            } else {
                Points = new GPS_POS[size];

                for (int i = 0; i < Points.length; i++) {
                    GPS_POS pos = new GPS_POS();
                    pos.read(in);
                    Points[i] = pos;
                }
            }
            return true;
        }
        return false;
    }

    public boolean CheckCoordinate(GPS_POS coord) {
        // Fewer than three points cannot enclose an area, so the test returns false, as it does
        // for an empty coordinate.
        if (Points == null || Points.length < 3) {
            return false;
        }
        if (coord.isEmpty()) {
            return false;
        }
        int i = 0;
        int result = 0;

        // count polygon edges crossed by a ray from the point
        for (int j = i + 1; j < Points.length; i = j++) {

            if (IsOnRigth(Points[i], Points[j], coord)) {
                result++;
            }
        }

        // The closing edge from the last point back to the first is added unless both ends are the
        // same object.
        if (Points[0] != Points[Points.length - 1]) {
            if (IsOnRigth(Points[Points.length - 1], Points[0], coord)) {
                result++;
            }
        }

        // An odd number of crossings means inside. Example: triangle (Lat,Lon) (0,0), (10,5),
        // (0,10) and point (5,5). The first edge crosses Lat 5 at Lon 2.5, which is not east of 5,
        // so it counts. The second edge crosses at 7.5 and does not count, and the closing edge
        // never reaches Lat 5. One crossing means inside.
        return result % 2 != 0;
    }

    /**
     * Returns true when the edge spans p3's latitude and meets that latitude at a longitude no
     * greater than p3's, that is, when it crosses the westward ray from p3.
     */
    private boolean IsOnRigth(GPS_POS p1, GPS_POS p2, GPS_POS p3) {
        if (((p1.Lat >= p3.Lat && p2.Lat <= p3.Lat) || (p2.Lat >= p3.Lat && p1.Lat <= p3.Lat))) {
            double k = (p1.Lat - p2.Lat) / (p1.Lon - p2.Lon);
            double x3 = p1.Lon + (p3.Lat - p1.Lat) / k;
            if (x3 <= p3.Lon) {
                return true;
            }
        }
        return false;
    }
}
