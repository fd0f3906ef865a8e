/*
 * Shows a Compose prompt asking the user to verify their profile with BankID or skip it. The
 * primary button runs startBankIdLevelUp, which checks that BankID is installed. If it is, it logs
 * a start event and launches the navigator's signing intent for LevelUp through levelUpLauncher.
 * If not, it shows a not-installed dialog. The launcher's callback logs the outcome; only success
 * closes the screen, so after a cancel or failure the user can retry or tap the secondary button,
 * which just finishes the activity.
 */
package com.zendeno.tutorial.tracking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsScreen
import app.analytics2.ProfileAnalytics
import app.analytics2.ProfileLevelUpEvents
import app.analytics2.logScreenOrigin
import com.zendeno.isBankIdInstalled
import com.zendeno.showBankIDNotInstalledDialog
import com.zendeno.tutorial.tracking.R.string as StringIds
import systembars.rememberSystemBarController
import designsystem.LocalAppColors
import designsystem.AppTheme
import designsystem.PrimaryButton
import designsystem.SecondaryButton
import app.ui.compose.TypographyDefaults
import designsystem.withCappedFontScale
import com.zendeno.Navigator
import com.zendeno.data.BankIdSigningExtras
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Asks the user to verify their profile with BankID, or to skip the prompt.
 */
@AndroidEntryPoint
internal class TelbeZaSplashActivity : Hilt_TelbeZaSplashActivity() {

    /**
     * Injected during super.onCreate; it is read only from a button click, which cannot happen
     * before the content is set.
     */
    @Inject lateinit var navigator: Navigator

    /**
     * Registered as a field initializer so that registration happens before the activity reaches
     * STARTED, as the Activity Result API requires; result codes other than OK and CANCELED are
     * ignored.
     */
    private val levelUpLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // On success the screen finishes without setting its own result, so the caller sees
            // only that it closed.
            RESULT_OK -> {
                ProfileLevelUpEvents.logLevelUpSuccess(ProfileAnalytics.NavigationSource.Splash)
                finish()
            }
            // The screen stays open after a cancel so the prompt can be retried.
            RESULT_CANCELED -> {
                // A present error extra is logged as Fail. No data, or data without the extra, is
                // logged as Cancel.
                val error = if (result.data?.hasExtra("extra_bank_id_level_up_error") == true) {
                    ProfileLevelUpEvents.LevelUpError.Fail
                } else {
                    ProfileLevelUpEvents.LevelUpError.Cancel
                }
                ProfileLevelUpEvents.logLevelUpFail(error, ProfileAnalytics.NavigationSource.Splash)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { TelbeZaSplashScreen() }
    }

    /**
     * Called only from the primary button.
     */
    private fun startBankIdLevelUp() {
        if (isBankIdInstalled(this)) {
            ProfileLevelUpEvents.logLevelUpIdStart(ProfileAnalytics.NavigationSource.Splash)
            levelUpLauncher.launch(navigator.bankIdSigning(this, BankIdSigningExtras.LevelUp))
        } else {
            // No event is logged on this path, so analytics count only starts where BankID was
            // available.
            showBankIDNotInstalledDialog()
        }
    }

    /**
     * Skipping closes the screen without any analytics event or result.
     */
    private fun dismiss() {
        finish()
    }

    companion object IntentFactory {
        /**
         * No extras are needed; the screen reads nothing from its intent.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, TelbeZaSplashActivity::class.java)
    }

    @Composable
    private fun TelbeZaSplashScreen() {
        AppTheme {
            val statusBarController = rememberSystemBarController()
            val darkTheme = isSystemInDarkTheme()

            // Keyed on darkTheme, so it reruns when the system theme flips, and passes the inverse
            // of darkTheme as the second argument each time.
            LaunchedEffect(darkTheme) {
                statusBarController.setSystemBarColor(Color.Transparent, !darkTheme)
            }
            // The Unit key logs the screen once when this composition enters, not on each
            // recomposition.
            LaunchedEffect(Unit) {
                AnalyticsScreen.VerifyAddress.logScreenOrigin()
            }

            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .fillMaxWidth()
                    .background(LocalAppColors.current.background),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(56.dp))
                // A null contentDescription marks the illustration as decorative, so screen
                // readers skip it.
                Image(
                    painter = painterResource(R.drawable.ic_verify_illustration),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 32.dp),
                )
                // Marked as a heading so accessibility services can navigate to it. Its font scale
                // is capped at 1.2 so the headline stays within the layout at large text sizes.
                Text(
                    text = stringResource(StringIds.profile_verifyProfilePrompt_label),
                    color = LocalAppColors.current.textPrimary,
                    style = TypographyDefaults.headlineSmall.withCappedFontScale(1.2f),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .semantics { heading() }
                        .padding(
                            top = 40.dp,
                            start = 32.dp,
                            end = 32.dp,
                            bottom = 12.dp,
                        ),
                )
                Text(
                    text = stringResource(StringIds.profile_verifyProfilePrompt_text),
                    color = LocalAppColors.current.textSecondary,
                    style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 32.dp),
                )
                // This weighted spacer takes the height left over in the column, pinning both
                // buttons to the bottom edge above the navigation bar padding.
                Spacer(modifier = Modifier.weight(1f))
                // Tapping it either launches the BankID flow or shows the not-installed dialog; it
                // does not close the screen itself.
                PrimaryButton(
                    text = stringResource(StringIds.bankid_identify),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 12.dp,
                        ),
                    onClick = { startBankIdLevelUp() },
                )
                SecondaryButton(
                    text = stringResource(StringIds.general_notNow_action),
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 20.dp,
                        ),
                    onClick = ::dismiss,
                )
            }
        }
    }
}
