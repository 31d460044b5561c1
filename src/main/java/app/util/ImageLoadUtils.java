package app.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;

import b6.c_2;

import callback.AuthCallback;
import callback.DataCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dravetix.xiche.R;

import dimen.DimenUtils;

import e6.d_2;

import androidx.annotation.Nullable;

import p5.i_2;

import t7.k_2;

import u7.b;

import w5.a_2;

import wk.h_2;

import z7.g_2;

public class ImageLoadUtils {
    private static final void loadBitmap(final Uri uri, final DataCallback<Bitmap> dataCallback) throws Exception {
        ImageRequest request = ImageRequestBuilder.u(uri).a();
        // Both outcomes reach the callback: the bitmap on success, null on failure, so callers
        // must handle null.
        k_2.l().j().i(request, null).i(new b() {
            @Override
            public void g(@h_2 Bitmap bitmap) {
                if (dataCallback != null) {
                    dataCallback.getOneT(bitmap);
                }
            }

            @Override
            public void e(c_2<a_2<z7.c_2>> dataSource) {
                if (dataCallback != null) {
                    dataCallback.getOneT(null);
                }
            }
        }, i_2.i());
    }

    public static void displayBase64Gif(SimpleDraweeView simpleDraweeView, String str) {
        if (simpleDraweeView == null || TextUtils.isEmpty(str)) {
            return;
        }
        // The string must be raw base64 with no data: prefix, because one is added here.
        loadUri(Uri.parse("data:image/gif;base64," + str), simpleDraweeView);
    }

    public static void displayFilePath(SimpleDraweeView simpleDraweeView, String str) {
        if (simpleDraweeView == null || TextUtils.isEmpty(str)) {
            return;
        }
        loadUrl("file://" + str, simpleDraweeView);
    }

    public static final void displayBitmap(Bitmap bitmap, ContentResolver contentResolver, SimpleDraweeView simpleDraweeView) {
        if (bitmap == null) {
            return;
        }
        // Writes the bitmap into the shared media store to obtain a content URI; each call adds
        // another entry there.
        String insertImage = MediaStore.Images.Media.insertImage(contentResolver, bitmap, (String) null, (String) null);
        if (TextUtils.isEmpty(insertImage)) {
            return;
        }
        Uri parse = Uri.parse(insertImage);
        if (parse == null) {
            return;
        }
        loadUri(parse, simpleDraweeView);
    }

    public static final void loadUri(Uri uri, SimpleDraweeView simpleDraweeView) {
        if (uri == null) {
            return;
        }
        if (simpleDraweeView == null) {
            return;
        }
        s7.c_2 requestOptions = new s7.c_2<>();
        requestOptions.q(true);
        // Passing the old controller lets Fresco reuse it rather than build a new one for every
        // bind.
        simpleDraweeView.setController(d_2.j().P(ImageRequestBuilder.u(uri).C(true).y(new s7.b(requestOptions)).a()).H(true).d(simpleDraweeView.getController()).S());
    }

