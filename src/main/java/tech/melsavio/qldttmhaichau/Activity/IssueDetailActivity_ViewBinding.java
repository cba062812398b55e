/*
 * Binds IssueDetailActivity's view fields and click handlers to its layout using Butter Knife's
 * Unbinder contract. The two-argument constructor looks up each id under a root view, checks that
 * it is of the declared field type and stores it on the activity. For clickable views it also
 * installs a DebouncingOnClickListener that forwards to an activity method, and keeps the view in
 * a private field of this class. unbind() undoes both steps and works once per instance; a second
 * call throws.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.belvarex.BeforeAfterSlider;

import ss.com.bannerslider.Slider;

import tech.melsavio.qldttmhaichau.R;

public class IssueDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null here is how unbind recognises that the bindings were
     * already cleared.
     */
    private IssueDetailActivity target;

    /**
     * The click views are kept here because unbind nulls the activity's own fields before
     * detaching listeners. For btn_change_area this class holds the only reference at all, since
     * that view has no activity field.
     */
    private View beforeAfterClickView;
    private View acceptReportClickView;
    private View declineReportClickView;
    private View commandClickView;
    private View changeCategoryClickView;
    private View backClickView;
    private View sendSpamReportClickView;
    private View directionClickView;
    private View sendReportClickView;
    private View playVideoBefore1ClickView;
    private View playVideoAfter1ClickView;
    private View deleteVideoClickView;
    private View playVideoChuyenVienClickView;
    private View yKienChiDaoClickView;
    private View changeAreaClickView;

    @UiThread
    public IssueDetailActivity_ViewBinding(IssueDetailActivity target) {
        // Uses the window's decor view as the root, so an id anywhere in the activity's content
        // can be found. setContentView must already have run, or every required lookup below
        // throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IssueDetailActivity_ViewBinding(final IssueDetailActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: it is found untyped, cast to the field
        // type, stored, remembered for unbind, then given its listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the description string,
        // when the id is missing or the view is of another class. Renaming or retyping a view in
        // the layout therefore fails here at bind time rather than later as a null or class-cast
        // error.
        target.tvIssueId = Utils.findRequiredViewAsType(source, R.id.tv_issue_id, "field 'tvIssueId'", TextView.class);
        // The description names both the field and the handler method, so a missing-view error
        // points to both places that use before_after_view.
        view = Utils.findRequiredView(source, R.id.before_after_view, "field 'beforeAfterSlider' and method 'onBeforeAfterClicked'");
        target.beforeAfterSlider = Utils.castView(view, R.id.before_after_view, "field 'beforeAfterSlider'", BeforeAfterSlider.class);
        beforeAfterClickView = view;
        // The debouncing listener ignores a tap that arrives before it has re-enabled itself after
        // a handled one, so a quick double tap runs onBeforeAfterClicked once. The anonymous class
        // captures the final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBeforeAfterClicked();
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.layout_duyet = Utils.findRequiredViewAsType(source, R.id.layout_duyet, "field 'layout_duyet'", LinearLayout.class);
        // Same find, cast, remember and listen sequence as above. It recurs for every view that
        // has a click handler, and each handler takes no arguments.
        view = Utils.findRequiredView(source, R.id.btn_accept_report, "field 'btnAcceptReport' and method 'acceptReport'");
        target.btnAcceptReport = Utils.castView(view, R.id.btn_accept_report, "field 'btnAcceptReport'", Button.class);
        acceptReportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.acceptReport();
            }
        });
        // btnSolving and btnAssignment are bound as fields only. Any click behaviour on them has
        // to be set by the activity itself.
        target.btnSolving = Utils.findRequiredViewAsType(source, R.id.btn_solving, "field 'btnSolving'", TextView.class);
        target.btnAssignment = Utils.findRequiredViewAsType(source, R.id.btnAssignment, "field 'btnAssignment'", Button.class);
        // This button and llYKienChiDao both call the no-argument onViewClicked, so a tap on
        // either runs exactly the same code.
        view = Utils.findRequiredView(source, R.id.btn_decline_report, "field 'btnDeclineReport' and method 'onViewClicked'");
        target.btnDeclineReport = Utils.castView(view, R.id.btn_decline_report, "field 'btnDeclineReport'", Button.class);
        declineReportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.layoutDuyetKtlai = Utils.findRequiredViewAsType(source, R.id.layout_duyet_ktlai, "field 'layoutDuyetKtlai'", LinearLayout.class);
        target.imageSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'imageSlider'", Slider.class);
        view = Utils.findRequiredView(source, R.id.btnCommand, "field 'btnCommand' and method 'onCommandClicked'");
        target.btnCommand = Utils.castView(view, R.id.btnCommand, "field 'btnCommand'", Button.class);
        commandClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommandClicked();
            }
        });
        target.formProcessing = Utils.findRequiredViewAsType(source, R.id.formProcessing, "field 'formProcessing'", LinearLayout.class);
        // The id tv_change_category must resolve to a Button or a subclass. If the layout declared
        // it as a plain TextView, castView would throw IllegalStateException here.
        view = Utils.findRequiredView(source, R.id.tv_change_category, "field 'btnChangeCategory' and method 'onChangeCategoryClicked'");
        target.btnChangeCategory = Utils.castView(view, R.id.tv_change_category, "field 'btnChangeCategory'", Button.class);
        changeCategoryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeCategoryClicked();
            }
        });
        target.leftImageList = Utils.findRequiredViewAsType(source, R.id.leftImageList, "field 'leftImageList'", RecyclerView.class);
        target.rightImageList = Utils.findRequiredViewAsType(source, R.id.rightImageList, "field 'rightImageList'", RecyclerView.class);
        target.formImageThumb = Utils.findRequiredViewAsType(source, R.id.formImageThumb, "field 'formImageThumb'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // btnBack is typed as ImageView, not Button. Any view can take a click listener, so the
        // cast only needs the layout element to be an ImageView.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBackClick();
            }
        });
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_send_spam_report, "field 'btnSendSpamReport' and method 'onSpamClicked'");
        target.btnSendSpamReport = Utils.castView(view, R.id.btn_send_spam_report, "field 'btnSendSpamReport'", Button.class);
        sendSpamReportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpamClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_direction, "field 'btnDirection' and method 'onDirectionClicked'");
        target.btnDirection = Utils.castView(view, R.id.btn_direction, "field 'btnDirection'", Button.class);
        directionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDirectionClicked();
            }
        });
        target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
        target.lnOverdue = Utils.findRequiredViewAsType(source, R.id.ln_overdue, "field 'lnOverdue'", LinearLayout.class);
        target.edtReport = Utils.findRequiredViewAsType(source, R.id.edt_report, "field 'edtReport'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send_report, "field 'btnSendReport' and method 'onSendClicked'");
        target.btnSendReport = Utils.castView(view, R.id.btn_send_report, "field 'btnSendReport'", Button.class);
        sendReportClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked();
            }
        });
        target.layoutChuyenVien = Utils.findRequiredViewAsType(source, R.id.layout_chuyen_vien, "field 'layoutChuyenVien'", LinearLayout.class);
        target.layoutLeader = Utils.findRequiredViewAsType(source, R.id.layout_leader, "field 'layoutLeader'", LinearLayout.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.videoBeforeAfterIssue = Utils.findRequiredViewAsType(source, R.id.videoBeforeAfterIssue, "field 'videoBeforeAfterIssue'", LinearLayout.class);
        // The before and after VideoViews, their FrameLayout wrappers and the two placeholder
        // TextViews bound at 219–220 are stored separately. The activity decides which of them to
        // show.
        target.videoBeforeIssue = Utils.findRequiredViewAsType(source, R.id.videoBeforeIssue, "field 'videoBeforeIssue'", VideoView.class);
        target.videoAfterIssue = Utils.findRequiredViewAsType(source, R.id.videoAfterIssue, "field 'videoAfterIssue'", VideoView.class);
        target.flVideoBefore = Utils.findRequiredViewAsType(source, R.id.fl_videoBefore, "field 'flVideoBefore'", FrameLayout.class);
        target.flVideoAfter = Utils.findRequiredViewAsType(source, R.id.fl_videoAfter, "field 'flVideoAfter'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btnPlayVideoBefore1, "field 'btnPlayVideoBefore1' and method 'onbtnPlayVideoBefore1Click'");
        target.btnPlayVideoBefore1 = Utils.castView(view, R.id.btnPlayVideoBefore1, "field 'btnPlayVideoBefore1'", ImageButton.class);
        playVideoBefore1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onbtnPlayVideoBefore1Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPlayVideoAfter1, "field 'btnPlayVideoAfter1' and method 'onbtnPlayVideoAfterClick'");
        target.btnPlayVideoAfter1 = Utils.castView(view, R.id.btnPlayVideoAfter1, "field 'btnPlayVideoAfter1'", ImageButton.class);
        playVideoAfter1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onbtnPlayVideoAfterClick();
            }
        });
        // The id vv is bound to the field videoView. The field name and the id differ, so
        // searching the layout for videoView finds nothing.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.vv, "field 'videoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.btnDeleteVideo, "field 'btnDeleteVideo' and method 'onClickBtnCloseVideo'");
        target.btnDeleteVideo = Utils.castView(view, R.id.btnDeleteVideo, "field 'btnDeleteVideo'", Button.class);
        deleteVideoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnCloseVideo();
            }
        });
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnPlayVideoChuyenVien, "field 'btnPlayVideoChuyenVien' and method 'onBtnPlayVideoClick'");
        target.btnPlayVideoChuyenVien = Utils.castView(view, R.id.btnPlayVideoChuyenVien, "field 'btnPlayVideoChuyenVien'", ImageButton.class);
        playVideoChuyenVienClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPlayVideoClick();
            }
        });
        target.llDanggia = Utils.findRequiredViewAsType(source, R.id.ll_danggia, "field 'llDanggia'", LinearLayout.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // A LinearLayout is made clickable here. Its taps reach the same onViewClicked as
        // btn_decline_report.
        view = Utils.findRequiredView(source, R.id.ll_y_kien_chi_dao, "field 'llYKienChiDao' and method 'onViewClicked'");
        target.llYKienChiDao = Utils.castView(view, R.id.ll_y_kien_chi_dao, "field 'llYKienChiDao'", LinearLayout.class);
        yKienChiDaoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tv_no_video_before = Utils.findRequiredViewAsType(source, R.id.tv_no_video_before, "field 'tv_no_video_before'", TextView.class);
        target.tv_no_video_after = Utils.findRequiredViewAsType(source, R.id.tv_no_video_after, "field 'tv_no_video_after'", TextView.class);
        // btn_change_area is looked up only for its click handler. No activity field is assigned,
        // so unbind clears only its listener.
        view = Utils.findRequiredView(source, R.id.btn_change_area, "method 'onChangeAreaClicked'");
        changeAreaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeAreaClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the reference to a local so the field can be cleared before the view fields are
        // nulled. If the field is already null, the method throws IllegalStateException instead of
        // touching anything.
        IssueDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind on this instance always hits the guard
        // above.
        this.target = null;

        // Nulls every activity field assigned in the constructor, so the activity stops
        // referencing its views. Code that reads these fields after unbind gets null.
        target.tvIssueId = null;
        target.beforeAfterSlider = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.tvCategory = null;
        target.tvDescription = null;
        target.layout_duyet = null;
        target.btnAcceptReport = null;
        target.btnSolving = null;
        target.btnAssignment = null;
        target.btnDeclineReport = null;
        target.layoutDuyetKtlai = null;
        target.imageSlider = null;
        target.btnCommand = null;
        target.formProcessing = null;
        target.btnChangeCategory = null;
        target.leftImageList = null;
        target.rightImageList = null;
        target.formImageThumb = null;
        target.webView = null;
        target.btnBack = null;
        target.tvManager = null;
        target.btnSendSpamReport = null;
        target.btnDirection = null;
        target.tvOverdue = null;
        target.lnOverdue = null;
        target.edtReport = null;
        target.btnSendReport = null;
        target.layoutChuyenVien = null;
        target.layoutLeader = null;
        target.tablayout = null;
        target.videoBeforeAfterIssue = null;
        target.videoBeforeIssue = null;
        target.videoAfterIssue = null;
        target.flVideoBefore = null;
        target.flVideoAfter = null;
        target.btnPlayVideoBefore1 = null;
        target.btnPlayVideoAfter1 = null;
        target.videoView = null;
        target.btnDeleteVideo = null;
        target.llVideo = null;
        target.videoLayout = null;
        target.btnPlayVideoChuyenVien = null;
        target.llDanggia = null;
        target.ratingBar = null;
        target.tvContent = null;
        target.llYKienChiDao = null;
        target.tv_no_video_before = null;
        target.tv_no_video_after = null;

        // Removing the listeners matters because each anonymous listener captures target. Left
        // attached, a view would keep the activity reachable even after its fields are cleared.
        beforeAfterClickView.setOnClickListener(null);
        beforeAfterClickView = null;
        acceptReportClickView.setOnClickListener(null);
        acceptReportClickView = null;
        declineReportClickView.setOnClickListener(null);
        declineReportClickView = null;
        commandClickView.setOnClickListener(null);
        commandClickView = null;
        changeCategoryClickView.setOnClickListener(null);
        changeCategoryClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        sendSpamReportClickView.setOnClickListener(null);
        sendSpamReportClickView = null;
        directionClickView.setOnClickListener(null);
        directionClickView = null;
        sendReportClickView.setOnClickListener(null);
        sendReportClickView = null;
        playVideoBefore1ClickView.setOnClickListener(null);
        playVideoBefore1ClickView = null;
        playVideoAfter1ClickView.setOnClickListener(null);
        playVideoAfter1ClickView = null;
        deleteVideoClickView.setOnClickListener(null);
        deleteVideoClickView = null;
        playVideoChuyenVienClickView.setOnClickListener(null);
        playVideoChuyenVienClickView = null;
        yKienChiDaoClickView.setOnClickListener(null);
        yKienChiDaoClickView = null;
        // Last of the fifteen click views. The count matches the private fields declared at the
        // top of the class.
        changeAreaClickView.setOnClickListener(null);
        changeAreaClickView = null;
    }
}
