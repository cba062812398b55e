/*
 * Shows one issue fetched from the server by id and lets the signed-in user act on it, with the
 * actions available depending on the issue's state and the user's role. onCreate binds the views
 * and then calls setUpViews, which reads the stored user and the "issue" intent extra and starts
 * populateIssueInfo. That response stores the Issue in a field that nearly every handler later
 * reads, so those handlers assume it has arrived. The same response fills the texts, the log
 * WebView, the photo sliders, the map and the panels for each role. For a progress report, up to 9
 * photos build up in arrayList and at most one video path in selectedVideoPath. sendUpdate then
 * posts them as one multipart request from a worker thread, and each successful write sets
 * GlobalVariable.needRefresh.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.belvarex.BeforeAfterSlider;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

import tech.melsavio.qldttmhaichau.Adapter.ImageThumbAdapter;
import tech.melsavio.qldttmhaichau.Adapter.MainSliderAdapter;
import tech.melsavio.qldttmhaichau.Adapter.PhotoAdapter;
import tech.melsavio.qldttmhaichau.Application.MyApplication;
import tech.melsavio.qldttmhaichau.Fragment.CheckAgainDialog;
import tech.melsavio.qldttmhaichau.Fragment.SendDeclineListener;
import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.BitmapHelper;
import tech.melsavio.qldttmhaichau.Helper.CustomDialog;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Helper.StorageHelper;
import tech.melsavio.qldttmhaichau.Helper.ToastHelper;
import tech.melsavio.qldttmhaichau.Interface.IssueService;
import tech.melsavio.qldttmhaichau.Model.Category;
import tech.melsavio.qldttmhaichau.Model.Issue;
import tech.melsavio.qldttmhaichau.Model.Photo;
import tech.melsavio.qldttmhaichau.Model.User;
import tech.melsavio.qldttmhaichau.Presenter.IssueDetailPresenter;
import tech.melsavio.qldttmhaichau.R;

/**
 * Besides its own views, the activity serves as the callback target for the map, slide clicks, the
 * decline and accept dialog, the category popup and thumbnail picks. Every one of these callbacks
 * acts on the single issue field.
 */
