// Stand-in for the Flutter engine's FlutterPlugin: the engine attaches a plug-in with its binding (application context, messenger).
package io.flutter.embedding.engine.plugins;

import android.content.Context;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final Context applicationContext;
        private final T7.f_2 binaryMessenger;

        public FlutterPluginBinding(Context applicationContext, T7.f_2 binaryMessenger) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public T7.f_2 getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
