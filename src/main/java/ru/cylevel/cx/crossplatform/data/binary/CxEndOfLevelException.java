/*
 * Exception signalling an attempt to read past the length limit of a DataReaderLevel. The second
 * constructor adds the limit and the requested byte count to the message.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;

public class CxEndOfLevelException extends CxInvalidOperationException {

	public CxEndOfLevelException() {
		super("Reading after the end of the DataReaderLevel",
				"The length limit is reached, unable to read after the end of the DataReaderLevel");
	}

	/**
	 * Example: limit 4 and required 8 produce "The length limit is 4, but 8 bytes is required…".
	 */
	public CxEndOfLevelException(int limit, int required) {
		super("Reading after the end of the DataReaderLevel",
				"The length limit is " + limit + ", but " + required + " bytes is required. Unable to read after the end of the DataReaderLevel");
	}

}
