/*
 * Immutable value record for one programme reminder: ids for the reminder, notification, provider,
 * channel item and EPG channel, the titles to show, the programme start time, the time to notify
 * and the lead in minutes. equals, hashCode and toString use all ten fields in declaration order,
 * so two payloads with equal fields are interchangeable as map keys or set members.
 */
package app.playback2;

import app.bridge.Formatter;
import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeReminderPayload {
    public final String reminderId;
    public final int notificationId;
    public final String providerId;
    public final String channelItemId;
    public final String epgChannelId;
    public final String programmeTitle;
    public final String channelTitle;
    public final long startAtMs;
    public final long notifyAtMs;
    public final int leadMinutes;

    /**
     * Stores every value as given, with no check that the start time, notify time and lead minutes
     * agree with each other.
     */
    public ProgrammeReminderPayload(String reminderId, int notificationId, String providerId, String channelItemId, String epgChannelId, String programmeTitle, String channelTitle, long programmeStartAtMs, long notifyAtMs, int leadMinutes) {
        this.reminderId = reminderId;
        this.notificationId = notificationId;
        this.providerId = providerId;
        this.channelItemId = channelItemId;
        this.epgChannelId = epgChannelId;
        this.programmeTitle = programmeTitle;
        this.channelTitle = channelTitle;
        this.startAtMs = programmeStartAtMs;
        this.notifyAtMs = notifyAtMs;
        this.leadMinutes = leadMinutes;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgrammeReminderPayload)) {
            return false;
        }
        ProgrammeReminderPayload programmeReminderPayload = (ProgrammeReminderPayload) other;
        // Strings are compared with null-tolerant areEqual and numbers with ==, field by field in
        // declaration order.
        return Intrinsics.areEqual(this.reminderId, programmeReminderPayload.reminderId) && this.notificationId == programmeReminderPayload.notificationId && Intrinsics.areEqual(this.providerId, programmeReminderPayload.providerId) && Intrinsics.areEqual(this.channelItemId, programmeReminderPayload.channelItemId) && Intrinsics.areEqual(this.epgChannelId, programmeReminderPayload.epgChannelId) && Intrinsics.areEqual(this.programmeTitle, programmeReminderPayload.programmeTitle) && Intrinsics.areEqual(this.channelTitle, programmeReminderPayload.channelTitle) && this.startAtMs == programmeReminderPayload.startAtMs && this.notifyAtMs == programmeReminderPayload.notifyAtMs && this.leadMinutes == programmeReminderPayload.leadMinutes;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Fields are folded in with the multiply-by-31 scheme, starting from reminderId.
        // reminderId is dereferenced directly, so hashCode requires it to be non-null; the other
        // strings go through HashCombiner.addHash.
        int hash = HashCombiner.addHash(this.channelTitle, HashCombiner.addHash(this.programmeTitle, HashCombiner.addHash(this.epgChannelId, HashCombiner.addHash(this.channelItemId, HashCombiner.addHash(this.providerId, (Integer.hashCode(this.notificationId) + (this.reminderId.hashCode() * 31)) * 31, 31), 31), 31), 31), 31);
        long startAt = this.startAtMs;
        // Each long is reduced to an int the way Long.hashCode does it, by XORing the high and low
        // halves; e.g. 0x0000000100000002 gives 1 ^ 2 = 3.
        int partial = (hash + ((int) (startAt ^ (startAt >>> 32)))) * 31;
        long notifyAt = this.notifyAtMs;
        return Integer.hashCode(this.leadMinutes) + ((partial + ((int) (notifyAt ^ (notifyAt >>> 32)))) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Builds ProgrammeReminderPayload(reminderId=..., ..., leadMinutes=...) with fields in
        // declaration order; the middle fields and the closing text are appended through Formatter
        // helpers.
        StringBuilder sb = new StringBuilder("ProgrammeReminderPayload(reminderId=");
        sb.append(this.reminderId);
        sb.append(", notificationId=");
        sb.append(this.notificationId);
        sb.append(", providerId=");
        Formatter.append(sb, this.providerId, ", channelItemId=", this.channelItemId, ", epgChannelId=");
        Formatter.append(sb, this.epgChannelId, ", programmeTitle=", this.programmeTitle, ", channelTitle=");
        sb.append(this.channelTitle);
        sb.append(", startAtMs=");
        sb.append(this.startAtMs);
        sb.append(", notifyAtMs=");
        sb.append(this.notifyAtMs);
        sb.append(", leadMinutes=");
        return Formatter.formatType(this.leadMinutes, ")", sb);
    }
}
