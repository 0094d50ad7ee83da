/*
 * Lists the navigation apps the driver can pick, with captions, a settings key and a default.
 * ITEMS is ordered so each int constant is its caption's index; the default 3 selects YandexNavi.
 */
package am.rocket.driver.taxi.driver.utils;

public class NaviSystems {
  public static final String SETTING_CAPTION        = "Навигация";
  public static final String SETTING_NAME           = "PREF_NAVI_SYSTEM";
  public static final String CAPTION_No             = "<Отсутствует>";
  public static final String CAPTION_CityGuide      = "СитиГИД API";
  public static final String CAPTION_YandexMaps     = "Яндекс.Карты";
  public static final String CAPTION_YandexNavi     = "Яндекс.Навигатор";
  public static final String CAPTION_GoogleMaps     = "Google Maps";
  public static final String[] ITEMS                = new String[] {CAPTION_No, CAPTION_CityGuide, CAPTION_YandexMaps, CAPTION_YandexNavi, CAPTION_GoogleMaps};
  public static final int SETTING_DEFAULT_VALUE     = 3;
  public static final int No                        = 0;
  public static final int CityGuide                 = 1;
  public static final int YandexMaps                = 2;
  public static final int YandexNavi                = 3;
  public static final int GoogleMaps                = 4;
}
