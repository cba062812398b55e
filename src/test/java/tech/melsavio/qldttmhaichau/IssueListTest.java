/*
 * Robolectric tests of the issue list fragment inside MainActivity, its search by id, its filter
 * panel and the IssueAdapter rows. open must run first: it signs in, builds the activity and
 * stores the controller, fragment and root view in fields that the other helpers read. Expected
 * ids come from calling the same list endpoint with the same page, ward, category, state and
 * deadline the screen should send, so assertions follow the server's current data. filter drives
 * the panel's spinners and check boxes, then taps search.
 */
package tech.melsavio.qldttmhaichau;

import android.graphics.Color;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tech.melsavio.qldttmhaichau.Activity.MainActivity;
import tech.melsavio.qldttmhaichau.Adapter.IssueAdapter;
import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Fragment.IssuesFragment;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Model.Issue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The issue list, search by id and the filter, then the rules they rest on. */
public class IssueListTest extends AppTestBase {
    /**
     * Set by open and read by every helper and test.
     */
    private ActivityController<MainActivity> controller;
    private IssuesFragment list;
    private View screen;

    private void open(String username) throws Exception {
        signIn(username);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The list fragment is looked up in frame_container, where MainActivity hosts it.
        list = (IssuesFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        screen = list.getView();
        settle(1100);
        // Waits until the category list holds more than one entry, so the filter spinner has
        // server categories.
        waitFor(() -> MyApplication.ALL_CATEGORY.size() > 1);
    }

    private ListView rows() {
        return screen.findViewById(R.id.lv_issues);
    }

    /**
     * Ids in adapter order, so comparisons also check the order rows are shown in.
     */
    private List<String> shown() {
        List<String> ids = new ArrayList<>();
        for (int k = 0; k < rows().getAdapter().getCount(); k++)
            ids.add(((Issue) rows().getAdapter().getItem(k)).getId());
        return ids;
    }

    private static List<Issue> served(String page, String ward, String category, String state, String deadline)
            throws Exception {
        // Arguments go in page, ward, category, state, signed-in user id, deadline order; the
        // tests pass "" for a filter they leave unset.
        return ApiHelper.getIssueService().getIssues(page, ward, category, state,
                String.valueOf(GlobalVariable.user_global.getId()), deadline).execute().body().getIssues();
    }

    private static List<String> ids(String page, String ward, String category, String state, String deadline)
            throws Exception {
        return served(page, ward, category, state, deadline).stream().map(Issue::getId).collect(Collectors.toList());
    }

    private View openFilter() {
        screen.findViewById(R.id.btn_filter).performClick();
        shadowOf(getMainLooper()).idle();
        return screen.findViewById(R.id.filter_fragment_container);
    }

    /** Chooses ward and category by their spinner positions (-1 leaves them), then ticks a box and filters. */
    private void filter(int ward, int category, int box) {
        View panel = openFilter();
        if (ward >= 0) ((Spinner) panel.findViewById(R.id.sp_ward)).setSelection(ward);
        if (category >= 0) ((Spinner) panel.findViewById(R.id.sp_category)).setSelection(category);
        // Idles so the spinners' selection callbacks run before the box is ticked.
        shadowOf(getMainLooper()).idle();
        // A box of 0 ticks nothing.
        if (box != 0) ((CheckBox) panel.findViewById(box)).performClick();
        panel.findViewById(R.id.btn_filter_search).performClick();
        settle(0);
    }

    @Test
    public void listShowsPageOneThenNextPageAndRefreshes() throws Exception {
        open(LEADER);
        List<String> page1 = ids("1", "", "", "", ""), page2 = ids("2", "", "", "", "");
        assertEquals(page1, shown());
        Issue first = (Issue) rows().getAdapter().getItem(0);
        View row = rows().getAdapter().getView(0, null, rows());
        assertEquals(first.getAddress() + ", " + GlobalVariable.mapIDAndWard.get(first.getWard()), text(row, R.id.tv_address));
        assertTrue(text(row, R.id.tv_overdue).startsWith("Thời hạn: "));
        String[] states = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.issue_state_array);
        assertEquals(states[first.getState()], text(row, R.id.btn_state));

        // Scrolling to the last row of page one, then going idle, is what asks for page two.
        rows().setSelection(page1.size() - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        offline(() -> { // page 2 fails, so the next scroll asks for it again
            list.onScrollStateChanged(rows(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            settle(0);
        });
        // The failed load must leave page one as it was.
        assertEquals(page1, shown());
        list.onScrollStateChanged(rows(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(0);
        List<String> both = new ArrayList<>(page1);
        both.addAll(page2);
        assertEquals(both, shown());

        // A refresh drops the appended page and shows page one again.
        list.onRefresh();
        settle(1100);
        assertEquals(page1, shown());
    }

    @Test
    public void leaderSearchesById() throws Exception {
        open(LEADER);
        SearchView search = screen.findViewById(R.id.sv_issue_id);
        assertTrue(search.isShown());
        search.setQuery("117", false); // typing
        settle(0);
        search.setQuery("117", true); // submitting
        settle(0);
        assertEquals(Collections.singletonList("117"), shown());
        search.setQuery("999", true);
        settle(0);
        assertEquals(Collections.emptyList(), shown());
        search.setQuery("101", false); // typed, then mended to 102: the answers come after the last key
        search.setQuery("10", false);
        search.setQuery("102", false);
        settle(0);
        assertEquals(Collections.singletonList("102"), shown());
    }

    @Test
    public void filterSendsWardCategoryAndState() throws Exception {
        open(LEADER);
        // The first issue in state 2 supplies a ward and category that should match at least that
        // issue.
        Issue pick = served("1", "", "", "2", "").get(0);
        List<String> wardIds = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.ward_id_array));
        int category = 0;
        while (MyApplication.ALL_CATEGORY.get(category).getId() != Integer.parseInt(pick.getCategory())) category++;
        filter(wardIds.indexOf(pick.getWard()), category, R.id.cb_solving_state);
        assertTrue(shown().contains(pick.getId()));
        assertEquals(ids("1", pick.getWard(), pick.getCategory(), "2", ""), shown());
        // A successful filter closes the panel.
        assertFalse(screen.findViewById(R.id.filter_fragment_container).isShown());
        GlobalVariable.needRefresh = true; // back from an issue that changed: reloaded with the filter
        list.onResume();
        settle(1100);
        assertEquals(ids("1", pick.getWard(), pick.getCategory(), "2", ""), shown());
    }

    @Test
    public void filterMapsEachBoxToStateOrDeadline() throws Exception {
        open(LEADER);
        int[] boxes = {R.id.cb_wating_assigment_state, R.id.cb_wating_acceptance_state, R.id.cb_solving_state,
                R.id.cb_solved_state, R.id.cbSpam, R.id.cbDeadline};
        // Each box maps to a state value in the same order; the last one sends deadline "1" and no
        // state.
        String[] states = {"", "1", "2", "0", "5", ""};
        for (int k = 0; k < boxes.length; k++) {
            filter(-1, -1, boxes[k]);
            assertEquals("box " + k, ids("1", "", "", states[k], k == 5 ? "1" : ""), shown());
        }
    }

    @Test
    public void filterWithoutStateOrMatchingNothingToasts() throws Exception {
        open(LEADER);
        List<String> before = shown();
        // Searching with no state ticked is refused with a toast and leaves the list as it was.
        filter(-1, -1, 0);
        assertEquals(list.getString(R.string.empty_issue_state_err), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.filter_fragment_container).isShown()); // left open to choose a state
        assertEquals(before, shown());

        // Starts at 1 to skip the placeholder, moving on until a category has no issues in ward
        // "1".
        int category = 1;
        while (!ids("1", "1", String.valueOf(MyApplication.ALL_CATEGORY.get(category).getId()), "", "").isEmpty())
            category++;
        // Spinner position 1 is taken to be the ward whose id is "1".
        filter(1, category, R.id.cb_wating_assigment_state);
        assertEquals(Collections.emptyList(), shown());
        assertEquals(list.getString(R.string.no_issue_found_err), ShadowToast.getTextOfLatestToast());

        String none = String.valueOf(MyApplication.ALL_CATEGORY.get(category).getId());
        held(() -> { // the same empty page, answered after the screen has closed, is dropped
            list.filterIssue("1", none, "", "");
            controller.pause().stop().destroy();
        });
        settle(0);
    }

    @Test
    public void rowsShowWardNameDeadlineTextAndState() {
        // Each JSON issue gets an empty before_photo list.
        String photos = ",photos:{before_photo:[]}}";
        ArrayList<Issue> issues = new ArrayList<>(Arrays.asList(MyApplication.gson.fromJson("["
                + "{id:'1',state:4,ward:'10',address:'C',deadline:'-3'" + photos
                + ",{id:'2',state:2,ward:'1',address:'A',deadline:'3'" + photos
                + ",{id:'3',state:1,ward:'13',address:'B',deadline:'0'" + photos
                + ",{id:'4',state:5,ward:'2',address:'D'" + photos + "]", Issue[].class)));
        IssueAdapter adapter = new IssueAdapter(RuntimeEnvironment.getApplication(), issues);
        String[] address = {"C, Hòa Thuận Đông", "A, Hải Châu 1", "B, Hòa Cường Nam", "D, Hải Châu 2"};
        String[] deadline = {"Thời hạn: Trễ 3 ngày", "Thời hạn: Còn 3 ngày", "Thời hạn: Còn 0 ngày", "Thời hạn: Hoàn tất"};
        // Only the negative deadline, "-3", is drawn in red.
        int[] deadlineColor = {Color.RED, Color.BLACK, Color.BLACK, Color.BLACK};
        String[] state = {"Phối hợp xử lý", "Đang xử lý", "Chờ duyệt", "Phản ánh ảo"};
        String[] stateColor = {"#00838F", "#C62828", "#1565C0", "#E65100"};
        View row = null; // one row view reused for all, as the list recycles it
        for (int k = 0; k < address.length; k++) {
            if (k == 1) { // after a row of an issue with a photo, the row shows none
                // Issue 101 from the server is added at position 4 so a row with a photo can be
                // bound to the same recycled view.
                issues.add(IssueDetailTest.fetch("101"));
                View photoRow = adapter.getView(4, row, new FrameLayout(RuntimeEnvironment.getApplication()));
                waitFor(() -> { // Picasso hands on its loads in batches, 200 ms apart
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
                    return ((ImageView) photoRow.findViewById(R.id.iv_issue)).getDrawable() != null;
                });
            }
            row = adapter.getView(k, row, new FrameLayout(RuntimeEnvironment.getApplication()));
            // Reusing the view must leave no drawable from the photo row, as none of these four
            // issues has a photo.
            assertNull(((ImageView) row.findViewById(R.id.iv_issue)).getDrawable());
            assertEquals(address[k], text(row, R.id.tv_address));
            assertEquals(deadline[k], text(row, R.id.tv_overdue));
            assertEquals(deadlineColor[k], ((TextView) row.findViewById(R.id.tv_overdue)).getCurrentTextColor());
            assertEquals(state[k], text(row, R.id.btn_state));
            assertEquals(Color.parseColor(stateColor[k]), ((TextView) row.findViewById(R.id.btn_state)).getCurrentTextColor());
        }
    }
}
