/*
 * Pairs a bonus collector with its active state, forming one element of Bonus.collectors. Both
 * parts are bound straight from the Collector and Active JSON keys, and unknown keys are ignored.
 */
package am.rocket.driver.taxi.driver.service.rocket.model.bonus;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BonusTuple {

    @JsonProperty(value = "Collector")
    private BonusCollector collector;
    @JsonProperty(value = "Active")
    private BonusActive active;

    public BonusCollector getCollector() {
        return collector;
    }

    /**
     * Either part is null when its key is absent from the JSON. Nothing here substitutes a
     * default.
     */
    public BonusActive getActive() {
        return active;
    }

    @Override
    public String toString() {
        return "BonusTuple{" +
                "collector=" + collector +
                ", active=" + active +
                '}';
    }
}
