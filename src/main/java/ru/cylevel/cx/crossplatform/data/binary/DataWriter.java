/*
 * Hands out a stack of DataWriterLevel objects over one output stream. The first level taken by
 * get writes straight to the stream, and each deeper level writes into its own in-memory buffer.
 * Levels must be released in reverse order of get. Releasing a nested level copies its bytes into
 * the level below as one sized value, so nested objects end up length-prefixed inside their
 * parent. setStream has to be called before get, and reset or safeReset ends a session.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

/**
 * Внутреннее
 */
public class DataWriter {
	private OutputStream _stream;
	/**
	 * Levels created so far, indexed by depth and reused across sessions; _nextLevel is the depth
	 * the next get hands out and _maxLevel the highest index created.
	 */
	private Vector _writers;
	private int _nextLevel;
	private int _maxLevel;
	private boolean _hasBufferedStream;

	public DataWriter() {
		_writers = new Vector();
		_nextLevel = 0;
		_maxLevel = -1;
		_hasBufferedStream = false;
	}

	public DataWriterLevel get() {
		if (_stream == null)
			throw new CxInvalidOperationException("Unable to get ParamsLevelWriter, OutputStream is not defined");
		// Only depth 0 shares the root stream. For example, the second get on a fresh writer
		// creates index 1 and gives it a new ByteArrayOutputStream.
		boolean hasNestedStream = _nextLevel > 0;
		DataWriterLevel result;
		if (_nextLevel > _maxLevel) {
			result = new DataWriterLevel(this);
			_writers.addElement(result);
			_maxLevel++;
			_nextLevel++;
		} else
			result = (DataWriterLevel) _writers.elementAt(_nextLevel++);
		if (hasNestedStream)
			result.setStream(new ByteArrayOutputStream());
		else
			result.setStream(_stream);
		return result;
	}

	protected void releaseLevel(DataWriterLevel paramsLevel) throws IOException {
		// Assumes paramsLevel is the topmost level, since after the decrement getActiveLevel
		// returns its parent, which receives the buffered bytes.
		_nextLevel--;
		OutputStream innerStream = paramsLevel.getStream();
		if (innerStream != _stream) {
			ByteArrayOutputStream data = (ByteArrayOutputStream) innerStream;
			DataWriterLevel parent = getActiveLevel();
			byte arr[] = data.toByteArray();
			if (parent == null)
				throw new CxInvalidOperationException("Unable to get a parent level to save object data from temporary OutputStream");
			parent.writeInnerLevel(arr);
		}
		paramsLevel.setStream(null);
	}

	private DataWriterLevel getActiveLevel() {
		DataWriterLevel paramsLevel = (DataWriterLevel) _writers.elementAt(_nextLevel - 1);
		return paramsLevel;
	}

	public void reset() throws IOException {
		if (_nextLevel > 0)
			do {
				if (_nextLevel <= 0)
					break;
				DataWriterLevel paramsLevel = getActiveLevel();
				if (paramsLevel == null)
					break;
				// release ends in releaseLevel, which decrements _nextLevel, so the loop stops
				// after every level has been flushed into its parent and finally into the root
				// stream.
				paramsLevel.release();
			} while (true);
		if (_hasBufferedStream) {
			if (_stream != null)
				_stream.close();
			_hasBufferedStream = false;
		}
		_stream = null;
	}

	public void safeReset() {
		if (_nextLevel > 0)
			do {
				if (_nextLevel <= 0)
					break;
				DataWriterLevel paramsLevel = getActiveLevel();
				if (paramsLevel == null)
					break;
				// Unlike reset, each level's held values are dropped instead of written, and no
				// IOException can escape this method.
				_nextLevel--;
				paramsLevel.reset();
			} while (true);
		_nextLevel = 0;
		if (_hasBufferedStream) {
			if (_stream != null)
				try {
					_stream.close();
				} catch (IOException e) {
					InternalLog.debug(e, "Error while closing DataWriter's BufferedOutputStream");
				}
			_hasBufferedStream = false;
		}
		_stream = null;
	}

	public void setStream(OutputStream stream) {
		_hasBufferedStream = false;
		_stream = stream;
	}

	protected void resetStream() {
		_stream = null;
	}

	protected OutputStream getStream() {
		return _stream;
	}
}
