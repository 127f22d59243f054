package lorberel.android.tsou.activity.model;

/**
 * 视频的一种清晰度（VideoModel.video_list 的一项）；nothing reads its fields.
 */
public class Video {
}
