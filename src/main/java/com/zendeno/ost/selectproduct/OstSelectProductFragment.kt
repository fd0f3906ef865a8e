/*
 * Drives a product-selection screen with a vertical list of product rows and a horizontal weight
 * picker, backed by a presenter that each subclass supplies. User actions go to the presenter: the
 * country button, the picker coming to rest on a weight, and product taps. The presenter answers
 * through the OstSelectProductView callbacks, which show products, the weight picker, loading,
 * errors or the country picker. The country picker runs as a separate activity under request code
 * 17, and its result comes back through onActivityResult. The nested classes route product taps,
 * stagger add animations, slow the picker's smooth scroll and pad the picker's end items.
 */
package com.zendeno.ost.selectproduct

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.common.ui.childViews
import com.melsanor.apputils.common.ui.scale
import com.melsanor.apputils.common.ui.setScale
import com.zendeno.common.utils.IntentUtils
import com.zendeno.core.analytics.AnalyticsScreen
import com.zendeno.core.decoration.OstProductListDecoration
import com.zendeno.core.ui.BaseFragment
import com.zendeno.ost.R
import com.zendeno.ost.analytics.OstAnalytics
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.databinding.FragmentOstSelectProductBinding
import com.zendeno.ost.destinationcountrypicker.Country
import com.zendeno.ost.destinationcountrypicker.OstDestinationCountryPickerActivity
import com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity
import com.zendeno.ost.alnovio.OstSePrintingActivity
import com.zendeno.ost.productpreparationflow.OstProductPreparationFlowActivity
import com.zendeno.ost.selectproduct.presenter.OstProductItem
import com.zendeno.ost.selectproduct.presenter.OstSelectProductPresenter
import com.zendeno.ost.selectproduct.presenter.OstSelectProductView
import com.zendeno.ost.selectproduct.presenter.OstSelectProductViewModel
import com.zendeno.ost.ui.OstSnapHelper
import com.zendeno.ost.ui.OstWeightPickerSidePadding
import com.zendeno.ost.ui.WeightPickerAdapter
import com.zendeno.ost.ui.WeightPickerViewModel
import com.zendeno.ost.ui.optionCount
import h.a.a.f.p_2
import h.d.a.c.s.b
import java.io.IOException
import kotlin.math.abs

abstract class OstSelectProductFragment<T : OstSelectProductPresenter<*>> : BaseFragment(R.layout.fragment_ost_select_product, AnalyticsScreen.OstProductList), OstSelectProductView {

  // region Views
  val binding by viewBinding(FragmentOstSelectProductBinding::bind)
  // endregion

  // region Adapter and presenter
  private lateinit var productsAdapter: OstSelectProductsAdapter
  private lateinit var weightPickerAdapter: WeightPickerAdapter

  /**
   * Supplied by the subclass; every button, tap and picker selection in this fragment is forwarded
   * to it.
   */
  abstract val presenter: T
  // endregion

  protected open val helpAction: (() -> Unit)? = null

