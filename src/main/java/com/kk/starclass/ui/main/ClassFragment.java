/*
 * Shows the logged-in user's classes: a header of upcoming classes above a paged list of attended
 * classes, or a login prompt when no user ID is stored. Each resume or pull-to-refresh requests
 * the upcoming list first, and only its success callback requests the first attended page, so
 * readyStudyListBean is set before the adapter rebuilds. Entering a class or a playback runs two
 * stages: fetch the latest whiteboard version and reuse or download and unzip its package
 * (progress 0–50), then download and unzip the lesson zip (50–100) and open the target screen. The
 * shared handler carries results from unzip threads back to the main thread.
 */
package com.kk.starclass.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.framework.config.Constant;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.mile.model.UserInfoGsonBean;
import com.kk.framework.model.AlreadyStudyListBean;
import com.kk.framework.model.NewVersionBean;
import com.kk.framework.model.ReadyStudyListBean;
import com.kk.framework.util.DateUtils;
import com.kk.framework.util.FileUtil;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.util.StorageUtil;
import com.kk.framework.util.ToastUtil;
import com.kk.framework.util.ZipNewUtil;
import com.kk.framework.view.MultiShapeView;
import com.kk.framework.view.xrecyclerview.XRecyclerView;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.http.presenter.ClassPresenter;
import com.kk.starclass.http.presenter.IClassView;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.adapter.ReadyClassAdapter;
import com.kk.starclass.ui.classroom.ClassRoomActivity;
import com.kk.starclass.ui.login.FillChildrenInfoActivity;
import com.kk.starclass.ui.login.LoginActivity;
import com.kk.starclass.ui.playback.PlayBackActivity;
import com.kk.starclass.util.CourseZipDownloadListener;
import com.kk.starclass.util.GlideUtil;
import com.kk.starclass.util.Setting;
import com.kk.starclass.util.Util;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements IClassView to receive the presenter's list callbacks, and the EasyPermissions
 * callback interfaces so permission results for entering a class come back here.
 */
