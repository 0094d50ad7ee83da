/*
 * Static logger that appends tagged, timestamped entries to one private app file per process kind
 * (UI or service) and rotates that file into dated archives. w writes common entries, d writes
 * debug entries only when CURRENT_LEVEL is at least the given level, and s writes under a tag
 * index the caller picks. Every path ends in internalWrite, which first lets manageFiles count the
 * write. initialize must run first, because internalWrite drops entries while no context is set.
 */
package am.rocket.driver.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.ItemSelector;

public class CxLog {
    /**
     * A d call with level L is written when CURRENT_LEVEL >= L, so the default DL_MEDIUM keeps LOW
     * and MEDIUM entries and drops HIGH and EXTRA.
     */
    public static final int DL_LOW = 10;
    public static final int DL_MEDIUM = 20;
    public static final int DL_HIGH = 30;
    public static final int DL_EXTRA = 40;

    /**
     * These and the private CX_ values index TAGS; s uses its level argument as this index, so any
     * value outside 0..3 fails with an index exception.
     */
    public static final int SL_CROSSPLATFORM = 2;
    public static final int SL_UNHANDLED_EXCEPTION = 3;

    private static final int CX_COMMON = 0;
    private static final int CX_DEBUG = 1;

    private static final int MAX_LOG_FILES_COUNT_PER_PROCESS = 8;

	private static final int MANAGE_FILES_INTERVAL = 500;

	private static final boolean ROCKET_LOG = false;
	private static final boolean WRITE_THREAD_ID = true;

    private static final String[] TAGS = new String[] { "CxCommon", "CxDebug", "CxCrossPlatform", "CxUnhandledException" };

    /**
     * SimpleDateFormat is not thread-safe and these are shared across threads, so each is used under a lock.
     */
    private static SimpleDateFormat FROMAT_DATE_TIME = new SimpleDateFormat("dd.MM.yy HH:mm:ss.SSS");
    private static SimpleDateFormat FROMAT_DATE_TIME_FILE = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

    /**
     * Set by initialize: _fileNameShort is the active log file and _isUI picks the archive prefix.
     */
    private static Context _context;
    private static String _fileNameShort;
    private static boolean _isUI;

    /**
     * Public, mutable threshold, read by the d overloads and by CPInternalLog.
     */
    public static int CURRENT_LEVEL = DL_MEDIUM;
    
    private static String _filesPath;

    /**
     * The exception's toString is appended to the text, and its full stack trace follows in the
     * file.
     */
    public static void w(Throwable ex, String text) {
        internalWrite(CX_COMMON, getMessageWithError(ex, text), ex);
    }

    private static String getMessageWithError(Throwable ex, String text) {
        StringBuilder sb = new StringBuilder(text);
        if (ex != null) {
            sb.append("\n");
            sb.append(ex);
        }
        return sb.toString();
    }

    public static void w(Throwable ex, String format, Object ... args) {
        w(ex, getMessageWithError(ex, MessageFormat.format(format, args)));
    }

    public static void w(String text) {
        internalWrite(CX_COMMON, text);
    }

    /**
     * MessageFormat fills {0}-style placeholders, and a single quote in format starts a quoted
     * section.
     */
    public static void w(String format, Object ... args) {
        w(MessageFormat.format(format, args));
    }

    public static void write(String text) {
        w(text);
    }

    public static void d(int level, Throwable ex, String text) {
        if (CURRENT_LEVEL >= level)
            internalWrite(CX_DEBUG, getMessageWithError(ex, text), ex);
    }

    public static void d(int level, Throwable ex, String format, Object ... args) {
        if (CURRENT_LEVEL >= level)
            d(level, ex, getMessageWithError(ex, MessageFormat.format(format, args)));
    }

    public static void d(int level, String text) {
        if (CURRENT_LEVEL >= level)
            internalWrite(CX_DEBUG, text);
    }

