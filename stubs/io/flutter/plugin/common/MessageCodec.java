// Stand-in for Flutter's io.flutter.plugin.common.MessageCodec. The stand-in messenger hands
// objects over as they are, so a codec only names the encoding a channel was given.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
