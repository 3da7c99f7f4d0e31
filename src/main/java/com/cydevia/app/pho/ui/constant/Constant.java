/*
 * Central table of the app's server settings: a WeChat app id, a request timeout value, several
 * base addresses and a long list of endpoint URLs grouped by feature. Almost every endpoint is
 * built by appending a relative path to one of two base strings. ip serves mostly json/ pages, and
 * xingip serves the port-8090 services, whose paths mostly end in .do. The class has no behaviour
 * and no instance state, and every field is static; values derived from the bases are computed
 * once, in declaration order, when the class is first initialized. Callers read a field and append
 * their own query parameters.
 */
package com.cydevia.app.pho.ui.constant;

/**
 * Fields come in two kinds. Final fields set from a plain literal, such as APP_ID, KEFU_JK and
 * REQUESTTIME, are compile-time constants, so Java copies their values into every class that uses
 * them, and a change here needs those classes recompiled. Fields built from ip or xingip are not
 * compile-time constants, because the bases are not final; they are read from this class at run
 * time, after its static initializer runs. Several constants hold identical strings, for example
 * URL_ISSIGN and URL_SIGN_DAY_TWO, or URL_SHORTPEOM_SHAR and URL_SHORT_SEND_SHARE, so editing one
 * path leaves its twin unchanged.
 */
public class Constant {
    /**
     * 微信appId
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 登陆传递
    //客服接口
    public static final String KEFU_JK = "http://api.example:8090/serve/findServe";


    /**
     * 网络超时时间
     */
    public static final int REQUESTTIME = 20000;
    /**
     * 测试服务器地址
     */
    public static String Wg = "http://192.168.3.26:8090/";
    /**
     * Like Wg, this base is non-final and ends in a slash, so a relative path can be appended with
     * no separator. Unlike the other bases, it carries a context path, pho/, on port 8080. A
     * suffix such as json/poetry.html? appended here would therefore resolve under that prefix
     * rather than at the server root. Because the field is not final, it can be reassigned at run
     * time, but any string already built from it keeps the old value.
     */
    public static String gao_ip = "http://192.168.3.9:8080/pho/";
    /**
     * Same host as gao_ip, but on port 8090 with no context path, which is the same port xingip
     * uses. A .do style path appended here would therefore sit directly under the server root. It
     * ends in a slash for the same reason as the other bases: every relative path in this class is
     * written without a leading slash.
     */
    public static String gao_ip2 = "http://192.168.3.9:8090/";

    public static String ip = "http://api.example/";
    /**
     * Second base: the same host as ip, but on port 8090. It is used for the user/, group/, pk/,
     * feihualing/, bang/, store/, nobel/, home/, arena/ and dection/ paths, most of which end in
     * .do. It also backs the image.validateImages and user/sendGraphiCode paths. The trailing
     * slash serves the same purpose as in ip. KEFU_JK names the same host and port, but it is
     * written as a full literal, so it does not follow a change to xingip.
     */
    public static String xingip = "http://api.example:8090/";
    /**
     * Takes ip's value once, during class initialization. Java runs static initializers in textual
     * order, so every derived constant must stay below the base it reads. An unqualified forward
     * reference is rejected by the compiler, but one written as Constant.ip would read null and
     * build a URL starting with the text null. URL_BASE is final, so unlike ip it cannot be
     * reassigned. It carries no path, so a caller must append a complete relative path such as
     * json/info_user.html? itself.
     */
    public static final String URL_BASE =  ip;

