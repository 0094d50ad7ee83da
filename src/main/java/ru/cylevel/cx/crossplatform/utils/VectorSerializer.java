/*
 * Writes and reads a Vector as an int count followed by its elements, or as a single null flag
 * when the vector itself is null. The generic write and read pair hands each element to the
 * writer's putValue or the reader's readValue with a type code chosen by the caller. The typed
 * helpers fix that code, and each writeX uses the same code as its readX. writeSerializable writes
 * the same count prefix but lets each element write itself.
 */
package ru.cylevel.cx.crossplatform.utils;

import java.io.IOException;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class VectorSerializer {

    /**
     * Every element must implement BinarySerializable, or the cast throws ClassCastException after
     * the count and any earlier elements have already been written.
     */
    public static void writeSerializable(Vector vector, DataWriterLevel writerLevel) throws IOException {
        if (vector == null) {
            writerLevel.putFlagNull();
        } else {
            int count = vector.size();
            writerLevel.putInt(count);
            for (int i = 0; i < count; i++) {
                ((BinarySerializable) vector.elementAt(i)).write(writerLevel);
            }
        }
    }

    public static void write(Vector vector, int valueType, DataWriterLevel writerLevel) throws IOException {
        if (vector == null) {
            writerLevel.putFlagNull();
        } else {

            int count = vector.size();
            writerLevel.putInt(count);
            for (int i = 0; i < count; i++) {
                // The same valueType is applied to every element, so all elements of the vector
                // must suit that one code.
                writerLevel.putValue(vector.elementAt(i), valueType);
            }
        }
    }

    public static Vector read(int valueType, DataReaderLevel readerLevel) throws IOException {
        // A null from readNInt is taken as the null marker and gives back a null vector; a count
        // of 0 gives an empty Vector instead.
        Integer i = readerLevel.readNInt();
        if (i == null) {
            return null;
        } else {
            int count = i;
            Vector result = new Vector();
            for (int j = 0; j < count; j++) {
                result.addElement(readerLevel.readValue(valueType));
            }
            return result;
        }
    }

    /**
     * Uses code 8, the same code readLong passes to read, so a vector written here reads back
     * there.
     */
    public static void writeLong(Vector longs, DataWriterLevel writerLevel) throws IOException {
        write(longs, 8, writerLevel);
    }

    public static void writeInt(Vector ints, DataWriterLevel writerLevel) throws IOException {
        write(ints, 6, writerLevel);
    }

    public static void writeString(Vector strings, DataWriterLevel writerLevel) throws IOException {
        write(strings, 15, writerLevel);
    }

    public static Vector readLong(DataReaderLevel readerLevel) throws IOException {
        return read(8, readerLevel);
    }

    public static Vector readInt(DataReaderLevel readerLevel) throws IOException {
        return read(6, readerLevel);
    }

    public static Vector readString(DataReaderLevel readerLevel) throws IOException {
        return read(15, readerLevel);
    }

}
