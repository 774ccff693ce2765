/*
 * Stand-in for ChiliPhotoPicker's picker screen (lv.chi.photopicker), which is not served
 * here. A fragment without a view: it opens the system's own image picker
 * (ACTION_GET_CONTENT, image/*), copies each picked image into the cache folder "tmp/" and
 * hands their FileProvider URIs (under the authority given to ChiliPhotoPicker.init) to the
 * parent fragment or, failing that, the activity, whichever implements Callback. It then
 * removes itself. It has no camera and no gallery grid of its own.
 */
package lv.chi.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerFragment extends Fragment {

    /** Receives the picked images; implemented by the parent fragment or the activity. */
    public interface Callback {
        void onImagesPicked(ArrayList<Uri> photos);
    }

    private static final String ARG_MULTIPLE = "multiple";
    private static final int REQUEST_PICK = 1;
    private static final String PICKED_DIR = "tmp";

    public static PhotoPickerFragment newInstance(boolean multiple) {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MULTIPLE, multiple);
        fragment.setArguments(args);
        return fragment;
    }

    /** Adds this fragment to the manager, which opens the system's picker. */
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                            requireArguments().getBoolean(ARG_MULTIPLE));
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Uri> photos = new ArrayList<>();
            for (Uri picked : pickedUris(data)) {
                Uri copy = copyToCache(picked);
                if (copy != null) {
                    photos.add(copy);
                }
            }
            Callback callback = callback();
            if (!photos.isEmpty() && callback != null) {
                callback.onImagesPicked(photos);
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Copies the picked image into cache/tmp/; null when it can't be read. */
    private Uri copyToCache(Uri picked) {
        Context context = requireContext();
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.getContentResolver().getType(picked));
        File dir = new File(context.getCacheDir(), PICKED_DIR);
        File file = new File(dir, "picked_" + System.nanoTime() + "."
                + (extension == null ? "jpg" : extension));
        dir.mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(picked);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("No stream for " + picked);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
        return FileProvider.getUriForFile(context, ChiliPhotoPicker.getAuthority(), file);
    }

    private Callback callback() {
        if (getParentFragment() instanceof Callback) {
            return (Callback) getParentFragment();
        }
        if (getActivity() instanceof Callback) {
            return (Callback) getActivity();
        }
        return null;
    }
}