    /**
     * The level is tested before formatting, so a dropped entry costs no MessageFormat work.
     */
    public static void d(int level, String format, Object ... args) {
        if (CURRENT_LEVEL >= level)
            d(level, MessageFormat.format(format, args));
    }

    public static void debug(int level, String value) {
        if (CURRENT_LEVEL >= level)
            d(level, value);
    }

    /**
     * Unlike d, the s overloads take a tag index and not a threshold, so they always write.
     */
    public static void s(int level, Throwable ex, String format, Object ... args) {
        internalWrite(level, getMessageWithError(ex, MessageFormat.format(format, args)), ex);
    }

    public static void s(int level, Throwable ex, String text) {
        internalWrite(level, getMessageWithError(ex, text), ex);
    }

    public static void s(int level, String format, Object ... args) {
        s(level, MessageFormat.format(format, args));
    }

    public static void s(int level, String text) {
        internalWrite(level, text);
    }

    public static void special(int level, String text) {
        s(level, text);
    }

    public static String getFilesPath() {
        return _filesPath;
    }

    private static void internalWrite(int logTypeIndex, String message) {
        internalWrite(logTypeIndex, message, null);
    }



    /**
     * An existing file with the new name is deleted first so the rename does not collide with it;
     * a failed rename is silent.
     */
    public static void RenameAppFile(Context context, String oldName, String newName) {
        File file = context.getFileStreamPath(oldName);
        File fileNew = new File (file.getParent(), newName);
        if (fileNew.exists())
            context.deleteFile(newName);
        file.renameTo(fileNew);
    }



    private static void internalWrite(int logTypeIndex, String message, Throwable exceptionToLog) {
        internalWrite(logTypeIndex, message, exceptionToLog, true);

    }

    /**
     * Guards _writeCounter and the whole rotation, so only one thread renames or prunes at a time.
     */
    private static final Object _moveFilesSync = new Object();
    private static int _writeCounter = 1;

    private static void internalWrite(int logTypeIndex, String message, Throwable exceptionToLog, boolean tryMoveFiles) {

        String tag = TAGS[logTypeIndex];
        if (tryMoveFiles)
            manageFiles(false);


        // Without initialize the context is null, so the entry is discarded.
        if (_context != null) {
            // Up to five attempts; a success returns from inside the nested try blocks, whose
            // finally clauses still close the writer chain. Each failure also logs to logcat, so
            // one entry can appear there up to five times.
            for(int i = 0; i < 5; i++) {
                try {
                    FileOutputStream fos = _context.openFileOutput(_fileNameShort, Context.MODE_PRIVATE | Context.MODE_APPEND);
                    try {
                        OutputStreamWriter osw = new OutputStreamWriter(fos);
                        try {
                            BufferedWriter bw = new BufferedWriter(osw, 1024);
                            try {
                                // Entry layout: newline, tag, tab, timestamp, tab, TH plus thread
                                // id, tab, message, then an optional stack trace on the following
                                // lines.
                                bw.newLine();
                                bw.write(tag);
                                bw.write("\t");
                                String timeText;
                                synchronized (FROMAT_DATE_TIME) {
                                    timeText = FROMAT_DATE_TIME.format(new Date());
                                }
                                bw.write(timeText);

                                if (WRITE_THREAD_ID)
                                    bw.write("\tTH" + Thread.currentThread().getId() + "\t");

                                bw.write(message);
                                if (exceptionToLog != null) {
                                    bw.newLine();
                                    // Closing pw also closes bw; the outer finally blocks then
                                    // close again, which the java.io writers treat as no-ops.
                                    PrintWriter pw = new PrintWriter(bw);
                                    try {
                                        exceptionToLog.printStackTrace(pw);
                                    } finally {
                                        pw.close();
                                    }
                                }
                                return;
                            } finally {
                                bw.close();
                            }
                        } finally {
                            osw.close();
                        }
                    } finally {
                        fos.close();
                    }
                } catch (IOException ex) {
                    Log.e(TAGS[CX_COMMON], "Unable to write log (Attempt №:" + i + ")", ex);
                    logToLogCat(message, exceptionToLog, tag);
                }
            }
        }

    }

