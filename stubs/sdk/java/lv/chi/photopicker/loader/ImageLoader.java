/*
 * Stand-in for ChiliPhotoPicker's image-loader interface (lv.chi.photopicker), which is not
 * served here. The app hands an implementation to ChiliPhotoPicker.init; the stand-in
 * picker uses the system's own picker and shows no thumbnails of its own.
 */
package lv.chi.photopicker.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(Context context, ImageView view, Uri uri);
}
