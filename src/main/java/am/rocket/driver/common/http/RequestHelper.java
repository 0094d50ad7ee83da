/*
 * Sends POST requests described by a CxHttpRequest over HttpURLConnection and reports each outcome
 * as a CxRequestResult. The result type is 1 for success, 2 for a non-200 status, 3 for a timeout,
 * 4 for a connection, transfer or handling failure, 5 for setup or unexpected errors and 6 for a
 * malformed URL. processPost prepares the URL and body once, then loops over processPostInternal,
 * which runs one connect-write-read cycle and hands 200 responses to handleStatusOK. Whether it
 * retries depends on the static _canRepeatRequest flag, the request's attempt count and maximum
 * duration, and isConnectionError.
 */
package am.rocket.driver.common.http;

import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.DeveloperUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class RequestHelper
{		
	/**
	 * Nanoseconds per millisecond, used by isExpired to turn a System.nanoTime difference into
	 * milliseconds.
	 */
	public static final long NANO_TO_MSEC_COEF = 1000000L;
	/**
	 * Process-wide retry switch read by every processPost call; it starts false, so until
	 * setCanRepqatRequest(true) each request gets at most one attempt and no id parameter.
	 */
	private static boolean _canRepeatRequest;
	private static final String PREFIX_HTTP = "http://";
	private static final String PREFIX_HTTPS = "https://";

	/**
	 * Affects every later processPost call in the process and logs the new value.
	 */
	public static void setCanRepqatRequest( boolean canRepeatRequest )
	{
		_canRepeatRequest = canRepeatRequest;
		CxLog.w("RequestHelper CanRepqatRequest:" + canRepeatRequest);
	}

	public static <TContent> CxRequestResult<TContent> processPost( Context context, CxHttpRequest<TContent> request )
	{
		try
		{
			// With retries enabled the request decides the count, e.g. getAttemptsCount() of 3
			// allows up to three processPostInternal calls; otherwise a single attempt.
			int attempts = _canRepeatRequest ? request.getAttemptsCount() : 1;
			boolean repeat = attempts > 1;
			String url;
			{
				url = request.getUrl();
				if ( repeat )
				{
					url += url.contains("?") ? "&id=" : "?id=";
					url += UUID.randomUUID().toString().replaceAll("-", "");
				}
			}

			URL targetURL;
			try
			{
				targetURL = new URL( url );
                            
                CxLog.d(20, "HttpRequest start URL:" + targetURL);
			}
			catch ( MalformedURLException e )
			{
				CxLog.w(e, "Error while processing request. Invalid URL: " + url);
				// A bad URL is the only case reported with result type 6; no connection is
				// attempted.
				return new CxRequestResult<TContent>( 6, request.handleConnectionError( 0, e ), -1, e );
			}

			// Applies global HttpURLConnection settings before any connection of this call is
			// opened.
			enableEmptyResponseCodeWorkaround();

			byte[] data = null;
            // The body is serialized once into a byte array that every attempt reuses; data stays
            // null without parameters, which later skips Content-Length and the write step.
            if ( request.hasParametersData() )
			{
				try
				{
					ByteArrayOutputStream outData = new ByteArrayOutputStream();
					try
					{
						request.writeParamsData( outData );
						data = outData.toByteArray();
					}
					finally
					{
						outData.close();
					}
				}
				catch ( Throwable e )
				{
					CxLog.w(e, "Error while processing request. Unable to set write data to buffer. URL: " + url);
					// Serialization failures end the call at once with type 5, before any network
					// activity.
					return new CxRequestResult<TContent>( 5, request.handleConnectionError( 0, e ), -1, e );
				}
			}
			// Start time for isExpired, so the maximum duration covers all attempts including
			// offline waits.
			long start = System.nanoTime();
			CxRequestResult<TContent> result = null;
			int attemptsNum = 0;
			// Keeps trying while there is no result or the last one is retryable, attempts remain
			// and time is left; e.g. with 3 attempts, a 503 followed by a 200 stops after the
			// second attempt.
			while ( (result == null || isConnectionError( result ) )
									&& attemptsNum < attempts
									&& !isExpired( request, start ) )
			{
				// Connectivity is checked only when retries are enabled; an offline pass sleeps
				// one second without counting an attempt, so only isExpired ends a long outage.
				if ( repeat && !isNetworkAvailable( context ) )
				{
					CxLog.d(20, "HttpRequest: unable to start (Network is unavailable)");
					try
					{
						Thread.sleep( 1000 );
					}
					catch ( Exception e )
					{ /* skip */ }
				}
				else
				{
					if ( attemptsNum > 0 )
					{
						CxLog.d(20, "HttpRequest repeat URL:" + targetURL);
					}
					attemptsNum++;
					result = processPostInternal( request, targetURL, data );
				}
			}

			// No attempt ran, e.g. the attempt count was zero or the network stayed unavailable
			// until the duration expired, so a type 4 result is built here.
			if ( result == null )
				result = new CxRequestResult<TContent>( 4, request.handleConnectionError( 0, null ), 1, null );

			return result;
		}
		catch (Throwable e)
		{
			CxLog.w(e,	"Unexpected error while processing request");
			return new CxRequestResult<TContent>( 5, null, -1, e );
		}

	}

	/**
	 * True for results worth another attempt: timeouts (3), connection failures (4), or a result
	 * other than success (1) whose response code is listed in canRepeat.
	 */
	private static <TContent> boolean isConnectionError( CxRequestResult<TContent> result )
	{

		int resultType = result.getResult();
		// Examples: a type 2 result with status 404 or 503 is retried and one with 500 is not;
		// failures recorded with response code -1, including type 5 option errors, pass canRepeat
		// and are retried.
		return ( resultType != 1 && canRepeat( result.getResponseCode() ) ) ||
						resultType == 4 ||
						resultType == 3;
	}

	/**
	 * Runs one complete request on a fresh connection, mapping each failing stage to its own
	 * result type with response code -1. The finally block disconnects on every path, including
	 * after handleStatusOK has read the body.
	 */
	private static <TContent> CxRequestResult<TContent> processPostInternal( CxHttpRequest<TContent> request,
                                                                                                                                                URL targetURL, byte[] data ) throws IOException
	{
		HttpURLConnection conn;
		try
		{
			conn = (HttpURLConnection) targetURL.openConnection();
                    
			CxLog.d(30, "HttpRequest after \"openConnection\":" + targetURL);
		}
		catch( Throwable e )
		{
			CxLog.w(e, "Error while processing request. Unable to open connection. URL: " + request.getUrl() );
			return new CxRequestResult<TContent>( 4, request.handleConnectionError( 0, e ), -1, e );
		}

		try
		{
			try
			{
				conn.setRequestProperty("User-Agent", request.getUserAgent());

				// The session cookie is sent only when the request has a context with a session
				// id, and the id is URL-encoded as UTF-8.
				if ( request.getContext() != null && request.getContext().getSessionID() != null )
				{
					conn.setRequestProperty("Cookie", "JSESSIONID=" + URLEncoder.encode( request.getContext().getSessionID(), "UTF-8" ) );
				}

				conn.setUseCaches( false );
				// Asks for an uncompressed body, so the content length passed to handleSuccess
				// describes the stream it reads.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				conn.setConnectTimeout( request.getConnectTimeout() );
				conn.setReadTimeout( request.getRequestTimeout() );
				conn.setRequestMethod("POST");
				if( data != null )
				{
					conn.setRequestProperty("Content-Length", "" + data.length );
				}

				conn.setDoInput( true );
				// Output is enabled exactly when processPost produced a body, since data is
				// non-null only if hasParametersData() is true.
				conn.setDoOutput( request.hasParametersData() );
			}
			catch ( Throwable e )
			{
				CxLog.w(e, "Error while processing request. Unable to set request options. URL: " + request.getUrl());
				return new CxRequestResult<TContent>(5, request.handleConnectionError( 0, e ), -1, e);
			}

			try
			{
				conn.connect();
                    
                CxLog.d(30, "HttpRequest after \"connect\":" + targetURL);
			}
			catch( SocketTimeoutException e )
			{
				CxLog.w(e, "Error while processing request. Socket timeout occurred while connecting. URL: " + request.getUrl() );
				return new CxRequestResult<TContent>( 3, request.handleConnectionTimeout( e ), -1, e );
			}
			catch( IOException e )
			{
				CxLog.w(e, "Error while processing request. IOException occurred while connecting. URL: " + request.getUrl() );
				return new CxRequestResult<TContent>( 4, request.handleConnectionError( 0, e ), -1, e );
			}
			catch( Throwable e )
			{
				CxLog.w(e, "Error while processing request. Unexpected error occurred while connecting. URL: " + request.getUrl() );
				return new CxRequestResult<TContent>( 5, request.handleConnectionError( 0, e ), -1, e );
			}

			if ( data != null )
			{
				try
				{
					OutputStream output = conn.getOutputStream();
					try
					{
						output.write( data );
					}
					finally
					{
						output.close();
					}
				}
				catch( IOException e )
				{
					CxLog.w(e, "Error while processing request. Error while writing parameters. URL: " + request.getUrl());
					return new CxRequestResult<TContent>( 4, request.handleConnectionError( 0, e ), -1, e );
				}
			}

			int stc;
			try
			{
				// getResponseCode blocks until the status line arrives, so the read timeout
				// applies here; a timeout gives type 3 with response code -1.
				stc = conn.getResponseCode();
			}
			catch ( SocketTimeoutException e )
			{
				logReadTimeout( request, e );
				return handleReadTimeout( request, e, -1 );
			}
			catch( IOException e )
			{
				CxLog.w(e, "Error while processing request. IOException occurred while reading from server. URL: " + request.getUrl());
				return new CxRequestResult<TContent>( 4, request.handleConnectionError( 0, e ), -1, e );
			}
			catch( Throwable e )
			{
				CxLog.w(e, "Error while processing request. Unexpected error occurred while reading from server. URL: " + request.getUrl());
				return new CxRequestResult<TContent>( 5, request.handleConnectionError( 0, e ), -1, e );
			}
                    
			// Only 200 counts as success; any other status, including other 2xx codes and
			// redirects that are not followed, becomes type 2 carrying that status.
			if ( stc == HttpURLConnection.HTTP_OK )
			{
                CxLog.d(20, "HttpRequest SC_OK URL:" + targetURL);
                
				conn.getResponseCode();
				return handleStatusOK( request, conn );
			}
			else
			{
                CxLog.d(20, "HttpRequest error. URL: {0} Status: {1}",targetURL, stc);
				return new CxRequestResult<TContent>( 2, request.handleErrorResponse( stc ), stc, null );
			}
		}
		finally
		{
			try
			{
				if( conn != null) 
				{
					conn.disconnect();
					CxLog.d( 40, "RequestHelper.processPost After close connection (URL: {0})", request.getUrl() );
				}
			}
			catch ( Throwable e )
			{
				CxLog.w(e, "Error while closing http connection");
			}
		}
	}

	/**
	 * Changes process-wide settings: connections created afterwards do not follow redirects by
	 * default, and http.keepAlive is false on versions older than Froyo and true otherwise.
	 * Unfollowed 3xx codes then reach the status check, where canRepeat lists them for retry.
	 */
	public static void enableEmptyResponseCodeWorkaround()
	{
		HttpURLConnection.setFollowRedirects(false);
		if(DeveloperUtils.isLessFROYO()) //Disable Keep-alive 
		    System.setProperty("http.keepAlive", "false");
		else
	    	System.setProperty("http.keepAlive", "true");
	}

	/**
	 * With result data expected, the body stream goes to handleSuccess with the reported content
	 * length, which may be -1 when unknown; a throwable from handleSuccess becomes type 4 and the
	 * stream is closed afterwards. Without result data, handleSuccess gets a null stream and
	 * length -1, and the result carries response code -1 instead of 200.
	 */
	public static <TContent> CxRequestResult<TContent> handleStatusOK( CxHttpRequest<TContent> request, HttpURLConnection conn )
	{
		if ( request.hasResultData() )
		{
			InputStream inputStream;
			try
			{
				inputStream = conn.getInputStream();
			}
			catch ( SocketTimeoutException e )
			{
				logReadTimeout( request, e );
				// This timeout follows a 200 status, so the timeout result keeps 200 as its
				// response code.
				return handleReadTimeout( request, e, 200 );
			}
			catch( IOException e )
			{
				return new CxRequestResult<TContent>( 4, request.handleConnectionError( 0, e ), -1, e );
			}
			try
			{
				return new CxRequestResult<TContent>( 1, request.handleSuccess( inputStream, conn.getContentLength() ), 200, null );
			}
			catch( Throwable e )
			{
				return new CxRequestResult<TContent>( 4, request.handleConnectionError( 0, e ), -1, e );
			}
			finally
			{
				try
				{
					inputStream.close();
				}
				catch( IOException e )
				{ /*skip*/ }
			}
		}
		else
		{
			return new CxRequestResult<TContent>( 1, request.handleSuccess( null, -1 ), -1, null );
		}
	}

	public static <TContent> CxRequestResult<TContent> handleReadTimeout( CxHttpRequest<TContent> request, SocketTimeoutException e, int responseCode )
	{
		return new CxRequestResult<TContent>( 3, request.handleReadTimeout( e ), responseCode, e );
	}

	public static <TContent> void logReadTimeout( CxHttpRequest<TContent> request, SocketTimeoutException e )
	{
		CxLog.w(e,	"Error while processing request. Read timeout occurred. URL: " + request.getUrl() );
	}

	public static String getURLWithPrefix( String URL )
	{
		if ( !URL.startsWith(PREFIX_HTTP) && !URL.startsWith(PREFIX_HTTPS) )
			URL = PREFIX_HTTP + URL;
		return URL;
	}

	public static String getValidURLWithoutSlashEnding( String URL )
	{
		int length = URL.length();
		while ( URL.endsWith( "/" ) || ( URL.endsWith( "\\" ) && length > 1 ) )
		{
			length--;
			URL = URL.substring( 0, length);
		}
		return getURLWithPrefix( URL );
	}

    public static boolean isNetworkAvailable( Context context )
    {
        // Returns false when there is no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    private static <TContent> boolean isExpired(CxHttpRequest<TContent> request, long start)
    {
        // Example: 2,500,000,000 ns elapsed is 2500 ms, which is expired for a maximum of 2000 ms;
        // division truncates, and expiry needs strictly more than the maximum.
        return ( (System.nanoTime()-start )/NANO_TO_MSEC_COEF ) > request.getMaxAttemptsDuration();
    }

    private static boolean canRepeat(int responseCode)
    {
        if( responseCode <= 0 ) return true; // no response received
        // Besides a missing response, only these statuses qualify; others such as 400 or 500 are
        // not retried.
        switch (responseCode)
        {
            case 301://	301	Moved Permanently
            case 302://	302	Found
            case 303://	303	See Other
            case 304://	304	Not Modified
            case 305://	305	Use Proxy
            case 307://	307	Temporary Redirect
            case 402://	402	Payment Required
            case 404://	404	Not Found
            case 408://	408	Request Timeout
            case 434:
            case 502://	502	Bad Gateway
            case 503://	503	Service Unavailable
            case 504:
                return true;
        }
        return false;
    }



}
