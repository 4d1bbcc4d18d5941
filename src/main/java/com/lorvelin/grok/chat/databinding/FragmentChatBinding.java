/*
 * Exposes twenty views of a chat screen layout as public final fields. They include an AdView with
 * its FrameLayout and RelativeLayout containers, two RecyclerViews, a message EditText, and the
 * TextView, ImageView and LinearLayout controls that surround it. The constructor only stores what
 * it receives; FragmentChatBindingImpl finds each view and passes it in. Parameters run in
 * alphabetical order of field name, so a new view must go in at its sorted position both here and
 * in the subclass's argument list. Unlike the dialogue bindings, this class declares no inflate
 * factory.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout adLayout;

  /**
   * Typed as the Google Mobile Ads AdView, so callers can load ads without a cast.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView attach;

  @NonNull
  public final TextView buttonDown;

  @NonNull
  public final RecyclerView chatRecycler;

  @NonNull
  public final TextView closeAd;

  @NonNull
  public final TextView deepThinkText;

  /**
   * The only EditText in the set; its type lets callers read and edit text directly.
   */
  @NonNull
  public final EditText messageEt;

  @NonNull
  public final TextView mic;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchTv;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView stop;

  @NonNull
  public final LinearLayout suggestionLayout;

  @NonNull
  public final LinearLayout think;

  @NonNull
  public final ImageView thinkIcon;

  @NonNull
  public final LinearLayout typingLayout;

  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, RelativeLayout adLayout, AdView adView, TextView attach,
      TextView buttonDown, RecyclerView chatRecycler, TextView closeAd, TextView deepThinkText,
      EditText messageEt, TextView mic, RecyclerView recycler, LinearLayout search,
      ImageView searchIcon, TextView searchTv, TextView send, TextView stop,
      LinearLayout suggestionLayout, LinearLayout think, ImageView thinkIcon,
      LinearLayout typingLayout) {
    // _localFieldCount arrives as 0 from the subclass, since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.adView = adView;
    this.attach = attach;
    this.buttonDown = buttonDown;
    this.chatRecycler = chatRecycler;
    this.closeAd = closeAd;
    this.deepThinkText = deepThinkText;
    this.messageEt = messageEt;
    this.mic = mic;
    this.recycler = recycler;
    this.search = search;
    this.searchIcon = searchIcon;
    this.searchTv = searchTv;
    this.send = send;
    this.stop = stop;
    this.suggestionLayout = suggestionLayout;
    this.think = think;
    this.thinkIcon = thinkIcon;
    this.typingLayout = typingLayout;
  }
}
