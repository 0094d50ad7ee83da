/*
 * Supplies the package's list-backed collections wherever the inherited DataFactory and the
 * DataProxyFactory interface ask for a collection of a given kind. Each create method returns a
 * fresh instance on every call, so two results never share a backing list. Versioned methods pair
 * each v1_1, v1_2, v1_5 or v1_6 container type with the set class built for that version.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.NamedDefaultItemsSet;
import am.rocket.driver.common.data.NamedItemsSet;

import ru.cylevel.cx.crossplatform.data.binary.DataProxyFactory;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItems;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkups;
import ru.cylevel.cx.crossplatform.taxi.data.Cars;
import ru.cylevel.cx.crossplatform.taxi.data.ChatMessages;
import ru.cylevel.cx.crossplatform.taxi.data.DataFactory;
import ru.cylevel.cx.crossplatform.taxi.data.DiscountCards;
import ru.cylevel.cx.crossplatform.taxi.data.Markups;
import ru.cylevel.cx.crossplatform.taxi.data.NewsItems;
import ru.cylevel.cx.crossplatform.taxi.data.NewsPublications;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddresses;
import ru.cylevel.cx.crossplatform.taxi.data.Orders;
import ru.cylevel.cx.crossplatform.taxi.data.ParkingInfos;

public class TaxiDataProxyFactory extends DataFactory implements DataProxyFactory 
{
  @Override
  public NamedItems createNamedItems() {
    // Returns the common-package NamedItemsSet rather than a taxi-specific set.
    return new NamedItemsSet();
  }

  @Override 
  public NamedDefaultItems createNamedDefaultItems() {
    // Returns the common-package NamedDefaultItemsSet.
    return new NamedDefaultItemsSet();
  }	

  @Override
  public Cars createCars() {
    return new CarsSet();
  }

  @Override
  protected ru.cylevel.cx.crossplatform.taxi.v1_1.data.Cars createCars_1_1() {
    // Returns the set built for the v1_1 Cars container type.
    return new CarsSet_1_1();
  }

  @Override
  protected ru.cylevel.cx.crossplatform.taxi.v1_2.data.Cars createCars_1_2() {
    // Returns the set built for the v1_2 Cars container type.
    return new CarsSet_1_2();
  }

  @Override
  protected ActiveMarkups createActiveMarkups() {
    return new ActiveMarkupsSet();
  }

  @Override
  protected Markups createMarkups() {
    return new MarkupsSet();
  }

  @Override
  protected Orders createOrders() {
    // Returns the unversioned OrdersSet; the versioned order containers come from the overrides
    // below.
    return new OrdersSet();
  }

  @Override
  protected ru.cylevel.cx.crossplatform.taxi.v1_1.data.Orders createOrders_1_1() {
    // Pairs the v1_1 Orders container with OrdersSet_1_1, which holds v1_1 Order elements.
    return new OrdersSet_1_1();
  }

  @Override
  protected ru.cylevel.cx.crossplatform.taxi.v1_5.data.Orders createOrders_1_5() {
    // Pairs the v1_5 Orders container with OrdersSet_1_5.
    return new OrdersSet_1_5();
  }

  @Override
  protected ru.cylevel.cx.crossplatform.taxi.v1_6.data.Orders createOrders_1_6() {
    // Pairs the v1_6 Orders container with OrdersSet_1_6.
    return new OrdersSet_1_6();
  }

  @Override
  protected ChatMessages createChatMessages() {
    return new ChatMessagesSet();
  }

  @Override
  protected DiscountCards createDiscountCards() {
    return new DiscountCardsSet();
  }

  @Override
  protected OrderAddresses createOrderAddresses() {
    return new OrderAddressesSet();
  }

  @Override
  protected ParkingInfos createParkingInfos() {
    // Returns ParkingInfoSet, which also adds get and copyTo.
    return new ParkingInfoSet();
  }

  @Override
  protected NewsItems createNewsItems() {
    return new NewsItemsSet();
  }

  @Override
  protected NewsPublications createNewsPublications() {
    // Returns NewsPublicationSet; its static selectors and converter are used directly on the
    // class and are not created here.
    return new NewsPublicationSet();
  }
}
