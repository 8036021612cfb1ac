/*
 * The app configuration inside the function-tag envelope. The entry type is ConfigGsonBean's
 * ConfigInfoListBean, so both APIs give their key and value pairs the same shape.
 */
package com.kk.framework.mile.model;

import com.kk.framework.model.ConfigGsonBean;
import java.util.List;

/**
 * The app configuration: key and value pairs, e.g. lessonStar.
 */
public class GetConfigGsonBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if the answer has no list, so check before iterating.
         */
        private List<ConfigGsonBean.DataBean.ConfigInfoListBean> configInfoList;

        public List<ConfigGsonBean.DataBean.ConfigInfoListBean> getConfigInfoList() {
            return configInfoList;
        }
    }
}
