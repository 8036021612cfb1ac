/*
 * A panel of up to three student rows, each with a name and audio and video toggle icons, that
 * lets the user switch a student's streams on or off. The list-taking constructor inflates the
 * layout, binds the rows and fills them from the given control states. Clicks then flip the
 * matching flag on the bean, redraw its icon and report the change through OnMsgCallBack. The
 * close icon only asks the callback to dismiss; the view never removes itself.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.kk.framework.model.ClassRoomEnterBean;
import com.kk.framework.model.StudentStreamsControlBean;
import com.kk.starclass.R;

import java.util.ArrayList;
import java.util.List;

public class StreamsContorlView extends PercentRelativeLayout implements View.OnClickListener {

    private Context context;

    private OnMsgCallBack callBack;

    private ImageView imgClose;
    private LinearLayout layoutStudent1;
    private TextView tvStudentName1;
    private ImageView imgAudio1;
    private ImageView imgVideo1;
    private LinearLayout layoutStudent2;
    private TextView tvStudentName2;
    private ImageView imgAudio2;
    private ImageView imgVideo2;
    private LinearLayout layoutStudent3;
    private TextView tvStudentName3;
    private ImageView imgAudio3;
    private ImageView imgVideo3;
    private List<ClassRoomEnterBean.DataBean.StudentListBean> studentList = new ArrayList<>();
    /**
     * Holds the caller's beans by reference, so the toggles in onClick change the caller's objects
     * too. Position n drives row n+1.
     */
    private List<StudentStreamsControlBean> controlStateList = new ArrayList<>();

    public StreamsContorlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamsContorlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor stores context and callBack and runs init; the two attribute-set
     * constructors leave both fields null and inflate nothing.
     */
    public StreamsContorlView(Context context, List<StudentStreamsControlBean> studentStreamsControlBeans, OnMsgCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        studentList.clear();
        controlStateList.addAll(studentStreamsControlBeans);
        init();
    }
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.layout_streams_control_view, this);
        initView();
        // Rows are filled by position. A list of two shows rows 1 and 2 and hides row 3, an empty
        // list hides all three, and entries past the third are never shown.
        if (controlStateList.size()>=1){
            layoutStudent1.setVisibility(VISIBLE);
            tvStudentName1.setText(controlStateList.get(0).getStudentName());
            imgAudio1.setImageResource(getAudioRes(controlStateList.get(0).isAudioEnable()));
            imgVideo1.setImageResource(getVideoRes(controlStateList.get(0).isVideoEnable()));
        }else {
            layoutStudent1.setVisibility(GONE);
        }
        if (controlStateList.size()>=2){
            layoutStudent2.setVisibility(VISIBLE);
            tvStudentName2.setText(controlStateList.get(1).getStudentName());
            imgAudio2.setImageResource(getAudioRes(controlStateList.get(1).isAudioEnable()));
            imgVideo2.setImageResource(getVideoRes(controlStateList.get(1).isVideoEnable()));
        }else {
            layoutStudent2.setVisibility(GONE);
        }
        if (controlStateList.size()>=3){
            layoutStudent3.setVisibility(VISIBLE);
            tvStudentName3.setText(controlStateList.get(2).getStudentName());
            imgAudio3.setImageResource(getAudioRes(controlStateList.get(2).isAudioEnable()));
            imgVideo3.setImageResource(getVideoRes(controlStateList.get(2).isVideoEnable()));
        }else {
            layoutStudent3.setVisibility(GONE);
        }


    }

    /**
     * Must run after the inflate in init, since every lookup searches the freshly inflated
     * children. This view instance handles all seven click targets.
     */
    private void initView(){
        imgClose = (ImageView) findViewById(R.id.img_close);

        layoutStudent1 = (LinearLayout) findViewById(R.id.layout_student_stream_1);
        tvStudentName1 = (TextView) findViewById(R.id.tv_student_name_1);
        imgAudio1 = (ImageView) findViewById(R.id.img_audio_1);
        imgVideo1 = (ImageView) findViewById(R.id.img_video_1);

        layoutStudent2 = (LinearLayout) findViewById(R.id.layout_student_stream_2);
        tvStudentName2 = (TextView) findViewById(R.id.tv_student_name_2);
        imgAudio2 = (ImageView) findViewById(R.id.img_audio_2);
        imgVideo2 = (ImageView) findViewById(R.id.img_video_2);

        layoutStudent3 = (LinearLayout) findViewById(R.id.layout_student_stream_3);
        tvStudentName3 = (TextView) findViewById(R.id.tv_student_name_3);
        imgAudio3 = (ImageView) findViewById(R.id.img_audio_3);
        imgVideo3 = (ImageView) findViewById(R.id.img_video_3);

        imgClose.setOnClickListener(this);
        imgAudio1.setOnClickListener(this);
        imgVideo1.setOnClickListener(this);
        imgAudio2.setOnClickListener(this);
        imgVideo2.setOnClickListener(this);
        imgAudio3.setOnClickListener(this);
        imgVideo3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A row's icons can be clicked only while the row is visible, and init shows row n only
        // when the list has at least n entries, so each get index below is in range.
        switch (v.getId()){
            case R.id.img_close:
                // Leaves the state list as it is; hiding or removing the panel is up to the
                // callback.
                callBack.dismiss();
                break;
            case R.id.img_audio_1:
                // Flip first, then redraw from the new value, then notify, so the callback sees
                // the already toggled bean along with the full list.
                controlStateList.get(0).setAudioEnable(!controlStateList.get(0).isAudioEnable());
                imgAudio1.setImageResource(getAudioRes(controlStateList.get(0).isAudioEnable()));
                callBack.onChangeStreamsState(controlStateList.get(0),controlStateList);
                break;
            case R.id.img_video_1:
                controlStateList.get(0).setVideoEnable(!controlStateList.get(0).isVideoEnable());
                imgVideo1.setImageResource(getVideoRes(controlStateList.get(0).isVideoEnable()));
                callBack.onChangeStreamsState(controlStateList.get(0),controlStateList);
                break;
            case R.id.img_audio_2:
                controlStateList.get(1).setAudioEnable(!controlStateList.get(1).isAudioEnable());
                imgAudio2.setImageResource(getAudioRes(controlStateList.get(1).isAudioEnable()));
                callBack.onChangeStreamsState(controlStateList.get(1),controlStateList);
                break;
            case R.id.img_video_2:
                controlStateList.get(1).setVideoEnable(!controlStateList.get(1).isVideoEnable());
                imgVideo2.setImageResource(getVideoRes(controlStateList.get(1).isVideoEnable()));
                callBack.onChangeStreamsState(controlStateList.get(1),controlStateList);
                break;
            case R.id.img_audio_3:
                controlStateList.get(2).setAudioEnable(!controlStateList.get(2).isAudioEnable());
                imgAudio3.setImageResource(getAudioRes(controlStateList.get(2).isAudioEnable()));
                callBack.onChangeStreamsState(controlStateList.get(2),controlStateList);
                break;
            case R.id.img_video_3:
                controlStateList.get(2).setVideoEnable(!controlStateList.get(2).isVideoEnable());
                imgVideo3.setImageResource(getVideoRes(controlStateList.get(2).isVideoEnable()));
                callBack.onChangeStreamsState(controlStateList.get(2),controlStateList);
                break;
        }
    }

    /**
     * Maps the audio flag to the enabled or disabled icon. It is used both for the initial fill
     * and after each toggle.
     */
    private int getAudioRes(boolean isEnable){
        if (isEnable){
            return R.drawable.icon_audio_enable;
        }else {
            return R.drawable.icon_audio_unenable;
        }
    }

    /**
     * Video counterpart of getAudioRes, with the same mapping rule.
     */
    private int getVideoRes(boolean isEnable){
        if (isEnable){
            return R.drawable.icon_video_enable;
        }else {
            return R.drawable.icon_video_unenable;
        }
    }

    /**
     * Implemented by whoever shows this panel. dismiss is called from the close button, and
     * onChangeStreamsState after each toggle.
     */
    public interface OnMsgCallBack{
        void dismiss();
        /**
         * infoList is this view's own list, not a copy, so changes the receiver makes to it or to
         * its beans show up in later toggles.
         */
        void onChangeStreamsState(StudentStreamsControlBean studentBean,List<StudentStreamsControlBean> infoList);
    }
}
