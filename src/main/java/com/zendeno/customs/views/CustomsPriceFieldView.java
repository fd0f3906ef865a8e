/*
 * Horizontal row view that inflates a label and a price text view into itself, applies fixed
 * padding, and sets the initial label from a styled XML attribute. After construction, the label
 * and price are read and replaced only through the getters and setters, which go straight to the
 * bound text views. The two- and five-argument constructors fill in defaults and then delegate to
 * the three-argument constructor, where all setup happens.
 */
package com.zendeno.customs.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import resources.AppStyleableIds;

import databinding.CustomsPriceFieldBinding;

import viewutils.KeyboardUtils;
import viewutils.ViewDimensions;

public final class CustomsPriceFieldView extends LinearLayout {

    private final CustomsPriceFieldBinding binding;

    public CustomsPriceFieldView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates the binding's layout with this view as its parent, so the label and price views
        // live inside this layout.
        final CustomsPriceFieldBinding viewBinding = CustomsPriceFieldBinding.inflate(LayoutInflater.from(context), this);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(LayoutInflater.from(context), this)");
        this.binding = viewBinding;
        // Orientation 0 is LinearLayout.HORIZONTAL, which places the inflated children side by
        // side.
        this.setOrientation(0);
        Resources res = context.getResources();
        Intrinsics.checkNotNullExpressionValue(res, "resources");
        // The padding is 16dp at start and end and 6dp at top and bottom, each converted to pixels
        // with this context's resources.
        KeyboardUtils.setPaddingStart(this, ViewDimensions.dpToPx(res, 16.0f));
        final Resources res2 = context.getResources();
        Intrinsics.checkNotNullExpressionValue(res2, "resources");
        KeyboardUtils.setPaddingEnd(this, ViewDimensions.dpToPx(res2, 16.0f));
        final Resources res3 = context.getResources();
        Intrinsics.checkNotNullExpressionValue(res3, "resources");
        KeyboardUtils.setPaddingTop(this, ViewDimensions.dpToPx(res3, 6.0f));
        final Resources res4 = context.getResources();
        Intrinsics.checkNotNullExpressionValue(res4, "resources");
        KeyboardUtils.setPaddingBottom(this, ViewDimensions.dpToPx(res4, 6.0f));
        // defStyle is passed as the default style attribute and 0 as the default style resource,
        // so only the theme attribute and the XML attributes supply values.
        TypedArray a = context.obtainStyledAttributes(attributes, AppStyleableIds.CustomsPriceFieldView, defStyle, 0);
        Intrinsics.checkNotNullExpressionValue(a, "context.obtainStyledAttr\u2026eldView, defStyleAttr, 0)");
        CustomsPriceFieldBinding binding = this.binding;
        // TypedArray.getString returns null when the attribute is absent, so the label then starts
        // out empty.
        binding.label.setText(a.getString(AppStyleableIds.CustomsPriceFieldView_android_label));
        Unit unit = Unit.INSTANCE;
        // The TypedArray must be recycled once it is read, and it must not be used after this
        // call.
        a.recycle();
    }

    public CustomsPriceFieldView(Context context, AttributeSet attributes) {
        // Mask 4 defaults only defStyle to 0; the attributes from XML are passed through
        // unchanged.
        this(context, attributes, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final CharSequence getLabel() {
        final CharSequence text = this.binding.label.getText();
        Intrinsics.checkNotNullExpressionValue(text, "binding.label.text");
        return text;
    }

    public final CharSequence getPrice() {
        final CharSequence text = this.binding.price.getText();
        Intrinsics.checkNotNullExpressionValue(text, "binding.price.text");
        return text;
    }

    /**
     * This replaces any label that came from the XML attribute; null is rejected.
     */
    public final void setLabel(CharSequence value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.binding.label.setText(value);
    }

    public final void setPrice(CharSequence value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.binding.price.setText(value);
    }

    // Default-arguments constructor: set bits in the mask select the default values.
    public CustomsPriceFieldView(Context context, AttributeSet attributes, int defStyle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 6 turns both attributes into null and defStyle into 0, while mask 4
        // replaces only defStyle.
        this(context, ((mask & 0x2) != 0) ? null : attributes, ((mask & 0x4) != 0) ? 0 : defStyle);
    }
}
