/*
 * Holds a request result followed by an array of ParamValue entries, read and written after the
 * base fields. A null array is read back from a null length, while a length of zero gives an empty
 * array.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.BinaryRWHelper;

import java.io.IOException;
import java.util.Arrays;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;

public class ParamValuesRequestResult extends RequestResult
{
    private ParamValue[] _values;

    public ParamValuesRequestResult()
    {
        // Leaves the values null, as a null length would when read.
        _values = null;
    }

    public ParamValuesRequestResult(DataReaderLevel dr) throws IOException
    {
        super();
        // Deserializes at once, so a malformed stream fails construction with IOException.
        read(dr);
    }

    @Override
    public boolean isSuccess()
    {
        // Any result code other than -1 counts as success.
        return resultCode != -1;
    }

    public ParamValuesRequestResult(ParamValue[] values)
    {
        super();
        _values = values;
    }

    @Override
    public boolean read(DataReaderLevel dr) throws IOException
    {
        // The values are read only when the base fields were read; otherwise it returns false and
        // leaves the array unchanged.
        if (super.read(dr))
        {
            Integer length = dr.readNInt();

            if (length != null)
            {
                _values = new ParamValue[length];
                for (int i = 0; i < _values.length; ++i)
                    _values[i] = ParamValue.readNew(dr);
            }
            else
                _values = null;

            return true;
        }

        return false;
    }

    @Override
    public boolean write(DataWriterLevel dw) throws IOException
    {
        if (super.write(dw))
        {
            // The array follows the base fields, and is written only when the base write reports
            // success.
            BinaryRWHelper.writeArray(_values, dw);
            return true;
        }

        return false;
    }

    public ParamValue[] getValues()
    {
        // Returns the internal array itself, so changes by the caller affect this object.
        return _values;
    }

    @Override
    public String toString()
    {
        return "ParamValuesRequestResult {_values=" + Arrays.toString(_values) + ", resultCode=" + resultCode
                        + ", errorMessage=" + errorMessage + "}";
    }
}
