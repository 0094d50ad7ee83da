/*
 * Four ways to present a notification, with fixed integer codes 0 to 3 used to store the choice in
 * Params.
 */
package am.rocket.driver.taxi.driver.utils;

public enum UINotificationType
{
    /**
     * Визуальное и звуковое оповещение
     */
    SoundAndSplash,

    /**
     * Только звуковое оповещение
     */
    Sound,

    /**
     * Только визуальное оповещение
     */
    Splash,

    /**
     * Без оповещения
     */
    No;

    /**
     * Explicit codes rather than ordinals keep stored values valid if constants are reordered;
     * null or codes outside 0 to 3, e.g. 7, give defaultValue.
     */
    public static UINotificationType fromInt(Integer value, UINotificationType defaultValue)
    {
        if (value == null) return defaultValue;

        switch (value)
        {
            case 0:
                return SoundAndSplash;
            case 1:
                return Sound;
            case 2:
                return Splash;
            case 3:
                return No;
            default:
                return defaultValue;
        }
    }

    /**
     * Inverse of fromInt; a null argument maps to -1, which fromInt turns back into its default.
     */
    public static Integer toInt(UINotificationType value)
    {
        if (value == null) return -1;

        switch (value)
        {
            case SoundAndSplash:
                return 0;
            case Sound:
                return 1;
            case Splash:
                return 2;
            case No:
                return 3;
        }

        return -1;
    }
}
