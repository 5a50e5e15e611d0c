// Stands in for the Cast TV SDK's queue status of a media session (nothing reads its content).
package model;

public final class QueueDetails {
}
