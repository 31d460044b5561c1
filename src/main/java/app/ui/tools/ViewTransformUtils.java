/*
 * Maps a rectangle from a descendant view's coordinates into an ancestor ViewGroup's coordinates.
 * It builds one Matrix that applies, from the top intermediate parent down, each parent's negated
 * scroll, each view's left and top offsets and any non-identity view matrix, then maps the
 * rectangle through it. The Matrix and RectF are cached per thread to avoid allocating on each
 * call.
 */
package app.ui.tools;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ViewTransformUtils {
    private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    private static final ThreadLocal<RectF> rectFCache = new ThreadLocal<>();

    private ViewTransformUtils() {
    }

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        mapRectToAncestor(parent, descendant, out);
    }

    private static void transformMatrixToAncestor(ViewParent parent, View descendant, Matrix matrix) {
        ViewParent parentUnk = descendant.getParent();
        // Recursion stops at the given ancestor or at a non-View parent, so the ancestor's own
        // scroll is never applied.
        if (parentUnk instanceof View && parentUnk != parent) {
            View view = (View) parentUnk;
            transformMatrixToAncestor(parent, view, matrix);
            matrix.preTranslate(-view.getScrollX(), -view.getScrollY());
        }
        // Pre-operations apply before the parent transforms already in the matrix, so the child's
        // offset and matrix act on points first.
        matrix.preTranslate(descendant.getLeft(), descendant.getTop());
        if (!descendant.getMatrix().isIdentity()) {
            matrix.preConcat(descendant.getMatrix());
        }
    }

    public static void mapRectToAncestor(ViewGroup parent, View descendant, Rect rect) {
        ThreadLocal<Matrix> threadLocal = matrixCache;
        Matrix matrix = threadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            threadLocal.set(matrix);
        } else {
            // The cached matrix still holds the previous call's transform, so it must be reset
            // before the chain is rebuilt.
            matrix.reset();
        }
        transformMatrixToAncestor(parent, descendant, matrix);
        ThreadLocal<RectF> threadLocal2 = rectFCache;
        RectF rectF = threadLocal2.get();
        if (rectF == null) {
            rectF = new RectF();
            threadLocal2.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds positive edges to nearest: 10.4 becomes 10 and
        // 10.6 becomes 11, while -0.7 becomes -0.2 and truncates to 0.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}
