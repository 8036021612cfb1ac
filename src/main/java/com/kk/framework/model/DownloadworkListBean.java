/*
 * Course materials in two levels: each entry has a type name and a list of resources, and each
 * resource has a name and a file URL.
 */
package com.kk.framework.model;

import java.util.List;

/**
 * Course materials grouped by type.
 */
public class DownloadworkListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<EntriesBean> entries;

        public List<EntriesBean> getEntries() {
            return entries;
        }

        public static class EntriesBean {
            private String resTypeName;
            /**
             * Null if a type has no resources, so check this list as well as the outer one.
             */
            private List<ResListBean> resList;

            public String getResTypeName() {
                return resTypeName;
            }

            public List<ResListBean> getResList() {
                return resList;
            }

            public static class ResListBean {
                private String resName;
                /**
                 * The address a resource is fetched from.
                 */
                private String fileUrl;

                public String getResName() {
                    return resName;
                }

                public String getFileUrl() {
                    return fileUrl;
                }
            }
        }
    }
}
