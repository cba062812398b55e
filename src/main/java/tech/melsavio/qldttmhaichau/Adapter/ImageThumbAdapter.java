/*
 * Row adapter for a strip of 64x64 thumbnails of one issue's photos, showing either its before
 * photos or its after photos depending on isLeft. Each URL is built from BASE_URL plus a
 * string-resource template filled with the issue id and the photo name. A tap sends the side and
 * full URL to the host activity through ThumbSelectedListener, records the position in
 * selectedIndex and rebinds all rows, so only that position shows the highlight.
 */
package tech.melsavio.qldttmhaichau.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Model.Issue;
import tech.melsavio.qldttmhaichau.R;

public class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.ImageVH> {
    /**
     * Position of the highlighted thumbnail; starting at 0, the first thumbnail is highlighted
     * before any tap.
     */
    private int selectedIndex = 0;

    public interface ThumbSelectedListener {
        void onSelectedThumb(boolean isLeft, String url);
    }

    private Issue issue;
    private Activity activity;
    private boolean isLeft;
    private ThumbSelectedListener listener;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Does not refresh rows, so the highlight moves only when the rows are next bound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ImageThumbAdapter(Issue issue, Activity activity, boolean isLeft) {
        this.issue = issue;
        this.activity = activity;
        this.isLeft = isLeft;
        // The activity must implement ThumbSelectedListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        listener = (ThumbSelectedListener) activity;
    }

    @NonNull
    @Override
    public ImageVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ImageVH(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_image_thumb, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageVH viewHolder, final int position) {
        if (isLeft) {
            // The template resource is appended to BASE_URL before formatting, so its format
            // specifiers receive the issue id first and the photo name second.
            Picasso.with(activity)
                    .load(String.format(Locale.getDefault(), ApiHelper.BASE_URL + activity.getString(R.string.issue_url_before),
                            issue.getId(), issue.getPhotos().getBefore_photo().get(position)))
                    .resize(64, 64)
                    .into(viewHolder.imgThumb);
        } else {
            Picasso.with(activity)
                    .load(String.format(Locale.getDefault(), ApiHelper.BASE_URL + activity.getString(R.string.issue_url_after),
                            issue.getId(), issue.getPhotos().getAfter_photo().get(position)))
                    .resize(64, 64)
                    .into(viewHolder.imgThumb);
        }

        // The click handler builds the same URL as the load above and uses the position captured
        // at this bind.
        viewHolder.imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLeft) {
                    listener.onSelectedThumb(isLeft, String.format(Locale.getDefault(),
                            ApiHelper.BASE_URL + activity.getString(R.string.issue_url_before),
                            issue.getId(), issue.getPhotos().getBefore_photo().get(position)));
                    viewHolder.imgThumb.setBackground(ContextCompat.getDrawable(activity, R.drawable.selected_thumb));
                    selectedIndex = position;
                } else {
                    listener.onSelectedThumb(isLeft, String.format(Locale.getDefault(),
                            ApiHelper.BASE_URL + activity.getString(R.string.issue_url_after),
                            issue.getId(), issue.getPhotos().getAfter_photo().get(position)));
                    viewHolder.imgThumb.setBackground(ContextCompat.getDrawable(activity, R.drawable.selected_thumb));
                    selectedIndex = position;
                }

                // Rebinding every row clears the highlight and background of the previously
                // selected thumbnail through the branch below.
                notifyDataSetChanged();
            }
        });
        if (position == selectedIndex) {
            viewHolder.hightlight.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hightlight.setVisibility(View.GONE);
            // A recycled view may still carry the selection background from an earlier tap, so it
            // is cleared on each non-selected bind.
            viewHolder.imgThumb.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // The before side counts getBefore_photo and the after side counts getArrAfterphoto.
        if (isLeft) {
            return issue.getPhotos().getBefore_photo().size();
        } else {
            return issue.getPhotos().getArrAfterphoto().size();
        }
    }

    class ImageVH extends RecyclerView.ViewHolder {
        ImageView imgThumb;
        View hightlight;

        ImageVH(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            hightlight = itemView.findViewById(R.id.hightlight);
        }
    }
}
