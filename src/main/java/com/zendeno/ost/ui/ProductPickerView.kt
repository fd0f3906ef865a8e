/*
 * Renders one product cell in one of two modes. showLinkedProduct fills it with a link line and an
 * optional price, while showBulletProduct fills a bullet list and always shows a price. The child
 * views are looked up once in init, after the layout is inflated into this view. Both show methods
 * set every visibility they depend on, so the same cell can switch between modes or be reused
 * without stale state. Badge text, badge colour and the link text come from ProductDisplay.
 */
package com.zendeno.ost.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zendeno.ost.R
import com.zendeno.ost.selectproduct.model.product.BulletProduct
import com.zendeno.ost.selectproduct.model.product.ProductItem
import com.zendeno.ost.util.NumberUtils

/**
 * Selectable cell showing a product with its price, badge and bullet points.
 */
public class ProductPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init rather than at declaration, because they can only be found after the layout
     * has been inflated into this view.
     */
    private val productTitle: TextView
    private val traceableBadge: TextView
    private val bulletList: ViewGroup
    private val availableInWebLink: TextView
    private val productPrice: TextView
    private val productCurrency: TextView
    private val productGraphics: ImageView

    private fun setupBullets(product: BulletProduct) {
        availableInWebLink.isVisible = false
        bulletList.isVisible = true
        // Clears bullets from a previous call so a reused cell does not accumulate them. Each item
        // is inflated with bulletList as parent but not attached, so it gets that parent's layout
        // params before addView.
        bulletList.removeAllViews()
        product.bullets().forEach { bullet ->
            val bulletText = LayoutInflater.from(context).inflate(
                R.layout.layout_product_bullet_item,
                bulletList, false
            )

            bulletText.findViewById<TextView>(R.id.bullet_text).setText(bullet)
            bulletList.addView(bulletText)
        }
    }

    fun showLinkedProduct(product: ProductItem) {
        // Switches to link mode, where the link line replaces the bullet list; this is the reverse
        // of what setupBullets sets.
        availableInWebLink.isVisible = true
        bulletList.isVisible = false
        val displayName = context.getString(R.string.ost_product_bullet_link)
        availableInWebLink.text = ProductDisplay.formatLink(context, displayName)

        productTitle.setText(product.product().titleRes)
        val price = product.price()
        // A null price hides both price and currency rather than leaving the previous product's
        // values on screen.
        if (price != null) {
            productPrice.isVisible = true
            productCurrency.isVisible = true
            productPrice.text = NumberUtils.formatPrice(price)
            productCurrency.text = price.currency()
        } else {
            productPrice.isVisible = false
            productCurrency.isVisible = false
        }
        // An unavailable product ignores its own image and badge, and shows the fixed unavailable
        // graphic with the link badge in the secondary colour.
        if (product.isUnavailable()) {
            productGraphics.setImageResource(R.drawable.postageproduct_parcelunavailable)
            traceableBadge.setText(R.string.ost_product_link_badge)
            traceableBadge.setTextColor(ContextCompat.getColor(context, R.color.contentSecondary))
        } else {
            productGraphics.setImageResource(product.product().imageRes)
            traceableBadge.text = ProductDisplay.badgeText(product.product())
            traceableBadge.setTextColor(ContextCompat.getColor(context, ProductDisplay.badgeColor(product.product())))
        }
    }

    fun showBulletProduct(product: BulletProduct) {
        // Price and currency are shown again because showLinkedProduct may have hidden them for a
        // product without a price.
        productPrice.isVisible = true
        productCurrency.isVisible = true
        productTitle.setText(product.product().titleRes)
        traceableBadge.text = ProductDisplay.badgeText(product.product())
        traceableBadge.setTextColor(ContextCompat.getColor(context, ProductDisplay.badgeColor(product.product())))
        traceableBadge.invalidate()
        setupBullets(product)
        productGraphics.setImageResource(product.product().imageRes)
        productPrice.text = NumberUtils.formatPrice(product.price())
        productCurrency.text = product.price().currency()
    }

    init {
        inflate(context, R.layout.layout_product_picker_view, this)
        setBackgroundResource(R.drawable.zendeno_selectable_cell_ripple)
        productTitle = findViewById(R.id.product_title)
        traceableBadge = findViewById(R.id.traceable_badge)
        bulletList = findViewById(R.id.bullet_list)
        availableInWebLink = findViewById(R.id.available_in_web_link)
        productPrice = findViewById(R.id.product_price)
        productCurrency = findViewById(R.id.product_currency)
        productGraphics = findViewById(R.id.product_graphics)
    }
}