    /**
     * 平台
     */
    //检测验证码
    public static final String CHECK_TCODE = xingip + "user/register_sendCode4.do";
    //注册时，发送短信验证码
    public static final String SEND_PHONE_CODE = xingip + "user/register_sendCode5.do";
    //诗词界面
    public static final String URL_HOMEDETAIL = ip + "json/poetry.html?";
    //置顶
    public static final String URL_HOMEDETAIL_ZHIDING = ip + "json/hairFigureSetTop.html?";
    //诗词相关图片
    public static final String URL_PICTURE_POEM = ip + "json/andriodlist_with_caption4.html?";
    //图片类别
    public static final String URL_WORKS = ip + "json/selectClassification.html";
    //上传图片
    public static final String URL_UPPICTURE = ip + "json/upload_image.html?accessToken=";
    //发布配诗图片和描述
    public static final String URL_ADRESS = ip + "json/publish_caption4.html";
    //上传声音
    public static final String URL_UPSOUND = ip + "json/upload_sound.html?accessToken=";
    //获取配诗列表
    public static final String URL_WITHPOEM = ip + "json/with_caption3.html?";
    //点击配诗取详情
    public static final String URL_WITHPOEM2 = ip + "json/with_caption4.html?";
    //点赞配诗列表
    public static final String URL_PRAISE = ip + "json/with_caption_praise4.html?";
    //搜索
    public static final String URL_NEW_HISTORY_SEARCH = ip + "json/searchProduction1.html?";
    //获取系统通知
    public static final String URL_NOTIFICATION = ip + "json/selectPushMessageList2.html?";
    //群邀请信息
    public static final String URL_GETADDGROUP = ip + "json/getAddGroupMessage.html?";
    //获取用户信息
    public static final String URL_USERINFO = ip + "json/info_user.html?";
    //头像上传
    public static final String URL_TOUXIANG = ip + "json/user_update_head1.html?accessToken=";
    //上传头像
    public static final String URL_TOUXIANG_TWO = ip + "json/user_update_headtwo.html?";
    //修改生日
    public static final String URL_CHANGE_BIRTH = ip + "json/user_update_birthday.html?";
    //修改个性签名
    public static final String URL_CHANGE_SIGNATURE = ip + "json/user_update_signature.html?";
    //修改邮箱
    public static final String URL_CHANGE_EMAIL = ip + "json/user_update_email.html?";
    //修改地址
    public static final String URL_CHANGE_ADRESS = ip + "json/user_update_address.html?";
    //修改职业
    public static final String URL_CHANGE_JOB = ip + "json/user_update_occupation.html?";
    //省份
    public static final String URL_PROVICENCE = ip + "json/list_province.html?";
    //昵称
    public static final String URL_CHANGE_NAME = ip + "json/user_update_name.html?";
    //qq登录
    public static final String URL_QQ = ip + "json/user_login_QQThethirdparty.html?";
    //QQ注册
    public static final String XINGURL_QQ = xingip + "user/qq_login_registration.do?";
    //微博
    public static final String URL_singlang = ip + "json/user_login_SinamicroblogThethirdparty.html?";
    //微博注册
    public static final String XINGURL_singlang = xingip + "user/sinamicroblog_login_registration.do?";
    //微信
    public static final String URL_weixin = ip + "json/user_login_WechatcroblogThethirdparty.html?";
    //微信登录
    public static final String XINGURL_weixin = xingip + "user/WeChat_login_registration.do?";
    //关注
    public static final String URL_FOLLOWS = ip + "json/list_user_follow.html?";
    //粉丝
    public static final String URL_FANS = ip + "json/list_user_fans.html?";
    //好友圈
    public static final String URL_FRIEND = ip + "json/myFrend.html?";
    //配诗列表
    public static final String URL_CAPTION_TU = ip + "json/list_user_caption.html?";
    //删除配诗列表
    public static final String URL_CAPTION_DELTU = ip + "json/deleteCaption.html?";
    //诗友列表
    public static final String URL_CAPTION_POEM = ip + "json/selectMyCaptioncomment2.html?";
    //作品列表
    public static final String URL_CAPTION_WORKS = ip + "json/selectMyProduction3.html?";
    //共读列表
    public static final String URL_CAPTION_WORKS2 = ip + "json/check_out_my_work.html?";
    //收藏列表
    public static final String URL_COLLECTION = ip + "json/CollectionWorks2.html?";
    //点赞
    public static final String URL_WORK_PRAISE = ip + "json/productionPraiseCount2.html?";
    //收藏列表
    public static final String URL_COLLECT_WORKS = ip + "json/selectMyWorks3.html?";
    //共读列表
    public static final String XINGURL_COLLECT_WORKS = ip + "json/selectMyWorksRead.html?";
    //手机的绑登录
    public static final String URL_BANDDING_ONE = ip + "json/phoneBinding1.html?";
    //手机的绑定数据
    public static final String URL_BANDDING_TWO = ip + "json/phoneBinding2.html?";
    //删除推送
    public static final String URL_DELETE_MESSAGE = ip + "json/delete_pushMessage.html?";
    //修改密码
    public static final String URL_CHANGE_PSSWORD = ip + "json/updatePwd.html?";
    //已经签到情况
    public static final String URL_SIGN_DAY = ip + "json/signTime.html?";
    //签到
    public static final String URL_SIGN_DAY_ONE = ip + "json/strutsIntegral2.html?";
    //是否签到
    public static final String URL_SIGN_DAY_TWO = ip + "json/strutsIntegral3.html?";
    //修改个人信息
    public static final String URL_EditSOUCE = ip + "json/AndriodupdateUserInfo.html?";
    //获取他人的信息
    public static final String URL_OTHER_ONE = ip + "json/info_user.html?";
    //他人关注列表接口
    public static final String URL_ATTENTION_OTHER = ip + "json/user_gz_user.html?";
    //取消关注他人列表接口
    public static final String URL_CANCEL_ATTENTION_OTHER = ip + "json/user_cancel_gz_user.html?";
    //作品点赞详情
    public static final String URL_WORKS_ZAN_COUNT = ip + "json/productionPraiseCount.html?";
    //找回密码发送验证码
    public static final String URL_FINDWORD_ONE = ip + "json/find_1_user_password.html?";
    //找回密码
    public static final String URL_FINDWORD_Two = ip + "json/find_3_user_check_setting_password.html?";
    //修改性别
    public static final String URL_CHANGE_SEX = ip + "json/user_update_sex.html?";
    //新hot分类
    public static final String URL_NEW_CATEGORY = ip + "json/fenlei3.html?";
    //new详情
    public static final String URL_NEW_CATEGORY2 = ip + "json/fenleiList.html?";
    //诗词名句
    public static final String URL_NEW_YP = ip + "json/poetryList.html?";
    //评点列表
    public static final String URL_CAPTION_LIST = ip + "json/select_comment.html?";
    //评价加分
    public static final String URL_SEND_SHARETOP = ip + "json/shareTop2.html?";
    //分享加分
    public static final String URL_SEND_SHARE = ip + "json/share1.html?";
    //评点
    public static final String URL_SEND_CAPTION = ip + "json/productionComment.html?";
    //回复评论
    public static final String URL_SEND_CAPTION_COM = ip + "json/productionComment1.html?";
    //回复评论2
    public static final String URL_SEND_CAPTION_COM2 = ip + "json/replyWorkReview.html";
    //版本更新
    public static final String URL_UPDATE_APP = ip + "json/updateApk.html?";
    //意见反馈
    public static final String URL_FEEDBACK = ip + "json/messageBoard.html?";
    //删除评论
    public static final String URL_DELPOEM = ip + "json/deletecomment.html?";
    //金币兑玫瑰
    public static final String URL_CHANGEJIN = ip + "json/changeJin.html?";
    //诗豆兑换玫瑰
    public static final String URL_CHANGEJIN_ROSE = ip + "json/changeRose.html?";
    //幻词出题
    public static final String URL_HCCTS = ip + "json/hccts.html?";
    //删除收藏作品
    public static final String URL_COLLECT_DEL = ip + "json/deleteWorks1.html?";
    //诗意点击后跳转
    public static final String URL_MESSAGE_SKIP = ip + "json/clackMessage.html?";
    //总排行和周排行
    public static final String URL_RANK_WEEK = ip + "json/weekRankings2.html?";
    //举报内容
    public static final String URL_REPORT_CONTENT = ip + "json/report_user.html?";
    //用户推送详情
    public static final String URL_USER_DETAIL = ip + "json/list_user_info.html?";
    //用户手机号码登录
    public static final String URL_USERPHONELOGIN = ip + "json/user_login_phonenumber2.html?";
    //检查验证码
    public static final String URL_CHECKCODE = ip + "json/register_2_check_code_phone.html?";
    //检查手机号码和图形验证码
    public static final String URL_WRITEPHONE = ip + "json/register_1_phone_number.html?";
    //获取验证码
    public static final String URL_GETPHONECODE = ip + "user/register_sendCode.html?";
    //清空用户id和再手机接口的账号
    public static final String URL_EMPTY = ip + "json/updatephoneuserid.html?";
    //国产诗词最新列表
    public static final String URL_ZUOPINALL = ip + "json/choiceness.html?";
    //短诗求配诗
    public static final String URL_PUBLISHSHORPEOM = ip + "json/publish_shShortShi.html?";
    //短诗动态
    public static final String URL_SHORTPEOM_DONGTAI = ip + "json/shortShi.html?";
    //配诗专区，求配,应配动态全遍历
    public static final String URL_SHORTPEOM_PEISHI = ip + "json/mix_ShortShi.html?";
    //作品展示（章节）
    public static final String URL_SHORTPEOM_ZUO = ip + "json/shortProduction_show.html?";
    //赠送玫瑰花和金币
    public static final String URL_SENDROSE = ip + "json/send_roses.html?";
    //点赞接口
    public static final String URL_SHORTPEOM_ZAN = ip + "json/with_shortShi_praise.html?";
    //赠送玫瑰，点赞，合成
    public static final String URL_SHORTPEOM_HECHENG = ip + "json/shortShiCompose.html?";
    //赠送玫瑰，点赞，合成动态
    public static final String URL_SHORTDONGSHI = ip + "json/andriodlist_mix_ShortShi.html?";
    //短诗分享领取金币
    public static final String URL_SHORTPEOM_SHAR = ip + "json/share2.html?";
    //我发布的短诗
    public static final String URL_MYSHORTPEOM = ip + "json/myShortShi.html?";
    //获取收藏短诗
    public static final String URL_COLLECTSHORTPEOM = ip + "json/collection_ShortShi.html?";
    //获取赞过短诗
    public static final String URL_ZANSHORTPEOM = ip + "json/shrotProduction_praise.html?";
    //短诗评论列表
    public static final String URL_SHORTPOEM_PIN = ip + "json/shortProduction_CommentList.html?";
    //短诗评论接口
    public static final String URL_SHOR_WANTPIN = ip + "json/shortProduction_Comment.html?";
    //合成配诗动态分享
    public static final String URL_SHORT_SEND_SHARE = ip + "json/share2.html?";
    //谁赠予我的玫瑰
    public static final String URL_WHO_SEND_ROSE = ip + "json/whos_rose.html?";
    //修改短诗
    public static final String URL_UPDATPEOM = ip + "json/update_shi.html?";
    /**
     * Variant of URL_UPDATPEOM in the same json/ directory on ip, with path update_shi2.html
     * instead of update_shi.html. Like most ip constants it ends in a question mark, so the caller
     * appends name=value pairs joined by ampersands directly. For example, appending a=1&b=2 gives
     * json/update_shi2.html?a=1&b=2 under ip. Constants without the trailing question mark, such
     * as URL_LEVEL_SHI just below, need the caller to add one before any parameter.
     */
    public static final String URL_UPDATPEOM2 = ip + "json/update_shi2.html?";
    //等级诗作
    public static final String URL_LEVEL_SHI = ip + "json/info_user_shilist2.html";
    //等级诗作
    public static final String URL_LEVEL_SHI2 = ip + "json/poets_classify_their_poems.html?";
    //查询是否是好友
    public static final String IS_FRIEND = ip + "json/isFollow.html?";
    //赠送玫瑰
    public static final String URL_GIVEROSE = ip + "json/giveRose.html?";
    //消息列表
    public static final String MESSAGELIST = ip + "json/messageList.html?";
    //会话框发送消息
    public static final String ADDMESSAGE = ip + "json/addMessage.html?";
    //删除短诗评论
    public static final String URL_DELETESHORTPEOM = ip + "json/deleteShortComment.html?";
    //判断群数量是否超出范围
    public static final String URL_GROUPNUMBER = ip + "json/groupCount.html?";
    //建立群
    public static final String URL_SAVEGROUP = ip + "json/createGroup.html?";
    //修改群
    public static final String URL_UPDATEGROUP = ip + "json/updateGroup.html?";
    //解散群
    public static final String URL_REMOVEGROUP = ip + "json/removeGroup.html?";
    //修改通知
    public static final String URL_UPDATEGROUP_NOTICE = ip + "json/updateNotice.html?";
    //获取我的圈子&群成员
    public static final String URL_GROUP_SELECT = ip + "json/selectGroup.html";

