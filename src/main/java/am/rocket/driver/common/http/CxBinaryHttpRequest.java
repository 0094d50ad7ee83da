package am.rocket.driver.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriter;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.exception.CxException;

public abstract class CxBinaryHttpRequest<TResult> extends CxBaseHttpRequest<TResult> {

	private DataReader _reader = null; 
	private DataWriter _writer = null;
	
	public CxBinaryHttpRequest(CxConnection context) {
		super(context);		
	}

	/**
	 * Contains implementation of writing parameters to request's output stream. 
	 * @param dataWriter writer of output data.
	 */
	protected abstract void writeParamsData(DataWriterLevel dataWriter) throws IOException;
	
	/**
	 * Contains implementation of reading response data from {@code dataReader}.
	 * @param dataReader request's response data reader
	 * @return Request result value if the data was successfully read, {@code null} otherwise.
	 * @throws IOException
	 */
	protected abstract TResult handleResponseSuccess(DataReaderLevel dataReader) throws IOException;
	
	@Override
	public String getUserAgent() {
		return "CxBinC";
	}

	/**
	 * The writer is reused across calls and reset after each write, so only one write may be in
	 * progress at a time.
	 */
	@Override
	public void writeParamsData(OutputStream outputStream) {
		if (_writer == null) {
			_writer = new DataWriter(); 
		}
		DataWriter thisWriter = _writer;
		thisWriter.setStream(outputStream);
		DataWriterLevel level = thisWriter.get();
		try {
			writeParamsData(level);
			_writer.reset();
		} catch (IOException e) {
			// On failure the writer is still reset, so the next call starts clean, and the error
			// is rethrown unchecked.
			thisWriter.safeReset();
			throw new CxException(e, "Error while reading response data");
		}
	}

	@Override
	public TResult handleSuccess(InputStream inputStream, int contentLength) {
		// Without result data the subclass gets a null reader and must not use it.
		if (hasResultData()) {		
			if (_reader == null) {
				_reader = new DataReader(); 
			}
			DataReader thisReader = _reader; 
			thisReader.setStream(inputStream);
			DataReaderLevel level = thisReader.get();
			try {
				return handleResponseSuccess(level);
			} catch (Exception e) {
				throw new CxException(e, "Error while reading response data");
			}
			finally {
				// The reader is reset even when parsing fails, so the next response starts clean.
				thisReader.reset();
			}
		} else {
			try {
				return handleResponseSuccess(null);
			} catch (Exception e) {
				throw new CxException(e, "Internal error while handling response");
			}
		}
	}		
}
