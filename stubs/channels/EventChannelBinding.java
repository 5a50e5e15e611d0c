// Stand-in name for Flutter's EventChannel (io.flutter.plugin.common.EventChannel), built with a
// codec and a task-queue flag the stand-in messenger does not need; setHandler = setStreamHandler.
package channels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MessageCodec;

public class EventChannelBinding extends EventChannel {
    public EventChannelBinding(BinaryMessenger messenger, String name, MessageCodec<?> codec, int flags) {
        super(messenger, name);
    }

    public void setHandler(EventChannel.StreamHandler handler) {
        setStreamHandler(handler);
    }
}
