/*
 * Active progress of one bonus as read from JSON: an id, a counter and the time that counter last
 * changed, filled field by field by Jackson with unknown keys ignored.
 */
package am.rocket.driver.taxi.driver.service.rocket.model.bonus;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BonusActive {

    @JsonProperty(value = "Id")
    private long id;
    @JsonProperty(value = "Counter")
    private int counter;
    @JsonProperty(value = "LastCounterTime")
    private Date lastCounterTime;

    public long getId() {
        return id;
    }

    public int getCounter() {
        return counter;
    }

    public Date getLastCounterTime() {
        return lastCounterTime;
    }

    @Override
    public String toString() {
        return "BonusActive{" +
                "id=" + id +
                ", counter=" + counter +
                ", lastCounterTime=" + lastCounterTime +
                '}';
    }

    /**
     * This is the only mutator. Jackson never calls it because setter detection is off, so the
     * counter changes here only when application code calls it after parsing.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }
}
