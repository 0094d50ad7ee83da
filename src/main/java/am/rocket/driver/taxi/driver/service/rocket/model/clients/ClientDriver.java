/*
 * Record linking a driver and a client, bound from JSON with the same field-only Jackson setup as
 * the bonus models. It also has public setters for code that builds or edits one. Every id and
 * counter is a boxed Long and the dates are Date, so keys missing from the JSON stay null instead
 * of becoming zero.
 */
package am.rocket.driver.taxi.driver.service.rocket.model.clients;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientDriver {

    @JsonProperty(value = "Id")
    private Long Id;
    @JsonProperty(value = "IdDriver")
    private Long IdDriver;
    @JsonProperty(value = "IdClient")
    private Long IdClient;
    @JsonProperty(value = "IdCar")
    private Long IdCar;
    /**
     * Free-text client name. toString prints it without quotes, unlike the string fields in the
     * bonus models.
     */
    @JsonProperty(value = "ManualClientName")
    private String ManualClientName;
    @JsonProperty(value = "CreateDate")
    private Date CreateDate;
    @JsonProperty(value = "IdLinkOrder")
    private Long IdLinkOrder;
    @JsonProperty(value = "LinkLastDate")
    private Date LinkLastDate;
    @JsonProperty(value = "LinksCounter")
    private Long LinksCounter;

    public Long getId() {
        return Id;
    }

    /**
     * Jackson does not use these public setters, since setter detection is off and fields are
     * written directly. They only serve application code.
     */
    public void setId(Long id) {
        Id = id;
    }

    public Long getIdDriver() {
        return IdDriver;
    }

    public void setIdDriver(Long idDriver) {
        IdDriver = idDriver;
    }

    public Long getIdClient() {
        return IdClient;
    }

    public void setIdClient(Long idClient) {
        IdClient = idClient;
    }

    public Long getIdCar() {
        return IdCar;
    }

    public void setIdCar(Long idCar) {
        IdCar = idCar;
    }

    public String getManualClientName() {
        return ManualClientName;
    }

    public void setManualClientName(String manualClientName) {
        ManualClientName = manualClientName;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public Long getIdLinkOrder() {
        return IdLinkOrder;
    }

    public void setIdLinkOrder(Long idLinkOrder) {
        IdLinkOrder = idLinkOrder;
    }

    public Date getLinkLastDate() {
        return LinkLastDate;
    }

    public void setLinkLastDate(Date linkLastDate) {
        LinkLastDate = linkLastDate;
    }

    /**
     * The value is boxed, so callers that unbox it to long must handle the null left when the JSON
     * lacked LinksCounter.
     */
    public Long getLinksCounter() {
        return LinksCounter;
    }

    public void setLinksCounter(Long linksCounter) {
        LinksCounter = linksCounter;
    }

    @Override
    public String toString() {
        return "ClientDriver{" +
                "Id=" + Id +
                ", IdDriver=" + IdDriver +
                ", IdClient=" + IdClient +
                ", IdCar=" + IdCar +
                ", ManualClientName=" + ManualClientName +
                ", CreateDate=" + CreateDate +
                ", IdLinkOrder=" + IdLinkOrder +
                ", LinkLastDate=" + LinkLastDate +
                ", LinksCounter=" + LinksCounter +
                '}';
    }
}
