/*
 * Bonus collector read from JSON, with an id, a name, timing text and a translation kept as a JSON
 * string. Jackson binds the fields directly and skips unknown keys. getTranslation turns the
 * stored string into a display name and falls back to name.
 */
package am.rocket.driver.taxi.driver.service.rocket.model.bonus;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BonusCollector {

    @JsonProperty(value = "Id")
    private long id;
    @JsonProperty(value = "Name")
    private String name;
    @JsonProperty(value = "Timing")
    private String timing;
    @JsonProperty(value = "Translation")
    private String translation;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTiming() {
        return timing;
    }

    public String getTranslation() {
        // Explicit null checks cover the cases that Bonus.getTranslation catches as exceptions: a
        // missing translation, or a parsed object without a name, returns name.
        if (translation == null) {
            return name;
        }
        try {
            BonusTranslation parsed = new ObjectMapper().readValue(
                    translation, BonusTranslation.class
            );
            if (parsed == null || parsed.getName() == null) {
                return name;
            }
            return parsed.getName().currentLocaleFormatted();
        } catch (IOException e) {
            return name;
        }
    }

    @Override
    public String toString() {
        return "BonusCollector{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", timing='" + timing + '\'' +
                ", translation='" + translation + '\'' +
                '}';
    }
}
