/*
 * Uploads the app's private ".log" and ".cxbaddata" files to the server's SendLog endpoint, one
 * POST per file, while a cancelable progress dialog is shown. send() builds a base URL shared by
 * all files, makes one request per matching file with newRequest() and runs them on the task from
 * newTask(). The task posts the files in order, stops at the first response that is not OK,
 * updates the dialog's progress, and when done replaces the dialog with the count sent. The static
 * _activeTask and _sendingFilesDialog hold the current send so that cancel() can stop the task and
 * close the dialog.
 */
package am.rocket.driver.taxi.login;

import am.rocket.driver.common.http.CxConnection;
import am.rocket.driver.common.http.CxHttpRequest;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.utils.CxAsyncTask;
import am.rocket.driver.common.utils.CxLog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.utils.IOUtils;

public class LogSender {

	/**
	 * The pattern yields only digits and underscores, so the d parameter is appended without URL
	 * encoding.
	 */
	private static final SimpleDateFormat FROMAT_DATE_TIME = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

	/**
	 * Static, so only one send is tracked: a second send() replaces this and _sendingFilesDialog,
	 * and cancel() then reaches only the latest send.
	 */
	private static CxAsyncTask<ArrayList<CxHttpRequest<Boolean>>, Object, Integer> _activeTask;
	private static AlertDialog _sendingFilesDialog;

	/**
	 * The finally block closes the dialog even if cancelling the task throws.
	 */
	public static void cancel() {
		try {
			cancelTask();
		} finally {
			closeSendingDialog();
		}
	}

