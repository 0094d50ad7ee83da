/*
 * Checks that a fixed byte buffer read through the DataReaderLevel constructor yields three
 * ParamValue entries holding a long, a date and a UUID, exercising both the base result fields and
 * the value array.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.BinaryRWHelper;

import java.io.IOException;
import java.util.Calendar;
import java.util.UUID;

import org.junit.Assert;
import org.junit.Test;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;

public class ParamValuesRequestResultTest
{
    @Test
    public void test()
    {
        // The expected decoding of this buffer is fixed by the assertion below, so any change to
        // the RequestResult or ParamValue wire format means rebuilding it.
        final byte[] data = new byte[] { (byte)0xF6, 0x03, 0x06, 0x49, 0x44, 0x55, 0x73, 0x65, 0x72, (byte)0xFF, 0x07,
                        0x52, 0x4D, (byte)0xF3, 0x4E, 0x08, 0x44, 0x61, 0x74, 0x65, 0x54, 0x69, 0x6D, 0x65, 0x10,
                        (byte)0xFC, 0x18, 0x4E, (byte)0xBC, 0x03, 0x2E, (byte)0xBA, 0x0F, 0x00, 0x04, 0x47, 0x75, 0x69,
                        0x64, 0x13, 0x24, 0x65, 0x64, 0x30, 0x39, 0x61, 0x33, 0x62, 0x62, 0x2D, 0x36, 0x38, 0x30, 0x65,
                        0x2D, 0x34, 0x65, 0x61, 0x62, 0x2D, 0x38, 0x36, 0x35, 0x66, 0x2D, 0x61, 0x37, 0x35, 0x65, 0x63,
                        0x36, 0x66, 0x33, 0x32, 0x30, 0x39, 0x64 };

        try
        {
            // The read action calls the reading constructor, so the test covers read, including
            // the base class read.
            ParamValuesRequestResult result = BinaryRWHelper.read(data,
                            new BinaryRWHelper.ReadAction<ParamValuesRequestResult>()
                            {
                                @Override
                                public ParamValuesRequestResult read(DataReaderLevel dr) throws IOException
                                {
                                    return new ParamValuesRequestResult(dr);
                                }
                            });

            // The date int 1030702 is (year - 1900) * 10000 + Calendar.MONTH * 100 + day and the
            // time int 62672408 is milliseconds since midnight, both local time. Any IOException
            // while reading fails the test with the exception text.
            Calendar when = Calendar.getInstance();
            // Clearing first zeroes every field, so no part of the current time leaks into the
            // expected date; milliseconds need their own set call because this set overload stops
            // at seconds.
            when.clear();
            when.set(2003, Calendar.AUGUST, 2, 17, 24, 32);
            when.set(Calendar.MILLISECOND, 408);
            // assertArrayEquals compares elements with equals, so the test depends on ParamValue
            // equality covering both the name and the typed value.
            Assert.assertArrayEquals(new ParamValue[] { new ParamValue("IDUser", 1324567890L),
                            new ParamValue("DateTime", when.getTime()),
                            new ParamValue("Guid", UUID.fromString("ed09a3bb-680e-4eab-865f-a75ec6f3209d")) },
                            result.getValues());
        }
        catch (IOException e)
        {
            Assert.fail(e.toString());
        }
    }

}
