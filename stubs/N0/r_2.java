// Stand-in for media3 DefaultTrackSelector (obfuscated as N0.r_2): g = getParameters,
// l = setParameters, d = buildUponParameters. The player it serves is told of each change.
package N0;

import android.content.Context;

public class r_2 implements selection.PluginHost {
    private selection.SessionState parameters = new selection.SessionState(new j_2());
    private Runnable invalidationListener;

    public r_2(Context context) {
    }

    public void init(Runnable invalidationListener) {
        this.invalidationListener = invalidationListener;
    }

    public selection.SessionState g() {
        return parameters;
    }

    public void l(k_2 newParameters) {
        parameters = newParameters instanceof selection.SessionState
                ? (selection.SessionState) newParameters
                : new selection.SessionState(newParameters.buildUpon());
        if (invalidationListener != null) {
            invalidationListener.run();
        }
    }

    public selection.ConfigBuilder d() {
        return new selection.ConfigBuilder(parameters);
    }
}
