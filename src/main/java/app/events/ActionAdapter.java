/*
 * Wraps one SetSpeedCommand for two callback roles: dispatch casts its input to PlayerListener and
 * calls onSetSpeed with the command, whatever kind holds, and accept casts its input to LayoutNode
 * and calls applyTo with it.
 */
package app.events;

import app.player.PlayerListener;
import app.player.SetSpeedCommand;
import app.util.Acceptor;
import app.util.Applier;

public final class ActionAdapter implements Applier, Acceptor {
	public final int kind;
    public final SetSpeedCommand target;
    
    public ActionAdapter(SetSpeedCommand target, int kind) {
		this.kind = kind;
        this.target = target;
    }

    @Override public final void dispatch(Object input) {
		switch (this.kind) {
			case 0: 
				SetSpeedCommand command2 = this.target;
				((PlayerListener)input).onSetSpeed(command2);
				return;
			default: 
				SetSpeedCommand command = this.target;
				((PlayerListener)input).onSetSpeed(command);
		}
    }

    @Override public final void accept(Object input) {
		SetSpeedCommand command = this.target;
        ((LayoutNode)input).applyTo(command);
    }
}
