/*
 * Implements the banner slider library's image loading interface on top of Picasso. Every overload
 * builds its request from the stored context. A URL load falls back to the background drawable on
 * error, and the four-argument form lets the caller choose the placeholder and error images.
 */
package tech.melsavio.qldttmhaichau.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

import tech.melsavio.qldttmhaichau.R;

public class PicassoImageLoadingService implements ImageLoadingService {

    public Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // A failed URL load shows R.drawable.background instead of leaving the view empty.
        Picasso.with(context).load(url).error(R.drawable.background).into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.with(context).load(resource).into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
