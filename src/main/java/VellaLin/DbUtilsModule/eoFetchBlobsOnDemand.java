package VellaLin.DbUtilsModule;

/**
 *	Fetch blobs on demand flag
 */


public interface eoFetchBlobsOnDemand
{
    // constant declaration
    public static final int value = (int)2;

} // interface eoFetchBlobsOnDemand
