/*
 * A configuration group holding a list of configKey and configValue pairs. The function-tag API
 * reuses the entry type.
 */
package com.kk.framework.model;

import java.util.List;

/**
 * Key and value pairs of a configuration group.
 */
public class ConfigGsonBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if the answer has no list.
         */
        private List<ConfigInfoListBean> configInfoList;

        public List<ConfigInfoListBean> getConfigInfoList() {
            return configInfoList;
        }

        public static class ConfigInfoListBean {
            private String configKey;
            /**
             * Plain text. A structured setting has to be parsed from this string by whoever reads
             * it.
             */
            private String configValue;

            public String getConfigKey() {
                return configKey;
            }

            public String getConfigValue() {
                return configValue;
            }
        }
    }
}
