/*
 * Immutable record of one track: id, label, language, a selection flag, and a nullable bitrate,
 * sample rate, channel count and codec. toList packs the fields in declaration order, and equals
 * and hashCode are both computed from that list, so the two stay in step when a field is added to
 * it.
 */
package app.billing;

import java.util.Arrays;
import messages.MessageUtils;

import java.util.List;

public final class AudioTrackMessage {
  public final String id;
  public final String label;
  public final String language;
  public final boolean isSelected;
  public final Long bitrate;
  public final Long sampleRate;
  public final Long channelCount;
  public final String codec;

  public AudioTrackMessage(
      String id, String label, String language, boolean isSelected, Long bitrate, Long sampleRate, Long channelCount, String codec) {
    this.id = id;
    this.label = label;
    this.language = language;
    this.isSelected = isSelected;
    this.bitrate = bitrate;
    this.sampleRate = sampleRate;
    this.channelCount = channelCount;
    this.codec = codec;
  }

  /**
   * The order of this array fixes the order that equals and hashCode compare; isSelected is boxed
   * to Boolean here.
   */
  public final List toList() {
    return Arrays.asList(new Object[] {id, label, language, isSelected, bitrate, sampleRate, channelCount, codec});
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AudioTrackMessage)) return false;
    if (this == o) return true;
    List lhs = toList();
    List rhs = ((AudioTrackMessage) o).toList();
    return MessageUtils.deepEquals(lhs, rhs);
  }

  @Override
  public int hashCode() {
    List value = toList();
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "AudioTrackMessage(id=" + id + ", label=" + label + ", language=" + language + ", isSelected=" + isSelected + ", bitrate=" + bitrate + ", sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", codec=" + codec + ")";
  }
}
