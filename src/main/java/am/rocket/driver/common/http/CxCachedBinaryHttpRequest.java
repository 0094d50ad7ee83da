/*
 * Reads the whole response body as raw bytes instead of decoding it. Error codes, timeouts and
 * short bodies are logged with the URL and produce a null result.
 */
package am.rocket.driver.common.http;

import am.rocket.driver.common.utils.CxLog;

import java.io.IOException;
import java.io.InputStream;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.utils.IOUtils;
import ru.cylevel.cx.exception.CxException;

public abstract class CxCachedBinaryHttpRequest extends CxBinaryHttpRequest<byte[]> {

	public CxCachedBinaryHttpRequest(CxConnection context) {
		super(context);	
	}

	@Override
	protected byte[] handleResponseSuccess(DataReaderLevel dataReader) throws IOException {
		return null;
	}

	@Override
	public byte[] handleErrorResponse(int responseCode) {
		CxLog.w("Error while request to the server. Response code: {0} URL: {1}", responseCode, getUrl());
		return null;
	}

	@Override
	public byte[] handleConnectionTimeout(Throwable e) {
		CxLog.w("Error while request to the server. Connection timeout occurred. URL: {0}", getUrl());
		return null;
	}

	@Override
	public byte[] handleReadTimeout(Throwable e) {
		CxLog.w("Error while request to the server. Read timeout occurred. URL: {0}", getUrl());
		return null;
	}

	@Override
	public byte[] handleSuccess(InputStream inputStream, int contentLength) {
		try {
			// A length of zero or less is treated as unknown, so the stream is read to its end.
			if (contentLength <= 0) {
				return IOUtils.toByteArray(inputStream);
			} else {
				byte[] result = new byte[contentLength];
				// a single read may return fewer bytes than requested
				int offset = 0;
				int count;
				// The loop stops when the buffer is full or read returns -1 or 0. For example,
				// with contentLength 1000, reads of 600 and 400 bring offset to 1000 and end the
				// loop.
				while (offset < contentLength && (count = inputStream.read(result, offset, contentLength - offset)) > 0) {
					offset += count;
				}
				// The stream ended early, for example after 600 of 1000 bytes: the partial buffer
				// is dropped and null is returned, as for the other failures.
				if (offset < contentLength) {
					CxLog.w("Error while request to the server. Response truncated: {0} of {1} bytes. URL: {2}", offset, contentLength, getUrl());
					return null;
				}
				return result;
			}
		} catch (IOException e) {
			throw new CxException(e, "Error while reading data from input stream");
		}
	}
}
