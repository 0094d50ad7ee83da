/*
 * Service module contract for parking data: one overload takes no input, the other takes an array
 * of ParkingInfo.
 */
package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.service.ServiceModule;

import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.ParkingInfo;

public interface CarModuleBase extends ServiceModule
{
    Parking[] getParkings();
    Parking[] getParkings(ParkingInfo[] parkingsInfo);
}
