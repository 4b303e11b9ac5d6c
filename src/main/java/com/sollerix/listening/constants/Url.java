/*
 * Holds the network addresses the app calls: one changeable image base address plus a long list of
 * fixed endpoint strings. Each endpoint is built by appending a relative path to one of two
 * private base strings, and callers just read the constants they need. The image base lives in the
 * public field BASE_FILE_URL. updateImgUrl replaces it when a server result carries a different
 * non-empty url, logs the change, and writes the new value to shared preferences. Requests that
 * need that base should run after the result that sets it has been applied.
 */
package com.sollerix.listening.constants;

import android.text.TextUtils;

import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

/**
 * A static holder with no instance state. The endpoint constants are final, but BASE_FILE_URL is
 * public, static and not final, so any class can assign it directly as well as through
 * updateImgUrl.
 */
public class Url {
    /**
     * 获取图片路径
     */
    public static String BASE_FILE_URL = "";

    /**
     * Being static synchronized, the method locks on the Url class. Two concurrent calls therefore
     * cannot interleave the equality check, the assignment and the preference write, and the
     * persisted value ends up matching the last update that got past the checks.
     */
    public synchronized static void updateImgUrl(ResultVo vo) {
        // TextUtils.isEmpty is true for both a null string and a zero-length string. So a missing
        // result or a result without a url returns at once and leaves both the field and the
        // stored preference as they were, rather than clearing a good address.
        if (vo == null || TextUtils.isEmpty(vo.getUrl())) return;
        // Skips the rest when nothing changed, so a result that repeats the current address causes
        // no log lines and no preference write. For example, if the field holds A and the result
        // carries A, the method stops here; if the result carries B, it goes on. The comparison is
        // an exact string match, so a value that differs only by a trailing slash or letter case
        // still counts as a change.
        if (BASE_FILE_URL.equals(vo.getUrl())) return;

        // The old value is logged before it is overwritten, so the two log lines together show the
        // before and after of one change.
        LogUtil.e("更新图片UIR------------旧：" + BASE_FILE_URL);
        // The in-memory field changes before the preference write below. Code reading
        // BASE_FILE_URL sees the new address immediately, and if the write on the next step
        // throws, memory already holds the new value while storage keeps the old one.
        BASE_FILE_URL = vo.getUrl();
        // Read back from the field just assigned, so this line shows exactly what later readers of
        // BASE_FILE_URL will get.
        LogUtil.e("更新图片UIR------------新：" + BASE_FILE_URL);

        // Saves the same url under the key "BASE_FILE_URL", the field's own name, through the
        // SPUtils singleton. Code that later restores the field must read this exact key. The
        // third argument is passed through to SPUtils as given.
        SPUtils.getInstance().put("BASE_FILE_URL", vo.getUrl(), true);
    }

    /**
     * The base for the app's own API, ending in a slash, so a relative path such as
     * "api/v1/user/login" yields the base followed directly by api/v1/user/login. It is private
     * static final and initialised from a literal, so it and every endpoint concatenated from it
     * are compile-time constants. Java copies such constants into the classes that use them, so
     * after editing this base or any path, those classes must be recompiled too or they keep the
     * old text. Every endpoint except get_test_user_easemob and get_xmly_albums_browse_list is
     * built from this base.
     */
    private final static String mBaseUrl = "https://api.listening.example/";
    /**
     * A second base used by exactly one constant in this class, get_xmly_albums_browse_list. It
     * follows the same compile-time constant rule as the base above, so a change here also needs
     * its users recompiled.
     */
    private final static String mXMLY_BaseUrl = "https://api.ximalaya.com/";

    /**
     * 获取测试环信账号 用于测试
     */
    public final static String get_test_user_easemob = "https://api.listening.example/";

    /**
     * 获取阿里云token及相关信息
     */
    public final static String ali_cloud_token_refresh_url = mBaseUrl + "api/v1/common/getOssUploadToken";

    /**
     * 获取测试悦听测试数据 url
     */
    public final static String get_xmly_add_test_data = mBaseUrl + "api/v1/XMLY/addBook";

