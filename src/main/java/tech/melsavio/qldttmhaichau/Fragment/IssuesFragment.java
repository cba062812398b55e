/*
 * Shows a paged, filterable list of issues from the issue service, plus a search box that looks up
 * a single issue by id. Page requests go through getIssues, which appends results to issueAdapter
 * and records currentPage and lastPage from the response. Scrolling to the bottom asks for the
 * next page while currentPage is below lastPage. The filter strings, deadline and userID are
 * shared state reused by every later page, so filterIssue, onRefresh and onResume clear the
 * adapter and set currentPage to 1 before they request page 1. Tapping a row opens the detail
 * screen for that issue's id.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.qldttmhaichau.Activity.IssueDetailActivity;
import tech.melsavio.qldttmhaichau.Adapter.IssueAdapter;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Interface.IssueService;
import tech.melsavio.qldttmhaichau.Model.Issue;
import tech.melsavio.qldttmhaichau.Model.IssueResponse;
import tech.melsavio.qldttmhaichau.R;

public class IssuesFragment extends Fragment
        implements AbsListView.OnScrollListener,
        SearchView.OnQueryTextListener,
        IssueFilterFragment.OnFragmentInteractionListener,
        AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private IssueService issueService;
    /**
     * Both start at 1, so the scroll handler asks for no further page until a response sets them.
     */
    private int currentPage = 1;
    private int lastPage = 1;
    /**
     * Filter values sent with every page request. All start empty, and onRefresh sets them back to
     * empty; userID is filled from the logged-in user in onCreateView.
     */
    private String wardId = "", categoryId = "", stateId = "", userID = "", deadline = "";

    private Unbinder unbinder;
    @BindView(R.id.sv_issue_id)
    SearchView searchView;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_ward)
    TextView tvWard;
    @BindView(R.id.lv_issues)
    ListView lvIssues;
    @BindView(R.id.tv_no_issue_found)
    TextView tvNoIssueFound;
    @BindView(R.id.filter_fragment_container)
    FrameLayout filterLayout;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.tv_textIssues)
    TextView tvTextIssues;
    @BindView(R.id.btn_filter)
    LinearLayout btnFilter;

    private IssueAdapter issueAdapter;
    private IssueFilterFragment issueFilterFragment;

    public IssuesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_issues, container, false);
        // Binding must come first, because setUpEvents and setUpIssueListView touch the bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        setUpEvents();
        setUpIssueListView();

        // GlobalVariable.user_global must already hold the logged-in user when the view is
        // created, since it is dereferenced here without a check.
        userID = String.valueOf(GlobalVariable.user_global.getId());
        // A role containing qldtmaster hides the static header text and shows the id search box in
        // its place.
        if (GlobalVariable.user_global.getRole().contains("qldtmaster")) {
            tvTextIssues.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
        }

        getIssuesWithAnimation();

        return view;
    }

    // Refresh when pop activity.
    @Override
    public void onResume() {
        super.onResume();
        // The shared flag makes the list reload only once after returning from another screen: the
        // list is cleared, paging restarts at 1 and the flag is reset.
        if (GlobalVariable.needRefresh) {
            issueAdapter.clear();
            currentPage = 1;
            getIssuesWithAnimation();
            GlobalVariable.needRefresh = false;
        }
    }

    /**
     * Hàm lấy sự cố có hiệu ứng
     */

    public void getIssuesWithAnimation() {
        // The spinner shows at once and the request runs 1000 ms later. The request keeps the
        // stored filters, so later pages match page 1.
        swipeContainer.setRefreshing(true);
        // The Handler is created on the main thread, so the delayed request is started from that
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getIssues(String.valueOf(currentPage), wardId, categoryId, stateId, userID, deadline);
            }
        }, 1000);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        issueFilterFragment = null;
    }

    /**
     * The adapter starts empty and is filled only by response callbacks. This fragment is the
     * listener for row clicks, scrolling, search queries and swipe refresh.
     */
    private void setUpIssueListView() {
        ArrayList<Issue> issues = new ArrayList<>();
        issueAdapter = new IssueAdapter(getActivity(), issues);
        lvIssues.setAdapter(issueAdapter);
        lvIssues.setOnItemClickListener(this);
        lvIssues.setOnScrollListener(this);

        searchView.setOnQueryTextListener(this);
        swipeContainer.setOnRefreshListener(this);
    }

    private void setUpEvents() {
        filterLayout.setVisibility(View.GONE);
        // issueService must be set before any request; the delayed call from
        // getIssuesWithAnimation relies on it.
        issueService = ApiHelper.getIssueService();
    }

    /**
     * Xử lý lấy danh sách sự cố
     *
     * @param page       - Trang hiện tại sẽ lấy
     * @param wardId     - Id phường muốn lấy
     * @param categoryId - Id lĩnh vực muốn lấy
     * @param stateId    - Id trạng thái muốn lấy
     * @param userId     - Id người dùng
     * @param deadline   - Hạn xử lý
     */
    private void getIssues(String page, String wardId, String categoryId, String stateId, String userId, String deadline) {
        // Only deadline is stored here; the other filter fields are written by filterIssue or
        // onRefresh. Later page requests therefore reuse the last deadline passed in.
        this.deadline = deadline;
        Log.d("PAGE_CURRENT_______", String.valueOf(page));
        issueService.getIssues(String.valueOf(page), wardId, categoryId, stateId, userId, deadline).enqueue(new Callback<IssueResponse>() {
            @Override
            public void onResponse(@NonNull Call<IssueResponse> call, @NonNull Response<IssueResponse> response) {
                // A non-200 code or a null body leaves the list and paging unchanged, and the
                // spinner is still stopped below. An empty issue list only shows a toast while the
                // fragment is attached, because getString needs a host.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getIssues().size() > 0) {
                        issueAdapter.addAll(response.body().getIssues());
                        issueAdapter.notifyDataSetChanged();
                        // Paging follows the server. For example, a reply with current_page 2 and
                        // last_page 5 lets scrolling fetch pages 3, 4 and 5 in turn.
                        currentPage = response.body().getCurrent_page();
                        lastPage = response.body().getLast_page();
                        Log.d("PAGE_CURRENT_LAST", currentPage + "\t" + lastPage);
                    } else if (isAdded())
                        Toast.makeText(getContext(), getString(R.string.no_issue_found_err), Toast.LENGTH_SHORT).show();
                }
                // The view fields are nulled on unbind, so a reply that arrives after the view is
                // destroyed skips the spinner.
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<IssueResponse> call, @NonNull Throwable t) {
                if (swipeContainer != null)
                    swipeContainer.setRefreshing(false);
                if (isAdded())
                    Toast.makeText(getContext(), getString(R.string.connection_err), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_filter)
    public void openFilterPanel() {
        // Each press builds a new filter panel that replaces the previous one in the container;
        // closeFilter only hides the container.
        issueFilterFragment = new IssueFilterFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.filter_fragment_container, issueFilterFragment)
                .commit();
        filterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchIssueById(query);
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Clearing the box does not reload the list here. Each non-empty keystroke starts its own
        // lookup, and the response check in searchIssue discards stale answers.
        if (!query.isEmpty())
            searchIssueById(query);
        return false;
    }

    /**
     * An empty query requests page 1 for the user with no filters. Otherwise the list is cleared,
     * and the text currently in the box (not the argument) is looked up.
     */
    private void searchIssueById(String query) {
        if (query.isEmpty()) {
            getIssues("1", "", "", "", userID, "");
        } else {
            issueAdapter.clear();
            issueAdapter.notifyDataSetChanged();

            searchIssue(searchView.getQuery().toString());
        }
    }

    private void searchIssue(String query) {
        // The not-found label is hidden before each lookup and nothing in the callback shows it
        // again.
        tvNoIssueFound.setVisibility(View.GONE);
        issueService.getIssueById(query).enqueue(new Callback<Issue>() {
            @Override
            public void onResponse(@NonNull Call<Issue> call, @NonNull Response<Issue> response) {
                // On 200 the single returned issue is added to the list that was just cleared, if
                // the box still holds its id: an answer to an earlier keystroke is dropped.
                if (response.code() == 200 && searchView != null && query.equals(searchView.getQuery().toString()))
                    issueAdapter.add(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<Issue> call, @NonNull Throwable t) {
                // A failed lookup leaves the cleared list empty and only shows a toast while the
                // fragment is attached.
                if (isAdded())
                    Toast.makeText(getContext(), getString(R.string.connection_err), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Example: with no header or footer and 20 items, stopping with position 19 visible
            // gives 19 >= 19, so the next page is requested.
            if (lvIssues.getLastVisiblePosition() - lvIssues.getHeaderViewsCount() - lvIssues.getFooterViewsCount() >= (issueAdapter.getCount() - 1)) {
                if (currentPage < lastPage) {
                    // currentPage moves only when the server answers with a page, so a failed or
                    // empty next page is asked for again on the next scroll.
                    // Lấy lần lượt
                    getIssues(String.valueOf(currentPage + 1), wardId, categoryId, stateId, userID, deadline);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    @Override
    public void filterIssue(String wardId, String categoryId, String stateId, String deadline) {
        Log.i("fitler", "wardId: " + wardId + ", categoryId: " + categoryId + ", stateId: " + stateId);
        // The new filters replace the stored ones so that later pages use them too; deadline is
        // stored by getIssues itself.
        this.wardId = wardId;
        this.categoryId = categoryId;
        this.stateId = stateId;

        issueAdapter.clear();
        issueAdapter.notifyDataSetChanged();

        // Paging restarts so that scrolling continues through the filtered result from its first
        // page.
        currentPage = 1;
        getIssues(String.valueOf(currentPage), this.wardId, this.categoryId, this.stateId, userID, deadline);
    }

    @Override
    public void closeFilter() {
        // Only the container is hidden; the filter panel stays in it until the next
        // openFilterPanel replaces it.
        filterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the issue's id is passed to the detail screen, under the "issue" extra; a null item
        // opens nothing.
        Issue issue = issueAdapter.getItem(position);
        if (issue != null) {
            Intent intent = new Intent(getActivity(), IssueDetailActivity.class);
            intent.putExtra("issue", issue.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Clears the list and every filter, then reloads page 1 after 1000 ms, as
        // getIssuesWithAnimation does. The swipe gesture has already shown the spinner, and
        // getIssues hides it when the reply arrives.
        issueAdapter.clear();

        wardId = "";
        categoryId = "";
        stateId = "";
        currentPage = 1;
        deadline = "";

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getIssues(String.valueOf(currentPage), "", "", "", userID, deadline);
            }
        }, 1000);
    }
}
