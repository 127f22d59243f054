package lorberel.android.tsou.activity.model;

import java.io.Serializable;
import java.util.List;

/**
 * The live and video lists: {status, data:{lists:[...]}}; status "success" means the lists are valid.
 */
public class LiveVideoModel {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * 一个直播或视频。zb_type: 0 回看, 1 直播中, 2 预告. external_url, when set, is a web page that
         * stands for the item; intro_url is its description page. It is passed whole as the extra
         * "video_info".
         */
        public static class ListsBean implements Serializable {
            private int id;
            private String title;
            private String description;
            private String cover;
            private String share_url;
            private String external_url;
            private String intro_url;
            private int zb_type;
            private String published_at;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getCover() {
                return cover;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getExternal_url() {
                return external_url;
            }

            public String getIntro_url() {
                return intro_url;
            }

            public int getZb_type() {
                return zb_type;
            }

            public String getPublished_at() {
                return published_at;
            }
        }
    }
}
