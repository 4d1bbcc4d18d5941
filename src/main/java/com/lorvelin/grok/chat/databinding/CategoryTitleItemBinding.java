/*
 * Exposes the single TextView of R.layout.category_title_item as the name field and supplies
 * inflate and bind factories for that layout. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). They forward to deprecated ones that call
 * ViewDataBinding.inflateInternal or the base bind with R.layout.category_title_item.
 * CategoryTitleItemBindingImpl passes the root view itself as name, because that layout's TextView
 * is its root element.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;

/**
 * super class for generated data binding.
 */
public abstract class CategoryTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * Stores name as given; the subclass passes its slot 0, the root.
   */
  protected CategoryTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  @NonNull
  public static CategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies layout params but the tree is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root TextView's XML layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and component may both be null in this overload.
    return ViewDataBinding.<CategoryTitleItemBinding>inflateInternal(inflater, R.layout.category_title_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategoryTitleItemBinding>inflateInternal(inflater, R.layout.category_title_item, null, false, component);
  }

  public static CategoryTitleItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from category_title_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root TextView of that layout.
    return (CategoryTitleItemBinding)bind(component, view, R.layout.category_title_item);
  }
}
