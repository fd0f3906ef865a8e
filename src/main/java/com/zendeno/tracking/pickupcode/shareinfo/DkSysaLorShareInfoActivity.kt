/*
 * Shows a Compose screen for one item and hands the user's choice back to the calling activity as
 * a ShareInfo result. Callers build the launch Intent with newIntent, and onCreate and the lazy
 * itemId read those extras back by the same keys. Sharing returns a ShareLink result, and closing
 * returns a cancel. Identifying launches the navigator's intent through resultLauncher, and an OK
 * outcome there becomes an IsLevelledUp result.
 */
package com.zendeno.tracking.pickupcode.shareinfo

import com.zendeno.common.analytics.ProfileAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import com.zendeno.Navigator
import com.zendeno.data.ItemId
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.ui.compose.ZendeNoTheme

@AndroidEntryPoint
public class DkSysaLorShareInfoActivity : Hilt_DkSysaLorShareInfoActivity() {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    @Inject
    lateinit var navigator: Navigator

    /**
     * Lazy, so the intent is read only on first use. If the extra is missing, the non-null
     * assertion below throws instead of returning null.
     */
    val itemId: ItemId by lazy {
        // API 33 and later uses the typed overload. Older releases use the deprecated untyped call
        // with a safe cast, so a wrong type also ends as null.
        val itemIdExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("EXTRA_ITEM_ID", ItemId::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("EXTRA_ITEM_ID") as? ItemId
        }

        itemIdExtra!!
    }

    // Receives the outcome of the level-up flow started from the share info screen
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // Passes the level-up success on to the caller with the same item id. Calling
                // finish right after is what delivers the result.
                setResult(Activity.RESULT_OK, Intent().putExtra("result_share_info", ShareInfo.IsLevelledUp(itemId)))
                finish()
            }
            Activity.RESULT_CANCELED -> {
                result.data?.hasExtra("extra_telritra_level_up_fail")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to false when the caller left the extra out. It feeds the screen's identified
        // flag.
        val showGainedPoints = intent.getBooleanExtra("extra_levelled_up_and_has_collect_code", false)
        val originExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extra_origin", ProfileAnalytics.LevelUpOrigin::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("extra_origin") as? ProfileAnalytics.LevelUpOrigin
        }
        // Origin and share link are required. A missing extra throws here, before any content is
        // set.
        val origin = originExtra!!
        val shareLink = intent.getStringExtra("extra_share_link")!!

        setContent {
            ZendeNoTheme {
                DkSysaLorShareInfoContent(
                    identified = showGainedPoints,
                    onShareClicked = {
                        setResult(Activity.RESULT_OK, Intent().putExtra("result_share_info", ShareInfo.ShareLink(itemId, shareLink)))
                        finish()
                    },
                    onIdentifyClicked = {
                        resultLauncher.launch(
                            navigator.telriTraIntent(this, origin)
                        )
                    },
                    onCloseClicked = {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    },
                )
            }
        }
    }

    companion object {
        fun newIntent(
            context: Context,
            levelledUpAndHasSysaLor: Boolean,
            shareLink: String,
            origin: ProfileAnalytics.LevelUpOrigin,
            itemId: ItemId,
        ) = Intent(context, DkSysaLorShareInfoActivity::class.java).apply {
            // These keys must match the ones read in onCreate and itemId, or those reads assert on
            // null.
            putExtra("extra_levelled_up_and_has_collect_code", levelledUpAndHasSysaLor)
            putExtra("extra_origin", origin)
            putExtra("extra_share_link", shareLink)
            putExtra("EXTRA_ITEM_ID", itemId)
        }
    }
}
