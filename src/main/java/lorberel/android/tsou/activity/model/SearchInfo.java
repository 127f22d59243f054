package lorberel.android.tsou.activity.model;

public class SearchInfo {
}
