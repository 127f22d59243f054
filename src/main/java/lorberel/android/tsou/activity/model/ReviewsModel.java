/*
 * Commentary reply holding a list of DataBean items; getData returns null when no data array was
 * filled in.
 */
package lorberel.android.tsou.activity.model;

import java.util.List;

/**
 * Commentaries (banner and list): {data:[...]}; id and type are numbers here.
 */
public class ReviewsModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id and type are ints, unlike the string ids of the other lists, so a missing number
         * reads as 0 rather than null.
         */
        private int id;
        private String title;
        private String intr;
        private String addtime;
        /**
         * The picture is stored under image, not imageurl as in the other lists, so copying into
         * NewsSingle means mapping it to setImageurl.
         */
        private String image;
        private String shareurl;
        private int type;
        private String tourl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntr() {
            return intr;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getImage() {
            return image;
        }

        public String getShareurl() {
            return shareurl;
        }

        public int getType() {
            return type;
        }

        public String getTourl() {
            return tourl;
        }
    }
}