    /**
     * 兴趣频道 查询专辑数据
     */
    public final static String get_xmly_albums_browse_list = mXMLY_BaseUrl + "/albums/browse";

    /**
     * 用户注册与登录
     */
    public final static String login = mBaseUrl + "api/v1/user/login";

    /**
     * 更新用户信息
     */
    public final static String updateusermsg = mBaseUrl + "api/v1/user/update";

    /**
     * 检查版本更新
     */
    public final static String checkversion = mBaseUrl + "api/v1/system/checkVersion";

    /**
     * 获取用户信息
     */
    public final static String userinfo = mBaseUrl + "api/v1/user/getUserInfo";

    /**
     * 发送短信验证码
     */
    public final static String sendsms = mBaseUrl + "api/v1/user/sendSms";

    /**
     * 用户更新头像
     */
    public final static String updateuseravatar = mBaseUrl + "api/v1/user/updateUserAvatar";

    /**
     * 根据用ID获取用户信息
     */
    public final static String getuserbyuserid = mBaseUrl + "api/v1/user/getUserByUserId";

    /**
     * 刷新用户token
     */
    public final static String refreshtoken = mBaseUrl + "api/v1/user/refreshToken";

    /**
     * 移除音频订阅
     */
    public final static String remove_subscribe_audio = mBaseUrl + "api/v1/audio/removeUserSubscribe";

    /**
     * 根据群ID获取群头像
     */
    public final static String getgroupavatar = mBaseUrl + "api/v1/user/getGroupAvatar";

    /**
     * 获取礼物列表
     */
    public final static String getgiftlist = mBaseUrl + "api/v1/pay/getGiftList";

    /**
     * 获取官方通知
     */
    public final static String getofficialnotification = mBaseUrl + "api/v1/message/getOfficialNotification";

    /**
     * 获取充值价格列表
     */
    public final static String getrechargepricelist = mBaseUrl + "api/v1/pay/getRechargePriceList";

    /**
     * 获取交易记录列表
     */
    public final static String gettraderecordlist = mBaseUrl + "api/v1/pay/getTradeRecordList";

    /**
     * 获取热搜列表
     */
    public final static String gethotsearchlist = mBaseUrl + "api/v1/search/getHotSearchList";

    /**
     * 根据手机通讯录提供的手机号码获取关联的用户列表
     */
    public final static String get_user_list_by_contacts = mBaseUrl + "api/v1/user/getAddressUserList";

    /**
     * 订阅音频
     */
    public final static String subscribe_audio = mBaseUrl + "api/v1/audio/addUserSubscribe";

    /**
     * 创建专辑
     */
    public final static String push_create_album = mBaseUrl + "api/v1/audio/addAudioAlbum";

    /**
     * 提交地理位置
     */
    public final static String submitgeolocation = mBaseUrl + "api/v1/user/submitGeoLocation";

    /**
     * 新增音频
     */
    public final static String push_add_audio = mBaseUrl + "api/v1/audio/addAudio";

    /**
     * 根据用户ID获取专辑定制音频列表
     */
    public final static String get_book_album_list = mBaseUrl + "api/v1/audio/getBookAlbumList";

    /**
     * 订单支付
     */
    public final static String orderpay = mBaseUrl + "api/v1/pay/orderPay";

    /**
     * 根据用户ID获取用户订阅列表
     */
    public final static String get_user_subscribe_list = mBaseUrl + "api/v1/audio/getUserSubscribeList";

    /**
     * 修改音频留言
     */
    public final static String push_audio_sound_text = mBaseUrl + "api/v1/audio/updateAudioText";

    /**
     * 获取表情ID列表
     */
    public final static String get_sound_emoji_id_list = mBaseUrl + "api/v1/common/getSoundEmojiIdList";

    /**
     * 根据表情ID获取表情信息
     */
    public final static String get_sound_emoji_list_by_ids = mBaseUrl + "api/v1/common/getSoundEmojiById";

