/*
 * Groups Comment objects with an int total and a has_more flag; comments starts null.
 */
package lorberel.android.tsou.activity.model;

import java.util.List;

public class CommentList {
    public int total;
    public boolean has_more;
    public List<Comment> comments;
}
