/*
 * Mutable setup values built around a Context; only the context is fixed, and the constructor
 * fills the codec selector field from that context.
 */
package app.player;

import android.content.Context;
import android.os.Handler;

import app.adapter.ContextCodecSelector;
import app.codec.CodecSelector;
import app.engine.PlayerListener;

public final class PlayerConfig {
public final Context context;
public CodecSelector bandwidthMeter;
public boolean prepared;
public int frameCount;
public PlayerListener player;
public Handler handler;
public long timeoutMs;

public PlayerConfig(Context context) {
this.context = context;
// Despite the field name, this holds a CodecSelector, a ContextCodecSelector created with the
// context and code 2.
this.bandwidthMeter = new ContextCodecSelector(context, 2);
}
}