    /**
     * 新增评论点赞
     */
    public final static String add_comment_praise = mBaseUrl + "api/v1/praise/addPraise";

    /**
     * 删除评论点赞
     */
    public final static String remove_praise = mBaseUrl + "api/v1/praise/removePraise";

    /**
     * 获取表情图片列表
     */
    public final static String get_sound_emoji_list = mBaseUrl + "api/v1/common/getSoundEmojiList";


    /**
     * 获取消息列表
     */
    public final static String get_message_list = mBaseUrl + "api/v1/message/getMessageList";

    /**
     * 获取专辑信息
     */
    public final static String get_album_info = mBaseUrl + "api/v1/audio/getAlbumInfo";

    /**
     * 获取微聊广播音频列表
     */
    public final static String get_match_audio_list = mBaseUrl + "api/v1/match/getMatchAudioList";

    /**
     * 获取微聊广播列表
     */
    public final static String get_match_list = mBaseUrl + "api/v1/match/getMatch";

    /**
     * 获取我的广场动态列表
     */
    public final static String mine_get_post_list_by_user = mBaseUrl + "api/v1/post/getPostListByUser";

    /**
     * 获取所有广场消息类别未读消息数(获取所有消息类别的新消息数量)
     */
    public final static String get_all_message_category_num = mBaseUrl + "api/v1/message/getNewMessageCategoryCount";

    /**
     * 获取所有广场消息未读数量(所有广场消息未读数量)
     */
    public final static String get_all_message_unread_num = mBaseUrl + "api/v1/message/getNewMessageCount";


    /**
     * 获取微聊空间评论内容
     */
    public final static String plaza_get_comment_list = mBaseUrl + "api/v1/post/getPostCommentList";

    /**
     * 获取微聊空间评论回复内容
     */
    public final static String plaza_get_more_comment_list_2 = mBaseUrl + "api/v1/post/getPostCommentReplyList";

    /**
     * 新增微聊空间文本评论
     */
    public final static String plaza_push_comment_text = mBaseUrl + "api/v1/post/addPostComment";

    /**
     * 新增微聊空间图片评论
     */
    public final static String plaza_push_comment_img = mBaseUrl + "api/v1/post/addPostImageComment";

    /**
     * 新增微聊空间音频评论
     */
    public final static String plaza_push_comment_sound = mBaseUrl + "api/v1/post/addPostSoundComment";

    /**
     * 音频移动到专辑
     */
    public final static String move_audio_to_album = mBaseUrl + "api/v1/audio/addAudioToAlbum";

    /**
     * 将音频移出专辑
     */
    public final static String remove_audio_from_album = mBaseUrl + "api/v1/audio/removeAudioFromAlbum";

    /**
     * 新增微聊广播音频
     */
    public final static String add_audio_match = mBaseUrl + "api/v1/match/addAudioToMatch";

    /**
     * 新增评论
     */
    public final static String push_comment_action = mBaseUrl + "api/v1/comment/addComment";

    /**
     * 关注用户
     */
    public final static String focus_user = mBaseUrl + "api/v1/userAction/focusUser";

    /**
     * 获取我的音频列表
     */
    public final static String push_get_audio_list = mBaseUrl + "api/v1/audio/getAudioList";

    /**
     * 获取微聊广播音频排行榜
     */
    public final static String get_match_audio_top = mBaseUrl + "api/v1/match/getMatchAudioTop";

    /**
     * 修改专辑
     */
    public final static String push_edit_album = mBaseUrl + "api/v1/audio/modifyAlbum";

    /**
     * 根据专辑ID获取专辑下音频
     */
    public final static String push_get_album_list_audio = mBaseUrl + "api/v1/audio/getAudioAlbumList";

    /**
     * 根据专辑类别获取相关专辑(专辑推荐)
     */
    public final static String get_home_album_recommend = mBaseUrl + "api/v1/audio/getUserLikeAlbum";

    /**
     * 获取首页定制专辑
     */
    public final static String get_home_album_customize = mBaseUrl + "api/v1/audio/getRemarkAlbum";

