// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine: holds the messenger (Dart's
// side, see DartExecutor), the renderer, the platform view registry and the plugins. No Dart runs.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import activity.ActivityAwarePlugin;
import embedding.ActivityBindingImpl;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.j_2;
import io.flutter.plugin.platform.n_2;
import plugins.EngineBinding;
import plugins.EnginePlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final j_2 renderer = new j_2();
    private final n_2 platformViewRegistry = new n_2();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(new EngineBinding(context.getApplicationContext(), dartExecutor, renderer,
                platformViewRegistry));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public n_2 getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void destroy() {
        plugins.removeAll();
    }

    /** The engine's plugins, told of the engine and of the activity the engine is attached to. */
    public static final class PluginRegistry {
        private final EngineBinding binding;
        private final Map<Class<?>, EnginePlugin> plugins = new LinkedHashMap<>();
        private ActivityBindingImpl activityBinding;

        PluginRegistry(EngineBinding binding) {
            this.binding = binding;
        }

        public void add(EnginePlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
            if (activityBinding != null && plugin instanceof ActivityAwarePlugin aware) {
                aware.onAttachedToActivity(activityBinding);
            }
        }

        public EnginePlugin get(Class<?> pluginClass) {
            return plugins.get(pluginClass);
        }

        public void removeAll() {
            detachFromActivity();
            List<EnginePlugin> all = new ArrayList<>(plugins.values());
            plugins.clear();
            for (EnginePlugin plugin : all) {
                plugin.onDetachedFromEngine(binding);
            }
        }

        public void attachToActivity(Activity activity) {
            detachFromActivity();
            activityBinding = new ActivityBindingImpl(activity);
            for (EnginePlugin plugin : new ArrayList<>(plugins.values())) {
                if (plugin instanceof ActivityAwarePlugin aware) {
                    aware.onAttachedToActivity(activityBinding);
                }
            }
        }

        public void detachFromActivity() {
            if (activityBinding == null) {
                return;
            }
            activityBinding = null;
            for (EnginePlugin plugin : new ArrayList<>(plugins.values())) {
                if (plugin instanceof ActivityAwarePlugin aware) {
                    aware.onDetachedFromActivity();
                }
            }
        }
    }
}
