/*
 * Binds a list of ward ratings to rows of item_rating_by_ward. Each row shows the ward name, the
 * total and the average as text. The count and the row data come from the same list given to the
 * ArrayAdapter superclass, and views are recycled through a ViewHolder stored as the row's tag.
 */
package tech.melsavio.qldttmhaichau.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tech.melsavio.qldttmhaichau.Model.WardRating;
import tech.melsavio.qldttmhaichau.R;

public class WardRatingAdapter extends ArrayAdapter<WardRating> {
    /**
     * Same list object passed to super, so changes made through either one are seen by getCount
     * and getView.
     */
    private ArrayList<WardRating> statistics;

    public WardRatingAdapter(Context context, ArrayList<WardRating> data) {
        super(context, 0, data);
        this.statistics = data;
    }

    @Override
    public int getCount() {
        return statistics.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        WardRating wardRating = statistics.get(position);
        ViewHolder viewHolder;
        // Looks up the text views only when a row is first inflated. Recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_rating_by_ward, parent, false);

            // bind data to layout
            viewHolder.tvWard = convertView.findViewById(R.id.tv_ward);
            viewHolder.tvTotalRating = convertView.findViewById(R.id.tv_total_rating);
            viewHolder.tvAverage = convertView.findViewById(R.id.tv_average);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Numbers go through String.valueOf so that setText receives text and not an int treated
        // as a resource ID.
        viewHolder.tvWard.setText(wardRating.getName());
        viewHolder.tvTotalRating.setText(String.valueOf(wardRating.getTotal()));
        viewHolder.tvAverage.setText(String.valueOf(wardRating.getAverage()));

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its ID.
        return position;
    }

    private static class ViewHolder {
        private TextView tvWard;
        private TextView tvTotalRating;
        private TextView tvAverage;
    }
}
