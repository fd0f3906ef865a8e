/*
 * Hosts the complete-profile onboarding screen and wires its Compose navigation to callbacks for
 * identity verification, adding a phone number or email, and finishing. Identity verification
 * branches on the stored country and starts a signing flow through one of two activity-result
 * launchers. An OK result from either launcher tells the view model that the level-up succeeded.
 * The BankID path also logs start, success and failure analytics, using the level-up origin taken
 * from the starting intent. The activity therefore expects to be started through newIntent, which
 * sets that origin extra.
 */
package com.zendeno.profile.onboarding.completeprofile

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.LevelUpAnalytics
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.setLightOrDarkStatusBar
import com.zendeno.preferences.CommonPreferences
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.Navigator
import com.zendeno.common.views.BoolResIds
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.isBankIdInstalled
import com.zendeno.showBankIDNotInstalledDialog
import javax.inject.Inject

class CompleteProfileOnboardingActivity : Hilt_CompleteProfileOnboardingActivity() {

    private val viewModel: CompleteProfileViewModel by viewModels()

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var commonPreferences: CommonPreferences

    /**
     * The origin is read lazily, on first use in analytics. On API 33 and later it uses the typed
     * getSerializableExtra overload. The !! throws when the extra is absent or of another type.
     */
    private val levelUpOrigin: ProfileAnalytics.LevelUpOrigin by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extra_level_up_origin", ProfileAnalytics.LevelUpOrigin::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra("extra_level_up_origin") as? ProfileAnalytics.LevelUpOrigin)!!
        }
    }

    /**
     * For this launcher an OK result only notifies the view model; no level-up analytics are
     * logged here.
     */
    private val telriTraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.onLevelledUpResultOk()
        } else if (result.resultCode == RESULT_CANCELED) {
            val telriTraSuccess = result.data?.hasExtra("extra_telritra_level_up_fail")
        }
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val bankIdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            LevelUpAnalytics.logLevelUpSuccess(levelUpOrigin)
            viewModel.onLevelledUpResultOk()
        } else if (result.resultCode == RESULT_CANCELED) {
            // A cancel is classified by levelUpError as either a failure or a user cancel before
            // it is logged.
            val error = levelUpError(result)
            LevelUpAnalytics.logLevelUpFailure(error, levelUpOrigin)
            ErrorReporting.logCrumb("Level up returned without signing")
        }
    }

    /**
     * Sweden signs with BankID when the app is installed and otherwise shows a dialog. Denmark
     * opens TelriTra, and Finland does nothing. Because levelUpError throws for Finland, only Sweden
     * and Denmark may reach a level-up result.
     */
    private val onVerifyIdentity: () -> Unit = {
        when (commonPreferences.country) {
            ZendeNoCountry.Sweden -> {
                if (isBankIdInstalled(this)) {
                    LevelUpAnalytics.logLevelUpStart(levelUpOrigin)
                    // Start bank id
                    bankIdLauncher.launch(navigator.bankIdSigning(this, BankIdSigningExtras.LevelUp))
                } else {
                    // Present bank id not installed dialog
                    showBankIDNotInstalledDialog()
                }
            }
            ZendeNoCountry.Denmark -> {
                // Start onboarding telritra
                telriTraLauncher.launch(navigator.telriTraIntent(this, ProfileAnalytics.LevelUpOrigin.ProfileOnboarding))
            }
            ZendeNoCountry.Finland -> Unit
        }

    }

    /**
     * Phone and email flows are started with plain startActivity, so their results are not
     * observed here.
     */
    private val onAddPhoneNumber: () -> Unit = {
        startActivity(navigator.profileRegisterPhoneDelegateIntent(this, ProfileAnalytics.DelegateOrigin.CompleteProfile))
    }

    private val onAddEmail: () -> Unit = {
        startActivity(navigator.profileRegisterEmailDelegateIntent(this, ProfileAnalytics.DelegateOrigin.CompleteProfile))
    }

    private val onFinish: () -> Unit = {
        finish()
    }

    /**
     * hasError is a nullable Boolean, and it is null when the result carries no data intent. Only
     * true maps to Fail. For example, a Swedish cancel whose data holds
     * "extra_bank_id_level_up_error" gives Fail, while a cancel with null data or without that
     * extra gives Cancel. error() throws IllegalStateException for Finland.
     */
    private fun levelUpError(result: ActivityResult): LevelUpAnalytics.LevelUpError {
        val hasError = when (commonPreferences.country) {
            ZendeNoCountry.Sweden -> result.data?.hasExtra("extra_bank_id_level_up_error")
            ZendeNoCountry.Denmark -> result.data?.hasExtra("extra_telritra_level_up_fail")
            ZendeNoCountry.Finland -> error("Finland cant level up")
        }
        return when (hasError) {
            true -> LevelUpAnalytics.LevelUpError.Fail
            else -> LevelUpAnalytics.LevelUpError.Cancel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument is true only when the dark-mode boolean resource is false.
        setLightOrDarkStatusBar(!resources.getBoolean(BoolResIds.isDarkMode))

        setContent {
            ZendeNoTheme {
                // The callbacks are properties created once per activity instance, so each
                // composition receives the same lambda objects.
                CompleteProfileNavigation(
                    viewModel = viewModel,
                    finish = onFinish,
                    onIdentifyClicked = onVerifyIdentity,
                    onAddPhoneNumberClicked = onAddPhoneNumber,
                    onAddEmailClicked = onAddEmail,
                )
            }
        }
    }

    companion object {
        /**
         * The origin is stored under the same key that levelUpOrigin reads, which keeps that lazy
         * read from throwing.
         */
        fun newIntent(context: Context, levelUpOrigin: ProfileAnalytics.LevelUpOrigin) : Intent {
            return Intent(context, CompleteProfileOnboardingActivity::class.java).apply {
                putExtra("extra_level_up_origin", levelUpOrigin)
            }
        }

    }
}
