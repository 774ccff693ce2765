/*
 * Binds the songs layout: mapBindings collects the root FrameLayout and the songs RecyclerView
 * into a two-slot array, the RecyclerView goes to the superclass, and the root is tagged. One long
 * of dirty bits, guarded by the binding's monitor, links invalidateAll, hasPendingBindings and
 * executeBindings: invalidating sets a bit and requests a rebind, and the rebind clears every bit.
 * The view model is only stored, and no view reads it.
 */
package com.pelreto.infiny.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelreto.candela.R;
import com.pelreto.infiny.BR;

public class FragmentSongsBindingImpl extends FragmentSongsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array; slot 0 is the root, which is why mapBindings is sized 2.
        sViewsWithIds.put(R.id.recyclerview_songs, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentSongsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSongsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, so onFieldChange has nothing to react to and returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the starting value of all ones is replaced and only
                // bit 0x2 stays set until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // 2 is the generated id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((com.pelreto.infiny.ui.drawertabs.music.SongsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelreto.infiny.ui.drawertabs.music.SongsViewModel ViewModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
