/*
 * Shows a swipeable guide to measuring a parcel, one page per OstSeHowToMeasurePage, with the
 * pages built by newIntent from ParcelDimensions through getHowToMeasurePages. The pager adapter
 * inflates each page's own layout. The limit labels and values are fields of the activity's own
 * binding, and showPage rewrites them whenever a page is selected. pages is read lazily from the
 * intent, so it is first read when onCreate sets up the adapter.
 */
package com.zendeno.ost.howtomeasure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zendeno.app.databinding.ActivityOstSeHowToMeasureBinding
import com.zendeno.app.events.HowToMeasureEvents
import com.zendeno.common.utils.setOptionalText
import com.zendeno.core.analytics.Analytics
import com.zendeno.core.analytics.AnalyticsScreen
import com.zendeno.core.base.BaseActivity
import com.zendeno.ost.data.ParcelDimensions

class OstSeHowToMeasureActivity : BaseActivity() {

    private val pages by lazy {
        // The extra must be present and hold at least one page, because showPage(0) reads the
        // first entry.
        intent.getParcelableArrayListExtra<OstSeHowToMeasurePage>(EXTRA_PAGES)!!
            .toList()
    }

    private lateinit var binding: ActivityOstSeHowToMeasureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOstSeHowToMeasureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener { finish() }
        binding.viewPager.adapter = HowToMeasurePagerAdapter(this, pages)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) = showPage(position)

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // ViewPager does not report the initial page to the listener, so the first page's values
        // are filled here.
        showPage(0)

        HowToMeasureEvents.onScreenOpened()
        Analytics.trackScreen(AnalyticsScreen.OstHowToMeasure)
    }

    private fun showPage(position: Int) {
        val page = pages[position]
        binding.max1Label.text = page.max1Label
        binding.max2Label.text = page.max2Label
        binding.max1.text = page.max1
        binding.max2.text = page.max2
        binding.min1Label.text = page.min1Label
        setOptionalText(binding.min2Label, page.min2Label)
        binding.min3Label.text = page.min3Label
        binding.min1.text = page.min1
        setOptionalText(binding.min2, page.min2)
        binding.min3.text = page.min3
    }

    private class HowToMeasurePagerAdapter(
        private val context: Context,
        private val pages: List<OstSeHowToMeasurePage>,
    ) : PagerAdapter() {
        override fun getCount() = pages.size

        override fun getPageTitle(position: Int) = pages[position].title

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutRes = pages[position].layoutRes
            // Each page is inflated detached, added to the container, and returned as the key
            // object for its position.
            return LayoutInflater.from(context).inflate(layoutRes, container, false).also(container::addView)
        }

        /**
         * Each page's key is its own view, so identity decides the match.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj
    }

    companion object {
        fun newIntent(context: Context, dimensions: ParcelDimensions) =
            Intent(context, OstSeHowToMeasureActivity::class.java)
                .putExtra(EXTRA_PAGES, getHowToMeasurePages(dimensions, context))
    }
}

internal const val EXTRA_PAGES = "extra_pages"
