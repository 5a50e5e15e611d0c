/*
 * Immutable outcome of a playback open. It holds a success flag, the winning label, position,
 * duration, initialization time, player generation and creation count, a fatal-recovery flag, a
 * cancelled flag and an error text. A bitmask passed to the constructor chooses which arguments
 * are replaced by default values.
 */
package app.playback2;

import kotlin.jvm.internal.Intrinsics;

public final class OpenResult {
    public final boolean success;
    public final String winnerLabel;
    public final long positionMs;
    public final long durationMs;
    public final long initializeMs;
    public final int playerGeneration;
    public final int playerCreates;
    public final boolean fatalRecoveryUsed;
    public final boolean cancelled;
    public final String error;

    /**
     * Each set bit in defaults discards the matching argument. Bit 2 nulls winnerLabel; bits 4, 8
     * and 16 zero positionMs, durationMs and initializeMs; bit 128 clears fatalRecoveryUsed; bit
     * 512 nulls error. success, playerGeneration and playerCreates are always taken as passed. For
     * example, defaults = 2 | 512 = 514 keeps the times but drops the label and the error.
     */
    public OpenResult(boolean success, String winnerLabel, long positionMs, long durationMs, long initializeMs, int playerGeneration, int playerCreates, boolean fatalRecoveryUsed, String error, int defaults) {
        winnerLabel = (defaults & 2) != 0 ? null : winnerLabel;
        positionMs = (defaults & 4) != 0 ? 0L : positionMs;
        durationMs = (defaults & 8) != 0 ? 0L : durationMs;
        initializeMs = (defaults & 16) != 0 ? 0L : initializeMs;
        fatalRecoveryUsed = (defaults & 128) != 0 ? false : fatalRecoveryUsed;
        // There is no cancelled parameter, so cancelled is true unless bit 256 is set. With
        // defaults = 0 the result reports cancelled = true; adding 256 makes it false.
        boolean cancelled = (defaults & 256) == 0;
        error = (defaults & 512) != 0 ? null : error;
        this.success = success;
        this.winnerLabel = winnerLabel;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.initializeMs = initializeMs;
        this.playerGeneration = playerGeneration;
        this.playerCreates = playerCreates;
        this.fatalRecoveryUsed = fatalRecoveryUsed;
        this.cancelled = cancelled;
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OpenResult) {
                OpenResult result = (OpenResult) other;
                // All ten fields take part in the comparison, and the two strings use Kotlin's
                // null-tolerant equality.
                return success == result.success && Intrinsics.areEqual(winnerLabel, result.winnerLabel) && positionMs == result.positionMs && durationMs == result.durationMs && initializeMs == result.initializeMs && playerGeneration == result.playerGeneration && playerCreates == result.playerCreates && fatalRecoveryUsed == result.fatalRecoveryUsed && cancelled == result.cancelled && Intrinsics.areEqual(error, result.error);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier fold as the other value classes, in equals order starting
        // from success. A null winnerLabel or error counts as 0, so equal results hash equally.
        int iHashCode = Boolean.hashCode(success) * 31;
        String str = winnerLabel;
        int iHashCode2 = Long.hashCode(positionMs);
        int iHashCode3 = Long.hashCode(durationMs);
        int iHashCode4 = Long.hashCode(initializeMs);
        int iHashCode5 = Integer.hashCode(playerGeneration);
        int iHashCode6 = Integer.hashCode(playerCreates);
        int iHashCode7 = Boolean.hashCode(fatalRecoveryUsed);
        int iHashCode8 = Boolean.hashCode(cancelled);
        String str2 = error;
        return (str2 == null ? 0 : str2.hashCode()) + ((iHashCode8 + ((iHashCode7 + ((iHashCode6 + ((iHashCode5 + ((iHashCode4 + ((iHashCode3 + ((iHashCode2 + ((iHashCode + (str == null ? 0 : str.hashCode())) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        boolean z = success;
        String str = winnerLabel;
        long j = positionMs;
        long j2 = durationMs;
        long j3 = initializeMs;
        int i = playerGeneration;
        int i2 = playerCreates;
        boolean z2 = fatalRecoveryUsed;
        boolean z3 = cancelled;
        String str2 = error;
        StringBuilder sb = new StringBuilder("OpenResult(success=");
        sb.append(z);
        sb.append(", winnerLabel=");
        sb.append(str);
        sb.append(", positionMs=");
        sb.append(j);
        sb.append(", durationMs=");
        sb.append(j2);
        sb.append(", initializeMs=");
        sb.append(j3);
        sb.append(", playerGeneration=");
        sb.append(i);
        sb.append(", playerCreates=");
        sb.append(i2);
        sb.append(", fatalRecoveryUsed=");
        sb.append(z2);
        sb.append(", cancelled=");
        sb.append(z3);
        sb.append(", error=");
        sb.append(str2);
        sb.append(")");
        return sb.toString();
    }
}
