/*
 * Holds one video record and a list of entries of a second, smaller type. VideoDetail only pairs
 * the two: video is a VideoBean with forty-five private fields, and video_tuijian is a list of
 * VideoTuijianBean holding id, subject and cover. Every accessor stores or returns its value
 * unchanged, with no defaults, parsing or checks, so nulls and numbers kept as text reach callers
 * as they are.
 */
package lorberel.android.tsou.activity.model;

import java.util.List;

public class VideoDetail {

    /**
     * Null on a new instance, so chained calls such as getVideo().getSubject() throw
     * NullPointerException until setVideo has been given a non-null bean.
     */
    private VideoBean video;
    /**
     * Starts null rather than empty, and setVideo_tuijian keeps the caller's list itself, so
     * adding to that list afterwards also changes what getVideo_tuijian returns.
     */
    private List<VideoTuijianBean> video_tuijian;

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public List<VideoTuijianBean> getVideo_tuijian() {
        return video_tuijian;
    }

    public void setVideo_tuijian(List<VideoTuijianBean> video_tuijian) {
        this.video_tuijian = video_tuijian;
    }

    /**
     * Forty-four of its fields are Strings and only tags_2 is declared Object; no value is
     * converted, so fields such as add_time, readcount and album_id stay as text.
     */
    public static class VideoBean {
        private String id;
        private String vid;
        /**
         * These are three separate tag fields; nothing combines them, and only tags_2 can hold a
         * value that is not a String.
         */
        private String tags;
        private String tags_1;
        /**
         * Declared Object, so it can hold any runtime type; cast it only after an instanceof
         * check, or a ClassCastException follows.
         */
        private Object tags_2;
        private String content;
        private String subject;
        private String news_url;
        /**
         * url, yurl, news_url and mp4url are four independent fields; no method falls back from
         * one to another, so a caller that needs a link must choose one and handle null itself.
         */
        private String url;
        private String yurl;
        private String zhibocode;
        /**
         * player and oldplayer sit beside eight variants named by flv or mp4 and by high, highsec,
         * standard or fluency, giving 2 × 4 = 8 fields; nothing here chooses among them, so any
         * selection and any fallback when one is null is up to the caller.
         */
        private String player;
        private String oldplayer;
        private String player_flv_high;
        private String player_flv_highsec;
        private String player_flv_standard;
        private String player_flv_fluency;
        private String player_mp4_high;
        private String player_mp4_highsec;
        private String player_mp4_standard;
        private String player_mp4_fluency;
        /**
         * cover, bimg and mimg are stored separately with no fallback between them;
         * VideoTuijianBean has its own cover field, unrelated to this one.
         */
        private String cover;
        private String bimg;
        private String mimg;
        private String chk;
        /**
         * chk, coop_public, forbid and coopid are Strings, so test them with equals, not with ==,
         * which compares references; writing "x".equals(getChk()) with the literal on the left
         * also returns false instead of throwing when the field is null.
         */
        private String coop_public;
        private String forbid;
        private String coopid;
        private String album_id;
        private String class_id;
        private String admin_id;
        /**
         * Both are text, so a String comparison follows characters, not numbers:
         * "9".compareTo("10") is positive because '9' > '1', so "10" sorts first unless the values
         * share a fixed width.
         */
        private String add_time;
        private String edit_time;
        private String listindex;
        private String topindex_img;
        private String topindex_word;
        /**
         * hwtitle, hwindex and the three topindex fields are plain Strings with no link to each
         * other in this class.
         */
        private String hwtitle;
        private String hwindex;
        private String topindex;
        /**
         * uid, resource, source and ediers are independent Strings; resource and source are
         * separate fields, so setting one leaves the other as it was.
         */
        private String uid;
        private String resource;
        private String mp4url;
        private String source;
        private String ediers;
        /**
         * Held as text: Integer.parseInt(getReadcount()) throws NumberFormatException when the
         * value is null, empty or not a whole number, so wrap the call if a count is needed.
         */
        private String readcount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTags_1() {
            return tags_1;
        }

        public void setTags_1(String tags_1) {
            this.tags_1 = tags_1;
        }

        /**
         * Passes the stored object back as is, so the caller receives whatever type setTags_2 was
         * last given.
         */
        public Object getTags_2() {
            return tags_2;
        }

