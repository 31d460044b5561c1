/*
 * Sets static refresh flags on order pages after an order changes, and the pages read those flags
 * later. Every refresh method first raises the order list's flag, then the flag of its own detail
 * page. The car-wash method also raises the two flags kept in this class. Nothing in this class
 * clears a flag.
 */
package stack;

import com.dravetix.xiche.business.carwash.CarWashOrderDetailsActivity;
import com.dravetix.xiche.business.maintenance.activity.MaintenanceOrderDetailsActivity;
import com.dravetix.xiche.business.order.OrdersActivity;
import com.dravetix.xiche.business.savingscard.SavingsCardOrderDetailsActivity;
import com.dravetix.xiche.business.spraypaint.SprayPaintOrderDetailsActivity;
import com.dravetix.xiche.business.talrenex.MyOrderOilDetailsActivity;

/**
 * Marks the pages that must reload when they are next shown after an order changed. The
 * activities waiting to close are finished by CNApplication.closeActivity.
 */
public class ActivityStackUtil {

    /** The car-wash store list closes its popup and reloads when next shown (HomeTabController). */
    public static boolean refreshPending;
    /** The preferential car-wash page closes its popup when next resumed. */
    public static boolean needDismissPopup;

    /** An order changed (paid, cancelled, deleted, evaluated): the order list reloads. */
    public static void notifyOrderChanged() {
        // Every per-kind refresh below calls this first, so the order list reloads whichever kind
        // of order changed.
        OrdersActivity.isRefresh = true;
    }

    public static void refreshCarWashOrders() {
        notifyOrderChanged();
        CarWashOrderDetailsActivity.isRefresh = true;
        // Only the car-wash path raises these two; the other order kinds leave them as they are.
        refreshPending = true;
        needDismissPopup = true;
    }

    public static void refreshOilOrders() {
        notifyOrderChanged();
        MyOrderOilDetailsActivity.isRefresh = true;
    }

    public static void refreshMaintenanceOrders() {
        notifyOrderChanged();
        MaintenanceOrderDetailsActivity.isRefresh = true;
    }

    public static void refreshSprayPaintOrders() {
        notifyOrderChanged();
        SprayPaintOrderDetailsActivity.isRefresh = true;
    }

    public static void refreshSavingsCardOrders() {
        notifyOrderChanged();
        SavingsCardOrderDetailsActivity.isRefresh = true;
    }
}
