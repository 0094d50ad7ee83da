/*
 * Holds the fields of one payment card. The constructor sets them once and getters expose them,
 * with no setters, so an instance never changes after it is built.
 */
package am.rocket.driver.taxi.driver.service.rocket;

public class PaymentCard {

    /**
     * Boxed Long, so the ID can be null, just as Holder can.
     */
    private Long ID;
    private String Number;
    private String BankNumber;
    private String Status;
    private String ClientName;
    private Long Holder;
    private PaymentCardType Type;
    private String Options;
    /**
     * Primitive booleans, so unlike the Long fields these two flags default to false and are never
     * null.
     */
    private boolean FetchedCanCheckIn;
    private boolean FetchedCanCheckOut;

    public PaymentCard(Long ID, String number, String bankNumber, String status, String clientName, Long holder,
                       PaymentCardType type, String options, boolean fetchedCanCheckIn, boolean fetchedCanCheckOut) {
        this.ID = ID;
        Number = number;
        BankNumber = bankNumber;
        Status = status;
        ClientName = clientName;
        Holder = holder;
        Type = type;
        Options = options;
        FetchedCanCheckIn = fetchedCanCheckIn;
        FetchedCanCheckOut = fetchedCanCheckOut;
    }

    public Long getID() {
        return ID;
    }

    public String getNumber() {
        return Number;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public String getStatus() {
        return Status;
    }

    public String getClientName() {
        return ClientName;
    }

    public Long getHolder() {
        return Holder;
    }

    public PaymentCardType getType() {
        return Type;
    }

    public String getOptions() {
        return Options;
    }

    public boolean getFetchedCanCheckIn() {
        return FetchedCanCheckIn;
    }

    public boolean getFetchedCanCheckOut() {
        return FetchedCanCheckOut;
    }

}
