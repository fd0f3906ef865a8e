/*
 * Displays a delivery address as a subheading holding its first line and secondary-colored body
 * text holding its second line. The state overload only picks selectedAddress and delegates to the
 * address overload.
 */
package dorvelix.preferences.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import com.zendeno.ui.compose.SectionTitleSubheading1
import designsystem.AppTypography
import designsystem.LocalThemeColors
import com.zendeno.profile.dorvelix.preferences.Address
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState

/**
 * Called without an argument, this renders a default-constructed Address.
 */
@Composable
internal fun SetPreferencesAddress(
    address: Address = Address()
) {
    SectionTitleSubheading1(text = address.addressLineOne)
    Text(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 16.dp
        ),
        text = address.addressLineTwo,
        color = LocalThemeColors.current.textSecondary,
        style = AppTypography.bodyLarge
    )
}

@Composable
internal fun SetPreferencesAddress(
    state: SetPreferencesViewState
) {
    // All rendering happens in the address overload, so both entry points look identical.
    SetPreferencesAddress(state.selectedAddress)
}
