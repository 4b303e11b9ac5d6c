/*
 * Declares int codes, all public static final fields, that other classes share to tell events
 * apart; the class holds no state and no methods. The codes fall into separate numeric bands, such
 * as 1001–1012, 10010–10076, 4097–4105, 65552–65558 and 100124–100177, plus two values above a
 * million. The order of declaration does not follow the numbers. Some pairs share one value; for
 * example, CACHE_SUCCESS and DISCOVER_PAGE_SELECT_STATUS both equal 100147, so a receiver that
 * tests only the number treats such pairs alike.
 */
package com.sollerix.listening.constants;

/**
 * Every member is a compile-time constant, so Java copies its value into each class that uses it;
 * changing a value needs those classes rebuilt.
 */
public class EventType {

    /**
     * 刷新声波广场列表
     */
    public static final int UPDATE_PLAZA_LIST = 100137;

    /**
     * 更新个人中心界面签名
     */
    public static final int MINE_EDIT_SIGNATURE = 100135;

    /**
     * 更新个人中心界面评论数
     */
    public static final int UPDATE_COMMENT_NUM = 100136;

    /**
     * 删除单张图片，多张改为一张
     */
    public static final int NOTICE_DEL_PIC = 100138;

    /**
     * 从极光收到消息通知刷新消息界面 发现页的unread num头像更新
     */
    public static final int MESSAGE_RECEIVED = 100139;


    /**
     * 从极光收到消息通知刷新消息界面
     */
    public static final int MESSAGE_JOIN_GAME = 100140;
    /**
     * 从极光收到消息通知刷新logo和unread num
     */
    public static final int MESSAGE_REMOVED_JOIN_GAME = 100141;


    /**
     * 声波广场表情类 判断本地是否存在当前加载的三个表情class_id
     */
    public static final int EMOJI_NO_LOCAL_DATA_IDS = 100142;

    /**
     * 根据当前加载的表情表情class_id更新输入框
     */
    public static final int UPDATE_INPUT_TEXT = 100143;

    public static final int ADD_DANMU_TEXT = 100144;

    /**
     * 消息界面 判断是发现界面 C端客户 还是电台端 B端客户
     */
    public static final int DISCOVER_TYPE = 100145;

    /**
     * 点击发现页的用户头像，传递position 到消息界面
     */
    public static final int DISCOVER_CLICK_USER_HEADER = 100146;

    /**
     * 发现页的排序状况，0 是时间的降序 往上走
     */
    public static final int DISCOVER_PAGE_SELECT_STATUS = 100147;

    /**
     * 缓存图片到手机 广播分享类型
     */
    public static final int CACHE_SUCCESS = 100147;

    /**
     * 个人界面点赞
     */
    public static final int MINE_PAGE_LIKE = 100149;
    /**
     * 主播开启 畅听 音频,通知播放界面开始播放，但是播放预处理页面的viewPagerHeight高度为0，需要重新设置高度。
     */
    public static final int UPDATE_VIEWPAGE_HEIGHT_MINE = 100150;
    /**
     * 其他用户 打开 畅听 音频,通知播放界面开始播放，但是播放预处理页面的desLayout高度为0，需要重新设置高度。
     */
    public static final int UPDATE_VIEWPAGE_HEIGHT_USER_HOME = 100151;

    /**
     * 播放器播放状态控制
     */
    public static final int AUDIO_DETAIL_PLAY_PAUSE = 100152;
    /**
     * 从通知栏第一次开启播放
     */
    public static final int AUDIO_DETAIL_PAUSE = 100153;

