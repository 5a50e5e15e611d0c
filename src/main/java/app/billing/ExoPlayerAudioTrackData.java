/*
 * Immutable description of one track, located by its group index and track index, with label,
 * language, a selection flag, and a nullable bitrate, sample rate, channel count and codec. toList
 * packs all nine fields in declaration order. equals and hashCode are both computed from that
 * list, which keeps the two consistent with each other.
 */
package app.billing;

import java.util.Arrays;
import messages.MessageUtils;

import java.util.List;

public final class ExoPlayerAudioTrackData {
  /**
   * The two indexes are primitive longs that are boxed in toList, so unlike the four Long metrics
   * they are never null.
   */
  public final long groupIndex;
  public final long trackIndex;
  public final String label;
  public final String language;
  public final boolean isSelected;

  public final Long bitrate;
  public final Long sampleRate;
  public final Long channelCount;
  public final String codec;

  public ExoPlayerAudioTrackData(long groupIndex, long trackIndex, String label, String language, boolean isSelected, Long bitrate, Long sampleRate, Long channelCount, String codec) {
    this.groupIndex = groupIndex;
    this.trackIndex = trackIndex;
    this.label = label;
    this.language = language;
    this.isSelected = isSelected;
    this.bitrate = bitrate;
    this.sampleRate = sampleRate;
    this.channelCount = channelCount;
    this.codec = codec;
  }

  public final List toList() {
    return Arrays.asList(new Object[] {groupIndex, trackIndex, label, language, isSelected, bitrate, sampleRate, channelCount, codec});
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ExoPlayerAudioTrackData)) return false;
    if (this == o) return true;
    List lhs = toList();
    List rhs = ((ExoPlayerAudioTrackData) o).toList();
    return MessageUtils.deepEquals(lhs, rhs);
  }

  @Override
  public int hashCode() {
    List value = toList();
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "ExoPlayerAudioTrackData(groupIndex=" + groupIndex + ", trackIndex=" + trackIndex + ", label=" + label + ", language=" + language + ", isSelected=" + isSelected + ", bitrate=" + bitrate + ", sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", codec=" + codec + ")";
  }
}
