/*
 * Sends the cross-platform library's internal log calls into CxLog under the SL_CROSSPLATFORM tag,
 * and writes debug calls only when CxLog.CURRENT_LEVEL is at least DL_HIGH. The static block
 * registers the single instance when the class loads.
 */
package am.rocket.driver.common.utils;

import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class CPInternalLog extends InternalLog {
	static {
		InternalLog.setInstance(new CPInternalLog());
	}

	private CPInternalLog(){ }
    @Override
    public void doLog(Throwable error, String text) {
        CxLog.s(CxLog.SL_CROSSPLATFORM, error, text);
    }

    @Override
    public void doLog(String text) {
        CxLog.s(CxLog.SL_CROSSPLATFORM, text);
    }

    @Override
    public void doDebug(Throwable error, String text) {
        if (CxLog.CURRENT_LEVEL >= CxLog.DL_HIGH)
            CxLog.s(CxLog.SL_CROSSPLATFORM, error, text);
    }

    @Override
    public void doDebug(String text) {
        if (CxLog.CURRENT_LEVEL >= CxLog.DL_HIGH)
            CxLog.s(CxLog.SL_CROSSPLATFORM, text);
    }

	/**
	 * Calling this only triggers class initialisation, which runs the static registration above.
	 */
	public static void init() {
	}
}
