/*
 * Extends the car module with extra values kept on the owning content object. Each car change
 * publishes the car's release parking and clears the passenger count. Parking info is built with a
 * fallback order count. The default group and the parking-info flag are read from the owner's
 * extra parameters, with defaults when they are absent.
 */
package am.rocket.driver.taxi.driver.service.v1_3;

import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.taxi.driver.service.v1_2.CarModule_1_2;

import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.taxi.data.Car;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.ParkingInfo;

@SuppressWarnings("unused")
public class CarModule_1_3<TCar extends Car> extends CarModule_1_2<TCar, ServiceContent_1_3>
{

    public CarModule_1_3(ServiceContent_1_3 owner, NamedDefaultItem[] carEvents,
                         CxMainService service, PropertyWithEventSynchronized<Long> defaultParkingID, String terminalID)
    {
        super(owner, carEvents, service, defaultParkingID, terminalID);
    }

    @Override
    protected void updateCurrentCarInfo(TCar value)
    {
        // Base handling runs first; only then are the extra owner fields updated.
        super.updateCurrentCarInfo(value);

        // A null car leaves no release parking; otherwise the car's value is taken.
        Long idReleaseParking = value == null ? null : value.IDReleaseParking;

        getOwner().IDReleaseParking.set(idReleaseParking);

        // PassangersCount is reset on every car change, including a change to no car.
        getOwner().PassangersCount.set(null);
    }

    @Override
    protected void updateCurrentParkingInfo()
    {
        // When OrderCount has no value, DefaultOrderCount stands in, so the parking info still
        // carries a count.
        Integer count = getOwner().OrderCount.get();

        if (count == null)
            count = getOwner().DefaultOrderCount.get();

        getOwner().CurrentParkingInfo.set(
            ParkingInfo.getInfo(
                getParkingName(getOwner().IDCurrentParking.get()),
                getOwner().DefaultParkNumber.get(),
                getOwner().CarsCount.get(), count, getShowParkingInfo()));
    }

    @Override
    protected Long getDefaultGroupID()
    {

        Long r = (Long)getOwner().getExtraParam("DefaultGroupID");
        // An absent DefaultGroupID parameter yields group 0 rather than null.
        return r == null ? 0 : r;
    }

    @Override
    protected Boolean getShowParkingInfo()
    {
        Boolean r = (Boolean)getOwner().getExtraParam("GetParkingOrdersInfo");
        // Parking info is shown unless the parameter is explicitly false; an absent parameter
        // means true.
        return r == null ? true : r;
    }
}
