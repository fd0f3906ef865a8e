/*
 * Implements the footer binding by mapping five views from the layout and refreshing them from one
 * OutboundMessage. A dirty mask records what changed: setOutboundMessage sets bit 0x1,
 * invalidateAll sets 0x2, and both bits guard the same update block. Either call requests a
 * rebind. executeBindings later copies and clears the mask under the object lock, reads the
 * grouping flag, timestamp and footer visibility from the message, and passes them through binding
 * adapters to the date, status, footer container and outer FrameLayout.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiOutboundFooterBindingImpl extends SmiOutboundFooterBinding  {

  /**
   * No included layouts, so mapBindings inflates nothing nested inside this one.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @NonNull
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the divider is found by id, landing in slot 4 of the bindings array.
    sViewsWithIds.put(R.id.conversation_entry_footer_divider, 4);
  }

  /**
   * Root view from slot 0; its visibility follows the message's isGrouped value.
   */
  @NonNull
  private final FrameLayout groupContainer;

  /**
   * Starts with every bit set so a bind is pending even before invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public SmiOutboundFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the bindings array size: slot 0 root, 1 footer container, 2 status, 3 date, 4 divider.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SmiOutboundFooterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    // Clears the tags mapBindings used to find these views; the divider was found by id and is
    // left alone.
    this.conversationEntryDate.setTag(null);
    this.conversationEntryFooterContainer.setTag(null);
    this.conversationEntryStatus.setTag(null);
    this.groupContainer = (FrameLayout) bindings[0];
    this.groupContainer.setTag(null);
    // Attaches this binding to the root so a later bind(view) on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero bit means executeBindings has not run since the last change.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs; 0x2 alone is enough because the update block tests 0x3.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unknown ids return false; a matching id with a value of the wrong type throws
    // ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.outboundMessage == variableId) {
      setOutboundMessage((UIConversationEntry.OutboundMessage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOutboundMessage(@Nullable UIConversationEntry.OutboundMessage _outboundMessage) {
    // The field is written before the dirty bit is set, so the next executeBindings reads the new
    // message.
    this.outboundMessage = _outboundMessage;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.outboundMessage);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during binding sets fresh
      // bits and leads to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UIConversationEntry.OutboundMessage outboundMessage = this.outboundMessage;
    boolean groupPositionOutbound = false;
    long timestamp = 0;
    boolean footerVisible = false;

    // With a null message the defaults stand: timestamp 0, footer container and outer FrameLayout
    // both passed false.
    if ((dirtyFlags & 0x3L) != 0) {
        if (outboundMessage != null) {
          // read outboundMessage.isGrouped
          groupPositionOutbound = outboundMessage.isGrouped();
          // read outboundMessage.timestamp
          timestamp = outboundMessage.getTimestamp();
          // read outboundMessage.isFooterVisible
          footerVisible = outboundMessage.isFooterVisible();
        }
    }
    // Bits 0x1 and 0x2 both reach this block, so a new message and a full invalidate do the same
    // work.
    if ((dirtyFlags & 0x3L) != 0) {
      ConversationBindingAdapters.setFormattedFooterTimestamp(this.conversationEntryDate, timestamp);
      CommonBindingAdapters.visibleOrGone(this.conversationEntryFooterContainer, footerVisible);
      // The status adapter gets the whole message, including null, not a value derived from it.
      ConversationBindingAdapters.setConversationEntryStatus(this.conversationEntryStatus, outboundMessage);
      CommonBindingAdapters.visibleOrGone(this.groupContainer, groupPositionOutbound);
    }
  }
}
