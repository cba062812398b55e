/*
 * Banner-slider adapter that shows one image slide per string in the given list, passing each
 * string by position to the library's slide view holder.
 */
package tech.melsavio.qldttmhaichau.Adapter;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {
    private ArrayList<String> links;

    /**
     * The list is kept by reference, so the count and the slides follow later changes to it.
     */
    public MainSliderAdapter(ArrayList<String> links) {
        this.links = links;
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(links.get(position));
    }
}
