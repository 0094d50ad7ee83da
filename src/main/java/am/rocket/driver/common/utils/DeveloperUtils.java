/*
 * Compile-time developer switches, plus checks of the running Android API level against named
 * releases.
 */
package am.rocket.driver.common.utils;

import android.os.Build;

public class DeveloperUtils {
	/**
	 * Because these are compile-time constants, false lets the compiler drop any code that these
	 * flags guard.
	 */
	public final static boolean DEVELOPER_MODE = false;
	public final static boolean DEBUG_UI = false;
	public final static boolean DEBUG_SERVICE = false;

	
	/**
	 * The "isLess" methods test for strictly below a release and the others test for exact
	 * equality. On API 10, isLessHONEYCOMB and isGINGERBREAD_MR1 are true and isGINGERBREAD is
	 * false.
	 */
	public static boolean isLessHONEYCOMB() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
		
	}
	public static boolean isLessGINGERBREAD() {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
      
	}

	public static boolean isGINGERBREAD() {
    	return Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean isGINGERBREAD_MR1() {
    	return Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1;
	}

	public static boolean isLessFROYO() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
	}
	

}
