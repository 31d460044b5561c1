/*
 * Html calls handleTag for tags it doesn't handle itself. An opening "font-" tag records the
 * current output length together with the color and size attributes read by reflection; the
 * matching close spans the text added since. Nested tags are matched in stack order. When the
 * parser's private fields can't be read, the tag gets the default color and no size.
 */
package app.carwash;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Tag handler for a service's html description: the page renames its font tags to "font-" so
 * that this handler, not Html's own, applies their color and size (in px or sp); text without a
 * color keeps the TextView's own.
 */
public class HtmlImageGetter implements Html.TagHandler {
    private final Context context;
    private final ColorStateList defaultColors;
    /**
     * Each entry is {start offset, color string or null, size string or null} for a tag not yet
     * closed.
     */
    private final Deque<Object[]> open = new ArrayDeque<>();

    public HtmlImageGetter(Context context, ColorStateList defaultColors) {
        this.context = context;
        this.defaultColors = defaultColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"font-".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            open.push(new Object[]{output.length(), attribute(xmlReader, "color"), attribute(xmlReader, "size")});
            return;
        }
        // A closing tag with no recorded opening is ignored.
        if (open.isEmpty()) {
            return;
        }
        Object[] start = open.pop();
        int from = (Integer) start[0];
        int to = output.length();
        // A tag that enclosed no text gets no span.
        if (from >= to) {
            return;
        }
        // Uses the given ColorStateList's default color, or black when none was given; an
        // unparsable color string keeps that default.
        int color = defaultColors != null ? defaultColors.getDefaultColor() : Color.BLACK;
        try {
            if (start[1] != null) color = Color.parseColor(((String) start[1]).trim());
        } catch (IllegalArgumentException ignored) {
        }
        output.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String size = (String) start[2];
        if (size != null) {
            try {
                // Every character but digits and dots is removed before parsing. "14px" gives 14
                // pixels as is, while "14" or "14sp" is scaled by scaledDensity, giving 42 px at
                // 3. A value with no digits, such as "large", fails to parse and gets no size
                // span.
                float value = Float.parseFloat(size.replaceAll("[^0-9.]", ""));
                boolean dip = !size.contains("px");
                output.setSpan(new AbsoluteSizeSpan(dip ? Math.round(value * context.getResources().getDisplayMetrics().scaledDensity) : Math.round(value)),
                        from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    // Html's tag soup parser keeps the attributes of the element it is opening in theNewElement.
    private static String attribute(XMLReader reader, String name) {
        try {
            // Any failure along the chain (missing field, wrong type, no getValue) returns null,
            // so the attribute counts as absent.
            Object element = field(reader, "theNewElement");
            Object atts = field(element, "theAtts");
            return (String) atts.getClass().getMethod("getValue", String.class).invoke(atts, name);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
