/*
 * Plain holder of a phone, an Inserted string and two address strings, each mapped to a
 * capitalized JSON key.
 */
package am.rocket.driver.taxi.driver.service.rocket.model.clients;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ManualClientData {

    @JsonProperty(value = "Phone")
    private String Phone;
    @JsonProperty(value = "Inserted")
    private String Inserted;
    @JsonProperty(value = "AddressFrom")
    private String AddressFrom;
    @JsonProperty(value = "AddressTo")
    private String AddressTo;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getInserted() {
        return Inserted;
    }

    public void setInserted(String inserted) {
        Inserted = inserted;
    }

    public String getAddressFrom() {
        return AddressFrom;
    }

    public void setAddressFrom(String addressFrom) {
        AddressFrom = addressFrom;
    }

    public String getAddressTo() {
        return AddressTo;
    }

    public void setAddressTo(String addressTo) {
        AddressTo = addressTo;
    }
}
