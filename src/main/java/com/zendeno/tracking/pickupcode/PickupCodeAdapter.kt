/*
 * Builds one ViewPager page for each pickup code in a list and routes touches on those pages to
 * caller-supplied callbacks. addDigitalAvis replaces the list and calls notifyDataSetChanged.
 * Because getItemPosition returns POSITION_NONE, every page is then torn down and rebuilt through
 * instantiateItem. instantiateItem picks a layout by the code's subtype, binds it, sends its
 * touches through handleTouch, and posts onCodeLoaded 300 ms later. Built pages are kept in views
 * by position, and destroyItem uses that map to remove them.
 */
package com.zendeno.tracking.pickupcode

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.pickupcode.databinding.PagerItemPickupCodeAccesscodeBinding
import com.zendeno.tracking.pickupcode.databinding.PagerItemPickupCodeGenericJalleVanBinding
import com.zendeno.tracking.pickupcode.views.PickupCodeFinlandView
import com.zendeno.tracking.pickupcode.views.PickupCodePakkeboksView
import com.zendeno.tracking.pickupcode.views.PickupCodeQRView
import app.tracking3.PickupPoint2

/**
 * The touch callbacks receive the bound code view, not the page root. onCodeLoaded fires once for
 * each page built.
 */
class PickupCodeAdapter(
    private val onActionDownCallback: (MotionEvent) -> Unit,
    private val onActionUpCallback: (View?) -> Unit,
    private val onActionCancelCallback: (View?) -> Unit,
    private val onActionMoveCallback: (MotionEvent, View?) -> Unit,
    private val onCodeLoaded: () -> Unit,
    private val onChangePermissionCallback: (ItemId, SysaLorType?) -> Unit,
    private val onShareClicked: (PickupCode) -> Unit,
) : PagerAdapter() {
    /**
     * Backs getCount and the per-position lookups, and is only ever replaced as a whole.
     */
    private var digitalAvis: List<PickupCode> = emptyList()
    /**
     * When false, handleTouch consumes every event without calling any callback.
     */
    var isTouchable = true
    /**
     * Holds the most recent page view for each position, overwritten whenever that position is
     * rebuilt.
     */
    val views: SparseArray<View> = SparseArray()

    // Forwards touch events on a page to the callbacks, reporting the code view; swallows them while not touchable.
    private fun handleTouch(codeView: View, view: View, event: MotionEvent): Boolean {
        // Returning true consumes the event, so a disabled pager gets no touch reactions at all.
        if (!isTouchable) {
            return true
        }

        // Actions outside these four, such as pointer-down values that carry an index, return
        // false and are not consumed.
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onActionDownCallback(event)
                true
            }
            MotionEvent.ACTION_UP -> {
                onActionUpCallback(codeView)
                true
            }
            MotionEvent.ACTION_CANCEL -> {
                onActionCancelCallback(codeView)
                true
            }
            MotionEvent.ACTION_MOVE -> {
                onActionMoveCallback(event, codeView)
                true
            }
            else -> false
        }
    }

    /**
     * Because of POSITION_NONE below, this rebuilds all pages, even if most codes are unchanged.
     */
    fun addDigitalAvis(digitalAvis: List<PickupCode>) {
        this.digitalAvis = digitalAvis
        notifyDataSetChanged()
    }

    /**
     * Removes the view stored for the position rather than the passed object, and leaves the map
     * entry in place.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    override fun getCount(): Int {
        return digitalAvis.size
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItemForPosition(position: Int) : PickupCode? {
        return digitalAvis.getOrNull(position)
    }

    /**
     * Tells the pager that every existing page is gone after a data change, forcing a full
     * rebuild.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflater comes from the container's context, so pages use its theme.
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val c = digitalAvis[position]
        // The when expression has no else, so each PickupCode subtype must have a branch here.
        val view : View = when (c) {
            is PickupCode.QR -> {
                val view = inflater.inflate(
                    R.layout.pager_item_pickup_code_qr,
                    container,
                    false
                )
                // The !! throws if the layout lacks a view with id pickup_code.
                val pickupCodeView = view.findViewById<PickupCodeQRView>(R.id.pickup_code)!!
                pickupCodeView.bind(c, { onShareClicked(c) }, onChangePermissionCallback, position)
                view.setOnTouchListener { view, event -> handleTouch(pickupCodeView, view, event) }
                // Each built page posts its own delayed call, so a rebuild of three pages calls
                // onCodeLoaded three times, about 300 ms later.
                Handler(Looper.getMainLooper()).postDelayed({ onCodeLoaded() }, 300)
                view
            }
            is PickupCode.Pakkeboks -> {
                val view = inflater.inflate(
                    R.layout.pager_item_pickup_code_pakkeboks,
                    container,
                    false
                )
                val pickupCodeView =
                    view.findViewById<PickupCodePakkeboksView>(R.id.pickup_code)!!
                // The code's id wrappers are unwrapped through .id before being passed to the
                // view.
                pickupCodeView.bind(
                    PickupPoint2.PakkeboksPoint(c.trackingName, c.shipmentId.id, c.itemId.id, c.streetAddress, c.pinCode),
                    { onShareClicked(c) },
                    position
                )
                view.setOnTouchListener { view, event -> handleTouch(pickupCodeView, view, event) }
                Handler(Looper.getMainLooper()).postDelayed({ onCodeLoaded() }, 300)
                view
            }
            is PickupCode.GenericJalleVan -> {
                val b = PagerItemPickupCodeGenericJalleVanBinding.inflate(inflater)
                // Unlike the other branches, this view gets neither a share action nor the
                // position.
                b.pickupCode.bind(PickupPoint2.GenericJalleVanPoint(c.trackingName, c.shipmentId.id, c.itemId.id, c.streetAddress, c.pinCode))
                b.root.setOnTouchListener { v, event ->  handleTouch(b.pickupCode, v, event) }
                Handler(Looper.getMainLooper()).postDelayed({ onCodeLoaded() }, 300)
                b.root
            }
            is PickupCode.FinnishSP -> {
                val view = inflater.inflate(
                    R.layout.pager_item_pickup_code_finland,
                    container,
                    false
                )
                val pickupCodeView = view.findViewById<PickupCodeFinlandView>(R.id.pickup_code)!!
                // A null identification description is passed on as an empty string.
                pickupCodeView.bind(
                    PickupPoint2.FinnishServicePoint(
                        c.trackingName, c.shipmentId.id, c.itemId.id, c.streetAddress,
                        c.identificationLevelTitle, c.identificationLevelDesc ?: "", c.finnishShelfId
                    ),
                    { onShareClicked(c) },
                    position
                )
                view.setOnTouchListener { view, event -> handleTouch(pickupCodeView, view, event) }
                Handler(Looper.getMainLooper()).postDelayed({ onCodeLoaded() }, 300)
                view
            }
            is PickupCode.KeskoSP -> {
                val b = PagerItemPickupCodeAccesscodeBinding.inflate(inflater, container, false)
                // The view type is mapped by enum name, so both enums must share constant names or
                // valueOf throws.
                b.pickupCode.bind(
                    PickupPoint2.AccessCodeServicePoint(
                        c.trackingName, c.shipmentId.id, c.itemId.id, c.streetAddress, c.code,
                        PickupPoint2.AccessCodeServicePoint.AccessCodeViewType.valueOf(c.accessCodeViewType.name)
                    ),
                    { onShareClicked(c) },
                    position
                )
                b.root.setOnTouchListener { v, event ->  handleTouch(b.pickupCode, v, event) }
                Handler(Looper.getMainLooper()).postDelayed({ onCodeLoaded() }, 300)
                b.root
            }
        }
        // Every new page starts at 60% opacity.
        view.alpha = 0.6f
        // Removes an earlier page for the same position before adding the new one, so the
        // container never holds two.
        if (views[position] != null) {
            container.removeView(views[position])
        }
        container.addView(view)
        // Replaces any earlier entry, which keeps destroyItem pointed at the latest view.
        views.put(position, view)
        return view
    }

    /**
     * instantiateItem returns the page view itself, so matching compares the view to the object
     * directly.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
