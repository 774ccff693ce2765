/*
 * Stand-in for ChiliPhotoPicker's set-up entry point (lv.chi.photopicker), which is not
 * served here. It keeps the FileProvider authority under which PhotoPickerFragment hands back
 * the picked images. The image loader is kept too, but the stand-in draws no thumbnails:
 * the system's own picker shows them.
 */
package lv.chi.photopicker;

import lv.chi.photopicker.loader.ImageLoader;

public final class ChiliPhotoPicker {

    private static ImageLoader sLoader;
    private static String sAuthority;

    private ChiliPhotoPicker() {
    }

    public static void init(ImageLoader loader, String authority) {
        sLoader = loader;
        sAuthority = authority;
    }

    static String getAuthority() {
        if (sAuthority == null) {
            throw new IllegalStateException("ChiliPhotoPicker.init was not called");
        }
        return sAuthority;
    }
}
