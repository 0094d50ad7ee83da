package am.rocket.driver.taxi.driver.service.rocket.model.bonus;

import am.rocket.driver.taxi.driver.service.rocket.model.Translatable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The translation JSON text stored in a bonus, a collector or a history entry: the name in each
 * language.
 */
@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BonusTranslation {

    /**
     * Jackson sets the field directly, because setters are not detected. A reply without "Name"
     * leaves it null, and other keys are ignored.
     */
    @JsonProperty(value = "Name")
    private Translatable name;

    public Translatable getName() {
        return name;
    }

    @Override
    public String toString() {
        return "BonusTranslation{" +
                "name=" + name +
                '}';
    }
}
