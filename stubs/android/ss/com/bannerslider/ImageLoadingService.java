// Stand-in for the banner slider library, which is not served here: only what the app calls.
package ss.com.bannerslider;

import android.widget.ImageView;

/** Loads slide images; the app gives one to Slider.init. */
public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
