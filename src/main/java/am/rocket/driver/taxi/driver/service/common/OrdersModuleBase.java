/*
 * Contract for an orders module that is a service module and can be serialized and deserialized in
 * binary form, exposing a roadside tariff ID property, offline bytes and a cache flag.
 */
package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.service.ServiceModule;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;

public interface OrdersModuleBase extends ServiceModule, BinarySerializable, BinaryDeserializable
{
    PropertyWithEventSynchronized<Long> getIDRoadsideOrderTaxTariffProperty();
    byte[] getOfflineData();
    boolean shouldWriteToCache();
}
