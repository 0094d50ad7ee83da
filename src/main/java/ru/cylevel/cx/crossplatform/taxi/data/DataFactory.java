/*
 * Turns a data type name into the matching item collection proxy. createProxy compares the name
 * against fixed strings and calls one of the abstract create methods, which a concrete subclass
 * implements to supply its own collection classes. Versioned names such as Taxi.Order_1_5 go to
 * classes from the versioned packages. The strings match what each collection's getDataType
 * returns, for example Taxi.ChatMessage for ChatMessages.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataProxyFactory;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItems;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;
import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.utils.DataUtils;

public abstract class DataFactory 
                implements DataProxyFactory 
                {
	protected abstract NamedItems createNamedItems();

    protected abstract NamedDefaultItems createNamedDefaultItems();

    protected abstract Cars createCars();

    /**
     * Returns the collection from the v1_1 package, reached through the Taxi.Car_1_1 name; the
     * unversioned Cars serves Taxi.Car.
     */
    protected abstract ru.cylevel.cx.crossplatform.taxi.v1_1.data.Cars createCars_1_1();

    protected abstract ru.cylevel.cx.crossplatform.taxi.v1_2.data.Cars createCars_1_2();

    protected abstract Markups createMarkups();

    protected abstract ActiveMarkups createActiveMarkups();

    protected abstract Orders createOrders();

    protected abstract ru.cylevel.cx.crossplatform.taxi.v1_1.data.Orders createOrders_1_1();

    protected abstract ru.cylevel.cx.crossplatform.taxi.v1_5.data.Orders createOrders_1_5();

    protected abstract ru.cylevel.cx.crossplatform.taxi.v1_6.data.Orders createOrders_1_6();

    protected abstract ChatMessages createChatMessages();

    protected abstract DiscountCards createDiscountCards();

    protected abstract OrderAddresses createOrderAddresses();

    protected abstract ParkingInfos createParkingInfos();

    protected abstract NewsItems createNewsItems();

    protected abstract NewsPublications createNewsPublications();

    /**
     * Matching is exact and case-sensitive through String.equals, so each name reaches at most one
     * branch and the order of checks does not change the result. A null or empty name fails first
     * with CxInvalidArgumentException. Any other unlisted name, such as Taxi.car or
     * Taxi.Order_1_3, falls through to CxInvalidOperationException. A new proxy type needs both an
     * abstract create method and a branch here.
     */
    public DataProxy createProxy(String type){
		if (DataUtils.isNullOrEmpty(type))
			throw new CxInvalidArgumentException("type_", "Identifier cannot be empty");
		if("NamedItem".equals(type))
			return createNamedItems();
        if("NamedDefaultItem".equals(type))
            return createNamedDefaultItems();
        if("Taxi.Car".equals(type))
            return createCars();
        if("Taxi.Car_1_1".equals(type))
            return createCars_1_1();
        if("Taxi.Car_1_2".equals(type))
            return createCars_1_2();
        if("Taxi.Markup".equals(type))
            return createMarkups();
        if("Taxi.ActiveMarkup".equals(type))
            return createActiveMarkups();
        if("Taxi.Order".equals(type))
            return createOrders();
        if("Taxi.Order_1_1".equals(type))
            return createOrders_1_1();
        if("Taxi.Order_1_5".equals(type))
            return createOrders_1_5();
        if("Taxi.Order_1_6".equals(type))
            return createOrders_1_6();
        if("Taxi.ChatMessage".equals(type))
            return createChatMessages();
        if("Taxi.DiscountCard".equals(type))
            return createDiscountCards();
        if("Taxi.OrderAddress".equals(type))
            return createOrderAddresses();
        if("Taxi.ParkingInfo".equals(type))
            return createParkingInfos();
        if("Taxi.NewsItem".equals(type))
            return createNewsItems();
        if("Taxi.NewsPublication".equals(type))
            return createNewsPublications();
		throw new CxInvalidOperationException("Proxy type with name: " + type + " is not registered");
	}
}
