/*
 * Holds a service task's identifier, integer state code, error text and result resource
 * identifier, and moves them between processes as a Parcelable. Factory methods build the
 * accepted, done and failed forms, and a flag chooses which of the two error states a failed task
 * gets. writeToParcel and the Parcel constructor must handle the four fields in the same order.
 */
package am.rocket.driver.common.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class CxServiceTask implements Parcelable {

    /**
     * States are plain int codes. TS_DONE_ONLINE and TS_DONE_OFFLINE are private, so outside code
     * can only meet them through getState, getStateString or setState with the raw number.
     */
    public static final int TS_UNDEFINED = 0;
    public static final int TS_ACCEPTED = 1;
    public static final int TS_DONE = 2;
    private static final int TS_DONE_ONLINE= 3;
    public static final int TS_CONNECTION_ERROR= 4;
    public static final int TS_EXECUTING_ERROR = 5;
    private static final int TS_DONE_OFFLINE = 6;

    private UUID _id;
    private int _state;
    private String _errorDescription;
    private String _resultResourceID;

    public static CxServiceTask createAccepted(UUID taskID) {
        return new CxServiceTask(taskID, TS_ACCEPTED);
    }

    public static CxServiceTask createDone(UUID taskID) {
        return new CxServiceTask(taskID, TS_DONE);
    }

    public static CxServiceTask createDone(UUID taskID, String resultResourceID) {
        CxServiceTask task = new CxServiceTask(taskID, TS_DONE);
        task.setResultResourceID(resultResourceID);
        return task;
    }

    public static CxServiceTask createFail(UUID taskID, boolean isConnectionError, String errorMessage) {
        // For example createFail(id, true, "timeout") gives state 4, TS_CONNECTION_ERROR, while
        // false gives 5, TS_EXECUTING_ERROR. In both cases the message becomes the error
        // description.
        CxServiceTask task = new CxServiceTask(taskID, isConnectionError ? TS_CONNECTION_ERROR : TS_EXECUTING_ERROR);
        task.setErrorDescription(errorMessage);
        return task;
    }

    public CxServiceTask() {
        // A fresh random UUID keeps tasks made with the public constructor distinct, and their
        // state starts at TS_UNDEFINED, code 0.
        _id = UUID.randomUUID();
        _state = TS_UNDEFINED;
    }

    /**
     * The id must be non-null before the task is parcelled, because writeToParcel calls toString
     * on it.
     */
    protected CxServiceTask(UUID id, int state) {
        _id = id;
        _state = state;
    }

    private CxServiceTask(Parcel source) {
        // Reads in the write order: id text, state, error description, then result resource id.
        // UUID.fromString throws IllegalArgumentException on malformed text.
        _id = UUID.fromString(source.readString());
        _state = source.readInt();
        _errorDescription = source.readString();
        _resultResourceID = source.readString();
    }

    public static final Creator<CxServiceTask> CREATOR = new Creator<CxServiceTask>() {

        @Override
        public CxServiceTask createFromParcel(Parcel source) {
            return new CxServiceTask(source);
        }

        @Override
        public CxServiceTask[] newArray(int size) {
            return new CxServiceTask[size];
        }

    };

    public UUID getID() {
        return _id;
    }

    public int getState() {
        return _state;
    }

    /**
     * Turns a state code into its constant's name for logging. A code outside the seven constants,
     * for example 9, yields "Unknown state: 9".
     */
    public String getStateString() {
        switch (_state) {
            case TS_UNDEFINED:
                return "TS_UNDEFINED";
            case TS_ACCEPTED:
                return "TS_ACCEPTED";
            case TS_DONE:
                return "TS_DONE";
            case TS_CONNECTION_ERROR:
                return "TS_CONNECTION_ERROR";
            case TS_EXECUTING_ERROR:
                return "TS_EXECUTING_ERROR";
            case TS_DONE_ONLINE:
                return "TS_DONE_ONLINE";
            case TS_DONE_OFFLINE:
                return "TS_DONE_OFFLINE";
            default:
                return "Unknown state: " + _state;
        }

    }

    /**
     * Takes any int unchecked, so later getStateString calls may report an unknown state.
     */
    public void setState(int state) {
        this._state = state;
    }

    public String getResultResourceID() {
        return _resultResourceID;
    }

    public void setResultResourceID(String resultResourceID) {
        this._resultResourceID = resultResourceID;
    }

    public String getErrorDescription() {
        return _errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this._errorDescription = errorDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id.toString());
        dest.writeInt(_state);
        // Either string may be null; Parcel.writeString accepts null, and readString then returns
        // null on the other side.
        dest.writeString(_errorDescription);
        dest.writeString(_resultResourceID);
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("CxServiceTask{")
                .append("id=").append(_id)
                .append(", state=").append(_state)
                .append(", errorDescription=").append(_errorDescription)
                .append(", resultResourceID=").append(_resultResourceID)
                .append("}")
                .toString();
    }
}
