/*
 * Integer ids for bindable names, matching the names in DataBinderMapperImpl.InnerBrLookup.
 */
package com.pelreto.infiny;

public class BR {
    public static final int _all = 0;
    public static final int fragment = 1;
    public static final int viewModel = 2;
}
