/*
 * Dialog that shows one category's issue counts. The caller must pass a CategoryStatistics through
 * setCategoryStatistics before the dialog's view is created, because initData reads it during
 * onCreateView. A color value is held alongside it with its own getter and setter. onResume
 * stretches the dialog to full width, and the close button dismisses it.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import tech.melsavio.qldttmhaichau.Model.CategoryStatistics;
import tech.melsavio.qldttmhaichau.R;

public class PopupCategoryDetail extends DialogFragment {

    @BindView(R.id.tvCategoryName)
    TextView tvCategoryName;
    @BindView(R.id.tv_received_issue)
    TextView tvReceivedIssue;
    @BindView(R.id.tv_solved_issue)
    TextView tvSolvedIssue;
    @BindView(R.id.tv_solving_issue)
    TextView tvSolvingIssue;
    @BindView(R.id.tv_solving_late_issue)
    TextView tvSolvingLateIssue;
    @BindView(R.id.btnClose)
    Button btnClose;
    @BindView(R.id.tv_overdue)
    TextView tvOverdue;
    @BindView(R.id.tv_spam)
    TextView tvSpam;
    Unbinder unbinder;
    private int color;
    /**
     * Must be non-null by the time onCreateView runs; initData dereferences it with no check.
     */
    private CategoryStatistics categoryStatistics;

    public PopupCategoryDetail() {
    }

    // Khai báo color
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public CategoryStatistics getCategoryStatistics() {
        return categoryStatistics;
    }

    public void setCategoryStatistics(CategoryStatistics categoryStatistics) {
        this.categoryStatistics = categoryStatistics;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_of_category, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The close button is made visible here, whatever its visibility in the layout.
        btnClose.setVisibility(View.VISIBLE);

        initData();
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // Only the name line gets a translated label prefix; each count is written as a plain
        // number with String.valueOf.
        tvCategoryName.setText(getString(R.string.linh_vuc) + ": " + getCategoryStatistics().getCategory());
        tvReceivedIssue.setText(String.valueOf(getCategoryStatistics().getTotal()));
        tvSolvedIssue.setText(String.valueOf(getCategoryStatistics().getFinished()));
        tvSolvingIssue.setText(String.valueOf(getCategoryStatistics().getProcessing()));
        tvSolvingLateIssue.setText(String.valueOf(getCategoryStatistics().getWaiting()));
        tvOverdue.setText(String.valueOf(getCategoryStatistics().getOverdue()));
        tvSpam.setText(String.valueOf(getCategoryStatistics().getSpam()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // This is done in onResume because the dialog window exists by then. It makes the dialog
        // fill the screen width and only as tall as its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so initData must not run after the view is destroyed.
        unbinder.unbind();
    }

    @OnClick(R.id.btnClose)
    public void onViewClicked() {
        dismiss();
    }
}
