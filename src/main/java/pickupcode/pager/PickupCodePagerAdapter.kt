/*
 * Supplies ViewPager pages for a list of pickup points by inflating one layout per point subtype
 * and wiring each page's code view to the share, permission and touch callbacks. Assigning
 * digitalAvis notifies the pager, and instantiateItem builds each page. pageViews records the view
 * built for each position, so a stale view can be replaced and destroyItem can remove it. Touch
 * events reach the constructor callbacks through attachTouchHandlers, and only while touchEnabled
 * is true.
 */
package pickupcode.pager

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.viewpager.widget.PagerAdapter
import app.pickupcode.viewbinding.PickupCodeAccessCodeItemBinding
import app.pickupcode.viewbinding.PickupCodeGenericJalleVanItemBinding
import resources.R as ResourcesR
import pickuppoints.PickupPoint
import pickuppoints.PickupPoint.AccessCodeServicePoint
import pickuppoints.PickupPoint.FinnishServicePoint
import pickuppoints.PickupPoint.GenericParcelBoxPoint
import pickuppoints.PickupPoint.PakkeboksPoint
import pickuppoints.PickupPoint.QrServicePoint
import com.zendeno.tracking.pickupcode.views.PickupCodeFinlandView
import com.zendeno.tracking.pickupcode.views.PickupCodePakkeboksView
import com.zendeno.tracking.pickupcode.views.PickupCodeQRView

class PickupCodePagerAdapter(
        private val onActionDownCallback: (event: MotionEvent) -> Unit,
        private val onActionUpCallback: (view: View) -> Unit,
        private val onActionCancelCallback: (view: View) -> Unit,
        private val onActionMoveCallback: (event: MotionEvent, view: View) -> Unit,
        private val onCodeLoaded: () -> Unit,
        private val onChangePermissionCallback: (asapSlip: AsapSlip, trackingNumber: String) -> Unit,
        private val onShareClicked: (pickupPoint: PickupPoint) -> Unit) : PagerAdapter() {

    var digitalAvis: List<PickupPoint> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read on every touch event rather than when the listener is attached, so toggling it affects
     * pages already on screen.
     */
    var touchEnabled = true

    /**
     * Returns null for an index outside the list, such as -1 or size, instead of throwing.
     */
    fun getItemAt(index: Int) = digitalAvis.getOrNull(index)

    override fun getCount(): Int = digitalAvis.size

    /**
     * Says no page keeps its position, so after notifyDataSetChanged every page is destroyed and
     * instantiateItem runs again.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    /**
     * Keyed by adapter position, holding the view last added for it; destroyItem reads entries but
     * never clears them.
     */
    val pageViews = SparseArray<View?>()

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so a plain equality
        // check identifies it.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = container.context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Throws IndexOutOfBoundsException when position is not below the list size.
        val pickUpPoint = digitalAvis[position]

        // As an expression without else, this when must cover every PickupPoint subtype, so a new
        // subtype fails to compile until it gets a branch.
        val pageView = when (pickUpPoint) {
            is QrServicePoint -> {
                inflater.inflate(R.layout.pager_item_pickup_code_qr, container, false).apply {
                    findViewById<PickupCodeQRView>(R.id.pickup_code).let { pickupCodeQRView ->
                        pickupCodeQRView.tag = "pickup_$position"
                        // Passes a 1-based position and the total, so the first of three pages
                        // formats with "1" and "3".
                        pickupCodeQRView.contentDescription = container.context.getString(ResourcesR.string.digital_slip_qr_hint_count)
                                .format((position + 1).toString(), count.toString())
                        pickupCodeQRView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        // Only the QR branch also receives the permission-change callback; the
                        // generic box branch gets no callbacks at all.
                        pickupCodeQRView.bind(pickUpPoint, {
                            onShareClicked.invoke(pickUpPoint)
                        }, onChangePermissionCallback, position)

                        attachTouchHandlers(this, pickupCodeQRView)
                    }
                }
            }

            is AccessCodeServicePoint -> {
                val binding = PickupCodeAccessCodeItemBinding.inflate(inflater, container, false)
                binding.pickupCode.tag = "pickup_$position"
                binding.pickupCode.bind(pickUpPoint, {
                    onShareClicked.invoke(pickUpPoint)
                }, position)

                attachTouchHandlers(binding.root, binding.pickupCode)
                binding.root
            }

            is PakkeboksPoint -> {
                inflater.inflate(R.layout.pager_item_pickup_code_pakkeboks, container, false).apply {
                    findViewById<PickupCodePakkeboksView>(R.id.pickup_code).let { pakkeboksView ->
                        pakkeboksView.tag = "pickup_$position"
                        pakkeboksView.bind(pickUpPoint, {
                            onShareClicked.invoke(pickUpPoint)
                        }, position)
                        attachTouchHandlers(this, pakkeboksView)
                    }
                }
            }

            is FinnishServicePoint -> {
                inflater.inflate(R.layout.pager_item_pickup_code_finland, container, false).apply {
                    findViewById<PickupCodeFinlandView>(R.id.pickup_code).let { finnishView ->
                        finnishView.tag = "pickup_$position"
                        finnishView.bind(pickUpPoint, {
                            onShareClicked.invoke(pickUpPoint)
                        }, position)
                        attachTouchHandlers(this, finnishView)
                    }
                }
            }

            is GenericParcelBoxPoint -> {
                // Inflated without a parent, unlike the other branches, so it gets the container's
                // default layout params when added below.
                val binding = PickupCodeGenericJalleVanItemBinding.inflate(inflater)
                binding.pickupCode.also {
                    it.tag = "pickup_$position"
                    it.bind(pickUpPoint)
                }

                attachTouchHandlers(binding.root, binding.pickupCode)
                binding.root
            }
        }

        // Every new page starts at 60% opacity, and the adapter never changes alpha afterwards.
        pageView.alpha = 0.6f

        // Removes a view still attached from an earlier build of this position, so the container
        // never holds two pages for one position.
        pageViews[position]?.let {
            container.removeView(it)
        }

        container.addView(pageView)
        pageViews.put(position, pageView)

        return pageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the recorded view for the position rather than the passed object; these differ
        // only if the position was rebuilt in between.
        container.removeView(pageViews[position])
    }

    private fun attachTouchHandlers(parent: View, pickupCodeView: View) {
        // Fires onCodeLoaded 300 ms later on the main thread, once per built page, so rebuilding
        // three pages posts three callbacks.
        Handler(Looper.getMainLooper()).postDelayed({
            onCodeLoaded.invoke()
        }, 300)

        // While touch is disabled, every event is consumed without a callback
        parent.setOnTouchListener { v, event ->
            if (touchEnabled) {
                when (event.action) {
                    // Returning true for ACTION_DOWN makes Android deliver the later move, up and
                    // cancel events to this listener.
                    MotionEvent.ACTION_DOWN -> {
                        onActionDownCallback(event)
                        true
                    }

                    MotionEvent.ACTION_UP -> {
                        onActionUpCallback(pickupCodeView)
                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        onActionMoveCallback(event, pickupCodeView)
                        true
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        onActionCancelCallback(pickupCodeView)
                        true
                    }

                    else -> false
                }
            } else {
                true
            }
        }
    }
}
