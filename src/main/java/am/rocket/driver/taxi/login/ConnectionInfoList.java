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
    // With zero or one entry a null flag is written and false returned, so a single entry is never
    // saved.
    int writeItemsCount = this.size();
    // With more than one entry the count is size - 1 while every non-null entry is written; three
    // entries give a count of 2 but three records.
    if (writeItemsCount > 1) // the written count leaves out one entry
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
