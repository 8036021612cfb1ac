package com.kk.framework.mile.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups exchange items under one needExp threshold and orders the groups by that threshold. The
 * item list starts empty, and compareTo lets a list of groups be sorted in ascending needExp
 * order.
 */
public class GrowthExchangeGoodsCategoryBean implements Comparable<GrowthExchangeGoodsCategoryBean> {

    private int needExp;
    private List<GrowthExchangeBean> categoryList;

    /**
     * Starts with an empty list so getCategoryList is non-null unless setCategoryList(null) is
     * called.
     */
    public GrowthExchangeGoodsCategoryBean() {
        categoryList = new ArrayList<>();
    }

    public int getNeedExp() {
        return needExp;
    }

    public void setNeedExp(int needExp) {
        this.needExp = needExp;
    }

    public List<GrowthExchangeBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<GrowthExchangeBean> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public int compareTo(@NonNull GrowthExchangeGoodsCategoryBean o) {
        // Returns the plain difference, for example 100 against 300 gives -200 and places this
        // group first; the sign is correct while the difference fits in an int. A null argument
        // throws at o.getNeedExp() despite the annotation.
        return getNeedExp() - o.getNeedExp();
    }
}
