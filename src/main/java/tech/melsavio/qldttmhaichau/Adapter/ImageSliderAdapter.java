/*
 * Pager adapter that shows one zoomable PhotoView per URL in the given list, loading each image
 * with Picasso when its page is created. instantiateItem returns the inflated page view itself as
 * the page key. That is why isViewFromObject compares by identity and why destroyItem can remove
 * the key directly.
 */
package tech.melsavio.qldttmhaichau.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

import tech.melsavio.qldttmhaichau.R;

public class ImageSliderAdapter extends PagerAdapter{
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> imageList;

    public ImageSliderAdapter(Context mContext, List<String> imageList) {
        this.mContext = mContext;
        // The list is kept by reference and its size drives getCount, so changing it needs
        // notifyDataSetChanged on this adapter.
        this.imageList = imageList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so the page is added exactly once, by the addView call
        // below.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.image_page, container, false);
        PhotoView photoView = viewGroup.findViewById(R.id.photoViewer);
        Picasso.with(mContext)
                .load(imageList.get(position))
                .into(photoView);
        // ViewPager does not attach the page itself; it must be added to the container here.
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
