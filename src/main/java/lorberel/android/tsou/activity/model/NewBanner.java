/*
 * Holds seventeen String fields for one item. Fourteen are public and also have getter and setter
 * pairs, while tourl, shareurl and inputurl are private and can be reached only through their
 * accessors. Nothing is validated or defaulted, so every field starts null, and a toString prints
 * most of them.
 */
package lorberel.android.tsou.activity.model;

public class NewBanner {
    public String title;
    public String id;
    public String type_id;
    public String intr;
    public String add_time;
    public String topimg;
    public String is_read;

    /**
     * Only these three fields are private, so code that writes the other fields directly must use
     * setTourl, setShareurl and setInputurl for these.
     */
    private String tourl;
    private String shareurl;
    private String inputurl;

    public String getInputurl() {
        return inputurl;
    }

    public void setInputurl(String inputurl) {
        this.inputurl = inputurl;
    }

    /**
     * Reads listindex, which is declared further down; Java lets methods use fields declared later
     * in the class.
     */
    public String getListindex() {
        return listindex;
    }

    public void setListindex(String listindex) {
        this.listindex = listindex;
    }

    public String getRdorder() {
        return rdorder;
    }

    public void setRdorder(String rdorder) {
        this.rdorder = rdorder;
    }

    /**
     * Both fields are Strings; if they hold digits, sorting them as text puts "10" before "9", so
     * parse them first to get numeric order.
     */
    public String listindex;
    public String rdorder;

    public String zhuanji;

    public String redian;
    /**
     * is_read and comment_num are Strings as well, so any count or yes/no test on them means
     * parsing or comparing text, and a null value must be checked before that.
     */
    public String comment_num;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getTourl() {
        return tourl;
    }

    public void setTourl(String tourl) {
        this.tourl = tourl;
    }

    /**
     * imageurl, url and topimg are separate fields; no accessor falls back from one to another, so
     * the caller decides what to do when one is null.
     */
    public String imageurl;
    public String url;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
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

    public String getTopimg() {
        return topimg;
    }

    public void setTopimg(String topimg) {
        this.topimg = topimg;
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

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    /**
     * Prints twelve fields and leaves out tourl, shareurl, inputurl, listindex and rdorder. Null
     * fields print as the text null; for example, title "A" with id unset gives
     * NewBanner{title='A', id='null', ...}.
     */
    @Override
    public String toString() {
        return "NewBanner{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", type_id='" + type_id + '\'' +
                ", intr='" + intr + '\'' +
                ", add_time='" + add_time + '\'' +
                ", topimg='" + topimg + '\'' +
                ", is_read='" + is_read + '\'' +
                ", zhuanji='" + zhuanji + '\'' +
                ", redian='" + redian + '\'' +
                ", comment_num='" + comment_num + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