public class IssueDetailActivity extends BaseActivity implements OnMapReadyCallback, OnSlideClickListener, SendDeclineListener, PopupMenu.OnMenuItemClickListener, ImageThumbAdapter.ThumbSelectedListener {
    /**
     * Permission request code used before recording video with the camera. A grant under this code
     * reopens the video dialog instead of starting capture directly.
     */
    private static final int CAMERA_REQUEST_VIDEO = 100;
    public static final int REQUEST_CAMERA = 105;
    public static final int REQUEST_GALLERY = 106;
    /**
     * Appended to the external storage root. saveVideoToInternalStorage copies picked clips into
     * this folder, and sendUpdate creates it if it is missing.
     */
    private static final String VIDEO_DIRECTORY = "/demonuts";
    private static final String[] SUGGESTION_SENTENCE = {
            "Phản ánh đã được giải quyết xong...\nTrân trọng kính báo",
            "Phản ánh không thuộc lĩnh vực ... đang chịu trách nhiệm, đề nghị chuyển sang lĩnh vực khác.\nTrân trọng kính báo",
            "Phản ánh vượt quá thẩm quyền của...\nTrân trọng kính báo",
            "Phản ánh đã được xử lý triệt để theo chỉ đạo, \nTrân trọng kính báo ",
            "Phản ánh không hợp lệ vì.... \nTrân trọng kính báo!",
    };
    /**
     * Rebuilt by every AddImage call over arrayList, and null until the first photo is added.
     * onSendClicked tests arrayList before it reads this adapter, so that order of checks has to
     * stay.
     */
    private PhotoAdapter adapter;
    @BindView(R.id.before_after_view)
    BeforeAfterSlider beforeAfterSlider;
    @BindView(R.id.btn_accept_report)
    Button btnAcceptReport;
    @BindView(R.id.btnAssignment)
    Button btnAssignment;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_change_category)
    Button btnChangeCategory;
    @BindView(R.id.btnCommand)
    Button btnCommand;
    @BindView(R.id.btn_decline_report)
    Button btnDeclineReport;
    @BindView(R.id.btnDeleteVideo)
    Button btnDeleteVideo;
    @BindView(R.id.btn_direction)
    Button btnDirection;
    @BindView(R.id.btnPlayVideoAfter1)
    ImageButton btnPlayVideoAfter1;
    @BindView(R.id.btnPlayVideoBefore1)
    ImageButton btnPlayVideoBefore1;
    @BindView(R.id.btnPlayVideoChuyenVien)
    ImageButton btnPlayVideoChuyenVien;
    @BindView(R.id.btn_send_report)
    Button btnSendReport;
    @BindView(R.id.btn_send_spam_report)
    Button btnSendSpamReport;
    @BindView(R.id.btn_solving)
    TextView btnSolving;
    @BindView(R.id.edt_report)
    EditText edtReport;
    private File file;
    @BindView(R.id.fl_videoAfter)
    FrameLayout flVideoAfter;
    @BindView(R.id.fl_videoBefore)
    FrameLayout flVideoBefore;
    @BindView(R.id.formImageThumb)
    LinearLayout formImageThumb;
    @BindView(R.id.formProcessing)
    LinearLayout formProcessing;
    private GridView gvImage;
    @BindView(R.id.image_slider)
    Slider imageSlider;
    /**
     * Full photo URLs for imageSlider and for PhotoViewerActivity. Both poplateIssueImages and
     * onBeforeAfterClicked clear and refill it, so onSlideClick passes whichever list was built
     * last.
     */
    private ArrayList<String> imageUrls;
    /**
     * Holds a string for each added photo, in the same order as arrayList: the picked content URI,
     * or for a camera shot the bitmap's toString. PhotoAdapter receives it together with
     * arrayList.
     */
    private ArrayList<String> imageUrlsForChuyenVien;
    private ArrayList<ImageView> imgNeedChoose;
    private ArrayList<Integer> imgResolveds;
    /**
     * Null until populateIssueInfo gets a 200 response with a body. Each reload through onSucess
     * replaces it with a fresh object.
     */
    private Issue issue;
    private IssueDetailPresenter issueDetailPresenter;
    /**
     * The intent extra is kept here so that onSucess can fetch the same issue again after a
     * change.
     */
    private String issueID;
    private IssueService issueService;
    @BindView(R.id.layout_chuyen_vien)
    LinearLayout layoutChuyenVien;
    @BindView(R.id.layout_duyet_ktlai)
    LinearLayout layoutDuyetKtlai;
    @BindView(R.id.layout_leader)
    LinearLayout layoutLeader;
    @BindView(R.id.layout_duyet)
    LinearLayout layout_duyet;
    @BindView(R.id.leftImageList)
    RecyclerView leftImageList;
    @BindView(R.id.ll_danggia)
    LinearLayout llDanggia;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_y_kien_chi_dao)
    LinearLayout llYKienChiDao;
    @BindView(R.id.ln_overdue)
    LinearLayout lnOverdue;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.rightImageList)
    RecyclerView rightImageList;
    private String[] stateColorIds;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_issue_id)
    TextView tvIssueId;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.tv_overdue)
    TextView tvOverdue;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_no_video_after)
    TextView tv_no_video_after;
    @BindView(R.id.tv_no_video_before)
    TextView tv_no_video_before;
    private User user;
    @BindView(R.id.videoAfterIssue)
    VideoView videoAfterIssue;
    @BindView(R.id.videoBeforeAfterIssue)
    LinearLayout videoBeforeAfterIssue;
    @BindView(R.id.videoBeforeIssue)
    VideoView videoBeforeIssue;
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    private ArrayList<String> videoUrl;
    @BindView(R.id.vv)
    VideoView videoView;
    /**
     * Read together with wardNames. populateIssueInfo finds the issue's ward id at some position
     * in this list and shows the name at the same position, so both resource arrays must share
     * order and length.
     */
    private List<String> wardIds;
    private String[] wardNames;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * onMenuItemClick acts only while this is false. onChangeCategoryClicked sets it to false
     * right before it opens the category popup.
     */
    private Boolean flagItemPopup = false;

    private boolean[] containImages = {
            false, false, false
    };


    /**
     * Position in imgNeedChoose and imgResolveds that the REQUEST_CAMERA and REQUEST_GALLERY
     * results write to.
     */
    private int index = 0;


    /**
     * Activity result code for a camera photo. The result arrives as a thumbnail bitmap in the
     * extras.
     */
    private int CAMERA_REQUEST_IMAGE_CODE = 200;
    /**
     * Permission request code for the combined camera and storage request made from the image
     * dialog's Camera button.
     */
    private int CAMERA_REQUEST_IMAGE = 0;
    /**
     * Serves two roles: the storage permission code from btn_load_images and the activity result
     * code of the gallery picker. The two never clash, because onRequestPermissionsResult and
     * onActivityResult dispatch separately.
     */
    private int GALLERY_REQUEST_IMAGE = 1;
    /**
     * Photos chosen for the progress report. Every add path in onActivityResult stops at 9 of
     * them, and onSendClicked requires at least one.
     */
    private ArrayList<Photo> arrayList = new ArrayList<>();
    /**
     * Only the multi-select gallery path appends to this list.
     */
    private ArrayList<Bitmap> bitmapImages = new ArrayList<>();
    /**
     * GALLERY and CAMERA are the result codes for picking and recording a video. Both lead to
     * getVideo.
     */
    private int GALLERY = 2, CAMERA = 3;
    /**
     * Filesystem path of the clip attached to the report, where an empty value means no video.
     * sendUpdate attaches a file only when this is non-empty. The delete button and the 30-second
     * check in getVideo both reset it.
     */
    private String selectedVideoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail);
        // Binding has to happen before initVariables and setUpViews, because both touch views that
        // ButterKnife injects, such as beforeAfterSlider.
        ButterKnife.bind(this);
        initVariables();
        // Starts the asynchronous fetch. The tab listener below reads issue only when a tab is
        // chosen, which is normally after the response has arrived.
        setUpViews();

        tablayout = findViewById(R.id.tablayout);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 brings the photo views back without rebuilding them. The before/after
                // slider returns when the issue has after photos and state 0 or 1, and the
                // thumbnail strip returns when either side has more than one photo. Otherwise only
                // the plain slider is shown again.
                if (tab.getPosition() == 0) {
                    videoBeforeAfterIssue.setVisibility(View.GONE);
                    if (issue.getPhotos().getAfter_photo().size() > 0 && (issue.getState() == 1 || issue.getState() == 0)) {
                        beforeAfterSlider.setVisibility(View.VISIBLE);
                        if (issue.getPhotos().getBefore_photo().size() > 1 || issue.getPhotos().getAfter_photo().size() > 1) {
                            formImageThumb.setVisibility(View.VISIBLE);
                        } else {
                            formImageThumb.setVisibility(View.GONE);
                        }
                    } else {
                        imageSlider.setVisibility(View.VISIBLE);
                    }

                } else if(tab.getPosition() == 1) {
                    // Tab 1 hides every photo view and fills the before and after video panels.
                    poplateIssueVideo();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ImageView btnLoadImages = findViewById(R.id.btn_load_images);
        btnLoadImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the gallery needs storage permission first. When it is granted later,
                // onRequestPermissionsResult opens the image dialog under GALLERY_REQUEST_IMAGE.
                if (ActivityCompat.checkSelfPermission(IssueDetailActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(IssueDetailActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_REQUEST_IMAGE);
                } else {
                    startImageDialog();
                }
            }
        });
        ImageView btnLoadVideo = findViewById(R.id.btn_load_video);
        btnLoadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No permission check happens here, because only the dialog's camera choice needs
                // one and takeVideoFromCamera performs it.
                startVideoDialog();
            }
        });

    }

    /**
     * Loads the resource arrays and the presenter. onCreate calls this once, before setUpViews.
     */
    private void initVariables() {
        issueDetailPresenter = new IssueDetailPresenter(getApplicationContext());
        wardIds = Arrays.asList(getResources().getStringArray(R.array.ward_id_array));
        wardNames = getResources().getStringArray(R.array.ward_name_array);
        stateColorIds = getResources().getStringArray(R.array.issue_color_state_array);
        imageUrls = new ArrayList<>();
        // Context.getDrawable(int) exists from API 21 on. On older devices the slider keeps its
        // default thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            beforeAfterSlider.setSliderThumb(getDrawable(R.drawable.ic_thumb));
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        finish();
    }

    /**
     * Approves the issue on behalf of the current user. Only HTTP 201 counts as success, which
     * flags a list refresh and closes the screen; any other status code shows nothing.
     */
    @OnClick(R.id.btn_accept_report)
    public void acceptReport() {
        Map<String, String> data = new HashMap<>();
        data.put("user", String.valueOf(user.getId()));
        ApiHelper.getIssueService().accetpDocument(this.issue.getId(), data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (response.code() == 201) {
                    GlobalVariable.needRefresh = true;
                    Toast.makeText(IssueDetailActivity.this, "Đã duyệt", Toast.LENGTH_SHORT).show();
                    finish();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(IssueDetailActivity.this, "Lỗi! vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUpViews() {
        imageUrls = new ArrayList<>();
        imageUrlsForChuyenVien = new ArrayList<>();
        // The user has to be loaded before the role check below, and before any request that sends
        // "user".
        getCurrentUser();
        // Expert accounts get the two lists that the REQUEST_CAMERA and REQUEST_GALLERY results
        // write into.
        if (user.getRole().contains("expert")) {
            imgResolveds = new ArrayList<>();
            imgNeedChoose = new ArrayList<>();
            ArrayAdapter<String> suggestSentenceAdapter = new ArrayAdapter<>
                    (this,
                            android.R.layout.simple_dropdown_item_1line,
                            SUGGESTION_SENTENCE
                    );
        }
        // An empty "issue" extra shows an error toast and closes the activity.
        if (!getIntent().getStringExtra("issue").isEmpty()) {
            issueID = getIntent().getStringExtra("issue");
            // issueService has to be set before populateIssueInfo, which calls getIssueById on it.
            this.issueService = ApiHelper.getIssueService();
            populateIssueInfo(issueID);
        } else {
            ToastHelper.showAlertToast(this, "Lỗi server", Toast.LENGTH_LONG);
            finish();
        }

    }


    private void getCurrentUser() {
        // The stored user decides every role check and supplies the "user" id sent with each
        // request.
        user = StorageHelper.fetchUserInfo();
    }

    private void populateIssueViews(String issue_id) {
        // Only delegates to populateIssueInfo.
        populateIssueInfo(issue_id);
    }

    /**
     * Maps the state code to a status label and to panels: 0 is approved, 1 awaits approval, and 2
     * to 4 are in progress. Roles are matched with contains, so "qldtmaster" also passes the
     * "master" test. For example, a qldtmaster user at state 3 sees the leader layout, the
     * processing form and the change-category button. Views this method does not touch keep their
     * layout defaults.
     */
    public void hideAndShowViews() {
        if (issue.getState() == 0) {
            btnSendSpamReport.setVisibility(View.GONE);
            btnSolving.setText("Đã được duyệt");
            if(user.getRole().contains("master")) {
                llYKienChiDao.setVisibility(View.VISIBLE);
            } else {
                llYKienChiDao.setVisibility(View.GONE);
            }
        } else if (issue.getState() == 1) {
            if (user.getRole().contains("master")) {
                layoutLeader.setVisibility(View.VISIBLE);
                layout_duyet.setVisibility(View.VISIBLE);
            }
            btnSolving.setText("Chờ duyệt");
            btnSendSpamReport.setVisibility(View.GONE);
            btnCommand.setVisibility(View.GONE);
        } else if (issue.getState() == 2 ||
                issue.getState() == 3 ||
                issue.getState() == 4) {
            if (user.getRole().contains("master")) {
                layoutLeader.setVisibility(View.VISIBLE);
                formProcessing.setVisibility(View.VISIBLE);
                llYKienChiDao.setVisibility(View.GONE);
                layout_duyet.setVisibility(View.GONE);
            } else {
                layoutChuyenVien.setVisibility(View.VISIBLE);
            }
            if (user.getRole().contains("qldtmaster")) {
                btnChangeCategory.setVisibility(View.VISIBLE);
            }
            btnSolving.setText("Đang xử lý");
            btnSendSpamReport.setVisibility(View.VISIBLE);
        } else {
            btnSendSpamReport.setVisibility(View.GONE);
            layoutLeader.setVisibility(View.GONE);
            layoutChuyenVien.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // populateIssueInfo requests the map only after issue is set, so the location is available
        // here. The coordinates pass through float before LatLng takes them as doubles, and the
        // camera zooms to level 16.
        googleMap.addMarker(new MarkerOptions().position(new LatLng(issue.getLocation().getLat().floatValue(), issue.getLocation().getLng().floatValue())));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(issue.getLocation().getLat().floatValue(), issue.getLocation().getLng().floatValue()), 16.0f));
    }

    /**
     * Picks the photo presentation. At state 0 or 1 with before photos, there is a thumbnail strip
     * when either side has more than one photo. There is a before/after slider when after photos
     * exist, and a plain slider of all photos when none do. In other states, only before photos go
     * into the plain slider. Example: state 0 with 2 before photos and 1 after photo shows
     * thumbnails and the slider with the first photo of each side.
     */
    private void poplateIssueImages() {
        imageUrls.clear();
        if (issue.getPhotos().getBefore_photo().size() > 0
                && (issue.getState() == 1 || issue.getState() == 0)) {
            if (issue.getPhotos().getBefore_photo().size() > 1
                    || issue.getPhotos().getArrAfterphoto().size() > 1) {
                formImageThumb.setVisibility(View.VISIBLE);
                // The left strip scrolls horizontally in reverse order. Its adapter is built with
                // true, which comes back as leftSide in onSelectedThumb.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
                layoutManager.setReverseLayout(true);
                leftImageList.setLayoutManager(layoutManager);
                leftImageList.setAdapter(new ImageThumbAdapter(issue, this, true));
                rightImageList.setAdapter(new ImageThumbAdapter(issue, this, false));
            } else {
                formImageThumb.setVisibility(View.GONE);
            }
            if (issue.getPhotos().getArrAfterphoto().size() > 0) {
                beforeAfterSlider.setVisibility(View.VISIBLE);
                imageSlider.setVisibility(View.GONE);
                // The format template from resources takes the issue id and then the file name.
                // The slider's after slot gets the first before photo and its before slot the
                // first after photo, and onSelectedThumb keeps the same pairing.
                beforeAfterSlider.setAfterImage(String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_before), issue.getId(), issue.getPhotos().getBefore_photo().get(0)));
                beforeAfterSlider.setBeforeImage(String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_after), issue.getId(), issue.getPhotos().getAfter_photo().get(0)));
            } else {
                beforeAfterSlider.setVisibility(View.GONE);
                imageSlider.setVisibility(View.VISIBLE);
                // All before URLs come first and then all after URLs, so slide positions follow
                // that order when onSlideClick passes them on.
                for (String imageUrl : issue.getPhotos().getBefore_photo())
                    imageUrls.add(String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_before), issue.getId(), imageUrl));
                for (String imageUrl : issue.getPhotos().getArrAfterphoto())
                    imageUrls.add(String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_after), issue.getId(), imageUrl));

                imageSlider.setAdapter(new MainSliderAdapter(imageUrls));
                imageSlider.setOnSlideClickListener(this);

            }
        } else {
            // Outside states 0 and 1, after photos are not listed at all. With no before photos,
            // neither slider is set up.
            formImageThumb.setVisibility(View.GONE);
            if (issue.getPhotos().getBefore_photo().size() > 0) {
                beforeAfterSlider.setVisibility(View.GONE);
                imageSlider.setVisibility(View.VISIBLE);
                for (String imageUrl : issue.getPhotos().getBefore_photo())
                    imageUrls.add(String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_before), issue.getId(), imageUrl));
                imageSlider.setAdapter(new MainSliderAdapter(imageUrls));
                imageSlider.setOnSlideClickListener(this);
            }
        }
    }


    /**
     * Returns the CSS colour for a log activity key. Unknown keys fall back to the same orange as
     * "area", so adding an activity only needs a new case.
     */
    private String parseActivityToString(String activity) {
        String color = "#ffb500";
        switch (activity) {
            case "update":
                color = "#0000ff";
                break;
            case "command":
                color = "#ff0000";
                break;
            case "check":
                color = "#387f00";
                break;
            case "return":
                color = "#ff0000";
                break;
            case "category":
                color = "#ffc107";
                break;
            case "spam":
                color = "#ffa500";
                break;
            case "deadline":
                color = "#ffa400";
                break;
            case "area":
                color = "#ffb500";
                break;
        }
        return color;
    }

    @SuppressLint("SetTextI18n")
    private void populateIssueInfo(final String issue_id) {
        // The progress dialog is closed on the failure path and after the success and error
        // branches.
        showProgress("Đang xử lý....");
        issueService.getIssueById(issue_id).enqueue(new Callback<Issue>() {
            @Override
            public void onResponse(Call<Issue> call, Response<Issue> response) {
                if (response.code() == 200 && response.body() != null) {
                    issue = response.body();
                    // Builds an HTML list with one item per log entry: the escaped date, the
                    // activity label in its colour, then a nested list with the escaped user and,
                    // if present, the escaped description. An entry with activity "check" gets its
                    // label in green. With no log entries, the WebView is left unchanged.
                    if(issue.getLog_documents().size() > 0){
                        StringBuilder sb = new StringBuilder();
                        sb.append("<strong style='color: #186bcc; font-size: 20'>Quá trình thực hiện:</strong></br>");
                        sb.append("<ul style='padding-left: 10px;'>\n");
                        for (int i = 0; i < issue.getLog_documents().size(); i++){
                            sb.append("<li>");
                            sb.append(TextUtils.htmlEncode(String.valueOf(issue.getLog_documents().get(i).getCreated_at())));
                            sb.append(" -- <strong style='color:");
                            sb.append(parseActivityToString(issue.getLog_documents().get(i).getActivity()));
                            sb.append(";'>");
                            sb.append(GlobalVariable.activityState.get(issue.getLog_documents().get(i).getActivity()));
                            sb.append("</strong>");
                            sb.append("<ul>\n");
                            sb.append("<li>");
                            sb.append(TextUtils.htmlEncode(String.valueOf(issue.getLog_documents().get(i).getUser())));
                            sb.append("</li>\n");
                            // Entries with an empty description get no content line.
                            if(!issue.getLog_documents().get(i).getDescription().equalsIgnoreCase("")){
                                sb.append("<li>Nội dung: ");
                                sb.append(TextUtils.htmlEncode(issue.getLog_documents().get(i).getDescription()));
                                sb.append("</li>\n");
                            }
                            sb.append("</ul>\n");
                            sb.append("</li>\n");

                        }
                        sb.append("</ul>");
                        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
                    }
                    tvManager.setText(issue.getAssignments());
                    tvAddress.setText(issue.getAddress());
                    tvTime.setText(issue.getCreated_at());

                    // The deadline holds a signed day count as text. Zero or more shows days
                    // remaining, and a negative value shows days late in red, so "-3" becomes 3
                    // days late. A null deadline shows the completed label.
                    if (issue.getDeadline() != null){
                        if (Integer.valueOf(issue.getDeadline()) >= 0) {
                            tvOverdue.setText("Còn " + issue.getDeadline() + " ngày");
                        } else {
                            tvOverdue.setText("Trễ " + Math.abs(Integer.valueOf(issue.getDeadline())) + " ngày");
                            tvOverdue.setTextColor(Color.RED);
                        }
                    }else {
                        tvOverdue.setText("Hoàn tất");
                    }

                    tvCategory.setText(issue.getCategory_name());
                    tvDescription.setText(issue.getDescription());
                    // The ward id is looked up in wardIds, and the name at the same index is
                    // appended after the issue id.
                    tvIssueId.setText("#" + issue.getId() + ", Phường " + wardNames[wardIds.indexOf(issue.getWard())]);
                    Log.d("issue id", issue.getId());
                    // These calls run after issue is assigned, because each one reads it: images,
                    // the map marker, the role panels, then the rating.
                    poplateIssueImages();
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.map);
                    mapFragment.getMapAsync(IssueDetailActivity.this);
                    hideAndShowViews();
                    hidenAndShowRatingView();
                } else {
                    hideProgress();
                    Toast.makeText(IssueDetailActivity.this, getString(R.string.no_issue_found_err), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<Issue> call, Throwable t) {
                hideProgress();
                Toast.makeText(IssueDetailActivity.this, getString(R.string.connection_err), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_direction)
    public void onDirectionClicked() {
        // Builds a Google Maps directions URL that uses the issue's coordinates as destination,
        // and hands it to whatever app handles ACTION_VIEW.
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + issue.getLocation().getLat() + "," + issue.getLocation().getLng();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Opens the dialog for the issue with no completion mode set. Any fragment tagged "dialog" is
     * removed in the same transaction, so only one is shown, and the transaction goes on the back
     * stack.
     */
    @OnClick({2131361860, 2131361995})
    public void onViewClicked() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        CheckAgainDialog newFragment = new CheckAgainDialog();
        newFragment.setIssue(issue);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void onSlideClick(int position) {
        // FLAG carries the size of the current list here, while onBeforeAfterClicked sends the
        // count of before photos in it.
        Intent imgIntent = new Intent(this, PhotoViewerActivity.class);
        imgIntent.putExtra("POSITION", position);
        imgIntent.putStringArrayListExtra("image_urls", imageUrls);
        imgIntent.putExtra("FLAG", imageUrls.size());
        startActivity(imgIntent);
    }

    /**
     * Runs after the category change succeeds, and also serves as the dialog listener's success
     * callback. It reloads the same issue by id and flags the list for refresh.
     */
    @Override
    public void onSucess() {
        populateIssueInfo(issueID);
        GlobalVariable.needRefresh = true;
    }

    @OnClick(R.id.btn_send_spam_report)
    public void onSpamClicked() {
        // Same dialog sequence as onViewClicked, with the completion mode set to "2".
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        CheckAgainDialog newFragment = new CheckAgainDialog();
        newFragment.setNeedListenerComplete("2");
        newFragment.setIssue(issue);
        newFragment.show(ft, "dialog");

    }

    @OnClick(R.id.btnCommand)
    public void onCommandClicked() {
        // Same dialog sequence again, with the completion mode set to "1".
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        CheckAgainDialog newFragment = new CheckAgainDialog();
        newFragment.setNeedListenerComplete("1");
        newFragment.setIssue(issue);
        newFragment.show(ft, "dialog");
    }


    @OnClick(R.id.tv_change_category)
    public void onChangeCategoryClicked() {
        flagItemPopup = false;
        showPopup(btnChangeCategory, false);
    }

    @OnClick(2131361858)
    public void onChangeAreaClicked() {
    }

    /**
     * With flag false, every category except id -1 is added, and its id is stored as the item's
     * condensed title so that onMenuItemClick can get it back. With flag true, the menu opens
     * empty.
     */
    public void showPopup(View v, boolean flag) {
        PopupMenu popup = new PopupMenu(this, v);
        if (!flag) {
            for (Category category : MyApplication.ALL_CATEGORY) {
                if (category.getId() == -1) continue;
                popup.getMenu().add(category.getName()).setTitleCondensed(String.valueOf(category.getId()));
            }
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        if (!flagItemPopup) {
            // The local issue takes the new category id before the user confirms, and the confirm
            // handler sends that value.
            issue.setCategory(String.valueOf(menuItem.getTitleCondensed()));
            // The request goes out only when the user presses OK. The category label changes at
            // once, before the server answers.
            new CustomDialog(this, "Thông báo", "Phản ánh sẽ được phân công lại cho chuyên viên khác đảm nhận lĩnh vực " + menuItem.getTitle(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.i("LOG_OK", "OK CLICK");
                    tvCategory.setText(menuItem.getTitle());
                    Map<String, String> data = new HashMap<>();
                    data.put("user", String.valueOf(user.getId()));
                    data.put("category", issue.getCategory());
                    ApiHelper.getIssueService().changeCategory(issue.getId(), data).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call,
                                               @NonNull Response<ResponseBody> response) {
                            // Only 201 counts as success, and onSucess then reloads the issue so
                            // every view reflects the new category.
                            if (response.code() == 201) {
                                GlobalVariable.needRefresh = true;
                                Toast.makeText(IssueDetailActivity.this, "Đã thay đổi lĩnh vực phản ánh sang lĩnh vực " + menuItem.getTitle(), Toast.LENGTH_SHORT).show();
                                onSucess();
                            } else {
                                Toast.makeText(IssueDetailActivity.this, "Lỗi! vui lòng thử lại sau!" + menuItem.getTitle(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                            Toast.makeText(IssueDetailActivity.this, "Lỗi! vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        // Returning false reports the click as unhandled to PopupMenu.
        return false;
    }

    @Override
    public void onSelectedThumb(boolean leftSide, String imageUrl) {
        // Left-strip thumbnails go to the slider's after slot and right-strip thumbnails to its
        // before slot, matching the pairing set in poplateIssueImages.
        if (!leftSide)
            beforeAfterSlider.setBeforeImage(imageUrl);
        else {
            beforeAfterSlider.setAfterImage(imageUrl);
        }
    }

    @OnClick(R.id.before_after_view)
    public void onBeforeAfterClicked() {
        // Rebuilds imageUrls with before photos first. For example, 2 before and 3 after photos
        // give 5 URLs with FLAG 2, which is the index of the first after URL. onSlideClick later
        // reuses this rebuilt list.
        imageUrls.clear();
        Intent imgIntent = new Intent(this, PhotoViewerActivity.class);
        for (String imageUrl : issue.getPhotos().getBefore_photo())
            imageUrls.add(String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_before), issue.getId(), imageUrl));
        for (String imageUrl : issue.getPhotos().getArrAfterphoto())
            imageUrls.add(String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_after), issue.getId(), imageUrl));
        imgIntent.putExtra("FLAG", issue.getPhotos().getBefore_photo().size());
        imgIntent.putStringArrayListExtra("image_urls", imageUrls);
        startActivity(imgIntent);
    }

    @OnClick(R.id.btn_send_report)
    public void onSendClicked() {
        // The checks run in order: non-empty text, then at least one photo in arrayList, then in
        // the adapter. The arrayList test comes before any adapter access.
        if (edtReport.getText().toString().isEmpty()) {
            showToast("Vui lòng nhập nội dung báo cáo tiến độ");
        } else if (arrayList.size() == 0) {
            ToastUtils.showLong("Vui lòng chọn ít nhất 1 ảnh sau khi xử lý!");
        } else if (this.adapter.getPhotoList().size() == 0) {
            ToastUtils.showLong("Vui lòng chọn ít nhất 1 ảnh sau khi xử lý!");
        } else {
            acceptUpdate();
        }
    }

    /**
     * The upload work runs off the UI thread, because sendUpdate compresses bitmaps and reads the
     * whole video into memory. An IOException is only printed.
     */
    public void acceptUpdate() {
        showProgressSend("Đang  gửi báo cáo tiến độ...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendUpdate();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void showProgressSend(String msg) {
        // Creates a new dialog on each call and keeps it in the field that hideProgressSend
        // checks.
        this.pDialog = new ProgressDialog(this);
        this.pDialog.setMessage(msg);
        this.pDialog.setCanceledOnTouchOutside(false);
        this.pDialog.show();
    }

    public void hideProgressSend() {
        // The null and isShowing checks let several paths call this without first checking what
        // state the dialog is in.
        if (this.pDialog != null && this.pDialog.isShowing()) {
            this.pDialog.dismiss();
        }
    }

    /**
     * Called on acceptUpdate's worker thread. It sends form fields "user" and "description", one
     * "photos[]" part per adapter photo, and at most one "videos[]" part. Each photo is encoded as
     * PNG; PNG ignores the quality value 100. A photo that fails to encode is logged and skipped,
     * and the rest are still sent.
     */
    public void sendUpdate() throws IOException {
        MultipartBody.Builder imageBuilder = new MultipartBody.Builder();
        imageBuilder.setType(MultipartBody.FORM);
        imageBuilder.addFormDataPart("user", String.valueOf(user.getId()));
        imageBuilder.addFormDataPart("description", edtReport.getText().toString());
        List<Photo> list = adapter.getPhotoList();
        for (int i = 0; i < list.size(); i++) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                list.get(i).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
                imageBuilder.addFormDataPart("photos[]", "photo.jpeg",
                        RequestBody.create(MediaType.parse("multipart/form-data"), baos.toByteArray()));
            } catch (Exception e) {
                Log.d("Loi", e.getMessage());
            }
        }
        if (selectedVideoPath != null && !selectedVideoPath.isEmpty()) {
            try {
                final File file = new File(selectedVideoPath);
                String videoDirectoryPath = Environment.getExternalStorageDirectory() + VIDEO_DIRECTORY;
                File videoDirectory = new File(videoDirectoryPath);
                if (!videoDirectory.exists()) {
                    videoDirectory.mkdirs();
                }
                // A missing video file stops the whole send, so no request goes out and the user
                // is asked to retry.
                if (!file.exists()) {
                    hideProgressSend();
                    ToastUtils.showShort("Tải video lỗi. Vui lòng thử lại!");
                    Log.d("vii", "Video saving failed. Source file missing.");
                    return;
                }
                // The clip is read in 1024-byte chunks into one byte array and attached whole.
                FileInputStream streamIn = new FileInputStream(file);
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int readNum;
                while ((readNum = streamIn.read(buf)) != -1) {
                    bs.write(buf, 0, readNum);
                }
                streamIn.close();
                byte[] video = bs.toByteArray();
                imageBuilder.addFormDataPart("videos[]", "video.mp4", RequestBody.create(MediaType.parse("multipart/form-data"), video));
                Log.d("vii", "Video file saved successfully.");
            } catch (Exception e) {
                Log.d("vii", e.getMessage());
                e.printStackTrace();
            }
        }

        final MultipartBody body = imageBuilder.build();
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // and finish the activity.
        ApiHelper.getIssueService().updateProcess(this.issue.getId(), body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgressSend();
                Log.d("hehe", "dang vao 1");
                // Only 201 counts as success. It flags a refresh and closes the screen, and any
                // other code leaves the form filled so the user can retry.
                if (response.code() == 201) {
                    ToastHelper.showAlertToast(IssueDetailActivity.this, "Đã báo cáo tiến độ", Toast.LENGTH_LONG);
                    GlobalVariable.needRefresh = true;
                    finish();
                } else {
                    ToastUtils.showShort("Gửi thất bại. Vui lòng thử lại sau!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("hehe", "dang vao 2");
                hideProgressSend();
                ToastUtils.showShort("Gửi thất bại. Vui lòng thử lại sau!");
            }
        });
    }

    @Override
    public void onAcceptClick() {
        super.onAcceptClick();
        // This path goes straight to acceptUpdate without onSendClicked's checks on the text and
        // the photos.
        acceptUpdate();
    }

    @Override
    public void onFail() {

    }

    /**
     * Hides every photo view and shows the video panel. A before video shows whenever one exists,
     * but an after video only at state 0 or 1. Only the first video of each side is previewed.
     */
    private void poplateIssueVideo() {
        beforeAfterSlider.setVisibility(View.GONE);
        imageSlider.setVisibility(View.GONE);
        formImageThumb.setVisibility(View.GONE);
        videoBeforeAfterIssue.setVisibility(View.VISIBLE);
        if (issue.getVideos().getBefore_video().size() > 0) {
            tv_no_video_before.setVisibility(View.GONE);
            String UrlVideoBeforeIssue = String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_before), issue.getId(), issue.getVideos().getBefore_video().get(0));
            setLinkVideoToVideoView(videoBeforeIssue, flVideoBefore, UrlVideoBeforeIssue, btnPlayVideoBefore1);
        } else {
            videoBeforeIssue.setVisibility(View.GONE);
            btnPlayVideoBefore1.setVisibility(View.GONE);
            tv_no_video_before.setVisibility(View.VISIBLE);
        }
        if (issue.getVideos().getAfter_video().size() > 0 && (issue.getState() == 0 || issue.getState() == 1)) {
            tv_no_video_after.setVisibility(View.GONE);
            String UrlVideoAfterIssue = String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_after), issue.getId(), issue.getVideos().getAfter_video().get(0));
            setLinkVideoToVideoView(videoAfterIssue, flVideoAfter, UrlVideoAfterIssue, btnPlayVideoAfter1);
        } else {
            videoAfterIssue.setVisibility(View.GONE);
            btnPlayVideoAfter1.setVisibility(View.GONE);
            tv_no_video_after.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the video source and shows its frame and play button. Once the video is prepared, it
     * seeks to the midpoint as a preview. For a 45300 ms video, duration is 45 and the seek goes
     * to 22500 ms.
     */
    private void setLinkVideoToVideoView(VideoView videoIssue, FrameLayout mLayoutVideo, String UrlVideoIssue, ImageButton btnPlay) {
        videoIssue.setVideoPath(UrlVideoIssue);
        videoIssue.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                int duration = mediaPlayer.getDuration() / 1000;
                videoIssue.seekTo(duration * 1000 / 2);
            }
        });
        mLayoutVideo.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.VISIBLE);
    }

    private void startImageDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(IssueDetailActivity.this, R.style.CustomAlertDialog);
        pictureDialog.setTitle("Tải lên hình ảnh");
        pictureDialog.setMessage("Tải ảnh từ thư viện hoặc chụp từ camera?");
        pictureDialog.setPositiveButton("Thư viện",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent pickIntent = new Intent();
                        // The gallery may return several images, which onActivityResult reads from
                        // ClipData.
                        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); //allows multiple images to be selected
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), GALLERY_REQUEST_IMAGE);
                    }
                });
        pictureDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Camera and storage are requested together under CAMERA_REQUEST_IMAGE. A
                        // grant goes straight to capture from onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(IssueDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(IssueDetailActivity.this,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_IMAGE);

                        } else {
                            // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns a small thumbnail
                            // bitmap under the "data" extra, and that thumbnail is what gets
                            // uploaded.
                            Intent chooseIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(Intent.createChooser(chooseIntent, "Take Picture"), CAMERA_REQUEST_IMAGE_CODE);
                        }
                    }
                });
        pictureDialog.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. For the camera-plus-storage request, that first
        // entry is CAMERA. A grant under CAMERA_REQUEST_IMAGE goes straight to camera capture; the
        // storage grant asked for by btn_load_images opens the image dialog.
        if (requestCode == GALLERY_REQUEST_IMAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startImageDialog();
            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CAMERA_REQUEST_IMAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent chooseIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(Intent.createChooser(chooseIntent, "Take Picture"), CAMERA_REQUEST_IMAGE_CODE);
            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CAMERA_REQUEST_VIDEO) {
            // A grant here reopens the video dialog, so the user picks Camera a second time to
            // start recording.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVideoDialog();
            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (!imgResolveds.contains(index))
                imgResolveds.add(index);
            Bitmap img = BitmapHelper.scaleImageUri(this, Uri.fromFile(file));
            if (img != null)
                imgNeedChoose.get(index).setImageBitmap(img);
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_GALLERY) {
            if (!imgResolveds.contains(index))
                imgResolveds.add(index);
            Bitmap img = BitmapHelper.scaleImageUri(this, data.getData());
            if (img != null)
                imgNeedChoose.get(index).setImageBitmap(img);
        }
        // Everything below needs RESULT_OK, so a cancelled picker or camera returns here and adds
        // nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == GALLERY_REQUEST_IMAGE) {
            // When the user selects several images, they arrive as ClipData. Each image is loaded
            // at full size, and loading stops at the cap. For example, with 7 photos already added
            // and 4 picked, two are added and the toast shows on the third.
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                for (int i = 0; i < count; i++) {
                    Uri imageUri = data.getClipData().getItemAt(i).getUri();
                    if (arrayList.size() >= 9) {
                        ToastUtils.showLong("Chỉ được chọn tối đa 9 ảnh!");
                        return;
                    }
                    Bitmap img = null;
                    try {
                        img = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                        AddImage(img);
                        // imageUrlsForChuyenVien is appended right after AddImage, so it stays in
                        // step with arrayList.
                        this.imageUrlsForChuyenVien.add(String.valueOf(imageUri));
                        bitmapImages.add(img);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        ToastUtils.showLong("Ảnh quá dung lượng cho phép");
                        e.printStackTrace();
                    }

                }
            } else {
                // When a single image is picked, only getData is set.
                Uri imageUri = data.getData();
                Log.d("haha", String.valueOf(imageUri));
                Bitmap img = null;
                try {
                    img = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    ToastUtils.showLong("Ảnh quá dung lượng cho phép");
                    e.printStackTrace();
                }
                // A photo that could not be loaded is not added.
                if (img == null) return;
                if (arrayList.size() < 9) {
                    AddImage(img);
                    this.imageUrlsForChuyenVien.add(String.valueOf(imageUri));
                } else {
                    ToastUtils.showLong("Chỉ được chọn tối đa 9 ảnh!");
                }
            }
        } else if (requestCode == CAMERA_REQUEST_IMAGE_CODE) {
            // Camera photos follow the same 9-photo cap. The bitmap's toString stands in for a
            // source URI in the parallel list.
            Bitmap img = (Bitmap) data.getExtras().get("data");
            if (arrayList.size() < 9) {
                this.AddImage(img);
                this.imageUrlsForChuyenVien.add(String.valueOf(img));
            } else {
                ToastUtils.showLong("Chỉ được chọn tối đa 9 ảnh!");
            }
        } else if (requestCode == GALLERY) {
            // Video results go to getVideo. Only the gallery path checks for null data.
            if (data != null) {
                getVideo(data);
            }
        } else if (requestCode == CAMERA) {
            getVideo(data);
        }
    }

    /**
     * Makes the grid visible, then adds the photo with a fixed label. The adapter is rebuilt over
     * the same lists each time, and the height is resized to fit the new count.
     */
    private void AddImage(Bitmap img) {
        GridView gridView = findViewById(R.id.gridview);
        if (gridView.getVisibility() == View.GONE) {
            gridView.setVisibility(View.VISIBLE);
        }
        arrayList.add(new Photo("Hình số 1", img));
        adapter = new PhotoAdapter(this, R.layout.photo, arrayList, imageUrlsForChuyenVien, gridView);
        gridView.setAdapter(adapter);
        setDynamicHeight(gridView);
    }

    /**
     * Sizes the grid to its rows at three items each, capped at 9 items, plus 30 pixels. For
     * example, 4 items give g of 1.33, which is not a multiple of 3, so 2 rows are used and the
     * height is twice the first item's height plus 30. With 9 items it is three rows.
     */
    private void setDynamicHeight(GridView mGridView) {
        ListAdapter gridViewAdapter = mGridView.getAdapter();
        if (gridViewAdapter == null) {
            //sanity check
            return;
        }
        //used variable to hold the estimated height of mGridView
        int totalHeight = 0;
        //number of items, shown three per row
        int gridItemRange = adapter.getCount();
        //get the height of the first item
        View listItem = gridViewAdapter.getView(0, null, mGridView);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the first item reports its
        // natural height. All items are assumed to share that height.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();
        //at most 9 items are counted
        if (gridItemRange > 9) gridItemRange = 9;
        float g = ((float) gridItemRange / 3);
        int numRow = 0;
        if (gridItemRange == 3 || gridItemRange == 6 || gridItemRange == 9) {
            numRow = (int) g;
        } else {
            numRow = (int) (g + 1);
        }
        totalHeight = gridItemRange != 0 ? totalHeight * numRow : 0;
        //get mGridView params
        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
        //set the params' height to the estimated total height
        params.height = totalHeight + 30;
        mGridView.setLayoutParams(params);
    }

    private void startVideoDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(IssueDetailActivity.this, R.style.CustomAlertDialog);
        pictureDialog.setTitle("Tải lên video");
        pictureDialog.setMessage("Tải video từ thư viện hoặc quay từ camera?");
        pictureDialog.setPositiveButton("Thư viện",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        chooseVideoFromGallary();
                    }
                });
        // The Camera button calls takeVideoFromCamera, which uses Activity.checkSelfPermission
        // from API 23, hence the annotation.
        pictureDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(23)
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        takeVideoFromCamera();
                    }
                });
        pictureDialog.show();
    }

    private void chooseVideoFromGallary() {
        // Picks from the device video collection. The result comes back under GALLERY.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void takeVideoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Without camera permission, it only asks for it. Recording starts on a later tap, after
        // onRequestPermissionsResult reopens the dialog.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_VIDEO);
        } else {
            startActivityForResult(intent, CAMERA);
        }
    }

    /**
     * Resolves the picked clip to a file path, copies it into VIDEO_DIRECTORY and previews it. The
     * length check happens asynchronously once playback is prepared. tooLong is a one-element
     * array so the anonymous listener can write to it.
     */
    private void getVideo(Intent data) {
        try {
            final boolean[] tooLong = {
                    false
            };
            Uri contentURI = data.getData();
            selectedVideoPath = getPath(contentURI);
            if (selectedVideoPath != null) {
                llVideo.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);

                this.saveVideoToInternalStorage(selectedVideoPath);

                // The preview plays the content URI, while the upload and the fullscreen button
                // use the resolved file path.
                videoView.setVideoPath(String.valueOf(contentURI));
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        int duration = mp.getDuration() / 1000;
                        // Clearing selectedVideoPath is what keeps a rejected clip out
                        // of sendUpdate. Hiding the layout alone would still send it.
                        if (duration > 30) {
                            tooLong[0] = true;
                            selectedVideoPath = "";
                            ToastUtils.showLong("Vui lòng quay video dưới 30 giây!");
                        } else {
                            // Clips of 30 seconds or less are previewed from the middle, so a
                            // 20-second clip seeks to 10000 ms. They also get the delete and play
                            // buttons.
                            videoView.seekTo(duration * 1000 / 2);
                            btnDeleteVideo.setVisibility(View.VISIBLE);
                            btnPlayVideoChuyenVien.setVisibility(View.VISIBLE);
                            llVideo.setVisibility(View.VISIBLE);
                        }
                        if (tooLong[0]) {
                            videoLayout.setVisibility(View.GONE);
                            llVideo.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Queries the MediaStore "_data" column for the URI. Images.Media.DATA and the video column
     * share that name. Returns null when the provider gives no cursor.
     */
    private String getPath(Uri uri) {
        String result;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            result = null;
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }

        return result;
    }

    /**
     * Copies the file into VIDEO_DIRECTORY under a name made of the current time in milliseconds
     * plus ".mp4". If the source is missing, only a log line is written.
     */
    private void saveVideoToInternalStorage(String filePath) {
        try {
            File originalFile = new File(filePath);
            String videoDirectoryPath = Environment.getExternalStorageDirectory() + VIDEO_DIRECTORY;
            File videoDirectory = new File(videoDirectoryPath);
            File outputFile = new File(videoDirectory,
                    Calendar.getInstance().getTimeInMillis() + ".mp4");

            // have the object build the directory structure, if needed.
            if (!videoDirectory.exists()) {
                videoDirectory.mkdirs();
            }

            if (originalFile.exists()) {
                InputStream in = new FileInputStream(originalFile);
                OutputStream out = new FileOutputStream(outputFile);

                byte[] buf = new byte[1024];
                int len;
                // The copy stops at the first read that returns no bytes. Both streams are closed
                // only when no exception is thrown.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                Log.v("vii", "Video file saved successfully.");
            } else {
                Log.v("vii", "Video saving failed. Source file missing.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnDeleteVideo)
    public void onClickBtnCloseVideo() {
        // Clearing the path is what keeps the removed clip out of sendUpdate; the hidden views
        // only change what is shown.
        selectedVideoPath = "";
        videoView.setVisibility(View.GONE);
        btnDeleteVideo.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnPlayVideoAfter1)
    public void onbtnPlayVideoAfterClick() {
        // Passes the URLs of every after video to the fullscreen player, but only when a network
        // connection is reported.
        if (NetworkUtils.isConnected()) {
            videoUrl = new ArrayList<>();
            Intent videoIntent = new Intent(this, FullscreenActivity.class);
            for (String videoAfterURL : issue.getVideos().getAfter_video())
                videoUrl.add(String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_after), issue.getId(), videoAfterURL));
            videoIntent.putStringArrayListExtra("video_url", videoUrl);
            videoIntent.putExtra("video_text", "Video sau khi xử lý");
            startActivity(videoIntent);
        } else {
            Toast.makeText(this, "Vui lòng bật kết nối mạng để sử dụng", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btnPlayVideoBefore1)
    public void onbtnPlayVideoBefore1Click() {
        if (NetworkUtils.isConnected()) {
            videoUrl = new ArrayList<>();
            Intent videoIntent = new Intent(this, FullscreenActivity.class);
            // Only the first before video is passed, matching what poplateIssueVideo previews.
            videoUrl.add(String.format(Locale.getDefault(), ApiHelper.BASE_URL + getString(R.string.issue_url_before), issue.getId(), issue.getVideos().getBefore_video().get(0)));
            videoIntent.putStringArrayListExtra("video_url", videoUrl);
            videoIntent.putExtra("video_text", "Video trước khi xử lý");
            startActivity(videoIntent);
        } else {
            Toast.makeText(this, "Vui lòng bật kết nối mạng để sử dụng", Toast.LENGTH_LONG).show();
        }
    }


    @OnClick(R.id.btnPlayVideoChuyenVien)
    public void onBtnPlayVideoClick() {
        if (NetworkUtils.isConnected()) {
            videoUrl = new ArrayList<>();
            Intent videoIntent = new Intent(this, FullscreenActivity.class);
            // The clip the expert attached is passed as its local file path. The same connectivity
            // check still applies.
            videoUrl.add(selectedVideoPath);
            videoIntent.putStringArrayListExtra("video_url", videoUrl);
            videoIntent.putExtra("video_text", "Video sau khi xử lý");
            startActivity(videoIntent);
        } else {
            Toast.makeText(this, "Vui lòng bật kết nối mạng để sử dụng", Toast.LENGTH_LONG).show();
        }
    }

    public void hidenAndShowRatingView(){
        // The rating section appears only for an approved issue (state 0) with a non-zero score.
        if(issue.getState() == 0 && issue.getRatingScore() != 0){
            llDanggia.setVisibility(View.VISIBLE);
            ratingBar.setRating(issue.getRatingScore());
            tvContent.setText(issue.getRatingComment());
        } else {
            llDanggia.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setUpFinishState() {
    }

}
