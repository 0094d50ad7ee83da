package VellaLin.DbUtilsModule;

/**
 *	Return provider information flag
 */


public interface pfReturnProviderInfo
{
    // constant declaration
    public static final int value = (int)262144;

} // interface pfReturnProviderInfo
