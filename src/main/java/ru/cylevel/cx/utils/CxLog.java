/*
 * Writes log and trace messages either to java.util.logging loggers or, once a write handler is
 * installed, as one formatted string to that handler. Every public log, trace and logClass
 * overload funnels into one of the two logClass methods without arguments, which prefix a
 * timestamp from getDateFormat and the current thread id. Trace calls are filtered against a
 * process-wide level read from the CxTraceLevel system property at class load and changeable with
 * setTraceLevel. Each TraceLevel adds its own tab indentation, and the handler and level are
 * static and shared by all threads.
 */
package ru.cylevel.cx.utils;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Содержит функции логирования
 */
public class CxLog 
{
    /**
     * Levels form an ordered scale: a trace is emitted only when its value is at most the current
     * trace level. Deeper levels carry more leading tabs, from one for Entry to ten for Full.
     */
    public enum TraceLevel
    {
        Entry(10,"\t"),
        Data1(20,"\t\t"),
        Communications(30,"\t\t\t"), // Информация о соединениях
        Data2(40,"\t\t\t\t"),
        Data3(50,"\t\t\t\t\t"),
        Data4(60,"\t\t\t\t\t\t"),
        Full(100,"\t\t\t\t\t\t\t\t\t\t"); // Показывает все
        
        private int value;
        private String indent;
        TraceLevel(int value,String indent)
        {
            this.value = value;
            this.indent = indent;
        }
        public int toInt()
        {
            return value;
        }
        /**
         * Возвращает отступ
         */
        public String getIndent()
        {
            return this.indent;
        }
    }
    
    /**
     * When non-null, this replaces java.util.logging for every logClass call. Each call reads it
     * once into a local, so a concurrent setWriteHandler cannot switch it in the middle of a
     * message.
     */
    private static Action1<String> _handler; 
    private static final String defaultName = "CxLog";
    /**
     * Compared against TraceLevel values in trace. If the static block fails before assignment, it
     * stays at the int default 0, which suppresses every trace because the lowest level is 10.
     */
    private static int currentTraceLevel;

    static
    {
        try
		{
			// Integer.getInteger returns the default, Data4 (60), when the property is absent or
			// not a valid integer, so by default every level except Full is traced.
			Integer traceLevel = Integer.getInteger("CxTraceLevel", TraceLevel.Data4.toInt());
			// Negative values are replaced by the default, while zero is accepted and turns all
			// tracing off.
			if (traceLevel == null || traceLevel < 0)
			{
				Logger.getLogger(defaultName).log(java.util.logging.Level.SEVERE, "Invalid CxTraceLevel: {0} Used default value", traceLevel);
				currentTraceLevel = TraceLevel.Data4.toInt();
			}
			else
			{
				Logger.getLogger(defaultName).log(java.util.logging.Level.SEVERE, "USED CxTraceLevel: {0}", traceLevel);
				currentTraceLevel = traceLevel;
			}
			
		}
		catch (Throwable t)
		{
			// Чтение режима трассировки
			try
			{
				Logger.getLogger(defaultName).log(java.util.logging.Level.SEVERE, "Unable to read system property CxTraceLevel", t);
			}
			catch (Throwable t2)
			{
				Logger.getLogger(defaultName).log(java.util.logging.Level.SEVERE, "Error while reading CxTraceLevel");
			}
		}
    }
    
    public static void logClass(String className_, Throwable error, String message, Object ...args)
    {
        CxLog.logClass(className_, error, MessageFormat.format(message, args));
    }
    
	public static void log(Throwable error) {
		log(error,"Exception:");
	}
    public static void log(Throwable error, String message)
    {
    	CxLog.logClass(null, error, message);
    }
    public static void log(Throwable error, String message, Object ...args)
    {
    	CxLog.logClass(null, error, message, args);
    }

    
	/**
	 * With no handler, one SEVERE record carries the timestamp, thread id, class name, message and
	 * cause chain. The throwable is also passed, so the logger's formatter can print its stack
	 * trace.
	 */
	public static void logClass(String className_, Throwable error, String message)
	{
		Action1<String> handler = _handler;
		if (handler == null)
		{
            if (className_ == null || className_.length() == 0)
            	className_ = defaultName;
            Logger logger = Logger.getLogger(className_);
			if (logger != null)
				logger.log(Level.SEVERE, MessageFormat.format("v1509 {0} TH{1} {2} {3}\n{4}", getDateFormat().format(new Date()), Thread.currentThread().getId(), className_, message, getExceptionsStack(error)), error);
		}
		else
		{
            // The handler path builds the same fields into one string and appends the cause chain
            // followed by the full printStackTrace text, so the handler gets everything in a
            // single call.
            StringBuilder builder = new StringBuilder();
            builder.append("v1509");
            builder.append(getDateFormat().format(new Date()));
            builder.append(" TH");
            builder.append(Thread.currentThread().getId());
            builder.append(' ');
			builder.append(className_);
            builder.append(' ');
			builder.append(message);
            builder.append('\n');
			// Appends straight into builder; the returned string is not needed here.
			getExceptionsStack(error, builder);
			if (error != null)
			{
                // The stack trace is captured in memory. If printing it fails, a warning is logged
                // and the message is still delivered without the trace.
                CharArrayWriter writer = new CharArrayWriter();
                try
                {
                    PrintWriter pw = new PrintWriter(writer);
                    try
                    {
                        error.printStackTrace(pw);
                    }
                    finally
                    {
                        pw.close();
                    }
                    builder.append('\n');
                    builder.append(writer.toString());
                }
                catch (Throwable t)
                {
                    Logger.getLogger("CxLog").log(Level.WARNING, "Unable to get error text", t);
                }
                finally
                {
                    writer.close();
                }
			}
			handler.perform(builder.toString());
		}
	}
	
