package am.rocket.driver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "am.rocket.driver";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "rocketApiNew";
    public static final int VERSION_CODE = 30;
    public static final String VERSION_NAME = "3.1.14-rocket";
    // Fields from product flavor: rocket
    public static final String FLAVOR_App = "rocket";
    // Fields from product flavor: ApiNew
    public static final String FLAVOR_Api = "ApiNew";
}