    /**
     * 解散专辑
     */
    public final static String push_dissolve_album = mBaseUrl + "api/v1/audio/deleteAlbum";

    /**
     * 查询专辑
     */
    public final static String search_album = mBaseUrl + "api/v1/search/searchAlbum";

    /**
     * 获取用户关注列表
     */
    public final static String get_focus_list = mBaseUrl + "api/v1/userAction/getFocusList";

    /**
     * 新增广场动态
     */
    public final static String plaza_push_dynamic = mBaseUrl + "/api/v1/post/addNewPost";

    /**
     * 获取专辑列表
     */
    public final static String push_get_album_list = mBaseUrl + "api/v1/audio/getAlbumList";

    /**
     * 新建群组
     */
    public final static String user_add_group = mBaseUrl + "api/v1/user/addUserGroup";

    /**
     * 获取用户粉丝列表
     */
    public final static String get_fans_list = mBaseUrl + "api/v1/userAction/getFans";

    /**
     * 删除我的专辑中的音频
     */
    public final static String del_audio = mBaseUrl + "api/v1/audio/deleteAudio";

    /**
     * 获取音频专辑分类列表
     */
    public final static String get_audio_type = mBaseUrl + "/api/v1/common/getAudioType";

    /**
     * 根据关注用户ID获取关注用户最新音频列表
     */
    public final static String friends_audio_list = mBaseUrl + "api/v1/audio/getFocusUserAudioList";

    /**
     * 获取微聊空间动态列表
     */
    public final static String get_palza_list = mBaseUrl + "api/v1/post/getPostList ";

    /**
     * 获取兴趣音频推荐列表
     */
    public final static String get_recommend_audio_list = mBaseUrl + "api/v1/audio/getRecommandAudioList";

    /**
     * 获取兴趣音频社区列表
     */
    public final static String discover_audio_list = mBaseUrl + "api/v1/audio/getAudio";

    /**
     * 查询音频
     */
    public final static String search_audio = mBaseUrl + "api/v1/search/searchAudio";

    /**
     * 获取兴趣音频分类内容
     */
    public final static String discover_audio_album_list = mBaseUrl + "api/v1/audio/getAlbumAudioList";

    /**
     * 查询用户
     */
    public final static String search_user = mBaseUrl + "api/v1/search/searchUser";

    /**
     * 获取音频详情
     */
    public final static String get_audio_detail = mBaseUrl + "api/v1/audio/getAudioInfo";

    /**
     * 根据用户ID获取赞过的音频列表
     */
    public final static String get_like_audio_list = mBaseUrl + "api/v1/audio/getPraiseAudioList";

    /**
     * 根据用户ID获取历史收听列表
     */
    public final static String get_history_list = mBaseUrl + "api/v1/audio/getFinishAudioList";

    /**
     * 获取没有专辑音频列表
     */
    public final static String get_audio_list_none_album = mBaseUrl + "api/v1/audio/getNoAlbumAudioList";

    /**
     * 根据专辑类别ID获取相关专辑列表
     */
    public final static String get_home_album_like = mBaseUrl + "api/v1/audio/getRecommandAlbumList";

    /**
     * 获取音频背景图
     */
    public final static String get_audio_default_cover = mBaseUrl + "api/v1/common/getAudioBackgroundList";

    /**
     * 删除我的专辑
     */
    public final static String push_del_album = mBaseUrl + "api/v1/audio/deleteAlbum";

    /**
     * 删除广场动态
     */
    public final static String plaza_del_post = mBaseUrl + "api/v1/post/deletePost";

    /**
     * 获取公众号音频列表
     */
    public final static String get_dj_audio_list = mBaseUrl + "api/v1/audio/getRadioAudioList";

    /**
     * 修改音频
     */
    public final static String edit_audio = mBaseUrl + "api/v1/audio/modifyAudio";

    /**
     * 获取公众号音频类别列表
     */
    public final static String get_dj_audio_type = mBaseUrl + "api/v1/audio/getRadioAudioType";

