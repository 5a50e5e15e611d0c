package app.billing;

/**
 * Every implementer shares this single value; it is fixed when the interface is initialized.
 */
public interface BillingConstants {
    O_2 value = O_2.a;
}
