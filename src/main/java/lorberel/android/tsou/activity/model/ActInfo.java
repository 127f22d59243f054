/*
 * Read-only holder of the activity reply, with getters and no setters; status is an int here,
 * unlike the string statuses of other replies.
 */
package lorberel.android.tsou.activity.model;

/**
 * The current activity: {status, data:{url, title, shareurl, imageurl}}; status 1 means an activity is on.
 */
public class ActInfo {
    /**
     * Stays 0 when the reply lacks it, which is not 1 and so reads as no activity.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Carries the activity's page address, title, share address and image address, all as strings.
     */
    public static class DataBean {
        private String url;
        private String title;
        private String shareurl;
        private String imageurl;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getImageurl() {
            return imageurl;
        }
    }
}
