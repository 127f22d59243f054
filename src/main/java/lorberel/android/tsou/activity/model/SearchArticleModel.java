/*
 * Search reply: a list of DataBean articles, every field a string. The field names match
 * NewsSingle's own, so each result can be copied across field by field into a NewsSingle.
 */
package lorberel.android.tsou.activity.model;

import java.util.List;

/**
 * Article search results: {data:[...]}.
 */
public class SearchArticleModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field here has a matching setter on NewsSingle, inputurl, is_read, zhuanji and redian
     * included, although NewsSingle has no getter for those four.
     */
    public static class DataBean {
        private String title;
        private String id;
        private String type_id;
        private String intr;
        private String tourl;
        private String shareurl;
        private String inputurl;
        private String imageurl;
        /**
         * Spelled add_time, matching NewsSingle.setAdd_time rather than setAddtime.
         */
        private String add_time;
        private String is_read;
        private String zhuanji;
        private String redian;
        /**
         * comment_num is text; parse it before doing any arithmetic on it, and expect null when it
         * is missing.
         */
        private String comment_num;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getType_id() {
            return type_id;
        }

        public String getIntr() {
            return intr;
        }

        public String getTourl() {
            return tourl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getInputurl() {
            return inputurl;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getZhuanji() {
            return zhuanji;
        }

        public String getRedian() {
            return redian;
        }

        public String getComment_num() {
            return comment_num;
        }
    }
}
