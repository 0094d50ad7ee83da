package VellaLin.DbUtilsModule;

/**
 *	Union multiple result sets flag
 */


public interface eoUnionMultipleResultSets
{
    // constant declaration
    public static final int value = (int)8;

} // interface eoUnionMultipleResultSets
