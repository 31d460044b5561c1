/*
 * Pulls a title string out of a NewsItem's text sections and checks items against configured
 * prefixes. Both lists are filled once at class load from AppConfig. The marker list gets a
 * default entry when config supplies none, so it is never empty after loading. extractTitle looks
 * at the first section that begins with a letter and splits it into CRLF lines. It returns the
 * parenthesised part of the first line that starts with a marker, or else of that section's first
 * line.
 */
package app.ui2;

import android.text.TextUtils;

import config.AppConfig;
import model.DefaultTitles;
import model.NewsItem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class TitleExtractor {
    private static final List<String> knownPrefixes = new LinkedList<String>();
    private static final List<String> titleMarkers = new LinkedList<String>();

    static {
        knownPrefixes.addAll(AppConfig.getInstance().getKnownPrefixes());
        if (AppConfig.getInstance().getTitleMarkers() != null) titleMarkers.addAll(AppConfig.getInstance().getTitleMarkers());
        if (titleMarkers.isEmpty()) titleMarkers.add(DefaultTitles.getDefaultMarker());
    }

    /**
     * 提取括号间的字符,没有括号时返回原字符串,例如:<br/>
     * 条目(扩散员) 结果为 扩散员
     */
    private static String extractBetweenParens(String text) {
        // Uses only the first '(' and the first ')'; when either is absent the text is returned
        // whole, and full-width brackets are not matched.
        int i = text.indexOf('(');
        int j = text.indexOf(')');
        if ((i >= 0) && (j >= 0))
            text = text.substring(i + 1, j);
        return text;
    }

    public static String extractTitle(NewsItem newsItem) {
        // Only the first section whose first char is a letter is examined, since both branches
        // below return; when no section qualifies, the result is the empty string.
        for (String section : newsItem.sections) {
            if (Character.isLetter(section.charAt(0))) {

                String[] lines = section.split("\r\n");


                int n = lines.length;
                int j = 0;
                while (j < n) {

                    String line = lines[j];
                    String title = matchTitleMarker(line);
                    if (title != null) {
                        return title;
                    }
                    j++;
                }
                return extractBetweenParens(lines[0]);
            }
        }
        return "";
    }

    private static String matchTitleMarker(String text) {

        for (String str : titleMarkers) {
            if (text.startsWith(str))
                return extractBetweenParens(text);

        }
        return null;
    }

    public static List<String> getTitleMarkers() {
        // The live list is returned, so changes made through it alter which lines match a marker.
        return titleMarkers;
    }


    public static boolean isValid(NewsItem newsItem) {
        return (!TextUtils.isEmpty(newsItem.identifier)) &&
                (newsItem.offset >= 0L);
    }


    public static boolean containsKnownPrefix(NewsItem newItems) {
        for (String section : newItems.sections) {
            if (Character.isLetter(section.charAt(0))) {

                String[] lines = section.split("\r\n");

                for (String line : lines) {
                    Iterator iterator = knownPrefixes.iterator();
                    while (iterator.hasNext()) {
                        String prefix = (String) iterator.next();
                        if (line.startsWith(prefix))
                            return true;
                    }
                }
            }
        }
        return false;
    }
}
