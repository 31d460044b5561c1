/*
 * Loads images into SimpleDraweeView widgets through the Fresco pipeline from URLs, file paths,
 * base64 GIF data, app resources and bitmaps, and fetches decoded bitmaps for callbacks. Most
 * entry points store the requested source string under the R.id.tag_fresco view tag and return
 * early when the same string comes again, so repeated binds do not restart a load. loadUri is the
 * shared path: every frame is decoded, animations auto-play and the view's old controller is
 * reused. The scaled and sized variants attach a listener that resizes the view once the final
 * image's dimensions are known.
 */
package app.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;

import callback.AuthCallback;
import callback.DataCallback;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dravetix.xiche.R;

import dimen.DimenUtils;

import androidx.annotation.Nullable;

public class ImageLoadUtils {
    /**
     * CallerThreadExecutor runs the subscriber inline, so dataCallback is called on whatever
     * thread delivers the result. BaseBitmapDataSubscriber only guarantees the bitmap during
     * onNewResultImpl, so a callback that keeps it needs its own copy. A failure reports null,
     * which the callback cannot tell apart from a null success.
     */
    private static final void loadBitmap(final Uri uri, final DataCallback<Bitmap> dataCallback) throws Exception {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataCallback != null) {
                    dataCallback.getOneT(bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataCallback != null) {
                    dataCallback.getOneT(null);
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    public static void displayBase64Gif(SimpleDraweeView simpleDraweeView, String base64) {
        if (simpleDraweeView == null || TextUtils.isEmpty(base64)) {
            return;
        }
        // The payload is wrapped in a data URI with a GIF MIME type and passed straight to
        // loadUri, so this path neither checks nor records the view tag.
        loadUri(Uri.parse("data:image/gif;base64," + base64), simpleDraweeView);
    }

    public static void displayFilePath(SimpleDraweeView simpleDraweeView, String path) {
        if (simpleDraweeView == null || TextUtils.isEmpty(path)) {
            return;
        }
        loadUrl("file://" + path, simpleDraweeView);
    }

    public static final void displayBitmap(Bitmap bitmap, ContentResolver contentResolver, SimpleDraweeView simpleDraweeView) {
        if (bitmap == null) {
            return;
        }
        // The bitmap is written into the shared MediaStore images collection to get a content URI
        // the pipeline can load, so every call stores another image. A null or empty result means
        // the insert failed, and nothing is shown.
        String uriString = MediaStore.Images.Media.insertImage(contentResolver, bitmap, null, null);
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        Uri uri = Uri.parse(uriString);
        if (uri == null) {
            return;
        }
        loadUri(uri, simpleDraweeView);
    }

    /**
     * Does not read or write the R.id.tag_fresco tag, so the tag keeps whatever source loadUrl
     * last recorded.
     */
    public static final void loadUri(Uri uri, SimpleDraweeView simpleDraweeView) {
        if (uri == null) {
            return;
        }
        if (simpleDraweeView == null) {
            return;
        }
        // Decoding all frames together with auto-play lets animated sources run, and progressive
        // rendering shows partial scans as they arrive. Passing the old controller lets the view
        // reuse it.
        ImageDecodeOptionsBuilder requestOptions = new ImageDecodeOptionsBuilder<>();
        requestOptions.setDecodeAllFrames(true);
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).setImageDecodeOptions(new ImageDecodeOptions(requestOptions)).build()).setAutoPlayAnimations(true).setOldController(simpleDraweeView.getController()).build());
    }

    public static final void loadUrl(String url, SimpleDraweeView simpleDraweeView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An identical string returns without touching the controller. Any difference, even in the
        // query alone, loads again.
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), url)) {
            return;
        }
        // The tag is recorded before the load starts, so it names the request even if that load
        // fails, and a second call with the same URL is then skipped.
        simpleDraweeView.setTag(R.id.tag_fresco, url);
        loadUri(Uri.parse(url), simpleDraweeView);
    }

    public static void loadResource(SimpleDraweeView simpleDraweeView, int resId) {
        if (simpleDraweeView == null) {
            return;
        }
        // The id is stored as its decimal string, so id 42 becomes "42". It shares the tag slot
        // with URLs, which makes switching a view between a resource and a URL load again.
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), "" + resId)) {
            return;
        }
        simpleDraweeView.setTag(R.id.tag_fresco, "" + resId);
        // A res: URI with the id as its path points the pipeline at the app's own resource.
        simpleDraweeView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }

    public static void loadResourceResized(SimpleDraweeView simpleDraweeView, int resId, int width, int height) {
        if (simpleDraweeView == null) {
            return;
        }
        // ResizeOptions makes the decoder downsample toward width by height pixels. This path
        // keeps no tag, so every call rebuilds the request.
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setOldController(simpleDraweeView.getController()).setImageRequest(ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build()).setResizeOptions(new ResizeOptions(width, height)).build()).build());
    }

    public static void loadUrlSimple(SimpleDraweeView simpleDraweeView, String url) {
        loadUrl(url, simpleDraweeView);
    }

    public static void loadUrlSized(SimpleDraweeView simpleDraweeView, String url, int widthDp, int heightDp) {
        if (simpleDraweeView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), url)) {
            return;
        }
        simpleDraweeView.setTag(R.id.tag_fresco, url);
        // The layout size is set in pixels, converted from the dp arguments by DimenUtils.dp2px,
        // before loading, so the view already has its final size while the image arrives.
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        layoutParams.width = DimenUtils.dp2px(widthDp);
        layoutParams.height = DimenUtils.dp2px(heightDp);
        simpleDraweeView.setLayoutParams(layoutParams);
        loadUri(Uri.parse(url), simpleDraweeView);
    }

    public static void loadUrlScaled(final SimpleDraweeView simpleDraweeView, String url, final float divisor) {
        if (simpleDraweeView == null) {
            return;
        }
        // Unlike loadUrl, an empty or null url is not rejected here, and Uri.parse below receives
        // it as is.
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), url)) {
            return;
        }
        AppLog.logInfo("--------------------------height = url = " + url);
        simpleDraweeView.setTag(R.id.tag_fresco, url);
        // The image size is known only after decoding, so it is applied in the final-image
        // callback. Intermediate progressive frames leave the layout unchanged.
        BaseControllerListener<ImageInfo> imageControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                AppLog.logInfo("--------------------------height = " + height + " width = " + width + " multiple = " + divisor);
                // A positive factor divides the decoded size, so 600x400 with divisor = 2 gives 300x200;
                // zero or a negative value uses the image's own pixel size.
                if (divisor > 0.0f) {
                    layoutParams.width = Math.round(width / divisor);
                    layoutParams.height = Math.round(height / divisor);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = height;
                }
                simpleDraweeView.setLayoutParams(layoutParams);
            }
        };
        ImageDecodeOptionsBuilder requestOptions = new ImageDecodeOptionsBuilder<>();
        requestOptions.setDecodeAllFrames(true);
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).setImageDecodeOptions(new ImageDecodeOptions(requestOptions)).build()).setAutoPlayAnimations(true).setOldController(simpleDraweeView.getController()).setControllerListener(imageControllerListener).build());
    }

    public static void loadUrlSizedDefault(SimpleDraweeView simpleDraweeView, String url, int targetWidth, int targetHeight) {
        // With a null callback, the layout is resized and no one is notified afterwards.
        loadUrlSizedCallback(simpleDraweeView, url, targetWidth, targetHeight, null);
    }

    public static void loadUrlSizedCallback(final SimpleDraweeView simpleDraweeView, String url, final int targetWidth, final int targetHeight, final AuthCallback authCallback) {
        if (simpleDraweeView == null) {
            return;
        }
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), url)) {
            return;
        }
        simpleDraweeView.setTag(R.id.tag_fresco, url);
        BaseControllerListener<ImageInfo> imageControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                if (targetWidth > 0) {
                    layoutParams.width = targetWidth;
                    // Keeps the image aspect ratio at the fixed width: a 400x300 image with targetWidth =
                    // 200 gets height 200 * 300 / 400 = 150.
                    layoutParams.height = (int) (((float) (targetWidth * height)) / ((float) width));
                } else {
                    if (targetHeight > 0) {
                        layoutParams.height = targetHeight;
                        // Used only when no width is given; a 400x300 image with targetHeight = 150 gets
                        // width 150 * 400 / 300 = 200. With both sizes at zero or below, the
                        // layout is left unchanged.
                        layoutParams.width = (int) (((float) (targetHeight * width)) / ((float) height));
                    }
                }
                simpleDraweeView.setLayoutParams(layoutParams);
                // Runs only after a final image is set and the layout applied. On failure,
                // onFailure runs instead and the callback is never called.
                if (authCallback != null) {
                    authCallback.onCallback();
                }
            }
        };
        ImageDecodeOptionsBuilder requestOptions = new ImageDecodeOptionsBuilder<>();
        requestOptions.setDecodeAllFrames(true);
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).setImageDecodeOptions(new ImageDecodeOptions(requestOptions)).build()).setAutoPlayAnimations(true).setOldController(simpleDraweeView.getController()).setControllerListener(imageControllerListener).build());
    }

    /**
     * An empty url returns without calling dataCallback. An exception thrown while starting the
     * fetch is printed and likewise produces no callback.
     */
    public static final void fetchBitmap(String url, DataCallback<Bitmap> dataCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            loadBitmap(Uri.parse(url), dataCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadUrlFixedSize(SimpleDraweeView simpleDraweeView, String url, int widthDp, int heightDp) {
        // A null or empty URL, a null view, or a URL already recorded in the tag returns before
        // anything is set.
        if (url == null || "".equals(url) || simpleDraweeView == null || TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), url)) {
            return;
        }
        simpleDraweeView.setTag(R.id.tag_fresco, url);
        // The image is downsampled at decode to the dp size converted to pixels. Unlike loadUri,
        // the request sets neither all-frame decoding nor auto-play, so animated sources do not
        // start playing through this path.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(new ResizeOptions(DimenUtils.dp2px(widthDp), DimenUtils.dp2px(heightDp))).build();
        // This BaseControllerListener overrides nothing, so it reacts to no events.
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(simpleDraweeView.getController()).setControllerListener(new BaseControllerListener<>()).build());
    }
}
