/*
 * Sends a web page's console output to Timber and answers JavaScript alert, confirm and prompt
 * calls with AppCompat dialogs that use the constructor's theme. Each dialog handler returns true
 * and settles its JsResult only in the dialog's dismiss listener. That way the pending script call
 * is completed however the dialog closes: by a button, by back or by an outside tap. For confirm
 * and prompt, the positive button only sets an AtomicBoolean flag, which the dismiss listener
 * reads afterwards to choose between confirm and cancel.
 */
package com.melsanor.apputils.appcompat.util.webview

import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ConsoleMessage.MessageLevel.DEBUG
import android.webkit.ConsoleMessage.MessageLevel.ERROR
import android.webkit.ConsoleMessage.MessageLevel.TIP
import android.webkit.ConsoleMessage.MessageLevel.WARNING
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.melsanor.apputils.appcompat.R
import com.melsanor.apputils.common.ui.Views
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * A theme of 0 is passed straight to AlertDialog.Builder, which then resolves the context's
 * default alert dialog theme.
 */
abstract class SimpleWebChromeClient @JvmOverloads constructor(
    @StyleRes private val dialogTheme: Int = 0
) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {

        // Maps console levels onto Log priorities, so TIP logs at INFO; LOG and any other level
        // fall through to VERBOSE.
        val priority = when (consoleMessage.messageLevel()) {
            ERROR -> Log.ERROR
            WARNING -> Log.WARN
            DEBUG -> Log.DEBUG
            TIP -> Log.INFO
            else -> Log.VERBOSE
        }

        // Keeps only the file name, so a source id of /static/js/app.js becomes app.js; a null
        // source id leaves src null. If parsing throws, the full source id is used instead.
        val src = try {
            // Attempt to grab the last path segment of any URIs
            consoleMessage.sourceId()?.let { Uri.parse(it).lastPathSegment }
        } catch (e: Exception) {
            // Ignore if for any reason we fail to parse the URI
            consoleMessage.sourceId()
        }
        // For example, this logs app.js[12]: followed by the message text.
        Timber.log(priority, "%s[%d]: %s", src, consoleMessage.lineNumber(), consoleMessage.message())

        // Mark the message as handled
        return true
    }

    /**
     * Returning true tells WebView this client shows the dialog itself; the script stays blocked
     * until confirm() runs on dismiss.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        AlertDialog.Builder(view.context, dialogTheme)
            .setMessage(message)
            .setOnDismissListener { result.confirm() }
            .setPositiveButton(android.R.string.ok, null)
            .show()

        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // A mutable holder that the button lambda and the dismiss lambda can both capture.
        val confirmed = AtomicBoolean()

        AlertDialog.Builder(view.context, dialogTheme)
            .setMessage(message)
            .setOnDismissListener {
                // The OK click runs before the dialog dismisses, so the flag is already set here.
                // Back, an outside tap or Cancel leave it false, so the script's confirm() returns
                // false.
                if (confirmed.get()) {
                    result.confirm()
                } else {
                    result.cancel()
                }
            }
            .setPositiveButton(android.R.string.ok) { _, _ -> confirmed.set(true) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()

        return true
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {

        // The inflated layout must contain an EditText with the id input.
        val promptView = View.inflate(view.context, R.layout.bon_simple_web_chrome_client_prompt, null)
        val input = promptView.findViewById<EditText>(R.id.input).apply {
            setText(defaultValue)
            setSelectAllOnFocus(true)
        }
        val ok = AtomicBoolean()

        // create() is called before show() so that a show listener can be attached. Focus and the
        // soft keyboard are requested only once the dialog window is visible.
        AlertDialog.Builder(view.context, dialogTheme)
            .setMessage(message)
            .setView(promptView)
            .setOnDismissListener {
                if (ok.get()) {
                    // The text is read at dismiss time, so any edits the user made before OK are
                    // returned.
                    result.confirm(input.text.toString())
                } else {
                    result.cancel()
                }
            }
            .setPositiveButton(android.R.string.ok) { _, _ -> ok.set(true) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .apply { setOnShowListener { input.requestFocus(); Views.showSoftInputMethod(input) } }
            .show()

        return true
    }

}
