/*
 * Wraps the smi_search_result layout as a typed binding with nine views and one variable, a
 * MessageSearchViewModel. The static inflate and bind methods go through
 * ViewDataBinding.inflateInternal or bind with R.layout.smi_search_result. The library then builds
 * the concrete subclass that reacts to the view model's search state. Callers pass the view model
 * through setViewModel, and getViewModel returns the last value stored.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.search.SearchView;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel;

/**
 * The searchView field holds the layout's root view, and both RecyclerViews are exposed so callers
 * can attach their own adapters.
 */
public abstract class SmiSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView messageSearchResultEntries;

  @NonNull
  public final ConstraintLayout messageSearchResultEntriesContainer;

  @NonNull
  public final RecyclerView recentSearchEntries;

  @NonNull
  public final TextView recentSearchEntriesTitle;

  @NonNull
  public final TextView searchResultText;

  @NonNull
  public final LinearLayout searchResultTextContainer;

  @NonNull
  public final TextView searchResultTextTitle;

  @NonNull
  public final ImageView searchStatusImage;

  @NonNull
  public final SearchView searchView;

  /**
   * Null until a view model is set; the subclass reads its searchState to decide which panels
   * show.
   */
  protected MessageSearchViewModel viewModel;

  protected SmiSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView messageSearchResultEntries,
      ConstraintLayout messageSearchResultEntriesContainer, RecyclerView recentSearchEntries,
      TextView recentSearchEntriesTitle, TextView searchResultText,
      LinearLayout searchResultTextContainer, TextView searchResultTextTitle,
      ImageView searchStatusImage, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageSearchResultEntries = messageSearchResultEntries;
    this.messageSearchResultEntriesContainer = messageSearchResultEntriesContainer;
    this.recentSearchEntries = recentSearchEntries;
    this.recentSearchEntriesTitle = recentSearchEntriesTitle;
    this.searchResultText = searchResultText;
    this.searchResultTextContainer = searchResultTextContainer;
    this.searchResultTextTitle = searchResultTextTitle;
    this.searchStatusImage = searchStatusImage;
    this.searchView = searchView;
  }

  @NonNull
  public static SmiSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component, so this path ends in the four-argument overload and
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiSearchResultBinding>inflateInternal(inflater, R.layout.smi_search_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root view itself.
    return ViewDataBinding.<SmiSearchResultBinding>inflateInternal(inflater, R.layout.smi_search_result, null, false, component);
  }

  public static SmiSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmiSearchResultBinding)bind(component, view, R.layout.smi_search_result);
  }

  @Nullable
  public MessageSearchViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implementations also start observing the view model's state flow during the next binding pass.
   */
  public abstract void setViewModel(@Nullable MessageSearchViewModel viewModel);
}
