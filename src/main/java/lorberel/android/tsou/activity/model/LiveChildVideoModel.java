/*
 * Holds a two-level list: the outer lists holds GroupList entries, and each entry carries its own
 * list of LiveVideoModel.DataBean.ListsBean items.
 */
package lorberel.android.tsou.activity.model;

import java.util.List;

public class LiveChildVideoModel {
    private List<GroupList>lists;

    public List<GroupList> getLists() {
        return lists;
    }

    public void setLists(List<GroupList> lists) {
        this.lists = lists;
    }

    public static class GroupList {
        /**
         * This field is public and also has accessors; the setter stores the given list reference
         * without copying, so later edits by the caller show up here.
         */
        public List<LiveVideoModel.DataBean.ListsBean> childLists;

        public List<LiveVideoModel.DataBean.ListsBean> getChildLists() {
            return childLists;
        }

        public void setChildLists(List<LiveVideoModel.DataBean.ListsBean> childLists) {
            this.childLists = childLists;
        }
    }
}
