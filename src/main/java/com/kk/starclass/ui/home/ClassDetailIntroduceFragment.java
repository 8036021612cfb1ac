/*
 * Fragment showing the full course detail in one RecyclerView and turning its scrolling into
 * ViewPager-style callbacks, so a tab indicator tracks which section is in view. Scroll offsets
 * are summed in scrollY and compared with section positions from
 * ClassDetailIntroduceFragmentAdapter; near the bottom of a section the indicator is moved in
 * proportion, otherwise the current section is selected when it changes. switchPage works in the
 * other direction, scrolling to a section's line, and needs onCreateView to have run first.
 */
package com.kk.starclass.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.framework.model.ClassDetailBean;
import com.kk.framework.util.Util;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;

public class ClassDetailIntroduceFragment extends BaseFragment {

    private static final String KEY_BEAN = "bean";
    /**
     * 80 dp in pixels: the band above a section's bottom line in which the indicator is animated
     * toward the next tab.
     */
    public static final int SCROLL_CHANGE_MAX = Util.dip2px(80);
    private View itemView;
    private LinearLayoutManager linearLayoutManager;
    private ClassDetailIntroduceFragmentAdapter adapter;
    /**
     * Running sum of every dy seen, used as the list's total vertical offset; it is never reset,
     * so the view must be created once.
     */
    private int scrollY;
    private RecyclerView recyclerView;
    private ClassDetailBean detailBean;
    private ClassDetailIntroduceAdapter.ViewPageChangeListener onPageChangeListener;

    public ClassDetailIntroduceFragment() {

    }

    public static ClassDetailIntroduceFragment newInstance(ClassDetailBean classDetailBean) {
        Bundle bundle = new Bundle();
        ClassDetailIntroduceFragment fragment = new ClassDetailIntroduceFragment();
        bundle.putSerializable(KEY_BEAN, classDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnPageChangeListener(ClassDetailIntroduceAdapter.ViewPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean arrives only through the arguments set by newInstance.
        detailBean = (ClassDetailBean) getArguments().getSerializable(KEY_BEAN);
    }

    public void switchPage(int position) {
        // Scrolls by the difference between the section's line and the current offset;
        // recyclerView and adapter are null until onCreateView runs.
        recyclerView.smoothScrollBy(0, adapter.getPageLine(position) - scrollY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused, so the adapter and scroll listener are set up only
        // once per fragment instance.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.classdetail_adapter_item, null, false);
            recyclerView = itemView.findViewById(R.id.recycle_view);
            adapter = new ClassDetailIntroduceFragmentAdapter(context);
            adapter.setContent(detailBean);

            linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    scrollY += dy;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    adapter.getPageStart();
                    // Evaluated before the branch so the adapter's view of the current section is
                    // updated on each scroll.
                    boolean pageIsChanged = adapter.checkPageIsChanged(firstVisibleItemPosition);
                    if (adapter.isThePageLast(firstVisibleItemPosition)) {
                        int diverseHeight = adapter.getBottomLine(firstVisibleItemPosition);
                        if (diverseHeight > scrollY && scrollY > diverseHeight - SCROLL_CHANGE_MAX) {
                            float offset = scrollY - diverseHeight + SCROLL_CHANGE_MAX;
                            if (onPageChangeListener != null) {
                                onPageChangeListener.onPageScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
                                onPageChangeListener.onPageScrolled(adapter.getPageStart(), offset / SCROLL_CHANGE_MAX, (int) offset);
                            }
                        } else {
                            // Outside the band the indicator rests on the current section, and
                            // onPageSelected fires only when that differs from the current tab.
                            if (onPageChangeListener != null) {
                                onPageChangeListener.onPageScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
                                onPageChangeListener.onPageScrolled(adapter.getPageStart(), 0, 0);
                                if (onPageChangeListener.getCurTabIdx() != adapter.getPageStart()) {
                                    onPageChangeListener.onPageSelected(adapter.getPageStart());
                                }
                            }
                        }
                    } else {
                        // Away from a section's last item, callbacks are sent only when the first
                        // visible item has moved to another section.
                        if (pageIsChanged) {
                            if (onPageChangeListener != null) {
                                onPageChangeListener.onPageScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
                                onPageChangeListener.onPageScrolled(adapter.getPageStart(), 0, 0);
                                if (onPageChangeListener.getCurTabIdx() != adapter.getPageStart()) {
                                    onPageChangeListener.onPageSelected(adapter.getPageStart());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Passes the real RecyclerView state through so the indicator learns when
                    // dragging or settling ends.
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageScrollStateChanged(newState);
                    }
                }
            });
        }
        return itemView;
    }

}
