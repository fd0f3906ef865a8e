/*
 * Shows a full-screen notice whose icon and description depend on the stored country, under a
 * shared title, with an OK button at the bottom. onCreate sets the result, picks the status bar
 * style from dark mode, then composes the screen. On first composition it writes
 * overrideRemoteJalleVanSendReturnConfig = true through preferencesRepository. Both the OK button
 * and the back gesture just finish the activity.
 */
package com.zendeno.profile.region.country

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.Navigator
import com.zendeno.common.views.BoolResIds
import app.core.setLightStatusBar
import com.zendeno.common.utils.ZendeNoCountry
import androidx.compose.foundation.layout.systemBarsPadding
import designsystem.AppTheme
import com.zendeno.ui.compose.FullScreenTextWithIcon
import designsystem.PrimaryButton
import app.ui.compose.ThemeColors
import com.zendeno.common.views.R.drawable as CommonResourceIds
import javax.inject.Inject
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.translations.R.string as StringIds
import com.zendeno.preferences.CommonPreferences

class RegionSwitchWarningActivity : Hilt_RegionSwitchWarningActivity() {

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    /**
     * Lazy, so commonPreferences is first read during composition, after injection. The when must
     * cover every ZendeNoCountry value, so adding a country means adding a branch here. Finland
     * throws IllegalStateException, which crashes the screen.
     */
    private val regionSwitchIconRes: Int by lazy {
        when (commonPreferences.country) {
            ZendeNoCountry.Sweden -> CommonResourceIds.ic_regionswitch_bankid
            ZendeNoCountry.Denmark -> CommonResourceIds.ic_regionswitch_telritra
            ZendeNoCountry.Finland -> error("Finnish users should not be able to see this screen")
        }
    }

    /**
     * Follows the same rules as regionSwitchIconRes. Only the description varies by country, while
     * the title string is shared.
     */
    private val changeRegionTextRes: Int by lazy {
        when (commonPreferences.country) {
            ZendeNoCountry.Sweden -> StringIds.manageAccount_se_changeRegion_text
            ZendeNoCountry.Denmark -> StringIds.manageAccount_dk_changeRegion_text
            ZendeNoCountry.Finland -> error("Finnish users should not be able to see this screen")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before any UI exists, so the caller gets RESULT_OK however the activity closes,
        // whether by OK, back or otherwise.
        setResult(Activity.RESULT_OK)

        // isDarkMode true gives setLightStatusBar(false), and false gives true.
        setLightStatusBar(!resources.getBoolean(BoolResIds.isDarkMode))

        setContent {
            // The Unit key runs this once each time setContent composes. Recreation, such as
            // rotation, runs it again, which is harmless because it always writes the same true
            // value.
            LaunchedEffect(Unit) {
                preferencesRepository.update { it.copy(overrideRemoteJalleVanSendReturnConfig = true) }
            }

            RegionSwitchWarning(
                iconRes = regionSwitchIconRes,
                textRes = changeRegionTextRes
            )
        }
    }

    @Composable
    private fun RegionSwitchWarning(
        @DrawableRes iconRes: Int,
        @StringRes textRes: Int
    ) {
        // Back does the same as OK, so neither path changes the result set in onCreate.
        BackHandler { finish() }
        AppTheme {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = ThemeColors.current.background)
                    .systemBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives the list all height left after the button, keeping the button
                // at the bottom while long text scrolls.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    item {
                        FullScreenTextWithIcon(
                            icon = painterResource(id = iconRes),
                            title = stringResource(id = StringIds.manageAccount_changeRegion_label),
                            description = stringResource(id = textRes)
                        )
                    }
                }
                PrimaryButton(
                    modifier = Modifier
                        .padding(16.dp),
                    text = stringResource(id = StringIds.button_ok),
                    onClick = { finish() }
                )
            }
        }
    }

    companion object {
        /**
         * Carries no extras, because the screen reads the country from preferences itself.
         */
        fun newIntent(
            context: Context
        ): Intent = Intent(context, RegionSwitchWarningActivity::class.java)
    }
}
