/*
 * Binds the live player screen layout to a LiveFragment and a LiveViewModel, keeping a playback
 * button, a loading spinner and a song-name text view in step with the view model's player state
 * and current song. Setters and LiveData observers set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. A tap on the favourite button goes through a generated callback to
 * _internalCallbackOnClick, which forwards it to the fragment. Text typed into the song-name view
 * flows back into the current Playable through an inverse binding listener, and an included
 * banner-ad binding is invalidated, checked and rebound together with this one.
 */
package com.pelreto.infiny.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelreto.infiny.BR;
import com.pelreto.infiny.R;
import com.pelreto.infiny.services.DPSRadioPlayerState;

public class LiveFragmentBindingImpl extends LiveFragmentBinding implements com.pelreto.infiny.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout holds 42 binding slots. The included view_banner_ad layout sits inside the
        // view at slot 5, and its binding occupies slot 6.
        sIncludes = new IncludedLayouts(42);
        sIncludes.setIncludes(5, 
            new String[] {"view_banner_ad"},
            new int[] {6},
            new int[] {R.layout.view_banner_ad});
        // Views found by id rather than by binding tag get fixed slots 7 to 41. Slots 0 to 5 are
        // the tagged views the layout binds expressions to, with slot 0 holding the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_background_cover, 7);
        sViewsWithIds.put(R.id.view_alpha_background, 8);
        sViewsWithIds.put(R.id.button_open_menu, 9);
        sViewsWithIds.put(R.id.constraint_layout_playback, 10);
        sViewsWithIds.put(R.id.cardview_cover_container, 11);
        sViewsWithIds.put(R.id.image_cover, 12);
        sViewsWithIds.put(R.id.button_player_state, 13);
        sViewsWithIds.put(R.id.button_back_to_live, 14);
        sViewsWithIds.put(R.id.textview_played_at, 15);
        sViewsWithIds.put(R.id.textview_song_artist, 16);
        sViewsWithIds.put(R.id.constraint_layout_seekable_podcast, 17);
        sViewsWithIds.put(R.id.seekbar_playable_progress, 18);
        sViewsWithIds.put(R.id.textview_elapsed_time, 19);
        sViewsWithIds.put(R.id.textview_remained_time, 20);
        sViewsWithIds.put(R.id.button_previous_track, 21);
        sViewsWithIds.put(R.id.button_next_track, 22);
        sViewsWithIds.put(R.id.image_view_radio_station, 23);
        sViewsWithIds.put(R.id.text_view_station_title, 24);
        sViewsWithIds.put(R.id.button_change_radio_station, 25);
        sViewsWithIds.put(R.id.button_previous_radio_station, 26);
        sViewsWithIds.put(R.id.button_next_radio_station, 27);
        sViewsWithIds.put(R.id.textview_timeline_current_time, 28);
        sViewsWithIds.put(R.id.button_report, 29);
        sViewsWithIds.put(R.id.button_battery_restriction, 30);
        sViewsWithIds.put(R.id.button_request_ignore_battery_optimization, 31);
        sViewsWithIds.put(R.id.imagebutton_player_calendar, 32);
        sViewsWithIds.put(R.id.imagebutton_player_lyrics, 33);
        sViewsWithIds.put(R.id.imagebutton_player_karaoke, 34);
        sViewsWithIds.put(R.id.imagebutton_share, 35);
        sViewsWithIds.put(R.id.timeline, 36);
        sViewsWithIds.put(R.id.button_timeline_zoom_out, 37);
        sViewsWithIds.put(R.id.button_timeline_zoom_in, 38);
        sViewsWithIds.put(R.id.constraintlayout_ad_container, 39);
        sViewsWithIds.put(R.id.textview_ad, 40);
        sViewsWithIds.put(R.id.ad_view, 41);
    }
    // views
    @NonNull
    private final com.pelreto.infiny.databinding.ViewBannerAdBinding mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public LiveFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 42-element array by slot number,
        // which the private constructor then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private LiveFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding watches: id 0 for the player state
        // LiveData and id 1 for the current song LiveData, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.gms.ads.admanager.AdManagerAdView) bindings[41]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.Button) bindings[25]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageButton) bindings[22]
            , (com.pelreto.infiny.ui.live.TintableImageButton) bindings[9]
            , (com.pelreto.infiny.ui.live.InfinyPlayerStateButton) bindings[13]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[38]
            , (android.widget.ImageButton) bindings[37]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.ImageButton) bindings[35]
            , (com.pelreto.infiny.ui.live.InfinyPlaybackButton) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (com.pelreto.infiny.ui.live.InfinyTimelineView) bindings[36]
            , (android.view.View) bindings[8]
            );
        // Clearing the tags removes the binding markers that were used to locate the views in
        // slots 0 to 5.
        this.buttonFavourite.setTag(null);
        this.constraintLayout.setTag(null);
        this.constraintlayoutBottomAdContainer.setTag(null);
        this.infinyPlaybackButton.setTag(null);
        // The included banner binding is registered as a child of this binding, which is why
        // invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all pass on to
        // it.
        this.mboundView5 = (com.pelreto.infiny.databinding.ViewBannerAdBinding) bindings[6];
        setContainedBinding(this.mboundView5);
        this.progressbarLoadingRadio.setTag(null);
        this.textviewSongName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.pelreto.infiny.generated.callback.OnClickListener(this, 1);
        // Marks every input dirty so that the first executeBindings sets up all the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 stands for a full rebind. It is tested on its own to install the click
                // listener and the text watcher, and it is part of masks 0x1b, 0x19 and 0x1a, so
                // every value is recomputed. The included banner binding is invalidated as well.
                mDirtyFlags = 0x10L;
        }
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, or pending work in the included banner binding, means executeBindings
            // still has something to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown variable id, so the caller can tell that this layout
        // declares no such variable.
        boolean variableSet = true;
        // 1: fragment, 2: viewModel
        if (BR.fragment == variableId) {
            setFragment((com.pelreto.infiny.ui.live.LiveFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.pelreto.infiny.ui.live.LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 records the new fragment, but no mask in executeBindings tests it. The click handler
     * reads mFragment only when a tap happens, so a swapped fragment takes effect on the next
     * click.
     */
    public void setFragment(@Nullable com.pelreto.infiny.ui.live.LiveFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in both the player-state mask 0x19 and the song mask 0x1a. A new view model
     * therefore makes executeBindings re-read both LiveData fields and re-register its observers
     * on them.
     */
    public void setViewModel(@Nullable com.pelreto.infiny.ui.live.LiveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. Returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlayerState((androidx.lifecycle.MutableLiveData<com.pelreto.infiny.services.DPSRadioPlayerState>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentlyPlayedSong((androidx.lifecycle.MutableLiveData<com.pelreto.infiny.codebase.Playable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlayerState(androidx.lifecycle.MutableLiveData<com.pelreto.infiny.services.DPSRadioPlayerState> ViewModelPlayerState, int fieldId) {
        // A LiveData change arrives as BR._all. Setting bit 0x1 queues the visibility update for
        // the playback button and the spinner.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentlyPlayedSong(androidx.lifecycle.MutableLiveData<com.pelreto.infiny.codebase.Playable> ViewModelCurrentlyPlayedSong, int fieldId) {
        // Bit 0x2 queues the song-name text update; changes reported under any other field id are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. A change that lands while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPlayerStateLoadingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelCurrentlyPlayedSongName = null;
        com.pelreto.infiny.ui.live.LiveFragment fragment = mFragment;
        com.pelreto.infiny.codebase.Playable viewModelCurrentlyPlayedSongValue = null;
        androidx.lifecycle.MutableLiveData<com.pelreto.infiny.services.DPSRadioPlayerState> viewModelPlayerState = null;
        com.pelreto.infiny.services.DPSRadioPlayerState viewModelPlayerStateValue = null;
        com.pelreto.infiny.ui.live.LiveViewModel viewModel = mViewModel;
        int viewModelPlayerStateNotLoadingViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<com.pelreto.infiny.codebase.Playable> viewModelCurrentlyPlayedSong = null;

        // Mask 0x1b covers the player-state bit 0x1, the song bit 0x2, the view-model bit 0x8 and
        // the full-rebind bit 0x10, so only the fragment bit 0x4 skips reading the view model.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.playerState
                    viewModelPlayerState = viewModel.getPlayerState();
                }
                // Registering under id 0 routes later changes of this LiveData to case 0 of
                // onFieldChange. When the view model is null, null is registered in its place.
                updateLiveDataRegistration(0, viewModelPlayerState);


                if (viewModelPlayerState != null) {
                    // read viewModel.playerState.getValue()
                    viewModelPlayerStateValue = viewModelPlayerState.getValue();
                }

            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelPlayerStateValue == DPSRadioPlayerState.LOADING) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelPlayerStateValue != DPSRadioPlayerState.LOADING) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read viewModel.playerState.getValue() != DPSRadioPlayerState.LOADING ? View.VISIBLE : View.INVISIBLE
                viewModelPlayerStateNotLoadingViewVISIBLEViewINVISIBLE = ((viewModelPlayerStateValue != DPSRadioPlayerState.LOADING) ? (View.VISIBLE) : (View.INVISIBLE));
                // read viewModel.playerState.getValue() == DPSRadioPlayerState.LOADING ? View.VISIBLE : View.GONE
                viewModelPlayerStateLoadingViewVISIBLEViewGONE = ((viewModelPlayerStateValue == DPSRadioPlayerState.LOADING) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0x1a covers the song bit, the view-model bit and a full rebind. The name stays
            // null unless the view model, its LiveData and the current Playable are all non-null.
            if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentlyPlayedSong
                    viewModelCurrentlyPlayedSong = viewModel.getCurrentlyPlayedSong();
                }
                // Id 1 routes changes of the current song LiveData to case 1 of onFieldChange.
                updateLiveDataRegistration(1, viewModelCurrentlyPlayedSong);


                if (viewModelCurrentlyPlayedSong != null) {
                    // read viewModel.currentlyPlayedSong.getValue()
                    viewModelCurrentlyPlayedSongValue = viewModelCurrentlyPlayedSong.getValue();
                }


                if (viewModelCurrentlyPlayedSongValue != null) {
                    // read viewModel.currentlyPlayedSong.getValue().getName()
                    viewModelCurrentlyPlayedSongName = viewModelCurrentlyPlayedSongValue.getName();
                }
            }
        }
        // The click listener and the text watcher depend on no variable, so they are installed
        // only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buttonFavourite.setOnClickListener(mCallback7);
            // Only the after-text-changed slot is filled, with the inverse listener, so each edit
            // of the song-name text is passed back to the current Playable.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textviewSongName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textviewSongNameandroidTextAttrChanged);
        }
        // For example, state LOADING makes the playback button INVISIBLE, which keeps its space in
        // the layout, and makes the spinner VISIBLE. Any other state, or a null view model or
        // value, makes the button VISIBLE and the spinner GONE.
        if ((dirtyFlags & 0x19L) != 0) {

            this.infinyPlaybackButton.setVisibility(viewModelPlayerStateNotLoadingViewVISIBLEViewINVISIBLE);
            this.progressbarLoadingRadio.setVisibility(viewModelPlayerStateLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The name comes from the current Playable. If any link in the chain (view model,
            // LiveData or value) is null, null is passed here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewSongName, viewModelCurrentlyPlayedSongName);
        }
        // The included banner binding is brought up to date in the same pass, after this layout's
        // own views.
        executeBindingsOn(mboundView5);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.pelreto.infiny.ui.live.LiveFragment fragment = mFragment;



        // mFragment is read once into a local, so a concurrent setFragment cannot change it
        // between the null check and the call. With no fragment, the tap is ignored.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            fragment.favouriteButtonTapped();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textviewSongNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.currentlyPlayedSong.getValue().setName(textviewSongName.getText())
            java.lang.String textviewSongNameTextValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textviewSongName);
            // viewModel.currentlyPlayedSong
            androidx.lifecycle.MutableLiveData<com.pelreto.infiny.codebase.Playable> viewModelCurrentlyPlayedSong = null;

            // viewModel.currentlyPlayedSong != null
            java.lang.Boolean viewModelCurrentlyPlayedSongJavaLangObjectNull = false;
            // viewModel.currentlyPlayedSong.getValue() != null
            java.lang.Boolean viewModelCurrentlyPlayedSongGetValueJavaLangObjectNull = false;
            // viewModel != null
            java.lang.Boolean viewModelJavaLangObjectNull = false;


            // read viewModel
            com.pelreto.infiny.ui.live.LiveViewModel viewModel = mViewModel;

            // Each link from view model to LiveData to current Playable is null-checked. If any
            // link is missing, the typed text is dropped and nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // read viewModel.currentlyPlayedSong
                viewModelCurrentlyPlayedSong = viewModel.getCurrentlyPlayedSong();

                viewModelCurrentlyPlayedSongJavaLangObjectNull = (viewModelCurrentlyPlayedSong) != (null);
                if (viewModelCurrentlyPlayedSongJavaLangObjectNull) {

                    // read viewModel.currentlyPlayedSong.getValue()
                    com.pelreto.infiny.codebase.Playable viewModelCurrentlyPlayedSongGetValue = viewModelCurrentlyPlayedSong.getValue();

                    viewModelCurrentlyPlayedSongGetValueJavaLangObjectNull = (viewModelCurrentlyPlayedSongGetValue) != (null);
                    if (viewModelCurrentlyPlayedSongGetValueJavaLangObjectNull) {

                        // The name is set on the Playable object held by the LiveData; the
                        // LiveData itself is not given a new value here.
                        viewModelCurrentlyPlayedSongGetValue.setName(((java.lang.String) textviewSongNameTextValue));
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
