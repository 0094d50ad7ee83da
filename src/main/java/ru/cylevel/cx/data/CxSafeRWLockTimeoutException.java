/*
 * Timeout exception that CxRWLock raises when a read or write lock cannot be taken in time. Its
 * message holds the timeout, the lock kind, the lock number, the owner and the waiting thread's
 * id. It also keeps the snapshots and holder threads that the lock recorded. Both printStackTrace
 * overloads print the normal trace first and then append the last acquisition stacks and the
 * current stacks of the holder threads. All of this happens inside a block synchronized on the
 * output, so the report does not mix with other output synchronized on the same stream.
 */
package ru.cylevel.cx.data;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.List;

import ru.cylevel.cx.exception.CxInvalidOperationException;

public class CxSafeRWLockTimeoutException extends CxInvalidOperationException {

    private final Exception _callStackExceptionRead;
    private final Exception _callStackExceptionWrite;
    /**
     * This is the lock's own live list, not a copy, so by the time it is printed its contents may
     * differ from the moment of the timeout.
     */
    private final List<Thread> _threadsRead;
    private final Thread _threadWrite;

    public CxSafeRWLockTimeoutException(long lockID, boolean lockRead, Object owner, Exception callStackExceptionRead, Exception callStackExceptionWrite, List<Thread> threadsRead, Thread threadWrite) {
        // The timeout is read from CxRWLock.SAFE_LOCK_TIMEOUT_MSEC at construction, and the thread
        // id is that of the thread that timed out, not of a holder.
        super("Unable to enter the lock in {0} milliseconds (IsReadLock: {1}, Lock number: {2} Owner: {3} ThreadID: {4})", CxRWLock.SAFE_LOCK_TIMEOUT_MSEC, lockRead, lockID, owner, Thread.currentThread().getId());
        this._callStackExceptionRead = callStackExceptionRead;
        this._callStackExceptionWrite = callStackExceptionWrite;
        this._threadsRead = threadsRead;
        this._threadWrite = threadWrite;
    }

    public void printStackTrace(PrintStream s) {
        synchronized (s) {
            // The waiter's own trace comes first; every section appended after it describes the
            // holders.
            super.printStackTrace(s);
            if (_callStackExceptionRead != null) {
                s.append("\nLast read lock call stack:\n");
                _callStackExceptionRead.printStackTrace(s);
            } else {
                s.append("\nLast read lock thread is null.");
            }
            if (_callStackExceptionWrite != null) {
                s.append("\nLast write lock call stack:");
                _callStackExceptionWrite.printStackTrace(s);
            } else {
                s.append("\nLast write lock thread is null.");
            }
            if (_threadsRead != null && !_threadsRead.isEmpty()) {
                s.append("\nThreads having read lock:");
                for (Thread currentThreadRead : _threadsRead) {
                    // Each reader is printed inside its own try, so a failure for one thread
                    // writes only an error line and the loop goes on.
                    try {
                        printThreadCallStack(s, true, currentThreadRead);
                    } catch (Exception ex) {
                        s.append("\nError while printing thread call stack");
                    }
                }
            } else {
                s.append("\nThere are no threads having read lock.");
            }
            if (_threadWrite != null) {
                // The writer's stack is printed without a try, so an exception here propagates out
                // of printStackTrace.
                printThreadCallStack(s, false, _threadWrite);
            } else {
                s.append("\nThere is no thread having write lock.");
            }
        }
    }

    /**
     * Mirrors the PrintStream overload, but an empty reader list prints nothing at all, and the
     * reader stacks get no section header.
     */
    public void printStackTrace(PrintWriter s) {
        synchronized (s) {
            super.printStackTrace(s);
            if (_callStackExceptionRead != null) {
                s.append("\nLast read lock call stack:\n");
                _callStackExceptionRead.printStackTrace(s);
            } else {
                s.append("\nLast read lock thread is null.");
            }
            if (_callStackExceptionWrite != null) {
                s.append("\nLast write lock call stack:");
                _callStackExceptionWrite.printStackTrace(s);
            } else {
                s.append("\nLast write lock thread is null.");
            }
            if (_threadsRead != null) {
                for (Thread currentThreadRead : _threadsRead) {
                    try {
                        printThreadCallStack(s, true, currentThreadRead);
                    } catch (Exception ex) {
                        s.append("\nError while printing thread call stack");
                    }
                }
            } else {
                s.append("\nThere are no threads having write lock.");
            }
            if (_threadWrite != null) {
                printThreadCallStack(s, false, _threadWrite);
            } else {
                s.append("\nThere is no thread having write lock.");
            }
        }
    }

    protected void printThreadCallStack(PrintWriter s, boolean readLockThread, Thread t) {
        // getStackTrace gives the thread's stack at print time, not at the time it took the lock,
        // and is empty for a thread that has ended, which leaves only the header line.
        StackTraceElement[] elems = t.getStackTrace();
        if (elems != null) {
            s.append("\n Thread that has the ").append(readLockThread ? "read" : "write").append(" lock ");
            s.append("ID: " + t.getId());
            s.append(" Current call stack:\n");
            printStackTraceAsCause(s, elems);
        }
    }

    protected void printThreadCallStack(PrintStream s, boolean readLockThread, Thread t) {
        StackTraceElement[] elems = t.getStackTrace();
        if (elems != null) {
            s.append("\n Thread that has the ").append(readLockThread ? "read" : "write").append(" lock ");
            s.append("ID: " + t.getId());
            s.append(" Current call stack:\n");
            printStackTraceAsCause(s, elems);
        }
    }

    /**
     * Prints the frames in the tab-indented "at" form of a standard stack trace, with no exception
     * header line.
     */
    private void printStackTraceAsCause(PrintWriter s, StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            s.println("\tat " + trace[i]);
        }
    }

    private void printStackTraceAsCause(PrintStream s, StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            s.println("\tat " + trace[i]);
        }
    }
}