    public static final int MINE_DEL_AUDIO = 100154;  //我的界面伤处音频
    public static final int BGM_PLAY_TYPE = 100155;          //背景音乐 播放状态
    public static final int BGM_PLAY_STATUS = 100156;         //背景音乐 播放进度
    public static final int SUBMIT_PLAY_DURATION = 100157;     //上传国定音频播放进度
    public static final int RECORD_AUDIO_TYPE = 100158;           //录制音频类型
    public static final int RECORD_AUDIO_CORP_COMPLETE = 100159;           //录制音频效果处理完成，开始剪辑
    public static final int RECORD_AUDIO_CLICK_BGM = 100160;           //录制音频点击背景音乐
    public static final int RECORD_AUDIO_SELECTED_LOCAL_BGM = 100161;           //选择本地文件后
    public static final int RECORD_AUDIO_FFMPEG = 100162;           //ffmpeg剪辑音频
    public static final int CONTACTS_TYPE = 100163;           //从通讯录界面点击H5 邀请实际怎么 分类,传递得type.如果是单聊，
    public static final int CONTACTS_INVITATION = 100164;           //通讯录界面 邀请电童 没有加入的用户
    /**
     * Declared out of sequence: 100170 comes after 100164 and 100165, and PLAZA_SELECTOR_PIC below
     * has the same value, 100170.
     */
    public static final int CONTACTS_SEARCH_INVITATION = 100170;    //通讯录搜索结果 发送短信
    public static final int FRIENDS_INVITATION = 100165;           //好友界面 邀请声遇 没有加入的用户
    public static final int UPLOAD_LOCAL_AUDIO_CORP_COMPLETE = 100166;           //剪辑本地之前音频后，返回正确的本地url
    public static final int AUDIO_FOCUS_PLAY_PAUSE = 100167;           //抢占焦点
    public static final int MESSAGE_EMOJI_DELETE = 100168;           //表情message进行转换可以删除
    public static final int HOME_DJ_VIEW_PAGER = 100169;           //主页 我的img动态更新，进行类型判断
    /**
     * Not in the 100xxx run around it: its value 1012 sits with the 1001–1010 music codes below,
     * and it differs from MUSIC_TYPE_DJ, which is 1001.
     */
    public static final int HOME_TYPE_DJ = 1012;           //主页 我的img动态更新，进行类型判断


    /**
     * Content types 1001 and 1002 share a band with the music command codes 1003–1010, so only
     * context says whether a value in that range is a type or a command.
     */
    public static final int MUSIC_TYPE_DJ = 1001;  //DJ
    public static final int MUSIC_TYPE_LISTEN_BOOK = 1002;  //有声读物

    /**
     * 开始播放
     */
    public static final int MUSIC_INIT_DATA = 1003;             //初始化声遇播放数据
    /**
     * The state codes from MUSIC_TIME_INFO to MUSIC_PAUSE_RESUME_RESULT fill 4097 to 4105 with no
     * gaps, apart from the request codes 1003–1008.
     */
    public static final int MUSIC_START = 4104;                  //更改为播放状态
    /**
     * One of only two codes above a million; MUSIC_STOP is the next integer, 1048867.
     */
    public static final int MUSIC_START_RESULT = 1048866;               //开始播放返回

    /**
     * 暂停或恢复播放
     */
    public static final int MUSIC_PAUSE_OR_RESUME = 1006;      //暂停或恢复播放
    public static final int MUSIC_PAUSE_RESUME = 4101;                //更改为暂停状态
    public static final int MUSIC_PAUSE_RESUME_RESULT = 4105;                //暂停或恢复播放返回

    /**
     * 停止播放
     */
    public static final int MUSIC_STOP = 1048867;                            //停止播放
    public static final int MUSIC_COMPLETE = 4100;                            //播放完成


