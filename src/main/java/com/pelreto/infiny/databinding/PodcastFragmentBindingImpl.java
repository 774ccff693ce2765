/*
 * Concrete binding for podcast_fragment. The public constructor lets mapBindings collect the root
 * and the tagged views into an array, using sViewsWithIds for the slot numbers, and passes the
 * typed views to the base class. mDirtyFlags tracks pending work: invalidateAll sets it,
 * hasPendingBindings reports it, and executeBindings clears it. setViewModel only stores the
 * model, so no view changes when it is set.
 */
package com.pelreto.infiny.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.BR;
import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.drawertabs.podcast.PodcastViewModel;

public class PodcastFragmentBindingImpl extends PodcastFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which is why
        // mapBindings is told there are 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_podcast_background, 1);
        sViewsWithIds.put(R.id.view_podcast_alpha_layer, 2);
        sViewsWithIds.put(com.pelreto.candela.R.id.recyclerview_podcast, 3);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public PodcastFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // bindings[1] is the background image, [2] the alpha layer and [3] the list. Note that the
        // base constructor takes the list before the alpha layer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PodcastFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[3]
            , (View) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings resets it
                // to 0. The lock keeps this write and those reads from interleaving.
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
            setViewModel((PodcastViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PodcastViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs after the super constructor returns and before the constructor body.
     * The invalidateAll call in the body then overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
