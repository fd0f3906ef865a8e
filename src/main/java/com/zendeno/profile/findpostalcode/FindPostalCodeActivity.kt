/*
 * Hosts a Compose screen for postal code search: it turns on edge-to-edge display, then renders
 * FindPostalCode inside the theme from state collected from a Hilt view model. Searches go to the
 * view model's submitSearch, the navigation icon finishes the activity, and tapping a postal code
 * copies it to the clipboard and shows a short toast.
 */
package com.zendeno.profile.findpostalcode

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.utils.applyEdgeToEdge as setEdgeToEdge
import com.zendeno.profile.findpostalcode.FindPostalCodeViewModel
import app.resources2.StringIds
import com.zendeno.ui.compose.ZendeNoTheme
import app.ui.compose.ThemeColors
import app.util.copyToClipboard
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FindPostalCodeActivity : Hilt_FindPostalCodeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is applied before setContent, so the composed content is laid out with it
        // already in effect.
        setEdgeToEdge()

        setContent {
            ZendeNoTheme {
                val colors = ThemeColors.schemeLazy.current

                Surface(
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colors.background
                ) {

                    // hiltViewModel keeps the same view model instance across recompositions and
                    // configuration changes.
                    val viewModel: FindPostalCodeViewModel = hiltViewModel()
                    // collectAsState recomposes FindPostalCode with each new state the view model
                    // emits.
                    val state by viewModel.findPostalCodeViewState.collectAsState()
                    FindPostalCode(
                        state,
                        submitSearch = viewModel::submitSearch,
                        onNavigationIconClicked = ::finish,
                        onPostalCodeClicked = { postalCode ->
                            this@FindPostalCodeActivity.copyToClipboard("postalcode", postalCode)
                            Toast.makeText(
                                this@FindPostalCodeActivity,
                                getString(StringIds.copied_to_clipboard, postalCode),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    )

                }
            }
        }

    }
}
