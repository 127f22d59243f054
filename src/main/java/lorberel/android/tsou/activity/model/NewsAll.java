/*
 * Wraps a list of DataBean items with an is_next flag. DataBean holds fifteen private Strings that
 * are reachable only through getter and setter pairs, and it can be passed wherever a News is
 * expected. It has the same fields as NewBanner except topimg and url, so copying from a NewBanner
 * drops those two.
 */
package lorberel.android.tsou.activity.model;

import java.util.List;

public class NewsAll {

    /**
     * Defaults to false, so a new instance reports false from isIs_next until setIs_next(true) is
     * called.
     */
    private boolean is_next;
    /**
     * Starts null, not empty, so any loop over getData() must check for null first; setData keeps
     * the caller's list reference without copying it.
     */
    private List<DataBean> data;

    public boolean isIs_next() {
        return is_next;
    }

    public void setIs_next(boolean is_next) {
        this.is_next = is_next;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Field for field, this matches OpinionBanner.DataBean: OpinionBanner is the same class under
     * another name, left out of the build, and its callers read NewsAll.
     */
    public static class DataBean implements News {
        /**
         * Each setter stores its argument as given, with no trimming or null check, and each
         * getter returns it unchanged.
         */
        private String id;
        private String type_id;
        private String intr;
        private String imageurl;
        private String add_time;
        private String is_read;
        private String zhuanji;
        private String redian;
        private String comment_num;
        private String listindex;
        private String rdorder;
        private String title;

        private String tourl;
        private String shareurl;
        private String inputurl;

        /**
         * DataBean has no toString, equals or hashCode override, so printing one shows the class
         * name, '@' and a hex hash, and two beans with equal fields are still unequal under
         * equals.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getIntr() {
            return intr;
        }

        public void setIntr(String intr) {
            this.intr = intr;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getZhuanji() {
            return zhuanji;
        }

        public void setZhuanji(String zhuanji) {
            this.zhuanji = zhuanji;
        }

        public String getRedian() {
            return redian;
        }

        public void setRedian(String redian) {
            this.redian = redian;
        }

        /**
         * Returned as a String; Integer.parseInt on it throws NumberFormatException when the value
         * is null, empty or not digits.
         */
        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        /**
         * If listindex or rdorder hold digits, parse them before ordering, because as text "10"
         * sorts ahead of "9".
         */
        public String getListindex() {
            return listindex;
        }

        public void setListindex(String listindex) {
            this.listindex = listindex;
        }

        public String getRdorder() {
            return rdorder;
        }

        public void setRdorder(String rdorder) {
            this.rdorder = rdorder;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * tourl, shareurl and inputurl are three independent fields, and none of them falls back
         * to another when null.
         */
        public String getTourl() {
            return tourl;
        }

        public void setTourl(String tourl) {
            this.tourl = tourl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getInputurl() {
            return inputurl;
        }

        public void setInputurl(String inputurl) {
            this.inputurl = inputurl;
        }
    }
}
