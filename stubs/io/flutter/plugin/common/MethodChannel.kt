// Stand-in for the Flutter engine.
package io.flutter.plugin.common

class BinaryMessenger {
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
}

class MethodCall(val method: String, val arguments: Map<String, Any?>) {
    fun <T> argument(key: String) = arguments[key] as T?
}

class MethodChannel(val messenger: BinaryMessenger, val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * Unlike Flutter's Result, this lacks error(code, message, details).
     */
    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }
}
