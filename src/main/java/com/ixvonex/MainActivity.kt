/*
 * Lets Flutter code open a payment link in another installed app over the "upi_launcher" method
 * channel. The handler reads the "url" argument, passes it to launchUpi, and replies with a
 * boolean. Any other method name gets notImplemented. launchUpi builds an intent, checks that some
 * activity resolves it, then starts it.
 */
package com.ixvonex

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {

    private val CHANNEL = "upi_launcher"

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            CHANNEL
        ).setMethodCallHandler { call, result ->

            if (call.method == "launchUpi") {

                val url = call.argument<String>("url")
                Log.d("UPI_DEBUG", "Received URL: $url")

                // A null, empty or whitespace-only url replies false without trying to launch.
                if (url.isNullOrBlank()) {
                    result.success(false)
                    return@setMethodCallHandler
                }

                val launched = launchUpi(url)
                Log.d("UPI_DEBUG", "Launch result: $launched")

                result.success(launched)

            } else {
                result.notImplemented()
            }
        }
    }

    private fun launchUpi(url: String): Boolean {
        return try {

            val intent = if (url.startsWith("intent://", ignoreCase = true)) {

                Log.d("UPI_DEBUG", "Processing intent:// URL")
                // Clearing component and selector makes the system pick the target by action and
                // data, not by a class named inside the URI.
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply { component = null; selector = null }

            } else {

                Log.d("UPI_DEBUG", "Processing UPI scheme")
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val pm: PackageManager = applicationContext.packageManager

            // An empty match list means no installed app handles the link, so the call returns
            // false before startActivity.
            @Suppress("DEPRECATION")
            val activities = pm.queryIntentActivities(intent, 0)

            Log.d("UPI_DEBUG", "Available apps: ${activities.size}")

            if (activities.isEmpty()) {
                Log.e("UPI_DEBUG", "NO APP CAN HANDLE UPI URL")
                return false
            }

            startActivity(intent)
            Log.d("UPI_DEBUG", "UPI APP STARTED")

            true

        } catch (e: ActivityNotFoundException) {

            Log.e("UPI_DEBUG", "ActivityNotFoundException", e)
            false

        } catch (e: Exception) {

            Log.e("UPI_DEBUG", "UPI ERROR", e)
            false
        }
    }
}
