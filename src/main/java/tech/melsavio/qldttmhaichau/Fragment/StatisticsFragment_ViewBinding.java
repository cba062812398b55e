/*
 * Connects the statistics fragment to its layout: the constructor looks up each annotated view by
 * id and assigns it to the matching field of the fragment, and it wires the download and share
 * icons to the fragment's click methods. Each listener is a ButterKnife debouncing listener, which
 * ignores a second click fired right after the first. unbind undoes all of this by clearing the
 * fields and listeners, so the fragment must not touch those views afterwards.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import tech.melsavio.qldttmhaichau.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  private View downloadView;

  private View shareView;

  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    View view;
    target.tvSolvedIssue = Utils.findRequiredViewAsType(source, R.id.tv_solved_issue, "field 'tvSolvedIssue'", TextView.class);
    target.tvSolvingIssue = Utils.findRequiredViewAsType(source, R.id.tv_solving_issue, "field 'tvSolvingIssue'", TextView.class);
    target.tvReceivedIssue = Utils.findRequiredViewAsType(source, R.id.tv_received_issue, "field 'tvReceivedIssue'", TextView.class);
    target.tvSolvingLateIssue = Utils.findRequiredViewAsType(source, R.id.tv_solving_late_issue, "field 'tvSolvingLateIssue'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.lvIssueByWard = Utils.findRequiredViewAsType(source, R.id.lv_issues_by_ward, "field 'lvIssueByWard'", ListView.class);
    target.containerWard = Utils.findRequiredViewAsType(source, R.id.containerWard, "field 'containerWard'", LinearLayout.class);
    target.tvTheoPhuong = Utils.findRequiredViewAsType(source, R.id.tvTheoPhuong, "field 'tvTheoPhuong'", TextView.class);
    target.formHeader = Utils.findRequiredViewAsType(source, R.id.formHeader, "field 'formHeader'", LinearLayout.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
    target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
    target.tvSpam = Utils.findRequiredViewAsType(source, R.id.tv_spam, "field 'tvSpam'", TextView.class);
    target.lvRatingByWard = Utils.findRequiredViewAsType(source, R.id.lv_rating_by_ward, "field 'lvRatingByWard'", ListView.class);
    target.barChartRating = Utils.findRequiredViewAsType(source, R.id.bar_chart_rating, "field 'barChartRating'", BarChart.class);
    // The clicked views are kept in fields so that unbind can later remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'downloadStatistics'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadStatistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareStatistics'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareStatistics();
      }
    });
  }

  /**
   * Can run only once: the target is cleared first, and a second call throws instead of clearing
   * the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSolvedIssue = null;
    target.tvSolvingIssue = null;
    target.tvReceivedIssue = null;
    target.tvSolvingLateIssue = null;
    target.barChart = null;
    target.lvIssueByWard = null;
    target.containerWard = null;
    target.tvTheoPhuong = null;
    target.formHeader = null;
    target.btnClose = null;
    target.tvOverdue = null;
    target.tvSpam = null;
    target.lvRatingByWard = null;
    target.barChartRating = null;

    // Removing the listeners breaks the link from the views back to the fragment.
    downloadView.setOnClickListener(null);
    downloadView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