  /**
   * Both adapters are built here rather than with the view, so they persist across view recreation
   * and are ready before onViewCreated wires them up.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    productsAdapter = OstSelectProductsAdapter(requireContext())
    weightPickerAdapter = WeightPickerAdapter(requireContext())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.productList.apply {
      // The click listener needs both the adapter, for its context, and this fragment, for the
      // presenter and startActivity.
      productsAdapter.N(ProductClickListener(productsAdapter, this@OstSelectProductFragment))
      adapter = productsAdapter
      layoutManager = LinearLayoutManager(context)
      addItemDecoration(OstProductListDecoration.create(context))
      itemAnimator = ProductItemAnimator()
    }

    setUpWeightPicker()

    binding.apply {
      destinationCountryButton.setOnClickListener { presenter.onDestinationCountryClicked() }
      historyButton.setOnClickListener { onHistoryClick() }
      // Visibility is decided once per view, from whether the subclass overrides helpAction with a
      // non-null action.
      helpButton.visibility = if (helpAction != null) View.VISIBLE else View.GONE
      helpButton.setOnClickListener { helpAction?.invoke() }
    }
  }

  private fun setUpWeightPicker() {
    binding.weightPicker.apply {
      layoutManager = WeightPickerLayoutManager(this, context)
      weightPickerAdapter.N(object : p_2 {
        override fun a(holder: RecyclerView.ViewHolder) {
          val selectedItemView = (holder as WeightPickerAdapter.WeightPickerViewHolder).itemView
          // Finds how far the tapped item's center sits from the picker's center. For example, an
          // item spanning 700 to 900 in a 1000-wide picker gives 800 - 500 = 300. That offset,
          // with 0 vertically, is handed to the picker.
          val viewCenter = selectedItemView.left + selectedItemView.width / 2
          val pickerCenter = binding.weightPicker.width / 2
          binding.weightPicker.o1(viewCenter - pickerCenter, 0)
        }
      })
      adapter = weightPickerAdapter

      OstSnapHelper().attachToRecyclerView(this)
      addItemDecoration(OstWeightPickerSidePadding(context))
      addItemDecoration(ItemSpacingDecoration())

      binding.weightPicker.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          // The dragging and settling states are ignored, so a weight is reported only once the
          // picker has come to rest.
          if (newState != RecyclerView.SCROLL_STATE_IDLE) return

          // Select the child whose center is closest to the picker's center
          val center = recyclerView.width / 2
          // The nearest center wins. In a 600-wide picker the center is 300, so children centered
          // at 250 and 420 score 50 and 120, and the first is chosen. An empty picker yields null
          // and reports nothing.
          val selectedView = recyclerView.childViews().minByOrNull { view ->
            abs(center - (view.left + view.width / 2))
          }

          if (selectedView != null) {
            // The cast assumes every child is a WeightPickerViewHolder; any other holder type
            // would throw here.
            val viewHolder = recyclerView.h0(selectedView) as WeightPickerAdapter.WeightPickerViewHolder
            p.a.a.a("Selected view %s", viewHolder.label.text)
            presenter.onWeightSelected(viewHolder.weight)
          }
        }
      })
    }
  }

  override fun showHistoryButton(visible: Boolean) {
    binding.historyButton.visibility = if (visible) View.VISIBLE else View.GONE
  }

  override fun showProducts(viewModel: OstSelectProductViewModel) {
    productsAdapter.viewModel = viewModel
  }

  override fun showDestinationCountry(country: OstCountry) {
    binding.destinationCountry.text = country.name
  }

  override fun showCountryPicker(countries: List<OstCountry>, selectedCountryCode: String) {
    val ostCountries = countries.map { ostCountry ->
      Country(ostCountry.code, ostCountry.name, ostCountry.flag)
    }

    // The request code 17 must match the check in onActivityResult, or the chosen country is never
    // delivered.
    startActivityForResult(OstDestinationCountryPickerActivity.newIntent(requireContext(),
        ArrayList(ostCountries),
        selectedCountryCode),
        17)
  }

  override fun showWeightPicker(weightPickerViewModel: WeightPickerViewModel) {
    binding.loadingView.hide()

    // An equal view model returns early, skipping the fade-ins and slide-in. The loading view is
    // still hidden first, so loading ends either way.
    if (weightPickerAdapter.viewModel == weightPickerViewModel) {
      return
    }

    binding.maxWeightLabel.run {
      visibility = View.VISIBLE
      alpha = 0f
      animate().alpha(1f)
    }

    binding.destinationCountryButton.run {
      visibility = View.VISIBLE
      alpha = 0f
      animate().alpha(1f)
    }

    weightPickerAdapter.viewModel = weightPickerViewModel
    // Moves the picker to the wrapper's width, just off its right edge, so the animation below
    // slides it in to x = 0 over 700 ms.
    binding.weightPicker.x = binding.weightPickerWrapper.width.toFloat()
    // Passes 0 when the view model has at most one option, and 1 otherwise.
    binding.weightPicker.k1(if (optionCount(weightPickerViewModel) <= 1) 0 else 1)
    binding.weightPicker.s1(0)
    binding.weightPicker.animate().x(0f).setDuration(700).setInterpolator(DecelerateInterpolator(2f))
  }

  abstract fun onHistoryClick()

  /**
   * Resetting the picker to Empty makes the next real view model differ from the stored one, so
   * showWeightPicker replays its animations after every load.
   */
  override fun showLoading() {
    binding.loadingView.show()
    binding.maxWeightLabel.visibility = View.GONE
    binding.destinationCountryButton.visibility = View.GONE
    weightPickerAdapter.viewModel = WeightPickerViewModel.Empty
  }

  /**
   * Holds the current error dialog, so a later error or onDestroyView can dismiss it.
   */
  private var dialog: Dialog? = null

  override fun showError(throwable: Throwable) {
    binding.loadingView.hide()
    // IOException subclasses get the network message; every other throwable gets the generic one.
    val errorId = when (throwable) {
      is IOException -> R.string.error_message_network
      else -> R.string.error_message_generic
    }

    // The previous dialog is dismissed first, so repeated errors leave only one dialog on screen.
    dialog?.dismiss()

    dialog = b(requireContext()).F(errorId).N(R.string.info_dialog_ok, null).w()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
      // A null intent or a missing extra gives a null code, and the posted runnable then does
      // nothing.
      val chosenCountryCode = data?.getStringExtra("extra_chosen_country_code")

      // Hand the chosen country to the presenter on a later pass of the main loop
      android.os.Handler(android.os.Looper.getMainLooper()).post(object : Runnable {
        override fun run() {
          chosenCountryCode?.let { presenter.onCountryChosen(it) }
        }
      })
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dismissing here keeps an error dialog from remaining on screen after the fragment's view is
    // gone.
    dialog?.dismiss()
    dialog = null
  }

