/*
 * Connects each view field of IssuesFragment to its view by id in the inflated layout. It also
 * routes filter-button taps to openFilterPanel through a debouncing click listener. The
 * required-view lookups throw if a view is missing or has the wrong type, so the layout must
 * contain every id used. unbind nulls the fields and detaches the click listener; because target
 * is cleared first, a second unbind throws.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.qldttmhaichau.R;

public class IssuesFragment_ViewBinding implements Unbinder {
  private IssuesFragment target;

  private View btnFilterView;

  @UiThread
  public IssuesFragment_ViewBinding(final IssuesFragment target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_issue_id, "field 'searchView'", SearchView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvWard = Utils.findRequiredViewAsType(source, R.id.tv_ward, "field 'tvWard'", TextView.class);
    target.lvIssues = Utils.findRequiredViewAsType(source, R.id.lv_issues, "field 'lvIssues'", ListView.class);
    target.tvNoIssueFound = Utils.findRequiredViewAsType(source, R.id.tv_no_issue_found, "field 'tvNoIssueFound'", TextView.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_fragment_container, "field 'filterLayout'", FrameLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.tvTextIssues = Utils.findRequiredViewAsType(source, R.id.tv_textIssues, "field 'tvTextIssues'", TextView.class);
    // The filter button is looked up once, cast for the field and kept in btnFilterView, so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'openFilterPanel'");
    target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", LinearLayout.class);
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFilterPanel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IssuesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.searchView = null;
    target.tvCategory = null;
    target.tvState = null;
    target.tvWard = null;
    target.lvIssues = null;
    target.tvNoIssueFound = null;
    target.filterLayout = null;
    target.swipeContainer = null;
    target.tvTextIssues = null;
    target.btnFilter = null;

    // Removing the listener drops the click handler's reference to the fragment along with the
    // view.
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
  }
}
