/*
 * Holds one comment's public fields, with nested user and reply records; numbers start at zero and
 * references start at null.
 */
package lorberel.android.tsou.activity.model;

import java.util.List;

public class Comment {
    public long id;
    public int create_time;
    public String text;
    public int digg_count;
    public int reply_count;
    public long dongtai_id;
    public UserBean user;
    public ReplyDataBean reply_data;
    public int user_digg;

    public static class UserBean {
        public long user_id;
        public String name;
        public String avatar_url;
    }

    public static class ReplyDataBean {
        /**
         * Because of the wildcard type, items can be read back only as Object, and nothing but
         * null can be added.
         */
        public List<?> reply_list;

    }
}
