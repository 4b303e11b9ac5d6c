package com.sollerix.listening.easeui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.chat.DemoModel;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.easeui.EaseUI;
import com.sollerix.listening.easeui.domain.EaseUser;
import com.sollerix.listening.easeui.widget.EaseTitleBar;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EaseUserUtils {

    static EaseUI.EaseUserProfileProvider userProvider;

    static {
        userProvider = EaseUI.getInstance().getUserProfileProvider();
    }

    /**
     * get EaseUser according username
     *
     * @param username
     * @return
     */
    public static EaseUser getUserInfo(String username) {
        if (userProvider != null)
            return userProvider.getUser(username);

        return null;
    }

    /**
     * set user avatar
     *
     * @param username
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView, TextView nickname) {
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            String imgPath = user.getAvatar();
            if (nickname!=null&&user.getNickname() != null) {
                nickname.setText(user.getNickname());
            }
            if (imgPath != null) {
                try {
                    int avatarResId = Integer.parseInt(imgPath);
                    RequestBuilder<Drawable> drawable = Glide
                            .with(BaseApplication.getInstance()).load(avatarResId);
                    drawable = drawable.apply(RequestOptions.placeholderOf(R.mipmap.mrtx));
                    drawable.apply(RequestOptions
                            .bitmapTransform(new CircleCrop()))
                            .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                            .into(imageView);
                } catch (Exception e) {
                    // not a resource id: treat it as a file path on the server
                    if (!TextUtils.isEmpty(imgPath) && !imgPath.contains(Url.BASE_FILE_URL)) {
                        user.setAvatar(Url.BASE_FILE_URL + imgPath);
                    }
                    RequestBuilder<Drawable> drawable = Glide
                            .with(BaseApplication.getInstance()).load(user.getAvatar());
                    drawable = drawable.apply(RequestOptions.placeholderOf(R.mipmap.mrtx));
                    drawable.apply(RequestOptions
                            .bitmapTransform(new CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).into(imageView);
                }
            }

        } else {
            setAvatar(username, imageView, nickname);
        }
    }

    /**
     * 从服务器获取并设置头像和昵称
     *
     * @param user_id
     * @param iv_avatar
     * @param nickname
     */
    public static void setAvatar(final String user_id, final ImageView iv_avatar, final TextView nickname) {
        String userid = "";
        if (!TextUtils.isEmpty(user_id) && user_id.contains("easemobqinger_")) {
            userid = user_id.replace("easemobqinger_", "");
        } else {
            userid = user_id;
        }
        //设置头像
        Map<String, Object> userMap = new HashMap<>();
        userMap.put("userId", userid);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(userMap));
        OkGo.<String>post("https://api.app.example/api/v1/user/getUserByUserId")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/user/getUserByUserId" + userid)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .upRequestBody(data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("联系人信息-----设置头像昵称------------onSuccess：" + response.body());
                        UserBean bean = JsonUtil.parse(response.body(), UserBean.class);
                        if (MyConfig.isSuccess(BaseApplication.getInstance(), bean)) {
                            EaseUser user = new EaseUser(user_id);//db
                            user.setAvatar(Url.BASE_FILE_URL + bean.getData().getAvatar());
                            user.setNickname(bean.getData().getNickname());
                            new DemoModel(BaseApplication.getInstance()).saveContact(user);
                            RequestBuilder<Drawable> drawable = Glide.with(BaseApplication.getInstance())
                                    .load(Url.BASE_FILE_URL + bean.getData().getAvatar());
                            drawable = drawable.apply(RequestOptions.placeholderOf(R.mipmap.mrtx));
                            drawable.apply(RequestOptions.bitmapTransform(new CircleCrop())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                                    .into(iv_avatar);
                            if (nickname != null) {
                                nickname.setText(bean.getData().getNickname());
                            }
                        } else {
                            Glide.with(BaseApplication.getInstance()).load(R.mipmap.mrtx)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                                    .into(iv_avatar);
                            if (nickname != null) {
                                nickname.setText(user_id);
                            }

                        }
                    }


                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("联系人信息-----设置头像昵称------------onCacheSuccess：" + response.body());
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("联系人信息-----设置头像昵称-------------onError：" + response.message());
                    }
                });
    }


    public static void setUserNick(String username, TextView usernickView) {
        if (usernickView != null) {
            EaseUser user = getUserInfo(username);
            if (user != null && user.getNickname() != null) {
                com.sollerix.listening.utils.LogUtil.e("消息-----adapter-----用户名getNickname:" + user.getNickname());
                usernickView.setText(user.getNickname());
            } else {
                com.sollerix.listening.utils.LogUtil.e("消息-----adapter-----用户名为空：" + username);
                usernickView.setText(username);
            }
        }
    }

    public static void setUserTitle(final String toChatUsername, final EaseTitleBar easeTitleBar) {
        String userid = "";
        if (!TextUtils.isEmpty(toChatUsername) && toChatUsername.contains("easemobqinger_")) {
            userid = toChatUsername.replace("easemobqinger_", "");
        } else {
            userid = toChatUsername;
        }
        //通过getuserbyuserid获取昵称
        Map<String, Object> userMap = new HashMap<>();
        userMap.put("userId", userid);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(userMap));
        LogUtil.e("联系人信息-----设置昵称------------getuserbyuserid-------" + JsonUtil.toJsonString(userMap));
        OkGo.<String>post("https://api.app.example/api/v1/user/getUserByUserId")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/user/getUserByUserId" + userid)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .upRequestBody(data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("联系人信息-----设置昵称------------onSuccess：" + response.body());
                        UserBean bean = JsonUtil.parse(response.body(), UserBean.class);
                        if (MyConfig.isSuccess(BaseApplication.getInstance(), bean)) {
                            easeTitleBar.setTitle(bean.getData().getNickname());
                        } else {
                            easeTitleBar.setTitle(toChatUsername);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("联系人信息-----设置昵称------------onCacheSuccess：" + response.body());
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 设置群组的群头像
     *
     * @param groupId
     * @param iv_avatar
     */
    public static void setUserGroupAvatar(final String groupId, final ImageView iv_avatar) {
        Map<String, Object> userMap = new HashMap<>();
        userMap.put("group_id", groupId);
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(userMap));
        LogUtil.e("联系人信息-----设置群组头像------------getGroupAvatar-------" + JsonUtil.toJsonString(userMap));
        OkGo.<String>post("https://api.app.example/api/v1/user/getGroupAvatar")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/user/getGroupAvatar" + groupId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("联系人信息-----设置群组头像------------onSuccess：" + response.body());
                        UserBean bean = JsonUtil.parse(response.body(), UserBean.class);
                        if (MyConfig.isSuccess(BaseApplication.getInstance(), bean)) {
                            RequestBuilder<Drawable> drawable = Glide.with(BaseApplication.getInstance())
                                    .load(Url.BASE_FILE_URL + bean.getData().getAvatar());
                            drawable = drawable.apply(RequestOptions.placeholderOf(R.mipmap.mrtx));
                            drawable.apply(RequestOptions.bitmapTransform(new CircleCrop())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                                    .into(iv_avatar);
                        } else {
                            iv_avatar.setImageResource(R.mipmap.ease_group_icon);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("联系人信息-----设置群组头像------------onCacheSuccess：" + response.body());
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("联系人信息-----设置群组头像-------------onError：" + response.message());
                        iv_avatar.setImageResource(R.mipmap.ease_group_icon);
                    }
                });

    }
}
