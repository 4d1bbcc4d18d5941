/*
 * Holds six views of a settings screen: four TextViews and an AdView inside a LinearLayout. It
 * stores the references its subclass passes, in alphabetical order of field name, and declares no
 * inflate factory.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView terms;

  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, AdView adView, TextView language, TextView privacy, TextView support, TextView terms) {
    // The subclass passes 0 here, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.adView = adView;
    this.language = language;
    this.privacy = privacy;
    this.support = support;
    this.terms = terms;
  }
}
