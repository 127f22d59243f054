/*
 * Holds one video's public fields: an id, a double duration, a user id, an int status and three
 * fixed Video slots in video_list.
 */
package lorberel.android.tsou.activity.model;

public class VideoModel {
    public String video_id;
    public double video_duration;
    public String user_id;
    public VideoListBean video_list;
    public int status;

    public static class VideoListBean {
        public Video video_1;
        public Video video_2;
        public Video video_3;
    }
}
