// Stand-in for Flutter's FlutterLoader (io.flutter.embedding.engine.loader): where the app's
// Flutter assets live.
package loader;

public class AssetLoader {
    public static final class ApplicationInfo {
        public final String assetsDir;

        public ApplicationInfo(String assetsDir) {
            this.assetsDir = assetsDir;
        }
    }

    public final ApplicationInfo applicationInfo = new ApplicationInfo("flutter_assets");
}
