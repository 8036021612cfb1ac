/*
 * Shows upcoming classes in a RecyclerView, turning each ReadyStudyListBean entry into a row whose
 * layout depends on its period type: type 1 gets a one-to-one card, any other value gets a normal
 * card with preview-homework controls. Callers set the listener, call initData to clear the rows
 * and choose whether a footer follows, then call appendData with the entries; removeFooter and
 * appendEmptyView edit the tail afterwards. itemInfos is the one backing list that counting, view
 * typing and binding all read. Both card holders format the start time, allow entering only when
 * DateUtils.getAdd10MinsBoolean agrees, and send a ready click through a profile check to the
 * listener.
 */
package com.kk.starclass.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.framework.config.Constant;
import com.kk.framework.model.ReadyStudyListBean;
import com.kk.framework.util.DateUtils;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.util.ToastUtil;
import com.kk.framework.util.Util;
import com.kk.framework.view.MultiShapeView;
import com.kk.starclass.R;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.ui.WorkFilePreviewActivity;
import com.kk.starclass.ui.login.FillChildrenInfoActivity;
import com.kk.starclass.ui.main.H5ViewActivity;
import com.kk.starclass.util.GlideUtil;
import com.kk.starclass.util.Setting;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every row is a MyItemInfo in itemInfos; its type field picks the holder, and only card rows
 * carry an entry.
 */
