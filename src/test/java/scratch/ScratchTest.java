package scratch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dravetix.xiche.business.home.HomePageActivity;
import org.junit.Test;
import host.AppTest;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ScratchTest extends AppTest {
    @Test
    public void look() throws Exception {
        HomePageActivity a = open(HomePageActivity.class, null);
        View d = a.getWindow().getDecorView();
        System.out.println("DECOR " + d.getWidth() + "x" + d.getHeight() + " attrs " + a.getWindow().getAttributes());
        androidx.fragment.app.FragmentTabHost th = a.findViewById(android.R.id.tabhost);
        System.out.println("TH cur=" + th.getCurrentTab() + " tag=" + th.getCurrentTabTag() + " count=" + th.getTabWidget().getTabCount() + " attached=" + th.isAttachedToWindow() + " f0=" + a.getSupportFragmentManager().findFragmentByTag("0"));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f + " view=" + f.getView());
        System.out.println("SP lat=" + app.util.SpUtil.getString("lat") + " city=" + app.util.SpUtil.getString("city") + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        android.app.Dialog dl = org.robolectric.shadows.ShadowDialog.getLatestDialog(); if (dl != null) dump(dl.getWindow().getDecorView(), "DLG ");
        dump(d, "");
        draw(d, "home");
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safe(v) : "";
        System.out.println("V " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static void draw(View root, String name) throws Exception {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/jh/" + name + ".png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    }

    static String safe(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }
}
