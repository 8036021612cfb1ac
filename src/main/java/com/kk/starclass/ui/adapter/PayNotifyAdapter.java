/*
 * Lays out SKUs three to a row in a ListView. getCount is the number of rows, size divided by 3
 * and rounded up. getView fills slot k of row p from list index 3p + k and hides or blanks the
 * slots past the end. With only one row the empty slots collapse; with several rows they stay
 * invisible so a short last row keeps its column widths. setData fills one slot's gift text, price
 * and validity period.
 */
package com.kk.starclass.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.framework.model.ClassDetailBean;
import com.kk.starclass.R;

import java.util.ArrayList;
import java.util.List;

public class PayNotifyAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so the caller's
     * later changes show on the next redraw; the list must be non-null because getCount calls
     * size().
     */
    private List<ClassDetailBean.DataBean.ProductSKUListBean> tradeProductSKUList = new ArrayList<>();

    public PayNotifyAdapter(Context context, List<ClassDetailBean.DataBean.ProductSKUListBean> list) {
        this.tradeProductSKUList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (tradeProductSKUList.size() == 0) {
            return 0;
        } else {
            // Ceiling of size / 3: 6 SKUs give 2 rows and 7 give 7 / 3 + 1 = 3.
            if (tradeProductSKUList.size() % 3 == 0) {
                return tradeProductSKUList.size() / 3;
            } else {
                return tradeProductSKUList.size() / 3 + 1;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_notify_sku, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.layoutSku1 = convertView.findViewById(R.id.layout_sku_1);
            viewHolder.layoutSku2 = convertView.findViewById(R.id.layout_sku_2);
            viewHolder.layoutSku3 = convertView.findViewById(R.id.layout_sku_3);
            viewHolder.marginView = convertView.findViewById(R.id.margin_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each slot shows only if its index exists; for 7 SKUs, row 2 fills slot 1 from index 6
        // and leaves slots 2 and 3 empty.
        if (tradeProductSKUList.size() > 3 * position) {
            viewHolder.layoutSku1.setVisibility(View.VISIBLE);
            setData(viewHolder.layoutSku1, tradeProductSKUList.get(3 * position));
        } else {
            viewHolder.layoutSku1.setVisibility(View.GONE);
        }
        if (tradeProductSKUList.size() > 3 * position + 1) {
            viewHolder.layoutSku2.setVisibility(View.VISIBLE);
            setData(viewHolder.layoutSku2, tradeProductSKUList.get(3 * position + 1));
        } else {
            // A single row drops missing slots with GONE; with more rows INVISIBLE keeps their
            // space, so the last row lines up with the full rows above it.
            if (getCount() == 1) {
                viewHolder.layoutSku2.setVisibility(View.GONE);
            } else {
                viewHolder.layoutSku2.setVisibility(View.INVISIBLE);
            }
        }
        if (tradeProductSKUList.size() > 3 * position + 2) {
            viewHolder.layoutSku3.setVisibility(View.VISIBLE);
            setData(viewHolder.layoutSku3, tradeProductSKUList.get(3 * position + 2));
        } else {
            if (getCount() == 1) {
                viewHolder.layoutSku3.setVisibility(View.GONE);
            } else {
                viewHolder.layoutSku3.setVisibility(View.INVISIBLE);
            }
        }
        // Only the last row shows the margin view; the else branch resets rows that are reused.
        if (position + 1 == getCount()) {
            viewHolder.marginView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.marginView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout layoutSku1;
        private LinearLayout layoutSku2;
        private LinearLayout layoutSku3;
        private View marginView;
    }

    private void setData(LinearLayout linearLayout, ClassDetailBean.DataBean.ProductSKUListBean productSKUListBean) {
        // An empty or null description makes the gift label INVISIBLE, so it still takes its space
        // and the slots stay the same height.
        if (TextUtils.isEmpty(productSKUListBean.getSkuDesc())) {
            linearLayout.findViewById(R.id.tv_sku_gift).setVisibility(View.INVISIBLE);
        } else {
            linearLayout.findViewById(R.id.tv_sku_gift).setVisibility(View.VISIBLE);
            ((TextView) linearLayout.findViewById(R.id.tv_sku_gift)).setText(productSKUListBean.getSkuDesc());
        }

        ((TextView) linearLayout.findViewById(R.id.tv_price)).setText(String.valueOf(productSKUListBean.getPresentPrice()));
        ((TextView) linearLayout.findViewById(R.id.tv_lod_price)).setVisibility(View.GONE);
        // A positive validity period shows the number of days, then "天", then the validity_period
        // string; zero or less hides the label.
        if (productSKUListBean.getValidityPeriod() > 0) {
            ((TextView) linearLayout.findViewById(R.id.tv_validity_period)).setVisibility(View.VISIBLE);
            ((TextView) linearLayout.findViewById(R.id.tv_validity_period)).setText(productSKUListBean.getValidityPeriod() + "天" + context.getString(R.string.validity_period));
        } else {
            ((TextView) linearLayout.findViewById(R.id.tv_validity_period)).setVisibility(View.GONE);
        }
    }
}
