/*
 * Shows a list of locations to pick from and hands the pick back to the caller as an activity
 * result. Callers build the launch intent with createIntent, and onCreate reads those extras back
 * into ChooseLocationPresenter, which also serves as the RecyclerView adapter. The presenter
 * reports a selection through its callback, and onLocationSelected returns the chosen id under
 * EXTRA_SELECTED_LOCATION_ID with RESULT_OK.
 */
package com.zendeno.chooselocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.flex.R
import com.zendeno.flex.databinding.ActivityChooseLocationBinding
import com.zendeno.ui.base.BaseActivity
import com.zendeno.ui.decoration.ItemDividerDecoration

class ChooseLocationActivity : BaseActivity() {
	/**
	 * Lazy, so the intent is first read from onCreate, once the activity has its intent. A missing
	 * location id throws at that point.
	 */
	private val presenter: ChooseLocationPresenter by lazy {
		val locationId = intent.getStringExtra(EXTRA_LOCATION_ID)!!
		ChooseLocationPresenter(this, locationId) { onLocationSelected(it) }
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val binding = ActivityChooseLocationBinding.inflate(layoutInflater)
		setContentView(binding.root)

		ActivityUtils.configure(this)

		setSupportActionBar(binding.toolbar)
		setTitle(R.string.flex_change_location_toolbar_text)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_24_close)

		// The caller's title replaces the resource title set just above.
		binding.toolbar.title = intent.getStringExtra(EXTRA_TITLE)
		binding.toolbar.setNavigationOnClickListener { finish() }

		val info = intent.getStringExtra(EXTRA_INFO)!!
		val localities = intent.getParcelableArrayListExtra<ChooseLocationItem>(EXTRA_LOCALITIES)!!
		presenter.setData(info, localities)

		binding.recyclerView.run {
			layoutManager = LinearLayoutManager(this@ChooseLocationActivity)
			adapter = presenter
			addItemDecoration(ItemDividerDecoration.create(this@ChooseLocationActivity))
		}
	}

	private fun onLocationSelected(locationId: String) {
		val resultIntent = Intent().apply {
			putExtra(EXTRA_SELECTED_LOCATION_ID, locationId)
		}
		// Only this path sets RESULT_OK. Closing with the toolbar button finishes without setting
		// a result.
		setResult(RESULT_OK, resultIntent)
		finish()
	}

	companion object {
		private const val EXTRA_TITLE = "extra_title"
		private const val EXTRA_INFO = "extra_info"
		private const val EXTRA_LOCALITIES = "extra_localities"
		private const val EXTRA_LOCATION_ID = "extra_location_id"

		const val EXTRA_SELECTED_LOCATION_ID = "extra_selected_location_id"

		fun createIntent(context: Context, toolbarTitle: String, infoText: String, localities: List<ChooseLocationItem>, selectedLocationId: String): Intent =
			Intent(context, ChooseLocationActivity::class.java).apply {
				putExtra(EXTRA_TITLE, toolbarTitle)
				putExtra(EXTRA_INFO, infoText)
				// Copied into an ArrayList so it can be stored as a parcelable list, which
				// onCreate reads back with getParcelableArrayListExtra.
				putExtra(EXTRA_LOCALITIES, ArrayList(localities))
				putExtra(EXTRA_LOCATION_ID, selectedLocationId)
			}
	}
}