    /**
     * 用户端点赞作品列表
     */
    public static final String URL_ZUOPINDIANZAN = ip + "json/listdianzan2.html?";
    /**
     * 用户端收藏作品列表
     */
    public static final String URL_ZUOPINSHOUCANG = ip + "json/listshoucang2.html?";
    /**
     * 用户端分享作品列表
     */
    public static final String URL_ZUOPINFENXIANG = ip + "json/listshare2.html?";
    /**
     * 短诗点赞列表
     */
    public static final String URL_DUANSHIDIANZAN = ip + "json/listShortdzan.html?";


    /**
     * 星乐加
     */
    //获取邀请码
    public static final String URL_GETYAOQINGMA = ip + "json/shareCode.html?";
    //签到
    public static final String URL_SIGN = ip + "json/signTime2.html?";
    //判断是否签到
    public static final String URL_ISSIGN = ip + "json/strutsIntegral3.html?";
    //明细列表
    public static final String URL_COINDETAIL = ip + "json/jifenlist.html?";
    //兑换流量
    public static final String URL_COINEXCHANGEFLUX = ip + "json/exchangeFlux.html?";
    //绑定手机
    public static final String URL_BINDPHONE = ip + "json/boundPhone.html?";
    //点击发现点击读诗
    public static final String URL_READPOEM = ip + "json/readPoem.html?";
    //VIP专区列表
    public static final String URL_VIP_PRODUCTION = ip + "json/vipProduction.html?";
    //购买vip
    public static final String URL_BUY_VIP = ip + "json/buyVip.html?";
    //支付宝购买vip
    public static final String URL_SUBMITVIP = ip + "json/createOrder.html?";
    //微信购买vip
    public static final String URL_SUBMIT_WEIXINVIP = ip + "json/createOrderForWX.html?";
    //钻石兑换vip
    public static final String URL_DIAMOND_VIP = ip + "json/diamondPay.html?";
    //查询用户是否是VIP
    public static final String URL_VIP_DETIALS = ip + "json/selectVip.html?";
    //VIP获取读诗列表
    public static final String URL_VIP_READ_LIST = ip + "json/readPoem.html?";

    //支付宝购买玫瑰
    public static final String URL_SUBMITBUYROSEORDER = ip + "json/buyRose.html?";

    //微信购买玫瑰
    public static final String URL_WXMEIGUI = ip + "json/buyRoseForWX.html?";
    //微信购买钻石
    public static final String URL_WXZUANSHI = ip + "json/buyDiamondForWX.html?";
    //支付宝购买钻石
    public static final String URL_SUBMITBUYZUANORDER = ip + "json/buyDiamond.html?";
    //群成员信息
    public static final String URL_GROUPMEMBER_INFO = ip + "json/groupUser.html?";

    //百咏分享界面的详情
    public static final String URI_SHARREADPEOM = ip + "sharehtml/read/index.html?";
    //国产作品分享详情
    public static final String URI_SHARZUOPIN = ip + "sharehtml/poem/index.html?";

