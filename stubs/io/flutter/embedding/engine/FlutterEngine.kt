// Stand-in for the Flutter engine.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val dartExecutor = DartExecutor()

    class DartExecutor {
        // Only stores handlers; Flutter's messenger also relays messages to Dart.
        val binaryMessenger = BinaryMessenger()
    }
}
