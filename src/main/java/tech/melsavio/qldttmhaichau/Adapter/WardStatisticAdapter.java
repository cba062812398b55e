/*
 * Binds per-ward issue counts to rows of item_statistic_by_ward, showing the ward name, the total,
 * the number in progress and the number solved. The solved figure is not stored. It is derived
 * from the total minus the count still processing. Rows are recycled through a ViewHolder kept in
 * the view's tag, and the count comes from the same list passed to the superclass.
 */
package tech.melsavio.qldttmhaichau.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tech.melsavio.qldttmhaichau.Model.WardStatistics;
import tech.melsavio.qldttmhaichau.R;

public class WardStatisticAdapter extends ArrayAdapter<WardStatistics> {
    private ArrayList<WardStatistics> statistics;

    public WardStatisticAdapter(Context context, ArrayList<WardStatistics> data) {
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
        WardStatistics wardStatistic = statistics.get(position);
        ViewHolder viewHolder;
        // Looks up the four text views only for a newly inflated row. A recycled row reuses its
        // tagged holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_statistic_by_ward, parent, false);

            // bind data to layout
            viewHolder.tvWard = convertView.findViewById(R.id.tv_ward);
            viewHolder.tvTotalIssue = convertView.findViewById(R.id.tv_total_issues);
            viewHolder.tvSolvingIssue = convertView.findViewById(R.id.tv_solving_issue);
            viewHolder.tvSolvedIssue = convertView.findViewById(R.id.tv_solved_issue);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Log.i("statistic", String.valueOf(wardStatistic.getIsProcessing()));
        viewHolder.tvWard.setText(wardStatistic.getName());
        // Each count is converted with String.valueOf so that setText shows the number instead of
        // treating it as a resource ID.
        viewHolder.tvSolvingIssue.setText(String.valueOf(wardStatistic.getIsProcessing()));
        viewHolder.tvTotalIssue.setText(String.valueOf(wardStatistic.getTotal()));
        // Solved equals total minus processing. For example, a total of 10 with 4 processing shows
        // 6.
        viewHolder.tvSolvedIssue.setText(String.valueOf((wardStatistic.getTotal() - wardStatistic.getIsProcessing())));

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its ID.
        return position;
    }

    private static class ViewHolder {
        private TextView tvWard;
        private TextView tvTotalIssue;
        private TextView tvSolvingIssue;
        private TextView tvSolvedIssue;
    }
}