    //短诗动态界面的详情
    public static final String URL_HUNDREDPOEM = ip + "json/hundredPoem2.html?";
    //百咏动态界面的详情
    public static final String URL_LISTREADPOEM = ip + "json/listReadPoem.html?";
    //个人动态界面的详情
    public static final String URL_PERSONDYNAMICS = ip + "json/friendDynamic.html?";

    //首页轮播
    public static final String URL_HOME_LOOPER = ip + "json/shouYeBanner.html";
    //首页诗居
    public static final String SHOUYE_SHIJU = xingip + "home/homePageHonoraryPoet.do";
    //首页诗人主页
    public static final String URL_HOME_EXCELLENTPOET = ip + "json/excellentPoet_Top_new.html?";
    //首页诗居主页
    public static final String URL_HOME_JIAJU = ip + "json/excellentPoet_Top.html?";
    //诗人排行榜
    public static final String URL_HOME_POET_RANKING = ip + "json/select_userTop.html?";
    //作品排行榜
    public static final String URL_HOME_POET_WORKS_RANKING = ip + "json/select_productTop.html?";
    //新人排行榜
    public static final String URL_HOME_NEW_RANKING = ip + "json/NewPeopleTop.html?";
    //VIP排行榜
    public static final String URL_HOME_VIP_RANKING = ip + "json/vipTop.html?";
    //贡献排行榜
    public static final String URL_HOME_CONTRIBUTE_RANKING = ip + "json/ContributionTop.html?";

    //签约诗人列表
    public static final String URL_EXCELLENTPOET = ip + "json/excellentPoet.html?";
    //星乐诗人列表
    public static final String URL_EXCELLENTPOET2 = ip + "json/excellentPoet.html?";
    //合成诗歌
    public static final String URL_HECHENG_BYVIP = ip + "json/hecheng_ByVIP.html?";
    //删除短诗列表
    public static final String URL_DELETE_POEM = ip + "json/deletecomment.html?";
    //关于我们
    public static final String URL_ABOUT_ME = ip + "json/about_me.html?";

    //月度作品排行
    public static final String URL_MOUTHTOP = ip + "json/productionMonthTop.html?";
    //单个作品详情
    public static final String URL_DANWORKSDETAIL = ip + "json/getProduction.html?";

    //首页插图作品获取条数
    public static final String URL_GETCOUNT = ip + "json/manualSynthesisNumber.html?";

    //获取图形验证码
    public static final String URL_HUOQUIMGCODE = xingip + "image.validateImages";
    /**
     * Second image-code endpoint on xingip. It sits under user/ and lacks the .do ending that most
     * xingip paths use. Its neighbour URL_HUOQUIMGCODE uses the dotted image.validateImages form
     * at the root instead, so the two are distinct paths. Neither ends in a question mark, so a
     * caller that adds a query string must supply its own. Like every xingip constant, this string
     * is fixed once the class initializes.
     */
    public static final String URL_HUOQUIMGCODE2 = xingip + "user/sendGraphiCode";
    //判断是否需要更换VIP图标
    public static final String URL_VIPSTATE = ip + "json/VipState.html";

    /**
     * Targets json/GoldExchangeRose.html on ip and ends in a question mark, so parameters append
     * directly. URL_CHANGEJIN and URL_CHANGEJIN_ROSE, higher up, use changeJin.html and
     * changeRose.html, so these three constants name separate paths. Changing one leaves the
     * others untouched. It also shares no path with URL_VIPSTATE just above it.
     */
    public static final String URL_CHANGEJIN_ICON = ip + "json/GoldExchangeRose.html?";

    //read听读学诗
    //诗词列表
    public static final String READLIST = ip + "json/ReadList.html?";
    //读诗接口
    public static final String READING_DUSHI_JK = ip + "json/ReadListById.html?";
    /**
     * Shares the json/ReadListById stem with READING_DUSHI_JK, but after .html this string
     * continues with 2 before the question mark. The two constants therefore name different paths
     * and are not interchangeable. A caller appending parameters uses the same name=value form
     * with both; only the path differs.
     */
    public static final String READING_DUSHI_CS = ip + "json/ReadListById.html2?";
    //诗人接口
    public static final String READING_SHIREN_JK = ip + "json/excellentPoet.html?";
    //作品接口
    public static final String READING_ZHIDU_JK = ip + "json/selectMyProduction3.html?";
    //关于推荐接口
    public static final String READING_TUIJIAN_JK = ip + "json/SolarTerms.html?";
    //音乐接口
    public static final String READING_YINGYUE_JK = ip + "json/getMusics.html?";
    //点赞接口
    public static final String DIANZHAN_JK = ip + "json/getRewardPraise.html?";
    //第二次点赞
    public static final String DIANZHANS_JK = ip + "json/saveforward.html?";
    //打赏
    public static final String DASHANG_JK = ip + "json/getRewardMoneyList.html?";
    //接口详情
    public static final String SHIXIANGQING_JK = ip + "json/getRewardList.html?";
    //找回密码接口
    public static final String FIND_USER_PASSWORD = ip + "user/find_user_password.html?";
    //消息推送
    public static final String XIAOXI_TUISONG = ip + "json/updateNotification2.html?";
    //发布诵读
    public static final String READ_FABU_JK = ip + "json/uoloadreadsound.html?accessToken=";
    //诵读作品
    public static final String READ_SONGDU_JK = ip + "json/getMyReadPoemList.html?";
    //删除
    public static final String DELETE_JK = ip + "json/delete.html?";
    //钻石
    public static final String ZUANSHI_JK = ip + "json/saveforwardMoney.html?";
    //签到
    public static final String QIANDAO_JK = ip + "json/signIn.html?";
    //判断签到
    public static final String PANDUANQIANDAO_JK = ip + "json/signIn2.html?";
    //赠送玫瑰兑换积分
    public static final String ZHUZEMEIGUI_JK = ip + "json/giveRoses.html?";
    //判断新版本
    public static final String BANBEN_APK = ip + "json/updateApk2.html?";
    //诗词绝句专区
    public static final String JIAJU_LIST = ip + "json/queryBeauty.html?";
    //诗人详情
    public static final String SHIREN_XQ = ip + "json/beautyByUser2.html?";
    //收藏列表
    public static final String SHOUCHANG_LIST = ip + "json/beautyCollectList.html?";
    //诗居详情诗人
    public static final String JIAJU_XQ = ip + "json/userByBeauty2.html?";