  class ProductClickListener(
    private val mAdapter: OstSelectProductsAdapter,
    private val mFragment: OstSelectProductFragment<*>) : p_2 {

    /**
     * Routes a tap by holder type, then by item type. A product is handed to the presenter before
     * the preparation flow starts. An external link is logged to analytics, then its URL is
     * opened. Printing and letter-code rows start their own activity with the row's item. Any
     * other holder or item type does nothing.
     */
    override fun a(holder: RecyclerView.ViewHolder) {
      val viewHolder = holder as OstSelectProductsAdapter.ViewHolder
      if (viewHolder is OstSelectProductsAdapter.ViewHolder.ProductViewHolder) {
        val viewModel = viewHolder.item
        if (viewModel is OstProductItem.Product) {
          mFragment.presenter.onProductSelected(viewModel)
          mFragment.startActivity(Intent(mAdapter.context, OstProductPreparationFlowActivity::class.java))
        } else if (viewModel is OstProductItem.ExternalLink) {
          OstAnalytics.logExternalProductClick()
          IntentUtils.openUrl(
            mAdapter.context,
            viewModel.url)
        }
      } else if (viewHolder is OstSelectProductsAdapter.ViewHolder.PrintingViewHolder) {
        val identifier = viewHolder.item
        val intent = OstSePrintingActivity.newIntent(
          mAdapter.context,
          identifier)
        mFragment.startActivity(intent)
      } else if (viewHolder is OstSelectProductsAdapter.ViewHolder.LetterCodeViewHolder) {
        val identifier = viewHolder.item
        val intent = OstSeLetterCodeActivity.newIntent(
          mAdapter.context,
          identifier)
        mFragment.startActivity(intent)
      }
    }
  }

  class ProductItemAnimator : DefaultItemAnimator() {

    /**
     * Only letter-code and printing rows whose shouldAnimate is true get the custom grow-in; every
     * other add falls back to the default animation.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
      val isAnimatable: Boolean = when (holder) {
        is OstSelectProductsAdapter.ViewHolder.LetterCodeViewHolder -> holder.shouldAnimate
        is OstSelectProductsAdapter.ViewHolder.PrintingViewHolder -> holder.shouldAnimate
        else -> false
      }
      if (isAnimatable) {
        // The start delay is 100 ms times holder.x(), so a value of 3 starts the row 300 ms late,
        // staggering rows that appear together.
        val delay = holder.x() * 100L

        // Scale starts at 0 so the row grows to full size. dispatchAddStarting and
        // dispatchAddFinished bracket the run so the item animator can track when the add begins
        // and ends.
        holder.itemView.setScale(0f)
        holder.itemView.animate()
            .withStartAction { dispatchAddStarting(holder) }
            .scale(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(400)
            .withEndAction { dispatchAddFinished(holder) }
            .setStartDelay(delay)
            .start()


        // Returning true tells the item animator that this add is being animated.
        return true
      }

      return super.animateAdd(holder)
    }
  }

  /**
   * A horizontal, non-reversed layout whose smooth scrolls use the slower scroller below.
   */
  class WeightPickerLayoutManager(recyclerView: RecyclerView, context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
      val scroller = WeightPickerSmoothScroller(recyclerView, recyclerView.context)
      scroller.p(position)
      startSmoothScroll(scroller)
    }

    private class WeightPickerSmoothScroller(recyclerView: RecyclerView, context: Context) : LinearSmoothScroller(context) {
      override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Dividing 50 ms per inch by the screen density gives time per pixel. At 480 dpi that is
        // about 0.104 ms per pixel, so a 1000-pixel scroll takes roughly 104 ms.
        val millisecondsPerInch = 50f
        return millisecondsPerInch / displayMetrics.densityDpi.toFloat()
      }
    }
  }

  // Pads the first and last item by half the list width
  class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      // Clearing first gives every middle item zero offsets.
      outRect.setEmpty()
      val position = parent.f0(view)
      // Only the item at position 0 and the one at state.b() minus one fall through; all others
      // keep the empty rect.
      if (position != 0 && position != state.b() - 1) {
        return
      }

      // Half the list width lets the first and last items reach the center. A 1080-wide list gives
      // 540. When there is one item, position 0 is also the last, and only the left side is
      // padded.
      val margin = parent.width / 2
      if (position == 0) {
        outRect.left = margin
      } else {
        outRect.right = margin
      }
    }
  }
}
