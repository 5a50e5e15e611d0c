/*
 * Immutable bundle of the inputs for creating a player: URI, optional format hint, HTTP headers
 * and user agent. VideoPlayerPlugin.toVideoSource reads it. For URIs that are neither asset: nor
 * rtsp:, httpHeaders is iterated there and must be non-null.
 */
package app.billing;

import java.util.Arrays;
import messages.MessageUtils;

import java.util.List;
import java.util.Map;

public final class CreationOptions {
  public final String uri;
  public final FormatHint formatHint;
  public final Map<String, String> httpHeaders;
  public final String userAgent;

  public CreationOptions(
      String uri, FormatHint formatHint, Map<String, String> httpHeaders, String userAgent) {
    this.uri = uri;
    this.formatHint = formatHint;
    this.httpHeaders = httpHeaders;
    this.userAgent = userAgent;
  }

  /**
   * equals and hashCode compare this list, so the header map is part of both equality and the
   * hash.
   */
  public final List toList() {
    return Arrays.asList(new Object[] {uri, formatHint, httpHeaders, userAgent});
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CreationOptions)) return false;
    if (this == o) return true;
    List lhs = toList();
    List rhs = ((CreationOptions) o).toList();
    return MessageUtils.deepEquals(lhs, rhs);
  }

  @Override
  public int hashCode() {
    List value = toList();
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "CreationOptions(uri=" + uri + ", formatHint=" + formatHint + ", httpHeaders=" + httpHeaders + ", userAgent=" + userAgent + ")";
  }
}
