/*
 * Holds one immutable device description. The constructor fixes available to true, platform to
 * "Android" and isVirtual to false, and copies the six caller-supplied strings, which the getters
 * then return.
 */
package am.rocket.driver.taxi.driver.service.rocket.gcm;

public class DeviceInfoData {
    final boolean available;
    final String platform;
    final boolean isVirtual;
    final String version;
    final String uuid;
    final String model;
    final String manufacturer;
    final String serial;
    final String appVersion;

    /**
     * Arguments are positional strings, so callers must pass them in exactly this order; swapping
     * model and manufacturer would compile without complaint.
     */
    public DeviceInfoData(String version, String uuid, String model, String manufacturer, String serial, String appVersion) {
        available = true;
        platform = "Android";
        isVirtual = false;
        this.version = version;
        this.uuid = uuid;
        this.model = model;
        this.manufacturer = manufacturer;
        this.serial = serial;
        this.appVersion = appVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getUuid() {
        return uuid;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSerial() {
        return serial;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * These three getters return literals equal to what the constructor stored, so the fields and
     * the getters always agree.
     */
    public String getPlatform() {
        return "Android";
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isVirtual() {
        return false;
    }
}
