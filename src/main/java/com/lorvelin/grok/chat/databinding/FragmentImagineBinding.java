/*
 * Holds six views of an image-prompt screen: an EditText prompt, a TextView generate control, an
 * ImageView, a ProgressBar, and an AdView inside a LinearLayout. The constructor stores the
 * references in alphabetical order of field name, and the subclass supplies them from the inflated
 * tree. No inflate factory is declared here.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class FragmentImagineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView generate;

  @NonNull
  public final ImageView image;

  /**
   * A ProgressBar is exposed directly, so callers can toggle its visibility around work they
   * start.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EditText prompt;

  protected FragmentImagineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, AdView adView, TextView generate, ImageView image, ProgressBar progress, EditText prompt) {
    // The subclass passes 0 local fields, because nothing in the layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.adView = adView;
    this.generate = generate;
    this.image = image;
    this.progress = progress;
    this.prompt = prompt;
  }
}
