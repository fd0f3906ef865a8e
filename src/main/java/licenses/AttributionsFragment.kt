package licenses

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.attribution.Attribution
import app.attribution.AttributionParser
import app.browser.openUrlCustomTabs
import app.preferences.OrderService
import app.resources2.StringIds
import app.settings3.SettingsStore
import app.ui.compose.AppScaffold
import app.ui.compose.LinkifiedText
import app.ui.compose.LocalAppColors
import app.ui.compose.SectionTitle2
import app.ui.compose.StyledToolbar
import app.ui.compose.ToolbarBackButton
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import app.compose.createComposeView
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController

class AttributionsFragment : HiltBaseFragmentWithCallback() {
    lateinit var orderService: OrderService

    lateinit var settingsStore: SettingsStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Pops through the activity's fragment manager rather than parentFragmentManager, so
        // closing acts on the activity's back stack.
        val onCloseFragment: () -> Unit = {
            val fragmentManager = requireActivity().supportFragmentManager
            fragmentManager.popBackStackRecursive()
        }
        val onOpenLink: (Uri) -> Unit = { url -> requireContext().openUrlCustomTabs(url) }

        return createComposeView(requireContext()) {
            val systemUiController = rememberSystemUiController()
            // Transparent bars let the toolbar, padded by statusBarsPadding, draw beneath the
            // status bar; darkIcons = false requests light bar icons.
            systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = false)

            val attributions =
                AttributionParser
                    .loadFromResource(
                        requireContext(),
                        AttributionsIds.attributions,
                    ).toMutableList()
            // Index 0 puts the app's own library entry first; for example, a resource yielding [A,
            // B] is displayed as [APP_UTILS, A, B]. The toMutableList call above is what allows
            // this insert.
            attributions.add(
                index = 0,
                element = Attribution.APP_UTILS,
            )

            Attributions(attributions, onCloseFragment, onOpenLink)
        }
    }

    companion object {
        fun newInstance(): AttributionsFragment = AttributionsFragment()
    }
}

@Composable
private fun Attributions(
    attributions: List<Attribution>,
    onCloseFragment: () -> Unit,
    onOpenLink: (Uri) -> Unit,
) {
    AppScaffold(
        topBar = {
            StyledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = StringIds.attributions_dialog_title),
                navigationIcon = { ToolbarBackButton(onClick = onCloseFragment) },
            )
        },
        content = {
            LazyColumn { items(attributions) { attribution -> AttributionsItem(attribution, onOpenLink) } }
        },
    )
}

@Composable
private fun AttributionsItem(
    attribution: Attribution,
    onOpenLink: (Uri) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionTitle2(text = attribution.name)

        LinkifiedText(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
            text = attribution.url.toString(),
            onOpenLink = onOpenLink,
        )

        LinkifiedText(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            color = LocalAppColors.current.linkColor,
            style = TypographyDefaults.bodySmall.withCappedFontScale(),
            text = attribution.copyright + "\n\n" + attribution.license.text,
            onOpenLink = onOpenLink,
        )
    }
}
