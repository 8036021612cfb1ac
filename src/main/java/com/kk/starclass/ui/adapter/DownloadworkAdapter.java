/*
 * Shows a vertical list of resource groups, each with a title above its own nested vertical list
 * of files, and each file row has a copy button for its URL. The outer adapter keeps the entries,
 * which refreshDate replaces and addData extends. Each outer holder builds one inner
 * WorkFileAdapter in its constructor and gives it the entry's resource list on every bind. Inner
 * rows hide their divider and show bottom padding only on the last row, and the copy button passes
 * the file URL to Util.copy and shows a toast.
 */
package com.kk.starclass.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.framework.model.DownloadworkListBean;
import com.kk.framework.util.ToastUtil;
import com.kk.framework.util.Util;
import com.kk.starclass.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used by the nested holders both for their LinearLayoutManager and for Util.copy.
     */
    private Context context;

    public DownloadworkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the adapter's own entries; addAll copies the callers' element references, so later
     * changes to a caller's list are not seen.
     */
    private List<DownloadworkListBean.DataBean.EntriesBean> entriesBeanList = new ArrayList<>();

    /**
     * Replaces every entry; a null or empty list clears the adapter instead of leaving the old
     * rows on screen.
     */
    public void refreshDate(List<DownloadworkListBean.DataBean.EntriesBean> list) {
        if (list != null && list.size() != 0) {
            entriesBeanList.clear();
            entriesBeanList.addAll(list);
            notifyDataSetChanged();
        } else {
            entriesBeanList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of entries; a null list adds nothing but still triggers a full rebind, since
     * notifyDataSetChanged is used rather than a range insert.
     */
    public void addData(List<DownloadworkListBean.DataBean.EntriesBean> list) {
        if (list != null) {
            entriesBeanList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions give null, which DownloadworkHolder.apply treats as nothing to bind.
     */
    private DownloadworkListBean.DataBean.EntriesBean getItem(int position) {
        return position >= 0 && position < entriesBeanList.size() ? entriesBeanList.get(position) : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_class_download, viewGroup, false);
        return new DownloadworkHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DownloadworkHolder.
        DownloadworkHolder downloadworkHolder = (DownloadworkHolder) viewHolder;
        downloadworkHolder.apply(getItem(position));
    }

    @Override
    public int getItemCount() {
        return entriesBeanList.size();
    }

    public class DownloadworkHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private RecyclerView recyclerView;
        private WorkFileAdapter workFileAdapter;

        public DownloadworkHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.work_title);
            recyclerView = itemView.findViewById(R.id.work_recycler);

            // The inner adapter is made once per holder and kept when the holder is recycled;
            // apply only swaps its data.
            workFileAdapter = new WorkFileAdapter();
            recyclerView.setAdapter(workFileAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        public void apply(final DownloadworkListBean.DataBean.EntriesBean entriesBean) {
            // A null entry returns early, so a recycled holder keeps the title and files from its
            // previous entry.
            if (entriesBean == null) {
                return;
            }
            titleView.setText(entriesBean.getResTypeName());
            // setData clears on a null or empty list, so a recycled holder never shows another
            // group's files.
            workFileAdapter.setData(entriesBean.getResList());
        }


    }

    /**
     * Non-static inner class, so its rows can reach the outer adapter's context.
     */
    public class WorkFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<DownloadworkListBean.DataBean.EntriesBean.ResListBean> resList = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_class_download_item, viewGroup, false);
            return new WorkFileHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            WorkFileHolder workFileHolder = (WorkFileHolder) viewHolder;
            // The index is passed along so the row can tell whether it is the last one.
            workFileHolder.apply(getItem(i), i);
        }

        /**
         * Replaces all files; both branches end in a full rebind, with a null or empty list
         * leaving zero rows.
         */
        public void setData(List<DownloadworkListBean.DataBean.EntriesBean.ResListBean> list) {
            if (list == null || list.size() == 0) {
                resList.clear();
                notifyDataSetChanged();
            } else {
                resList.clear();
                resList.addAll(list);
                notifyDataSetChanged();
            }
        }

        public class WorkFileHolder extends RecyclerView.ViewHolder {
            private TextView workName;
            private TextView copy;
            private View bottomLine;
            private View bottomPad;

            public WorkFileHolder(@NonNull View vp) {
                super(vp);
                workName = vp.findViewById(R.id.work_name);
                copy = vp.findViewById(R.id.copy);
                bottomLine = vp.findViewById(R.id.bottom_line);
                bottomPad = vp.findViewById(R.id.bottom_pad);
            }

            public void apply(final DownloadworkListBean.DataBean.EntriesBean.ResListBean resListBean, int index) {
                if (resListBean == null) {
                    return;
                }
                workName.setText(resListBean.getResName());
                // getItemCount here resolves to WorkFileAdapter's own count, not the outer
                // adapter's; with 3 files, index 2 equals 3 - 1, so only that row hides its line
                // and shows the pad.
                if (index == getItemCount() - 1) {
                    bottomLine.setVisibility(View.GONE);
                    bottomPad.setVisibility(View.VISIBLE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                    bottomPad.setVisibility(View.GONE);
                }
                // A new listener is set on every bind and replaces the earlier one, so the click
                // always copies the URL of the bean bound last.
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.copy(context, resListBean.getFileUrl());
                        ToastUtil.showToast(R.string.download_work_copy_toast);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return resList.size();
        }

        /**
         * Bounds-checked like the outer getItem; null makes WorkFileHolder.apply return early.
         */
        private DownloadworkListBean.DataBean.EntriesBean.ResListBean getItem(int index) {
            return index >= 0 && index < resList.size() ? resList.get(index) : null;
        }
    }
}
