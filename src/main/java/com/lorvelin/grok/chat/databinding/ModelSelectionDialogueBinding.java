/*
 * Holds six views of the model_selection_dialogue layout and offers a factory that inflates it
 * detached from any parent. The views are a SwitchCompat, two LinearLayout rows (grok3 and grok4),
 * a TextView grok4Pro, and two ImageViews, selectionGrok3 and selectionGrok4. The constructor
 * stores the references in alphabetical order of field name, and the subclass supplies them from
 * the inflated tree.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.R;

public abstract class ModelSelectionDialogueBinding extends ViewDataBinding {
  /**
   * A SwitchCompat from AppCompat, so callers read and set its checked state directly.
   */
  @NonNull
  public final SwitchCompat contextSwitch;

  @NonNull
  public final LinearLayout grok3;

  @NonNull
  public final LinearLayout grok4;

  @NonNull
  public final TextView grok4Pro;

  @NonNull
  public final ImageView selectionGrok3;

  @NonNull
  public final ImageView selectionGrok4;

  protected ModelSelectionDialogueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat contextSwitch, LinearLayout grok3, LinearLayout grok4, TextView grok4Pro,
      ImageView selectionGrok3, ImageView selectionGrok4) {
    // Receives 0 local fields from the subclass, since nothing in the layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.contextSwitch = contextSwitch;
    this.grok3 = grok3;
    this.grok4 = grok4;
    this.grok4Pro = grok4Pro;
    this.selectionGrok3 = selectionGrok3;
    this.selectionGrok4 = selectionGrok4;
  }

  @NonNull
  public static ModelSelectionDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and attachToRoot false return a detached root, suitable as dialog content.
    return ViewDataBinding.<ModelSelectionDialogueBinding>inflateInternal(inflater, R.layout.model_selection_dialogue, null, false, DataBindingUtil.getDefaultComponent());
  }
}
