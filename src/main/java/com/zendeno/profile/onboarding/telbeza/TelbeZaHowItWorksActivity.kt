package com.zendeno.profile.onboarding.telbeza

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.LevelUpState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Intent extra key shared between the sender and the reading activity, so both sides must use this
 * constant.
 */
const val EXTRA_IS_LEVELLED_UP = "extra_is_levelled_up"

/**
 * "How it works" page of identification (TelriTra in Denmark, BankID in Sweden), opened from
 * Manage account. Written from its checked-in Hilt base and members injector, NavigatorImpl's
 * newIntent(context, levelUpState) and the TelbeZaHowItWorks screen: identify starts the country's
 * level-up (as Manage account does) and closes this page; back or "not now" closes it.
 */
@AndroidEntryPoint
class TelbeZaHowItWorksActivity : Hilt_TelbeZaHowItWorksActivity() {

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val levelUpState = requireNotNull(
            IntentCompat.getParcelableExtra(intent, EXTRA_LEVEL_UP_STATE, LevelUpState::class.java)
        ) { "Start through newIntent" }
        setContent {
            TelbeZaHowItWorks(
                levelUpState = levelUpState,
                onBackPressed = { finish() },
                onIdentifyClicked = { state ->
                    val identify = when (state) {
                        is LevelUpState.Denmark -> navigator.telriTraIntent(this, ProfileAnalytics.LevelUpOrigin.Profile)
                        is LevelUpState.Sweden -> navigator.bankIdSigning(this, BankIdSigningExtras.LevelUp)
                    }
                    startActivity(identify)
                    finish()
                },
            )
        }
    }

    companion object {
        private const val EXTRA_LEVEL_UP_STATE = "extra_level_up_state"

        fun newIntent(context: Context, levelUpState: LevelUpState): Intent =
            Intent(context, TelbeZaHowItWorksActivity::class.java)
                .putExtra(EXTRA_LEVEL_UP_STATE, levelUpState)
                .putExtra(EXTRA_IS_LEVELLED_UP, levelUpState.isLevelledUp)
    }
}
