// Stands in for the Cast TV SDK's media session details a queue belongs to (nothing reads them).
package model;

public final class SessionDetails {
}
