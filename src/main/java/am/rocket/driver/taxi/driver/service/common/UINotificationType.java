/*
 * Maps four notification modes to integer codes 0 to 3 and back, with fallbacks for null or
 * unknown input.
 */
package am.rocket.driver.taxi.driver.service.common;

public enum UINotificationType {

	SoundAndSplash,
	Sound,
	Splash,
	No;
	
	/**
	 * Null or unmatched codes return the caller's default. Example: fromInt(7, Sound) returns
	 * Sound. toInt returns -1 for null.
	 */
	public static UINotificationType fromInt(Integer val, UINotificationType defaultValue){
		if (val == null) return defaultValue;
		switch (val) {
		case 0: return SoundAndSplash;
		case 1: return Sound;
		case 2: return Splash;
		case 3: return No;
		default: return defaultValue;
		}
	}

	public static Integer toInt(UINotificationType e) {
		if (e == null) return -1;
		switch (e) {
		case SoundAndSplash: return 0;
		case Sound: return 1;
		case Splash: return 2;
		case No: return 3;
		default:return -1;
		}
	}
}
