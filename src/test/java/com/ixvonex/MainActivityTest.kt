package com.ixvonex

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val payUrl = "upi://pay?pa=shop@upi"

    /**
     * Returns whatever the handler passed to success or notImplemented, or null if it called
     * neither before returning.
     */
    fun send(method: String, url: String): Any? {
        var answer: Any? = null
        // The !! throws if MainActivity registered no handler under "upi_launcher".
        activity.flutterEngine.dartExecutor.binaryMessenger.handlers["upi_launcher"]!!
            .onMethodCall(MethodCall(method, mapOf("url" to url)), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun notImplemented() { answer = "notImplemented" }
            })
        return answer
    }

    @Test
    fun launchUpiStartsTheUpiApp() {
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)), ResolveInfo())
        for (url in listOf(payUrl, "intent://pay?pa=shop@upi#Intent;scheme=upi;component=x/.Y;end")) {
            assertEquals(true, send("launchUpi", url))
            assertEquals(payUrl, shadowOf(activity).nextStartedActivity.dataString)
        }
    }

    @Test
    fun answersFalseOrNotImplemented() {
        // This test adds no resolve info, so false is expected when no app matches.
        assertEquals(false, send("launchUpi", payUrl))
        assertEquals(false, send("launchUpi", " "))
        assertEquals("notImplemented", send("share", payUrl))
    }
}
