/*
 * Holds typed references to the premium screen's views that have ids. These are three plan rows
 * (weekly, monthly, yearly), each with a price label and a selection image; discount labels for
 * monthly and yearly; and the close, start, restore, term, privacy, description, inAppDescription,
 * generateTv and monthlyTv views. The subclass resolves every view once and hands them to the
 * protected constructor, which fixes each in a final field.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPremiumBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView discountMonthly;

  @NonNull
  public final TextView discountYearly;

  @NonNull
  public final TextView generateTv;

  @NonNull
  public final TextView inAppDescription;

  /**
   * The plan rows and start are RelativeLayouts, the selection markers are ImageViews and the rest
   * are TextViews. If a layout change alters a view's type, the field type here must change with
   * it.
   */
  @NonNull
  public final RelativeLayout monthlyPlan;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView monthlyTv;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView restore;

  @NonNull
  public final ImageView selectionMonthly;

  @NonNull
  public final ImageView selectionWeekly;

  @NonNull
  public final ImageView selectionYearly;

  @NonNull
  public final RelativeLayout start;

  @NonNull
  public final TextView term;

  @NonNull
  public final RelativeLayout weeklyPlan;

  @NonNull
  public final TextView weeklyPrice;

  @NonNull
  public final RelativeLayout yearlyPlan;

  @NonNull
  public final TextView yearlyPrice;

  /**
   * Parameters are in alphabetical field order, not layout order, and the subclass depends on this
   * sequence. Most arguments are TextViews, so passing two of them swapped would still compile.
   */
  protected ActivityPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close, TextView description, TextView discountMonthly, TextView discountYearly,
      TextView generateTv, TextView inAppDescription, RelativeLayout monthlyPlan,
      TextView monthlyPrice, TextView monthlyTv, TextView privacy, TextView restore,
      ImageView selectionMonthly, ImageView selectionWeekly, ImageView selectionYearly,
      RelativeLayout start, TextView term, RelativeLayout weeklyPlan, TextView weeklyPrice,
      RelativeLayout yearlyPlan, TextView yearlyPrice) {
    // The third argument is how many observable objects the base class tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.description = description;
    this.discountMonthly = discountMonthly;
    this.discountYearly = discountYearly;
    this.generateTv = generateTv;
    this.inAppDescription = inAppDescription;
    this.monthlyPlan = monthlyPlan;
    this.monthlyPrice = monthlyPrice;
    this.monthlyTv = monthlyTv;
    this.privacy = privacy;
    this.restore = restore;
    this.selectionMonthly = selectionMonthly;
    this.selectionWeekly = selectionWeekly;
    this.selectionYearly = selectionYearly;
    this.start = start;
    this.term = term;
    this.weeklyPlan = weeklyPlan;
    this.weeklyPrice = weeklyPrice;
    this.yearlyPlan = yearlyPlan;
    this.yearlyPrice = yearlyPrice;
  }
}
