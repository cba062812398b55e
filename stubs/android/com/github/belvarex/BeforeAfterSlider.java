// Stand-in for the before/after image slider (com.github.belvarex), which is not served here: the
// before image fills the view, the after image lies over it clipped to the left part set by a
// SeekBar's progress (half at first). Images are loaded from their URLs with Picasso.
package com.github.belvarex;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.squareup.picasso.Picasso;

public class BeforeAfterSlider extends FrameLayout {
    private final ImageView before;
    private final ImageView after;
    private final SeekBar seekBar;

    public BeforeAfterSlider(Context context) {
        this(context, null);
    }

    public BeforeAfterSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        before = addImage(context);
        after = addImage(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                clipAfter();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    private ImageView addImage(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return image;
    }

    private void clipAfter() {
        after.setClipBounds(new Rect(0, 0, after.getWidth() * seekBar.getProgress() / seekBar.getMax(), after.getHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        clipAfter();
    }

    public void setBeforeImage(String url) {
        Picasso.with(getContext()).load(url).into(before);
    }

    public void setAfterImage(String url) {
        Picasso.with(getContext()).load(url).into(after);
    }

    public void setSliderThumb(Drawable thumb) {
        seekBar.setThumb(thumb);
    }
}
