/*
 * Topic reply: a list of DataBean topics whose fields are all strings, with the picture stored
 * under topimg rather than imageurl.
 */
package lorberel.android.tsou.activity.model;

import java.util.List;

/**
 * The topic list (banner and list): {data:[...]}; topimg is a path on the topic site or a full address.
 */
public class TopicListModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String add_time;
        /**
         * This class does not resolve the path, so whoever loads the image must handle both forms
         * the class comment names.
         */
        private String topimg;
        private String intr;
        private String shareurl;
        /**
         * type_id and tourl match NewsSingle setters by name; topimg has no NewsSingle field of
         * its own name and goes through setImageurl.
         */
        private String type_id;
        private String tourl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTopimg() {
            return topimg;
        }

        public String getIntr() {
            return intr;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getType_id() {
            return type_id;
        }

        public String getTourl() {
            return tourl;
        }
    }
}
