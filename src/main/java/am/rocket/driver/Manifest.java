/*
 * Holds the app's custom cloud-to-device messaging permission name as a constant.
 */
package am.rocket.driver;

public final class Manifest {
   public static final class permission {
      public static final String C2D_MESSAGE = "am.rocket.driver.permission.C2D_MESSAGE";
   }
}
