/*
 * Abstract binding for the conversation options screen. It exposes the toolbar, the client menu
 * list, the search bar and the included search-result binding as final fields, and holds an
 * options view model and a message search view model in protected fields. Static inflate and bind
 * factories resolve the smi_conversation_options_fragment layout through ViewDataBinding; those
 * without a component argument use DataBindingUtil.getDefaultComponent(). Both setters are
 * abstract, so a subclass decides which variables actually drive the views.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.search.SearchBar;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel;
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsViewModel;

public abstract class SmiConversationOptionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View defaultToolbar;

  @NonNull
  public final RecyclerView optionsClientMenuList;

  @NonNull
  public final SearchBar searchBar;

  /**
   * This is a nested binding rather than a view, so callers reach the search-result views through
   * its own fields.
   */
  @NonNull
  public final SmiSearchResultBinding searchResultContainer;

  /**
   * This class never assigns the two view-model fields, so both getters return null until a
   * subclass setter stores a value.
   */
  protected ConversationOptionsViewModel mOptionsViewModel;

  protected MessageSearchViewModel mSearchViewModel;

  /**
   * _localFieldCount is the number of observables the base class tracks for this layout.
   */
  protected SmiConversationOptionsFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View defaultToolbar, RecyclerView optionsClientMenuList,
        SearchBar searchBar, SmiSearchResultBinding searchResultContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultToolbar = defaultToolbar;
    this.optionsClientMenuList = optionsClientMenuList;
    this.searchBar = searchBar;
    this.searchResultContainer = searchResultContainer;
  }

  public abstract void setOptionsViewModel(@Nullable ConversationOptionsViewModel viewModel);

  @Nullable
  public ConversationOptionsViewModel getOptionsViewModel() {
    return mOptionsViewModel;
  }

  public abstract void setSearchViewModel(@Nullable MessageSearchViewModel viewModel);

  @Nullable
  public MessageSearchViewModel getSearchViewModel() {
    return mSearchViewModel;
  }

  @NonNull
  public static SmiConversationOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiConversationOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiConversationOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root only when attachToRoot is true; either way the binding for the new
    // hierarchy is returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_conversation_options_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiConversationOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the caller must place the root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.smi_conversation_options_fragment, null, false, component);
  }

  public static SmiConversationOptionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiConversationOptionsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for view under this layout id and casts it to this type.
    return (SmiConversationOptionsFragmentBinding)ViewDataBinding.bind(component, view, R.layout.smi_conversation_options_fragment);
  }
}
