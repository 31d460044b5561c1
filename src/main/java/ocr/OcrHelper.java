/*
 * Registers a one-shot TakePicture callback, launches the camera at a content URI for a fixed file
 * name inside dir, and on a taken photo runs licence recognition on that same file. The launcher
 * is kept in a one-element array so the callback can unregister the launcher it belongs to before
 * doing anything else.
 */
package ocr;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;

import java.io.File;

/**
 * Vehicle-licence OCR: the camera photographs the licence into the given directory, then Baidu OCR reads it.
 * The callback gets (RESULT_SUCCESS, the recognition JSON) or (RESULT_FAIL, why).
 */
public class OcrHelper {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;

    public interface Callback {
        void onResult(int resultType, String result);
    }

    public static void recognizeLicense(ComponentActivity activity, String dir, Callback callback) {
        // The file name is fixed, so each call overwrites the previous photo in that directory.
        File image = new File(dir, "vehicle_license.jpg");
        // The authority must match a FileProvider declared by the app, and its paths must cover
        // dir, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.brilerix.com.carhousekeeper.fileprovider", image);
        // A lambda cannot refer to a local variable before it is assigned, so the launcher goes
        // into this array and is filled in once register returns.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // Registering directly on the registry ties nothing to a lifecycle, so unregistering is up
        // to this code.
        ActivityResultLauncher<Uri> takePicture = activity.getActivityResultRegistry().register("ocr_vehicle_license",
                new ActivityResultContracts.TakePicture(), taken -> {
                    // Unregistering first frees the fixed key for the next call, whatever the
                    // outcome.
                    launcher[0].unregister();
                    // Both false and null count as no photo, and recognition is skipped.
                    if (!Boolean.TRUE.equals(taken)) {
                        callback.onResult(RESULT_FAIL, "no photo");
                        return;
                    }
                    // Reads the file the camera wrote, which sits at the same path the URI pointed
                    // to.
                    OCR.getInstance(activity).recognizeVehicleLicense(image.getAbsolutePath(), new OnResultListener<String>() {
                        @Override
                        public void onResult(String result) {
                            callback.onResult(RESULT_SUCCESS, result);
                        }

                        @Override
                        public void onError(OCRError error) {
                            callback.onResult(RESULT_FAIL, error.getMessage());
                        }
                    });
                });
        launcher[0] = takePicture;
        // launcher[0] is assigned before launch, so the callback never finds it null.
        takePicture.launch(uri);
    }
}
