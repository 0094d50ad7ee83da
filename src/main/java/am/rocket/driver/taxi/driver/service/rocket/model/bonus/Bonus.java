/*
 * Bonus definition bound from JSON: an id, a raw name, a translation held as a JSON string, and a
 * list of collector and active-state pairs. Jackson fills the private fields directly, since
 * getter, setter and creator detection are off, and it skips keys it does not know. getTranslation
 * parses the stored translation text on every call.
 */
package am.rocket.driver.taxi.driver.service.rocket.model.bonus;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bonus {

    @JsonProperty(value = "Id")
    private long id;
    @JsonProperty(value = "Name")
    private String name;
    @JsonProperty(value = "Translation")
    private String translation;
    @JsonProperty(value = "Collectors")
    private List<BonusTuple> collectors;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTranslation() {
        // A fresh ObjectMapper parses the string on each call. A null translation, malformed JSON
        // or a null name object all land in the catch, so the caller gets the raw name instead of
        // the formatted one.
        try {
            return new ObjectMapper().readValue(
                    translation, BonusTranslation.class
            ).getName().currentLocaleFormatted();
        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            return name;
        }
    }

    public List<BonusTuple> getCollectors() {
        return collectors;
    }

    @Override
    public String toString() {
        return "Bonus{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", translation='" + translation + '\'' +
                ", collectors=" + collectors +
                '}';
    }
}