        /**
         * Accepts any object, so the compiler cannot stop a wrong type from being stored; the
         * error shows only when a reader casts the value.
         */
        public void setTags_2(Object tags_2) {
            this.tags_2 = tags_2;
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

        public String getNews_url() {
            return news_url;
        }

        public void setNews_url(String news_url) {
            this.news_url = news_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getYurl() {
            return yurl;
        }

        public void setYurl(String yurl) {
            this.yurl = yurl;
        }

        public String getZhibocode() {
            return zhibocode;
        }

        public void setZhibocode(String zhibocode) {
            this.zhibocode = zhibocode;
        }

        public String getPlayer() {
            return player;
        }

        public void setPlayer(String player) {
            this.player = player;
        }

        public String getOldplayer() {
            return oldplayer;
        }

        public void setOldplayer(String oldplayer) {
            this.oldplayer = oldplayer;
        }

        public String getPlayer_flv_high() {
            return player_flv_high;
        }

        public void setPlayer_flv_high(String player_flv_high) {
            this.player_flv_high = player_flv_high;
        }

        public String getPlayer_flv_highsec() {
            return player_flv_highsec;
        }

        public void setPlayer_flv_highsec(String player_flv_highsec) {
            this.player_flv_highsec = player_flv_highsec;
        }

        public String getPlayer_flv_standard() {
            return player_flv_standard;
        }

        public void setPlayer_flv_standard(String player_flv_standard) {
            this.player_flv_standard = player_flv_standard;
        }

        public String getPlayer_flv_fluency() {
            return player_flv_fluency;
        }

        public void setPlayer_flv_fluency(String player_flv_fluency) {
            this.player_flv_fluency = player_flv_fluency;
        }

        public String getPlayer_mp4_high() {
            return player_mp4_high;
        }

        public void setPlayer_mp4_high(String player_mp4_high) {
            this.player_mp4_high = player_mp4_high;
        }

        public String getPlayer_mp4_highsec() {
            return player_mp4_highsec;
        }

        public void setPlayer_mp4_highsec(String player_mp4_highsec) {
            this.player_mp4_highsec = player_mp4_highsec;
        }

        public String getPlayer_mp4_standard() {
            return player_mp4_standard;
        }

        public void setPlayer_mp4_standard(String player_mp4_standard) {
            this.player_mp4_standard = player_mp4_standard;
        }

        public String getPlayer_mp4_fluency() {
            return player_mp4_fluency;
        }

        public void setPlayer_mp4_fluency(String player_mp4_fluency) {
            this.player_mp4_fluency = player_mp4_fluency;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getBimg() {
            return bimg;
        }

        public void setBimg(String bimg) {
            this.bimg = bimg;
        }

        public String getMimg() {
            return mimg;
        }

        public void setMimg(String mimg) {
            this.mimg = mimg;
        }

        public String getChk() {
            return chk;
        }

        public void setChk(String chk) {
            this.chk = chk;
        }

        public String getCoop_public() {
            return coop_public;
        }

        public void setCoop_public(String coop_public) {
            this.coop_public = coop_public;
        }

        public String getForbid() {
            return forbid;
        }

        public void setForbid(String forbid) {
            this.forbid = forbid;
        }

        public String getCoopid() {
            return coopid;
        }

        public void setCoopid(String coopid) {
            this.coopid = coopid;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getEdit_time() {
            return edit_time;
        }

        public void setEdit_time(String edit_time) {
            this.edit_time = edit_time;
        }

        public String getListindex() {
            return listindex;
        }

        public void setListindex(String listindex) {
            this.listindex = listindex;
        }

        public String getTopindex_img() {
            return topindex_img;
        }

        public void setTopindex_img(String topindex_img) {
            this.topindex_img = topindex_img;
        }

        public String getTopindex_word() {
            return topindex_word;
        }

        public void setTopindex_word(String topindex_word) {
            this.topindex_word = topindex_word;
        }

        public String getHwtitle() {
            return hwtitle;
        }

        public void setHwtitle(String hwtitle) {
            this.hwtitle = hwtitle;
        }

        public String getHwindex() {
            return hwindex;
        }

        public void setHwindex(String hwindex) {
            this.hwindex = hwindex;
        }

        public String getTopindex() {
            return topindex;
        }

        public void setTopindex(String topindex) {
            this.topindex = topindex;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        /**
         * VideoSingle has a field with the same name, but the two classes share no type, so a
         * VideoBean cannot be passed where a VideoSingle is expected and values must be copied
         * field by field.
         */
        public String getMp4url() {
            return mp4url;
        }

        public void setMp4url(String mp4url) {
            this.mp4url = mp4url;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getEdiers() {
            return ediers;
        }

        public void setEdiers(String ediers) {
            this.ediers = ediers;
        }

        public String getReadcount() {
            return readcount;
        }

        public void setReadcount(String readcount) {
            this.readcount = readcount;
        }
    }

    /**
     * A smaller entry type with only id, subject and cover; its field names match VideoBean's, but
     * the two classes are unrelated, so code written for one does not accept the other.
     */
    public static class VideoTuijianBean {

        /**
         * All three fields start null, and each setter stores the given String reference directly.
         */
        private String id;
        private String subject;
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        /**
         * No toString, equals or hashCode is defined in this class, so two entries with the same
         * id are still distinct under equals.
         */
        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