public class ClassFragment extends BaseFragment implements IClassView , EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Root of the inflated layout. init() looks up all other views from it, so it must be set
     * before init() runs.
     */
    private View rootView;
    private XRecyclerView recyclerView;
    private TextView loginView;
    /**
     * Login prompt. checkIsLogin shows it instead of the list when the stored user ID is 0.
     */
    private RelativeLayout emptyLoginLayout;
    /**
     * Profile prompt. initData shows it while required child profile fields are missing, and
     * checkIsLogin hides it when logged out.
     */
    private RelativeLayout toModifyLayout;
    /**
     * Error page. The failure callbacks show it and the attended-list success callback hides it
     * again.
     */
    private RelativeLayout layoutError;
    private TextView tvErrorRefresh;

    /**
     * Created once in initRecyclerView and reused for every page. initData rebuilds its whole item
     * list from dataAllList each time.
     */
    private MyRecyclerAdapter adapter;

    /**
     * Built at field initialisation with this fragment as its view, so every list response comes
     * back through the IClassView callbacks below. Requests are only issued after init() has bound
     * the views those callbacks touch.
     */
    private ClassPresenter classPresenter = new ClassPresenter(this);
    private LinearLayoutManager layoutManager;

    /**
     * Latest upcoming-class response. It is nulled before each reload, so until the new response
     * arrives, the header and appendData see it as "no upcoming classes".
     */
    private ReadyStudyListBean readyStudyListBean;
    /**
     * Last attended-page response. Only its total is read, and initData compares it with the
     * accumulated size to turn off load-more.
     */
    private AlreadyStudyListBean alreadyStudyListBean;

    /**
     * Holds attended entries from every page loaded so far, in arrival order. It is cleared on
     * resume and refresh, appended by each page's success callback, and then handed whole to the
     * adapter.
     */
    private ArrayList<AlreadyStudyListBean.DataBean.EntriesBean> dataAllList = new ArrayList<>();

    private ArrayList<AlreadyStudyListBean.DataBean.EntriesBean> dataList = new ArrayList<>();

    private int pageSize = 20;
    /**
     * One-based page number sent with the attended-list request. A reload resets it to 1, and
     * load-more increments it before requesting.
     */
    private int current = 1;
    /**
     * 加入教室权限：语音、摄像头、磁盘读写权限
     */
    private static final int PERMISSION_ENTER_CLASS = 3000;

    /**
     * Bottom sheet showing one combined progress value for the whiteboard and lesson downloads.
     * The check methods show it, and every error path or finished extraction dismisses it.
     */
    private DownloadZipDialog downloadZipDialog;
    /**
     * Background unzip threads post UI updates and screen launches through this handler. onDestroy
     * drops whatever is still queued on it, including the 500 ms delayed launches.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_class_list, container, false);
        // Views must be bound here, before the view is returned, because onResume's checkIsLogin
        // uses them right afterwards.
        init();
        return rootView;
    }

    /**
     * Binds the layout's views and wires the three prompt buttons. It then sets up the list and
     * builds the download dialog, so everything later code touches exists before the first resume.
     */
    private void init() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        loginView = (TextView) rootView.findViewById(R.id.text_login);
        emptyLoginLayout = (RelativeLayout) rootView.findViewById(R.id.layout_empty_login);
        toModifyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_to_modify);
        layoutError = (RelativeLayout) rootView.findViewById(R.id.layout_error);
        tvErrorRefresh = (TextView) rootView.findViewById(R.id.tv_error_refresh);


        // Opens the login screen. When the user comes back, onResume calls checkIsLogin again and
        // picks up the new user ID.
        loginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        // Opens the profile form with need_skip set to false. After it closes, the next resume and
        // data load decide whether toModifyLayout stays visible.
        toModifyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FillChildrenInfoActivity.class);
                intent.putExtra("need_skip", false);
                startActivity(intent);
            }
        });

        // Retry reruns the whole chain, starting from the upcoming-class request, not just the
        // request that failed.
        tvErrorRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIsLogin();
            }
        });

        initRecyclerView();
        // Built with the hosting activity, which is attached while onCreateView runs, using the
        // bottom-sheet dialog theme.
        downloadZipDialog = new DownloadZipDialog(getActivity(),
                R.style.Theme_Dialog_From_Bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the fragment becomes visible, so login or profile changes made on
        // other screens show up without a manual refresh.
        checkIsLogin();

    }

    /**
     * A stored user ID of 0 counts as logged out. Otherwise the paging state is reset and the
     * two-request load starts with the upcoming-class list.
     */
    private void checkIsLogin() {
        if (Setting.getInstance().getUserID() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLoginLayout.setVisibility(View.GONE);
            // Reset before requesting, because the success callback appends to dataAllList and
            // resumes from page 1. Without clearing it, every resume would add a second copy of
            // the same entries.
            dataAllList.clear();
            readyStudyListBean = null;
            current = 1;
            classPresenter.requestReadyStudyClassListBean();
        } else {
            // Logged out: the login prompt replaces the list and the profile prompt is hidden. No
            // request is made, so the list keeps whatever entries it held before.
            emptyLoginLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            toModifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the upcoming list and only then requests the attended page. By the time the adapter's
     * header binds, readyStudyListBean belongs to this load. current is 1 here after a reset.
     */
    @Override
    public void onGetToStudyClassListSuccess(ReadyStudyListBean readyStudyListBean) {
        this.readyStudyListBean = readyStudyListBean;
        classPresenter.requestAlreadyStudyClassListBean(current);
    }

    @Override
    public void onGetToStudyClassListFailed() {
        // The attended page is never requested when this fails, so the screen stays on the error
        // page until the retry button or a refresh runs.
        layoutError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Part of IClassView. This screen takes no action on it.
     */
    @Override
    public void onGetMiLeUserInfoSuccess(UserInfoGsonBean userGsonBean,
            ReadyStudyListBean.DataBean.EntriesBean entriesBean) {

    }

    @Override
    public void onGetAlreadyStudyClassListSuccess(AlreadyStudyListBean alreadyStudyListBean) {
        layoutError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        this.alreadyStudyListBean = alreadyStudyListBean;
        dataAllList.addAll(alreadyStudyListBean.getData().getEntries());
        initData();
    }

    @Override
    public void onGetAlreadyStudyClassListFailed() {
        // Handles a failed first page and a failed load-more page alike: the error page replaces
        // the list, including entries already loaded.
        layoutError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Vertical list with XRecyclerView's pull-to-refresh and load-more hooks wired to the
     * presenter, plus the sectioned adapter below.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                dataAllList.clear();
                readyStudyListBean = null;
                current = 1;
                classPresenter.requestReadyStudyClassListBean();
            }

            @Override
            public void onLoadMore() {
                current++;
                classPresenter.requestAlreadyStudyClassListBean(current);
            }
        });

        adapter = new MyRecyclerAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs after every attended page arrives. It ends the refresh spinner, toggles the profile
     * prompt, turns off load-more once everything is loaded, and rebuilds the adapter.
     */
    private void initData() {
        recyclerView.refreshComplete();

        // The prompt shows when there is no user info, the birthday is empty, the student name is
        // null, or the gender is -1. It is hidden only when all of these are set.
        if (Setting.getInstance().getUserInfo() == null || Setting.getInstance().getUserInfo() == null ||
                TextUtils.isEmpty(Setting.getInstance().getUserInfo().getBirthday()) ||
                Setting.getInstance().getUserInfo().getStudentName() == null ||
                Setting.getInstance().getUserInfo().getGender() == -1) {
            toModifyLayout.setVisibility(View.VISIBLE);
        } else {
            toModifyLayout.setVisibility(View.GONE);
        }

        if (alreadyStudyListBean != null) {
            // For example, pages of 20, 20 and 5 entries with a total of 45 leave dataAllList at
            // 45. 45 >= 45, so load-more is switched off. A total of 0 turns it off on the first
            // page.
            if (dataAllList.size() >= alreadyStudyListBean.getData().getTotal()) {
                recyclerView.noMoreLoading();
            }
        }

        // Each page rebuilds the full item list from the accumulated entries rather than adding
        // only the new page. notifyDataSetChanged then makes the view rebind every row, including
        // the header.
        adapter.initData(false);
        adapter.appendData(dataAllList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flat list of typed items: a header always at position 0, then either one row per attended
     * entry or a single empty-state row, plus an optional footer. It reads readyStudyListBean and
     * dataAllList from the fragment.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        //头和尾
        private final int TYPE_HEADER = 0x1000;
        /**
         * View-type tags stored in each MyItemInfo and returned as-is by getItemViewType.
         * onCreateViewHolder switches on them to choose a layout and holder.
         */
        private final int TYPE_NORMAL = 0x2000;
        private final int TYPE_FOOTER = 0x3000;
        private final int TYPE_EMPTY = 0x4000;  //空视图

        /**
         * needFooter is what initData was asked for. hasFooter records whether a footer item is
         * currently last, so appendData and appendEmptyView remove it before adding rows.
         */
        private boolean needFooter = false;
        private boolean hasFooter = false;
        private ArrayList<MyItemInfo> itemInfos = new ArrayList<>();

        /**
         * Pairs a view type with its attended entry. dataBean is null for header, empty and footer
         * items.
         */
        public class MyItemInfo {
            int type;
            AlreadyStudyListBean.DataBean.EntriesBean dataBean;

            public MyItemInfo(int type, AlreadyStudyListBean.DataBean.EntriesBean dataBean) {
                this.type = type;
                this.dataBean = dataBean;
            }
        }

        /**
         * Clears all items and reports their removal, then adds the header without reporting it.
         * The fragment's initData follows with notifyDataSetChanged, which brings the view back in
         * sync.
         */
        public void initData(boolean footData) {
            //初始化一个首部数据，foot根据需要而改变
            needFooter = footData;
            hasFooter = false;

            int oldSize = itemInfos.size();
            itemInfos.clear();
            notifyItemRangeRemoved(0, oldSize);

            //顶部头视图
            itemInfos.add(new MyItemInfo(TYPE_HEADER, null));
        }

        /**
         * Adds the attended rows after the header. The first branch that matches wins: entries
         * exist; no entries but upcoming classes exist; or neither, which adds the empty-state
         * row.
         */
        public void appendData(ArrayList<AlreadyStudyListBean.DataBean.EntriesBean> data) {
            int oldSize = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(oldSize - 1);
                notifyItemRemoved(oldSize - 1);
                oldSize -= 1;
            }

            //添加新数据
            int addSize = data.size();
            // Rows are added only when both the incoming list and the fragment's dataAllList are
            // non-empty. The fragment passes dataAllList itself here, so both refer to the same
            // list.
            if (data != null && data.size() > 0 && dataAllList.size() != 0) {  //有数据
                for (int i = 0; i < addSize; i++) {
                    itemInfos.add(new MyItemInfo(TYPE_NORMAL, data.get(i)));
                }
            }
            else if (readyStudyListBean != null && readyStudyListBean.getData() != null && readyStudyListBean.getData().getTotal() > 0) {  //有正在学习
                // With no attended entries but at least one upcoming class, no empty-state row is
                // added, because the header already lists the upcoming classes. Load-more is
                // switched off.
                recyclerView.noMoreLoading(1);
            }
            else {  //无数据--空视图

                // Nothing to show in either section, so one placeholder row follows the header and
                // load-more is switched off.
                itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
                recyclerView.noMoreLoading(1);
            }

            notifyItemRangeInserted(oldSize + 1, addSize);

            // The footer is appended only when initData asked for one. The fragment always passes
            // false, so only header, rows and empty-state items are ever created.
            if (needFooter) {
                //尾部视图
                itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
                notifyItemInserted(itemInfos.size() - 1);
                hasFooter = true;
            }
        }


        /**
         * Removes the last item, whatever its type, and does not touch hasFooter. The list must
         * not be empty, or remove(-1) throws.
         */
        public void removeFooter() {
            int oldSize = itemInfos.size();
            itemInfos.remove(oldSize - 1);
            notifyItemRemoved(oldSize - 1);
        }


        /**
         * Replaces any footer with the empty-state row at the end of the list, reporting both
         * changes so the view animates them.
         */
        public void appendEmptyView() {
            int oldSize = itemInfos.size();
            if (hasFooter) {
                itemInfos.remove(oldSize - 1);
                notifyItemRemoved(oldSize - 1);
                oldSize -= 1;
            }
            itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
            notifyItemRangeInserted(oldSize, 1);
        }


        @Override
        public int getItemViewType(int position) {
            // The type comes from the stored item at that position, so the header, rows and
            // placeholder keep their layouts as the list is rebuilt.
            return itemInfos.get(position).type;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each type inflates its own layout with attachToRoot false, so RecyclerView can
            // manage the row views.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext()); //视图加载器

            switch (viewType) {
                case TYPE_HEADER: {
                    View view = inflater.inflate(R.layout.layout_my_class_header, parent, false); //传递给构造器的布局
                    return new HeaderItemHolder(view);
                }

                case TYPE_NORMAL: {
                    View view = inflater.inflate(R.layout.layout_class_item_already_study, parent, false); //传递给构造器的布局
                    return new NormalViewHolder(view);
                }

                case TYPE_FOOTER: {
                    break;
                }

                case TYPE_EMPTY: {
                    View view = inflater.inflate(R.layout.layout_my_class_empty, parent, false); //传递给构造器的布局
                    return new EmptyItemHolder(view);
                }
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Dispatches on the holder's type rather than the position. The header rebinds its
            // nested list on every bind, and normal rows read their entry from itemInfos at the
            // bound position.
            int type = holder.getItemViewType();

            switch (type) {
                case TYPE_HEADER: {
                    ((HeaderItemHolder) holder).setContent();
                }
                break;

                case TYPE_NORMAL: {
                    ((NormalViewHolder) holder).setContent(itemInfos.get(position).dataBean);
                }
                break;

                case TYPE_FOOTER: {
                }
                break;

                case TYPE_EMPTY: {
                    ((EmptyItemHolder) holder).setContent();
                }
                break;
            }
        }


        @Override
        public int getItemCount() {
            return itemInfos.size();
        }


        /**
         * Header row: a nested vertical list of upcoming classes and the title of the attended
         * section. Tapping an upcoming class goes through the fragment's permission check.
         */
        private class HeaderItemHolder extends RecyclerView.ViewHolder {
            private RecyclerView recyclerView1;
            private LinearLayoutManager linearLayoutManager;
            private ReadyClassAdapter readyClassAdapter;
            private RelativeLayout alreadyClassTitleLayout;
            private RelativeLayout contentLayout;

            public HeaderItemHolder(View view) {
                super(view);

                alreadyClassTitleLayout = (RelativeLayout) view.findViewById(R.id.layout_already_class_list_title);
                contentLayout = (RelativeLayout) view.findViewById(R.id.layout_content);
                recyclerView1 = (RecyclerView) view.findViewById(R.id.recyclerview);
                // Layout manager is set once per holder. The adapter is replaced on every bind in
                // setContent.
                linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView1.setLayoutManager(linearLayoutManager);
            }

            /**
             * Rebuilds the upcoming list from scratch on each bind: a new ReadyClassAdapter,
             * visibility from the current fragment fields, the entries, and the enter-class
             * listener. Each refresh therefore shows the latest response without keeping old
             * adapter state.
             */
            public void setContent() {
                readyClassAdapter = new ReadyClassAdapter(getActivity());
                recyclerView1.setAdapter(readyClassAdapter);

                // The upcoming block is visible only when the response has data and its total is
                // above 0. A null bean, which is the state during a reload, hides it.
                if (readyStudyListBean != null && readyStudyListBean.getData() != null &&
                        readyStudyListBean.getData().getTotal() > 0) { //有数据
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                }

                // The attended-section title appears only when at least one attended entry has
                // loaded. Otherwise the header shows only upcoming classes or nothing.
                if (dataAllList != null && dataAllList.size() > 0) {
                    alreadyClassTitleLayout.setVisibility(View.VISIBLE);
                }
                else {
                    alreadyClassTitleLayout.setVisibility(View.GONE);
                }

                // The same total > 0 check guards appendData, so the nested adapter is initialised
                // but stays empty when there are no upcoming classes.
                readyClassAdapter.initData(false);
                if (readyStudyListBean != null && readyStudyListBean.getData() != null &&
                        readyStudyListBean.getData().getTotal() > 0) { //有数据
                    readyClassAdapter.appendData(readyStudyListBean.getData().getEntries());
                }

                if (readyClassAdapter != null) {
                    readyClassAdapter.notifyDataSetChanged();
                }

                // Upcoming-class taps call the fragment's permission check with the tapped entry.
                // Only after that does the whiteboard and lesson download start.
                readyClassAdapter.setOnReadyClassAdapterListener(new ReadyClassAdapter.OnReadyClassAdapterListener() {
                    @Override
                    public void getPermission(ReadyStudyListBean.DataBean.EntriesBean dataBean) {
                        verifyEnterClassPermissions(getActivity(), dataBean);
                    }
                });
            }
        }

        /**
         * Placeholder row shown when there are neither attended nor upcoming classes. Its button
         * asks the hosting MainActivity to switch to the home tab, so the host must be a
         * MainActivity or the cast throws.
         */
        private class EmptyItemHolder extends RecyclerView.ViewHolder {
            private TextView seeView;

            public EmptyItemHolder(View view) {
                super(view);

                seeView = (TextView) view.findViewById(R.id.text_login);
            }

            public void setContent() {
                seeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity activity = (MainActivity) getActivity();
                        activity.switchHomeTab();
                    }
                });
            }
        }

        /**
         * Row for one attended class: titles, teacher avatar, preview status and reward, MVP
         * badge, start time, diamonds, courseware thumbnail, and the playback entry point.
         */
        private class NormalViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout layoutImageContent;

            private TextView titleView;
            private TextView nameView;
            private TextView timeView;
            private MultiShapeView contentView;
            private TextView numView;
            private ImageView mvpView;

            private MultiShapeView imgTeacherPoster;
            private TextView tvPreviewState;
            private TextView tvKnowledgePointCoin;
            private TextView tvPreviewFinish;
            private RelativeLayout layoutPreview;

            /**
             * The bound entry, updated on each bind. The preview and playback listeners use the
             * method parameter instead.
             */
            private AlreadyStudyListBean.DataBean.EntriesBean dataBean;

            public NormalViewHolder(View view) {
                super(view);

                layoutImageContent = (RelativeLayout) view.findViewById(R.id.layout_image_content);
                titleView = (TextView) view.findViewById(R.id.text_title);
                nameView = (TextView) view.findViewById(R.id.text_name);
                timeView = (TextView) view.findViewById(R.id.text_time);
                contentView = (MultiShapeView) view.findViewById(R.id.image_content);
                numView = (TextView) view.findViewById(R.id.text_num);
                mvpView = (ImageView) view.findViewById(R.id.image_mvp);
                imgTeacherPoster = view.findViewById(R.id.img_teacher_poster);
                tvPreviewState = view.findViewById(R.id.tv_preview_state);
                tvKnowledgePointCoin = view.findViewById(R.id.tv_knowledge_point_coin);
                tvPreviewFinish = view.findViewById(R.id.tv_preview_finish);
                layoutPreview = view.findViewById(R.id.layout_preview);

                view.setOnClickListener(new OnItemClickListener());

            }

            /**
             * Sets every view on each bind, including the cleared or hidden states. A recycled
             * holder never keeps text, images or visibility from the entry it showed before.
             */
            public void setContent(AlreadyStudyListBean.DataBean.EntriesBean dataBean) {
                this.dataBean = dataBean;

                // Empty or null names are written as "" rather than skipped, so a recycled row
                // does not keep the previous entry's title.
                if (!TextUtils.isEmpty(dataBean.getLessonNameEn())) {
                    titleView.setText(dataBean.getLessonNameEn());
                } else {
                    titleView.setText("");
                }

                if (!TextUtils.isEmpty(dataBean.getLessonName())) {

                    nameView.setText(dataBean.getLessonName());
                } else {
                    nameView.setText("");
                }

                //设置老师头像
                if (!TextUtils.isEmpty(dataBean.getHeadPortraitUrl())) {

                    // The avatar view is shown and loaded only when a URL exists. Otherwise it is
                    // hidden, so no stale avatar remains.
                    imgTeacherPoster.setVisibility(View.VISIBLE);
                    GlideUtil.load(context, imgTeacherPoster, dataBean.getHeadPortraitUrl());
                } else {
                    imgTeacherPoster.setVisibility(View.GONE);
                }


                // Three cases: a previewFlag of 3 hides the whole preview block, 1 shows the
                // finished state with the reward count, and any other value shows the unfinished
                // state without the reward.
                if (dataBean.getPreviewFlag() == 3) {
                    //预习已完成
                    layoutPreview.setVisibility(View.GONE);
                } else {
                    layoutPreview.setVisibility(View.VISIBLE);
                    if (dataBean.getPreviewFlag() == 1) {
                        //预习完成 有领取知识点按钮
                        tvPreviewFinish.setText(ResourceUtil.getString(R.string.finish));
                        tvPreviewState.setText(ResourceUtil.getString(R.string.algive));
                        tvPreviewFinish.setTextColor(ResourceUtil.getColor(R.color.color_ff832f));
                        tvPreviewFinish.setBackground(ResourceUtil.getDrawable(R.drawable.bg_fff6f1_corner_20));
                        tvKnowledgePointCoin.setVisibility(View.VISIBLE);
                        // The reward is an int and is converted explicitly. Passing an int
                        // straight to setText would be treated as a resource ID.
                        tvKnowledgePointCoin.setText(String.valueOf(dataBean.getPreviewReward()));


                    } else {
                        //预习未完成
                        tvPreviewFinish.setText(ResourceUtil.getString(R.string.go_finish));
                        tvPreviewFinish.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ff832f_line_corner_20));
                        tvPreviewFinish.setTextColor(ResourceUtil.getColor(R.color.color_FF9E5C));
                        tvPreviewState.setText(ResourceUtil.getString(R.string.no_finish));
                        //预习未完成，没有领取知识点按钮
                        tvKnowledgePointCoin.setVisibility(View.GONE);

                    }

                }

                // The MVP badge is shown only when isMvp is exactly 1. Any other value hides it.
                if (dataBean.getIsMvp() == 1) {
                    mvpView.setVisibility(View.VISIBLE);
                } else {
                    mvpView.setVisibility(View.GONE);
                }
                try {
                    // DateUtils.isYear on the start timestamp chooses between two formats. If it
                    // throws ParseException, the second format is used, so the time is always
                    // rewritten on bind.
                    if (DateUtils.isYear(new Date(dataBean.getPeriodStartTime()))){
                        timeView.setText(DateUtils.getLongToDateNew(dataBean.getPeriodStartTime()));
                    }else {
                        timeView.setText(DateUtils.getDateToString2(dataBean.getPeriodStartTime()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    timeView.setText(DateUtils.getDateToString2(dataBean.getPeriodStartTime()));
                }
                // Concatenating with "" turns the diamond count into text, avoiding setText(int)'s
                // resource-ID overload.
                numView.setText(dataBean.getDiamonds() + "");

                if (!TextUtils.isEmpty(dataBean.getImageCourseware())) {
                    // Courseware is a comma-separated list, and only the first entry becomes the
                    // thumbnail. For example, "a.png,b.png" loads "a.png". With no courseware the
                    // default image is shown.
                    String[] imageUrls = dataBean.getImageCourseware().split(",");
                    GlideUtil.load(getActivity(), contentView, imageUrls[0]);
                } else {
                    contentView.setImageResource(R.drawable.app_img_default);
                }

                // The playback area is hidden when there are no video slices or either teacher
                // timestamp is 0. getVedioList() is dereferenced, so it must not be null.
                if (dataBean.getVedioList().size()==0||dataBean.getTeacherEndTime()==0||dataBean.getTeacherStartTime()==0) {
                    layoutImageContent.setVisibility(View.GONE);
                } else {
                    // 视频开始时间大于老师上课开始时间时，不能看回放
                    if (dataBean.getVedioList().get(0).getSliceStartTime() > dataBean.getTeacherStartTime()) {
                        layoutImageContent.setVisibility(View.GONE);
                    } else {
                        layoutImageContent.setVisibility(View.VISIBLE);
                    }
                }

                // Opens the preview page in H5ViewActivity. The URL is the configured preview
                // address plus the stored token and user ID, fixed p, a and platform values, and
                // the entry's lesson and period IDs.
                tvPreviewFinish.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, H5ViewActivity.class);
                        intent.putExtra(Constant.INTENT_KEY_WEB_URL, ServerConfig.URL_PRE_VIEW.value() +
                                "?token=" + Setting.getInstance().getToken()
                                + "&userId=" + Setting.getInstance().getUserID()
                                + "&p=" + "2"
                                + "&a=" + "1"
                                + "&platform=" + "android"
                                + "&lessonId=" + dataBean.getLessonId()
                                + "&periodId=" + dataBean.getPeriodId());
                        intent.putExtra(Constant.INTENT_KEY_WEB_TITLE, ResourceUtil.getString(R.string.preview));
                        context.startActivity(intent);

                    }
                });
                // Playback starts by checking the whiteboard version for this entry. The dialog's
                // progress then covers the whiteboard stage and the lesson-zip stage.
                layoutImageContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPlayBackWhiteBoard(dataBean);
                    }
                });
            }

            private class OnItemClickListener implements OnClickListener {

                @Override
                public void onClick(View view) {

                }
            }
        }
    }

    /**
     * Needs the microphone, camera and both storage permissions. If all are held, the whiteboard
     * stage starts at once. Otherwise they are requested with code 3000, and because
     * onPermissionsGranted is empty, a grant does not resume entry: the class must be tapped
     * again.
     */
    public void verifyEnterClassPermissions(Activity activity , ReadyStudyListBean.DataBean.EntriesBean dataBean) {
        String[] perms = new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // 已经获得了所有权限，检查白板版本并下载课程 zip 包
            checkWhiteBoard(dataBean.getDocInteractionCourseware(), dataBean);
        } else {
            // 请求权限
            EasyPermissions.requestPermissions(activity, ResourceUtil.getString(R.string.rationale_class), PERMISSION_ENTER_CLASS, perms);
        }
    }

    /**
     * First stage for a live class. It asks for the latest whiteboard version and reuses a healthy
     * extracted copy, or clears old files and downloads and unzips the package. Either way it ends
     * in downLoadCourseZip with progress at 50.
     */
    private void checkWhiteBoard(final String courseZipUrl, final ReadyStudyListBean.DataBean.EntriesBean dataBean) {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class).getLatestWhiteBoardVersion(3, "1.0.0")
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<NewVersionBean>() {
                    @Override
                    protected void onSuccess(NewVersionBean newVersionBean) {
                        if (newVersionBean.isSuccess()) {
                            CourseZipDownloadListener courseZipDownloadListener = new CourseZipDownloadListener();
                            // Local path of the whiteboard zip: the cache directory plus the file
                            // name that StorageUtil derives from the package's target path.
                            final String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString("http://img.media-cdn.example/" + newVersionBean.getData().getTargetFilePath());

                            // Extracted whiteboard files live in a folder named after the file
                            // version. A new version therefore gets a new folder, and its
                            // existence decides between fresh download and reuse.
                            File whiteBoardfile = new File(Util.getWordCacheDir(getActivity()) + newVersionBean.getData().getFileVersion() + "/");
                            // New version: the folder is created, and the previously saved
                            // extraction path is removed, first as a file and then as a directory.
                            // Files from older versions do not remain.
                            if (!whiteBoardfile.exists()) {
                                //白板文件不存在 需要生成 并 下载
                                whiteBoardfile.mkdirs();
                                File zipPathFile = new File(StorageUtil.getInstance().getWhiteBoardPath());
                                if (zipPathFile.exists()) {
                                    zipPathFile.delete();
                                }
                                File zipFile = new File(StorageUtil.getInstance().getWhiteBoardPath());
                                if (zipFile.exists()) {
                                    try {
                                        FileUtil.deleteDir(zipFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                //白板文件夹存在   判断是否损坏
                                try {
                                    // Reused only when the folder holds more than 500 * 1024 *
                                    // 1024 = 524,288,000 bytes and more than 3 files. For example,
                                    // 600 MB in 10 files is reused. 400 MB, or 600 MB in 2 files,
                                    // is deleted and downloaded again.
                                    if (FileUtil.getFileSize(whiteBoardfile) > (500 * 1024 * 1024) && FileUtil.getFileCount(whiteBoardfile) > 3) {
                                        //白板数据正确  直接进课
                                        //设置白板地址
                                        // 保存白板的解压路径
                                        StorageUtil.getInstance().saveWhiteBoardPath(Util.getWordCacheDir(getActivity()) + newVersionBean.getData().getFileVersion() + "/");
                                        // 保存白板zip文件路径
                                        StorageUtil.getInstance().saveWhiteBoardZipPath(path);
                                        // The reuse path saves both paths, jumps progress to 50,
                                        // and starts the lesson download. The return skips the
                                        // whiteboard download set up below.
                                        downloadZipDialog.setDownloadProgress(50);
                                        downLoadCourseZip(courseZipUrl, dataBean);
                                        return;
                                    } else {
                                        //白板文件损坏  重新下载白板数据
                                        File fileTmp = new File(StorageUtil.getInstance().getWhiteBoardZipPath());
                                        if (fileTmp.exists()) {
                                            fileTmp.delete();
                                        }

                                        File zipFile = new File(StorageUtil.getInstance().getWhiteBoardPath());

                                        if (zipFile.exists())
                                            FileUtil.deleteDir(zipFile);
                                        FileUtil.deleteDir(whiteBoardfile);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            // Runs when the whiteboard zip has downloaded. Extraction runs on a
                            // new thread so the blocking unzip stays off the main thread.
                            courseZipDownloadListener.setOnCourseZipDownLoadListener(new CourseZipDownloadListener.CourseZipListener() {
                                @Override
                                public void complete() {
                                    //白板文件下载完毕
                                    try {
                                        //开始解压白板zip文件
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Extracts into the version folder. The callback
                                                    // arrives on the worker thread, so UI and download
                                                    // work are posted to the main thread through
                                                    // handler.
                                                    ZipNewUtil.UnZipFolder(path, Util.getWordCacheDir(context) + newVersionBean.getData().getFileVersion() + "/", new ZipNewUtil.UnZipCallBack() {
                                                        @Override
                                                        public void unZipComplete() {
                                                            //白板文件解压完毕
                                                            handler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // 保存白板的解压路径
                                                                    StorageUtil.getInstance().saveWhiteBoardPath(Util.getWordCacheDir(context) + newVersionBean.getData().getFileVersion() + "/");
                                                                    // 保存白板zip文件路径
                                                                    StorageUtil.getInstance().saveWhiteBoardZipPath(path);
                                                                    // Both paths are saved only after extraction
                                                                    // succeeds, so a failed unzip never records a
                                                                    // half-written folder as the whiteboard location.
                                                                    downloadZipDialog.setDownloadProgress(50);
                                                                    downLoadCourseZip(courseZipUrl, dataBean);

                                                                }
                                                            });
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // An extraction failure ends the flow with a toast
                                                            // and closes the dialog. The lesson zip is not
                                                            // downloaded.
                                                            ToastUtil.showToast("下载错误");
                                                            downloadZipDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void progress(int progress) {
                                    // The whiteboard download fills the first half of the bar: a
                                    // reported value of 80 shows as 40.
                                    downloadZipDialog.setDownloadProgress(progress / 2);
                                }

                                @Override
                                public void error(BaseDownloadTask task, Throwable e) {
                                    // A download error shows the throwable's text and closes the
                                    // dialog. Nothing is extracted or launched.
                                    ToastUtil.showToast("下载错误 : " + e.toString());
                                    downloadZipDialog.dismiss();
                                }

                            });

                            // 下载服务器获取的白板文件
                            String pathToHead = "";
                            // The download host depends on the release flag and is passed through
                            // Setting.atServerHost before the target path is appended.
                            if (ServerConfig.isRelease()){
                                pathToHead = Setting.atServerHost("http://img.media-cdn.example/");
                            }else {
                                pathToHead = Setting.atServerHost("http://testimg.media-cdn.example/");
                            }
                            // FileDownloader writes to path as a file (pathAsDirectory is false).
                            // Progress callbacks are capped at 300 per download and speed updates
                            // come at least 800 ms apart, and the listener above receives
                            // completion, progress and errors.
                            BaseDownloadTask task = FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(pathToHead
                                    + newVersionBean.getData().getTargetFilePath()))
                                    .setPath(path, false)
                                    .setCallbackProgressTimes(300)
                                    .setMinIntervalUpdateSpeed(800)
                                    .setListener(courseZipDownloadListener);
                            task.start();
                        } else {
                            // When the version response reports failure, the flow stops and the
                            // dialog closes.
                            downloadZipDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        ToastUtil.showToast(message);
                        downloadZipDialog.dismiss();
                    }
                });
        // The dialog is shown as soon as the version request is subscribed, before any response,
        // download or progress.
        downloadZipDialog.show();

    }

    /**
     * Second stage for a live class. It downloads the lesson zip, unzips it into a folder named by
     * lesson ID, and opens ClassRoomActivity with that folder as xmlpath.
     */
    private void downLoadCourseZip(String courseZipUrl, final ReadyStudyListBean.DataBean.EntriesBean dataBean) {
        CourseZipDownloadListener courseZipDownloadListener = new CourseZipDownloadListener();
        // Local zip path is built the same way as the whiteboard one, from the lesson's courseware
        // path.
        final String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString("http://img.media-cdn.example/" + courseZipUrl);

        courseZipDownloadListener.setOnCourseZipDownLoadListener(new CourseZipDownloadListener.CourseZipListener() {
            @Override
            public void complete() {
                //文件下载完毕
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Extracts into the cache directory plus the lesson ID. The same
                                // string is passed as xmlpath, so the classroom reads what was
                                // just extracted.
                                ZipNewUtil.UnZipFolder(path, Util.getWordCacheDir(context) + dataBean.getLessonId(), new ZipNewUtil.UnZipCallBack() {
                                    @Override
                                    public void unZipComplete() {
                                        //文件解压完毕
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Sets progress to 100 and closes the dialog, then
                                                // launches the classroom 500 ms later. onDestroy's
                                                // removeCallbacksAndMessages cancels the launch if
                                                // the fragment is destroyed first.
                                                downloadZipDialog.setDownloadProgress(100);
                                                downloadZipDialog.dismiss();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(context, ClassRoomActivity.class);
                                                        intent.putExtra("periodId", dataBean.getPeriodId());
                                                        intent.putExtra("lessonId", dataBean.getLessonId());
                                                        intent.putExtra("xmlpath", Util.getWordCacheDir(context) + dataBean.getLessonId());
                                                        context.startActivity(intent);
                                                    }
                                                },500);
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If extraction throws, the dialog still closes and the classroom
                                // opens with the same extras, pointing at whatever is in the
                                // lesson folder.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadZipDialog.dismiss();
                                        Intent intent = new Intent(context, ClassRoomActivity.class);
                                        intent.putExtra("periodId", dataBean.getPeriodId());
                                        intent.putExtra("lessonId", dataBean.getLessonId());
                                        intent.putExtra("xmlpath", Util.getWordCacheDir(context) + dataBean.getLessonId());
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadZipDialog.dismiss();
                    Intent intent = new Intent(context, ClassRoomActivity.class);
                    intent.putExtra("periodId", dataBean.getPeriodId());
                    intent.putExtra("lessonId", dataBean.getLessonId());
                    intent.putExtra("xmlpath", Util.getWordCacheDir(context) + dataBean.getLessonId());
                    context.startActivity(intent);
                }

            }

            @Override
            public void progress(int progress) {
                // The lesson download fills the second half of the bar: 0 shows as 50 and 80 shows
                // as 90.
                downloadZipDialog.setDownloadProgress(progress / 2 + 50);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // A failed lesson download closes the dialog without opening the classroom.
                ToastUtil.showToast("下载错误");
                downloadZipDialog.dismiss();
            }
        });

        String pathToHead = "";
        if (ServerConfig.isRelease()){
            pathToHead = Setting.atServerHost("http://img.media-cdn.example/");
        }else {
            pathToHead = Setting.atServerHost("http://testimg.media-cdn.example/");
        }
        // Same downloader settings as the whiteboard stage, built from the lesson's courseware
        // path on the same release-dependent host.
        BaseDownloadTask task = FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(pathToHead+
                courseZipUrl))
                .setPath(path, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(800)
                .setListener(courseZipDownloadListener);
        task.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Runs on the UI thread because it builds and shows a dialog.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //有权限被永久拒绝时，提示去设置中开启
                if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    // Shows the settings dialog once: the break stops after the first still-denied
                    // permission, so several denied permissions do not stack dialogs.
                    for (String perm : perms) {
                        if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED) {
                            new AppSettingsDialog.Builder(getActivity())
                                    .setTitle(R.string.trip)
                                    .setRationale(R.string.rationale_class)
                                    .setNegativeButton(R.string.app_cancel)
                                    .setPositiveButton(R.string.go_open)
                                    .build()
                                    .show();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Granting does nothing here, so entering a class needs another tap after the user allows the
     * permissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    /**
     * Tells BaseFragment to enable its immersion bar handling for this screen.
     */
    @Override
    protected boolean isImmersionBarEnable() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every queued runnable, including posted UI updates and delayed launches, so none
        // runs against a destroyed fragment.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Playback version of checkWhiteBoard. The version check, reuse rule, file cleanup and
     * progress mapping are the same, but it continues with downLoadPlayBackCourseZip. Unlike the
     * live-class path, no permission check comes first.
     */
    private void checkPlayBackWhiteBoard(final AlreadyStudyListBean.DataBean.EntriesBean dataBean) {

        KKRetrofitClient.getInstance().obtainService(BookApiService.class).getLatestWhiteBoardVersion(3, "1.0.0")
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<NewVersionBean>() {
                    @Override
                    protected void onSuccess(NewVersionBean newVersionBean) {
                        if (newVersionBean.isSuccess()) {
                            CourseZipDownloadListener courseZipDownloadListener = new CourseZipDownloadListener();
                            // Zip path and version folder are derived exactly as in
                            // checkWhiteBoard, so both flows share and reuse the same extracted
                            // whiteboard.
                            final String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString("http://img.media-cdn.example/" + newVersionBean.getData().getTargetFilePath());

                            File whiteBoardfile = new File(Util.getWordCacheDir(getActivity()) + newVersionBean.getData().getFileVersion() + "/");
                            if (!whiteBoardfile.exists()) {
                                //白板文件不存在 需要生成 并 下载
                                whiteBoardfile.mkdirs();
                                File zipPathFile = new File(StorageUtil.getInstance().getWhiteBoardPath());
                                if (zipPathFile.exists()) {
                                    zipPathFile.delete();
                                }
                                File zipFile = new File(StorageUtil.getInstance().getWhiteBoardPath());
                                if (zipFile.exists()) {
                                    try {
                                        FileUtil.deleteDir(zipFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                //白板文件夹存在   判断是否损坏
                                try {
                                    // Same reuse rule as the live-class path: more than
                                    // 524,288,000 bytes and more than 3 files. Otherwise the old
                                    // files are deleted and the package is downloaded again.
                                    if (FileUtil.getFileSize(whiteBoardfile) > (500 * 1024 * 1024) && FileUtil.getFileCount(whiteBoardfile) > 3) {
                                        //白板数据正确  直接进课
                                        //设置白板地址
                                        // 保存白板的解压路径
                                        StorageUtil.getInstance().saveWhiteBoardPath(Util.getWordCacheDir(getActivity()) + newVersionBean.getData().getFileVersion() + "/");
                                        // 保存白板zip文件路径
                                        StorageUtil.getInstance().saveWhiteBoardZipPath(path);
                                        downloadZipDialog.setDownloadProgress(50);
                                        downLoadPlayBackCourseZip(dataBean);
                                        return;
                                    } else {
                                        //白板文件损坏  重新下载白板数据
                                        File fileTmp = new File(StorageUtil.getInstance().getWhiteBoardZipPath());
                                        if (fileTmp.exists()) {
                                            fileTmp.delete();
                                        }

                                        File zipFile = new File(StorageUtil.getInstance().getWhiteBoardPath());

                                        if (zipFile.exists())
                                            FileUtil.deleteDir(zipFile);
                                        FileUtil.deleteDir(whiteBoardfile);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            courseZipDownloadListener.setOnCourseZipDownLoadListener(new CourseZipDownloadListener.CourseZipListener() {
                                @Override
                                public void complete() {
                                    //白板文件下载完毕
                                    try {
                                        //开始解压白板zip文件
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    ZipNewUtil.UnZipFolder(path, Util.getWordCacheDir(context) + newVersionBean.getData().getFileVersion() + "/", new ZipNewUtil.UnZipCallBack() {
                                                        @Override
                                                        public void unZipComplete() {
                                                            //白板文件解压完毕
                                                            handler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // 保存白板的解压路径
                                                                    StorageUtil.getInstance().saveWhiteBoardPath(Util.getWordCacheDir(context) + newVersionBean.getData().getFileVersion() + "/");
                                                                    // 保存白板zip文件路径
                                                                    StorageUtil.getInstance().saveWhiteBoardZipPath(path);
                                                                    // After a fresh extraction, progress is set to 50
                                                                    // and the playback lesson download starts on the
                                                                    // main thread.
                                                                    downloadZipDialog.setDownloadProgress(50);
                                                                    downLoadPlayBackCourseZip(dataBean);
                                                                }
                                                            });
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.showToast("下载错误");
                                                            downloadZipDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void progress(int progress) {
                                    // First half of the bar, as in the live-class flow: 60 shows
                                    // as 30.
                                    downloadZipDialog.setDownloadProgress(progress / 2);
                                }

                                @Override
                                public void error(BaseDownloadTask task, Throwable e) {
                                    ToastUtil.showToast("下载错误");
                                    downloadZipDialog.dismiss();
                                }
                            });

                            // 下载服务器获取的白板文件
                            String pathToHead = "";
                            if (ServerConfig.isRelease()){
                                pathToHead = Setting.atServerHost("http://img.media-cdn.example/");
                            }else {
                                pathToHead = Setting.atServerHost("http://testimg.media-cdn.example/");
                            }
                            BaseDownloadTask task = FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(pathToHead+
                                    newVersionBean.getData().getTargetFilePath()))
                                    .setPath(path, false)
                                    .setCallbackProgressTimes(300)
                                    .setMinIntervalUpdateSpeed(800)
                                    .setListener(courseZipDownloadListener);
                            task.start();

                        } else {
                            downloadZipDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        ToastUtil.showToast(message);
                        downloadZipDialog.dismiss();
                    }
                });
        downloadZipDialog.show();
    }


    /**
     * Second stage for playback. It downloads the entry's interactive courseware zip, extracts it
     * into the lesson-ID folder, and opens PlayBackActivity with the whole entry and that folder.
     */
    private void downLoadPlayBackCourseZip(final AlreadyStudyListBean.DataBean.EntriesBean dataBean) {
        CourseZipDownloadListener courseZipDownloadListener = new CourseZipDownloadListener();
        // The courseware path comes from the attended entry itself, not from a separate argument
        // as in downLoadCourseZip.
        final String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString("http://img.media-cdn.example/" + dataBean.getDocInteractionCourseware());

        courseZipDownloadListener.setOnCourseZipDownLoadListener(new CourseZipDownloadListener.CourseZipListener() {
            @Override
            public void complete() {
                //文件下载完毕
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ZipNewUtil.UnZipFolder(path, Util.getWordCacheDir(context) + dataBean.getLessonId(), new ZipNewUtil.UnZipCallBack() {
                                    @Override
                                    public void unZipComplete() {
                                        //文件解压完毕
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Progress reaches 100, the dialog closes, and
                                                // PlayBackActivity starts 500 ms later. onDestroy
                                                // cancels the pending launch.
                                                downloadZipDialog.setDownloadProgress(100);
                                                downloadZipDialog.dismiss();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(context, PlayBackActivity.class);
                                                        // The entry object travels under the EntriesBean
                                                        // key, with the extraction folder as xmlpath.
                                                        intent.putExtra("EntriesBean", dataBean);
                                                        intent.putExtra("xmlpath", Util.getWordCacheDir(context) + dataBean.getLessonId());
                                                        context.startActivity(intent);
                                                    }
                                                },500);
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadZipDialog.dismiss();
                                        Intent intent = new Intent(context, ClassRoomActivity.class);
                                        intent.putExtra("EntriesBean", dataBean);
                                        intent.putExtra("xmlpath", Util.getWordCacheDir(context) + dataBean.getLessonId());
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadZipDialog.dismiss();
                    Intent intent = new Intent(context, ClassRoomActivity.class);
                    intent.putExtra("EntriesBean", dataBean);
                    intent.putExtra("xmlpath", Util.getWordCacheDir(context) + dataBean.getLessonId());
                    context.startActivity(intent);
                }

            }

            @Override
            public void progress(int progress) {
                // Second half of the bar: a reported 40 shows as 70.
                downloadZipDialog.setDownloadProgress(progress / 2 + 50);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                ToastUtil.showToast("下载错误");
                downloadZipDialog.dismiss();
            }
        });

        String pathToHead = "";
        if (ServerConfig.isRelease()){
            pathToHead = Setting.atServerHost("http://img.media-cdn.example/");
        }else {
            pathToHead = Setting.atServerHost("http://testimg.media-cdn.example/");
        }
        // Same downloader settings as the other stages, with the entry's courseware path on the
        // release-dependent host.
        BaseDownloadTask task = FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(pathToHead +
                dataBean.getDocInteractionCourseware()))
                .setPath(path, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(800)
                .setListener(courseZipDownloadListener);
        task.start();
    }

}
