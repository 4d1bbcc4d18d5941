/*
 * Fills the explore chat binding from an inflated root. mapBindings collects the views into a
 * 26-slot array using the id-to-slot table, and the private constructor casts each slot into the
 * superclass constructor's argument order. With no variables or observable fields, binding only
 * tracks a dirty flag that the constructor sets and executeBindings clears.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvelin.grok.chat.R;

public class ActivityExploreChatBindingImpl extends ActivityExploreChatBinding {

    /**
     * There are no included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a slot from 1 to 25; slot 0 is left for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.limitLayout, 3);
        sViewsWithIds.put(R.id.count, 4);
        sViewsWithIds.put(R.id.descriptionLayout, 5);
        sViewsWithIds.put(R.id.shortDescription, 6);
        sViewsWithIds.put(R.id.longDescription, 7);
        sViewsWithIds.put(R.id.responseScroll, 8);
        sViewsWithIds.put(R.id.response, 9);
        sViewsWithIds.put(R.id.actionLayout, 10);
        sViewsWithIds.put(R.id.time, 11);
        sViewsWithIds.put(R.id.copyImage, 12);
        sViewsWithIds.put(R.id.regenerateImage, 13);
        sViewsWithIds.put(R.id.reportImage, 14);
        sViewsWithIds.put(R.id.speakImage, 15);
        sViewsWithIds.put(R.id.shareImage, 16);
        sViewsWithIds.put(R.id.bottomInputLayout, 17);
        sViewsWithIds.put(R.id.prompt, 18);
        sViewsWithIds.put(R.id.generateLayout, 19);
        sViewsWithIds.put(R.id.generateTv, 20);
        sViewsWithIds.put(R.id.animationView, 21);
        sViewsWithIds.put(R.id.adLayout, 22);
        sViewsWithIds.put(R.id.adContainer, 23);
        sViewsWithIds.put(R.id.adView, 24);
        sViewsWithIds.put(R.id.closeAd, 25);
    }

    public ActivityExploreChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 26 is the root plus the 25 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityExploreChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass's field order. actionLayout comes first but is slot 10,
        // its entry in the table, and the root RelativeLayout is slot 0, passed as main.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.google.android.gms.ads.AdView) bindings[24]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's plain tag. setRootTag then attaches this binding to the root so it can
        // be found from the view.
        this.main.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since there are no variables; any nonzero value means a
                // rebind is pending.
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
        // Accepts every variable id as set and stores nothing, since this binding holds no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change callback never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing bindings only clears the pending
            // flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set. The initializer runs after the superclass constructor returns, and
     * invalidateAll in the constructor then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
