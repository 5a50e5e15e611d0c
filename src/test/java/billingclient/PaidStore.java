package billingclient;

/** Test-only: switches the Play Billing stand-in (BillingConnection) to paid and back. */
public final class PaidStore {
    private PaidStore() {
    }

    public static void set(boolean paid) {
        BillingConnection.paid = paid;
    }
}
