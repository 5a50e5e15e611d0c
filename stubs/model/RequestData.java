// Stands in for the Cast TV SDK's request data: every request carries an id.
package model;

public interface RequestData {
    long getRequestId();
}
