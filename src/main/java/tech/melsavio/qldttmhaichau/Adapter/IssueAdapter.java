/*
 * List adapter that renders each Issue as a row with its first before photo, its address and ward
 * name, creation time, id, category, deadline text and a coloured state label. Display strings
 * come from resource arrays loaded once in the constructor: state names and colours are indexed by
 * the issue's numeric state, and ward names are matched to ward ids by position. Rows are recycled
 * through a ViewHolder kept in the view's tag, so every field is set again on each bind.
 */
package tech.melsavio.qldttmhaichau.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Model.Issue;
import tech.melsavio.qldttmhaichau.R;

public class IssueAdapter extends ArrayAdapter<Issue> {
    private ArrayList<Issue> issues;
    private Context context;
    private String[] states;
    private String[] stateColorIds;
    private List<String> arrWardID;
    private List<String> arrWardName;

    public IssueAdapter(Context context, ArrayList<Issue> data) {
        super(context, 0, data);
        this.issues = data;
        this.context = context;
        // states and stateColorIds are parallel arrays indexed by issue.getState(), so each needs
        // an entry for every state value in use.
        states = context.getResources().getStringArray(R.array.issue_state_array);
        stateColorIds = context.getResources().getStringArray(R.array.issue_color_state_array);
        // The ward id and ward name arrays are parallel: the name shown is the one at the index
        // where the issue's ward id appears, so every issue's ward must be listed in
        // ward_id_array.
        arrWardID = Arrays.asList(context.getResources().getStringArray(R.array.ward_id_array));
        arrWardName = Arrays.asList(context.getResources().getStringArray(R.array.ward_name_array));
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is also the list handed to
        // ArrayAdapter.
        return issues.size();
    }

    private static class ViewHolder {
        private TextView tvAddress;
        private TextView tvTime;
        private TextView tvOverdue;
        private TextView tvCategory;
        private TextView btnState;
        private ImageView ivIssueImage;
        private TextView tv_issue_id;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Issue issue = issues.get(position);
        ViewHolder viewHolder;
        // A new row is inflated and its child views cached in the tag; a reused row takes the
        // cached holder and skips the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_issue, parent, false);

            viewHolder.tvAddress = convertView.findViewById(R.id.tv_address);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.tvOverdue = convertView.findViewById(R.id.tv_overdue);
            viewHolder.tvCategory = convertView.findViewById(R.id.tv_category);
            viewHolder.ivIssueImage = convertView.findViewById(R.id.iv_issue);
            viewHolder.btnState = convertView.findViewById(R.id.btn_state);
            viewHolder.tv_issue_id = convertView.findViewById(R.id.tv_issue_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The thumbnail is the first before photo, requested at 100x100 through the
        // issue_url_before template appended to BASE_URL.
        if (issue.getPhotos().getBefore_photo().size() > 0) {
            Picasso.with(context)
                    .load(String.format(Locale.getDefault(), ApiHelper.BASE_URL + context.getString(R.string.issue_url_before),
                            issue.getId(), issue.getPhotos().getBefore_photo().get(0)))
                    .resize(100, 100)
                    .into(viewHolder.ivIssueImage);
        } else {
            // A recycled row may still show, or still be loading, another issue's photo.
            Picasso.with(context).cancelRequest(viewHolder.ivIssueImage);
            viewHolder.ivIssueImage.setImageDrawable(null);
        }
        viewHolder.tvAddress.setText(issue.getAddress() + ", " +
                arrWardName.get(arrWardID.indexOf(issue.getWard())));
        viewHolder.tvTime.setText(issue.getCreated_at());
        viewHolder.tv_issue_id.setText("#" + issue.getId());
        viewHolder.tvCategory.setText(issue.getCategory_name());
        // Reset to black first because a recycled row may still be red from an overdue issue.
        viewHolder.tvOverdue.setTextColor(Color.BLACK);
        // The deadline is a string holding days left: "3" gives "Còn 3 ngày", "-2" gives "Trễ 2
        // ngày" in red through Math.abs, and null shows the finished text. A non-null value must
        // parse as an integer, or Integer.valueOf throws.
        if (issue.getDeadline() != null) {
            if (Integer.valueOf(issue.getDeadline()) >= 0) {
                viewHolder.tvOverdue.setText("Thời hạn: Còn " + issue.getDeadline() + " ngày");
            } else {
                viewHolder.tvOverdue.setText("Thời hạn: Trễ " + Math.abs(Integer.valueOf(issue.getDeadline())) + " ngày");
                viewHolder.tvOverdue.setTextColor(Color.RED);
            }
        } else {
            viewHolder.tvOverdue.setText("Thời hạn: Hoàn tất");
        }
        // The same state value indexes the name array, the colour array and MyApplication.BG.
        changeButtonState(viewHolder.btnState, states[issue.getState()], stateColorIds[issue.getState()], MyApplication.BG.get(issue.getState()));
        return convertView;
    }

    /**
     * Sets the label text and colour; Color.parseColor needs a colour string such as #RRGGBB and
     * throws on one it cannot parse.
     */
    private void changeButtonState(TextView btnState, String state, String color, Integer colorValue) {
        btnState.setText(state);
        btnState.setTextColor(Color.parseColor(color));
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }


}
