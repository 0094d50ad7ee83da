package am.rocket.driver.taxi.login;

import am.rocket.driver.common.data.BinaryRWHelper;

import java.io.IOException;
import java.util.ArrayList;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

/**
 * A list of entries saved as a count followed by the records.
 */
public class ConnectionInfoList extends ArrayList<ConnectionInfo> implements BinarySerializable {
  @Override
  public boolean write(DataWriterLevel wl) throws IOException {
    // The list holds Login's null "new connection" row besides the saved entries, so with only
    // that row a null flag is written and false returned.
    int writeItemsCount = this.size();
    // The count leaves out the null row: it is the number of records written below.
    if (writeItemsCount > 1) // the null row is not counted
      wl.putInt(writeItemsCount - 1);
    else {
      wl.putFlagNull();
      return false;
    }

    for (ConnectionInfo item : this) {
      if (item != null)
        item.write(wl);
    }
    return true;
	}

  public static ConnectionInfoList read(byte[] data) throws IOException {
    return BinaryRWHelper.read(data, new BinaryRWHelper.ReadAction<ConnectionInfoList>() {
      @Override
      public ConnectionInfoList read(DataReaderLevel r) throws IOException {
        ConnectionInfoList result = new ConnectionInfoList();
        result.read(r);
        return result;
      }
    });
  }

  public void read(DataReader binaryReader) throws IOException {
    this.read(binaryReader.get());
  }

  /**
   * Reads exactly the stored count; each record must pass the version check in
   * ConnectionInfo.read.
   */
  public void read(DataReaderLevel binaryReader) throws IOException {
    int count = binaryReader.readInt();
    for(int i=0; i<count; i++)
      this.add(new ConnectionInfo(binaryReader));
  }
}
