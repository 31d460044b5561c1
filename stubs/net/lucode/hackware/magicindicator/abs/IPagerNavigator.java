// Stand-in for net.lucode.hackware.magicindicator.abs.IPagerNavigator (MagicIndicator library, not
// served by any registry): what a MagicIndicator hands its pager's page events to.
package net.lucode.hackware.magicindicator.abs;

/**
 * There is no onDetachFromMagicIndicator here, unlike the real interface.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
