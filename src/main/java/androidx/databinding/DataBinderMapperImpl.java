package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, as the data-binding compiler would generate it:
 * it merges the app's own mapper, which brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so only DataBindingUtil creates it; without this registration the app's
     * layouts would get no binding.
     */
    DataBinderMapperImpl() {
        addMapper(new com.pelreto.infiny.DataBinderMapperImpl());
    }
}
