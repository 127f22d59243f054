/*
 * Builds the relative request paths, with their query strings, for each server endpoint the app
 * calls. Every method concatenates a fixed endpoint name with values read at call time: the shared
 * CID from ObjectConstant, the page size from Constants, the current AdvDataShare.userId, and for
 * one method the latitude and longitude in StaticConstant. Paged list methods end with an empty
 * "page=" parameter, so the caller must append the page number as the last step. ProDis_List and
 * NewsDis_List instead take the page as an argument.
 */
package tsou.service;

import com.example.zszpw_5.bean.AdvDataShare;

import welrono.protocol.constant.Constants;
import welrono.protocol.constant.ObjectConstant;
import welrono.protocol.constant.StaticConstant;

public class ServersPort {
	/**
	 * The one shared instance, created on the first getInstance call.
	 */
	private static ServersPort mServersPort;
	/**
	 * Lazily creates the instance on first use and returns that same object afterwards; the class
	 * keeps no fields of its own, so any instance builds the same strings.
	 */
	public static ServersPort getInstance(){
		if (mServersPort == null) {
			mServersPort = new ServersPort();
		}
		return mServersPort;
	}
	public String Ver_Android(){
		// With CID "1008" this yields "Ver_Android?cid=1008".
		String url = "Ver_Android?cid="+ ObjectConstant.CID;
		return url;
	}
	public String Adv_List(){
		String url = "Adv_List?cid="+ ObjectConstant.CID;
		return url;
	}
	public String Fav_Add(String infotype,String infoid){
		// The user id is read when the method runs, so a call made before the user id is set puts
		// whatever AdvDataShare.userId holds at that moment into the path.
		String url = "Fav_Add?obj.uid=" + AdvDataShare.userId + "&obj.infotype=" + infotype + "&obj.infoid=" + infoid;
		return url;
	}
	public String News_SchAll(String str){
		// The app CID goes in as "id". For example, str "abc" gives
		// "News_SchAll?id=1008&str=abc&size=12&page=", and the caller appends the page number.
		String url ="News_SchAll?id=" + ObjectConstant.CID + "&str=" + str + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 新闻列表 id->cid */
	public String News_List(String id){
		// Here the id comes from the caller rather than from CID; id "7" gives
		// "News_List?id=7&size=12&page=".
		String url ="News_List?id=" + id + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 桌面，首页滚动信息 */
	public String Show_List(String id){
		String url ="Show_List?id=" + id + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 关键字搜索，搜索数据在appkey中，对应服务端appkey */
	public String SchKey_Cid(){
		// Takes no arguments; the search scope is fixed to the app CID.
		String url ="SchKey_Cid?id=" + ObjectConstant.CID + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 图库，微信列表 */
	public String Blog_List(String id){
		String url ="Blog_List?id=" + id + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 图库，列表内容 */
	public String Blog_Json(String id){
		// Not paged, so the path ends with the id and nothing needs appending.
		String url ="Blog_Json?id=" + id;
		return url;
	}
	/**
	 * 图库，微信评论
	 * @param str 评论内容
	 * @param bid 微信id
	 * @param title 微信标题
	 */
	public String BlogRe_Add(String str,String bid,String title){
		// Posts a comment; the content and title are inserted exactly as passed, so they appear in
		// the path as given.
		String url ="BlogRe_Add?obj.uid=" + AdvDataShare.userId + "&obj.content=" + str + "&obj.cid=" + ObjectConstant.CID 
				+ "&obj.bid=" + bid + "&obj.btitle=" + title;
		return url;
	}
	/** 二级频道 */
	public String Channel_List(String id){
		// Both this and ZChannel_List call the same Channel_List endpoint: this one filters by a
		// given id, the other by the app cid.
		String url = "Channel_List?id=" + id;
		return url;
	}
	/** 二级频道 */
	public String ZChannel_List(){
		String url = "Channel_List?cid="+ ObjectConstant.CID;
		return url;
	}
	/** 企业关系，通讯录，品牌交友，同城交友，公用 */
	public String Company_List(String id){
		String url ="Company_List?id=" + id + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	public String Company_List_latorlog(String id){
		// The coordinates are read from StaticConstant at call time, and "page=" is still kept
		// last so appending a page number works as in the other list methods.
		String url ="Company_List?id=" + id + "&size=" + Constants.SIZE + "&lat="+ StaticConstant.latitude
		+"&lng="+ StaticConstant.longitude +"&page=";
		return url;
	}
	/** 商城，团购，礼品，租售，门票预订，公用 */
	public String Pro_List(String id){
		String url ="Pro_List?id=" + id + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 休闲，二级列表 */
	public String Group_List(String id){
		String url ="Group_List?id=" + id + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/**
	 * 
	 * @param id 源id
	 * @param type 类型 1：列表 2：内容
	 */
	public String Needs_List(String id,String type){
		// For example, id "3" with type "1" gives "Needs_List?id=3&type=1&size=12&page=".
		String url ="Needs_List?id=" + id + "&type=" + type +  "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 图库，微信评论列表 */
	public String BlogRe_List(String id){
		String url ="BlogRe_List?id=" + id + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 我的消息，我的收藏，列表 */
	public String Fav_List(){
		// The current user id is sent as "id" here, unlike most other user-specific methods, which
		// send it as "uid".
		String url ="Fav_List?id=" + AdvDataShare.userId + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 我的消息，我的收藏，删除
	 *  删除我的收藏
	id:需要删除的收藏的id号id=3
	uid:用户的ID*/
	public String Fav_Del(String id){
		// For example, id "3" gives "Fav_Del?uid=<current user id>&id=3".
		String url ="Fav_Del?uid=" + AdvDataShare.userId + "&id=" + id ;
		return url;
	}
	/**
	 * 新闻评论
	 * @param iid 新闻id
	 * @param content 评论内容
	 */
	public String NewsDis_Add(String iid,String content){
		String url ="NewsDis_Add?obj.uid=" + AdvDataShare.userId + "&obj.iid=" + iid +
				"&obj.content=" + content ;
		return url;
	}
	/**
	 * 有奖商城，
	 */
	public String ProDis_Add(String proid,String content,String ptitle){
		String url ="ProDis_Add?obj.uid=" + AdvDataShare.userId + "&obj.proid=" + proid +
				"&obj.content=" + content  + "&obj.cid=" + ObjectConstant.CID + "&obj.ptitle=" + ptitle;
		return url;
	}
	/**
	 * 企业关系评论
	 */
	public String CompanyDis_Add(String iid,String content){
		String url ="CompanyDis_Add?obj.uid=" + AdvDataShare.userId + "&obj.iid=" + iid +
				"&obj.content=" + content ;
		return url;
	}
	/** 我的消息，我发布的商品微信，商品评论列表 */
	public String ProDis_List(String id,int dataPage){
		// The page is already filled in: id "5" with dataPage 2 gives
		// "ProDis_List?id=5&size=12&page=2".
		String url ="ProDis_List?id=" + id + "&size=" + Constants.SIZE + "&page=" + dataPage;
		return url;
	}
	/** 我的消息，我发布的新闻评论，商品评论列表 */
	public String NewsDis_List(String id,int dataPage){
		// The page comes before size here, so the returned path is complete and must not have a
		// page appended.
		String url ="NewsDis_List?id=" + id + "&page=" + dataPage + "&size=" + Constants.SIZE;
		return url;
	}
	/** 帮助，版权列表 */
	public String Help_List(){
		// Not paged; only the app cid is sent.
		String url ="Help_List?cid=" + ObjectConstant.CID;
		return url;
	}
	/** 内容显示 */
	public String Show_Page(String id){
		String url ="Show_Page?id=" + id;
		return url;
	}
	/** 我的消息，我发布的新闻微信，商品评论列表 */
	public String NewsDis_Local(){
		// Paged by the current user id, sent as "uid"; the two methods below follow the same
		// pattern for other endpoints.
		String url ="NewsDis_Local?uid=" + AdvDataShare.userId + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 我的消息，我的新闻列表 */
	public String ProDis_Local(){
		String url ="ProDis_Local?uid=" + AdvDataShare.userId + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 我的消息，个人中心 */
	public String BlogRe_Local(){
		String url ="BlogRe_Local?uid=" + AdvDataShare.userId + "&size=" + Constants.SIZE + "&page=";
		return url;
	}
	/** 个人中心 */
	public String User_Json(){
		// Not paged; it returns a single record for the current user.
		String url ="User_Json?id=" + AdvDataShare.userId;
		return url;
	}
}
