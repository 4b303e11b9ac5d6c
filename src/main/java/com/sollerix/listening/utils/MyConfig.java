/*
 * Static helpers used across the app: posting EventBus messages, reading the signed-in user's id,
 * nickname and avatar from SPUtils, formatting counts, converting dp to pixels, checking audio
 * files before upload, sending analytics events and the crash-report user id, filling tag flow
 * layouts, running view animations and detecting the audio output route. The class keeps no state
 * of its own. It reads and writes preferences through SPUtils and reads the player mode through
 * MyXmPlayerManager. Both savePlayAudioData overloads write the JSON queue under "audio_json" and
 * the start index under "play_index" in the same call, so the two keys stay in step.
 */
package com.sollerix.listening.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.NewHistoryActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyConfig {
    /**
     * String event names; each constant is only an identifier, so changing a value changes which
     * receivers match it.
     */
    public final static String EVENT_LOGOUT_SUCCESS="logout_success";
    public final static String EVENT_SET_HAS_SHOW="SET_HAS_SHOW";
    public final static String EVENT_BACK_TO_AUDIO="back_to_audio";
    public final static String EVENT_AUDIO_TO_USERHOME="AUDIO_TO_USERHOME";//音频跳转到个人空间
    public final static String EVENT_RECORD_UNUSED_BGM="record_unused_bgm";
    //音乐是否播放完毕
    public final static String EVENT_ALBUM_PLAY_COMPLETE="album_play_complete";
    public final static String EVENT_DISCOVER_PLAY_COMPLETE="discover_play_complete";
    public final static String EVENT_PAUSE_PLAY="PAUSE_PLAY";
    public final static String EVENT_DISCOVER_REFRESH="DISCOVER_REFRESH";
    public final static String EVENT_DISCOVER_REFRESH_PUSH ="DISCOVER_REFRESH_PUSH";
    public final static String EVENT_JOIN_ALBUM_SUCCESS="JOIN_ALBUM_SUCCESS";//加入专辑成功
    public final static String EVENT_TO_MINE="to_mine";
    public final static String EVENT_TO_FAXIAN="to_faxian";
    public final static String EVENT_UPLOAD_SUCCESS_THEN_REFRESH="upload_success_then_refresh";
    public final static String EVENT_RECOMMEND_SET_WHITE="recommend_set_white";
    public final static String EVENT_RECOMMEND_SET_BLACK="recommend_set_black";
    public final static String EVENT_APP_RESTART="APP_RESTART";
    public final static String EVENT_START_UPLOAD="start_upload";
    public static final String EVENT_CUT_COVER_SUCCESS="cut_cover_success";
    public static final String EVENT_DELETE_CURRENT_GROUP="delete_current_group";
    public static final String EVENT_GET_ALL_EMOJI_LIST="get_all_emoji_list";
    public static final String EVENT_FOCUS_USER="focus_user";
    public static final String EVENT_EMJIO_PLAZA_FRAGMENT_HIDE="plaza_emjio_fragment_hide";
    public static final String EVENT_RECORD_USED_BGM="record_used_bgm";
    public static final String EVENT_RECORD_PLAZA_FRAGMENT_HIDE="plaza_record_fragment_hide";
    public static final String EVENT_UPDATE_MSG_TAG_COUNT="update_msg_tag_count";
    public static final String EVENT_REFRESH_USER_MSG="refresh_user_msg";
    public static final String EVENT_REFRESH_SPACE_MSG_UNM="refresh_space_msg_unm";
    public static final String EVENT_REFRESH_HD_UNREAD_UNM="refresh_hd_unread_unm";
    public static final String EVENT_MESSAGE_RECEIVE="message_receive";
    public static final String EVENT_FINISH_REFRESH_AND_LOADMORE="finish_refresh_and_loadmore";
    public static final String EVENT_REFRESH_MINE_LIKE="refresh_mine_like";
    public static final String EVENT_RELOGIN_MAIN="relogin_main";

    /**
     * Wraps type, target and payload in one EventBusBean and posts it on the default bus.
     * Subscribers tell messages apart by the type and target pair, so both must match what the
     * receiver checks.
     */
    public static void sendEventBusBean(int type,int target,Object object){
        EventBusBean eventBusBean=new EventBusBean();
        eventBusBean.setType(type);
        eventBusBean.setTarget(target);
        eventBusBean.setObject(object);
        EventBus.getDefault().post(eventBusBean);
    }

    /**
     * The current user's id, nickname and avatar URL are read from the same preference keys that
     * submitMatchError, submitShareMsg and crashReportID use.
     */
    public static int getMyUserId(){
        return SPUtils.getInstance().getInt("user_id");
    }

    public static String getMyUserName(){
        return SPUtils.getInstance().getString("ChatUserNick");
    }

    public static String getMyHeadImageUrl(){
        return SPUtils.getInstance().getString("ChatUserPic");
    }

    /**
     * Parses the APK file at apkPath without installing it and returns its versionName. It returns
     * "" when the archive cannot be read, because getPackageArchiveInfo then returns null.
     */
    public static String GetApkInfo(Context context,String apkPath ) {
        LogUtil.e("版本更新------------------------GetApkInfo：apkPath: "+apkPath);
        String versionName="";
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            String packageName = info.applicationInfo.packageName; //得到安装包名称
            versionName = info.versionName;
            LogUtil.e("版本更新------------------------getApkIcon: "+packageName+"-------"+versionName);
        }
        return versionName;
    }

    /**
     * The keyboard is hidden only while the input method is active. The view's application window
     * token lets any view in the window dismiss it.
     */
    public static void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
        if ( imm.isActive() ) {
            imm.hideSoftInputFromWindow( view.getApplicationWindowToken(), 0 );
        }
    }

    /**
     * Builds an SDK Track from plain fields so the player can play audio that is not from the SDK
     * catalogue.
     */
    public static Track getTrackBean(String kind,String title,String cover_url,String nickname,String playUrl,String vdesc){
        Track track = new Track();
        track.setKind(kind);
        track.setTrackTitle(TextUtils.isEmpty(title)?"":title);
        track.setCoverUrlMiddle(cover_url);
        Announcer announcer=new Announcer();
        announcer.setNickname(nickname);
        track.setAnnouncer(announcer);

        track.setPlayUrl32(playUrl);
        // The data id comes from the title hash, made zero or negative. For example, hash 12345
        // gives -12345 and an empty title gives 0. Tracks with the same title share an id.
        track.setDataId(Math.abs(track.getTrackTitle().hashCode())*-1);
        announcer.setVdesc(vdesc);
        return track;
    }

    /**
     * Uses the system display density and rounds to the nearest pixel. For example, 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Numbers above 999 are shown in thousands with one decimal. For example, 1234 becomes 1.234
     * and then "1.2k", and 1000 becomes "1.0k". Values up to 999, including negatives, are
     * returned unchanged.
     */
    public static String numFormatK(int number) {
        String result="";
        if(number>999){
            double d=number;
            d=d/1000;
            // With the "#.0" pattern, DecimalFormat keeps one fractional digit and rounds
            // half-even.
            DecimalFormat f =new DecimalFormat("#.0");
            result=f.format(d)+"k";
            LogUtil.e("转换数字------------------double："+d);
        }else{
            result=String.valueOf(number);
        }
        return result;
    }
    /**
     * Caps the shown count, so 1000 or more becomes "999+" and 999 stays "999".
     */
    public static String numFormatPlus(int number) {
        String result="";
        if(number>999){
            result="999+";
        }else{
            result=String.valueOf(number);
        }
        return result;
    }

    /**
     * Joins the device's supported ABIs, each followed by a comma, for example
     * "arm64-v8a,armeabi-v7a,". Any exception is printed and "" is returned.
     */
    public static String getCpuInfo() {
        try {
            String[] name;
            // Build.SUPPORTED_ABIS exists only from API 21. Older devices report the primary and
            // secondary ABI fields instead.
            if(Build.VERSION.SDK_INT >= 21){
                name= Build.SUPPORTED_ABIS;
            }else{
                name = new String[]{
                        Build.CPU_ABI,
                        Build.CPU_ABI2
                };
            }
            StringBuilder sb = new StringBuilder();
            for (String value : name) {
                sb.append(value).append(',');
            }
            LogUtil.e("录制上传-------------------当前CPU架构:"+sb.toString());
            return sb.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Plays the animation resource on the view with linear timing. The animation is loaded with
     * the application context, so no activity reference is held.
     */
    public static void showAnimation(View view, int animationId,boolean isShow){
        Animation animation = AnimationUtils.loadAnimation(BaseApplication.getInstance(), animationId);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setAnimationListener(new MyAnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }
        });
        view.startAnimation(animation);
    }

    /**
     * An upload file must pass two checks in order: the file type must be audio, then checkSize
     * must accept its length. Each rejection shows a toast and writes a custom UMCrash log tagged
     * "upload".
     */
    public static boolean checkAudio(String voice_path){
        LogUtil.e("音频文件--------检查音频文件是否合法-------voice_path："+voice_path);
        boolean result;
        if(MediaFileUtil.isAudioFileType(voice_path)){
            //检测音频文件长度是否合法
            if(MyConfig.checkSize(voice_path)){
                result= true;
            }else{
                result=false;
                UMCrash.generateCustomLog("文件大小不能超过100M-选择文件", "upload");
            }
        }else{
            LogUtil.e("本地音频上传------选择文件------------文件不是音频类型");
            ToastUtils.makeToast("不支持的音频类型");
            result=false;
            UMCrash.generateCustomLog("文件不是音频类型:"+voice_path,
                    "upload");
        }
        return result;
    }

    /**
     * Accepts files of at least 5 KiB (5120 bytes) and under 100 whole MiB. The size in MiB uses
     * integer division, so 104857599 bytes gives 99 and passes, while 104857600 gives 100 and
     * fails. A missing file has length 0 and is rejected as too small.
     */
    public static boolean checkSize(String audio_path ){
        boolean result;
        File f= new File(audio_path);
        long length= f.length();
        if(length<5*1024){
            LogUtil.e("本地音频上传------选择文件---------大小---length："+length+"b");
            ToastUtils.makeToast("文件不符合要求");
            result= false;
        }else{
            long sound=length/(1024*1024);
            LogUtil.e("本地音频上传------选择文件---------大小---声音："+sound+"M");
            if(sound<100){
                result= true;
            }else{
                ToastUtils.makeToast("文件大小不能超过100M");
                result= false;
            }
        }
        return result;
    }

    /**
     * 上报错误事件
     * @param func_id
     * @param description
     * @param errorMsg
     */
    public static void submitMatchError(String func_id,String description,String errorMsg) {
        // The fields are sent as one JSON string, which becomes the event label in
        // MobclickAgent.onEvent under the func_id event id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ts",TimeUtils.DateCurTime(System.currentTimeMillis()));//发生时间
        map.put("event_id",func_id);//事件id
        map.put("event_name",description);//事件名称
        map.put("用户ID", ""+SPUtils.getInstance().getInt("user_id"));//用户id
        map.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));//用户姓名
        map.put("msg",errorMsg);//错误信息
        MobclickAgent.onEvent(BaseApplication.getInstance(), func_id, JsonUtil.toJsonString(map));
    }

    /**
     * Same report shape as submitMatchError, but with the shared audio's id in place of the error
     * message.
     */
    public static void submitShareMsg(String func_id,String description,String audio_id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ts",TimeUtils.DateCurTime(System.currentTimeMillis()));//发生时间
        map.put("event_id",func_id);//事件id
        map.put("event_name",description);//事件名称
        map.put("用户ID", ""+SPUtils.getInstance().getInt("user_id"));//用户id
        map.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));//用户姓名
        map.put("audio_id",audio_id);
        MobclickAgent.onEvent(BaseApplication.getInstance(), func_id, JsonUtil.toJsonString(map));
    }
    /**
     * Mixes two 16-bit little-endian PCM buffers by averaging each sample pair. The result is
     * written into byte1, which is then returned. It returns null when either buffer is empty or
     * their lengths differ. With an odd length, the last byte is left as it was.
     */
    private byte[] mixAudioBytes( byte[] byte1, byte[] byte2) {
        if(byte1.length==0||byte2.length==0){
            return null;
        }
        if(byte1.length != byte2.length){
            return null;
        }

        for(int ji = 0; ji < byte1.length / 2; ji++){
            //将相同位置的两个字节(低位在前)转变成 short
            short one = (short) ((byte1[ji*2] & 0xff) | (byte1[ji*2+1] & 0xff) << 8);
            short two = (short) ((byte2[ji*2] & 0xff) | (byte2[ji*2+1] & 0xff) << 8);

            //将两个值相加除二
            short me = (short) ((one + two) / 2);

            //结果按低位在前写回第一个数组
            byte1[ji*2] = (byte) (me & 0xff);
            byte1[ji*2+1] = (byte) ((me & 0xff00) >> 8);
        }
        return byte1;
    }

    /**
     * Reports whether sound goes to wired headphones, a wired headset or a Bluetooth A2DP or SCO
     * device. The first matching output returns true. If none matches, the result is false.
     */
    public static boolean checkIsWired(){
        boolean result=true;
        AudioManager audioManager= (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // AudioManager.getDevices exists only from API 23. Older versions use the per-route state
        // queries in the else branch.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for(AudioDeviceInfo device:devices){
                int type=device.getType();
                if(type== AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        ||type== AudioDeviceInfo.TYPE_WIRED_HEADSET
                        ||type== AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        ||type== AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                ){
                    return true;
                }
            }
            result= false;
        }else {
           if(audioManager.isWiredHeadsetOn()|| audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()){
               result= true;
           }else{
               result= false;
           }
        }
        return result;
    }

    /**
     * Only logs the current and maximum volume of the call, system, ring, music, alarm and
     * notification streams. It changes nothing and returns nothing.
     */
    public static void getSystemVolume(Context context){
        AudioManager audioManager= (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int voice_call=audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int voice_call_max=audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        LogUtil.e("音量--------------------通话音量值："+voice_call_max+"-"+voice_call);
        int system=audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        int system_max=audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        LogUtil.e("音量--------------------系统音量值："+system_max+"-"+system);

        int ring=audioManager.getStreamVolume(AudioManager.STREAM_RING);
        int ring_max=audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        LogUtil.e("音量--------------------系统铃声值："+ring_max+"-"+ring);

        int music=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int music_max=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogUtil.e("音量--------------------音乐音量值："+music_max+"-"+music);

        int alarm=audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        int alarm_max=audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        LogUtil.e("音量--------------------闹铃音量值："+alarm_max+"-"+alarm);

        int notification=audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        int notification_max=audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        LogUtil.e("音量--------------------提示声音音量值："+notification_max+"-"+notification);
    }

    /**
     * Splits tags on "-" and shows one inflated item_tag_audio view per part. If tags is empty,
     * the layout is hidden.
     */
    public static void initTagView(String tags,TagFlowLayout mFlowLayout, Context context, TagFlowLayout.OnTagClickListener onTagClickListener){
        if(!TextUtils.isEmpty(tags)){
            mFlowLayout.setVisibility(View.VISIBLE);
                List<String>list=new ArrayList<>();
                // String.split drops trailing empty parts, so "a-b-" gives two tags. A string of
                // only "-" gives none, which leaves the layout visible with no adapter set.
                list.addAll(Arrays.asList(tags.split("-")));
                if(!list.isEmpty()){
                    LayoutInflater mInflater = LayoutInflater.from(context);
                    TagAdapter<String> typeAdapterPUB = new TagAdapter<String>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Inflating against mFlowLayout without attaching applies the item's
                            // layout params inside the flow layout.
                            TextView typeTV = (TextView) mInflater.inflate(R.layout.item_tag_audio,
                                    mFlowLayout, false);
                            typeTV.setText(s);
                            return typeTV;
                        }
                    };
                    mFlowLayout.setAdapter(typeAdapterPUB);
                    mFlowLayout.setOnTagClickListener(onTagClickListener);
            }
        }else{
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Works like initTagView but uses the caller's item layout and prefixes each tag with "#". An
     * empty tag leaves the layout's visibility unchanged.
     */
    public static void initTagLayout(String tag,TagFlowLayout tag_layout,int layout_id, Context context){
        LogUtil.e("播放DJ详情页------------initTagLayout----tag:"+tag);
        if(!TextUtils.isEmpty(tag)){
            tag_layout.setVisibility(View.VISIBLE);
            List<String>list=new ArrayList<>();
            list.addAll(Arrays.asList(tag.split("-")));
            if(!list.isEmpty()){
                LayoutInflater mInflater = LayoutInflater.from(context);
                TagAdapter<String> typeAdapterPUB = new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView typeTV = (TextView) mInflater.inflate(layout_id,
                                tag_layout, false);
                        typeTV.setText("#"+s);
                        return typeTV;
                    }
                };
                tag_layout.setAdapter(typeAdapterPUB);
                // The click listener returns false for every tag.
                tag_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Adds a black 400x200 px text overlay as an application window over the activity. A tap
     * removes it and opens NewHistoryActivity. A lifecycle callback also removes it when that
     * activity is destroyed, so the view does not outlive the activity's window.
     */
    public static void showWindowDialog(BaseActivity activity){
        final TextView textView = new TextView(activity);
        textView.setBackgroundColor(Color.BLACK);
        textView.setText("test    sdfsada");
        textView.setTextSize(20);
        textView.setTextColor(Color.WHITE);
// 获取WindowManager对象
        final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
// 设置LayoutParams
        WindowManager.LayoutParams wp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION);
        // FLAG_NOT_FOCUSABLE lets key input keep going to the activity underneath.
        wp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wp.width = 400;
        wp.height = 200;
        wp.format = PixelFormat.TRANSLUCENT;
        final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {}
            @Override
            public void onActivityStarted(Activity a) {}
            @Override
            public void onActivityResumed(Activity a) {}
            @Override
            public void onActivityPaused(Activity a) {}
            @Override
            public void onActivityStopped(Activity a) {}
            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override
            public void onActivityDestroyed(Activity a) {
                // The callback is registered on the whole application, so it must check that the
                // destroyed activity is this one.
                if (a == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    wm.removeViewImmediate(textView);
                }
            }
        };
// 点击跳转到历史页面
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Unregistering before removal keeps the destroy callback from removing the same
                // view a second time after a tap.
                activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
                wm.removeView(textView);
                activity.openActivity(NewHistoryActivity.class);

            }
        });
