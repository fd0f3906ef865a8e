/*
 * A frame view that shows the agent-is-typing indicator by inflating its layout into itself when
 * built, and has no other state or methods.
 */
package com.zendeno.supportdk.chat.minimized;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import chatui.R;

public final class MinimizedChatAgentIsTypingView extends FrameLayout {
    // Arguments whose bit is set in mask fall back to their default values.
    public MinimizedChatAgentIsTypingView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        // Bit 2 turns attributeSet into null, and bits 4 and 8 zero the style attribute and the
        // style resource.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public MinimizedChatAgentIsTypingView(Context context, AttributeSet attributeSet) {
        // Mask 12 sets bits 4 and 8, so both style values become 0 while the given attributeSet is
        // kept.
        this(context, attributeSet, 0, 0, 12, null);
    }

    public MinimizedChatAgentIsTypingView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        Intrinsics.checkNotNullParameter(context, "context");
        super(context, attributeSet, defStyleAttr, defStyleRes);
        View.inflate(context, R.layout.view_minimized_chat_agent_is_typing, this);
    }
}
