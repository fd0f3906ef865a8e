/*
 * Hosts the map details screen. It reads a MapDetailsInput from the launch intent under
 * "extra_map_details_input" and puts a MapDetailsFragment built from it into the base layout's
 * fragment container. newIntent writes that same extra, and onNewIntent restarts the activity
 * instead of reusing it.
 */
package com.zendeno.map.ui.details

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.resources3.IdIds
import app.resources3.LayoutIds
import com.zendeno.data.MapDetailsInput
import core.applyWindowInsets
import dagger.hilt.android.AndroidEntryPoint

/**
 * An activity for displaying map details.
 * Not open for extension.
 */
@AndroidEntryPoint
class MapDetailsActivity : Hilt_MapDetailsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_base)
        applyWindowInsets()
        // From API 33 the typed getParcelableExtra overload is used, and older versions read a
        // Parcelable and cast it. The !! throws if the extra is missing or of another type.
        val mapDetailsInput = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("extra_map_details_input", MapDetailsInput::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("extra_map_details_input") as? MapDetailsInput
            }
        )!!
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and a second replace would discard it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(IdIds.fragment_container, MapDetailsFragment.newInstance(mapDetailsInput))
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This activity always launches a fully new instance of itself
        finish()
        // Because finish() comes first, the relaunch rebuilds the screen from the new intent's
        // input in onCreate.
        startActivity(intent)
    }

    companion object {
        fun newIntent(context: Context, mapDetailsInput: MapDetailsInput): Intent {
            return Intent(context, MapDetailsActivity::class.java).apply {
                putExtra("extra_map_details_input", mapDetailsInput)
            }
        }
    }
}
