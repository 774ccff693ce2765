/*
 * Maps layout resource ids and layout tag strings to the generated binding classes for eleven
 * layouts, and bindable ids to their names. Two static tables cover the same layouts:
 * INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a small internal number that the switch in
 * getDataBinder dispatches on, and InnerLayoutIdLookup runs the other way, from tag string to
 * resource id. getDataBinder first resolves the internal number, then requires the root view's tag
 * to equal the expected tag before it builds the binding. InnerBrLookup names the ids declared in
 * BR, and collectDependencies returns one further mapper from the base adapters library.
 */
package com.pelreto.infiny;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.databinding.ActivityLoadAppConfigBindingImpl;
import com.pelreto.infiny.databinding.FragmentHomeBindingImpl;
import com.pelreto.infiny.databinding.FragmentSongsBindingImpl;
import com.pelreto.infiny.databinding.LiveFragmentBindingImpl;
import com.pelreto.infiny.databinding.LyricsFragmentBindingImpl;
import com.pelreto.infiny.databinding.PodcastFragmentBindingImpl;
import com.pelreto.infiny.databinding.ShowsFragmentBindingImpl;
import com.pelreto.infiny.databinding.SignInFragmentBindingImpl;
import com.pelreto.infiny.databinding.SignUpFragmentBindingImpl;
import com.pelreto.infiny.databinding.UserProfileFragmentBindingImpl;
import com.pelreto.infiny.databinding.ViewBannerAdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each layout resource id to an internal number from 1 to 11. SparseIntArray.get yields 0
     * for an absent key, so the internal numbers start at 1 and 0 means the layout is not handled
     * here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    /**
     * These numbers serve only as switch labels. Each must be positive and distinct, and must
     * match the entry stored for its layout in the static block below.
     */
    private static final int LAYOUT_ACTIVITYLOADAPPCONFIG = 1;
    private static final int LAYOUT_FRAGMENTHOME = 2;
    private static final int LAYOUT_FRAGMENTSONGS = 3;
    private static final int LAYOUT_LIVEFRAGMENT = 4;
    private static final int LAYOUT_LYRICSFRAGMENT = 5;
    private static final int LAYOUT_PODCASTFRAGMENT = 6;
    private static final int LAYOUT_SHOWSFRAGMENT = 7;
    private static final int LAYOUT_SIGNINFRAGMENT = 8;
    private static final int LAYOUT_SIGNUPFRAGMENT = 9;
    private static final int LAYOUT_USERPROFILEFRAGMENT = 10;
    private static final int LAYOUT_VIEWBANNERAD = 11;

    /**
     * A holder class, so this table is built only when getLayoutId first reads it; a nested class
     * runs its static block on first use.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        static {
            // Each key has the form layout/<name>_0 and must equal the tag string that
            // getDataBinder checks for the same layout, or the two methods will disagree about
            // that layout.
            sKeys = new HashMap<>(11);
            sKeys.put("layout/activity_load_app_config_0", R.layout.activity_load_app_config);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_songs_0", R.layout.fragment_songs);
            sKeys.put("layout/live_fragment_0", R.layout.live_fragment);
            sKeys.put("layout/lyrics_fragment_0", R.layout.lyrics_fragment);
            sKeys.put("layout/podcast_fragment_0", R.layout.podcast_fragment);
            sKeys.put("layout/shows_fragment_0", R.layout.shows_fragment);
            sKeys.put("layout/sign_in_fragment_0", R.layout.sign_in_fragment);
            sKeys.put("layout/sign_up_fragment_0", R.layout.sign_up_fragment);
            sKeys.put("layout/user_profile_fragment_0", R.layout.user_profile_fragment);
            sKeys.put("layout/view_banner_ad_0", R.layout.view_banner_ad);
        }
    }

    static {
        // The capacity of 11 is one slot per layout. Adding a layout needs an entry here, a new
        // constant, a switch case and a tag-table entry.
        INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_load_app_config, LAYOUT_ACTIVITYLOADAPPCONFIG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_songs, LAYOUT_FRAGMENTSONGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_fragment, LAYOUT_LIVEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lyrics_fragment, LAYOUT_LYRICSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_fragment, LAYOUT_PODCASTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shows_fragment, LAYOUT_SHOWSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_in_fragment, LAYOUT_SIGNINFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_up_fragment, LAYOUT_SIGNUPFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_profile_fragment, LAYOUT_USERPROFILEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_banner_ad, LAYOUT_VIEWBANNERAD);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // For example, R.layout.fragment_home gives 2. A layout id not listed here is absent, so
        // the lookup gives 0 and the method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A known layout whose root view has no tag is an error, not a null result, and the check
        // runs before the switch.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only its own tag string. A tag that is not a String, or that names
        // another layout or variant, fails equals and throws IllegalArgumentException quoting the
        // received tag.
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYLOADAPPCONFIG:
                if ("layout/activity_load_app_config_0".equals(tag)) {
                    return new ActivityLoadAppConfigBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_load_app_config is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTHOME:
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTSONGS:
                if ("layout/fragment_songs_0".equals(tag)) {
                    return new FragmentSongsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_songs is invalid. Received: " + tag);
            case LAYOUT_LIVEFRAGMENT:
                if ("layout/live_fragment_0".equals(tag)) {
                    return new LiveFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for live_fragment is invalid. Received: " + tag);
            case LAYOUT_LYRICSFRAGMENT:
                if ("layout/lyrics_fragment_0".equals(tag)) {
                    return new LyricsFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lyrics_fragment is invalid. Received: " + tag);
            case LAYOUT_PODCASTFRAGMENT:
                if ("layout/podcast_fragment_0".equals(tag)) {
                    return new PodcastFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for podcast_fragment is invalid. Received: " + tag);
            case LAYOUT_SHOWSFRAGMENT:
                if ("layout/shows_fragment_0".equals(tag)) {
                    return new ShowsFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shows_fragment is invalid. Received: " + tag);
            case LAYOUT_SIGNINFRAGMENT:
                if ("layout/sign_in_fragment_0".equals(tag)) {
                    return new SignInFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for sign_in_fragment is invalid. Received: " + tag);
            case LAYOUT_SIGNUPFRAGMENT:
                if ("layout/sign_up_fragment_0".equals(tag)) {
                    return new SignUpFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for sign_up_fragment is invalid. Received: " + tag);
            case LAYOUT_USERPROFILEFRAGMENT:
                if ("layout/user_profile_fragment_0".equals(tag)) {
                    return new UserProfileFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_profile_fragment is invalid. Received: " + tag);
            case LAYOUT_VIEWBANNERAD:
                if ("layout/view_banner_ad_0".equals(tag)) {
                    return new ViewBannerAdBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_banner_ad is invalid. Received: " + tag);
            // Reached only for an internal number with no case, and each of the eleven numbers in
            // the table has one.
            default:
                return null;
        }
    }

    /**
     * This variant for several root views never builds a binding.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Throws only when the array is non-empty, the layout is known here and the first view has
        // no tag. A null or empty array, or an unknown layout, skips the check.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Every path that does not throw returns null.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer num;
        // A null or unknown tag gives 0. For example, layout/sign_in_fragment_0 gives
        // R.layout.sign_in_fragment.
        if (tag == null || (num = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id outside 0 to 2. For example, 2 gives viewModel
        // and 5 gives null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        // The only dependency is the base adapters mapper from the data binding library, which the
        // framework consults alongside this one.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Names indexed by the BR ids 0, 1 and 2. The holder builds them on the first call to
     * convertBrIdToString.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        static {
            sKeys = new SparseArray<>(3);
            sKeys.put(0, "_all");
            sKeys.put(1, "fragment");
            sKeys.put(2, "viewModel");
        }
    }
}
