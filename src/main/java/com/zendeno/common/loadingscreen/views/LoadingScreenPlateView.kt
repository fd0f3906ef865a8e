/*
 * A vertical view that shows one of three plates above a title and subtitle: a progress bar, an
 * animated check or an animated cross. updatePlate sets the visibility of every indicator on each
 * call rather than only the one being shown. Because of this, switching from one plate to another
 * cannot leave an earlier indicator on screen.
 */
package com.zendeno.common.loadingscreen.views

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zendeno.common.loadingscreen.R
import com.zendeno.common.loadingscreen.databinding.LayoutLoadingScreenPlateBinding
import com.zendeno.common.loadingscreen.views.LoadingScreenPlate

internal class LoadingScreenPlateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutLoadingScreenPlateBinding.bind(View.inflate(context, R.layout.layout_loading_screen_plate, this))

    init {
        // Stacks the inflated children vertically.
        orientation = VERTICAL
    }

    /**
     * The title and subtitle are handled the same way for every plate, so they can change without
     * the plate changing.
     */
    fun updatePlate(plate: LoadingScreenPlate, title: String?, subtitle: CharSequence?) {
        when (plate) {
            LoadingScreenPlate.Progress -> {
                // Progress also hides loadingLayout, which both Check and Cross show.
                binding.loadingLayout.visibility = GONE
                binding.animatedCheck.visibility = GONE
                binding.animatedCross.visibility = GONE
                binding.progressBar.visibility = VISIBLE
            }
            LoadingScreenPlate.Check -> {
                binding.loadingLayout.visibility = VISIBLE
                binding.progressBar.visibility = GONE
                binding.animatedCross.visibility = GONE
                // The check's drawable must implement Animatable, or the cast that follows throws
                // ClassCastException. start is called on every update with Check.
                binding.animatedCheck.visibility = VISIBLE
                (binding.animatedCheck.drawable as Animatable).start()
            }
            LoadingScreenPlate.Cross -> {
                binding.loadingLayout.visibility = VISIBLE
                binding.progressBar.visibility = GONE
                binding.animatedCheck.visibility = GONE
                // The same cast rule applies to the cross drawable.
                binding.animatedCross.visibility = VISIBLE
                (binding.animatedCross.drawable as Animatable).start()
            }
        }
        // INVISIBLE rather than GONE keeps the title's space, so the plate does not move when a
        // title appears or disappears. An empty string counts as present.
        binding.title.visibility = if(title == null) View.INVISIBLE else View.VISIBLE
        binding.title.text = title
        binding.subtitle.visibility = if(subtitle == null) View.INVISIBLE else View.VISIBLE
        binding.subtitle.text = subtitle
    }
}
