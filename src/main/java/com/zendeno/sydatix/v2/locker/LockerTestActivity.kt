/*
 * A Compose debug screen that draws a locker and lets a tester drive its animation states by hand.
 * The locker layout is looked up once in onCreate for a fixed model name. Two saveable choices,
 * the compartment and indoor/outdoor, key a remembered LockerDrawableV2. The state buttons send
 * calls to whichever drawable is current, through the show extension, in any order the tester taps
 * them.
 */
package com.zendeno.sydatix.v2.locker

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.jsoncache.remoteconfig.SydatixLockerConfigurationCache
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Developer screen (debug menu) that shows the SydaTix locker drawable and plays its states on
 * request: pick the highlighted compartment and indoor/outdoor, then step through
 * connecting, connected, ready to open, opening, open and closed.
 */
@AndroidEntryPoint
class LockerTestActivity : Hilt_LockerTestActivity() {

    /**
     * Filled by Hilt before onCreate's body runs, so it can be read right after super.onCreate.
     */
    @Inject
    lateinit var configuration: SydatixLockerConfigurationCache

    @OptIn(ExperimentalLayoutApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout of the locker model the mocked SydaTix flow uses; the built-in default when
        // the remote config has none.
        val lockerConfiguration = configuration.getLockerConfiguration(TEST_MODEL_NAME)
            ?: LockerConfiguration.getDefaultLockerConfiguration()
        setContent {
            ZendeNoTheme {
                val context = LocalContext.current
                // rememberSaveable keeps these two choices across recreation of the activity. The
                // remembered drawable is not saved, so after a rotation it is rebuilt and starts
                // again from its first frame. The compartment starts as C13 and the location
                // starts indoors.
                var compartmentType by rememberSaveable { mutableStateOf(CompartmentType.C13) }
                var isOutdoors by rememberSaveable { mutableStateOf(false) }
                // A new drawable per compartment and location, so each starts from its first frame.
                val lockerDrawable = remember(compartmentType, isOutdoors) {
                    LockerDrawableV2(
                        context,
                        compartmentType.compartmentNumber,
                        isOutdoors,
                        lockerConfiguration,
                        TEST_MODEL_NAME,
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The drawable is shown at the full width and a fixed height of 320 dp.
                    LockerDrawable(
                        lockerDrawable = lockerDrawable,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(320.dp),
                    )
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        CompartmentType.entries.forEach { type ->
                            Button(onClick = { compartmentType = type }) {
                                // The selected compartment is marked with brackets; for example,
                                // at start the C13 button reads "[C13]".
                                Text(if (type == compartmentType) "[${type.name}]" else type.name)
                            }
                        }
                        // Toggling changes a key of the remembered drawable, so a new one replaces
                        // it.
                        Button(onClick = { isOutdoors = !isOutdoors }) {
                            Text(if (isOutdoors) "Outdoors" else "Indoors")
                        }
                    }
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // There is one button per State entry. The order of taps is not checked,
                        // so the drawable can receive transitions in any sequence, such as Open
                        // before Connecting.
                        State.entries.forEach { state ->
                            Button(onClick = { lockerDrawable.show(state) }) {
                                Text(state.name)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each State to a single callback on the drawable.
     */
    private fun LockerDrawableV2.show(state: State) {
        when (state) {
            State.Connecting -> onConnecting()
            State.Connected -> onConnected()
            State.ReadyToOpen -> onReadyToOpen()
            State.Opening -> onOpening()
            State.Open -> onOpen()
            State.Closed -> onClosed()
        }
    }

    private companion object {
        /**
         * Used both as the key for the configuration lookup and as the model name passed to the
         * drawable.
         */
        const val TEST_MODEL_NAME = "IN180-16-I-001"
    }
}
