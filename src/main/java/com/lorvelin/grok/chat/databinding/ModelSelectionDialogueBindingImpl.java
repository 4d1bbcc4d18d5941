/*
 * Connects an inflated model_selection_dialogue tree to ModelSelectionDialogueBinding. mapBindings
 * fills a seven-slot array using sViewsWithIds, with the root LinearLayout in slot 0. The private
 * constructor casts the six mapped slots into fields, clears the root's tag, registers this
 * binding on the root and schedules a pass. The layout binds no variables, so the pass only resets
 * mDirtyFlags.
 */
package com.lorvelin.grok.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvelin.grok.chat.R;

public class ModelSelectionDialogueBindingImpl extends ModelSelectionDialogueBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the map order grok3, selectionGrok3, grok4, grok4Pro, selectionGrok4,
        // contextSwitch, numbered 1 to 6.
        sViewsWithIds.put(R.id.grok3, 1);
        sViewsWithIds.put(R.id.selectionGrok3, 2);
        sViewsWithIds.put(R.id.grok4, 3);
        sViewsWithIds.put(R.id.grok4Pro, 4);
        sViewsWithIds.put(R.id.selectionGrok4, 5);
        sViewsWithIds.put(R.id.contextSwitch, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModelSelectionDialogueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ModelSelectionDialogueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The sorted parameter order starts with contextSwitch, so the first cast reads slot 6.
        // After it come grok3 at slot 1, grok4 at 3, grok4Pro at 4, selectionGrok3 at 2 and
        // selectionGrok4 at 5.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            );
        // The dialog root must be a LinearLayout for this cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero flags keep hasPendingBindings true until the pass runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated; the pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit starts set, so a pass is pending from construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
