/*
 * Shows one zoomable course image. newInstance stores the image URL in the arguments under
 * "pictureUrl". onCreateView inflates the layout, attaches the click listener supplied earlier,
 * and calls init. init reads the URL back, enables zoom on the PhotoView up to 5x, and loads the
 * image through GlideUtil.
 */
package com.kk.starclass.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bm.library.PhotoView;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.util.GlideUtil;

public class CourseWareFragment extends BaseFragment {

    PhotoView backImageView;
    private String imageUrl;
    private View.OnClickListener onClickListener;

    public CourseWareFragment() {
    }

    /**
     * Call this before the view is created: the listener is attached only in onCreateView, so a
     * later call never reaches the current view.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_course_ware, null);
        backImageView = view.findViewById(R.id.image_course_ware);
        backImageView.setOnClickListener(onClickListener);
        // init has to come after backImageView is assigned, because it configures that view.
        init();
        return view;
    }

    public static CourseWareFragment newInstance(String basePath) {
        Bundle bundle = new Bundle();
        bundle.putString("pictureUrl", basePath);
        CourseWareFragment fragment = new CourseWareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void init() {
        // This assumes the fragment was built through newInstance, which is what sets the
        // arguments bundle.
        imageUrl = getArguments().getString("pictureUrl");
        backImageView.enable();
        backImageView.setMaxScale(5.0f);
        // If the URL is null or empty, nothing is loaded and the image view stays blank.
        if (null != imageUrl && imageUrl.length() > 0) {
            GlideUtil.load(getActivity(), backImageView, imageUrl);
        }
    }

}
