/*
 * Tests the statistics tab of MainActivity against figures the test fetches from the server
 * itself, so no fixed numbers are asserted. The first test waits for the tab's lists and rating
 * chart. It compares the counters, category bars, ward rows, rating bars and rating rows with
 * synchronous calls to the same issue service. It then taps the last bar to open and close its
 * category dialog, and clicks download and share. The other tests leave the tab before its figures
 * arrive, and open it with the cached categories cleared.
 */
package tech.melsavio.qldttmhaichau;

import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Fragment.IssuesFragment;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Model.IssueStatistics;
import tech.melsavio.qldttmhaichau.Model.ReportWard;
import tech.melsavio.qldttmhaichau.Model.StateIssueStatistics;
import tech.melsavio.qldttmhaichau.Model.WardAndCategory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The statistics tab. */
public class StatisticsTest extends AppTestBase {

    @Test
    public void statisticsShowTheServersFiguresAndABarOpensItsCategory() throws Exception {
        MainActivity main = tab(openMain(LEADER).get(), R.id.navigation_statistics);
        View screen = main.findViewById(R.id.frame_container);
        ListView wards = main.findViewById(R.id.lv_issues_by_ward), ratings = main.findViewById(R.id.lv_rating_by_ward);
        BarChart chart = main.findViewById(R.id.bar_chart), ratingChart = main.findViewById(R.id.bar_chart_rating);
        // These views fill from the fragment's own requests, so comparing before all three have
        // content would compare against empty views.
        waitFor(() -> wards.getCount() > 0 && ratings.getCount() > 0 && ratingChart.getBarData() != null);

        // execute() runs the call on the test thread and body() gives the parsed statistics; the
        // first entry of its state list is taken as the overall counters.
        IssueStatistics served = ApiHelper.getIssueService().getIssueStatistics("hc").execute().body();
        StateIssueStatistics all = served.getState().get(0);
        // These are parallel arrays: shown[k] belongs to ids[k], so k = 3 pairs getChoduyet with
        // tv_solving_late_issue and k = 5 pairs getPhananhao with tv_spam.
        int[] shown = {all.getTatca(), all.getHoantat(), all.getDangxuly(), all.getChoduyet(), all.getTrehan(), all.getPhananhao()};
        int[] ids = {R.id.tv_received_issue, R.id.tv_solved_issue, R.id.tv_solving_issue, R.id.tv_solving_late_issue, R.id.tv_overdue, R.id.tv_spam};
        for (int k = 0; k < ids.length; k++) assertEquals(String.valueOf(shown[k]), text(screen, ids[k]));
        List<WardAndCategory> categories = served.getCategory();
        BarData bars = chart.getBarData();
        // There is one data set per category, in server order, labelled with the category's name
        // and holding a single bar whose height is the category's total; a delta of 0 demands
        // exact equality.
        assertEquals(categories.size(), bars.getDataSets().size());
        for (int k = 0; k < categories.size(); k++) {
            assertEquals(categories.get(k).getName(), bars.getDataSets().get(k).getLabel());
            assertEquals(categories.get(k).getTatca(), bars.getDataSets().get(k).getEntryForIndex(0).getY(), 0);
        }
        List<WardAndCategory> wardRows = served.getWard();
        assertEquals(wardRows.size(), wards.getCount());
        View row = wards.getAdapter().getView(0, null, wards);
        // The row drops the "Phường " prefix, so "Phường Hải Châu 1" shows as "Hải Châu 1".
        assertEquals(wardRows.get(0).getName().replace("Phường ", ""), text(row, R.id.tv_ward));
        assertEquals(String.valueOf(wardRows.get(0).getTatca()), text(row, R.id.tv_total_issues));
        assertEquals(String.valueOf(wardRows.get(0).getDangxuly()), text(row, R.id.tv_solving_issue));
        // The solved column is derived as the total minus those in progress: 12 issues with 5 in
        // progress show "7".
        assertEquals(String.valueOf(wardRows.get(0).getTatca() - wardRows.get(0).getDangxuly()), text(row, R.id.tv_solved_issue));

        String user = String.valueOf(GlobalVariable.user_global.getId());
        List<ReportWard> byCategory = ApiHelper.getIssueService().getReport(user).execute().body();
        List<ReportWard> byWard = ApiHelper.getIssueService().getRatingWard(user).execute().body();
        // The rating chart holds one data set per category report, and its single bar stands at
        // that category's average rating.
        assertEquals(byCategory.size(), ratingChart.getBarData().getDataSets().size());
        for (int k = 0; k < byCategory.size(); k++) {
            assertEquals(byCategory.get(k).getName(), ratingChart.getBarData().getDataSets().get(k).getLabel());
            assertEquals(byCategory.get(k).getRating_average(), ratingChart.getBarData().getDataSets().get(k).getEntryForIndex(0).getY(), 0);
        }
        assertEquals(byWard.size(), ratings.getCount());
        for (int k = 0; k < byWard.size(); k++) {
            View r = ratings.getAdapter().getView(k, null, ratings);
            assertEquals(byWard.get(k).getName().replace("Phường ", ""), text(r, R.id.tv_ward));
            assertEquals(String.valueOf(byWard.get(k).getRating_quantity()), text(r, R.id.tv_total_rating));
            assertEquals(String.valueOf(byWard.get(k).getRating_average()), text(r, R.id.tv_average));
        }

        // a tap on the last bar (its right edge is the plot's) opens that category's figures
        float x = chart.getWidth() - 8 * chart.getResources().getDisplayMetrics().density - 3;
        // The BarChart here selects only on ACTION_UP, mapping x back into data units and taking
        // the bar within half a bar width; the DOWN is sent so the view receives the whole tap.
        // With density 2 and a 720-pixel chart, x = 720 - 16 - 3 = 701.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
        // Idling runs the posted fragment transaction, so the dialog can be found by its tag.
        shadowOf(getMainLooper()).idle();
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_category");
        WardAndCategory last = categories.get(categories.size() - 1);
        View p = popup.getView();
        assertEquals(main.getString(R.string.linh_vuc) + ": " + last.getName(), text(p, R.id.tvCategoryName));
        int[] detail = {last.getTatca(), last.getHoantat(), last.getDangxuly(), last.getChoduyet(), last.getTrehan(), last.getPhananhao()};
        for (int k = 0; k < ids.length; k++) assertEquals(String.valueOf(detail[k]), text(p, ids[k]));
        p.findViewById(R.id.btnClose).performClick();
        // The dismissal is also committed on the looper, so the tag lookup gives null only after
        // this idle.
        shadowOf(getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_category"));

        for (int id : new int[]{R.id.iv_download, R.id.iv_share}) {
            // Clearing earlier toasts makes the latest toast the one this click produced.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            shadowOf(getMainLooper()).idle(); // ButterKnife takes the next click once the looper turns
            assertEquals("Chức năng chưa được cài đặt. Vui lòng thử lại sau.", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Figures that come after the tab was left are dropped. */
    @Test
    public void leavingTheTabBeforeTheFiguresCome() throws Exception {
        MainActivity main = openMain(LEADER).get();
        // The tab is entered and left inside held, and the container is checked only after
        // settle(0), so whatever arrives for the tab that was left must leave IssuesFragment in
        // place.
        held(() -> {
            tab(main, R.id.navigation_statistics);
            tab(main, R.id.navigation_issues);
        });
        settle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof IssuesFragment);
    }

    @Test
    public void withoutCategoriesYetTheTabOnlyToastsAndLoadsThem() throws Exception {
        MainActivity main = openMain(EXPERT).get();
        // Emptying the shared category list reproduces the tab being opened before the categories
        // are loaded.
        MyApplication.ALL_CATEGORY.clear();
        tab(main, R.id.navigation_statistics);
        assertEquals("Lỗi, vui lòng thử lại sau", text(ShadowToast.getLatestToast().getView(), android.R.id.message));
        waitFor(() -> MyApplication.ALL_CATEGORY.size() > 0);
        ListView ratings = main.findViewById(R.id.lv_rating_by_ward);
        waitFor(() -> ratings.getCount() > 0);
        // The counters are still empty after the categories and ratings have arrived, so on this
        // path the figures do not reach them.
        assertEquals("", text(main.findViewById(R.id.frame_container), R.id.tv_received_issue));
    }
}
