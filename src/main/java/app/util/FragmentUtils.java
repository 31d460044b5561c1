package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Adds fragments to a container and shows or hides them.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    @SuppressWarnings("deprecation")
    public static void showFragment(Fragment fragment) {
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    @SuppressWarnings("deprecation")
    public static void hideFragment(Fragment fragment) {
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    public static void showHide(Fragment show, Fragment hide) {
        hideFragment(hide);
        showFragment(show);
    }
}
