/*
 * Holds eleven public String fields for one video, each with a getter and setter, plus a toString;
 * writing a field directly and calling its setter change the same value.
 */
package lorberel.android.tsou.activity.model;

public class VideoSingle {

    public String id;
    public String share_url;
    public String content;
    public String subject;
    public String cover;
    public String mp4url;
    public String player;
    public String bimg;
    public String edit_time;
    /**
     * hit is also text, so parse it before using it as a number; Integer.parseInt throws
     * NumberFormatException on null or empty text.
     */
    public String hit;
    public String playurl;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Prints ten of the eleven fields and leaves out share_url; null fields print as 'null', so id
     * "7" with content unset gives VideoSingle{id='7', content='null', ...}.
     */
    @Override
    public String toString() {
        return "VideoSingle{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", subject='" + subject + '\'' +
                ", cover='" + cover + '\'' +
                ", mp4url='" + mp4url + '\'' +
                ", player='" + player + '\'' +
                ", bimg='" + bimg + '\'' +
                ", edit_time='" + edit_time + '\'' +
                ", hit='" + hit + '\'' +
                ", playurl='" + playurl + '\'' +
                '}';
    }

    /**
     * playurl, mp4url and player are three independent fields; no method picks one of them or
     * falls back to another when one is null.
     */
    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMp4url() {
        return mp4url;
    }

    public void setMp4url(String mp4url) {
        this.mp4url = mp4url;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getBimg() {
        return bimg;
    }

    public void setBimg(String bimg) {
        this.bimg = bimg;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getHit() {
        return hit;
    }

    /**
     * Like every setter here, it stores the value without checks; there is no equals or hashCode,
     * so two objects with equal fields are still unequal.
     */
    public void setHit(String hit) {
        this.hit = hit;
    }


}
