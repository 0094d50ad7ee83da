/*
 * One received bonus entry from JSON: its id, the time it was received, its amount as a double,
 * and the bonus translation. The translation arrives under the key BonusTranslation and is stored
 * as a JSON string. getTranslation parses that string on each call into a localized name.
 */
package am.rocket.driver.taxi.driver.service.rocket.model.bonus;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Date;

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BonusHistory {

    @JsonProperty(value = "Id")
    private long id;
    @JsonProperty(value = "ReceivedAt")
    private Date receivedAt;
    /**
     * The JSON key differs from the field name. Renaming the field is harmless, but the key must
     * stay BonusTranslation for binding to keep working.
     */
    @JsonProperty(value = "BonusTranslation")
    private String translation;
    @JsonProperty(value = "Value")
    private double value;

    public long getId() {
        return id;
    }

    public double getValue() {
        return value;
    }

    public Date getReceivedAt() {
        return receivedAt;
    }

    public String getTranslation() {
        // Every failure path returns an empty string rather than a fallback, because this class
        // has no name field to fall back on.
        if (translation == null) {
            return "";
        }
        try {
            BonusTranslation parsed = new ObjectMapper().readValue(
                    translation, BonusTranslation.class
            );
            if (parsed == null || parsed.getName() == null) {
                return "";
            }
            return parsed.getName().currentLocaleFormatted();
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return "BonusHistory{" +
                "id=" + id +
                ", value=" + value +
                ", receivedAt=" + receivedAt +
                ", translation='" + translation + '\'' +
                '}';
    }
}