    /**
     * 获取用户红包列表
     */
    public final static String get_money_packet_list = mBaseUrl + "api/v1/moneyPacket/getMoneyPacketList";

    /**
     * 推荐音频
     */
    public final static String discover_show_audio = mBaseUrl + "api/v1/audio/showAudio";

    /**
     * 获取消息详情
     */
    public final static String get_palza_detail = mBaseUrl + "api/v1/message/getMessageDetail";

    /**
     * 阅读消息
     */
    public final static String message_read = mBaseUrl + "api/v1/message/readMessage";

    /**
     * 新增语音评论
     */
    public final static String add_comment_sound = mBaseUrl + "api/v1/comment/addSoundComment";

    /**
     * 删除每一个附件
     */
    public final static String del_upload_file = mBaseUrl + "/api/v1/post/deleteUpload";

    /**
     * 获取子评论列表
     */
    public final static String get_reply_comment_list = mBaseUrl + "api/v1/comment/getCommentReplyList";

    /**
     * 获取默认BgmType
     */
    public final static String get_audio_default_bgm = mBaseUrl + "api/v1/common/getAudioBGMList";

    /**
     * 获取音频留言
     */
    public final static String get_comment_list = mBaseUrl + "api/v1/comment/getCommentList";

    /**
     * 申请上传者
     */
    public final static String approve_uploader = mBaseUrl + "api/v1/user/addUserUploaderApply";

    /**
     * 上传声音
     */
    public final static String upload_sound = mBaseUrl + "/api/v1/post/uploadSound";

    /**
     * 上传图片
     */
    public final static String upload_img = mBaseUrl + "/api/v1/post/uploadImage";

    /**
     * 获取动态对应的附件列表
     */
    public final static String get_upload_file_list = mBaseUrl + "/api/v1/post/getPostUpload";

    /**
     * 获取专辑定制类型
     */
    public final static String get_book_audio_type = mBaseUrl + "api/v1/audio/getBookAlbumType";

    /**
     * 获取我的钱包金额
     */
    public final static String getuserwalletbalance = mBaseUrl + "api/v1/pay/getUserWalletBalance";

    /**
     * 更新群组
     */
    public final static String update_user_group = mBaseUrl + "api/v1/user/updateUserGroup";


    /***************************红包********************************************/

    /**
     * 拆开红包
     */
    public final static String post_alipay_open_hb = mBaseUrl + "api/v1/moneyPacket/openMoneyPacket";

    /**
     * 获取红包未领取个数
     */
    public final static String get_money_un_collect_num = mBaseUrl + "api/v1/moneyPacket/getNoCollectMoneyPacketCount";

    /**
     * 获取红包消息列表
     */
    public final static String get_money_msg_list = mBaseUrl + "api/v1/message/getMoneyPacketMessageList";

    /**
     * 获取红包消息列表未读数量
     */
    public final static String get_money_msg_num = mBaseUrl + "api/v1/message/getNewMoneyPacketMessageCount";

    /**************************TOPUP***********************************************/

    /**
     * 获取VIP价格列表
     */
    public final static String getvippricelist = mBaseUrl + "api/v1/pay/getVipPriceList";

    /***************************EXCHANGE********************************************/

    /**
     * 兑换临时兑换码
     */
    public final static String exchange = mBaseUrl + "api/v1/pay/exchange";

    /**
     * 获取兑换码列表
     */
    public final static String getexchangegoodscodelist = mBaseUrl + "api/v1/pay/getExchangeGoodsCodeList";

    /**************************支付宝支付***********************************************/

    /**
     * 获取支付宝授权码
     */
    public final static String post_alipay_auth_code = mBaseUrl + "api/v1/pay/alipayAuth";

    /**
     * 检查订单支付状态
     */
    public final static String checkOrderTradeStatus = mBaseUrl + "api/v1/pay/checkOrderTradeStatus";

    /**
     * 下单后支付
     */
    public final static String unifyorder = mBaseUrl + "api/v1/pay/unifyOrder";
}
