/*
 * Provides platform singletons: the system AlarmManager, a ProcessHandler that restarts the app
 * process into MaCMainActivity, and a LocaleHelper seeded with the current app language.
 */
package com.zendeno.dagger

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import com.melsanor.apputils.common.util.LocaleHelper
import com.melsanor.apputils.common.util.LOCALE_DENMARK
import com.melsanor.apputils.common.util.LOCALE_FINLAND
import com.melsanor.apputils.common.util.LOCALE_SWEDEN
import com.jakewharton.processphoenix.ProcessPhoenix
import com.zendeno.MaCMainActivity
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.utils.ProcessHandler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.Locale
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ZendeNoModule {
    @Provides
    @Singleton
    fun provideAlarmManager(@ApplicationContext context: Context): AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Provides
    @Singleton
    fun provideProcessHandler(@ApplicationContext context: Context): ProcessHandler = object : ProcessHandler {
        override fun triggerRebirth() {
            ProcessPhoenix.triggerRebirth(context, Intent(context, MaCMainActivity::class.java))
        }
    }

    @Provides
    @Singleton
    fun provideLocaleHelper(@ApplicationContext context: Context): LocaleHelper {
        // The current language is read once, so this singleton keeps that locale afterwards.
        val locale = ZendeNoLanguage.currentLanguage.locale
        // Swedish, Danish, Finnish and English are spread as varargs after the current locale.
        val defaultLocales = arrayOf(
            LOCALE_SWEDEN,
            LOCALE_DENMARK,
            LOCALE_FINLAND,
            Locale.ENGLISH,
        )

        return LocaleHelper(context, locale, *defaultLocales)
    }
}
