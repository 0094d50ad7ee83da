/*
 * Dir() rebuilds the path "<app files dir>/rocket" on each call; Config is a fixed name.
 */
package am.rocket.driver.taxi.driver.service.rocket;

import am.rocket.driver.RocketDriverApp;

final class StorageEngineConstants {

    static final String Config = "Config";

    static String Dir(){
        return RocketDriverApp.i().getFilesDir().getAbsolutePath() + "/rocket";
    }

}
