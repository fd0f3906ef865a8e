package app.di.providers

import android.content.Context
import android.content.Intent
import app.support.LocaleHelper
import app.support.LocaleUtils
import com.zendeno.MaCMainActivity
import core.Language
import launcher.launchActivity
import support.feedback.ProcessHandler
import java.util.Locale

/**
 * Supplies the locale helper and the main-activity launcher.
 */
class MiscModule {

    /**
     * Creates a LocaleHelper instance.
     *
     * Starts from the current language's locale and supports
     * the listed locales.
     */
    fun createLocaleManager(context: Context): LocaleHelper = LocaleHelper(
        context = context,
        initialLanguage = Language.current().locale,
        supportedLocales = arrayOf(
            LocaleUtils.SWEDEN,
            LocaleUtils.DENMARK,
            LocaleUtils.FINLAND,
            Locale.ENGLISH
        )
    )

    /**
     * Creates a handler that launches the main activity.
     */
    fun createNavigator(context: Context): ProcessHandler = object : ProcessHandler {
        // Each start launches a new main activity from the context captured when the handler was
        // created.
        override fun start() {
            launchActivity(context, Intent(context, MaCMainActivity::class.java))
        }
    }
}
