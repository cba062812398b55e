/*
 * Makes a ListView measure to the full height of all its rows so it can sit inside a scrolling
 * parent. onMeasure offers an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size that fits
 * beside a MeasureSpec's mode bits.
 */
package tech.melsavio.qldttmhaichau.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollLV extends ListView {
	
	public NonScrollLV(Context context) {
	    super(context);
	}
	
	public NonScrollLV(Context context, AttributeSet attrs) {
	   super(context, attrs);
	}
	
	public NonScrollLV(Context context, AttributeSet attrs, int defStyle) {
	   super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)	{
	   int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	   super.onMeasure(widthMeasureSpec, expandSpec);
	   ViewGroup.LayoutParams params = getLayoutParams();
	   // The measured height is written into the layout params so the parent lays the list out at
	   // that height.
	   params.height = getMeasuredHeight();
	}
}
