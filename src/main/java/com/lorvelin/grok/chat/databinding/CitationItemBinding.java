/*
 * Exposes four views of R.layout.citation_item and provides inflate and bind factories for that
 * layout. The views are the citation RelativeLayout, a RoundedCornerImageView named favicon, and
 * the title and website TextViews. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). They forward to deprecated overloads that pass
 * R.layout.citation_item to ViewDataBinding.inflateInternal or to the base bind.
 * CitationItemBindingImpl passes the root view as citation and the three mapped children as the
 * other fields.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.components.RoundedCornerImageView;

/**
 * super class for generated data binding.
 */
public abstract class CitationItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout citation;

  @NonNull
  public final RoundedCornerImageView favicon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView website;

  /**
   * title and website are both TextView, so swapping them compiles; the order citation, favicon,
   * title, website must be kept.
   */
  protected CitationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout citation, RoundedCornerImageView favicon, TextView title, TextView website) {
    super(_bindingComponent, _root, _localFieldCount);
    this.citation = citation;
    this.favicon = favicon;
    this.title = title;
    this.website = website;
  }

  @NonNull
  public static CitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The tree is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CitationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and component may both be null in this form.
    return ViewDataBinding.<CitationItemBinding>inflateInternal(inflater, R.layout.citation_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CitationItemBinding>inflateInternal(inflater, R.layout.citation_item, null, false, component);
  }

  public static CitationItemBinding bind(@NonNull View view) {
    // Wraps an existing citation_item view rather than inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CitationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a citation_item tree.
    return (CitationItemBinding)bind(component, view, R.layout.citation_item);
  }
}