	private static String getExceptionsStack(Throwable error) 
	{
        return getExceptionsStack(error,new StringBuilder());
	}
	
	protected static String getExceptionsStack(Throwable error, StringBuilder builder) 
	{
		// Follows getCause links from the outermost throwable inward, one toString per line. A
		// wrapper with one cause adds two lines, and a null error adds nothing.
		while (error != null)
		{
			builder.append('\n');
			builder.append(error.toString());
			error = error.getCause();
		}
		return builder.toString();
	}

    public static void logClass(String className_, String message, Object ...args)
    {
        CxLog.logClass(className_, MessageFormat.format(message, args));
    }

    public static void logClass(String className_, String message)
    {
        // A null or empty class name falls back to the default logger name. This overload logs at
        // INFO, unlike the error overloads, which log at SEVERE.
        if (className_ == null || className_.length() == 0)
            className_ = defaultName;
        Action1<String> handler = _handler;
        if (handler == null)
        {
            Logger logger = Logger.getLogger(className_);
            // Here the logger fills the {0}, {1} and {2} placeholders itself from the parameter
            // array.
            logger.log(Level.INFO, "v1509 {0} TH{1} {2}", new Object[] {getDateFormat().format(new Date()),Thread.currentThread().getId(), message});
        }
        else
            handler.perform("v1509"+getDateFormat().format(new Date())+ " TH" + Thread.currentThread().getId() +" " + message);
    }

    
    /**
     * Установка функции для вывода сообщений
     */
    public static void setWriteHandler(Action1<String> handler_)
    {
        _handler = handler_;
    }

    public static void log(String message, Object ...args)
    {
        // message is a MessageFormat pattern, so braces and single quotes in it are read as
        // formatting syntax.
        logClass(null, MessageFormat.format(message, args));
    }

    public static void log(String message)
    {
        logClass(null, message);
    }

    
    public static void setTraceLevel(int traceLevel_)
    {
		Logger.getLogger(defaultName).log(java.util.logging.Level.SEVERE, "SET CxTraceLevel: {0}", traceLevel_);
    	// No range check is made: any int is stored, and values below 10 silence every trace call.
    	currentTraceLevel = traceLevel_;
    }
    
    /**
     * Возвращает текущий уровень трассировки
     */
    public static int getTraceLevel()
    {
    	return currentTraceLevel;
    }

    public static void trace(TraceLevel traceLevel_, String message, Object...args)
    {
        // Example: at the default level 60, Data4 (60) is logged and Full (100) is dropped; the
        // message is formatted only after the check passes.
        if (traceLevel_.toInt() <= currentTraceLevel)
        {
            CxLog.logClass(null, traceLevel_.getIndent() + MessageFormat.format(message, args));
        }
    }
    
    public static void trace(TraceLevel traceLevel_, String message)
    {
        if (traceLevel_.toInt() <= currentTraceLevel)
        {
            CxLog.logClass(null, traceLevel_.getIndent() + message);
        }
    }
    
    public static void trace(TraceLevel traceLevel_, Throwable error, String message, Object...args)
    {
    	if (traceLevel_.toInt() <= currentTraceLevel)
        {
            // Error traces route through log, so a traced error is written at SEVERE with its
            // cause chain, and the indent is prefixed only to the message.
            CxLog.log(error, traceLevel_.getIndent() + message, args);
        }
    }
    
    public static void trace(TraceLevel traceLevel_, Throwable error, String message)
    {
    	if (traceLevel_.toInt() <= currentTraceLevel)
        {
            CxLog.log(error, traceLevel_.getIndent() + message);
        }
    }
    
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance serves only as a template
     * and every caller receives its own copy.
     */
    private static final SimpleDateFormat _dateTimeFormat = new SimpleDateFormat("dd.MM.yy HH:mm:ss.SSS");
    
    public static DateFormat getDateFormat()
    {
        return (DateFormat) _dateTimeFormat.clone();
    }
}
