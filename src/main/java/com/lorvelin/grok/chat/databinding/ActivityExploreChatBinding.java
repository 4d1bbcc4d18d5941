/*
 * Holds a typed reference to each view with an id in the explore chat layout, plus its root. All
 * are assigned once in the constructor and exposed as final fields that screens use directly. The
 * concrete subclass finds the views and passes them in.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class ActivityExploreChatBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout adLayout;

  /**
   * Typed as the Google Mobile Ads AdView class, so this binding depends on that library.
   */
  @NonNull
  public final AdView adView;

  /**
   * A ProgressBar, not an animation class.
   */
  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final TextView back;

  @NonNull
  public final LinearLayout bottomInputLayout;

  @NonNull
  public final TextView closeAd;

  @NonNull
  public final ImageView copyImage;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final FrameLayout generateLayout;

  @NonNull
  public final TextView generateTv;

  @NonNull
  public final LinearLayout limitLayout;

  @NonNull
  public final TextView longDescription;

  /**
   * The layout's root view.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * The only editable view in the layout.
   */
  @NonNull
  public final EditText prompt;

  @NonNull
  public final TextView regenerateImage;

  @NonNull
  public final TextView reportImage;

  @NonNull
  public final TextView response;

  @NonNull
  public final NestedScrollView responseScroll;

  @NonNull
  public final TextView shareImage;

  @NonNull
  public final TextView shortDescription;

  @NonNull
  public final ImageView speakImage;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the fields' alphabetical order, not the layout's order, and most are
   * TextView. A subclass that swaps two of them still compiles but binds the wrong views. Each
   * argument must also be non-null, as the field annotations declare.
   */
  protected ActivityExploreChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionLayout, FrameLayout adContainer, RelativeLayout adLayout, AdView adView,
      ProgressBar animationView, TextView back, LinearLayout bottomInputLayout, TextView closeAd,
      ImageView copyImage, TextView count, LinearLayout descriptionLayout,
      FrameLayout generateLayout, TextView generateTv, LinearLayout limitLayout,
      TextView longDescription, RelativeLayout main, EditText prompt, TextView regenerateImage,
      TextView reportImage, TextView response, NestedScrollView responseScroll, TextView shareImage,
      TextView shortDescription, ImageView speakImage, TextView time, TextView title) {
    // The local field count tells ViewDataBinding how many observable fields to track; this
    // layout's subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.adView = adView;
    this.animationView = animationView;
    this.back = back;
    this.bottomInputLayout = bottomInputLayout;
    this.closeAd = closeAd;
    this.copyImage = copyImage;
    this.count = count;
    this.descriptionLayout = descriptionLayout;
    this.generateLayout = generateLayout;
    this.generateTv = generateTv;
    this.limitLayout = limitLayout;
    this.longDescription = longDescription;
    this.main = main;
    this.prompt = prompt;
    this.regenerateImage = regenerateImage;
    this.reportImage = reportImage;
    this.response = response;
    this.responseScroll = responseScroll;
    this.shareImage = shareImage;
    this.shortDescription = shortDescription;
    this.speakImage = speakImage;
    this.time = time;
    this.title = title;
  }
}
