/*
 * A selectable cell that inflates its own layout into itself and shows a title, a description, an
 * optional price, a tinted icon and a map view that does not take clicks. Work on the map goes
 * through getMapAsync callbacks. setupMap sets MAP_TYPE_NORMAL and applies a camera update at zoom
 * 15 on the given coordinates. resumeMap queues a callback that sets MAP_TYPE_NONE and then calls
 * e() on the view. Title and description each take either a string resource or a plain string.
 */
package com.zendeno.flex.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.zendeno.flex.R
import com.zendeno.flex.databinding.LayoutCellOptionSelectionWithMapBinding
import com.zendeno.views.applyStyle

class CellOptionSelectionWithMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init; every setter below reaches its child view through it.
     */
    private val binding: LayoutCellOptionSelectionWithMapBinding

    init {
        binding = LayoutCellOptionSelectionWithMapBinding.bind(
            ViewGroup.inflate(
                context,
                R.layout.layout_cell_option_selection_with_map,
                this
            )
        )

        setBackgroundResource(R.drawable.zendeno_selectable_cell_ripple)

        // The map is only a static snapshot; the cell itself handles clicks
        with(binding.mapSnapshot) {
            isClickable = false
            isFocusable = false

            applyStyle(this)

            b(null)
        }
    }

    /**
     * Holds no state, so the one instance is reused by every resumeMap call.
     */
    private object ResetMapCallback : OnMapReadyCallback {
        override fun onMapReady(map: GoogleMap) {
            map.e()
            map.setMapType(GoogleMap.MAP_TYPE_NONE)
        }
    }

    /**
     * Keeps the target coordinates until the map is ready, then builds the camera update at zoom
     * level 15.
     */
    private class MoveToLocationCallback(private val latLng: LatLng) : OnMapReadyCallback {
        override fun onMapReady(map: GoogleMap) {
            with(map) {
                setMapType(GoogleMap.MAP_TYPE_NORMAL)

                h().apply {
                    a(false)
                    b(false)
                    d(false)
                    c(false)
                    e(false)
                    f(false)
                }

                i(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            }
        }
    }

    /**
     * Queues the reset callback before calling e() on the view; a later setupMap queues its own
     * callback, which sets the type back to MAP_TYPE_NORMAL.
     */
    fun resumeMap() {
        binding.mapSnapshot.apply {
            getMapAsync(ResetMapCallback)
            e()
        }
    }

    fun pauseMap() {
        binding.mapSnapshot.f()
    }

    fun setDescription(@StringRes stringRes: Int) {
        binding.optionDesc.setText(stringRes)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.optionIcon.setImageResource(iconRes)
    }

    fun setIconBackgroundTintList(tintList: ColorStateList) {
        binding.optionIcon.backgroundTintList = tintList
    }

    fun setIconTintList(tintList: ColorStateList) {
        binding.optionIcon.imageTintList = tintList
    }

    fun setPrice(price: String?) {
        binding.optionPrice.text = price
    }

    fun setTitle(title: String) {
        binding.optionTitle.text = title
    }

    /**
     * Each call makes a new callback holding this latLng, so a cell given new coordinates moves to
     * those and not to earlier ones.
     */
    fun setupMap(latLng: LatLng) {
        binding.mapSnapshot.getMapAsync(MoveToLocationCallback(latLng))
    }

    /**
     * GONE rather than INVISIBLE, so a hidden price takes up no space in the layout.
     */
    fun setPriceVisible(isVisible: Boolean) {
        binding.optionPrice.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setDescription(description: String) {
        binding.optionDesc.text = description
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.optionTitle.setText(titleRes)
    }
}
