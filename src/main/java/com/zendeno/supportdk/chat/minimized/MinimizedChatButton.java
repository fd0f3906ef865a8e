/*
 * A floating chat button that shows either its icon or an agent-typing indicator, plus a count
 * badge. The constructor inflates a binding whose views the three public methods then change.
 * setBadgeCount always switches back to the icon, so a typing indicator shown by showAgentIsTyping
 * lasts only until the next count update.
 */
package com.zendeno.supportdk.chat.minimized;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import chatbinding.MinimizedChatButtonBinding;

import viewutils.ViewDimensions;

public final class MinimizedChatButton extends ConstraintLayout {
    private final MinimizedChatButtonBinding binding;

    private static void dispatchClick(Function0<Unit> onClick, View view) {
        onClick.invoke();
    }

    // Arguments whose bit is set in mask fall back to their default values.
    public MinimizedChatButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MinimizedChatButton(Context context, AttributeSet attributeSet) {
        // Mask 4 replaces defStyleAttr with 0 and passes attributeSet on unchanged.
        this(context, attributeSet, 0, 4, null);
    }

    public MinimizedChatButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        Intrinsics.checkNotNullParameter(context, "context");
        super(context, attributeSet, defStyleAttr);
        // Inflating with this as parent attaches the layout's views to this ConstraintLayout, and
        // the binding is kept so the setters can reach them later.
        MinimizedChatButtonBinding inflate = MinimizedChatButtonBinding.inflate(LayoutInflater.from(context), this);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context), this)");
        this.binding = inflate;
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // 4 dp is converted with the screen density, for example 8 px at density 2.0.
        setElevation(ViewDimensions.dpToPx(resources, 4.0f));
    }

    private final void setAgentTypingVisible(boolean typing) {
        View iconView = this.binding.icon;
        Intrinsics.checkNotNullExpressionValue(iconView, "binding.icon");
        // 0 is VISIBLE and 8 is GONE, so exactly one of the icon and the typing indicator is shown
        // at a time.
        iconView.setVisibility(!typing ? 0 : 8);
        View agentIsTypingView = this.binding.agentIsTyping;
        Intrinsics.checkNotNullExpressionValue(agentIsTypingView, "binding.agentIsTyping");
        agentIsTypingView.setVisibility(!typing ? 8 : 0);
    }

    public final void setBadgeCount(int count) {
        setAgentTypingVisible(false);
        View badgeView = this.binding.badge;
        Intrinsics.checkNotNullExpressionValue(badgeView, "binding.badge");
        // Zero or a negative count hides the badge.
        badgeView.setVisibility(count > 0 ? 0 : 8);
        // The text is clamped to 0..99, so a count of 150 shows "99".
        this.binding.badge.setText(String.valueOf(RangesKt.coerceIn(count, 0, 99)));
    }

    public final void setOnClick(Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        // Each call replaces the previous listener, and the listener sits on the inner chatButton
        // view rather than on this layout.
        this.binding.chatButton.setOnClickListener(view -> dispatchClick(onClick, view));
    }

    public final void showAgentIsTyping() {
        setAgentTypingVisible(true);
    }
}