    /**
     * 播放上一条
     */
    public static final int MUSIC_PLAY_LAST = 1004;            //播放上一条
    public static final int MUSIC_LAST = 4102;                        //上一条，更改为播放状态
    /**
     * Requests and replies come in pairs: 1004 asks for the previous item and 1007 answers it,
     * 1005 pairs with 1008, and 1003 pairs with 1009. Pause or resume (1006) is the exception,
     * since its reply is 4105.
     */
    public static final int MUSIC_PLAY_LAST_RESULT = 1007;            //播放上一条返回
    /**
     * 播放下一条
     */
    public static final int MUSIC_PLAY_NEXT = 1005;            //播放下一条
    public static final int MUSIC_NEXT = 4103;                        //下一条，更改为播放状态
    public static final int MUSIC_PLAY_NEXT_RESULT = 1008;            //播放下一条返回
    /**
     * 更行歌曲列表
     */
    public static final int MUSIC_REFRESH_DATA = 4099;                     //更新歌曲列表，并播放
    public static final int MUSIC_REFRESH_DATA_DONT_PLAY = 4098;                     //更新歌曲列表，不播放
    public static final int MUSIC_TIME_INFO = 4097;                     //播放时间信息

    public static final int PLAZA_TYPE_PUSH = 1010;            //声波广场发布
    public static final int MUSIC_INIT_DATA_RESULT = 1009;            //初始化声遇播放数据返回
    /**
     * 10010 has five digits and differs by one digit from PLAZA_TYPE_PUSH, 1010, two lines up; the
     * two values are not interchangeable.
     */
    public static final int MUSIC_ADD_DANMU = 10010;            //激励神经元 发射弹幕


    /**
     * demand 播放操作相关
     */
    public static final int MUSIC_SEEK_TIME = 65552;                     //设置时间
    /**
     * The only code in this block outside 65552–65558; its value belongs to the 100124–100128 run.
     */
    public static final int MUSIC_UPDATE_DURAION = 100124;                     //更新时间
    public static final int MUSIC_PLAY_POSITION = 65553;                     //跳转集数播放
    public static final int MUSIC_CHANGE_SECTION = 65554;                //跳转集数播放返回
    public static final int MUSIC_OPEN_TIMER_TASK = 65555;               //开启定时任务
    public static final int MUSCI_PLAY_CURRENT_OVER = 65557;           //播放当前集数完成
    public static final int MUSCI_PLAY_REPEAT = 65558;            //循环或不循环播放当前集数
    /**
     * Closing the timer is 65556, which falls between the open code 65555 and
     * MUSCI_PLAY_CURRENT_OVER at 65557 rather than after them.
     */
    public static final int MUSIC_CLOSE_TIMER_TASK = 65556;               //关闭定时任务

    /**
     * 根据keyword字段刷新进行本地缓存
     */
    public static final int REFRESH_KEYWORD = 100126;
    /**
     * 刷新任务
     */
    public static final int REFRESH_TASK = 100127;
    /**
     * 登录成功 刷新未读消息数
     */
    public static final int REFRESH_MESSAGE_UNREAD = 100128;


    /**
     * Shares 100170 with CONTACTS_SEARCH_INVITATION, while the rest of this group runs
     * 100129–100134; Java rejects both names as case labels in one switch.
     */
    public static final int PLAZA_SELECTOR_PIC = 100170;
    public static final int PLAZA_SELECTOR_VOICE = 100129;
    public static final int PLAZA_LOOP_PIC = 100130;
    public static final int PLAZA_UNSELECTOR_PIC = 100131;
    public static final int PLAZA_SELECTOR_EMOJI = 100132;
    public static final int PLAZA_SELECTOR_SOUND = 100133;
    public static final int PLAZA_SELECTOR_SOUND_HIDE = 100134;

    /**
     * Same value, 100129, as PLAZA_SELECTOR_VOICE, so the two codes cannot be told apart by
     * number.
     */
    public static final int MUSIC_INIT_LIST = 100129;

    public static final int UPLOAD_LOCAL_TIME = 100125;

