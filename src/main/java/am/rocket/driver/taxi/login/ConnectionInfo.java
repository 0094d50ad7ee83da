/*
 * Holds one saved server connection profile (credentials, two server addresses, a proxy host and
 * port, per-field edit modes, a settings password and a reconnect flag) and converts it to and
 * from a versioned binary record. write emits a version int and then each field in a fixed order,
 * and read(DataReaderLevel) consumes the same order, so the two must change together. create and
 * toByteArray wrap this through BinaryRWHelper and turn IOException into CxException. toString
 * builds the display label that getName returns.
 */
package am.rocket.driver.taxi.login;

import am.rocket.driver.common.data.BinaryRWHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedObject;
import ru.cylevel.cx.crossplatform.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class ConnectionInfo implements BinarySerializable, NamedObject {
  public static final int CURRENT_VERSION = 1;
  /**
   * Edit modes for LoginMode, PasswordMode and AddressMode. Only EDIT_MODE_ENABLE counts as
   * editable in isEditable, and HIDDEN keeps a value out of toString.
   */
  public static final int EDIT_MODE_ENABLE = 0;
  public static final int EDIT_MODE_DISABLE = 1;
  public static final int EDIT_MODE_HIDDEN = 2;
  public static final int EDIT_MODE_SHADOW = 3;
  /**
   * Factory passed to BinaryRWHelper.read by create; it builds each object through the reading
   * constructor.
   */
  private static BinaryRWHelper.ReadAction<ConnectionInfo> _readerCreate = new BinaryRWHelper.ReadAction<ConnectionInfo>() {
    @Override
    public ConnectionInfo read(DataReaderLevel r) throws IOException {
      return new ConnectionInfo(r);
    }
  };

  @Override
  public String getName() {
    return toString();
  }

	public UUID ID;
	public String Name;
	public String Login; 		// логин
	public String Password; 	// пароль
	public String Server1;		// адрес сервера, порядок важен
	public String Server2;		// адрес сервера, порядок важен
  public String ReactiveHost1;    // адрес прокси реактивного канала
  public int ReactivePort1;       // порт прокси реактивного канала
	public int LoginMode;		  // запрет редактирования логина
	public int PasswordMode;	// запрет редактирования пароля
	public int AddressMode;		// запрет редактирования адреса
  public String SettingsPassword;
  public boolean UseAllServersForReconnect;

  public ConnectionInfo(DataReaderLevel r) throws IOException {
    this.read(r);
  }

  public ConnectionInfo() {
    // A fresh profile gets a random ID and every field editable. copy starts from this constructor
    // and then overwrites the ID.
    this.ID = UUID.randomUUID();
    this.LoginMode = EDIT_MODE_ENABLE;
    this.PasswordMode = EDIT_MODE_ENABLE;
    this.AddressMode = EDIT_MODE_ENABLE;
  }

  @Override
  public String toString() {
    // Label order: a non-blank Name wins. Otherwise, if addresses are not hidden, Server1 plus a
    // space, or Server2 when Server1 is blank. Otherwise Login plus a space if the login is not
    // hidden, and otherwise a fixed default. Example: blank Name, Login "bob" and Server1
    // "host:8080/driver" give "host:8080/driver ".
    if (isNotEmpty(this.Name))
      return this.Name;
    String name = null;
    if (isNotEmpty(this.Login) && this.LoginMode != EDIT_MODE_HIDDEN)
      name = this.Login + " ";
    if (isNotEmpty(this.Server1) && this.AddressMode != EDIT_MODE_HIDDEN)
      name = this.Server1 + " ";
    else if (isNotEmpty(this.Server2) && this.AddressMode != EDIT_MODE_HIDDEN)
      name = this.Server2 + " ";

    if (name != null)
      return name;
    return "Подключение";
  }

  private boolean isNotEmpty(String val) {
    // Whitespace-only strings count as empty.
    return val != null && val.trim().length() > 0;
  }

  public void read(DataReaderLevel r) throws IOException {
    // Only version 1 records are accepted; any other leading int throws before any field is read.
    int version = r.readInt();
    if (version != CURRENT_VERSION)
      throw new CxInvalidOperationException("ConnectionInfo version {0} is not supported", version);
    String id = r.readString();
    // A null string gives a null ID; a malformed one makes UUID.fromString throw.
    this.ID = id == null ? null : UUID.fromString(id);
    this.Name = r.readString();
    this.Login = r.readString();
    this.Password = r.readString();
    this.Server1 = r.readString();
    this.Server2 = r.readString();
    this.ReactiveHost1 = r.readString();
    this.ReactivePort1 = r.readInt();
    this.LoginMode = r.readInt();
    this.PasswordMode = r.readInt();
    this.AddressMode = r.readInt();
    this.UseAllServersForReconnect = r.readBool();
    this.SettingsPassword = r.readString();
  }

  public void read(byte[] data) throws IOException {
    // Reads one record from a byte array through a DataReader, resetting the reader and closing
    // the stream in finally.
    ByteArrayInputStream is = null;
    DataReader r = null;
    try {
      is = new ByteArrayInputStream(data);
      r = new DataReader();
      r.setStream(is);
      read(r.get());
    } finally {
      r.reset();
      is.close();
    }
  }

  public byte[] toByteArray() {
    try {
      return BinaryRWHelper.write(this);
    } catch (IOException ex) {
      throw new CxException(ex, "Error while writing ConnectionInfo data");
    }
  }

  @Override
	public boolean write(DataWriterLevel wl) throws IOException {
		wl.putInt(CURRENT_VERSION);
    // The ID travels as its string form, or as null, matching read.
    wl.putString(this.ID == null ? null : this.ID.toString());
		wl.putString(this.Name);
		wl.putString(this.Login);
		wl.putString(this.Password);
		wl.putString(this.Server1);
		wl.putString(this.Server2);
    wl.putString(this.ReactiveHost1);
    wl.putInt(this.ReactivePort1);
		wl.putInt(this.LoginMode);
		wl.putInt(this.PasswordMode);
		wl.putInt(this.AddressMode);
    wl.putBool(this.UseAllServersForReconnect);
    wl.putString(this.SettingsPassword);
		return true;
  }

  /**
   * Builds a new instance from bytes produced by toByteArray; read errors surface as an unchecked
   * CxException.
   */
  public static ConnectionInfo create(byte[] data) {
    try {
      return BinaryRWHelper.read(data, _readerCreate);
    } catch (IOException e) {
      throw new CxException(e, "Error while creating ConnectionInfo from buffer");
    }
  }

  public ConnectionInfo copy() {
    ConnectionInfo result = new ConnectionInfo();
    this.copyTo(result);
    return result;
  }

  public void copyTo(ConnectionInfo other) {
    // Reference copy of all thirteen fields, including ID, so the target becomes the same profile
    // rather than a new one.
    other.ID = this.ID;
    other.Name = this.Name;
    other.Login = this.Login;
    other.Password = this.Password;
    other.Server1 = this.Server1;
    other.Server2 = this.Server2;
    other.ReactiveHost1 = this.ReactiveHost1;
    other.ReactivePort1 = this.ReactivePort1;
    other.LoginMode = this.LoginMode;
    other.PasswordMode = this.PasswordMode;
    other.AddressMode = this.AddressMode;
    other.SettingsPassword = this.SettingsPassword;
    other.UseAllServersForReconnect = this.UseAllServersForReconnect;
  }

  public boolean isEditable(int mode) {
    // DISABLE, HIDDEN and SHADOW all return false, so the form's putDataToItem leaves those fields
    // unchanged.
    return mode == EDIT_MODE_ENABLE;
  }
}
