package com.zendeno.harness

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import backend.BackendStore
import backend.str
import org.robolectric.Shadows.shadowOf

/**
 * The payment programs that the app hands a payment to, played as they behave: the Swish and
 * MobilePay apps (an intent that no activity of the app resolves) return to the app, with RESULT_OK
 * only when the local backend holds the payment as paid, else as left unpaid (RESULT_CANCELED); the
 * card terminal page (a WebView on the terminal URL) redirects to the app's redirect URL with
 * responseCode=OK once the cart is paid, and otherwise keeps waiting for the card. Nothing here pays:
 * only a test's own call does (backend.payCustomsCart / payFlexPayment / payOstCart).
 */
object PaymentApps {
    private const val TERMINAL = "https://payment.parcels.example/terminal"
    private const val OST_TERMINAL = "https://checkout.parcels.example/terminal/"

    /** The result the payment app named by [intent] returns, or null when [intent] names none. */
    fun answer(intent: Intent, store: BackendStore?): Int? {
        val uri = intent.data ?: return null
        val paid = when {
            intent.`package` == "se.bankgirot.swish" || uri.scheme == "swish" -> store?.find("flexPayments") {
                it.str("paymentId") == uri.getQueryParameter("token")
            }?.str("state") == "PAID" || store?.find("ostPayments") { it.str("paymentOrderId") == uri.getQueryParameter("token") }?.str("status") == "PAID"
            // the postage checkout's MobilePay link names its payment order
            uri.scheme == "mobilepay" -> store?.find("ostPayments") {
                it.str("paymentOrderId") == uri.getQueryParameter("payment_id")
            }?.str("status") == "PAID"
            uri.host == "payment.parcels.example" && uri.path == "/mobilepay" -> store?.find("customsCarts") {
                it.str("orderId") == uri.getQueryParameter("orderId")
            }?.str("status") == "DONE"
            else -> return null
        }
        return (if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            .also { println("HARNESS payment app ${intent.`package` ?: uri.host} for $uri returns ${if (paid) "RESULT_OK (paid)" else "RESULT_CANCELED (not paid)"}") }
    }

    /** Plays the card terminal in a WebView of [activity] that shows it: redirects once its cart is paid. */
    fun terminal(activity: Activity, store: BackendStore?) {
        if (activity.isFinishing) return
        val web = find(activity.window.decorView) ?: return
        val url = shadowOf(web).lastLoadedUrl ?: return
        // the page has loaded (a WebView here loads nothing and tells its client no page finished)
        if (loaded.add(url)) shadowOf(web).webViewClient.onPageFinished(web, url)
        val target = when {
            url.startsWith(TERMINAL) -> store?.find("customsCarts") { it.str("cartId") == Uri.parse(url).getQueryParameter("TransactionID") }
                ?.let { (it.str("status") == "DONE") to it.str("redirectUrl") }
            // the postage terminal: its payment order is the last path segment, the redirect a parameter
            url.startsWith(OST_TERMINAL) -> store?.find("ostPayments") { it.str("paymentOrderId") == Uri.parse(url).lastPathSegment }
                ?.let { (it.str("status") == "PAID") to Uri.parse(url).getQueryParameter("redirectUrl") }
            else -> null
        } ?: return
        if (!target.first) return println("HARNESS card terminal $url waits for the card (cart not paid)")
        val redirect = Uri.parse(target.second ?: return).buildUpon().appendQueryParameter("responseCode", "OK").build().toString()
        println("HARNESS card terminal $url redirects to $redirect")
        @Suppress("DEPRECATION")
        if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect)) web.loadUrl(redirect)
    }

    private val loaded = mutableSetOf<String>()

    private fun find(v: View): WebView? = when (v) {
        is WebView -> v.takeIf { it.isAttachedToWindow && shadowOf(it).lastLoadedUrl?.let { u -> u.startsWith(TERMINAL) || u.startsWith(OST_TERMINAL) } == true }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }

    /** A payment app ([id]: Swish, MobilePay) is on the device: it has a launcher activity (the app checks for one before it hands a payment on). */
    fun installPaymentApp(id: String) {
        val pm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
        val main = android.content.ComponentName(id, "$id.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}
