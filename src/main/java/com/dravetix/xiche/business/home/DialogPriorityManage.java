/*
 * Queues home-screen dialogs by integer priority so that only the highest pending one is shown at
 * a time. Each registered entry is pending (-1), showing (0) or finished (1), and currentPriority
 * holds the highest showing key, or -1 when none is showing. register, dismissDialog and getOneInt
 * change an entry's state, recompute currentPriority and then call showNextDialog. showNextDialog
 * runs its callback only while HomePageActivity.isShowFrat is true. For example, with 777 and 444
 * registered, 777 is shown first; when getOneInt(777) arrives, currentPriority drops to -1 and 444
 * is shown.
 */
package com.dravetix.xiche.business.home;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import callback.AuthCallback;
import listener.OneIntListener;

/**
 * 统一管理对话框优先级
 */
public class DialogPriorityManage implements OneIntListener {

    /**
     * Higher values win, so the force-update dialog outranks every other kind.
     */
    public static final int PRIORITY_FORCE_UPDATE = 999, PRIORITY_AD = 888, PRIORITY_RED_PACKET = 777,
            PRIORITY_ORDER_TIP = 666, PRIORITY_MSG_TIP = 555, PRIORITY_NOTICE = 444;

    private static DialogPriorityManage manage = new DialogPriorityManage();

    private int currentPriority = -1;
    /**
     * Keyed by priority, so registering the same priority again replaces the earlier entry and its
     * callback.
     */
    private Map<Integer, DialogPriority> priorities = new ConcurrentHashMap<>();

    private DialogPriorityManage() {
    }

    public static DialogPriorityManage getInstance() {
        return manage;
    }

    /**
     * The entry is stored as pending and may be shown at once. The manager is returned as the
     * listener through which the caller reports completion with getOneInt.
     */
    public OneIntListener register(int priority,
                                   AuthCallback callback) {
        priorities.put(priority, new DialogPriority(-1, callback));
        showNextDialog();
        return this;
    }

    public void showNextDialog() {
        if (!HomePageActivity.isShowFrat) {
            return;
        }

        DialogPriority max = null;
        int maxPriority = currentPriority;
        for (Map.Entry<Integer, DialogPriority> entry : priorities.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                // Together with the next two checks, only pending entries with a key strictly
                // above maxPriority are taken. The loop therefore finds the highest pending
                // priority above the one now showing.
                if (entry.getValue().isShow != 0 || entry.getKey() >= maxPriority) {
                    if (-1 == entry.getValue().isShow) {
                        if (maxPriority < entry.getKey()) {
                            maxPriority = entry.getKey();
                            max = entry.getValue();
                        }
                    }

                }
            }
        }

        // An entry with a null callback can still be the highest pending one. It then stays
        // pending and blocks every lower priority until it is finished.
        if (max != null && max.inotification != null) {
            currentPriority = maxPriority;
            max.isShow = 0;
            max.inotification.onCallback();
        }
    }

    /**
     * Puts the entry back to pending rather than finished, so the following showNextDialog can
     * show it again if it is still the highest. An unknown priority only triggers showNextDialog.
     */
    public void dismissDialog(int priority) {
        if (priorities.containsKey(priority)) {
            DialogPriority p = priorities.get(priority);
            p.isShow = -1;
            priorities.put(priority, p);
            currentPriority = -1;

            for (Map.Entry<Integer, DialogPriority> entry : priorities.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    if (entry.getValue().isShow == 0 && entry.getKey() > currentPriority) {
                        currentPriority = entry.getKey();
                    }
                }
            }
        }

        showNextDialog();
    }

    /**
     * Marks the entry finished so that it is never picked again. currentPriority is rebuilt from
     * the entries still showing, which lets the next lower pending dialog appear.
     */
    @Override
    public void getOneInt(int priority) {
        if (priorities.containsKey(priority)) {
            DialogPriority p = priorities.get(priority);
            p.isShow = 1;
            priorities.put(priority, p);
            currentPriority = -1;

            for (Map.Entry<Integer, DialogPriority> entry : priorities.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    if (entry.getValue().isShow == 0 && entry.getKey() > currentPriority) {
                        currentPriority = entry.getKey();
                    }
                }
            }

            showNextDialog();
        }
    }

    public static class DialogPriority implements Serializable {
        public DialogPriority(int isShow,
                              AuthCallback inotification) {
            this.isShow = isShow;
            this.inotification = inotification;
        }

        private int isShow;
        private AuthCallback inotification;
    }
}
