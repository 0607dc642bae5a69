/*
 * Callbacks that pass the index of a selected page and of a scrolled page.
 */
package app.adapter;

public interface PageListener {

    void onPageSelected(int index);

    void onPageScrolled(int index);
}
