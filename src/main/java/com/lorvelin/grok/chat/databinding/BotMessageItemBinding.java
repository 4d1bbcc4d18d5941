/*
 * Holds typed references to one bot message row. These cover a progress bar, a thinking section
 * (thinkView, thoughtFor, thinkingChevron, thinking), the message text, a sources row with three
 * RoundedCornerImageView images and sourcesTv, and an options row with copy, speak and report,
 * plus regenerateImage. The row also has one bindable variable, showOptions. Its id and backing
 * field are declared here, while the subclass implements the setter and applies the value to views
 * during a binding pass. inflate creates a binding for one row under a caller-supplied parent.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.components.RoundedCornerImageView;

public abstract class BotMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final ImageView copy;

  /**
   * The three images use the project's RoundedCornerImageView, so the layout must declare that
   * exact class at these ids.
   */
  @NonNull
  public final RoundedCornerImageView image1;

  @NonNull
  public final RoundedCornerImageView image2;

  @NonNull
  public final RoundedCornerImageView image3;

  @NonNull
  public final LinearLayout options;

  @NonNull
  public final TextView regenerateImage;

  @NonNull
  public final TextView report;

  @NonNull
  public final LinearLayout sourcesLayout;

  @NonNull
  public final TextView sourcesTv;

  @NonNull
  public final ImageView speak;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView thinking;

  @NonNull
  public final ImageView thinkingChevron;

  @NonNull
  public final LinearLayout thinkView;

  @NonNull
  public final TextView thoughtFor;

  /**
   * The id that setVariable uses to send a value to setShowOptions. Any other id makes setVariable
   * return false.
   */
  public static final int showOptionsId = 1;

  /**
   * The last value passed to setShowOptions; false until the first call. A new value reaches the
   * views only when the next binding pass runs.
   */
  protected boolean mShowOptions;

  /**
   * Parameters are alphabetical, from animationView through thoughtFor, and the subclass passes
   * slots in exactly that order.
   */
  protected BotMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar animationView, ImageView copy, RoundedCornerImageView image1,
      RoundedCornerImageView image2, RoundedCornerImageView image3, LinearLayout options,
      TextView regenerateImage, TextView report, LinearLayout sourcesLayout, TextView sourcesTv,
      ImageView speak, TextView text, TextView thinking, ImageView thinkingChevron,
      LinearLayout thinkView, TextView thoughtFor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.copy = copy;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.options = options;
    this.regenerateImage = regenerateImage;
    this.report = report;
    this.sourcesLayout = sourcesLayout;
    this.sourcesTv = sourcesTv;
    this.speak = speak;
    this.text = text;
    this.thinking = thinking;
    this.thinkingChevron = thinkingChevron;
    this.thinkView = thinkView;
    this.thoughtFor = thoughtFor;
  }

  /**
   * Each concrete binding implements this to store the value, mark its own dirty bit and schedule
   * a pass.
   */
  public abstract void setShowOptions(boolean showOptions);

  @NonNull
  public static BotMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through, so a caller can give the parent with false to get
    // layout params resolved against it without attaching the row yet.
    return ViewDataBinding.<BotMessageItemBinding>inflateInternal(inflater, R.layout.bot_message_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
