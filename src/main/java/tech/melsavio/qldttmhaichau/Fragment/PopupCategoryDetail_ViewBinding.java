/*
 * Connects the category popup's text fields and close button to their views by id. Close-button
 * taps are debounced and sent to onViewClicked. A missing or wrongly typed view makes the lookup
 * throw. unbind clears target first, so a second call throws; it then nulls every field and
 * removes the close button's listener.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.qldttmhaichau.R;

public class PopupCategoryDetail_ViewBinding implements Unbinder {
  private PopupCategoryDetail target;

  private View btnCloseView;

  @UiThread
  public PopupCategoryDetail_ViewBinding(final PopupCategoryDetail target, View source) {
    this.target = target;

    View view;
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
    target.tvReceivedIssue = Utils.findRequiredViewAsType(source, R.id.tv_received_issue, "field 'tvReceivedIssue'", TextView.class);
    target.tvSolvedIssue = Utils.findRequiredViewAsType(source, R.id.tv_solved_issue, "field 'tvSolvedIssue'", TextView.class);
    target.tvSolvingIssue = Utils.findRequiredViewAsType(source, R.id.tv_solving_issue, "field 'tvSolvingIssue'", TextView.class);
    target.tvSolvingLateIssue = Utils.findRequiredViewAsType(source, R.id.tv_solving_late_issue, "field 'tvSolvingLateIssue'", TextView.class);
    // The close button is kept in btnCloseView so that unbind can later detach its click listener.
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", Button.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
    target.tvSpam = Utils.findRequiredViewAsType(source, R.id.tv_spam, "field 'tvSpam'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupCategoryDetail target = this.target;
    // Target is nulled before the fields are cleared, so this check rejects any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
    target.tvReceivedIssue = null;
    target.tvSolvedIssue = null;
    target.tvSolvingIssue = null;
    target.tvSolvingLateIssue = null;
    target.btnClose = null;
    target.tvOverdue = null;
    target.tvSpam = null;

    // Detaching the listener drops the click handler's reference to the dialog.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
