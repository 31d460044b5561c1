/*
 * Passes the filter panel's confirmed choice to its caller in one call.
 */
package filter;

/**
 * Receives the engine-oil filter chosen in the filter panel: brands, synthetics and viscosities,
 * each as the comma-joined codes.
 */
public interface FilterCallback {
    void onFilterConfirmed(String brands, String synthetics, String viscosities);
}
