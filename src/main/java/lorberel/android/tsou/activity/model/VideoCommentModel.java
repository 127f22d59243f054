/*
 * Comment list reply: getData gives DataBean comments read from the reply, each with one extra
 * flag that the app keeps itself.
 */
package lorberel.android.tsou.activity.model;

import java.util.List;

/**
 * A comment list: {data:[{msg_id, username, create_time, msg_content, zan, imgurl}]}. clickZan is kept
 * by the app: the user has liked the comment.
 */
public class VideoCommentModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String msg_id;
        private String username;
        private String create_time;
        private String msg_content;
        /**
         * zan is kept as a string, like CommentZanModel's zannum.
         */
        private String zan;
        private String imgurl;
        /**
         * Defaults to false and is the only field here with a setter, so it is the one value
         * changed after loading; a reload builds new objects and resets it.
         */
        private boolean clickZan;

        public String getMsg_id() {
            return msg_id;
        }

        public String getUsername() {
            return username;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public String getZan() {
            return zan;
        }

        public String getImgurl() {
            return imgurl;
        }

        public boolean isClickZan() {
            return clickZan;
        }

        public void setClickZan(boolean clickZan) {
            this.clickZan = clickZan;
        }
    }
}
