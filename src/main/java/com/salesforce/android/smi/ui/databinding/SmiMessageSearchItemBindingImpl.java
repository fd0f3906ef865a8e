/*
 * Binds one search result row: it derives the sender name, footer timestamp, body text and
 * accessibility description from a MessageSearch entry, forwards the entry to the nested avatar
 * binding, and sends clicks on the content container to the view model. Setters set the bits 0x2
 * (text override), 0x4 (entry) and 0x8 (view model), and invalidateAll sets 0x10. executeBindings
 * snapshots and clears them, adds 0x20 or 0x40 to choose the sender name, updates only views whose
 * inputs changed, then runs the avatar's pending bindings.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel;

public class SmiMessageSearchItemBindingImpl extends SmiMessageSearchItemBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven binding slots: slot 4 holds the included avatar layout inside the root at slot 0, and
    // slots 5 and 6 are views found by id rather than by tag.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"smi_message_search_avatar"},
            new int[] {4},
            new int[] {R.layout.smi_message_search_avatar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.message_search_footer, 5);
    sViewsWithIds.put(R.id.conversation_entry_footer_divider, 6);
  }
  /**
   * Created once in the constructor and reused, and its id 1 comes back as sourceId in
   * _internalCallbackOnClick.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  private long mDirtyFlags = -1L;

  public SmiMessageSearchItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SmiMessageSearchItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field 0 for observing the avatar binding, which
    // onFieldChange routes to onAvatarChange.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (com.salesforce.android.smi.ui.databinding.SmiMessageSearchAvatarBinding) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    this.conversationEntryDate.setTag(null);
    this.conversationEntryName.setTag(null);
    // Makes this binding the avatar's parent, so rebind requests from the avatar are handled
    // through this binding.
    setContainedBinding(this.imageMessageSearchProfile);
    this.messageSearchStaticContentTextContainer.setTag(null);
    this.textMessageSearchBody.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the refresh bit 0x10 alone, dropping other pending bits, which is harmless
        // because every mask in executeBindings includes 0x10.
        mDirtyFlags = 16;
    }
    // The avatar keeps its own dirty bits, so it must be invalidated separately.
    imageMessageSearchProfile.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A row still counts as pending while the nested avatar has unbound changes, even if this
    // binding's own bits are clear.
    if (imageMessageSearchProfile.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids fall through to false, and each of the three known ids calls its setter.
    if (BR.textOverride == variableId) {
      setTextOverride((java.lang.String) variable);
    }
    else if (BR.messageSearch == variableId) {
      setMessageSearch((UIConversationEntry.MessageSearch) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((MessageSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTextOverride(@Nullable java.lang.String _textOverride) {
    // Bit 0x2 is included only in the 0x16 mask, so a text override change reruns just the body
    // text update.
    this.mTextOverride = _textOverride;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.textOverride);
    super.requestRebind();
  }

  @Override
  public void setMessageSearch(@Nullable UIConversationEntry.MessageSearch _messageSearch) {
    this.mMessageSearch = _messageSearch;
    synchronized(this) {
      // Bit 0x4 reaches every entry-driven view: name, date, avatar, accessibility description and
      // body text.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.messageSearch);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable MessageSearchViewModel _viewModel) {
    this.mViewModel = _viewModel;
    synchronized(this) {
      // Bit 0x8 appears in no executeBindings mask, because the view model is only read when a
      // click arrives.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onAvatarChange((com.salesforce.android.smi.ui.databinding.SmiMessageSearchAvatarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onAvatarChange(com.salesforce.android.smi.ui.databinding.SmiMessageSearchAvatarBinding AvatarObj, int fieldId) {
    // Only a whole-binding change of the avatar marks this row dirty, and changes to single avatar
    // properties return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and resetting under the lock means a setter racing with the bind leaves its
      // bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String textOverride = mTextOverride;
    UIConversationEntry.MessageSearch messageSearch = mMessageSearch;
    java.lang.String senderNameOverride = null;
    com.salesforce.android.smi.network.data.domain.participant.Participant sender = null;
    long timeStamp = 0;
    java.lang.String senderName = null;
    boolean isLocalParticipant = false;

    // 0x16 combines 0x2, 0x4 and 0x10, and the inner 0x14 check then skips text-override-only
    // changes, which need no sender data.
    if ((dirtyFlags & 0x16L) != 0) {
        if ((dirtyFlags & 0x14L) != 0) {

                // With a null entry the sender stays null, the timestamp stays 0 and the sender
                // counts as not local.
                if (messageSearch != null) {
                    // read messageSearch.sender
                    sender = messageSearch.getSender();
                    // read messageSearch.timestamp
                    timeStamp = messageSearch.getTimestamp();
                }


                if (sender != null) {
                    // read messageSearch.sender.isLocal()
                    isLocalParticipant = sender.isLocal();
                }
            // Records which branch the name needs, 0x40 for the local user and 0x20 for anyone
            // else, so the display name is read only when it will be shown.
            if((dirtyFlags & 0x14L) != 0) {
                if(isLocalParticipant) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
    }
        if ((dirtyFlags & 0x20L) != 0) {
                if (messageSearch != null) {
                        // read messageSearch.senderDisplayName
                        senderName = messageSearch.getSenderDisplayName();
                }
        }

        if ((dirtyFlags & 0x14L) != 0) {
                if(isLocalParticipant) {
                        // Example: a local sender shows the smi_users_name string resource, while
                        // a remote one shows getSenderDisplayName, which is null when the entry is
                        // null.
                        senderNameOverride = this.conversationEntryName.getResources().getString(R.string.smi_users_name);
                }
                else {
                        senderNameOverride = senderName;
                }
        }
    if ((dirtyFlags & 0x14L) != 0) {

        // Passes the raw timestamp read above, which is 0 when the entry is null.
        com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setFormattedFooterTimestamp(this.conversationEntryDate, timeStamp);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conversationEntryName, senderNameOverride);
        // Setting the entry on the child only marks it dirty, and its views change when
        // executeBindingsOn runs at the end of this method.
        this.imageMessageSearchProfile.setMessageSearch(messageSearch);
        com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setContentDescriptionForAccessibility(this.messageSearchStaticContentTextContainer, messageSearch);
    }
    if ((dirtyFlags & 0x10L) != 0) {

        // The listener instance never changes, so it is attached only on a full refresh.
        this.messageSearchStaticContentTextContainer.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x16L) != 0) {

        // Reruns when either the entry or the override changes, since the body depends on both.
        com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.textContent(this.textMessageSearchBody, messageSearch, textOverride);
    }
    // Runs the avatar's pending bindings in the same pass, after it has received the current
    // entry.
    androidx.databinding.ViewDataBinding.executeBindingsOn(imageMessageSearchProfile);
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // messageSearch
    UIConversationEntry.MessageSearch messageSearch = mMessageSearch;
    // viewModel
    MessageSearchViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // A click before any view model is set does nothing, and a set view model may still receive a
    // null entry.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

        viewModel.selectSearchResult(messageSearch);
    }
  }
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The avatar is a separate binding, so it needs the same owner for any lifecycle-aware data it
    // observes.
    imageMessageSearchProfile.setLifecycleOwner(lifecycleOwner);
  }
}