    //诗人收藏
    public static final String JIAJU_XQ_SC = ip + "json/beautyCollect.html?";
    //取消诗人收藏
    public static final String JIAJU_XQ_QXSC = ip + "json/delBeautyCollect.html?";
    //评论列表
    public static final String PINGLUN_lIST = ip + "json/beautyCommentList.html?";
    //发布评论和判断是否可以继续发布评论
    public static final String FB_PINGLUN = ip + "json/beautyComment.html?";

    //回复界面
    public static final String FB_HUIFU = ip + "json/replyComment.html?";
    //分享数量
    public static final String FX_CONT = ip + "json/shareCount.html?";

    //切换诗词
    public static final String SHI_FW = ip + "json/choose.html?";

    //点击切换之后的诗詞集合
    public static final String SHI_FWCOOSE = ip + "json/shiListTopUser.html?";
    //判断用户配诗条数
    public static final String PANSUAN_PEISHI = ip + "json/selectCaptionByUserid.html?";

    //黄金配诗vip数据
    public static final String HUI_YUAN_LIST = ip + "json/vipProduction3.html?";

    //阅读数量
    public static final String DUSHI_NUM = ip + "json/saveListener.html?";
    //美图详情列表
    public static final String MEITU_XQ_LIST = ip + "json/findZuo.html?";
    //我的通知列表
    public static final String WODE_TONGZHI = ip + "json/inform.html?";

    //星发布验证码
    public static final String XING_YANZHENGMA = xingip + "user/register_sendCode.do?";
    //星发布验证码2(无需被登录)
    public static final String XING_YANZHENGMATWO = xingip + "user/register_sendCode2.do";
    //星发布验证码2 (设置支付宝时需要登录)
    public static final String XING_YANZHENGMATWOS = xingip + "user/register_sendCode3.do";
    //星绑定phone
    public static final String BANGDINGPHONE = xingip + "user/binding_phone.do?";
    //星登录
    public static final String XING_YAMDENGLU = xingip + "user/login_registration.do?";
    //星登录2
    public static final String XING_YAMDENGLUDENGL = xingip + "user/basic_information.do?";
    //QQ注册
    public static final String QQ_YAMDENGLUDENGL = xingip + "user/qq_register.do?";
    //微博注册
    public static final String WB_YAMDENGLUDENGL = xingip + "user/sinamicroblog_register.do?";
    //微信注册
    public static final String WX_YAMDENGLUDENGL = xingip + "user/WeChat_register.do?";
    //找回密码
    public static final String ZHAO_MIMA = xingip + "user/judge_account.do?";
    //设置密码
    public static final String SZZHAO_MIMA = xingip + "user/set_password.do?";
    //Android未登录时游客接口接口
    public static final String JISHI_CHUNSEBJ = ip + "json/pureList.html?";
    //Android未登录时游客配图接口
    public static final String JISHI_CHUNSEBJ2 = ip + "json/photoList.html?";
    //游客提交组诗的接口
    public static final String JISHI_TIJIAO = ip + "json/composePoetry.html";
    //热门诗词 点击收藏
    public static final String YIPING_SHOUCHANG = ip + "json/addPoetryCollect.html?";
    //热门诗词 点赞
    public static final String YIPING_DianZAN = ip + "json/addPoetryLike.html?";
    //热门诗词 评论列表
    public static final String YIPING_PL_LIST = ip + "json/poetryCommentList.html?";
    //热门诗词 评论
    public static final String YIPING_PL = ip + "json/addPoetryComment.html?";
    //热门诗词 回复评论
    public static final String YIPING_HF = ip + "json/poetryReply.html?";
    //热门诗词 个人中心 收藏
    public static final String SHOUCHANGLIST_YP = ip + "json/myCollectionOfPoerty.html?";
    //热门诗词 个人中心 取消收藏
    public static final String QX_SHOUCHANGLIST_YP = ip + "json/cacelPoetryCollect.html?";
    //热门诗词 个人中心 发布列表
    public static final String QX_FABULIST_YP = ip + "json/myPoetryList.html?";
    //热门诗词 个人中心 删除
    public static final String QX_SHANCHU_YP = ip + "json/delPoetryById.html?";
    //热门诗词 个人中心 作品数量
    public static final String ZPLIST_YP = ip + "json/allCount.html?";
    //百咏 设置界面 列表接口
    public static final String BANGZHU_LIST = ip + "json/helpsList.html/json/helpsList.html?";
    //百咏 设置界面 用户协议接口
    public static final String YongHu_LIST = ip + "json/serveHelpsContent.html?";
    //百咏分享功能信息
    public static final String YIP_FENXIANG_NUM = ip + "json/PoertyShow.html?";
    //百咏分享几天和分享数量
    public static final String XING_DATA = ip + "json/recordTime.html?";
    //百咏更新数据列表
    public static final String GENGXING_JK = ip + "json/editionList.html?";

    /**
     * Belongs with the hot-poetry group above and points at json/poetryCollectList.html on ip.
     * That path is distinct from SHOUCHANGLIST_YP (myCollectionOfPoerty.html), QX_SHOUCHANGLIST_YP
     * (cacelPoetryCollect.html) and YIPING_SHOUCHANG (addPoetryCollect.html). It ends in a
     * question mark, so parameters append directly.
     */
    public static final String YP_SHOUCHANG_LIST = ip + "json/poetryCollectList.html?";


    /**
     * Points at json/poetryShowList.html on ip. The share-related neighbours YIP_FENXIANG_NUM
     * (PoertyShow.html) and XING_DATA (recordTime.html) use other paths, so none of these three
     * can stand in for another. The trailing question mark means the caller appends parameters
     * without adding one.
     */
    public static final String YP_FENXIANG_LIST = ip + "json/poetryShowList.html?";


    /**
     * Points at json/poetryLikeList.html on ip. YIPING_DianZAN uses a different path,
     * addPoetryLike.html, so the two are separate endpoints. Like YP_SHOUCHANG_LIST and
     * YP_FENXIANG_LIST, it is built once from ip at class initialization and ends in a question
     * mark ready for name=value pairs.
     */
    public static final String YP_DIANZAN_LIST = ip + "json/poetryLikeList.html?";

