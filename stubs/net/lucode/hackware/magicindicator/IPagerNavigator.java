package net.lucode.hackware.magicindicator;

/**
 * Stand-in for MagicIndicator (the library is not served here): what a MagicIndicator shows, told of each page move.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