	public static void send(Context c, String username, String hostUrl, String deviceCode, boolean showResultToUI) {
		String[] fileList = c.fileList();
		String requestID = UUID.randomUUID().toString();

		try {

			// Every file shares one request ID and timestamp, so the server can group the uploads
			// of a single send.
			String requestString = RequestHelper.getValidURLWithoutSlashEnding(hostUrl)
					+ "/SendLog?l=" + URLEncoder.encode(deviceCode, "UTF-8") + "&i=" + URLEncoder.encode(requestID, "UTF-8")
					+ "&d=" + FROMAT_DATE_TIME.format(new Date());

			// A null or empty file listing gets a "no log files" dialog; when files exist but none
			// match, nothing is shown and only the count of zero is logged.
			if ((fileList != null) && (fileList.length > 0)) {
				ArrayList<CxHttpRequest<Boolean>> requestList = new ArrayList<CxHttpRequest<Boolean>>();

				for (int i = 0; i < fileList.length; i++) {
					String fileName = fileList[i];
					String upperFileName = fileName.toUpperCase();

					// Matching ignores case: "Trace.Log" becomes "TRACE.LOG" and is sent, while
					// "notes.txt" is skipped. Each file's name goes into its own n parameter.
					if (upperFileName.endsWith(".LOG") || upperFileName.endsWith(".CXBADDATA")) {
						requestList.add(newRequest(requestString + "&n=" + URLEncoder.encode(fileName, "UTF-8"), fileName, c));
					}
				}

				CxLog.d(20, "Found " + requestList.size() + " log files(s)");

				if (!requestList.isEmpty()) {
					CxAsyncTask<ArrayList<CxHttpRequest<Boolean>>, Integer, Integer> task = newTask(c);

					// The dialog's button stops the task through cancel().
					_sendingFilesDialog = CxDialogs.cancelableAction(c, "Отправка файлов на сервер", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {							
							cancel();
						}
					});

					// The task is stored in _activeTask, so cancel() can stop it as well as close
					// the dialog.
					_activeTask = (CxAsyncTask) task;
					task.safeExecute(new ArrayList[] { requestList });
				}
			} else {
				CxDialogs.information(c, "Не найдено файлов с логами", null);
			}
		} catch (UnsupportedEncodingException e) {
			CxLog.w(e, "Unable to encode SendLog request parameters");
		}
	}

	/**
	 * Passing false does not interrupt an upload in progress; doInBackground checks isCancelled()
	 * before the next file and returns the count so far.
	 */
	private static void cancelTask() {
		if (_activeTask != null) {
			if (_activeTask.getStatus() != AsyncTask.Status.FINISHED) {
				_activeTask.cancel(false);
			}

			_activeTask = null;
		}
	}

	private static void closeSendingDialog() {
		if (_sendingFilesDialog != null) {
			try {
				_sendingFilesDialog.dismiss();
			} catch (Throwable t) {
				CxLog.d(30, t, "Error while file send dialog dismiss");
			}

			_sendingFilesDialog = null;
		}
	}

	private static CxAsyncTask<ArrayList<CxHttpRequest<Boolean>>, Integer, Integer> newTask(final Context context) {
		return new CxAsyncTask<ArrayList<CxHttpRequest<Boolean>>, Integer, Integer>() {

			@Override
			protected Integer doInBackground(ArrayList<CxHttpRequest<Boolean>>... arg) {
				ArrayList<CxHttpRequest<Boolean>> logList = arg[0];

				int sentOK = 0;

				for (CxHttpRequest<Boolean> log : logList) {
					if (isCancelled()) {
						CxLog.w("Sending log canceled");
						return sentOK;
					}
					try {
						// A response that is not OK ends the loop, so the remaining files are not
						// sent and stay on the device; an exception on one file is only logged and
						// the loop moves on to the next.
						if (RequestHelper.processPost(context, log).isOk()) {
							sentOK++;
						} else {
							break;
						}

						// Published only after an accepted upload, as sent count and total, e.g. 2
						// and 5 after the second of five files.
						publishProgress(sentOK, logList.size());

					} catch (Throwable t) {
						CxLog.w(t, "Error while sending log file");
					}
				}

				return sentOK;
			}

			// Clears _activeTask first so a later cancel() does not act on this finished task,
			// then swaps the progress dialog for one showing the sent count, or 0 when the result
			// is null.
			@Override
			protected void onPostExecute(Integer integer) {
				super.onPostExecute(integer);

				_activeTask = null;

				try {
					closeSendingDialog();

					CxDialogs.information(context, "Отправлено файлов: " + (integer == null ? "0" : integer), null);
				} catch (Exception e) {
					CxLog.w(e, "Unable to show information dialog");
				}
			}

			@Override
			protected void onProgressUpdate(Integer... integers) {
				super.onProgressUpdate(integers);

				// After cancel() the field is null, and a late progress update is ignored.
				if (_sendingFilesDialog != null) {
					_sendingFilesDialog.setMessage(MessageFormat.format("Отправка файлов на сервер {0} из {1}", integers[0], integers[1]));
				}
			}
		};
	}

	/**
	 * Each request sends one file's content as its body in a single attempt; the result is true on
	 * success, false on an error response and null on connection or timeout errors.
	 */
	private static CxHttpRequest<Boolean> newRequest(final String url, final String fileName, final Context context) {
		return new CxHttpRequest<Boolean>() {

			private CxConnection _dummyConnection = new CxConnection() {

				@Override
				public String getSessionID() {
					return null;
				}
			};

			@Override
			public CxConnection getContext() {
				return _dummyConnection;
			}

			@Override
			public String getUrl() {
				return url;
			}

			@Override
			public boolean hasParametersData() {
				return true;
			}

			// The file is deleted only after the server accepts the upload, so a failed upload
			// keeps that file.
			@Override
			public void writeParamsData(OutputStream ostream) throws IOException {
				// If the file cannot be opened or read, the error is logged and not rethrown, so
				// the request goes out with whatever body was written.
				try {
					FileInputStream istream = context.openFileInput(fileName);

					try {
						IOUtils.copy(istream, ostream, 8192);
					} finally {
						istream.close();
					}
				} catch (FileNotFoundException fnfe) {
					CxLog.w(fnfe, "Unable to get log file data");
				} catch (IOException ie) {
					CxLog.w(ie, "Unable to get log file data");
				}
			}

			@Override
			public boolean hasResultData() {
				return false;
			}

			@Override
			public Boolean handleSuccess(InputStream inp, int responseCode) {
				CxLog.w("Sending log files succeeded");

				// A failed delete is only logged; the upload still counts as sent.
				try {
					context.deleteFile(fileName);
				} catch (Throwable t) {
					CxLog.w(t, "Unable to remove log file");
				}

				return true;
			}

			@Override
			public Boolean handleErrorResponse(int responseCode) {
				CxLog.w("Unable to send log files. ResponseCode:" + responseCode);
				return false;
			}

			@Override
			public Boolean handleConnectionError(int responseCode, Throwable t) {
				CxLog.w(t, "Connection error while sending log files");
				return null;
			}

			@Override
			public Boolean handleConnectionTimeout(Throwable t) {
				CxLog.w(t, "Connection timeout while sending log files");
				return null;
			}

			@Override
			public Boolean handleReadTimeout(Throwable t) {
				CxLog.w(t, "Read timeout while sending log files");
				return null;
			}

			// One attempt may take up to 5000 + 30000 = 35000, the sum of the connect and request
			// timeouts.
			@Override
			public int getMaxAttemptsDuration() {
				return getConnectTimeout() + getRequestTimeout();
			}

			@Override
			public int getAttemptsCount() {
				return 1;
			}

			@Override
			public int getConnectTimeout() {
				return 5000;
			}

			@Override
			public int getRequestTimeout() {
				return 30000;
			}

			@Override
			public String getUserAgent() {
				return null;
			}

		};
	}
}
