/*
 * Connects IssueFilterFragment's nine annotated views to the inflated filter layout and wires the
 * close and search buttons to closeFilter and filterIssue. The fragment has no fields for those
 * two buttons, so their views are held here only so unbind can remove the listeners. The
 * constructor runs from ButterKnife.bind in the fragment's onCreateView, and unbind runs from
 * onDestroyView. unbind nulls every bound field on the fragment and throws IllegalStateException
 * if it is called a second time. Each lookup fails at once when the layout lacks the id or the
 * view has the wrong type.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.qldttmhaichau.R;

public class IssueFilterFragment_ViewBinding implements Unbinder {
    private IssueFilterFragment target;

    private View closeFilterView;
    private View filterIssueView;

    @UiThread
    public IssueFilterFragment_ViewBinding(IssueFilterFragment target, View source) {
        this.target = target;

        View view;
        target.spCategory = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'spCategory'", Spinner.class);
        target.spWard = Utils.findRequiredViewAsType(source, R.id.sp_ward, "field 'spWard'", Spinner.class);
        target.cbSovledState = Utils.findRequiredViewAsType(source, R.id.cb_solved_state, "field 'cbSovledState'", CheckBox.class);
        target.cbSolvingState = Utils.findRequiredViewAsType(source, R.id.cb_solving_state, "field 'cbSolvingState'", CheckBox.class);
        target.cbWaitingAcceptanceState = Utils.findRequiredViewAsType(source, R.id.cb_wating_acceptance_state, "field 'cbWaitingAcceptanceState'", CheckBox.class);
        // cbAllState is bound to the cb_wating_assigment_state id, so renaming either one means
        // this line and the field's annotation must change together.
        target.cbAllState = Utils.findRequiredViewAsType(source, R.id.cb_wating_assigment_state, "field 'cbAllState'", CheckBox.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.cbSpam = Utils.findRequiredViewAsType(source, R.id.cbSpam, "field 'cbSpam'", CheckBox.class);
        target.cbDeadline = Utils.findRequiredViewAsType(source, R.id.cbDeadline, "field 'cbDeadline'", CheckBox.class);
        // This button is only found to attach a listener; no field on the fragment receives it.
        view = Utils.findRequiredView(source, R.id.btn_filter_close, "method 'closeFilter'");
        closeFilterView = view;
        // Debounced clicks drop repeat taps until the main thread's next pass, so a double tap
        // cannot run filterIssue twice and call the parent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter_search, "method 'filterIssue'");
        filterIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filterIssue();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IssueFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields, so a second unbind trips the check above.
        this.target = null;

        target.spCategory = null;
        target.spWard = null;
        target.cbSovledState = null;
        target.cbSolvingState = null;
        target.cbWaitingAcceptanceState = null;
        target.cbAllState = null;
        target.tvUnit = null;
        target.cbSpam = null;
        target.cbDeadline = null;

        // Detaching the listeners keeps clicks from reaching a fragment whose view fields are
        // already null.
        closeFilterView.setOnClickListener(null);
        closeFilterView = null;
        filterIssueView.setOnClickListener(null);
        filterIssueView = null;
    }
}
