/*
 * Lets the user pick a destination country from a list passed in by the launching intent, and
 * returns the choice as an activity result. newIntent packs the parcelable country list and the
 * current code. onCreate reads both, maps the countries to list items and hands them to the
 * adapter, whose click callback ends in selectCountry. The search field re-filters the full list
 * on every change, so the unfiltered items in countries stay the source for each query. The result
 * is RESULT_OK with a code under EXTRA_CHOSEN_COUNTRY_CODE, or RESULT_CANCELED when the current
 * country is picked again.
 */
package com.zendeno.ost.destinationcountrypicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeno.app.R
import com.zendeno.app.databinding.ActivityDestinationPickerBinding
import com.zendeno.common.utils.applyListInsets
import com.zendeno.common.utils.setupSystemBars
import com.zendeno.core.analytics.Analytics
import com.zendeno.core.analytics.AnalyticsScreen
import com.zendeno.core.base.BaseActivity
import com.zendeno.core.list.ListDivider
import com.zendeno.ost.destinationcountrypicker.model.CountryItem

class OstDestinationCountryPickerActivity : BaseActivity() {
    private lateinit var binding: ActivityDestinationPickerBinding
    private lateinit var destinationPickerAdapter: DestinationPickerAdapter
    private lateinit var previouslySelectedCountry: String
    /**
     * Holds the full unfiltered list, and filtering never replaces it, so clearing the search
     * shows every country again.
     */
    private var countries: List<CountryItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDestinationPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Analytics.trackScreen(AnalyticsScreen.OstDestinationCountry)

        setupSystemBars(this)
        applyListInsets(binding.recyclerView)

        // Both extras are required, and a missing one crashes here; newIntent always sets them.
        previouslySelectedCountry = intent.getStringExtra(EXTRA_SELECTED_COUNTRY)!!
        countries = intent.getParcelableArrayListExtra<Country>(EXTRA_COUNTRIES)!!.map {
            CountryItem(
                it.countryCode,
                it.name,
                it.flagIcon
            )
        }

        destinationPickerAdapter = DestinationPickerAdapter(this) { selectCountry(it) }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OstDestinationCountryPickerActivity)
            adapter = destinationPickerAdapter
        }

        setupToolbar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_24_arrow_back)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.recyclerView.addItemDecoration(ListDivider.create(context = this))

        // The current code is set before the first list is supplied.
        destinationPickerAdapter.P().selectedCountryCode = previouslySelectedCountry
        destinationPickerAdapter.P().updateCountries(this, countries)

        binding.toolbar.inputFieldSearch.setOnSearchFieldTextChanged { text -> filterCountries(text) }
    }

    private fun selectCountry(countryCode: String) {
        // Picking the already selected country is reported as a cancel
        if (previouslySelectedCountry == countryCode) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_CHOSEN_COUNTRY_CODE, destinationPickerAdapter.P().selectedCountryCode)
            )
        }
        // This runs in both branches, so any pick closes the screen.
        finish()
    }

    /**
     * Matches a substring of the name, ignoring case: "den" keeps both Sweden and Denmark, and an
     * empty query keeps every country.
     */
    private fun filterCountries(text: String) {
        destinationPickerAdapter.P().updateCountries(
            this,
            countries.filter { it.name.contains(text, true) }
        )
    }

    companion object {
        fun newIntent(context: Context, countryList: ArrayList<Country>, selectedCountryCode: String) = Intent(
            context,
            OstDestinationCountryPickerActivity::class.java
        )
            .putParcelableArrayListExtra(EXTRA_COUNTRIES, countryList)
            .putExtra(EXTRA_SELECTED_COUNTRY, selectedCountryCode)
    }
}

internal const val EXTRA_COUNTRIES = "extra_countries"
internal const val EXTRA_SELECTED_COUNTRY = "extra_selected_country"
internal const val EXTRA_CHOSEN_COUNTRY_CODE = "extra_chosen_country_code"
