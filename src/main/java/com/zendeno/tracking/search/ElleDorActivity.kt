package com.zendeno.tracking.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import tracking.search.camera.ElleDorCameraFragment
import com.zendeno.tracking.search.mvp.ElleDorResult
import app.core.ViewExtensions
import history.ElleDorHistoryFragment
import item.TrackingSearchItemFragment
import javax.inject.Inject
import elledor.SearchEventListener
import app.di.DirectionListener
import presenter.ElleDorPresenter
import presenter.ElleDorPresenterView
import app.resources3.IdIds
import app.resources3.LayoutIds
import state.PresenterStateBinder

class ElleDorActivity : ElleDorBaseActivity(), SearchEventListener,
    ElleDorPresenterView {
    companion object {

        // Keys
        private const val KEY_ITEM_DATA = "tracking_search_data"
        private const val KEY_SEARCH_RESULT = "tracking_search_result"

        fun createIntent(
            context: Context,
            elleDorData: ElleDorData?
        ): Intent {
            val intent = Intent(context, ElleDorActivity::class.java)
            intent.putExtra(KEY_ITEM_DATA, elleDorData)
            return intent
        }
    }

    /**
     * Read lazily from the launch intent. This is null when the intent was created without search
     * data.
     */
    private val searchData by lazy { intent.getParcelableExtra<ElleDorData>(KEY_ITEM_DATA) }

    @Inject
    lateinit var presenter: ElleDorPresenter

    override fun showSearchFragment() {
        // Leaves the container alone if it already holds the camera fragment, so no duplicate is
        // created and its state is kept.
        if (supportFragmentManager.findFragmentById(IdIds.fragment_container) is ElleDorCameraFragment) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(
                IdIds.fragment_container,
                ElleDorCameraFragment.newInstance(searchData)
            )
            .commit()
    }

    override fun showHistoryFragment() {
        if (supportFragmentManager.findFragmentById(IdIds.fragment_container) is ElleDorHistoryFragment) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(IdIds.fragment_container, ElleDorHistoryFragment.newInstance())
            .commit()
    }

    /**
     * Hands the result back under the search result key with RESULT_OK and closes the screen.
     */
    override fun returnResult(searchResult: ElleDorResult) {
        val intent = Intent()
        intent.putExtra(KEY_SEARCH_RESULT, searchResult)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showItemFragment() {
        if (supportFragmentManager.findFragmentById(IdIds.fragment_container) is TrackingSearchItemFragment) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(IdIds.fragment_container, TrackingSearchItemFragment.newInstance())
            .commit()
    }

    /**
     * Closes the screen with RESULT_CANCELED and no data.
     */
    override fun onEvent() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onBackPressed() {
        // The first fragment that handles back consumes it. The activity falls back to default
        // back handling only when none does.
        for (existingFragment in supportFragmentManager.fragments) {
            if (existingFragment is DirectionListener) {
                if (existingFragment.handleBackPressed()) return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_base)

        ViewExtensions.setUpWindow(this)
        // The presenter gets the search data before the state binder runs.
        presenter.setSearchData(searchData)

        // The key string scopes the presenter's saved state in the saved state registry. Changing
        // it loses state saved under the old key.
        PresenterStateBinder.bind(
            presenter,
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }
}
