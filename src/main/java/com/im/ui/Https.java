/*
 * Collects the HTTP endpoint addresses the app's UI code calls, as string constants on one server.
 * Five package-private base paths (scenic, json, travel, friends, user) are assigned first. Each
 * endpoint constant is then built by concatenating a base with a page name during class
 * initialization, in the order the fields are written. Most endpoints end with "?", so callers
 * append query parameters directly. A few later constants are full literals that use no base.
 */
package com.im.ui;

/**
 * Holds only static fields and is used through the class name; its static initializer runs the
 * first time any of its fields is read.
 */
public class Https {

	/**
	 * A literal, so it is a compile-time constant that javac copies into every class reading it;
	 * those classes must be recompiled if it changes. It ends with "/", so a path joined to it
	 * needs no leading slash.
	 */
	public static final String IMAGE_ADDRESSS = "http://app-server.example/";

	/**
	 * Not final, so the constants built from it are not compile-time constants. They are evaluated
	 * once at class initialization, and reassigning this field later leaves them unchanged.
	 */
	static String ip = "http://app-server.example/json/scenic/";
	/**
	 * Base for registration, login, place lookup and recommendation endpoints. It must stay
	 * declared above every constant that uses it, because a forward reference in a static
	 * initializer does not compile.
	 */
	static String ip_json = "http://app-server.example/json/json/";
	/**
	 * Base for travel-note endpoints, such as listing, detail, saving, comments, praise and
	 * collection.
	 */
	static String ip_travel = "http://app-server.example/json/travel/";
	/**
	 * Base for the social endpoints: friend, fan and attention lists, user search, follow and
	 * unfollow.
	 */
	static String ip_friends = "http://app-server.example/json/friends/";
	/**
	 * Base for user account endpoints: lookup, profile update, password reset, logout, message
	 * board and authentication.
	 */
	static String ip_user = "http://app-server.example/json/user/";

	// 上传头像
	public static final String URL_UPLOAD_IMG_FIRST = ip_json
			+ "upload_image.html?";
	public static final String URL_UPLOAD_IMG_SECOND = ip_json
			+ "addImage.html?";

	public static final String URL_SPACE_JULI = ip_friends + "juli.html?";

    public static final String URL_YOUJI_LIST = ip_travel + "selectTravels.html?";

    /**
     * The concatenation has no separator, so the base must keep its trailing "/". Here that gives
     * ".../json/travel/selectOneTravel.html?".
     */
    public static final String URL_YOUJI_DETAIL = ip_travel+"selectOneTravel.html?";

	/**
	 * 注册
	 */
	public static final String URL_REGISTER_PHONE_CODE = ip_json
			+ "code.html?";
	/**
	 * The phone-code endpoint above resolves to ".../json/json/code.html?", the same address as
	 * URL_GET_VERIFICATION_CODE further down. Changing one page name does not change the other.
	 */
	public static final String URL_REGISTER_EMAIL_CODE = ip_json
			+ "sendActivationMail.html?";
	
	/**
	 * Resolves to ".../json/json/phoneregister.html?". It is the phone counterpart of the email
	 * registration endpoint below.
	 */
	public static final String URL_REGISTER_PHONE = ip_json
			+ "phoneregister.html?";
	/**
	 * Resolves to ".../json/json/verificationEmail.html?". It is a different page from the
	 * activation-mail sender above.
	 */
	public static final String URL_REGISTER_EMAIL = ip_json
			+ "verificationEmail.html?";
	/**
	 * Resolves to ".../json/json/register.html?".
	 */
	public static final String URL_REGISTER_USER_INFORMATION = ip_json
			+ "register.html?";

