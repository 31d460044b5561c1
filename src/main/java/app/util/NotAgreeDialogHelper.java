package app.util;

/**
 * The dialog shown over the privacy dialog when the user declines: a second DialogManager, so
 * closing it leaves the privacy dialog open.
 */
public class NotAgreeDialogHelper extends DialogManager {

    private static final NotAgreeDialogHelper INSTANCE = new NotAgreeDialogHelper();

    public static NotAgreeDialogHelper getInstance() {
        return INSTANCE;
    }
}
