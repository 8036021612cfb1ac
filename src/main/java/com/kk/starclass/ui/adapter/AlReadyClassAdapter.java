/*
 * Binds a list of already-studied lesson entries into a RecyclerView that uses two row layouts,
 * chosen per entry by its period type. refreshDate replaces the backing list and addData appends
 * to it. Both call notifyDataSetChanged, so the RecyclerView queries getItemCount, getItemViewType
 * and onBindViewHolder again. Binding fills in the title, teacher avatar, start time and
 * courseware thumbnail for each row and sets the click handlers. Preview and playback taps are
 * passed to the AlReadyMsgCallBack given to the constructor, while the homework-files button opens
 * WorkFileReviewActivity itself.
 */
package com.kk.starclass.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.framework.model.AlreadyStudyListBean;
import com.kk.framework.util.DateUtils;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.view.MultiShapeView;
import com.kk.starclass.R;
import com.kk.starclass.ui.WorkFileReviewActivity;
import com.kk.starclass.util.GlideUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlReadyClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter. It is never reassigned, only cleared and refilled, so
     * incoming lists have their elements added here and are not kept themselves.
     */
    private List<AlreadyStudyListBean.DataBean.EntriesBean> entriesBeanList=new ArrayList<>();
    /**
     * View-type keys returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder. Only the fact that the two values differ matters to this class.
     */
    private final int TYPE_NORMAL=8192;
    private final int TYPE_1V1=20480;
    private Context context;
    /**
     * Used inside the row click listeners, so it must be non-null by the time any playback or
     * preview tap happens.
     */
    private AlReadyMsgCallBack alReadyMsgCallBack;
    public AlReadyClassAdapter(Context context, AlReadyMsgCallBack alReadyMsgCallBack){
        this.context=context;
        this.alReadyMsgCallBack=alReadyMsgCallBack;
    }
    /**
     * Clears first, so a null or empty argument leaves the list empty. Both branches notify, so
     * rows already on screen are dropped too.
     */
    public void refreshDate(List<AlreadyStudyListBean.DataBean.EntriesBean> entriesBeans){
        entriesBeanList.clear();
        if(entriesBeans!=null&&entriesBeans.size()!=0){
            entriesBeanList.addAll(entriesBeans);
            notifyDataSetChanged();
        }else {
            notifyDataSetChanged();
        }
    }
    /**
     * Appends after the existing entries, e.g. 10 rows plus 5 gives 15. The argument must be
     * non-null because addAll is called on it directly.
     */
    public void addData(List<AlreadyStudyListBean.DataBean.EntriesBean> entriesBeans){
        entriesBeanList.addAll(entriesBeans);
        notifyDataSetChanged();
    }
    /**
     * The type depends only on periodType: 1 selects the one-to-one layout and every other value
     * selects the normal layout.
     */
    @Override
    public int getItemViewType(int position) {
        if(entriesBeanList.get(position).getPeriodType()==1){
            return TYPE_1V1;
        }else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Inflates against the parent with attachToRoot false, so layout params come from the parent
     * while RecyclerView adds the view itself. Any viewType other than TYPE_NORMAL gets the
     * one-to-one layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==TYPE_NORMAL){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_item_already_study,parent,false);
            return new ReadyClassViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_1v1class_item_already_study,parent,false);
            return new OneToOneClassViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the entry. The holder cast below relies on it matching what
        // onCreateViewHolder produced for the same position.
        AlreadyStudyListBean.DataBean.EntriesBean entriesBean = entriesBeanList.get(position);
        int itemViewType = getItemViewType(position);
        if(itemViewType==TYPE_NORMAL){
            ReadyClassViewHolder readyClassViewHolder= (ReadyClassViewHolder) holder;
            // Each text field is written in both branches because holders are recycled. Clearing
            // it on empty input stops a previous row's text from staying visible.
            if(!TextUtils.isEmpty(entriesBean.getLessonNameEn())){
                readyClassViewHolder.titleView.setText(entriesBean.getLessonNameEn());
            }else {
                readyClassViewHolder.titleView.setText("");
            }
            if(!TextUtils.isEmpty(entriesBean.getLessonName())){
                readyClassViewHolder.nameView.setText(entriesBean.getLessonName());
            }else {
                readyClassViewHolder.nameView.setText("");
            }
            // GlideUtil.load receives the default poster drawable for both of its drawable
            // arguments. Without a URL, that same drawable is set directly.
            if (!TextUtils.isEmpty(entriesBean.getHeadPortraitUrl())) {
                readyClassViewHolder.imgTeacherPoster.setVisibility(View.VISIBLE);
                GlideUtil.load(context, readyClassViewHolder.imgTeacherPoster, entriesBean.getHeadPortraitUrl(),R.drawable.class_list_teacher_poster_default,R.drawable.class_list_teacher_poster_default);
            } else {
                readyClassViewHolder.imgTeacherPoster.setImageResource(R.drawable.class_list_teacher_poster_default);
            }
//            3 不需预习单
            if (entriesBean.getPreviewFlag() == 3) {
                readyClassViewHolder.workStatus.setVisibility(View.GONE);
            } else {
                readyClassViewHolder.workStatus.setVisibility(View.VISIBLE);
                if (entriesBean.getPreviewFlag() == 1) {
                    readyClassViewHolder.tvPreviewFinish.setText(ResourceUtil.getString(R.string.finish));
                    readyClassViewHolder.tvPreviewState.setText(ResourceUtil.getString(R.string.algive));
                    readyClassViewHolder.tvPreviewFinish.setTextColor(ResourceUtil.getColor(R.color.color_ff832f));
                    readyClassViewHolder.tvPreviewFinish.setBackground(ResourceUtil.getDrawable(R.drawable.bg_fff6f1_corner_20));

                    readyClassViewHolder.tvKnowledgePointCoin.setVisibility(View.VISIBLE);
                    // String.valueOf turns the reward into text, so setText never receives a bare
                    // number that it could treat as a resource id.
                    readyClassViewHolder.tvKnowledgePointCoin.setText(String.valueOf(entriesBean.getPreviewReward()));
                } else {
                    readyClassViewHolder.tvPreviewFinish.setText(ResourceUtil.getString(R.string.go_finish));
                    readyClassViewHolder.tvPreviewFinish.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ff832f_line_corner_20));
                    readyClassViewHolder.tvPreviewFinish.setTextColor(ResourceUtil.getColor(R.color.color_FF9E5C));
                    readyClassViewHolder.tvPreviewState.setText(ResourceUtil.getString(R.string.no_finish));
                    readyClassViewHolder.tvKnowledgePointCoin.setVisibility(View.GONE);
                }
            }
            // Only isMvp == 1 shows the badge. The explicit GONE undoes a VISIBLE left on a
            // recycled holder.
            if(entriesBean.getIsMvp()==1){
                readyClassViewHolder.mvpView.setVisibility(View.VISIBLE);
            }else {
                readyClassViewHolder.mvpView.setVisibility(View.GONE);
            }
            // The start time is an epoch-millisecond value. DateUtils.isYear chooses the format:
            // getLongToDateNew when it returns true, getDateToString2 otherwise. getDateToString2
            // is also used if isYear throws ParseException.
            try {
                Date startTime = new Date(entriesBean.getPeriodStartTime());
                if(DateUtils.isYear(startTime)){
                    readyClassViewHolder.timeView.setText( DateUtils.getLongToDateNew(entriesBean.getPeriodStartTime()));
                }else {
                    readyClassViewHolder.timeView.setText(DateUtils.getDateToString2(entriesBean.getPeriodStartTime()));

                }
            } catch (ParseException e) {
                e.printStackTrace();
                readyClassViewHolder.timeView.setText(DateUtils.getDateToString2(entriesBean.getPeriodStartTime()));
            }
            // Appending an empty string turns the diamond count into text, for the same reason as
            // the reward count above.
            readyClassViewHolder.numView.setText(entriesBean.getDiamonds()+"");
            // imageCourseware is split on commas and only the first entry is loaded. For example,
            // "a.png,b.png" shows "a.png".
            if(!TextUtils.isEmpty(entriesBean.getImageCourseware())){
                String[] strings = entriesBean.getImageCourseware().split(",");
                GlideUtil.load(context,readyClassViewHolder.contentView,strings[0]);
            }else {
                readyClassViewHolder.contentView.setImageResource(R.drawable.app_img_default);
            }
            // The playback area appears only when there is at least one video, both teacher times
            // are non-zero, and the first slice starts no later than teacherStartTime. For
            // example, a slice start of 1000 with a teacher start of 1200 shows it, while a slice
            // start of 1300 hides it.
            if(entriesBean.getVedioList()!=null&&entriesBean.getVedioList().size()!=0&&entriesBean.getTeacherEndTime()!=0&&entriesBean.getTeacherStartTime()!=0){

                if( entriesBean.getVedioList().get(0).getSliceStartTime()>entriesBean.getTeacherStartTime()){
                    readyClassViewHolder.layoutImageContent.setVisibility(View.GONE);
                }else {
                    readyClassViewHolder.layoutImageContent.setVisibility(View.VISIBLE);
                }
            }else {
                readyClassViewHolder.layoutImageContent.setVisibility(View.GONE);
            }
            // Listeners are set on every bind and capture this position's entry, replacing any
            // listener left from the holder's earlier position.
            readyClassViewHolder.tvPreviewFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alReadyMsgCallBack.enterPreView(entriesBean);
                }
            });
            readyClassViewHolder.layoutImageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alReadyMsgCallBack.enterPlayBack(entriesBean);
                }
            });
            // The files button is shown only when the homework list is non-null and has at least
            // one element.
            readyClassViewHolder.tvPreviewFiles.setVisibility(entriesBean.getDocHomeworkList() == null ? View.GONE : entriesBean.getDocHomeworkList().size() > 0 ? View.VISIBLE : View.GONE);
            readyClassViewHolder.tvPreviewFiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the file viewer directly rather than through the callback, passing the
                    // homework list and the lessonNameEn value as the title.
                    ArrayList<String> imgs = entriesBean.getDocHomeworkList();
                    Intent intent = new Intent(context, WorkFileReviewActivity.class);
                    intent.putStringArrayListExtra(WorkFileReviewActivity.KEY_IMGS, imgs);
                    intent.putExtra(WorkFileReviewActivity.KEY_TITLE, entriesBean.getLessonNameEn());
                    context.startActivity(intent);
                }
            });
        }else {
            // One-to-one rows take their title from lessonName, whereas normal rows use
            // lessonNameEn for their title.
            OneToOneClassViewHolder oneToOneClassViewHolder= (OneToOneClassViewHolder) holder;
            if(!TextUtils.isEmpty(entriesBean.getLessonName())){
                oneToOneClassViewHolder.titleView.setText(entriesBean.getLessonName());
            }else {
                oneToOneClassViewHolder.titleView.setText("");
            }
            if(!TextUtils.isEmpty(entriesBean.getHeadPortraitUrl())) {
                String posterUrl;
                // A single leading slash is removed before loading, e.g. "/a/b.jpg" becomes
                // "a/b.jpg". The normal row passes the URL unchanged.
                if (entriesBean.getHeadPortraitUrl().startsWith("/")) {
                    posterUrl = entriesBean.getHeadPortraitUrl().substring(1, entriesBean.getHeadPortraitUrl().length());
                } else {
                    posterUrl = entriesBean.getHeadPortraitUrl();
                }
                oneToOneClassViewHolder.imgTeacherPoster.setVisibility(View.VISIBLE);
                GlideUtil.load(context, oneToOneClassViewHolder.imgTeacherPoster, posterUrl, R.drawable.class_list_teacher_poster_default, R.drawable.class_list_teacher_poster_default);
            }else {
                oneToOneClassViewHolder.imgTeacherPoster.setImageResource(R.drawable.class_list_teacher_poster_default);
            }
            try {
                Date startTime = new Date(entriesBean.getPeriodStartTime());
                if(DateUtils.isYear(startTime)){
                    oneToOneClassViewHolder.timeView.setText( DateUtils.getLongToDateNew(entriesBean.getPeriodStartTime()));
                }else {
                    oneToOneClassViewHolder.timeView.setText(DateUtils.getDateToString2(entriesBean.getPeriodStartTime()));

                }
            } catch (ParseException e) {
                e.printStackTrace();
                oneToOneClassViewHolder.timeView.setText( DateUtils.getDateToString2(entriesBean.getPeriodStartTime()));
            }
            if(!TextUtils.isEmpty(entriesBean.getImageCourseware())){
                String[] strings = entriesBean.getImageCourseware().split(",");
                GlideUtil.load(context,oneToOneClassViewHolder.contentView,strings[0]);
            }else {
                oneToOneClassViewHolder.contentView.setImageResource(R.drawable.app_img_default);
            }

            // The lesson-state label is used only when neither the student nor the teacher
            // abnormal state is set. Lesson states other than 0, 1, 2 and 5 clear the label.
            if(entriesBean.getStudentAbnormalState()==0&&entriesBean.getTeacherAbnormalState()==0){
                switch (entriesBean.getLessonState()) {
                    case 0:
                        oneToOneClassViewHolder.tv_state.setText("待上课");
                        oneToOneClassViewHolder.tv_state.setTextColor(Color.parseColor("#60B200"));
                        break;
                    case 1:
                        oneToOneClassViewHolder.tv_state.setText("上课中");
                        oneToOneClassViewHolder.tv_state.setTextColor(Color.parseColor("#60B200"));
                        break;
                    case 2:
                        oneToOneClassViewHolder.tv_state.setText("正常完成");
                        oneToOneClassViewHolder.tv_state.setTextColor(Color.parseColor("#60B200"));
                        break;
                    case 5:
                        oneToOneClassViewHolder.tv_state.setText("课程异常（非人为）");
                        oneToOneClassViewHolder.tv_state.setTextColor(Color.parseColor("#F21F34"));
                        break;
                    default:
                        oneToOneClassViewHolder.tv_state.setText("");
                        break;
                }
            }

            // The abnormal states are applied after the lesson state, student before teacher, so
            // the last non-zero one wins. With student 3 and teacher 1, the teacher case-1 label
            // remains. Each abnormal branch sets the same colour used for lesson state 5. A code
            // outside 1 to 8 sets only that colour and does not change the text.
            if(entriesBean.getStudentAbnormalState()!=0){
                oneToOneClassViewHolder.tv_state.setTextColor(Color.parseColor("#F21F34"));
                switch (entriesBean.getStudentAbnormalState()){
                    case 1:
                        oneToOneClassViewHolder.tv_state.setText("学生请假（正常）");
                        break;
                    case 2:
                        oneToOneClassViewHolder.tv_state.setText("学生请假（紧急）");
                        break;
                    case 3:
                        oneToOneClassViewHolder.tv_state.setText("学生缺席");
                        break;
                    case 4:
                        oneToOneClassViewHolder.tv_state.setText("学生迟到（普通）");
                        break;
                    case 5:
                        oneToOneClassViewHolder.tv_state.setText("学生迟到（严重）");
                        break;
                    case 6:
                        oneToOneClassViewHolder.tv_state.setText("学生早退");
                        break;
                    case 7:
                        oneToOneClassViewHolder.tv_state.setText("课堂异常（学生）");
                        break;
                    case 8:
                        oneToOneClassViewHolder.tv_state.setText("学生紧急请假(免责)");
                        break;
                }
            }
            // Runs even when the student state was non-zero, so a set teacher state overwrites the
            // student label and colour.
            if(entriesBean.getTeacherAbnormalState()!=0){
                oneToOneClassViewHolder.tv_state.setTextColor(Color.parseColor("#F21F34"));
                switch (entriesBean.getTeacherAbnormalState()){
                    case 1:
                        oneToOneClassViewHolder.tv_state.setText("老师请假（正常）");
                        break;
                    case 2:
                        oneToOneClassViewHolder.tv_state.setText("老师请假（紧急）");
                        break;
                    case 3:
                        oneToOneClassViewHolder.tv_state.setText("老师缺席");
                        break;
                    case 4:
                        oneToOneClassViewHolder.tv_state.setText("老师迟到（普通）");
                        break;
                    case 5:
                        oneToOneClassViewHolder.tv_state.setText("老师迟到（严重）");
                        break;
                    case 6:
                        oneToOneClassViewHolder.tv_state.setText("老师早退");
                        break;
                    case 7:
                        oneToOneClassViewHolder.tv_state.setText("课堂异常（老师）");
                        break;
                    case 8:
                        oneToOneClassViewHolder.tv_state.setText("老师迟到（严重+1）");
                        break;

                }
            }


            // One-to-one rows always show the playback area; the normal row's video and time check
            // does not apply here.
            oneToOneClassViewHolder.layoutImageContent.setVisibility(View.VISIBLE);
            oneToOneClassViewHolder.layoutImageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alReadyMsgCallBack.enterPlayBack(entriesBean);
                }
            });
        }

    }

    /**
     * The count is the backing list size, so it changes only through refreshDate and addData.
     */
    @Override
    public int getItemCount() {
        return entriesBeanList.size();
    }

    /**
     * Holder for the normal layout. Views are looked up once here so that each bind does not call
     * findViewById.
     */
    public class ReadyClassViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView,nameView,timeView,numView,tvPreviewState,tvKnowledgePointCoin,tvPreviewFinish,tvPreviewFiles;
        private RelativeLayout layoutImageContent,layoutPreview;
        private MultiShapeView contentView,imgTeacherPoster;
        private ImageView mvpView;
        private View workStatus;
        public ReadyClassViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutImageContent = itemView.findViewById(R.id.layout_image_content);
            titleView = itemView.findViewById(R.id.text_title);
            nameView = itemView.findViewById(R.id.text_name);
            timeView = itemView.findViewById(R.id.text_time);
            contentView = itemView.findViewById(R.id.image_content);
            numView = itemView.findViewById(R.id.text_num);
            mvpView = itemView.findViewById(R.id.image_mvp);
            imgTeacherPoster = itemView.findViewById(R.id.img_teacher_poster);
            tvPreviewState = itemView.findViewById(R.id.tv_preview_state);
            tvKnowledgePointCoin = itemView.findViewById(R.id.tv_knowledge_point_coin);
            tvPreviewFinish = itemView.findViewById(R.id.tv_preview_finish);
            layoutPreview = itemView.findViewById(R.id.layout_preview);
            tvPreviewFiles = itemView.findViewById(R.id.tv_preview_files);
            workStatus = itemView.findViewById(R.id.work_status);
        }
    }
    /**
     * Holder for the one-to-one layout. It has no preview, diamond, MVP or homework views, so
     * binding this type never touches those fields.
     */
    public class OneToOneClassViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView timeView;
        private TextView tv_state;
        private RelativeLayout layoutImageContent;
        private MultiShapeView contentView,imgTeacherPoster;
        public OneToOneClassViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutImageContent = itemView.findViewById(R.id.layout_image_content);
            titleView = itemView.findViewById(R.id.text_title);
            timeView = itemView.findViewById(R.id.text_time);
            imgTeacherPoster = itemView.findViewById(R.id.img_teacher_poster);
            tv_state=itemView.findViewById(R.id.tv_state);
            contentView = itemView.findViewById(R.id.image_content);
        }
    }

    /**
     * Implemented by the owner of the list. enterPlayBack is fired by taps on the image area of
     * both row types, and enterPreView only by the normal row's preview button.
     */
    public interface AlReadyMsgCallBack{
        void enterPlayBack(AlreadyStudyListBean.DataBean.EntriesBean entry);
        void enterPreView(AlreadyStudyListBean.DataBean.EntriesBean entry);
    }

}
