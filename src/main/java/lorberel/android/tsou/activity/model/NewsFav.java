/*
 * Holds nine private String fields, each with a getter and setter that store and return the value
 * unchanged.
 */
package lorberel.android.tsou.activity.model;

public class NewsFav {
    private String title;
    private String id;

    /**
     * 资讯简介
     */
    private String intr;
    /**
     * All nine fields here appear under the same names in NewsAll.DataBean, which has six more
     * (type_id, listindex, rdorder, tourl, shareurl, inputurl); the two types are unrelated, so
     * converting between them means copying field by field.
     */
    private String add_time;
    private String imageurl;

    private String is_read;
    private String zhuanji;
    private String redian;
    private String comment_num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntr() {
        return intr;
    }

    public void setIntr(String intr) {
        this.intr = intr;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getZhuanji() {
        return zhuanji;
    }

    public void setZhuanji(String zhuanji) {
        this.zhuanji = zhuanji;
    }

    public String getRedian() {
        return redian;
    }

    public void setRedian(String redian) {
        this.redian = redian;
    }

    /**
     * Like every field in this class, comment_num starts null; no default of 0 or empty text is
     * applied.
     */
    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }
}