	// 社交
	public static final String URL_GET_FRIEND_LIST = ip_friends
			+ "queryFriends.html?";
	/**
	 * Resolves to ".../json/friends/fansMe.html?". The attention list below uses "meFans.html?",
	 * so the two names differ only in word order and are easy to swap by mistake.
	 */
	public static final String URL_GET_FANS_LIST = ip_friends
			+ "fansMe.html?";
	/**
	 * Resolves to ".../json/friends/meFans.html?".
	 */
	public static final String URL_GET_ATTENTION_LIST = ip_friends
			+ "meFans.html?";
	/**
	 * Declared on one line with the base, but it still ends with "?" like its neighbours.
	 */
	public static final String URL_FIND_FRIENDS = ip_friends + "searchUser.html?";

	// 首页list数据
	public static final String URL_HOME_LIST = ip + "selectScenic2.html?";

	// 发表景点
	public static final String URL_PUBLISH_SCENIC = ip + "scenic.html";
	// 获取州信息
	public static final String URL_PLACE_STATE = ip_json
			+ "selectDistance.html?";
	// 获取显示中国省份信息
	public static final String URL_PLACE_CHINA_PRIVICE = ip_json
			+ "seleCh.html?";

	/**
	 * Resolves to ".../json/json/selectCity.html?", under the json base rather than the scenic
	 * base.
	 */
	public static final String URL_PLACE_COUNTRY = ip_json + "selectCity.html?";
	// 获取中国省份信息
	public static final String URL_PLACE_CHINA = ip_json + "selectChina.html?";
	// 获取城市信息
	public static final String URL_PLACE_CITY = ip_json
			+ "selectScenic.html?";
	// 获取景点详细信息
	public static final String URL_PLACE_DETAIL = ip
			+ "selelctScenicOne.html?";
	// 查询用户信息
	public static final String URL_USER_SELECT_USER = ip_user + "selectUser.html?";
	// 个人登录注册
	public static final String URL_USER_LOGIN = ip_json + "logPhone.html?";
	// 第三方登录
	public static final String URL_THIRD_LOGIN = ip_json + "logThird.html?";
	// 第三方绑定手机号获取验证码
	public static final String URL_THIRD_BIND_CODE = ip_json + "thirdCode.html?";
	// 第三方绑定
	public static final String URL_THIRD_BIND = ip_json + "binding.html?";
	// 修改用户个人信息
	public static final String URL_USER_INFORMATION_UPDATE = ip_user
			+ "update_Thirdparty.html?";
	// 获取某一个用户的目的地列表
	public static final String URL_MY_DESTINATION_LIST = ip
			+ "collUserscenic.html?";
	// 保存游记
	public static final String URL_INSERT_YOUJI = ip_travel + "saveTravels.html?";

	// 第一步获取找回密码验证码
	public static final String URL_FIND_PASS_FIRST = ip_user
			+ "newpwdone.html?";
	// 第二步重置修改密码
	public static final String URL_FIND_PASS_SECOND = ip_user
			+ "newpwdtwo.html?";

	// 加关注
	public static final String URL_FRIENDS_GUANZHU = ip_friends
			+ "fan2.html?";
	// 取消粉丝关注
	public static final String URL_FRIENDS_CANCEL_GUANZHU = ip_friends
			+ "cancelfans.html?";
	// 获取我的游记列表
	public static final String URL_MY_TRAVELS_LIST = ip_travel
			+ "userReleasetravel.html?";
	// 获取我的游记收藏列表
	public static final String URL_MY_COLLECTION_TRAVELS = ip_travel
			+ "collUsertravels.html?";
	// 获取我的建经收藏列表
	public static final String URL_MY_COLLECTION_JIANJING = ip_json
			+ "collUserrecommend.html?";
	// 我的景点列表
	public static final String URL_MY_SCENIC_LIST = ip
			+ "releaseScenic.html?";
	// 第一个创建的建经 600/400 图片获取
	public static final String URL_JIANJING_ONE_LIST = ip_json
			+ "recommscenlist.html?";
	// 根据用户id获取推荐的标题
	public static final String URL_USER_JIANJING_ONE = ip_json
			+ "selectRecommendTitle.html?";
	// 获取建经下的景点
	public static final String URL_JIANJING_TOW_LIST = ip_json
			+ "selectRecommendScenicList.html?";
	// 取消景点收藏
	public static final String URL_SCENIC_CANCEL_CILLECTION = ip
			+ "delCollection.html?";
	// 游记点赞
	public static final String URL_TRAVELS_PRAISE = ip_travel
			+ "travelPraise.html?";
	// 游记收藏
	public static final String URL_TRAVELS_COLLETION = ip_travel
			+ "travelCollection.html?";
	// 取消游记收藏
	public static final String URL_CANCEL_TRAVELS_COLLETION = ip_travel
			+ "deltravelCollection.html?";
	// 取消个人推荐收藏建经下的景点
	public static final String URL_CANCEL_RECOMMEND_COLLETION = ip_json
			+ "delRecomendCollection.html?";

