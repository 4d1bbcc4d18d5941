/*
 * Builds the premium screen binding from an inflated view tree. mapBindings fills a 21-slot array
 * using the id table, the private constructor casts the slots into the parent's fields, and the
 * root, which has no id, is kept in a private field. There are no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear the single dirty bit 0x1 under
 * this object's lock.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvelin.grok.chat.R;

public class ActivityPremiumBindingImpl extends ActivityPremiumBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the order of the views in the layout. weekly_plan, monthly_plan and
     * yearly_plan use underscores while their fields are camelCase, so the only link between an id
     * and its field is the slot number.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.weekly_plan, 2);
        sViewsWithIds.put(R.id.weeklyPrice, 3);
        sViewsWithIds.put(R.id.selectionWeekly, 4);
        sViewsWithIds.put(R.id.monthly_plan, 5);
        sViewsWithIds.put(R.id.monthlyTv, 6);
        sViewsWithIds.put(R.id.discountMonthly, 7);
        sViewsWithIds.put(R.id.monthlyPrice, 8);
        sViewsWithIds.put(R.id.selectionMonthly, 9);
        sViewsWithIds.put(R.id.yearly_plan, 10);
        sViewsWithIds.put(R.id.discountYearly, 11);
        sViewsWithIds.put(R.id.yearlyPrice, 12);
        sViewsWithIds.put(R.id.selectionYearly, 13);
        sViewsWithIds.put(R.id.inAppDescription, 14);
        sViewsWithIds.put(R.id.description, 15);
        sViewsWithIds.put(R.id.start, 16);
        sViewsWithIds.put(R.id.generateTv, 17);
        sViewsWithIds.put(R.id.term, 18);
        sViewsWithIds.put(R.id.restore, 19);
        sViewsWithIds.put(R.id.privacy, 20);
    }
    /**
     * The root has no id, so it sits in slot 0 and is held here privately instead of as a public
     * field.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is 20 id slots plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical order. For example, the first argument is
        // close, which reads slot 1, and weeklyPlan is the seventeenth argument and reads slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 is always the root, so this cast must match the layout's top-level type,
        // RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, so assignment stands for a full invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id, since this binding keeps no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so notifications never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has no views to update and only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until invalidateAll in the constructor narrows the value to 0x1. The field
     * initializer runs after the parent constructor returns and before that call.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
