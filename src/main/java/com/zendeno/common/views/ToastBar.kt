/*
 * Shows a banner with an optional title, an optional description and an icon. Its background, icon
 * and tint come from the chosen ToastType. init reads the starting values from XML attributes, and
 * the three properties can change them later. The title and description getters read back from the
 * text views, and an empty text collapses its view to GONE.
 */
package com.zendeno.common.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.melsanor.apputils.common.ui.dp2pxSize
import com.zendeno.common.views.databinding.ViewToastBarBinding

class ToastBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent. It is declared before init, so the views exist when init
     * assigns the properties.
     */
    private val binding: ViewToastBarBinding = ViewToastBarBinding.inflate(LayoutInflater.from(context), this)

    var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            binding.title.text = value
        }

    var description: String
        get() = binding.description.text.toString()
        set(value) {
            binding.description.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            binding.description.text = value
        }

    /**
     * The initializer sets the backing field directly without running the setter, so nothing is
     * styled until a value is assigned. init makes that assignment from the attributes.
     */
    var type: ToastType = ToastType.Success
        set(value) {
            setBackgroundResource(value.backgroundRes)
            binding.icon.setImageResource(value.iconRes)
            // SRC_IN keeps the icon's shape but replaces its colours with the tint.
            binding.icon.setColorFilter(
                ContextCompat.getColor(context, value.iconTintRes),
                PorterDuff.Mode.SRC_IN
            )
            field = value
        }

    enum class ToastType(val styleableValue: Int, @ColorRes val backgroundRes: Int, @DrawableRes val iconRes: Int, @ColorRes val iconTintRes: Int) {
        Success(1, R.drawable.bg_toast_bar_success, R.drawable.ic_check_circle, R.color.contentPositive),
        Info(2, R.drawable.bg_toast_bar_info, R.drawable.ic_info, R.color.contentBright),
        Error(3, R.drawable.bg_toast_bar_error, R.drawable.ic_cross_circle, R.color.contentAlert);

        companion object {
            /**
             * Searches the entries in order. For example, 2 gives Info, while a value not listed,
             * such as 0 or 4, throws IllegalArgumentException.
             */
            fun fromValue(styleableValue: Int): ToastType {
                values().forEach {
                    if (it.styleableValue == styleableValue) {
                        return it
                    }
                }
                throw IllegalArgumentException("No type of this value")
            }
        }
    }

    init {
        val padding = resources.dp2pxSize(16f)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.bg_toast_bar_success)

        val a = context.obtainStyledAttributes(attrs, R.styleable.ToastBar, defStyleAttr, 0)
        title = a.getString(R.styleable.ToastBar_android_title) ?: ""
        description = a.getString(R.styleable.ToastBar_android_description) ?: ""
        // Falls back to Success's value 1 when the attribute is absent.
        type = ToastType.fromValue(a.getInteger(R.styleable.ToastBar_type, ToastType.Success.styleableValue))
        // The typed array is recycled only after every attribute has been read.
        a.recycle()
    }
}
