/*
 * Reads and writes app-private cache files through Context file APIs and chooses which cache file
 * to use. Expected names are a sanitized "<root>_<key>." prefix, a decimal millisecond time and
 * the ".cxcache" suffix; getFileTime parses that time, and files not newer than a two-day deadline
 * are skipped and may be deleted. The wrappers adapt BinaryRWHelper actions to stream callbacks
 * and turn IO failures into log entries and null results.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.Func1;
import ru.cylevel.cx.utils.ItemSelector;

public class CachedDataUtils
{
	public static final String CACHE_FILE_END = ".cxcache";
	public static final String BAD_DATA_FILE_END = ".cxbaddata";
	public static final int CACHE_FILE_END_LENGTH = CACHE_FILE_END.length();
	/**
	 * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int.
	 */
	public static final int CACHE_FILE_LIFE_TIME = 2 * 24 * 60 * 60 * 1000; //2 days

	public static <T> T readFromFile(
			Context context,
			String fileNameStart,
			final BinaryRWHelper.ReadAction<T> readAction )
	{
		// IOException from BinaryRWHelper.read is logged and turned into null, so callers see the
		// same null for a missing file and for unreadable data.
		return readFromFile( context, fileNameStart, new Func1<FileInputStream, T>()
		{
			@Override
			public T perform( FileInputStream inputStream )
			{
				try
				{
					return BinaryRWHelper.read( inputStream, readAction );
				}
				catch ( IOException e )
				{
					CxLog.w( e, "Unable to read ServiceContent data" );
					return null;
				}
			}
		} );
	}

	/**
	 * A null name returns null without touching storage; only IOException and its subclasses are
	 * caught, so runtime exceptions from func propagate after the stream is closed.
	 */
	public static <T> T readFromFile( Context context, String fileName, Func1<FileInputStream, T> func )
	{
		if ( fileName != null )
		{
			FileInputStream inputStream = null;
			try
			{
				T result;
				try
				{
					inputStream = context.openFileInput( fileName );
					CxLog.w("Reading from cache file " + fileName );
					result = func.perform( inputStream );
				}
				finally
				{
					if ( inputStream != null )
						inputStream.close();
				}
				return result;
			}
			catch ( FileNotFoundException e )
			{
				CxLog.w("File not found: " + fileName );
			}
			catch ( IOException e )
			{
				CxLog.w(e, "Unable to read ServiceContent data" );
			}
		}
		return null;
	}

	public static void writeToFile( Context context, String fileNameStart, final BinaryRWHelper.WriteAction writeAction )
	{
		// Write failures are only logged, so the caller cannot tell whether the file was written.
		writeToFile( context, fileNameStart, new Action1<FileOutputStream>()
		{
			@Override
			public void perform( FileOutputStream outputStream )
			{
				try
				{
					BinaryRWHelper.write( outputStream, writeAction );
				}
				catch ( IOException e )
				{
					CxLog.w( e, "Unable to read ServiceContent data" );
				}
			}
		} );
	}

	public static void writeToFile( Context context, String fileName, Action1<FileOutputStream> action )
	{
		if ( fileName != null )
		{
			CxLog.w("Writing to cache file " + fileName );
			FileOutputStream outputStream = null;
			try
			{
				try
				{
					// MODE_PRIVATE replaces any existing file with the same name.
					outputStream = context.openFileOutput( fileName, Context.MODE_PRIVATE );
					action.perform( outputStream );
				}
				finally
				{
					if ( outputStream != null )
						outputStream.close();
				}
			}
			catch ( FileNotFoundException e )
			{
				CxLog.w( e, "Unable to write ServiceContent data" );
			}
			catch ( IOException e )
			{
				CxLog.w( e, "Unable to write ServiceContent data" );
			}
		}
	}

	/**
	 * The primary root is searched first and the alternative only if nothing valid matched.
	 * Without any cache files it returns null before the cleanup step, so removeOldFiles then has
	 * no effect; otherwise cleanup covers every cache file, not only this root, and its errors are
	 * logged so the lookup result is still returned.
	 */
	public static String getCachedDataFileName( final Context context, String rootName, String alternativeRootName, String key, boolean removeOldFiles )
	{
		String fileNameRoot = getFileNameStart( rootName, key );
		String fileNameRootAlt = alternativeRootName != null ? getFileNameStart( alternativeRootName, key ) : null;

		List<String> names = getCacheFiles( context );
		// no cache files at all
		if ( names == null )
			return null;
		Date deadline = getCacheFilesDeadline();

		String result = getFirstFile( names, fileNameRoot, deadline );
		if ( result == null && fileNameRootAlt != null )
			result = getFirstFile( names, fileNameRootAlt, deadline );

		if ( removeOldFiles )
		{
			try
			{
				deleteOldFiles( context, names, getCacheFilesDeadline() );
			}
			catch ( Throwable e )
			{
				CxLog.w( e, "Error while deleting expired cache files" );
			}
		}
		return result;
	}

	private static List<String> getCacheFiles( Context context )
	{
		String[] tmp = context.fileList();
		// Null when the app has no files at all; otherwise only names ending in ".cxcache" are
		// kept.
		List<String> names = tmp == null || tmp.length == 0 ? null :
				CxCollections.select( tmp, new ItemSelector<String>()
				{
					@Override
					public boolean allow( String fileName )
					{
						return fileName != null && fileName.endsWith( CACHE_FILE_END );
					}
				} );
		return names;
	}

	public static Date getCacheFilesDeadline()
	{
		return new Date( new Date().getTime() - CACHE_FILE_LIFE_TIME );
	}

	public static String getFileNameStart( String rootName, String key )
	{
		// Example: root "a.b" and key "k 1" give "a.b_k 1", then "a_b_k 1" after replacing dots,
		// then "a_b_k_1" after the regex, and finally "a_b_k_1.".
		return ( rootName + "_" + key ).replace( '.', '_' ).replaceAll( "[^a-zA-Z0-9.-]", "_" ) + ".";
	}

	public static long getFileTime( final String fileName )
	{
		// Takes the text between the first '.' and the suffix, e.g. "a_b_k_1.12345.cxcache" gives
		// 12345; a non-numeric part throws NumberFormatException, which reaches getFirstFile and
		// deleteOldFiles uncaught.
		final int pos = fileName.indexOf( "." ) + 1;
		String numberStr = fileName.substring( pos, fileName.length() - CACHE_FILE_END_LENGTH );
		return Long.parseLong( numberStr );
	}

	public static String getFirstFile( List<String> names, String fileNameStart, Date deadline )
	{
		long deadlineTime = deadline.getTime();
		for ( String fileName : names )
		{
			// The trailing '.' of the prefix stops "a_b." from matching "a_bc.…"; the first match
			// in list order that is newer than the deadline wins, not necessarily the newest.
			if ( fileName.startsWith( fileNameStart ) )
			{
				if ( getFileTime( fileName ) > deadlineTime )
				{
					return fileName;
				}
				else
				{
					CxLog.w("Skipping cache file {0} because its older then {1}", fileName, deadline );
				}
			}
		}
		return null;
	}

	public static void deleteOldFiles( Context context, List<String> names, Date deadline )
	{
		long deadlineTime = deadline.getTime();
		for ( String fileName : names )
		{
			// Uses <= so a file exactly at the deadline is deleted here, matching the strict >
			// that getFirstFile needs to accept it.
			if ( getFileTime( fileName ) <= deadlineTime )
			{
				CxLog.w("Deleting cache file {0} because its older then {1}", fileName, deadline );
				context.deleteFile( fileName );
			}
		}
	}

	public static String getBadDataFileName( String fileName )
	{
		// Example: "x.12.cxcache" becomes "x.12.cxbaddata".
		return fileName.substring( 0, fileName.length() - CACHE_FILE_END_LENGTH ) + BAD_DATA_FILE_END;
	}
}