    /**
     * 星乐诗人群-------------------------------------------------
     */
    //创建星乐群
    public static final String SHIREN_CHUANGJIAN_QUN = xingip + "group/createGroup.do?";
    //创建星乐群选择名称
    public static final String CHUANGJIAN_NAME = xingip + "group/getGroupNames.do";
    //创建星乐群地区选择
    public static final String CHUANGJIAN_DIQU = xingip + "group/getProvince.do";
    //创建星乐群动态
    public static final String FaBu_QUNDONGTAI = xingip + "group/publishGroupDynamic.do";
    //群动态列表
    public static final String QUN_DONGTAILIST = xingip + "group/groupDynamicList.do";
    //群动态删除
    public static final String DONGTAI_SHANCHU = xingip + "group/deletionGroupDynamics.do";
    //群动态置顶
    public static final String DONGTAI_ZHIDING = xingip + "group/groupDynamicTopPlacement.do";
    //取消群动态置顶
    public static final String DONGTAI_QXZHIDING = xingip + "group/cancelGroupDynamicTopPlacement.do";
    //群申请详情
    public static final String QUN_SHENGQING_XQ = xingip + "group/groupApplicationDetails.do?";
    //通过/拒绝
    public static final String QUN_SHENGQING_TY = xingip + "group/createGroup2.do";
    //群动态点赞
    public static final String QUN_DONGTAI_DIANZAN = xingip + "group/thumbUpDynamic.do";
    //取消群动态点赞
    public static final String QUN_DONGTAI_QXDIANZAN = xingip + "group/cancelThumbUpDynamic.do";
    //群动态详情
    public static final String QUN_DONGTAI_XQ = xingip + "group/groupDynamicsDetails.do";
    //群动态评论
    public static final String QUN_DONGTAI_PL = xingip + "group/groupDynamicComment.do";
    //群动态评论删除
    public static final String QUN_DONGTAI_SHANCHUPL = xingip + "group/deletionGroupDynamicsComments.do";
    //发布群公告
    public static final String QUN_FABU_GONGGAO = xingip + "group/publishGroupAnnouncements.do";
    //群公告列表
    public static final String QUN_FABU_LIST = xingip + "group/groupAnnouncementsList.do";
    //群公告详情
    public static final String QUN_GONGGAO_XQ = xingip + "group/groupAnnouncementDetails.do";
    //群公告删除
    public static final String QUN_GONGGAO_SC = xingip + "group/groupAnnouncementDeletion.do";
    //群公告修改
    public static final String QUN_GONGGAO_XG = xingip + "group/groupAnnouncementModification.do";
    //群公告置顶
    public static final String QUN_GONGGAO_ZD = xingip + "group/groupAnnouncementsTop.do";
    //群公告阅读
    public static final String QUN_GONGGAO_YD = xingip + "group/groupAnnouncementRead.do";
    //群公告取消置顶
    public static final String QUN_GONGGAO_QXZD = xingip + "group/cancelGroupAnnouncementsTop.do";
    //群中心
    public static final String QUN_ZHONGXING = xingip + "group/communityCenter.do";
    //关注群
    public static final String QUN_GUANZHU = xingip + "group/attentionGroup.do";
    //取消关注群
    public static final String QUN_QXGUANZHU = xingip + "group/unfollowGroups.do";
    //申请入群
    public static final String QUN_JIARU = xingip + "group/applicationForGroupMembership2.do";
    //申请入群2
    public static final String QUN_JIARU2 = xingip + "group/applicationForGroupMembership.do";

    //同意入群
    public static final String QUN_TYJIARU = xingip + "group/agreeToJoinTheGroup.do";
    //拒绝入群
    public static final String QUN_JUJUEJIARU = xingip + "group/refuseToJoinGroup.do";
    //群打卡
    public static final String QUN_DAKA = xingip + "group/groupClock.do";
    //群详情群名
    public static final String QUN_XQNAME = xingip + "group/modifyTheGroupName.do";
    //群详情简介
    public static final String QUN_XQJIANJIE = xingip + "group/modifyTheGroupIntroduce.do";
    //群详情修改头像
    public static final String QUN_XQTOUXIANG = xingip + "group/modifyTheGroupHead.do";
    //群成员
    public static final String QUN_ChengYuan = xingip + "group/groupMembershipList.do";
    //修改身份
    public static final String QUN_ShengFen = xingip + "group/ChangeGroupIdentity.do";
    //群信息
    public static final String QUN_XingXi = xingip + "group/groupInformation.do";
    //群消息免打扰
    public static final String QUN_XIAOXI = xingip + "group/doNotDisturbMessages.do";
    //群名片
    public static final String QUN_MINGPIAN = xingip + "group/groupOfBusinessCard.do";
    //群邀请广场
    public static final String QUN_YAOQINGLIST = xingip + "group/notInTheGroupMoonPoets.do";
    //群邀请广场添加
    public static final String QUN_TIANJIA = xingip + "group/batchAddStaff.do";

    //群背景数据
    public static final String QUN_BEIJING = xingip + "group/getGroupBackground.do";
    //可创建群
    public static final String CHUANGJIAN = xingip + "group/usersCanBeCreatedFoGroups.do";
    //退出群
    public static final String QUN_TUICHU = xingip + "group/quitGroup.do";

    //白话诗社展示
    public static final String BaiHua_SHETUAN = xingip + "group/baihuaPoetryClubExhibition.do";
    //社团诗社展示
    public static final String BaiHua_XUESHENG = xingip + "group/communityPoetryClubShow.do";

