/*
 * Holds the server-provided feature flags and connection settings. Jackson maps JSON onto the
 * private fields by name, and a private binary file persists one copy between runs. writeSettings
 * stores an instance through write, and readSettings restores it through read, falling back to
 * errorSettings on any failure. The two methods must read and write the same fields in the same
 * order.
 */
package am.rocket.driver.taxi.driver.service.rocket.model;

import am.rocket.driver.RocketDriverApp;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

/**
 * Jackson reads and writes only the fields here; getters such as isCards and isBonuses compute
 * values and are kept out of the JSON. Unknown JSON keys are ignored.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        creatorVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Settings {

    /**
     * C_SHARP enables the legacy cards flag in isCards; JAVA_OLD is the connecto value used by
     * errorSettings.
     */
    public static final String C_SHARP = "c#";
    public static final String JAVA_OLD = "java-old";
    @JsonProperty("connecto")
    private String connecto;
    @JsonProperty("reactive")
    private boolean reactive;
    @JsonProperty("reactiveHost")
    private String reactiveHost;
    @JsonProperty("reactivePort")
    private Integer reactivePort;
    @JsonProperty("bonus")
    private boolean bonus;
    @JsonProperty("notifications")
    private boolean notifications;
    @JsonProperty("cards")
    private boolean cards;
    @JsonProperty("favorites")
    private boolean favorites;
    @JsonProperty("PAYMENT_CARDS_ENABLED")
    private boolean PAYMENT_CARDS_ENABLED;
    @JsonProperty("PAYMENT_CARDS_BALANCE_CHECK_IN_ENABLED")
    private boolean PAYMENT_CARDS_BALANCE_CHECK_IN_ENABLED;
    @JsonProperty("PAYMENT_CARDS_BALANCE_CHECK_OUT_ENABLED")
    private boolean PAYMENT_CARDS_BALANCE_CHECK_OUT_ENABLED;
    @JsonProperty("registration")
    private boolean registration;
    @JsonProperty("bonusesTitle")
    private String bonusesTitle;

    public String getConnecto() {
        return connecto;
    }

    public boolean isReactive() {
        return reactive;
    }

    public boolean isNotifications() {
        return notifications;
    }

    public boolean isCards() {
        // Because && binds tighter than ||, this is (connecto is "c#" and cards) or
        // (PAYMENT_CARDS_ENABLED and either balance check). Example: connecto "java-old", cards
        // true, PAYMENT_CARDS_ENABLED true, check-in false, check-out true gives false || true,
        // which is true.
        return C_SHARP.equals(connecto) && cards || PAYMENT_CARDS_ENABLED && (PAYMENT_CARDS_BALANCE_CHECK_IN_ENABLED || PAYMENT_CARDS_BALANCE_CHECK_OUT_ENABLED);
    }

    public boolean isRegistration() {
        return registration;
    }

    public String getBonusesTitle() {
        return bonusesTitle;
    }

    public String getReactiveHost() {
        return reactiveHost;
    }

    public Integer getReactivePort() {
        return reactivePort;
    }

    public static Settings errorSettings() {
        // Fallback used when saved settings cannot be read. Fields not set here keep Java
        // defaults: reactiveHost and reactivePort are null, and favorites and registration are
        // false.
        Settings result = new Settings();
        result.connecto = JAVA_OLD;
        result.bonus = false;
        result.reactive = false;
        result.notifications = false;
        result.cards = false;
        result.PAYMENT_CARDS_ENABLED = false;
        result.PAYMENT_CARDS_BALANCE_CHECK_IN_ENABLED = false;
        result.PAYMENT_CARDS_BALANCE_CHECK_OUT_ENABLED = false;
        result.bonusesTitle = "";
        return result;
    }

    /**
     * The file lives in the app's private internal storage, and its format is whatever write
     * produces.
     */
    private static final String FILE_NAME_ROCKET_CURRENT_SETTINGS = "RocketDataCurrentSettings1";

    public static Settings readSettings() {
        // Any exception, such as a missing file, truncated data or a field-order mismatch, yields
        // errorSettings rather than propagating, so callers always get a non-null result.
        Settings savedSettings;
        try {
            try (FileInputStream stream = RocketDriverApp.i().openFileInput(FILE_NAME_ROCKET_CURRENT_SETTINGS)) {
                savedSettings = BinaryRWHelper.read(stream, Settings::read);
            }
        } catch (Exception ex) {
            savedSettings = Settings.errorSettings();
            CxLog.w("Login.saveItems", ex);
        }
        return savedSettings;
    }

    public static String readSettingsString() {
        try {
            // Serializes through the field-level Jackson mapping, so keys follow the JsonProperty
            // names; if serialization fails, the exception message is returned in place of JSON.
            return new ObjectMapper().writeValueAsString(readSettings());
        } catch (JsonProcessingException e) {
            return e.getMessage();
        }
    }

    /**
     * The field order must match write exactly. reactivePort is read as a nullable int.
     */
    private static Settings read(DataReaderLevel level) throws IOException {
        // Stream layout: connecto, reactive, reactiveHost, reactivePort, six booleans from bonus
        // through the check-out flag, bonusesTitle, then favorites and registration at the end.
        Settings result = new Settings();
        result.connecto = level.readString();
        result.reactive = level.readBool();
        result.reactiveHost = level.readString();
        result.reactivePort = level.readNInt();
        result.bonus = level.readBool();
        result.notifications = level.readBool();
        result.cards = level.readBool();
        result.PAYMENT_CARDS_ENABLED = level.readBool();
        result.PAYMENT_CARDS_BALANCE_CHECK_IN_ENABLED = level.readBool();
        result.PAYMENT_CARDS_BALANCE_CHECK_OUT_ENABLED = level.readBool();
        result.bonusesTitle = level.readString();
        result.favorites = level.readBool();
        result.registration = level.readBool();
        return result;
    }

    /**
     * Write failures are only logged, so the caller cannot tell whether the file was updated; a
     * later readSettings may then return older data or errorSettings.
     */
    public static void writeSettings(Settings settings) {
        try (FileOutputStream stream = RocketDriverApp.i().openFileOutput(FILE_NAME_ROCKET_CURRENT_SETTINGS, Context.MODE_PRIVATE)) {
            BinaryRWHelper.write(stream, settings::write);
        } catch (Exception ex) {
            CxLog.w("Login.saveItems", ex);
        }
    }

    /**
     * Mirrors read field for field; inserting or moving a field here without the same change in
     * read breaks every file already saved.
     */
    private void write(DataWriterLevel level) throws IOException {
        level.putString(connecto);
        level.putBool(reactive);
        level.putString(reactiveHost);
        level.putNInt(reactivePort);
        level.putBool(bonus);
        level.putBool(notifications);
        level.putBool(cards);
        level.putBool(PAYMENT_CARDS_ENABLED);
        level.putBool(PAYMENT_CARDS_BALANCE_CHECK_IN_ENABLED);
        level.putBool(PAYMENT_CARDS_BALANCE_CHECK_OUT_ENABLED);
        level.putString(bonusesTitle);
        level.putBool(favorites);
        level.putBool(registration);
    }

    @Override
    public String toString() {
        return "Settings{" +
                "connecto='" + connecto + '\'' +
                ", reactive=" + reactive +
                ", reactiveHost='" + reactiveHost + '\'' +
                ", reactivePort=" + reactivePort +
                ", bonus=" + bonus +
                ", notifications=" + notifications +
                ", cards=" + cards +
                ", favorites=" + favorites +
                ", PAYMENT_CARDS_ENABLED=" + PAYMENT_CARDS_ENABLED +
                ", PAYMENT_CARDS_BALANCE_CHECK_IN_ENABLED=" + PAYMENT_CARDS_BALANCE_CHECK_IN_ENABLED +
                ", PAYMENT_CARDS_BALANCE_CHECK_OUT_ENABLED=" + PAYMENT_CARDS_BALANCE_CHECK_OUT_ENABLED +
                ", bonusesTitle=" + bonusesTitle +
                '}';
    }

    /**
     * Returns the stored favorites flag.
     */
    public boolean isFavouriteClients() {
        return favorites;
    }

    /**
     * Returns true in every case; the stored bonus flag is not consulted.
     */
    public boolean isBonuses() {
        return true;
    }

}
