/*
 * Provides static helpers for the binary data layer. One builds an error text from a caption and
 * an optional description. Two shared readers build NamedDefaultItem and NamedItem objects from a
 * DataReaderLevel. Three putAsBase64 overloads serialize one item, a collection or an array with
 * BinaryRWHelper and append the Base64 text to a ParameterValuesParcelable under the name
 * DATA_BASE64.
 */
package am.rocket.driver.taxi.driver.utils;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.utils.Base64;

import java.io.IOException;
import java.util.Collection;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.exception.CxException;

public class DataHelper {
	
	/**
	 * No separator is added, so the caption must carry its own; with a null description, true
	 * picks the connection-error text and false the internal-error text.
	 */
	public static String getErrorMessage (String errorCaption, String errorDescription, boolean isConnectionFailure) {
		return errorCaption + (errorDescription != null ? errorDescription : (isConnectionFailure ? "Ошибка связи" : "Внутренняя ошибка"));  
	}
	
	/**
	 * Stateless and shared, so one instance serves every read of a NamedDefaultItem list.
	 */
	final public static BinaryRWHelper.ReadAction<NamedDefaultItem> NAMED_DEFAULT_ITEM_READER = new BinaryRWHelper.ReadAction<NamedDefaultItem>() {
    @Override
    public NamedDefaultItem read(DataReaderLevel reader) throws IOException {
      NamedDefaultItem r = new NamedDefaultItem();
      r.read(reader);
      return r;
    }
  };
  
  final public static BinaryRWHelper.ReadAction<NamedItem> NAMED_ITEM_READER = new BinaryRWHelper.ReadAction<NamedItem>() {
    @Override
    public NamedItem read(DataReaderLevel reader) throws IOException {
      NamedItem r = new NamedItem();
      r.read(reader);
      return r;
    }
  };

  /**
   * A DATA_BASE64 value is added even when from is null, so the receiver sees a null value rather
   * than no entry.
   */
  public static <TItem extends BinarySerializable> void putAsBase64(TItem from, ParameterValuesParcelable to, String item) {
    String base64Data = null;
    if (from != null)
      try {
        byte[] buffer = BinaryRWHelper.write(from);
        base64Data = Base64.encodeLines(buffer);
      } catch (IOException e) {
        // The item name fills {0} in the message, falling back to a generic word for data when
        // item is null.
        throw new CxException(e, "Не удалось сериализовать {0}", item != null ? item : "данные");
      }
    
    to.getValues().add(new ParamValue("DATA_BASE64", base64Data));
  }

  public static <TItem extends BinarySerializable> void putAsBase64(Collection<TItem> from , ParameterValuesParcelable to, String item) {
    String base64Data = null;
    // Unlike the single-item overload, an empty collection is treated like null and yields a null
    // value.
    if (from != null && !from.isEmpty())
      try {
        byte[] buffer = BinaryRWHelper.write(from);
        base64Data = Base64.encodeLines(buffer);
      } catch (IOException e) {
        throw new CxException(e, "Не удалось сериализовать {0}", item != null ? item : "данные");
      }
    
    to.getValues().add(new ParamValue("DATA_BASE64", base64Data));
  }

  public static <TItem extends BinarySerializable> void putAsBase64(TItem[] from, ParameterValuesParcelable to, String item) {
    String base64Data = null;
    // A zero-length array yields a null value, the same as a null array.
    if (from != null && from.length > 0)
      try {
        byte[] buffer = BinaryRWHelper.write(from);
        base64Data = Base64.encodeLines(buffer);
      } catch (IOException e) {
        throw new CxException(e, "Не удалось сериализовать {0}", item != null ? item : "данные");
      }
    
    to.getValues().add(new ParamValue("DATA_BASE64", base64Data));
  }

}
