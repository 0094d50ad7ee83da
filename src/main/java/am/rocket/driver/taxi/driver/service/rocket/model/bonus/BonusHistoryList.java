/*
 * Wraps a list of bonus history entries together with a string-to-string measure map, both bound
 * from JSON fields.
 */
package am.rocket.driver.taxi.driver.service.rocket.model.bonus;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BonusHistoryList {

    @JsonProperty(value = "History")
    private List<BonusHistory> history;
    @JsonProperty(value = "Measure")
    private Map<String, String> measure;

    public List<BonusHistory> getHistory() {
        // A null list yields a new empty list that is not stored, so items added to it are lost
        // between calls.
        return history == null ? new ArrayList<BonusHistory>() : history;
    }

    public String getMeasure() {
        // Only the ru entry is read. A measure of {ru: a, en: b} gives a, while a null map or one
        // without ru gives an empty string.
        return measure != null && measure.containsKey("ru") ? measure.get("ru") : "";
    }

    @Override
    public String toString() {
        return "BonusHistoryList{" +
                "history=" + history +
                ", measure=" + measure +
                '}';
    }
}
