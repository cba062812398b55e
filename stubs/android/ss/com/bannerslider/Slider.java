// Stand-in for the banner slider library (ss.com.bannerslider), which is not served here: a
// FrameLayout showing its adapter's slides one at a time (a fling left or right changes slide),
// loaded through the ImageLoadingService given to init, with "n/count" shown at the bottom.
package ss.com.bannerslider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Shows one slide at a time by rebinding a single ImageView through the adapter, with the
 * ImageLoadingService given to the static init, which setAdapter requires first. A horizontal
 * fling moves one slide, and the index wraps both ways: with 3 slides, -1 becomes 2. The fling is
 * consumed, and children get ACTION_CANCEL so the image's click doesn't fire.
 */
public class Slider extends FrameLayout {
    private static ImageLoadingService imageLoadingService;
    private final ImageView image;
    private final TextView counter;
    private final GestureDetector flings;
    private SliderAdapter adapter;
    private OnSlideClickListener clickListener;
    private int position;

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        counter.setShadowLayer(2, 0, 0, Color.BLACK);
        addView(counter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && adapter != null && adapter.getItemCount() > 0) {
                    clickListener.onSlideClick(position);
                }
            }
        });
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                show(position + (vx < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(SliderAdapter adapter) {
        if (imageLoadingService == null) {
            throw new IllegalStateException("Call Slider.init(ImageLoadingService) first");
        }
        this.adapter = adapter;
        show(0);
    }

    public void setOnSlideClickListener(OnSlideClickListener listener) {
        clickListener = listener;
    }

    /** Shows the slide at position, wrapping around at either end. */
    private void show(int position) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            image.setImageDrawable(null);
            counter.setText(null);
            return;
        }
        this.position = ((position % count) + count) % count;
        adapter.onBindImageSlide(this.position, new ImageSlideViewHolder(image, imageLoadingService));
        counter.setText((this.position + 1) + "/" + count);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (flings.onTouchEvent(event)) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
