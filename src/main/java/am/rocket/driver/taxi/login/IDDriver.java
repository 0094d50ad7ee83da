/*
 * Wraps one nullable driver ID held as a Long and serializes it as a single long value.
 * read(byte[]) decodes a buffer through a DataReader and delegates to read(DataReaderLevel).
 */
package am.rocket.driver.taxi.login;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class IDDriver  implements BinarySerializable {
	
	private Long IDDriver;
	public Long getIDDriver() {
		return IDDriver;
	}
	public IDDriver() {}
	public IDDriver(Long idDriver) { IDDriver = idDriver; }
	
	public void read(byte[] data) throws IOException {
		ByteArrayInputStream is = null;
	    DataReader r = null;
	    try {
	    	is = new ByteArrayInputStream(data);
	    	r = new DataReader();
	        r.setStream(is);
	        read(r.get());
	    } 
	    finally {
	    	r.reset();
	    	is.close();
	    }
	}	
	
	public void read(DataReaderLevel r) throws IOException {
		IDDriver = r.readLong();
	}

	@Override
	public boolean write(DataWriterLevel l) throws IOException {
		// The Long is unboxed here, so an instance built without an ID must get one from read
		// before it is written.
		l.putLong(IDDriver);
		return true;
	}
	
	
}
