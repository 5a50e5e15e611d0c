// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine: holds the messenger (Dart's
// side, see DartExecutor), the renderer, the platform view registry and the plugins. No Dart runs.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the engine's parts and plugins but, unlike Flutter's engine, starts no Dart and loads
 * nothing; the constructor only wires the plugin binding.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor, renderer,
                platformViewRegistry));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /**
     * Flutter's destroy also tears down the Dart executor, the renderer and the platform views;
     * this one only detaches and removes the plugins.
     */
    public void destroy() {
        plugins.removeAll();
    }

    /** The engine's plugins, told of the engine and of the activity the engine is attached to. */
    public static final class PluginRegistry {
        private final FlutterPlugin.FlutterPluginBinding binding;
        private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
        private ActivityPluginBinding activityBinding;

        PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
            this.binding = binding;
        }

        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
            if (activityBinding != null && plugin instanceof ActivityAware aware) {
                aware.onAttachedToActivity(activityBinding);
            }
        }

        public FlutterPlugin get(Class<?> pluginClass) {
            return plugins.get(pluginClass);
        }

        public void removeAll() {
            detachFromActivity();
            List<FlutterPlugin> all = new ArrayList<>(plugins.values());
            plugins.clear();
            for (FlutterPlugin plugin : all) {
                plugin.onDetachedFromEngine(binding);
            }
        }

        public void attachToActivity(Activity activity) {
            detachFromActivity();
            // This binding offers only the activity, while Flutter's also carries lifecycle and
            // result listeners.
            activityBinding = () -> activity;
            for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
                if (plugin instanceof ActivityAware aware) {
                    aware.onAttachedToActivity(activityBinding);
                }
            }
        }

        public void detachFromActivity() {
            if (activityBinding == null) {
                return;
            }
            activityBinding = null;
            for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
                if (plugin instanceof ActivityAware aware) {
                    aware.onDetachedFromActivity();
                }
            }
        }
    }
}