    /**
     * 分享  一些联动的
     */
    public static final int AUDIO_INIT_USER_HOME_DATA = 10040; //通知音频进行获取信息
    public static final int AUDIO_USER_HOME_FOCUS = 10041; //通知音频进行关注与否
    public static final int FOCUS_USER_REFRESH_USERHOME = 10042; //通知音频进行关注与否
    public static final int FOCUS_USER_REFRESH_AUDIOFRAGMENT = 10043; //通知用户界面进行刷新 关注与否
    public static final int AUDIO_CLICK_LIKE = 10039;
    /**
     * Equal to FOCUS_USER_REFRESH_AUDIOFRAGMENT (10043), so a receiver that matches on 10043
     * handles both.
     */
    public static final int AUDIO_CLICK_LIKE_DETAIL = 10043;
    public static final int AUDIO_CLICK_LIKE_DETAIL_UPDATE_HOME = 10044;
    public static final int AUDIO_FRIEND_LIKE = 10048;
    public static final int AUDIO_VIEW_PAGE_ENABLE = 10038; //通知滑动可否
    public static final int AUDIO_PLAY_TYPE = 10037; //通知开启或等待播放
    public static final int DISCOVER_COMMENT_DIALOG_IS_SHOW = 10045;
    public static final int HOME_BOTTOM_HIDE_OR_SHOW = 10046; //首页是否需要隐藏或展示底部播放条 - 0 隐藏 -1 不需要修改 否则展示

    /**
     * This group counts down from 10036 to 10019 with gaps and out-of-order entries; before adding
     * a code, check every value in the class, not only its neighbours, because several values
     * already repeat.
     */
    public static final int UPDATE_MINE_INFO_FOCUS = 10036; //刷新个人界面
    public static final int UPDATE_MINE_INFO = 10035;
    public static final int CLICK_TO_ALBUM_DETAIL = 10034;
    public static final int REFRESH_HISTORY_PLAY = 10032;
    public static final int FOCUS_USER_REFRESH = 10031;
    public static final int AUDIO_DETAIL_IS_PRAISE = 10030; //音频详情
    public static final int REMOVED_AUDIO_NOTIFY = 10029; //专辑从删除音频
    public static final int DELETE_AUDIO_NOTIFY = 10028;//专辑从删除音频
    public static final int AUDIO_JOIN_ALBUM_NOTIFY = 10027;//专辑从添加音频
    public static final int DISCOVER_AUDIO_CLICK_DETAIL = 10019;
    public static final int SEARH_AUDIO_CLICK_DETAIL = 10020;
    public static final int EDIT_ALBUM_NOTIFY = 10026;//音频编辑-通知统计
    public static final int ALBUM_DETAIL_EDIT = 10025;//专辑编辑-通知统计
    public static final int AUDIO_DETAIL_EDIT = 10024;//音频编辑-通知统计
    public static final int MINE_ALBUM_ITEM_CLICK = 10023;//客户端点击专辑，音频处理
    public static final int NOTIFY_SUBSCRIBE_STATUS = 10021;
    public static final int ALBUM_DEL = 10033; //删除专辑
    public static final int UPDATE_MINE_GROUP_NAME = 10047; //更新群名字

    /**
     * The tab codes 10070–10074 and the play codes 10075–10076 continue one unbroken run.
     */
    public static final int MINE_TAB_TYPE = 10070;
    public static final int MINE_TAB_SELECTED = 10071; //定标栏
    public static final int MINE_TAB_FINISH_LOAD = 10072; //瀑布流加载完成
    public static final int AUDIO_SET_HAS_SHOW = 10073;
    public static final int FEIEND_TAB_TEXT_COLOR = 10074;

    public static final int AUDIO_PLAY_STATUS = 10075;  //通知开启或等待播放
    public static final int AUDIO_LIST_SWITCHOVER = 10076; //更新本地列表还是详情列表
    /**
     * Belongs to the 100xxx run although it follows 10076; at 100177 it is the highest value in
     * that run.
     */
    public static final int BOTTOM_PLAY_TYPE = 100177; //底部播放音频类型（用户主页、发现、个人中心等）

}