    // 群PK群
    // 星乐群PK首页
    public static final String GROUP_PK_SHOUYE = xingip + "pk/pkHomepage.do";
    // 星乐群PK支持
    public static final String GROUP_ZHICHI = xingip + "pk/pickPkGroup.do";
    // 星乐群PK分享
    public static final String GROUP_FENXIANG = xingip + "pk/shareInfo.do";
    //星乐群PK群成员&管理员同意
    public static final String GROUP_PK_CY = xingip + "pk/pkMemberList.do";
    //星乐群PK解散群
    public static final String JIESHAN_PK_QUN = xingip + "pk/theDissolutionOfTheGroup.do";
    //星乐群PK禁言成员
    public static final String JINGYAN_CY = xingip + "pk/bannedGroup.do";
    //星乐群PK解除禁言
    public static final String JIECHU_JY = xingip + "pk/removeGroupSilence.do";
    //星乐群PK驳回成员
    public static final String TIANJIA_PKQUN = xingip + "pk/theAudienceJoinsInTheSilence.do";
    //星乐群PK判断群成员是否被禁言
    public static final String JINGYAN_PD = xingip + "pk/whetherTheUserIsSilenced.do";
    //星乐群PK判断用户是否是群成员
    public static final String PDJIARU_QUN = xingip + "group/determineTheRankInTheGroup.do";
    //星乐群P展示建立群
    public static final String PK_QUN = xingip + "pk/GroupsHaveBeenCreated.do";
    //星乐群PK创建群
    public static final String CHUANGJIAN_PK_QUN = xingip + "pk/createApkGroup.do";
    //星乐诗人群禁止发言
    public static final String Group_JINGYAN = xingip + "group/bannedGroup.do";
    //星乐诗人群解除禁言
    public static final String Group_JCJINGYAN = xingip + "group/removeGroupBanned.do";
    //星乐诗人群查看日月
    public static final String Group_SHIREN = xingip + "pk/sunMoonPoet.do";
    /**
     * 飞花令
     */
    //飞花令首页
    public static final String FFL_SHOUYE = xingip + "feihualing/largeDirectory.do";
    //飞花令小目录
    public static final String FFL_XMULU = xingip + "feihualing/smallDirectory.do";
    //诗句目录
    public static final String FFL_SJMULU = xingip + "feihualing/verseDirectory.do";
    //联线详情
    public static final String FFL_LIANXIAN = xingip + "feihualing/linesAttachment.do";
    //诗句获取奖励
    public static final String FFL_ZJ = xingip + "feihualing/verseLineSuccess.do";
    //飞花令分享得钻石
    public static final String FFL_FENX = xingip + "feihualing/shareAccessTimes.do";
    //飞花令使用说明
    public static final String FFL_SHIYONG = xingip + "feihualing/usingTips.do";
    //购买钻石列表
    public static final String FFL_GMLIST = xingip + "feihualing/listPurchaseTips.do";
    //用户购买钻石
    public static final String FFL_GM = xingip + "feihualing/numberDiamondPurchases.do";
    //飞花令榜单首页列表
    public static final String FFL_RY_SHIREN = xingip + "feihualing/wordList.do";
    //飞花令榜单排行榜
    public static final String FFL_RY_BANG = xingip + "feihualing/singleWordHeroList.do";
    //飞花令榜单排行榜
    public static final String FFL_FYB = xingip + "feihualing/billboardList.do";
    //飞花令飞云榜详情
    public static final String FFL_FYBXQ = xingip + "feihualing/billboardListXing.do";
    //飞花令荣誉出列表
    public static final String FFL_RONGYU_CHU = xingip + "feihualing/wordList22.do";
    //每周推荐
    public static final String MeiZhouJiaZuo = xingip + "home/excellentWorkPerWeek.do?accessToken=YOUR_ACCESS_TOKEN";
    //每日推荐
    public static final String MeiRTuiJian = ip + "json/riTuiProduction.html";
    //诗歌排行榜列表
    public static final String PAIHANGBANG_SHIGE = xingip + "bang/poetryPkRecord.do";
    //诗歌排行榜详情
    public static final String PAIHANGBANG_SHIGEXQ = xingip + "bang/poetryPkRecordDetails.do";
    //诗歌荣誉岸列表
    public static final String RONGYU_SHIGE = xingip + "bang/readPoetryHonor.do";
    //诗歌荣誉岸详情
    public static final String RONGYU_XQ = xingip + "bang/readPoetryHonorDetails.do";
    //诗词风云榜
    public static final String FENGYUN_BANG = xingip + "bang/fengyunbang.do";
    //作品评论详情
    public static final String PINGLUN_XQ = ip + "json/workReview.html";
    //预约
    public static final String PK_YUYUE = xingip + "pk/makeAppointment.do";
    //诺贝尔首页
    public static final String NUOBEIERSHOUYE = xingip + "nobel/homePageNobelPoets.do";
    //诺贝尔诗人列表
    public static final String NUOBEIERSHIREN = xingip + "nobel/NobelPoetsList.do";
    //诺贝尔诗人详情
    public static final String NUOBEIERSHIRENXQ = xingip + "nobel/NobelPoetsDetails.do";
    //昨日推荐
    public static final String ZUOR_TUIJIAN = ip + "json/yesterdayTuiProduction.html";
    //诗歌天天读
    public static final String SHIJIAN_lIST = xingip + "bang/riqiList.do";
    //按日期查询推荐作品
    public static final String DATA_CX = ip + "json/TuiProduction.html";
    //诗人列表详情
    public static final String DUSHI_LIST = ip + "json/ReadList2.html";
    //读过的诗
    public static final String DUGUO_SHI = ip + "json/userReadPoems.html";
    /**
     * 商城
     */
    //大区
    public static final String STORE_DIZHI = xingip + "store/provincialList.do";
    //    //省份
    public static final String STORE_SHENFEN = xingip + "store/areaList.do";
    //    //轮播图接口
    public static final String XING_LUNBO = xingip + "store/storeHomeBanner.do";
    //    //新收货地址
    public static final String XZSHOUHUO_DIZHI = xingip + "store/newReceivingAddress.do";
    //    //收货地址列表
    public static final String SHOUHUO_LIST = xingip + "store/shippingAddressList.do";
    //    //删除收货地址
    public static final String SHANCHU_DIZHI = xingip + "store/shanMallShippingAddress.do";
    //    //收货地址默认
    public static final String DIZHI_MOREN = xingip + "store/SetDefaultShippingAddress.do";
    //    //收货地址编辑
    public static final String DIZHI_BIANJI = xingip + "store/editMallShippingAddress.do";
    //    //商城首页
    public static final String SHOUYE_DIANPU = xingip + "store/storeMallHomepage.do";
    //    //店铺详情
    public static final String DIANPU_XQ = xingip + "store/storeShopFrontPage.do";
    //    //店铺详情分类
    public static final String DIANPU_XQ_FL = xingip + "store/storeShopFrontPageByType.do";
    //    //全部店铺
    public static final String QUANBU_DIANPU = xingip + "store/storeShopList.do";
    //    //商品详情
    public static final String SHANGPINF_XQ = xingip + "store/storeCommodityDetails.do";
    //    //商品详情选择属性
    public static final String SHANGPINF_XQ_SX = xingip + "store/storeClickAddCart.do";
    //    //商品详情选择属性2
    public static final String SHANGPINF_XQ_SX2 = xingip + "store/storeCheckAvailability.do";
    //    //加入购物车
    public static final String JIARU_GWC = xingip + "store/makeSureAddShoppingCart.do";
    //    //购物车列表
    public static final String GWC_LIST = xingip + "store/storeShoppingCartList.do";
    //    //购物车删除
    public static final String GWC_SHANCHU = xingip + "store/storeRemoveShoppingCart.do";
    //    //加减商品数量
    public static final String SHANGPING_NUM = xingip + "store/gaiShoppingCartAmount.do";
    //    //优惠券列表
    public static final String YOUHUIJUAN_LIST = xingip + "store/shoppingMallCouponList.do";
    //    //领取优惠券
    public static final String LINGQU_YHJ = xingip + "store/shoppingReceiveCoupon.do";
    //    //已领取优惠券
    public static final String YHL_I = xingip + "store/shoppingcouponsReceived.do";
    //    //默认地址
    public static final String MOREN_DIZHI = xingip + "store/shoppingDefaultAddress.do";
    //    //店铺收藏
    public static final String DIANPU_SHOUCANG = xingip + "store/favoriteStores.do";
    //    //取消店铺收藏
    public static final String QX_DIANPU_SHOUCANG = xingip + "store/cancelCollectionShop.do";
    //    //店铺收藏列表
    public static final String DIANPU_SHOUCANG_LIST = xingip + "store/favoriteStoresList.do";
    //    //商品收藏
    public static final String SHANGPING_SHOUCANG = xingip + "store/storeCollectionGoods.do";
    //    //商品收藏列表
    public static final String SHANGPING_SHOUCANG_LIST = xingip + "store/storeCollectionGoodsList.do";
    //    //删除商品
    public static final String SHANCHU_SHANGPING = xingip + "store/delStoreCollectionGoodsIds.do";
    //    //诗经 列表
    public static final String SHIJING_LIST = xingip + "store/storeBookSongsTenHomePage.do";
    //    //诗经 详情
    public static final String SHIJING_XQ = xingip + "store/storeBookSongsTenDetails.do";
    //    //收藏兑换商品
    public static final String SHOUCANG_DUIHUAN = xingip + "store/storeCollectConvertibleGoods.do";
    //    //取消收藏兑换商品
    public static final String SHOUCANG_DH_SP = xingip + "store/storeCancelCollectConvertibleGoods.do";
    //    //兑换商品
    public static final String DUIHUAN_SP = xingip + "store/storeExchangeConvertibleGoods.do";
    //    //我的可兑换商品
    public static final String WO_DUIHUAN_SP = xingip + "store/storeMyConvertibleGoods.do";
    //    //支付宝兑换商品预订单
    public static final String ZFB_GOUMAI = ip + "json/storeExchangeConvertibleGoods.html";
    //    //支付宝购买商品生成订单
    public static final String ZFB_GOUMAI_SP = ip + "json/paysGenerateOrders.html";
    //    //订单列表
    public static final String DINGDAN_JK = xingip + "store/storGenerateOrdersList.do";
    //    //单一购买商品
    public static final String DAN_ZHIFU = ip + "json/paysGenerateOrdersOne.html";
    //    //取消订单
    public static final String QUXIAO_DINGDAN = xingip + "store/storeCancellationOrder.do";
    //    //确认收货
    public static final String QUEREN_SHOUHUO = xingip + "store/storeConfirmReceipt.do";
    //    //提交评论
    public static final String TIJIAO_PL = xingip + "store/storeGoodsComments.do";
    //    //订单详情
    public static final String DINGDAN_XQ = xingip + "store/storeInquireAddress.do";
    //    //精品区详情
    public static final String JINGGANGQU_XQ = xingip + "store/storeClassificationDetails.do";
    //    //精品推荐
    public static final String JINGPING_TJ = xingip + "store/storeRecommendation.do";
    //    //物流接口
    public static final String WULIU_JK = xingip + "store/storeExpressInformation.do";
    //    //诗豆
    public static final String JIFEN_JK = xingip + "store/storeUserMallCredits.do";
    //    //诗豆记录
    public static final String JIFENJL_JK = xingip + "store/storeUserMallCreditsRecord.do";
    //    //推荐商品
    public static final String TUIJIAN_SS = xingip + "store/storeRecommendSearch.do";

