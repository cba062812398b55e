/*
 * Builds a statistics screen from three independent server requests: issue counts by state,
 * category and ward; rating averages by category; and ratings by ward. onCreateView binds the
 * views, then setUpEvents creates the list adapters and chart settings and enqueues all three
 * requests. A progress dialog is shown after that. Each callback fills shared lists or charts once
 * the view still exists. Tapping a bar in the category chart opens a detail popup for that
 * category. The popup reads categoryStatistics by the bar's x position, so that list must be
 * filled in the same order as the bars.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.qldttmhaichau.Adapter.WardRatingAdapter;
import tech.melsavio.qldttmhaichau.Adapter.WardStatisticAdapter;
import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Interface.IssueService;
import tech.melsavio.qldttmhaichau.Model.Category;
import tech.melsavio.qldttmhaichau.Model.CategoryStatistics;
import tech.melsavio.qldttmhaichau.Model.IssueStatistics;
import tech.melsavio.qldttmhaichau.Model.ReportWard;
import tech.melsavio.qldttmhaichau.Model.StateIssueStatistics;
import tech.melsavio.qldttmhaichau.Model.WardAndCategory;
import tech.melsavio.qldttmhaichau.Model.WardRating;
import tech.melsavio.qldttmhaichau.Model.WardStatistics;
import tech.melsavio.qldttmhaichau.R;

public class StatisticsFragment extends Fragment implements OnChartValueSelectedListener {

    private Unbinder unbinder;
    @BindView(R.id.tv_solved_issue)
    TextView tvSolvedIssue;
    @BindView(R.id.tv_solving_issue)
    TextView tvSolvingIssue;
    @BindView(R.id.tv_received_issue)
    TextView tvReceivedIssue;
    @BindView(R.id.tv_solving_late_issue)
    TextView tvSolvingLateIssue;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.lv_issues_by_ward)
    ListView lvIssueByWard;
    @BindView(R.id.containerWard)
    LinearLayout containerWard;
    @BindView(R.id.tvTheoPhuong)
    TextView tvTheoPhuong;
    @BindView(R.id.formHeader)
    LinearLayout formHeader;
    @BindView(R.id.btnClose)
    Button btnClose;
    @BindView(R.id.tv_overdue)
    TextView tvOverdue;
    @BindView(R.id.tv_spam)
    TextView tvSpam;
    @BindView(R.id.lv_rating_by_ward)
    ListView lvRatingByWard;
    @BindView(R.id.bar_chart_rating)
    BarChart barChartRating;

    /**
     * The adapter keeps this list, so rows are added to the list itself and then
     * notifyDataSetChanged is called; replacing the list would leave the adapter showing the old
     * one.
     */
    private WardStatisticAdapter wardStatisticAdapter;
    private ArrayList<WardStatistics> wardStatisticsArrayList;
    private WardRatingAdapter wardRatingAdapter;
    private ArrayList<WardRating> wardRatingArrayList;
    /**
     * Palette shared by both charts: category bars pick a color by category id, rating bars by
     * position.
     */
    private int[] barColors;
    /**
     * One entry per category bar, stored at the bar's x position, so onValueSelected can turn a
     * tapped x back into its numbers.
     */
    private ArrayList<CategoryStatistics> categoryStatistics;
    /**
     * Parallel to catagoryList: the rating and the label at the same index belong to the same
     * category, because both are appended in one loop.
     */
    private ArrayList<Float> categoryRating;
    private ArrayList<String> catagoryList;
    private IssueService issueService;
    public ProgressDialog pDialog;
    private ReportWard reportWard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle saveInstanceState) {
        // ButterKnife must bind before setUpEvents, because setUpEvents uses the bound lists and
        // charts at once. The dialog is shown after the requests are enqueued, but their callbacks
        // run later on the main thread, so it exists before any of them can close it.
        View rootView = inflater.inflate(R.layout.fragment_statistics, container,
            false);
        unbinder = ButterKnife.bind(this, rootView);
        setUpEvents();
        showProgress("Đang xử lý...");
        return rootView;
    }

    /**
     * Only when the shared category list is already loaded are the state, category and ward counts
     * requested for the user's level. Otherwise the user gets an error toast and a category load
     * starts, and the statistics are not requested on this pass.
     */
    private void computingCategoryAndWard() {
        if (MyApplication.ALL_CATEGORY.size() == 0) {
            ToastUtils.showLong("Lỗi, vui lòng thử lại sau");
            // getAllCategories only enqueues, so this thread exits quickly. The Retrofit callback
            // still arrives on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getAllCategories();
                }
            }).start();
        } else {
            ApiHelper.getIssueService().getIssueStatistics(GlobalVariable.user_global.getLevel()).enqueue(
                new Callback<IssueStatistics>() {
                    @Override
                    public void onResponse(@NonNull Call<IssueStatistics> call,
                                           @NonNull Response<IssueStatistics> response) {
                        // An answer that comes after the view is gone is dropped, here and in the
                        // other callbacks that draw.
                        if (getView() == null) return;
                        // Any status other than 200 counts as a connection error. The dialog is
                        // then closed and nothing is drawn.
                        if (response.code() == 200) {
                            IssueStatistics issueStatistics = response.body();
                            ArrayList<StateIssueStatistics> stateList = issueStatistics.getState();
                            ArrayList<WardAndCategory> categoryList = issueStatistics.getCategory();
                            ArrayList<WardAndCategory> wardList = issueStatistics.getWard();
                            // The first state entry holds the totals shown in the summary text
                            // views.
                            StateIssueStatistics s = stateList.get(0);
                            overviewStatistics(s);
                            populateCategoryStatistics(categoryList);
                            populateIssueWardStatistics(wardList);
                        } else {
                            hideProgress();
                            Toast.makeText(getContext(), getString(R.string.connection_err),
                                Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<IssueStatistics> call,
                                          @NonNull
                                              Throwable t) {
                        if (getView() == null) return;
                        hideProgress();

                        Toast.makeText(getContext(), getString(R.string.connection_err),
                            Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }

    /**
     * Both rating requests run in parallel with the counts request, with no ordering between the
     * three. Success of ratingReportForWard is the only success path that closes the progress
     * dialog.
     */
    private void computingRating() {
        ratingReportForCategory();
        ratingReportForWard();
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
        // Clears the view fields set in onCreateView and closes the dialog it showed.
        unbinder.unbind();
        hideProgress();
    }

    @OnClick(R.id.iv_download)
    public void downloadStatistics() {
        Toast.makeText(getActivity(), "Chức năng chưa được cài đặt. Vui lòng thử lại sau.",
            Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.iv_share)
    public void shareStatistics() {
        Toast.makeText(getActivity(), "Chức năng chưa được cài đặt. Vui lòng thử lại sau.",
            Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    private void setUpEvents() {
        reportWard = new ReportWard();
        wardStatisticsArrayList = new ArrayList<>();
        wardStatisticAdapter = new WardStatisticAdapter(getActivity(), wardStatisticsArrayList);
        lvIssueByWard.setAdapter(wardStatisticAdapter);
        wardRatingArrayList = new ArrayList<>();
        wardRatingAdapter = new WardRatingAdapter(getActivity(), wardRatingArrayList);
        lvRatingByWard.setAdapter(wardRatingAdapter);
        categoryStatistics = new ArrayList<>();
        categoryRating = new ArrayList<>();
        catagoryList = new ArrayList<>();

        issueService = ApiHelper.getIssueService();
        barColors = new int[]{
            //Màu cam
            Color.parseColor("#FFA500"),
            //Màu xanh lá cây đậm
            Color.parseColor("#1d9c32"),
            //Xám
            Color.GRAY,
            Color.RED,
            //Màu vàng đậm
            Color.parseColor("#d4c11b"),
            //Màu xanh nước biển
            Color.BLUE,
            Color.parseColor("#926239"),
            Color.CYAN,
            Color.MAGENTA,
            Color.YELLOW,
            Color.GREEN,
            Color.BLACK,
            Color.parseColor("#00C6FF"),
            Color.parseColor("#910487"),
            Color.parseColor("#7779BB"),
            Color.parseColor("#7756FB"),
            Color.parseColor("#6656BF"),
            Color.parseColor("#ff99cc00"),
            Color.parseColor("#FF20634F"),
            Color.parseColor("#FF9EB5E4")};

        // ----- setup một số thứ cho biểu đồ thống kê ------
        barChart.setDrawValueAboveBar(true);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setOnChartValueSelectedListener(this);
        barChart.setNoDataText("Không lấy được dữ liệu thống kê phản ánh theo lĩnh vực.");
        barChart.getAxisLeft().setAxisMinimum(0);
        setupBarChart(barChart, false);
        setupBarChart(barChartRating, true);
        // Touch is turned off on the rating chart, so bar selections can only come from the
        // category chart. That matters because onValueSelected indexes categoryStatistics, which
        // only the category chart is built from.
        barChartRating.setTouchEnabled(false);
        computingCategoryAndWard();
        computingRating();
    }

    /**
     * Shows the totals from the first state entry, one count per text view, as plain numbers.
     */
    private void overviewStatistics(StateIssueStatistics issueStatistics) {
        //------ Render các thống kê tổng quan ------
        tvReceivedIssue.setText(String.valueOf(issueStatistics.getTatca()));
        tvSolvedIssue.setText(String.valueOf(issueStatistics.getHoantat()));
        tvSolvingIssue.setText(String.valueOf(issueStatistics.getDangxuly()));
        tvSolvingLateIssue.setText(String.valueOf(issueStatistics.getChoduyet()));
        tvSpam.setText(String.valueOf(issueStatistics.getPhananhao()));
        tvOverdue.setText(String.valueOf(issueStatistics.getTrehan()));
    }

    /**
     * Each category becomes its own data set with a single bar, so the legend lists every category
     * under its own color. For example, the third category in the list, with id 4, gets a bar at x
     * = 2 colored barColors[4].
     */
    private void populateCategoryStatistics(ArrayList<WardAndCategory> categoryList) {
        // Render thống kê tổng hợp phản ánh theo lĩnh vực.
        List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        for (int i = 0; i < categoryList.size(); i++) {
            List<BarEntry> entries = new ArrayList<BarEntry>();
            entries.add(new BarEntry(i, categoryList.get(i).getTatca()));
            BarDataSet dataSet = new BarDataSet(entries, categoryList.get(i).getName());
            dataSet.setHighlightEnabled(true);
            // The color is chosen by category id, not by list position. The popup uses the same
            // id, so a bar and its popup share one color.
            dataSet.setColor(barColors[categoryList.get(i).getId()]);
            dataSets.add(dataSet);
            // lưu trữ các thông tin để hiện popup chi tiết
            categoryStatistics.add(new CategoryStatistics(categoryList.get(i).getTatca(),
                categoryList.get(i).getName(),
                categoryList.get(i).getHoantat(),
                categoryList.get(i).getDangxuly(),
                categoryList.get(i).getChoduyet(),
                categoryList.get(i).getTrehan(),
                categoryList.get(i).getPhananhao(),
                categoryList.get(i).getId()));
        }

        // tạo dữ liệu cho biểu đồ
        BarData barData = new BarData(dataSets);
        barData.setBarWidth(0.6f);
        // renderer biểu đồ
        setupDataBarchart(barChart, barData);
    }

    private void populateIssueWardStatistics(ArrayList<WardAndCategory> wardList) {
        // Render thống kê theo từng phường
        for (int i = 0; i < wardList.size(); i++) {
            // The fixed ward prefix is stripped from each name to keep list rows short. The last
            // value is always 0 here.
            wardStatisticsArrayList.add(new WardStatistics(wardList.get(i).getName()
                .replaceAll("Phường ",
                    ""),
                wardList.get(i).getTatca(),
                wardList.get(i).getHoantat(),
                wardList.get(i).getDangxuly(),
                0));
        }
        wardStatisticAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the rating chart the same way as the category chart, with one single-bar data set per
     * category. Here labels come from catagoryList at the same index and colors from position i,
     * so the first rated category is orange.
     */
    private void populateRating(ArrayList<Float> arrayList) {

        // Render thống kê đánh giá theo lĩnh vực.
        List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        for (int i = 0; i < arrayList.size(); i++) {
            List<BarEntry> entries = new ArrayList<BarEntry>();
            entries.add(new BarEntry(i, arrayList.get(i)));
            BarDataSet dataSet = new BarDataSet(entries, catagoryList.get(i));
            dataSet.setHighlightEnabled(true);
            dataSet.setColor(barColors[i]);
            dataSets.add(dataSet);
        }

        // tạo dữ liệu cho biểu đồ
        BarData barData = new BarData(dataSets);
        barData.setBarWidth(0.6f);
        // renderer biểu đồ
        setupDataBarchart(barChartRating, barData);
    }

    /**
     * e.getX() is the bar index i assigned in populateCategoryStatistics. Casting it to int
     * selects the matching CategoryStatistics, which supplies both the popup's color (by category
     * id) and its numbers.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Sau khi người dùng bắt đầu chọn một cột trong biểu đồ, hiện popup chi tiêt gồm số liệu.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog_category");
        // Any popup already open under the same tag is removed in the same transaction, so
        // repeated taps leave only one popup.
        if (prev != null) {
            ft.remove(prev);
        }
        // Create and show the dialog.
        ft.addToBackStack(null);
        PopupCategoryDetail popupCategoryDetail = new PopupCategoryDetail();
        popupCategoryDetail.setColor(
            barColors[categoryStatistics.get((int) e.getX()).getId()]);
        popupCategoryDetail.setCategoryStatistics(categoryStatistics.get((int) e.getX()));
        popupCategoryDetail.show(ft, "dialog_category");
    }

    @Override
    public void onNothingSelected() {
        Log.d("GEATURE", "onNothingSelected");
    }


    /**
     * Fills the app-wide category list, with a leading catch-all entry with id -1 followed by the
     * server's categories. On failure it only shows a toast while the fragment is attached.
     */
    public void getAllCategories() {
        // Call API để lấy các lĩnh vực
        ApiHelper.getIssueService().getAllCategory().enqueue(new Callback<ArrayList<Category>>() {
            @Override
            public void onResponse(Call<ArrayList<Category>> call,
                                   Response<ArrayList<Category>> response) {
                if (response.code() == 200) {
                    // Re-checked inside the callback, so that two overlapping loads cannot add the
                    // categories twice.
                    if (MyApplication.ALL_CATEGORY.size() == 0) {
                        MyApplication.ALL_CATEGORY.add(new Category(-1, "Tất cả", "SCHT"));
                        MyApplication.ALL_CATEGORY.addAll(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Category>> call, Throwable t) {
                if (isAdded())
                    Toast.makeText(getContext(), getString(R.string.connection_err),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Applies the shared chart settings. Zoom, drag and scaling are off and the value axis starts
     * at 0. For the rating chart the axis is also capped at 5 with step 1, and six forced labels
     * give the ticks 0, 1, 2, 3, 4, 5.
     */
    private void setupBarChart(BarChart barChartRender, boolean isRating) {
        // ----- setup một số thứ cho biểu đồ thống kê ------
        barChartRender.setDrawValueAboveBar(true);
        barChartRender.setDoubleTapToZoomEnabled(false);
        barChartRender.setDragEnabled(false);
        barChartRender.setScaleEnabled(false);
        barChartRender.setBackgroundColor(Color.WHITE);
        barChartRender.setOnChartValueSelectedListener(this);
        barChartRender.setNoDataText("Không lấy được dữ liệu thống kê phản ánh theo lĩnh vực.");
        barChartRender.getAxisLeft().setAxisMinimum(0);
        if (isRating) {
            barChartRender.getAxisLeft().setAxisMaximum(5);
            barChartRender.getAxisLeft().setGranularity(1);
            barChartRender.getAxisLeft().setLabelCount(6, true);
        }

    }

    /**
     * Hides the right axis, the x axis and the description, sets the data, and redraws with
     * invalidate so the new bars appear.
     */
    private void setupDataBarchart(BarChart barChartRender, BarData barData) {
        barChartRender.getLegend().setWordWrapEnabled(true);
        barChartRender.getAxisRight().setEnabled(false);
        barChartRender.getXAxis().setEnabled(false);
        barChartRender.getDescription().setEnabled(false);
        barChartRender.setFitBars(true);
        barChartRender.setData(barData);
        barChartRender.getBarData().setValueTextSize(12f);
        // LargeValueFormatter shortens the numbers drawn above the bars by using magnitude
        // suffixes.
        barChartRender.getBarData().setValueFormatter(new LargeValueFormatter());
        barChartRender.invalidate();
    }


    /**
     * Keeps the dialog in pDialog so that hideProgress and onDestroyView can close it. Touching
     * outside does not dismiss it.
     */
    private void showProgress(String message) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(message);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    /**
     * Safe to call more than once or before any dialog exists, since it only dismisses a dialog
     * that is showing.
     */
    private void hideProgress() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Requests category rating averages for the current user id. Names and averages go into the
     * two parallel lists, and then the rating chart is drawn.
     */
    private void ratingReportForCategory() {
        ApiHelper.getIssueService()
            .getReport(String.valueOf(GlobalVariable.user_global.getId()))
            .enqueue(new Callback<ArrayList<ReportWard>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<ReportWard>> call,
                                       @NonNull Response<ArrayList<ReportWard>> response) {
                    if (getView() == null) return;
                    if (response.code() == 200 && response.body() != null) {
                        ArrayList<ReportWard> arrayList = response.body();
                        for (int i = 0; i < arrayList.size(); i++) {
                            catagoryList.add(arrayList.get(i).getName());
                            categoryRating.add(arrayList.get(i).getRating_average());
                        }
                        populateRating(categoryRating);
                    } else {
                        hideProgress();
                        Toast.makeText(getContext(), getString(R.string.connection_err),
                            Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<ReportWard>> call,
                                      @NonNull
                                          Throwable t) {
                    if (getView() == null) return;
                    hideProgress();
                    Toast.makeText(getContext(), getString(R.string.connection_err),
                        Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Requests ward ratings for the current user id and appends one row per ward, with the ward
     * prefix stripped, to the rating list adapter.
     */
    private void ratingReportForWard() {
        ApiHelper.getIssueService()
            .getRatingWard(String.valueOf(GlobalVariable.user_global.getId()))
            .enqueue(new Callback<ArrayList<ReportWard>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<ReportWard>> call,
                                       @NonNull Response<ArrayList<ReportWard>> response) {
                    if (getView() == null) return;
                    if (response.code() == 200 && response.body() != null) {
                        ArrayList<ReportWard> arrayList = response.body();
                        for (int i = 0; i < arrayList.size(); i++) {
                            wardRatingArrayList.add(new WardRating(
                                arrayList.get(i).getName().replaceAll("Phường ", ""),
                                arrayList.get(i).getRating_quantity(),
                                arrayList.get(i).getRating_average()));
                        }
                        wardRatingAdapter.notifyDataSetChanged();
                        // Closes the loading dialog even if the category counts or ratings are
                        // still in flight.
                        hideProgress();
                    } else {
                        hideProgress();
                        Toast.makeText(getContext(), getString(R.string.connection_err),
                            Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<ReportWard>> call,
                                      @NonNull
                                          Throwable t) {
                    if (getView() == null) return;
                    hideProgress();
                    Toast.makeText(getContext(), getString(R.string.connection_err),
                        Toast.LENGTH_SHORT).show();
                }
            });
    }



}
