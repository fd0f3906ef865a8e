/*
 * Hosts the door code screen as a Compose activity. A caller builds the launch intent with
 * getStartIntent; onCreate then picks the entry animation from its slide-in flag, draws edge to
 * edge, and hands the item id to DoorCodeViewModel. The view model's brightness flow drives the
 * window's brightness and keep-screen-on flag through setBrightness. Going forward launches
 * PickupCodeActivity with the same item id and origin, then finishes this activity, so pressing
 * back from the pickup screen does not return here.
 */
package com.zendeno.tracking.doorcode

import com.zendeno.common.analytics.DeliveryCodeAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.Navigator
import com.zendeno.common.views.AnimationResIds
import com.zendeno.data.ItemId
import com.zendeno.tracking.pickupcode.PickupCodeActivity
import com.zendeno.tracking.doorcode.ui.DoorCodeScreen
import com.zendeno.tracking.pickupcode.BrightnessState
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import systembars.SystemBarController
import systembars.rememberSystemBarController
import app.util.observeFlow

@AndroidEntryPoint
class DoorCodeActivity : Hilt_DoorCodeActivity() {

    companion object {

        /**
         * The extra keys written here must match the ones read by the itemId, origin and
         * shouldSlideIn getters. The origin travels as a Serializable extra.
         */
        fun getStartIntent(
            context: Context,
            itemId: String,
            origin: DeliveryCodeAnalytics.ShownOrigin,
            animateSlideIn: Boolean
        ): Intent {
            return Intent(context, DoorCodeActivity::class.java)
                .putExtra("arg_item_id", itemId)
                .putExtra("arg_origin", origin)
                .putExtra("extra_animation_slide_in", animateSlideIn)
        }
    }

    @Inject
    lateinit var navigator: Navigator

    /**
     * Both branches write screenBrightness. Leaving full brightness therefore hands brightness
     * back to the system setting and also clears keep-screen-on. Reassigning window.attributes at
     * the end is what makes the window apply the change.
     */
    private fun setBrightness(brightnessState: BrightnessState) {
        val parameters = window.attributes

        if (brightnessState == BrightnessState.FULL_BRIGHTNESS) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            parameters.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            parameters.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }

        window.attributes = parameters
    }

    /**
     * Throws if the activity was started without an item id; getStartIntent always sets it, so start
     * this screen only through getStartIntent.
     */
    private val itemId: ItemId get() = ItemId(intent.getStringExtra("arg_item_id")!!)

    /**
     * Like itemId, this throws if the extra is missing or is not a ShownOrigin. It only does so
     * when read, which happens in the next-click handler.
     */
    private val origin: DeliveryCodeAnalytics.ShownOrigin
        get() = intent.getSerializableExtra("arg_origin")!! as DeliveryCodeAnalytics.ShownOrigin

    /**
     * Without the extra this defaults to false, which selects the short fade-in below.
     */
    private val shouldSlideIn: Boolean
        get() = intent.getBooleanExtra("extra_animation_slide_in", false)

    @OptIn(ExperimentalAnimationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Chooses the entry animation for this screen; the exit resource is empty in both cases.
        if (shouldSlideIn) {
            overridePendingTransition(
                AnimationResIds.card_slide_in_right,
                AnimationResIds.empty
            )
        } else {
            overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.empty)
        }

        // Status bar icons are set to light rather than dark, consistent with darkIcons = false on
        // the system bar controller below.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        enableEdgeToEdge()
        setContent {
            ZendeNoTheme {
                val systemBarController: SystemBarController = rememberSystemBarController()
                systemBarController.setSystemBarColor(color = Color.Transparent, darkIcons = false)
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = LocalColors.current.backgroundPrimary
                ) {
                    val viewModel: DoorCodeViewModel = hiltViewModel()
                    // Keyed on Unit, so brightness collection starts once when this enters
                    // composition and is not restarted on recomposition.
                    LaunchedEffect(Unit) {
                        this@DoorCodeActivity.observeFlow(viewModel.screenBrightnessFlow) {
                            setBrightness(it)
                        }
                    }
                    // Keyed on itemId, so initViewModelData runs for the intent's id and again
                    // only if that key changes. Reading itemId here is where a missing extra would
                    // throw.
                    LaunchedEffect(itemId) {
                        viewModel.initViewModelData(itemId)
                    }
                    // Back simply finishes this activity. Next starts the pickup screen with the
                    // same item id and origin, then finishes, so this screen leaves the back
                    // stack.
                    DoorCodeScreen(
                        viewModel = viewModel,
                        onBackClick = {
                            finish()
                        },
                        onNextClicked = {
                            startActivity(
                                PickupCodeActivity.createIntent(
                                    this,
                                    itemId.id,
                                    origin,
                                    false,
                                    true
                                )
                            )
                            finish()
                        }
                    )
                }
            }
        }
    }
}
