/*
 * Shows a grid of photos and lets the user delete or enlarge each one. It reads from two lists
 * that share indexes: photoList holds the bitmaps and imageUrls holds the matching URLs. Releasing
 * a touch on a photo dims it and brings up its buttons, and touching the button row restores the
 * photo. Delete removes the entry from both lists, refreshes the adapter and then resizes the host
 * GridView through setDynamicHeight. Zoom passes the whole URL list to PhotoViewerActivity.
 */
package tech.melsavio.qldttmhaichau.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import tech.melsavio.qldttmhaichau.Activity.PhotoViewerActivity;
import tech.melsavio.qldttmhaichau.Model.Photo;
import tech.melsavio.qldttmhaichau.R;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Bitmaps shown in the grid. Each index pairs with the same index in imageUrls, and a deletion
     * removes both together to keep them aligned.
     */
    private List<Photo> photoList;
    /**
     * Layout resource inflated for each cell. It must contain the img, imb_delete, imb_zoom_out
     * and ll_btn views that getView looks up.
     */
    private int layout;
    private ArrayList<String> imageUrls;
    /**
     * Grid whose height setDynamicHeight rewrites after a deletion.
     */
    private GridView gridView;

    public PhotoAdapter(Context context, int layout, List<Photo> photoList, ArrayList<String> image_list, GridView gridView) {
        this.context = context;
        this.layout = layout;
        this.photoList = photoList;
        this.imageUrls = image_list;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // Inflates and caches the child views only for a new cell. A recycled convertView already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layout, null);
            holder = new ViewHolder();

            holder.imageView = view.findViewById(R.id.img);
            holder.imageButtonDelete = view.findViewById(R.id.imb_delete);
            holder.imageButtonZoomOut = view.findViewById(R.id.imb_zoom_out);
            holder.linearLayout = view.findViewById(R.id.ll_btn);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        Photo photo = photoList.get(position);
        holder.imageView.setImageBitmap(photo.getBitmap());
        // Releasing a touch on the photo dims it to 0.3 alpha and raises the button row above it.
        // Returning true consumes every touch event on the image.
        holder.imageView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        holder.imageView.setAlpha(0.3f);
                        holder.imageButtonDelete.setVisibility(View.VISIBLE);
                        holder.imageButtonZoomOut.setVisibility(View.VISIBLE);
                        holder.linearLayout.bringToFront();
                        break;
                }
                return true;
            }
        });

        // A press on the button row restores the photo through showImage. Other actions are
        // consumed and ignored.
        holder.linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        showImage(holder);
                        break;
                }
                return true;
            }
        });

        holder.imageButtonDelete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                try {
                    // Removes the same index from both lists so the viewer later receives URLs
                    // that match the remaining bitmaps. The index is the position captured when
                    // this cell was last bound.
                    photoList.remove(position);
                    imageUrls.remove(position);
                    PhotoAdapter.this.notifyDataSetChanged();

                    // Restores the recycled cell's look, then shrinks the grid to fit the new row
                    // count.
                    showImage(holder);
                    setDynamicHeight(gridView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.imageButtonZoomOut.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                try {
                    // Opens the full-screen viewer with the whole URL list, and with the current
                    // photo count under the key FLAG.
                    Intent intent = new Intent(context, PhotoViewerActivity.class);
                    intent.putStringArrayListExtra("image_urls", imageUrls);
                    intent.putExtra("FLAG", photoList.size());
                    Log.d("haha 1", String.valueOf(imageUrls.size()));
                    Log.d("haha 2", String.valueOf(photoList.size()));
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        return view;
    }

    @SuppressLint("WrongConstant")
    private void showImage(ViewHolder holder) {
        holder.imageView.bringToFront();
        holder.imageView.setAlpha(1f);
        holder.imageButtonDelete.setVisibility(View.VISIBLE);
        holder.imageButtonZoomOut.setVisibility(View.VISIBLE);
    }

    private class ViewHolder {
        RoundedImageView imageView;
        ImageButton imageButtonDelete, imageButtonZoomOut;
        LinearLayout linearLayout;
    }

    /**
     * Sets the grid height to one measured cell height times the row count, plus 30 pixels. At
     * most nine photos are counted.
     */
    private void setDynamicHeight(GridView gridView) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int items = getCount();
        int rows;

        // An empty grid has no first item to measure.
        if (items > 0) {
            // Measures a fresh view for item 0 from the grid's adapter. A MeasureSpec of 0 is
            // UNSPECIFIED, so this gives the cell's natural height, which is then used for every
            // row.
            View listItem = gridViewAdapter.getView(0, null, gridView);

            listItem.measure(0, 0);
            totalHeight = listItem.getMeasuredHeight();
        }

        // Caps the count at nine, so the grid grows to at most three rows.
        if (items > 9) {
            items = 9;
        }

        // three photos per row; a partly filled row counts as a whole row
        float x = items / 3;
        // Integer division rounds down first: 7 items give x = 2 and rows = 3, while 6 items give
        // exactly 2 rows.
        rows = (items != 3 && items != 6 && items != 9) ? (int) (x + 1) : (int) x;
        totalHeight = totalHeight * rows;

        // With no items the row formula still yields one row, so the height is reset here and only
        // the 30-pixel margin remains.
        if (items == 0)
            totalHeight = 0;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();

        totalHeight += 30;

        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
