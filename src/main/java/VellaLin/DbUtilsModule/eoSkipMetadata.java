package VellaLin.DbUtilsModule;

/**
 *	Skip metadata flag
 */


public interface eoSkipMetadata
{
    // constant declaration
    public static final int value = (int)1;

} // interface eoSkipMetadata
