/*
 * Holds one text in four language slots (hy, ru, en, ab), filled either from JSON by fromString or
 * through the four-argument constructor. Jackson sets the private fields directly, while the
 * constructor also removes spaces and turns nulls into empty strings. Serializable lets instances
 * travel through Java serialization.
 */
package am.rocket.driver.taxi.driver.service.rocket.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        creatorVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Translatable implements Serializable {

    /**
     * Any failure, whether malformed JSON, a non-object value or null input, is swallowed and
     * returns null, so callers must check the result.
     */
    public static Translatable fromString(String content) {
        try {
            return new ObjectMapper().readValue(content, Translatable.class);
        } catch (Exception e) {
            return null;
        }
    }

    @JsonProperty("hy")
    private String hy;
    @JsonProperty("ru")
    private String ru;
    @JsonProperty("en")
    private String en;
    @JsonProperty("ab")
    private String ab;

    public Translatable() {
    }

    public Translatable(String hy, String ru, String en, String ab) {
        // replaceAll(" ", "") removes every space character, not just the outer ones: "a b c"
        // becomes "abc", and null becomes "". Values from JSON skip this step and keep their
        // spaces.
        this.hy = hy != null ? hy.replaceAll(" ", "") : "";
        this.ru = ru != null ? ru.replaceAll(" ", "") : "";
        this.en = en != null ? en.replaceAll(" ", "") : "";
        this.ab = ab != null ? ab.replaceAll(" ", "") : "";
    }

    public String getHy() {
        return hy;
    }

    public String getRu() {
        return ru;
    }

    public String getEn() {
        return en;
    }

    public String getAb() {
        return ab;
    }

    /**
     * Returns the Russian slot whatever the device locale is.
     */
    public String currentLocaleFormatted() {
        return ru;
    }

    @Override
    public String toString() {
        return "Translatable{" +
                "hy='" + hy + '\'' +
                ", ru='" + ru + '\'' +
                ", en='" + en + '\'' +
                ", ab='" + ab + '\'' +
                '}';
    }
}
