package VellaLin.DbUtilsModule;

/**
 *	Return fields information flag
 */


public interface pfReturnFieldsInfo
{
    // constant declaration
    public static final int value = (int)131072;

} // interface pfReturnFieldsInfo
