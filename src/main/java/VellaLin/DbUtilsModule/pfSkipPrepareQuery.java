package VellaLin.DbUtilsModule;

/**
 *	Skip prepare query flag
 */


public interface pfSkipPrepareQuery
{
    // constant declaration
    public static final int value = (int)1;

} // interface pfSkipPrepareQuery
