/*
 * Hands out nested DataReaderLevel readers over one InputStream as a stack whose depth is
 * _nextLevel. The outermost level has no length limit, and each inner level is limited by a size
 * read from the level above it. Level objects are kept and reused at the same depth. setStream
 * must come before get.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.exception.CxException;
import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class DataReader
{
	private InputStream _stream;
	/**
	 * Holds the levels by depth; released levels stay here so the same object serves that depth
	 * again.
	 */
	private Vector _writers = new Vector();
	
	/**
	 * _nextLevel counts the open levels, and _maxLevel is the index of the last level created, so
	 * -1 means none exist yet.
	 */
	private int _nextLevel = 0;
	private int _maxLevel = -1;
	
	private boolean _hasBufferedStream = false;

	public DataReader() { }

	public DataReaderLevel get()
	{
		if (_stream == null)
		{
			throw new CxInvalidOperationException("Unable to get ParamsLevelReader, InputStream is not defined");
		}
		
		boolean innerLevel = _nextLevel > 0;
		Integer levelLimit = null;
		
		if (innerLevel)
		{
			try
			{
				levelLimit = getActiveLevel().readInnerLevelSize();
				// A missing or zero inner size returns null and leaves the depth unchanged.
				if ((levelLimit == null) || (levelLimit == 0))
				{
					return null;
				}
			}
			catch (IOException ex)
			{
				throw new CxException(ex, "Error while reading inner DataReaderLevel length");
			}
		}
		
		DataReaderLevel reader;
		
		// Example: the first call creates index 0 and sets _nextLevel to 1 and _maxLevel to 0;
		// once that level is released, the next call reuses index 0.
		if (_nextLevel > _maxLevel)
		{
			reader = new DataReaderLevel(this);
			_writers.addElement(reader);
			++_nextLevel;
			++_maxLevel;
		}
		else
		{
			reader = (DataReaderLevel) _writers.elementAt(_nextLevel++);
		}
		
		if (innerLevel)
		{
			reader.setLengthLimit(levelLimit);
		}
		
		return reader;
	}

	protected InputStream getStream()
	{
		return _stream;
	}

	protected void releaseLevel(DataReaderLevel reader_)
	{
		// The depth drops before the reset, so a failing reset still leaves the level closed.
		--_nextLevel;
		
		try
		{
			reader_.reset();
		}
		catch (IOException e)
		{
			throw new CxException(e, "IO error while DataReaderLevel reset");
		}
		catch (Exception e)
		{
			throw new CxException(e, "Error while DataReaderLevel reset");
		}
	}

	public void reset()
	{
		if (_nextLevel > 0)
		{
			// The loop ends only once the releases bring _nextLevel to zero; errors are logged,
			// not rethrown.
			do
			{
				try
				{
					getActiveLevel().release();
				} 
				catch (Throwable e)
				{
					InternalLog.log(e, "DataReader.reset: Error while level release");
				}
			} while (_nextLevel > 0);
		}
		
		if (_hasBufferedStream)
		{
			try
			{
				_stream.close();
			} 
			catch (IOException e)
			{
				InternalLog.debug(e, "Error while closing DataReader's BufferedInputStream");
			}
			_hasBufferedStream = false;
		}

		_stream = null;
	}

	private DataReaderLevel getActiveLevel()
	{
		return (DataReaderLevel) _writers.elementAt(_nextLevel - 1);
	}
	
	public void setStream(InputStream stream_)
	{
		_hasBufferedStream = false;
		_stream = stream_;
	}
}