    //    //搜索商品
    public static final String SHANGPING_SS = xingip + "store/storeSearch.do";
    //    //商城版本
    public static final String SHANGCHENG_TYPE = xingip + "store/storeEdition.do";
    //    //商品评论列表
    public static final String PINGLUN_LIST = xingip + "store/storeGoodsCommentsList.do";
    //    //订单详情
    public static final String DINGDAN_XQ2 = xingip + "store/storeMallOrderDetails.do";
    //    //商城客服
    public static final String SHANGCHEN_KF = xingip + "store/storeServeHelpsContent.do";
    //    //年度诗人
    public static final String NIANDU_SHIREN = xingip + "bang/excellentPoetList.do";
    //    //年度佳作
    public static final String NIANDU_JIAZUO = xingip + "bang/excellentPoemList.do";
    //    //首页 年度诗人首页
    public static final String NIANDU_SHIRENIMG = xingip + "bang/annualPoetList.do";
    //    //年度最佳读诗列表
    public static final String XING_RONGYU_GD = ip + "json/excellentPoet2.html?";
    //    //年度最佳读诗列表
    public static final String XING_RONGYU_SY = ip + "json/excellentPoet_Top2.html?";
    //    //诗人海报列表
    public static final String WODE_HAIBAO = xingip + "bang/poetPosterList.do?";
    //    多首合成
    public static final String HECHENG_DUOSHOU = ip + "json/synthesisMultiPoem.html?";
    //    查询vip详情
    public static final String CHAXUN_VIP = ip + "json/vipUserInfo.html?";
    //    修改vip名称
    public static final String CHAXUN_VIP_NAME = ip + "json/vipUserUpdateName.html?";
    //    国外诗人列表
    public static final String WAIGUO_INFO = xingip + "bang/foreignPoetList.do?";
    //古代诗人列表
    public static final String GUDAI_INFO = xingip + "bang/ancientPoetList.do?";
    //国外诗人介绍
    public static final String SHIREN_JIANJIE = xingip + "bang/foreignPoetByname.do?";
    //    答题回顾
    public static final String Dati_Huigu = xingip + "arena/arenaAnswerReview.do?";
    //    答题记录
    public static final String Dati_Jilu = xingip + "arena/arenaRecord.do?";
    //    答题结果
    public static final String Dati_Jieguo = xingip + "arena/arenaResult.do?";

    //    每日一首
    public static final String Meiri_Jieguo = xingip + "bang/dailyGoodPoemQi.do?";
    //    格律
    public static final String Gelv = xingip + "dection/ciPaiList.do";
    //    格律查询
    public static final String Gelvs = xingip + "dection/selectciPaibyyunname.do";
    //    格律检测
    public static final String CIPAI_CHECK = xingip + "dection/dectioncipaiyunbu.do";
    //    格律检测
    public static final String lvshi_jieguo = xingip + "dection/dectiongelv.do";


}
