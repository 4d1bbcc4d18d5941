/*
 * Holds the four views of an explore screen: two RecyclerViews and an AdView inside a
 * LinearLayout. It stores only the references its subclass passes in, in alphabetical field order,
 * and declares no inflate factory.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public abstract class FragmentExploreBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final RecyclerView titleRecycler;

  protected FragmentExploreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, AdView adView, RecyclerView categoryRecycler, RecyclerView titleRecycler) {
    // Receives 0 from the subclass, because the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.adView = adView;
    this.categoryRecycler = categoryRecycler;
    this.titleRecycler = titleRecycler;
  }
}
