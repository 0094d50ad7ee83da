package VellaLin.DbUtilsModule;

/**
 *	Return callback cookie flag
 */


public interface pfReturnCallbackCookie
{
    // constant declaration
    public static final int value = (int)262144;

} // interface pfReturnCallbackCookie