	// 个人退出登录
	public static final String URL_USER_LOG_OUT = ip_user + "logOut.html?";

	// 根据建经id获取景点信息
	public static final String URL_SELECT_RECOMMEND_SCENIC = ip_json
			+ "selectRecommendScenic.html?";
	// 建议点赞
	public static final String URL_RECOMMEND_PRAISE = ip_json
			+ "Recommendpraise.html?";
	// 建经收藏
	public static final String URL_RECOMMEND_COLLETION = ip_json
			+ "RecommendColl.html?";

	// 获取个人找回密码验证码
	public static final String URL_GET_VERIFICATION_CODE = ip_json
			+ "code.html?";
	// 确认个人找回密码验证码
	public static final String URL_CONFIRM_VERIFICATION_CODE = ip_json
			+ "verifyCode.html?";
	// 第一次设置个人用户password
	public static final String URL_SET_USER_PASSWORD = ip_json + "setPwd.html?";
	//评论留言板
	public static final String URL_MEASSAGE_BOARD = ip_user + "messageboard.html?";
	
	//查询搜索的目的地
	public static final String URL_SEARCH_SCENIC = ip + "searchScenic.html?";
	
	
	//查询景点评论
	public static final String URL_SELECT_SCENIC_COMM = ip + "select_comment.html?";
	//发送景点评论
	public static final String URL_SEND_SCENIC_COMM = ip + "scenicComment.html?";
	//发送景点评论回复
	public static final String URL_SEND_SCENIC_COMM_HUIFU = ip + "scenicReply.html?";
	
	//查询游记评论
	public static final String URL_SELECT_YOUJI_COMM = ip_travel + "select_Travles.html?";
	//发送游记评论
	public static final String URL_SEND_YOUJI_COMM = ip_travel + "travelComment.html?";
	//发送游记评论回复
	public static final String URL_SEND_YOUJI_COMM_HUIFU = ip_travel + "travelReply.html?";
	

	//点击想去
	public static final String URL_WANTO = ip + "clickWant.html?";
	//实名认证上传图片
	public static final String URL_RENIMG_UPLOAD = ip_user + "authentication.html?";
	
	//实名认证状态
	public static final String URL_USERCHECKREN = ip_user + "authenticationDetail.html?";
	//录入升级速度
	public static final String URL_SENDTIME = ip_user +"rankRecord.html?";
	//逛逛接口
	public static final String URL_CHECKME = ip_friends + "userPersonal.html?";
	//发布景点接口
	public static final String URL_SEND_SCENIC = ip + "scenic.html?";
	//发布建议接口
	public static final String URL_SEND_SCENICREQUIRED = ip + "scenicRequired.html?";
	//发布建议接口
	public static final String URL_SEND_SCENICOPTIONAL = ip + "scenicOptional.html?";
	//发布建议接口
	public static final String URL_SEND_SCENICOPTIONAL_TWO = ip + "scenic.html?";

	//修改资料上传图片
	public static final String URL_UPLOAD_IMGAGE = "http://app-server.example/upload?";

	//查询用户信息
	public static final String USERDETAIL = "http://app-server.example/json/user/userPersona1.html?userId=";
	//顶部的图片
	public static final String URL_UPLOAD_IMG = "http://app-server.example/upload?typeId=1&userId=54";
}
