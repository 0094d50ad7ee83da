/*
 * Turns the binary logon reply into a versioned service content object, and builds the request
 * sent after logon. create wraps the extra data bytes in a reader and passes the top level to
 * readAndCreate. readAndCreate checks the embedded request result, reads a protocol version and
 * picks the matching ServiceContent class. When the result is a failure, it first saves a bad data
 * report beside the cached file. getAfterLogonRequestData gathers offline data, from the live
 * content or from the cache file, adds the CRCs read from the zones and parkings files, and
 * serializes them.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.service.V1_5.ServiceContent_1_5;
import am.rocket.driver.taxi.driver.service.V1_6.ServiceContent_1_6;
import am.rocket.driver.taxi.driver.service.v1_0.ServiceContent_1_0;
import am.rocket.driver.taxi.driver.service.v1_1.ServiceContent_1_1;
import am.rocket.driver.taxi.driver.service.v1_2.ServiceContent_1_2;
import am.rocket.driver.taxi.driver.service.v1_3.ServiceContent_1_3;
import am.rocket.driver.taxi.driver.service.v1_4.ServiceContent_1_4;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonRequestData;
import ru.cylevel.cx.crossplatform.taxi.data.BadDataReport;
import ru.cylevel.cx.crossplatform.utils.IOUtils;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Func1;

public class ServiceContentFactory {
	
	/**
	 * Null extra data is rejected before any stream is made. IO errors while reading are rethrown
	 * as CxException, and the stream is closed on every path, with close errors only logged.
	 */
	public static ApplicationServiceContent create(final int applicationType, final long role, final String login, final String password, 
			final String serverAddress, final String otherAddress, final String sessionID, final byte[] extraData_, CxMainService mainService) throws CxInvalidPostLogonRequestResult {
		if (extraData_==null)
			throw new CxNullArgumentException("extraData_");
		ByteArrayInputStream is = new ByteArrayInputStream(extraData_);
		try {
			DataReader dataReader = new DataReader();
			dataReader.setStream(is);
			return readAndCreate(applicationType, role, login, password, serverAddress, otherAddress, sessionID,
					mainService, dataReader.get());			
		} catch (IOException e) {
			throw new CxException(e, "Unable to read logon extra data");
		}
		finally {
			try {
				is.close();
			} catch (IOException e) {
				CxLog.w(e, "Error while closing stream");
			}			
		}
	}
	
	/**
	 * The level holds a RequestResult followed by a nested level whose first int is the protocol
	 * version; the version is read here and the rest of that level is left for the chosen
	 * constructor.
	 */
	private static ApplicationServiceContent readAndCreate(int applicationType, long role, String login, String password, String serverAddress, String otherAddress, 
			String sessionID, CxMainService mainService, DataReaderLevel data) throws IOException
	{
		RequestResult requestResult = new RequestResult(data);
		// On failure, the cached offline data for this login and address pair is copied into a bad
		// data report before the server's error message is thrown.
		if (!requestResult.isSuccess()) {
			writeBadDataFile(mainService, login, serverAddress, otherAddress, requestResult);
			throw new CxInvalidPostLogonRequestResult(requestResult.errorMessage);
		}
		DataReaderLevel level = data.getReader().get();
		// A missing nested level means no state information came back, and it is treated as an
		// invalid post-logon result.
		if (level==null)
			throw new CxInvalidPostLogonRequestResult("Сервер не вернул информацию о текущем состоянии");
		int protocolVersion = level.readInt();
		try {
			// Versions 0 through 6 map to ServiceContent_1_0 through ServiceContent_1_6, so
			// version 3 builds ServiceContent_1_3; any other value, including negatives or 7, asks
			// for an update.
			switch (protocolVersion) {
			case 0: return new ServiceContent_1_0(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, level, mainService);
			case 1: return new ServiceContent_1_1(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, level, mainService);
			case 2: return new ServiceContent_1_2(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, level, mainService); 
			case 3: return new ServiceContent_1_3(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, level, mainService);
			case 4: return new ServiceContent_1_4(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, level, mainService);
			case 5: return new ServiceContent_1_5(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, level, mainService);
			case 6: return new ServiceContent_1_6(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, level, mainService);
			default:
				throw new CxServiceContentUpdateRequiredException();
			}			
		}		
		finally {
			// The nested level is released after the constructor returns or throws, including when
			// the version is unknown.
			level.release();
		}
	}
	
	/**
	 * Reads the first value of a cached file with readNInt as its CRC; both the zone and parking
	 * lookups reuse this one instance.
	 */
	private static BinaryRWHelper.ReadAction<Integer> ACTION_READ_CRC = new BinaryRWHelper.ReadAction<Integer>() {
		@Override
		public Integer read(DataReaderLevel level) throws IOException {
			return level.readNInt();
		}
	};
	
	public static byte[] getAfterLogonRequestData(CxMainService mainService, CxServiceLogonCallback callback, String address1, String address2, String login, 
			Boolean simulationMode) throws IOException
	{
		// The request carries the offline data plus the two CRCs, sent under the names ZonesCRC
		// and ParkingsCRC.
		AfterLogonRequestData data = new AfterLogonRequestData(getOfflineData(mainService, address1, address2, login));
		Integer crc1 = CachedDataUtils.readFromFile(mainService,"ZONES.dat", ACTION_READ_CRC);
		Integer crc2 = CachedDataUtils.readFromFile(mainService,"PARKINGS.dat", ACTION_READ_CRC);
		data.Params = new ParamValue[] { new ParamValue("ZonesCRC", crc1), new ParamValue("ParkingsCRC", crc2) };
		// A null simulationMode defers to GpsService.check on the service; a non-null value is
		// unboxed and used directly.
		data.IsTaximeter = simulationMode==null?GpsService.check(mainService) : simulationMode;
		return BinaryRWHelper.write(data);
	}
	

	/**
	 * Live content, when present, supplies its own offline data; the cache file is read only when
	 * there is none.
	 */
	private static byte[] getOfflineData(final CxMainService mainService, final String address1, final String address2, final String login) {
		ApplicationServiceContent content = mainService.getContent();
		if (content==null) {
			// Without live content the first address is needed to find the cache file name.
			if (address1==null)
				throw new CxNullArgumentException("address1_");
			// The cache file holds a version int followed by a byte array. Only version 1 is
			// accepted; an unknown version or any exception while reading is logged and gives null
			// rather than failing the request.
			return CachedDataUtils.readFromFile(mainService,CachedDataUtils.getCachedDataFileName(mainService, address1, address2, login, true), new BinaryRWHelper.ReadAction<byte[] >() {
				@Override
				public byte[]  read(DataReaderLevel level) throws IOException {
					try{
						//read version
						final int version = level.readInt();
						final boolean expected = version==1;
						if (!expected) {
							CxLog.w("Unable to load ServiceContent data: Unknown version: {0}, current version: {1}", version, 1);
							return null;
						}
						return level.readByteArray();
					}
					catch(Exception ex)
					{
						CxLog.w("ERROR to load ServiceContent data: {0}",ex.getMessage());
						return null;
					}
				}
			});
		}
		else {
			return content.getOfflineData();
		}				
	}

	/**
	 * Saves at most one report per cached file. It returns quietly if no cache file name can be
	 * built, if the report file already exists, or if the cached bytes can't be read.
	 */
	public static void writeBadDataFile(final Context context,final String login, final String serverAddress, final String otherAddress, final RequestResult syncRequestResult) {
		String cachedDataFileName = CachedDataUtils.getCachedDataFileName(context, serverAddress, otherAddress, login, false);
		if (cachedDataFileName==null)
			return;
		
		String targetFileName = CachedDataUtils.getBadDataFileName(cachedDataFileName);
		boolean fileExists = context.getFileStreamPath(targetFileName).exists();
		if (fileExists)
			return;
		
		// The whole cached file is copied as raw bytes without parsing, so the report keeps
		// exactly what was on disk.
		byte[] data = CachedDataUtils.readFromFile(context,cachedDataFileName, new Func1<FileInputStream, byte[]>() {
			@Override
			public byte[]  perform(FileInputStream param1) {
				try {
					return IOUtils.toByteArray(param1);
				} catch (IOException e) {
					CxLog.w(e, "Unable to read ServiceContent data");
					return null;
				}
			}			
		});
		
		if (data==null)
			return;
		
		// The report bundles the server's result code and error message with those raw bytes.
		BadDataReport badDataReport = new BadDataReport(syncRequestResult.resultCode, syncRequestResult.errorMessage, data);
		
		CxLog.w("ServiceContent: Writing to \"bad data file\" " + targetFileName);
		// The report goes to app-private storage; IO errors while opening, writing or closing are
		// logged, not thrown.
		try {
			FileOutputStream fos = context.openFileOutput(targetFileName,Context.MODE_PRIVATE);
			try {				
				BinaryRWHelper.write(fos, badDataReport);
			} finally {
				try {
					fos.close();
				} catch (IOException ignored) {
					CxLog.w(ignored, "Error while closing FileOutputStream");
				}
			}
		} catch (FileNotFoundException e) {
			CxLog.w(e,"Unable to save \"bad data file\". File not found");
		} catch (IOException e) {
			CxLog.w(e,"Unable to save \"bad data file\". IO error.");
		}		
	}
	

	
}