    private static void logToLogCat(String message, Throwable exceptionToLog, String tag) {
        if (exceptionToLog != null)
            Log.e(tag, message, exceptionToLog);
        else
            Log.w(tag, message);
    }

    /**
     * A forced run checks at once and resets the counter to 0. Otherwise the counter rises by one
     * per write, and only when it reaches a multiple of 500 is the file size checked. After
     * initialize's reset, the 500th later write is the next check.
     */
    private static void manageFiles(boolean force) {
        try {
			synchronized (_moveFilesSync) {
				boolean doRename = force;
				if (!doRename) {
					_writeCounter++;
					if ((_writeCounter % MANAGE_FILES_INTERVAL) == 0) {
						doRename = true;
					} else doRename = false;
				}
				if (doRename) {
					_writeCounter = 0;
					File file = _context.getFileStreamPath(_fileNameShort);
					if (!file.exists()) return;
					// Archive the current log once it exceeds 512 KB
					if (file.length() > 524288) {
						String archiveNameStart = _isUI ? "LogUI_" : "LogService_";
						// The timestamp fields have fixed widths, so sorting the archive names
						// orders them oldest first.
						file.renameTo(_context.getFileStreamPath(archiveNameStart + CxLog.FROMAT_DATE_TIME_FILE.format(new Date()) + ".log"));
						List<String> items = null;
						String[] files = _context.fileList();
						// Archives are collected only when the app holds at least eight files, and
						// pruned only when more than eight share this prefix. For example, with 11
						// archives the three oldest after sorting are deleted and the newest eight
						// stay.
						if (files != null && files.length >= MAX_LOG_FILES_COUNT_PER_PROCESS)
							items = CxCollections.select(files, new ItemSelector<String>() {

								@Override
								public boolean allow(String item) {
									return item != null && item.startsWith(archiveNameStart) && item.endsWith(".log");
								}
							});

						if (items != null && items.size() > MAX_LOG_FILES_COUNT_PER_PROCESS) {
							Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
							int count = items.size() - MAX_LOG_FILES_COUNT_PER_PROCESS;
							for (String item : items) {
								if (count == 0) break;
								_context.deleteFile(item);
								count--;
							}
						}
					}

				}
			}
		} catch (Throwable ex) {
			// tryMoveFiles is false so that logging this error cannot re-enter manageFiles.
			internalWrite(CxLog.CX_COMMON, getMessageWithError(ex, "Error while managing log files"), ex, false);
		}
    }

    /**
     * Falls back to placeholder package data if the lookup fails, then sets the context and the
     * file name. It writes the startup line, which also counts toward rotation, and forces a
     * rotation check so a file left over 512 KB from earlier runs is archived at once.
     */
    public static void initialize(Context context, boolean isUI) {
        PackageManager pm = context.getPackageManager();

        String packageName = "<Unknown>";
        String versionName = "<Unknown>";
        int versionCode = -1;

        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.w(TAGS[CX_COMMON], "Unable to get application version", ex);
        }


        _context = context;
        _isUI = isUI;
        _fileNameShort = isUI? "LogUI.log" : "LogService.log";

       w(isUI?
            "@ TaxiXDriver UI started (PackageName: {0}, VersionName: {1}, VersionCode: {2}, OSVersion: {3})"
            : "@ TaxiXDriver Service started (PackageName: {0}, VersionName: {1}, VersionCode: {2}, OSVersion: {3})",
            packageName, versionName, versionCode, Build.VERSION.RELEASE);

        manageFiles(true);
    }

    /**
     * Returns the package's versionName, or a fixed fallback text when the package info cannot be
     * found or is null.
     */
    public static String getApplicationVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            if (info != null)
                return info.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.w(TAGS[CX_COMMON], "Unable to get application version", ex);
        }
        return "<Версия не определена>";
    }
}
