/*
 * Holds a typed reference to each main screen view that has an id, so callers reach the views
 * without looking them up. The four tabs (chat, imagine, explore, settings) each come as a
 * LinearLayout container, an ImageView icon and a TextView label. Other fields cover the menu,
 * title, model, modelTxt, chevronRight, limitLayout, count, newChat and privateChat views, plus
 * the root, main. The subclass resolves every view once and passes them to the protected
 * constructor, which stores each in a final field.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Each field below is assigned once in the constructor and never reassigned, so a reference read
   * from it stays valid for the life of the binding.
   */
  @NonNull
  public final LinearLayout bottomNavigationView;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final LinearLayout chatTab;

  @NonNull
  public final TextView chatTv;

  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView exploreIcon;

  @NonNull
  public final LinearLayout exploreTab;

  @NonNull
  public final TextView exploreTv;

  @NonNull
  public final ImageView imagineIcon;

  @NonNull
  public final LinearLayout imagineTab;

  @NonNull
  public final TextView imagineTv;

  @NonNull
  public final LinearLayout limitLayout;

  /**
   * The layout root. The subclass takes it from slot 0 of its mapped views, not from its id table.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView menu;

  @NonNull
  public final LinearLayout model;

  @NonNull
  public final TextView modelTxt;

  @NonNull
  public final TextView newChat;

  @NonNull
  public final TextView privateChat;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final LinearLayout settingsTab;

  @NonNull
  public final TextView settingsTv;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the alphabetical order of the field names, not their order in the layout.
   * The subclass must pass each view at exactly this position, and swapping two views of the same
   * type would still compile but bind the wrong view.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomNavigationView, ImageView chatIcon, LinearLayout chatTab, TextView chatTv,
      ImageView chevronRight, TextView count, ImageView exploreIcon, LinearLayout exploreTab,
      TextView exploreTv, ImageView imagineIcon, LinearLayout imagineTab, TextView imagineTv,
      LinearLayout limitLayout, LinearLayout main, TextView menu, LinearLayout model,
      TextView modelTxt, TextView newChat, TextView privateChat, ImageView settingsIcon,
      LinearLayout settingsTab, TextView settingsTv, TextView title) {
    // The third argument is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.chatIcon = chatIcon;
    this.chatTab = chatTab;
    this.chatTv = chatTv;
    this.chevronRight = chevronRight;
    this.count = count;
    this.exploreIcon = exploreIcon;
    this.exploreTab = exploreTab;
    this.exploreTv = exploreTv;
    this.imagineIcon = imagineIcon;
    this.imagineTab = imagineTab;
    this.imagineTv = imagineTv;
    this.limitLayout = limitLayout;
    this.main = main;
    this.menu = menu;
    this.model = model;
    this.modelTxt = modelTxt;
    this.newChat = newChat;
    this.privateChat = privateChat;
    this.settingsIcon = settingsIcon;
    this.settingsTab = settingsTab;
    this.settingsTv = settingsTv;
    this.title = title;
  }
}
