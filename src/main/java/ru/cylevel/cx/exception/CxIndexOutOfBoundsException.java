/*
 * Unchecked index error whose message shows the index and, when given, the allowed range,
 * optionally wrapping a cause.
 */
package ru.cylevel.cx.exception;

public class CxIndexOutOfBoundsException extends CxException {

    private static final String
            MESSAGE_FULL = "Index {0} is out of bounds ({1}..{2})",
            MESSAGE_SHORT = "Index {0} is out of bounds";

    //region constructors
    public CxIndexOutOfBoundsException(Throwable cause, int index) {
        super(cause, MESSAGE_SHORT, index);
    }

    public CxIndexOutOfBoundsException(Throwable cause, int index, int low, int high) {
        super(cause, MESSAGE_FULL, index, low, high);
    }

    public CxIndexOutOfBoundsException(final int index) {
        super(MESSAGE_SHORT, index);
    }

    /**
     * The ints go through MessageFormat, so large values get locale digit grouping in the message.
     */
    public CxIndexOutOfBoundsException(final int index, final int low, final int high) {
        super(MESSAGE_FULL, index, low, high);
    }

    /**
     * The low bound defaults to 0; for example (7, 4) yields "Index 7 is out of bounds (0..4)".
     */
    public CxIndexOutOfBoundsException(final int index, final int maxIndex) {
        this(index, 0, maxIndex);
    }

    public CxIndexOutOfBoundsException(Throwable cause, final int index, final int maxIndex) {
        this(cause, index, 0, maxIndex);
    }
    //endregion constructors

}