public class ReadyClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view-type constants are distinct hex values, so the switch statements in
     * onCreateViewHolder and onBindViewHolder can tell them apart.
     */
    private final int TYPE_HEADER = 0x1000;
    private final int TYPE_NORMAL = 0x2000;
    private final int TYPE_1V1 = 0x5000;
    private final int TYPE_FOOTER = 0x3000;
    private final int TYPE_EMPTY = 0x4000;
    /**
     * needFooter is the caller's choice from initData; hasFooter records whether a footer row
     * currently sits at the end of itemInfos.
     */
    private boolean needFooter = false;
    private boolean hasFooter = false;
    private Context context;
    private OnReadyClassAdapterListener listener;
    /**
     * Holds the rows in display order; positions given by RecyclerView index straight into this
     * list.
     */
    private ArrayList<MyItemInfo> itemInfos = new ArrayList<>();

    public ReadyClassAdapter(Context context) {
        this.context = context;
    }

    public void setOnReadyClassAdapterListener(OnReadyClassAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the footer choice and removes every row, telling RecyclerView how many rows were
     * dropped. The size is read before clear(), because clear() would make it zero.
     */
    public void initData(boolean needFooter) {
        this.needFooter = needFooter;
        hasFooter = false;
        int size = itemInfos.size();
        itemInfos.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Replaces the current rows with one row per entry in list, rather than adding them after the
     * rows already there. A null list throws at list.size().
     */
    public void appendData(ArrayList<ReadyStudyListBean.DataBean.EntriesBean> list) {
        itemInfos.clear();
        hasFooter = false;
        int size = itemInfos.size();
        if (hasFooter) {
            itemInfos.remove(size - 1);
            notifyItemRemoved(size - 1);
            size--;
        }
        int size1 = list.size();
        for (int i = 0; i < size1; i++) {
            // A period type of 1 selects the one-to-one layout; any other value, including 0,
            // selects the normal layout.
            if (list.get(i).getPeriodType() == 1) {
                itemInfos.add(new MyItemInfo(TYPE_1V1, list.get(i)));
            } else {
                itemInfos.add(new MyItemInfo(TYPE_NORMAL, list.get(i)));
            }
        }
        notifyItemRangeInserted(size + 1, size1);
        // The footer goes after all entries and has a null entry, so the binders never read data
        // for it.
        if (needFooter) {
            itemInfos.add(new MyItemInfo(TYPE_FOOTER, null));
            notifyItemInserted(itemInfos.size() - 1);
            hasFooter = true;
        }
        // This makes RecyclerView rebind every row, whatever the range notifications above
        // reported.
        notifyDataSetChanged();
    }

    /**
     * Drops the last row and clears hasFooter. It needs a non-empty list: with zero rows,
     * remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeFooter() {
        int size = itemInfos.size();
        itemInfos.remove(size - 1);
        notifyItemRemoved(size - 1);
        hasFooter = false;
    }

    /**
     * Puts a placeholder row at the end, first removing the footer row when hasFooter says one is
     * there. For example, with 5 rows including a footer, size becomes 4 and the empty row is
     * inserted at index 4.
     */
    public void appendEmptyView() {
        int size = itemInfos.size();
        if (hasFooter) {
            itemInfos.remove(size - 1);
            notifyItemRemoved(size - 1);
            size--;
        }
        itemInfos.add(new MyItemInfo(TYPE_EMPTY, null));
        notifyItemRangeInserted(size, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position always reports TYPE_FOOTER. Because getItemCount adds one slot
        // beyond itemInfos, that position is the extra slot and never reads itemInfos.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return itemInfos.get(position).type;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case TYPE_FOOTER://底部
                view = layoutInflater.inflate(R.layout.ready_study_class_footer, parent, false);
                viewHolder = new FooterHolder(view);
                break;

            case TYPE_NORMAL: //普通最近学习
                view = layoutInflater.inflate(R.layout.layout_class_item_to_study, parent, false);
                viewHolder = new NormalViewHolder(view);
                break;

            case TYPE_1V1:
                view = layoutInflater.inflate(R.layout.layout_1v1class_item_to_study, parent, false);
                viewHolder = new OneToOneViewHolder(view);
                break;

            case TYPE_HEADER:
                viewHolder = null;
                break;

            case TYPE_EMPTY:
                viewHolder = new FooterHolder(new View(parent.getContext()));
                break;

            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the card types read data; each casts the holder created for that type and passes
        // the entry at the same position in itemInfos.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                break;
            case TYPE_NORMAL:
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.setContent(itemInfos.get(position).dataBean);
                break;
            case TYPE_1V1:
                OneToOneViewHolder oneToOneViewHolder = (OneToOneViewHolder) holder;
                oneToOneViewHolder.setContent(itemInfos.get(position).dataBean);
                break;
            case TYPE_FOOTER:
                break;
            case TYPE_EMPTY:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero positions, so no footer slot shows. Otherwise there is one
        // extra position, for example 3 rows give a count of 4, with index 3 typed as footer.
        if (itemInfos.size() == 0) {
            return itemInfos.size();
        } else {
            return itemInfos.size() + 1;
        }
    }

    /**
     * Receives an entry once the user taps enter inside the allowed time window and the child
     * profile passes the check; the adapter calls it without a null check.
     */
    public interface OnReadyClassAdapterListener {
        void getPermission(ReadyStudyListBean.DataBean.EntriesBean dataBean);
    }

    /**
     * Pairs a view type with its entry; footer and empty rows store a null entry.
     */
    public class MyItemInfo {
        int type;
        ReadyStudyListBean.DataBean.EntriesBean dataBean;

        public MyItemInfo(int type, ReadyStudyListBean.DataBean.EntriesBean dataBean) {
            this.type = type;
            this.dataBean = dataBean;
        }
    }

    /**
     * Holder for one-to-one cards; it keeps the last bound entry so its click listener acts on the
     * current row after recycling.
     */
    private class OneToOneViewHolder extends RecyclerView.ViewHolder {
        private MultiShapeView headIconView;
        private TextView titleView;
        private TextView timeView;
        private TextView enterView;
        private ImageView contentView;
        private ReadyStudyListBean.DataBean.EntriesBean dataBean;
        private RelativeLayout layoutImg;
        private TextView tvPreviewState;

        public OneToOneViewHolder(View view) {
            super(view);
            headIconView = (MultiShapeView) view.findViewById(R.id.image_teacher_headicon);
            titleView = view.findViewById(R.id.text_title);
            timeView = view.findViewById(R.id.text_time);
            enterView = view.findViewById(R.id.text_enter);
            contentView = view.findViewById(R.id.image_content);
            layoutImg = view.findViewById(R.id.layout_img);

            tvPreviewState = view.findViewById(R.id.tv_preview_state);

            //进入教室
            enterView.setOnClickListener(new OnItemClickListener());
        }

        public void setContent(ReadyStudyListBean.DataBean.EntriesBean dataBean) {
            // Sets the image box height from the screen width less two 15 dp margins, divided by
            // 1.77. For example, a 990 px width gives (int)(990 / 1.77) = 559 px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImg.getLayoutParams();
            double width = Util.getScreenWidth() - Util.dip2px(15.0F) * 2;
            layoutParams.height = (int) (width / 1.77);
            layoutImg.setLayoutParams(layoutParams);
            this.dataBean = dataBean;

            // An empty or null lesson name falls back to the fixed English title.
            if (!TextUtils.isEmpty(dataBean.getLessonName())) {
                titleView.setText(dataBean.getLessonName());
            } else {
                titleView.setText("Super New Concept English");
            }

            // Without a portrait URL, the default poster drawable is shown instead of hiding the
            // view.
            if (TextUtils.isEmpty(dataBean.getHeadPortraitUrl())) {
                headIconView.setImageResource(R.drawable.class_list_teacher_poster_default);
            } else {
                headIconView.setVisibility(View.VISIBLE);
                GlideUtil.load(context, headIconView, dataBean.getHeadPortraitUrl(), R.drawable.class_list_teacher_poster_default, R.drawable.class_list_teacher_poster_default);
            }

            try {
                // Same-day starts show a today prefix with hours and minutes, next-day starts a
                // tomorrow prefix, and anything else the full date from getLongToDateNew.
                if (DateUtils.isToday(new Date(dataBean.getPeriodStartTime()), System.currentTimeMillis())) {
                    timeView.setText("今日" + DateUtils.getLongToDateHHMM(dataBean.getPeriodStartTime()) + "开课");
                } else if (DateUtils.isTomorrow(new Date(dataBean.getPeriodStartTime()), System.currentTimeMillis())) {
                    timeView.setText("明日" + DateUtils.getLongToDateHHMM(dataBean.getPeriodStartTime()) + "开课");
                } else {
                    timeView.setText(DateUtils.getLongToDateNew(dataBean.getPeriodStartTime()) + "开课");
                }
            } catch (ParseException e) {
                e.printStackTrace();
                timeView.setText(DateUtils.getLongToDateNew(dataBean.getPeriodStartTime()) + "开课");
            }

            // This same check gates the click handler, so the button's look and its behaviour
            // agree when bound; the click handler checks the time again on tap.
            if (DateUtils.getAdd10MinsBoolean(dataBean.getPeriodStartTime(), System.currentTimeMillis())) {
                enterView.setText(ResourceUtil.getString(R.string.enter_class));
                enterView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_base_corner_23));
                enterView.setTextColor(ResourceUtil.getColor(R.color.white));
            } else {
                enterView.setText(ResourceUtil.getString(R.string.go_to_study_future));
                enterView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_white_corner_23));
                enterView.setTextColor(ResourceUtil.getColor(R.color.color_ff832f));
            }

            if (!TextUtils.isEmpty(dataBean.getImageCourseware())) {
                // The courseware field can hold several comma-separated URLs; only the first is
                // loaded as the card image.
                String[] split = dataBean.getImageCourseware().split(",");
                GlideUtil.load(context, contentView, split[0], R.drawable.bg_class_list_default, R.drawable.bg_class_list_default);
            } else {
                contentView.setImageResource(R.drawable.bg_class_list_default);
            }
        }

        private class OnItemClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Taps outside the allowed window only show the class_10_to_enter toast.
                if (DateUtils.getAdd10MinsBoolean(dataBean.getPeriodStartTime(), System.currentTimeMillis())) {

                    // The profile counts as complete only when user info exists, the birthday is
                    // non-empty, the student name is non-null and the gender is not -1.
                    if ((Setting.getInstance().getUserInfo() != null && Setting.getInstance().getUserInfo() != null && !TextUtils.isEmpty
                            (Setting.getInstance().getUserInfo().getBirthday())
                            && Setting.getInstance().getUserInfo().getStudentName() != null && Setting.getInstance().getUserInfo().getGender() != -1)) {
                        listener.getPermission(dataBean);
                    } else {
                        // An incomplete profile opens FillChildrenInfoActivity with need_skip set
                        // to false, and the class is not entered.
                        Intent intent = new Intent(context, FillChildrenInfoActivity.class);
                        intent.putExtra("need_skip", false);
                        context.startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(R.string.class_10_to_enter);
                }
            }
        }
    }

    /**
     * Holder for normal cards; besides the one-to-one fields it shows the lesson name, the
     * preview-homework status and reward, and a document-preview button.
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private MultiShapeView headIconView;
        private TextView titleView;
        private TextView nameView;
        private TextView timeView;
        private TextView enterView;
        private ImageView contentView;
        private ReadyStudyListBean.DataBean.EntriesBean dataBean;
        private RelativeLayout layoutImg;
        private TextView tvPreviewState;
        private TextView tvKnowledgePointCoin;
        private TextView tvPreviewFinish;
        private TextView tvPreviewFiles;
        private View workStatus;

        public NormalViewHolder(View view) {
            super(view);
            headIconView = (MultiShapeView) view.findViewById(R.id.image_teacher_headicon);
            titleView = view.findViewById(R.id.text_title);
            nameView = view.findViewById(R.id.text_name);
            timeView = view.findViewById(R.id.text_time);
            enterView = view.findViewById(R.id.text_enter);
            contentView = view.findViewById(R.id.image_content);
            layoutImg = view.findViewById(R.id.layout_img);
            tvPreviewState = view.findViewById(R.id.tv_preview_state);
            tvKnowledgePointCoin = view.findViewById(R.id.tv_knowledge_point_coin);
            tvPreviewFinish = view.findViewById(R.id.tv_preview_finish);
            tvPreviewFiles = view.findViewById(R.id.tv_preview_files);
            workStatus = view.findViewById(R.id.work_status);

            //进入教室
            enterView.setOnClickListener(new NormalViewHolder.OnItemClickListener());
        }

        public void setContent(ReadyStudyListBean.DataBean.EntriesBean dataBean) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImg.getLayoutParams();
            double width = Util.getScreenWidth() - Util.dip2px(15.0F) * 2;
            // Uses the same 1.77 ratio rule as the one-to-one card, so both image boxes have the
            // same height at a given screen width.
            layoutParams.height = (int) (width / 1.77);
            layoutImg.setLayoutParams(layoutParams);
            this.dataBean = dataBean;

            // The title uses the English lesson name, while nameView below shows getLessonName,
            // each with its own fixed fallback.
            if (!TextUtils.isEmpty(dataBean.getLessonNameEn())) {
                titleView.setText(dataBean.getLessonNameEn());
            } else {
                titleView.setText("Super New Concept English");
            }
            // Unlike the one-to-one card, a missing portrait hides the head icon; when shown, it
            // falls back to the student placeholder drawable.
            if (TextUtils.isEmpty(dataBean.getHeadPortraitUrl())) {
                headIconView.setVisibility(View.GONE);
            } else {
                headIconView.setVisibility(View.VISIBLE);
                GlideUtil.load(context, headIconView, dataBean.getHeadPortraitUrl(), R.drawable.pic_def_student, R.drawable.pic_def_student);
            }

            // Preview flag 3 hides the whole homework block. Flag 1 shows the finished state with
            // the reward count, and any other value shows the unfinished state with the reward
            // hidden.
            if (dataBean.getPreviewFlag() == 3) {
                workStatus.setVisibility(View.GONE);
            } else {
                workStatus.setVisibility(View.VISIBLE);
                if (dataBean.getPreviewFlag() == 1) {
                    tvPreviewFinish.setText(ResourceUtil.getString(R.string.finish));
                    tvPreviewState.setText(ResourceUtil.getString(R.string.algive));
                    tvPreviewFinish.setTextColor(ResourceUtil.getColor(R.color.color_ff832f));
                    tvPreviewFinish.setBackground(ResourceUtil.getDrawable(R.drawable.bg_fff6f1_corner_20));
                    tvKnowledgePointCoin.setVisibility(View.VISIBLE);
                    // String.valueOf is needed because setText with an int would be treated as a
                    // string resource id.
                    tvKnowledgePointCoin.setText(String.valueOf(dataBean.getPreviewReward()));
                } else {
                    tvPreviewFinish.setText(ResourceUtil.getString(R.string.go_finish));
                    tvPreviewFinish.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ff832f_line_corner_20));
                    tvPreviewFinish.setTextColor(ResourceUtil.getColor(R.color.color_FF9E5C));
                    tvPreviewState.setText(ResourceUtil.getString(R.string.no_finish));
                    tvKnowledgePointCoin.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(dataBean.getLessonName())) {
                nameView.setText(dataBean.getLessonName());
            } else {
                nameView.setText("超级新概念英语");
            }

            try {
                if (DateUtils.isToday(new Date(dataBean.getPeriodStartTime()), System.currentTimeMillis())) {
                    timeView.setText("今日" + DateUtils.getLongToDateHHMM(dataBean.getPeriodStartTime()) + "开课");
                } else if (DateUtils.isTomorrow(new Date(dataBean.getPeriodStartTime()), System.currentTimeMillis())) {
                    timeView.setText("明日" + DateUtils.getLongToDateHHMM(dataBean.getPeriodStartTime()) + "开课");
                } else {
                    timeView.setText(DateUtils.getLongToDateNew(dataBean.getPeriodStartTime()) + "开课");
                }
            } catch (ParseException e) {
                e.printStackTrace();
                timeView.setText(DateUtils.getLongToDateNew(dataBean.getPeriodStartTime()) + "开课");
            }

            if (DateUtils.getAdd10MinsBoolean(dataBean.getPeriodStartTime(), System.currentTimeMillis())) {
                enterView.setText(ResourceUtil.getString(R.string.enter_class));
                enterView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_base_corner_23));
                enterView.setTextColor(ResourceUtil.getColor(R.color.white));
            } else {
                enterView.setText(ResourceUtil.getString(R.string.go_to_study_future));
                enterView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_white_corner_23));
                enterView.setTextColor(ResourceUtil.getColor(R.color.color_ff832f));
            }

            if (!TextUtils.isEmpty(dataBean.getImageCourseware())) {
                String[] split = dataBean.getImageCourseware().split(",");
                GlideUtil.load(context, contentView, split[0], R.drawable.bg_class_list_default, R.drawable.bg_class_list_default);
            } else {
                contentView.setImageResource(R.drawable.bg_class_list_default);
            }

            // The listener is replaced on every bind, so it captures the entry of the row
            // currently being bound.
            tvPreviewFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, H5ViewActivity.class);
                    // The preview page URL carries the user token and id plus the lesson and
                    // period ids as query parameters, then opens in H5ViewActivity.
                    intent.putExtra(Constant.INTENT_KEY_WEB_URL, ServerConfig.URL_PRE_VIEW.value() + "?token=" + Setting.getInstance().getToken() + "&userId=" + Setting.getInstance().getUserID() + "&p=2" +
                            "&a=1&platform=android&lessonId=" + dataBean.getLessonId() + "&periodId=" + dataBean.getPeriodId());
                    intent.putExtra(Constant.INTENT_KEY_WEB_TITLE, ResourceUtil.getString(R.string.preview));
                    context.startActivity(intent);
                }
            });

            // The files button appears only when the document courseware list is non-null and has
            // at least one entry.
            tvPreviewFiles.setVisibility(dataBean.getDocCoursewareList() != null && dataBean.getDocCoursewareList().size() > 0 ? View.VISIBLE : View.GONE);

            tvPreviewFiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> docCoursewareList = dataBean.getDocCoursewareList();
                    Intent intent = new Intent(context, WorkFilePreviewActivity.class);
                    // Passes the document list and the English lesson name to
                    // WorkFilePreviewActivity under its own keys.
                    intent.putStringArrayListExtra(WorkFilePreviewActivity.KEY_IMGS,docCoursewareList);
                    intent.putExtra(WorkFilePreviewActivity.KEY_TITLE,dataBean.getLessonNameEn());
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Same time-window and profile rules as the one-to-one card's listener, applied to the
         * normal card's current entry.
         */
        private class OnItemClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                if (DateUtils.getAdd10MinsBoolean(dataBean.getPeriodStartTime(), System.currentTimeMillis())) {

                    if ((Setting.getInstance().getUserInfo() != null && Setting.getInstance().getUserInfo() != null && !TextUtils.isEmpty
                            (Setting.getInstance().getUserInfo().getBirthday())
                            && Setting.getInstance().getUserInfo().getStudentName() != null && Setting.getInstance().getUserInfo().getGender() != -1)) {
                        listener.getPermission(dataBean);
                    } else {
                        Intent intent = new Intent(context, FillChildrenInfoActivity.class);
                        intent.putExtra("need_skip", false);
                        context.startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(R.string.class_10_to_enter);
                }
            }
        }
    }

    /**
     * Holder with no bound data, used for both the footer layout and the empty placeholder view.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
