// Stand-in for the banner slider library, which is not served here: only what the app calls.
package ss.com.bannerslider.event;

/** Told the position of the slide that was clicked. */
public interface OnSlideClickListener {
    void onSlideClick(int position);
}
