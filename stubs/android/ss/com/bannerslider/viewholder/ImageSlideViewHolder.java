// Stand-in for the banner slider library, which is not served here: only what the app calls.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;

/** The image view of one slide; binding loads a URL into it through the slider's loader. */
public class ImageSlideViewHolder {
    public final ImageView imageView;
    private final ImageLoadingService loader;

    public ImageSlideViewHolder(ImageView imageView, ImageLoadingService loader) {
        this.imageView = imageView;
        this.loader = loader;
    }

    public void bindImageSlide(String url) {
        loader.loadImage(url, imageView);
    }
}
