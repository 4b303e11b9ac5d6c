/*
 * Fills NineGridLayout's image slots. Grid cells load their URL through Glide. A lone image is
 * first looked up in a file cache named after the URL's last path segment; if it is not there, it
 * is downloaded with OkGo, saved to that cache and shown. Once the bitmap is available, setBitmap
 * sizes the view from its dimensions through setOneImageLayoutParams. Tapping any image opens
 * PhotoPreviewActivity at that position with the whole URL list.
 */
package com.sollerix.listening.widget.plaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.CornerTransform;
import com.sollerix.listening.widget.NiceImageView;

import java.io.File;
import java.util.ArrayList;

public class NineGridTestLayout extends NineGridLayout {
    protected static final int MAX_W_H_RATIO = 2;

    private Context mContext;
    private CornerTransform transform;

    public NineGridTestLayout(Context context) {
        super(context);
        this.mContext = context;
        transform = new CornerTransform(mContext, DisplayUtils.dip2px(6));
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors set mContext and transform, which loading and click handling
        // depend on.
        this.mContext = context;
        transform = new CornerTransform(mContext, DisplayUtils.dip2px(6));
    }

    @Override
    protected boolean displayOneImage(NiceImageView imageView, String url, int parentWidth) {
        LogUtil.e("广场-----------加载图片:displayOneImage" + url);
        loadImgLocal(imageView, url);
        return false;
    }

    /**
     * 获取bitmap并设置到imageview
     *
     * @param nineGridItemView
     */
    public void loadImgLocal(NiceImageView nineGridItemView, String url) {

        // The cache file name is the text after the last '/', so img/abc.jpg gives abc.jpg. A URL
        // without '/' uses the whole string, since lastIndexOf gives -1.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        LogUtil.e("广场-----------加载图片-------文件名------------" + fileName);
        // getExternalFilesDir gives the app-specific external directory pic_cache; the same path
        // is built again when saving.
        String bitmapPath = mContext.getExternalFilesDir("pic_cache") + File.separator + fileName;
        File file = new File(bitmapPath);
        // decodeFile returns null if the file cannot be decoded, which sends control to the
        // network branch as if nothing were cached.
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(bitmapPath) : null;
        //先查看本地
        if (bitmap != null) {//本地有，直接设置
            LogUtil.e("广场-----------加载图片-------本地已存在图片---------------");
            setBitmap(bitmap, nineGridItemView);
        } else {//本地没有图片则请求绑定
            LogUtil.e("广场-----------加载图片-------本地不存在图片-----请求-------");
            // On success, the bitmap is written to the cache before display, so the next call for
            // the same file name reads it from disk. On error, only a log line is written.
            OkGo.get(url)
                    .execute(
                            new BitmapCallback() {
                                @Override
                                public void onError(Response<Bitmap> response) {
                                    super.onError(response);
                                    LogUtil.e("广场--------OkGo---加载图片:onError");
                                }

                                @Override
                                public void onSuccess(Response<Bitmap> response) {
                                    LogUtil.e("广场--------OkGo---加载图片:onSuccess");
                                    FileUtil.saveBitmap(response.body(), mContext.getExternalFilesDir("pic_cache") + File.separator + fileName);
                                    setBitmap(response.body(), nineGridItemView);
                                }
                            });
        }

    }

    /**
     * Loads the bitmap through Glide with the application context, so the load is not tied to an
     * activity's lifecycle, then sizes the view from the bitmap's pixel width and height.
     */
    private void setBitmap(Bitmap bitmap, NiceImageView nineGridItemView) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Glide.with(BaseApplication.getInstance())
                .load(bitmap)
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.zwfbg))
                .error(ContextCompat.getDrawable(mContext, R.mipmap.zwfbg))
                .into(nineGridItemView);
        setOneImageLayoutParams(nineGridItemView, width, height);
    }

    @Override
    protected void displayImage(NiceImageView imageView, String url) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.zwfbg))
                .error(ContextCompat.getDrawable(mContext, R.mipmap.zwfbg))
                .into(imageView);
    }

    @Override
    protected void onClickImage(int position, String url, ArrayList<String> urlList) {
        ((BaseActivity) mContext).startActivity(new PhotoPreviewActivity.IntentBuilder(getContext())
                .previewPhotos(urlList)
                .selectedPhotos(urlList)
                .maxChooseCount(9)
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build());
    }

}