// 显示TextView
        wm.addView(textView, wp);
        // The callback is registered only after addView succeeds, so removeViewImmediate always
        // refers to a view that was added.
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Codes 1000, 2005 and 2000 count as success. For 1005 and 1006, the server message is
     * reported through MobclickAgentUtil and a fixed login toast is shown. Any other code shows
     * the result's own msg as a toast.
     */
    public static Boolean isSuccess(Context context, ResultVo resultVo){
        boolean result=false;
        if(resultVo.getCode()==1000||resultVo.getCode()==2005||resultVo.getCode()==2000){
            result=true;
        }else if(resultVo.getCode() == 1005){
            result=false;
            MobclickAgentUtil.report1039(resultVo.getMessage(),context);
            ToastUtils.makeToast("登录失效");
        }else if(resultVo.getCode() == 1006){
            result=false;
            MobclickAgentUtil.report1038(resultVo.getMessage(),context);
            ToastUtils.makeToast("登录超时或已在其他设备登录,请重新登录");
        } else{
            result=false;
            ToastUtils.makeToast(resultVo.getMsg());
        }
        return result;
    }

    /**
     * The crash-report user id is "游客--" when no chat user id is stored, and "id--nickname"
     * otherwise.
     */
    public static void crashReportID(){
        String ChatUserId = SPUtils.getInstance().getString("ChatUserId");
        CrashReport.setUserId(BaseApplication.getInstance(),((TextUtils.isEmpty(ChatUserId))?"游客":ChatUserId)+"--"+((TextUtils.isEmpty(ChatUserId))?"":SPUtils.getInstance().getString("ChatUserNick")));
    }

    /**
     * 热评滑入动画
     *
     * @param holder
     */
    public static void startAnimation(Context context, PlazaCommentBean.CommentData commentData, BaseViewHolder holder) {
        // After a 2000 ms delay, the hot-comment row is made visible, slides in from the right
        // with linear timing, and is hidden again when the animation ends.
        if (commentData != null) {
            LinearLayout mHotCommentLl = holder.getView(R.id.ll_hot_comment);
            mHotCommentLl.postDelayed(() -> {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_4);
                LinearInterpolator interpolator = new LinearInterpolator();
                animation.setInterpolator(interpolator);
                animation.setAnimationListener(new MyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mHotCommentLl.setVisibility(View.GONE);
                    }
                });
                mHotCommentLl.setVisibility(View.VISIBLE);
                mHotCommentLl.startAnimation(animation);
            }, 2000);

        } else {
            LogUtil.e("发现-------------------热评startAnimation---commentData==null----position" + holder.getAdapterPosition());
        }

    }

    /**
     * The payload int array is in the order id, album_id, user_id, so receivers must read it by
     * this index order. A null bean posts nothing.
     */
    public static void sendSetAudioHasShow(AudioDataBean.AudioBean audioBean){
        if(audioBean==null){
            return;
        }
        EventBusBean eventBusBean=new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.AUDIO_SET_HAS_SHOW);
        int[]objs={audioBean.getId(),audioBean.getAlbum_id(),audioBean.getUser_id()};
        eventBusBean.setObject(objs);
        EventBus.getDefault().post(eventBusBean);
    }

    /**
     * Posts the boolean flag as the payload of an audio-play-status event.
     */
    public static void playAudio(boolean isPublish){
        EventBusBean bean=new EventBusBean();
        bean.setType(EventType.AUDIO_PLAY_TYPE);
        bean.setTarget(EventType.AUDIO_PLAY_STATUS);
        bean.setObject(isPublish);
        EventBus.getDefault().post(bean);
    }

    /**
     * Saves the whole queue as JSON together with the index to start from.
     */
    public static void savePlayAudioData(List<AudioDataBean.AudioBean> audioList,int position){
        SPUtils.getInstance().put("audio_json", JsonUtil.toJsonString(audioList));
        SPUtils.getInstance().put("play_index", position, true);
    }

    /**
     * Single-item form: a one-element queue with the play index set to 0.
     */
    public static void savePlayAudioData(AudioDataBean.AudioBean audioBean){
        List<AudioDataBean.AudioBean> audioList = new ArrayList<>();
        audioList.add(audioBean);
        SPUtils.getInstance().put("audio_json", JsonUtil.toJsonString(audioList));
        SPUtils.getInstance().put("play_index", 0, true);
    }

    /**
     * Bottom play means the player manager's play type is 1. getCurPlayType returns the raw value.
     */
    public static boolean isBottomPlay(){
        return MyXmPlayerManager.getInstance(BaseApplication.getInstance()).getPlayType()==1?true:false;
    }

    public static int getCurPlayType(){
        return MyXmPlayerManager.getInstance(BaseApplication.getInstance()).getPlayType();
    }
}