    public static final void loadUrl(String str, SimpleDraweeView simpleDraweeView) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The tag holds the last URL bound to this view, so a rebind with the same string is
        // skipped and the running request is not restarted.
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), str)) {
            return;
        }
        simpleDraweeView.setTag(R.id.tag_fresco, str);
        loadUri(Uri.parse(str), simpleDraweeView);
    }

    public static void loadResource(SimpleDraweeView simpleDraweeView, int i) {
        if (simpleDraweeView == null) {
            return;
        }
        // Resource ids are stored as strings in the same tag used for URLs, so one view keeps a
        // single dedup key whichever loader set it.
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), "" + i)) {
            return;
        }
        simpleDraweeView.setTag(R.id.tag_fresco, "" + i);
        simpleDraweeView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(i)).build());
    }

    public static void loadResourceResized(SimpleDraweeView simpleDraweeView, int i, int i2, int i3) {
        if (simpleDraweeView == null) {
            return;
        }
        // No tag check here, so every call builds a new controller even for the same resource.
        simpleDraweeView.setController(d_2.j().d(simpleDraweeView.getController()).P(ImageRequestBuilder.u(new Uri.Builder().scheme("res").path(String.valueOf(i)).build()).F(new s7.d_2(i2, i3)).a()).S());
    }

    public static void loadUrlSimple(SimpleDraweeView simpleDraweeView, String str) {
        loadUrl(str, simpleDraweeView);
    }

    public static void loadUrlSized(SimpleDraweeView simpleDraweeView, String str, int i, int i2) {
        if (simpleDraweeView == null || TextUtils.isEmpty(str)) {
            return;
        }
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), str)) {
            return;
        }
        simpleDraweeView.setTag(R.id.tag_fresco, str);
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        // The layout size is set before loading, so the view already has its final size when the
        // image arrives.
        layoutParams.width = DimenUtils.dp2px(i);
        layoutParams.height = DimenUtils.dp2px(i2);
        simpleDraweeView.setLayoutParams(layoutParams);
        loadUrl(str, simpleDraweeView);
    }

    public static void loadUrlScaled(final SimpleDraweeView simpleDraweeView, String str, final float f) {
        if (simpleDraweeView == null) {
            return;
        }
        // Unlike loadUrl, an empty or null str is not rejected here, and Uri.parse below receives
        // it as is.
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), str)) {
            return;
        }
        AppLog.logInfo("--------------------------height = url = " + str);
        simpleDraweeView.setTag(R.id.tag_fresco, str);
        j6.b<g_2> imageControllerListener = new j6.b<g_2>() {
            @Override
            public void d(String str2, Throwable th) {
                th.printStackTrace();
            }

            @Override
            public void a(String str2, @Nullable g_2 imageInfo) {
            }

            @Override
            public void c(String str2, @Nullable g_2 imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                AppLog.logInfo("--------------------------height = " + height + " width = " + width + " multiple = " + f);
                // A positive factor divides the decoded size, so 600x400 with f = 2 gives 300x200;
                // zero or a negative value uses the image's own pixel size.
                if (f > 0.0f) {
                    layoutParams.width = Math.round((float) (width / f));
                    layoutParams.height = Math.round((float) (height / f));
                } else {
                    layoutParams.width = width;
                    layoutParams.height = height;
                }
                simpleDraweeView.setLayoutParams(layoutParams);
            }
        };
        s7.c_2 requestOptions = new s7.c_2<>();
        requestOptions.q(true);
        simpleDraweeView.setController(d_2.j().P(ImageRequestBuilder.u(Uri.parse(str)).C(true).y(new s7.b(requestOptions)).a()).H(true).d(simpleDraweeView.getController()).K(imageControllerListener).S());
    }

    public static void loadUrlSizedDefault(SimpleDraweeView simpleDraweeView, String str, int i, int i2) {
        loadUrlSizedCallback(simpleDraweeView, str, i, i2, null);
    }

    public static void loadUrlSizedCallback(final SimpleDraweeView simpleDraweeView, String str, final int i, final int i2, final AuthCallback authCallback) {
        if (simpleDraweeView == null) {
            return;
        }
        if (TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), str)) {
            return;
        }
        simpleDraweeView.setTag(R.id.tag_fresco, str);
        j6.b<g_2> imageControllerListener = new j6.b<g_2>() {
            @Override
            public void d(String str2, Throwable th) {
                th.printStackTrace();
            }

            @Override
            public void a(String str2, @Nullable g_2 imageInfo) {
            }

            @Override
            public void c(String str2, @Nullable g_2 imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                int i3 = i;
                if (i3 > 0) {
                    layoutParams.width = i3;
                    // Keeps the image aspect ratio at the fixed width: a 400x300 image with i =
                    // 200 gets height 200 * 300 / 400 = 150.
                    layoutParams.height = (int) (((float) (i3 * height)) / ((float) width));
                } else {
                    int i4 = i2;
                    if (i4 > 0) {
                        layoutParams.height = i4;
                        // Used only when no width is given; a 400x300 image with i2 = 150 gets
                        // width 150 * 400 / 300 = 200. With both sizes at zero or below, the
                        // layout is left unchanged.
                        layoutParams.width = (int) (((float) (i4 * width)) / ((float) height));
                    }
                }
                simpleDraweeView.setLayoutParams(layoutParams);
                AuthCallback authCallback2 = authCallback;
                if (authCallback2 != null) {
                    authCallback2.onCallback();
                }
            }
        };
        s7.c_2 requestOptions = new s7.c_2<>();
        requestOptions.q(true);
        simpleDraweeView.setController(d_2.j().P(ImageRequestBuilder.u(Uri.parse(str)).C(true).y(new s7.b(requestOptions)).a()).H(true).d(simpleDraweeView.getController()).K(imageControllerListener).S());
    }

    public static final void fetchBitmap(String str, DataCallback<Bitmap> dataCallback) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            loadBitmap(Uri.parse(str), dataCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadUrlFixedSize(SimpleDraweeView simpleDraweeView, String str, int i, int i2) {
        // The requested size is converted to pixels and given to the decoder for resizing; it does
        // not change the view's layout size.
        if (str == null || "".equals(str) || simpleDraweeView == null || TextUtils.equals((String) simpleDraweeView.getTag(R.id.tag_fresco), str)) {
            return;
        }
        simpleDraweeView.setTag(R.id.tag_fresco, str);
        ImageRequest request = ImageRequestBuilder.u(Uri.parse(str)).F(new s7.d_2(DimenUtils.dp2px(i), DimenUtils.dp2px(i2))).a();
        simpleDraweeView.setController(d_2.j().P(request).d(simpleDraweeView.getController()).K(new j6.b<>()).S());
    }
}
