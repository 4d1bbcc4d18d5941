/*
 * Exposes the single RecyclerView of R.layout.citation_bottom_sheet_fragment as the recycler field
 * and provides inflate and bind factories for that layout. Overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated versions. Those pass
 * R.layout.citation_bottom_sheet_fragment to ViewDataBinding.inflateInternal or to the base bind.
 * A subclass that has found the RecyclerView in the inflated tree passes it to the protected
 * constructor, which only stores it.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvelin.grok.chat.R;

/**
 * super class for generated data binding.
 */
public abstract class CitationBottomSheetFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * _localFieldCount is forwarded to ViewDataBinding; recycler is stored as given.
   */
  protected CitationBottomSheetFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static CitationBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root is required here and is attached to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CitationBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root element's XML layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CitationBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Accepts a null root and a null component.
    return ViewDataBinding.<CitationBottomSheetFragmentBinding>inflateInternal(inflater, R.layout.citation_bottom_sheet_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CitationBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and no attachment.
    return ViewDataBinding.<CitationBottomSheetFragmentBinding>inflateInternal(inflater, R.layout.citation_bottom_sheet_fragment, null, false, component);
  }

  public static CitationBottomSheetFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CitationBottomSheetFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to be the root of citation_bottom_sheet_fragment.
    return (CitationBottomSheetFragmentBinding)bind(component, view, R.layout.citation_bottom_sheet_fragment);
  }
}
