/*
 * Holds a set of ParamValue entries and carries it across Android Parcels by serializing the whole
 * set into one byte array with BinaryRWHelper. The class itself acts as the helper's write action
 * (write) and as its per-item read action (read). Callers build it from varargs or from an
 * existing set. getConstMap indexes the values by name once and caches the read-only map that
 * getConstValue looks up. Equality and hashing depend only on the set.
 */
package am.rocket.driver.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.exception.CxException;

public class ParameterValuesParcelable implements Parcelable, BinaryRWHelper.WriteAction, BinaryRWHelper.ReadAction<ParamValue> {

	public static final Parcelable.Creator<ParameterValuesParcelable> CREATOR = new Parcelable.Creator<ParameterValuesParcelable>() {
		@Override
		public ParameterValuesParcelable createFromParcel(Parcel source) {
			return new ParameterValuesParcelable(source);
		}

		@Override
		public ParameterValuesParcelable[] newArray(int size) {
			return new ParameterValuesParcelable[size];
		}
	};

	/**
	 * The Set constructor stores the caller's set as given and does not copy it, so later changes
	 * by the caller show through here.
	 */
	private final Set<ParamValue> _values;
	private Map<String, Object> _constMap;

	public ParameterValuesParcelable(ParamValue ...value) {
		// A null varargs array becomes an empty set, so this constructor never leaves _values
		// null.
		this(createSet((value == null) ? new ParamValue[]{} : value));
	}

	private static HashSet<ParamValue> createSet(ParamValue[] values) {
		final HashSet<ParamValue> set = new HashSet<ParamValue>();

		if (values == null || values.length <= 0)
			return set;

		// Duplicates collapse according to ParamValue equals/hashCode, so passing the same value
		// twice yields a one-element set.
		for (ParamValue pv: values)
			set.add(pv);

		return set;
	}

	public ParameterValuesParcelable(Set<ParamValue> values) {
		_values =  values;
	}

	public Set<ParamValue> getValues() {
		return _values;
	}

	/**
	 * The array follows the set's iteration order, which HashSet does not fix.
	 */
	public ParamValue[] createValuesArray() {
		return _values.toArray(new ParamValue[_values.size()]);
	}

	public Map<String, Object> getConstMap() {
		// The map is built on the first call and never rebuilt, so values added to the set
		// afterwards are missing from it. If two entries share a name, the one the set iterates
		// last wins.
		if (_constMap == null) {
			final Map<String, Object> map = new HashMap<String, Object>();

			if (_values != null) {
				for (ParamValue constval: _values) {
					map.put(constval.getName(), constval.getValue());
				}
			}

			_constMap = Collections.unmodifiableMap(map);
		}

		return _constMap;
	}

	/**
	 * The value is cast to the type the caller expects; a value of another type fails there.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getConstValue(String name) {
		return (T) getConstMap().get(name);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null and empty sets both hash to 31 (31 * 1 + 0).
		result = prime * result
				+ ((_values == null || _values.isEmpty()) ? 0 : _values.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ParameterValuesParcelable other = (ParameterValuesParcelable) obj;
		if (_values == null) {
			if (other._values != null)
				return false;
		} else if (!_values.equals(other._values))
			return false;
		return true;
	}

	public boolean isEqualValues(Set<ParamValue> testSet) {
		// This uses set equality, so element order does not matter.
		return _values == null? testSet == null: _values.equals(testSet);
	}

	protected ParameterValuesParcelable(Parcel in) {
		try {
			// The read order must match the write: writeToParcel stores one byte array, and here
			// that array is decoded item by item through read into a fresh HashSet.
			_values = new HashSet<ParamValue>();
			BinaryRWHelper.readCollection(in.createByteArray(), _values, this);
		} catch (IOException e) {
			// The IOException is wrapped in the unchecked CxException because createFromParcel
			// declares no checked exceptions.
			throw new CxException(e, "Unable to read ParamValues from Parcel");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeByteArray(BinaryRWHelper.write(this));
		} catch (IOException e) {
			throw new CxException(e, "Unable to write ParameterValues into Parcel");
		}
	}

	@Override
	public void write(DataWriterLevel writer) throws IOException {
		BinaryRWHelper.writeCollection(_values, writer);
	}

	@Override
	public ParamValue read(DataReaderLevel reader) throws IOException {
		// BinaryRWHelper calls this once per stored element while rebuilding the set.
		return ParamValue.readNew(reader);
	}

	@Override
	public String toString() {
		return "ParameterValuesParcelable: " + _values;
	}
}
