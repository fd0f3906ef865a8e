/*
 * Shows a full-screen prompt that asks the user to verify their profile and reports the choice
 * back to the caller as an activity result. The caller starts it with the intent from
 * createIntent, which stores the country that the lazy field later reads back. That country picks
 * the message and button texts during composition and the branch taken in onContinueClicked. Back,
 * the close button, and Continue all end the activity through one of two finish helpers, so every
 * exit sets a result first.
 */
package com.zendeno.profile.userpreferences

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.isBankIdInstalled
import com.zendeno.showBankIDNotInstalledDialog
import com.zendeno.Navigator
import app.core.SupportedCountry
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import com.zendeno.ui.compose.ZendeNoTheme
import designsystem.PrimaryButton
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import com.zendeno.ui.compose.LightToolbar
import designsystem.toolbarCloseButton
import designsystem.withCappedFontScale
import com.zendeno.common.translations.R.string as StringIds
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Prompt inviting the user to verify their profile to level up box accessibility:
 * with BankID in Sweden or with TelriTra in Denmark. Finland cannot reach this screen.
 */
@AndroidEntryPoint
class PromptLevelUpTalsaVikActivity : Hilt_PromptLevelUpTalsaVikActivity() {

    @Inject
    lateinit var navigator: Navigator

    /**
     * Lazy, so the intent is read on first use inside setContent, after the activity has its
     * intent, and is parsed only once.
     */
    private val countryLazy = lazy {
        // From API 33 the typed overload is used; older versions use the deprecated untyped call
        // with a safe cast, so a wrong type gives null there.
        val country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("arg_country", SupportedCountry::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("arg_country") as? SupportedCountry
        }
        // Throws NullPointerException when "arg_country" is absent or not a SupportedCountry, so
        // the activity must be started with an intent carrying that extra, as createIntent builds.
        country!!
    }

    @Composable
    private fun PromptLevelUpTalsaVikScreen(country: SupportedCountry) {
        // Picks the message and button strings as a pair. Finland throws IllegalStateException
        // here, so composing the screen for Finland crashes the activity.
        val (messageId, buttonTextId) = when (country) {
            SupportedCountry.Sweden -> StringIds.talsaVik_verifyProfile_text to StringIds.general_identifyWithBankId_label
            SupportedCountry.Denmark -> StringIds.talsaVik_identifyTelriTra_text to StringIds.general_identifyTelriTra_action
            SupportedCountry.Finland ->
                throw IllegalStateException("Finland cant access ${PromptLevelUpTalsaVikActivity::class.simpleName}")
        }
        ZendeNoTheme {
            val systemBarController = rememberSystemUiController()
            val isLightTheme = !isSystemInDarkTheme()
            val appColors = ThemeColors.current
            // Keyed on Unit, so the system bar colors are set once when this enters composition.
            // isLightTheme asks for dark status bar icons on a light background.
            LaunchedEffect(Unit) {
                systemBarController.setStatusBarColor(appColors.background, isLightTheme)
                systemBarController.setNavigationBarColor(appColors.background)
            }

            Column(
                // system insets padding
                modifier = Modifier.fillMaxSize().navigationBarsPadding().systemBarsPadding()
                    .background(appColors.background),
            ) {
                // The close button cancels exactly like the back handler.
                LightToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = null,
                    brush = SolidColor(appColors.background),
                    navIcon = {
                        toolbarCloseButton(
                            tint = appColors.contentPrimary,
                            onClick = { finishWithResultCancelled() },
                        )
                    },
                )
                // A null contentDescription marks the image as decorative, so screen readers skip
                // it.
                Image(
                    painter = painterResource(R.drawable.graphics_box_accessibility),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Heading semantics lets screen readers jump to this title.
                Text(
                    text = stringResource(StringIds.talsaVik_talsaVik_action),
                    color = appColors.titleColor,
                    style = TypographyDefaults.headlineSmall.withCappedFontScale(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .semantics { heading() }
                        .align(Alignment.CenterHorizontally)
                        .padding(start = 32.dp, end = 32.dp, top = 40.dp, bottom = 12.dp),
                )
                Text(
                    text = stringResource(messageId),
                    color = appColors.bodyText,
                    style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .align(Alignment.CenterHorizontally),
                )
                // The weighted spacer takes the leftover height, pushing the button to the bottom
                // of the column.
                Spacer(Modifier.weight(1f))
                PrimaryButton(
                    text = stringResource(buttonTextId),
                    onClick = { onContinueClicked() },
                    modifier = Modifier.padding(16.dp),
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Overrides system back so it also reports RESULT_CANCELED instead of finishing
            // without a set result.
            BackHandler { finishWithResultCancelled() }
            PromptLevelUpTalsaVikScreen(country)
        }
    }

    private fun finishWithResultCancelled() {
        // The cancelled result carries no data intent, so the caller gets no
        // "extra_level_up_result".
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * The caller reads the chosen method from "extra_level_up_result". Its value is either
     * "extra_result_bankid" or "extra_result_telritra".
     */
    private fun finishWithResult(result: String) {
        // For Denmark, for example, the caller receives RESULT_OK with "extra_level_up_result" set
        // to "extra_result_telritra".
        val intent = Intent().putExtra("extra_level_up_result", result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private val country get() = countryLazy.value

    private fun onContinueClicked() {
        when (country) {
            SupportedCountry.Sweden -> {
                // When the check fails, the activity stays open and calls
                // showBankIDNotInstalledDialog, so no result is set yet and the user can try
                // again.
                if (isBankIdInstalled(this)) {
                    finishWithResult("extra_result_bankid")
                } else {
                    showBankIDNotInstalledDialog()
                }
            }
            // TelriTra has no install check, so Denmark finishes at once.
            SupportedCountry.Denmark -> finishWithResult("extra_result_telritra")
            // Does nothing; this screen never reaches composition for Finland, so this branch only
            // completes the when.
            SupportedCountry.Finland -> Unit
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            country: SupportedCountry,
        ): Intent = Intent(context, PromptLevelUpTalsaVikActivity::class.java).apply {
            // Stores the country under the same "arg_country" key that countryLazy reads.
            putExtra("arg_country", country)
        }
    }
}
