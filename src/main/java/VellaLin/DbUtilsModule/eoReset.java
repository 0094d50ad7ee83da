package VellaLin.DbUtilsModule;

/**
 *	RESET flag
 */


public interface eoReset
{
    // constant declaration
    public static final int value = (int)4;

} // interface eoReset
