/*
 * Concrete binding for fragment_home. The public constructor runs mapBindings over the inflated
 * tree to fill a nine-slot array: the root goes in slot 0 and the eight views with ids go in the
 * slots that sViewsWithIds assigns. The private constructor then casts each slot into the base
 * class's fields. Because the layout binds nothing, the only state is mDirtyFlags, guarded by
 * this: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.pelreto.infiny.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.BR;
import com.pelreto.infiny.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag; the other views are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slot indexes into the bindings array, and the casts in the private
        // constructor read the same indexes, so changing one means changing the other.
        sViewsWithIds.put(R.id.playerview, 1);
        sViewsWithIds.put(R.id.progressbar_live_video, 2);
        sViewsWithIds.put(R.id.view_running_in_pip, 3);
        sViewsWithIds.put(R.id.view_google_cast, 4);
        sViewsWithIds.put(R.id.media_route_button, 5);
        sViewsWithIds.put(R.id.button_toggle_volume, 6);
        sViewsWithIds.put(R.id.progressbar_feed, 7);
        sViewsWithIds.put(R.id.button_retry, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields: the layout observes no LiveData.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[5]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root LinearLayout. Its layout tag has already served mapBindings and is
        // cleared here; setRootTag then stores this binding on the root so it can be found from
        // the view later.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the flag mapping's catch-all, replacing the all-ones initial
                // value. After construction mDirtyFlags is 0x2 and stays nonzero until
                // executeBindings runs.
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
        // Returns true only for BR.viewModel; any other id is reported as not set, which tells the
        // caller the variable is not part of this layout.
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((com.pelreto.infiny.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelreto.infiny.ui.home.HomeViewModel ViewModel) {
        // Only stores the model; mDirtyFlags and the rebind request are left untouched.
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
        // Nothing to bind: HomeFragment sets every view from its observers.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
