// Stands in for the Cast sender framework's NotificationOptions.
package A2;

public final class g {
}
