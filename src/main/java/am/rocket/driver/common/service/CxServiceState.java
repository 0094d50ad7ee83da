/*
 * Enumerates service states that cross a Parcel as a fixed integer code per constant, Initialized
 * 1, Connected 2 and Offline 3. writeToParcel writes that code, and CREATOR maps it back through
 * an explicit switch rather than the ordinal.
 */
package am.rocket.driver.common.service;

import android.os.Parcel;
import android.os.Parcelable;

import ru.cylevel.cx.exception.CxInvalidOperationException;

public enum CxServiceState implements Parcelable {

    Initialized(1),
    Connected(2),
    Offline(3);

    public static final Creator<CxServiceState> CREATOR = new Creator<CxServiceState>() {
        @Override
        public CxServiceState createFromParcel(Parcel source) {
            int value = source.readInt();
            switch (value) {
                case 1:
                    return Initialized;
                case 2:
                    return Connected;
                case 3:
                    return Offline;
                default:
                    // Any other integer, for example 0, raises CxInvalidOperationException instead
                    // of producing a null state.
                    throw new CxInvalidOperationException("Invalid ServiceState value: " + value);
            }
        }

        @Override
        public CxServiceState[] newArray(int size) {
            return new CxServiceState[size];
        }
    };

    private int _value;

    CxServiceState(int value) {
        _value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_value);
    }

}
