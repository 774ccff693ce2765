/*
 * Concrete binding for the lyrics fragment layout. It maps the ten views into slots once at
 * construction and stores a LyricsViewModel, but it binds no expressions, so executeBindings only
 * clears the dirty flags. Setting the view model neither marks anything dirty nor requests a
 * rebind, and no observable field is watched.
 */
package com.pelreto.infiny.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelreto.candela.R;
import com.pelreto.infiny.BR;

public class LyricsFragmentBindingImpl extends LyricsFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding, so id lookups alone locate the views.
        sIncludes = null;
        // Slots 1 to 9 are views found by id; slot 0 is the root lyrics layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_lyrics_background_cover, 1);
        sViewsWithIds.put(R.id.view_alpha_background, 2);
        sViewsWithIds.put(R.id.recyclerview_lyrics, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
        sViewsWithIds.put(R.id.cardview_cover_container, 5);
        sViewsWithIds.put(R.id.image_lyrics_cover, 6);
        sViewsWithIds.put(R.id.textview_lyrics_subtitle, 7);
        sViewsWithIds.put(R.id.textview_lyrics_title, 8);
        sViewsWithIds.put(R.id.button_close, 9);
    }

    public LyricsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root plus the nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LyricsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are declared, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.pelreto.infiny.ui.live.TintableImageButton) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[2]
            );
        // Clears the binding tag mapBindings used to find the root view; setRootTag then links the
        // root to this binding.
        this.lyrics.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind. executeBindings clears it without touching any
                // view.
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
        // 2: viewModel
        if (BR.viewModel == variableId) {
            setViewModel((com.pelreto.infiny.ui.lyrics.LyricsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelreto.infiny.ui.lyrics.LyricsViewModel ViewModel) {
        // Only stores the value for getViewModel; no dirty bit, notification or rebind follows.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        // Once this runs, hasPendingBindings returns false until invalidateAll sets a bit again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
