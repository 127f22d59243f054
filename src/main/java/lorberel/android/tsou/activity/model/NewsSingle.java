/*
 * A mutable news item whose fields take the key names of several feeds, so one type can carry
 * items from lists, banners and search results. Several fields (content, cover, is_read, redian,
 * zhuanji, inputurl) have setters but no getters, so no shown code reads back what is written
 * there. Items built by hand through the setters leave every field they skip null, and the two
 * booleans false.
 */
package lorberel.android.tsou.activity.model;

import java.io.Serializable;

/**
 * One news item (of a list, a banner or search results). Gson fills it from the feeds' items; the
 * list pages build it by hand from the other feeds, and it goes to the detail screens as the
 * Serializable extra "news".
 * topicZhibo marks a live topic, eng an item of the English channel.
 */
public class NewsSingle implements Serializable {
    /**
     * id and type_id are strings here; ReviewsModel's int id and type have to be turned into
     * strings before they can be set.
     */
    private String id;
    private String title;
    private String name;
    private String type_id;
    private String intr;
    private String content;
    private String imageurl;
    private String cover;
    /**
     * add_time and addtime are separate fields for the two spellings: TopicListModel and
     * SearchArticleModel use add_time, ReviewsModel uses addtime, so a reader may need to check
     * both.
     */
    private String add_time;
    private String addtime;
    private String comment_num;
    private String is_read;
    private String redian;
    private String zhuanji;
    /**
     * tourl, url, news_url and shareurl are four separate addresses; setting one does not fill
     * another.
     */
    private String tourl;
    private String url;
    /**
     * news_url has a getter but no setter, so items built by hand always return null for it.
     */
    private String news_url;
    private String shareurl;
    private String inputurl;
    /**
     * player_mp4_standard also has no setter and stays null on hand-built items.
     */
    private String player_mp4_standard;
    /**
     * topicZhibo and eng default to false and change only through their setters.
     */
    private boolean topicZhibo;
    private boolean eng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setRedian(String redian) {
        this.redian = redian;
    }

    public void setZhuanji(String zhuanji) {
        this.zhuanji = zhuanji;
    }

    public String getTourl() {
        return tourl;
    }

    public void setTourl(String tourl) {
        this.tourl = tourl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNews_url() {
        return news_url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setInputurl(String inputurl) {
        this.inputurl = inputurl;
    }

    public String getPlayer_mp4_standard() {
        return player_mp4_standard;
    }

    public boolean isTopicZhibo() {
        return topicZhibo;
    }

    public void setTopicZhibo(boolean topicZhibo) {
        this.topicZhibo = topicZhibo;
    }

    public boolean isEng() {
        return eng;
    }

    /**
     * Like the other fields, eng travels with the item when it is serialized as an extra.
     */
    public void setEng(boolean eng) {
        this.eng = eng;
    }
}
