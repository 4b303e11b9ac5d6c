/*
 * Checks the server for a newer app version, downloads the package and hands it to the system
 * installer. checkVersion posts the platform to the version endpoint; if the returned version is
 * newer, it shows an update dialog whose confirm button starts onlyDownload. onFinish stores the
 * file in apkFile and calls installAPK. installAPK refuses a package whose package name or
 * signature set differs from the installed app, and on Android 8.0+ may first send the user to the
 * unknown-sources settings page; the hosting activity must then forward its result to
 * onActivityResult. The stored "install_permission" flag makes checkAPK skip offering cached
 * packages. mContext is cast to Activity throughout, so it must be one.
 */
package com.sollerix.listening.appui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.sollerix.listening.bean.UpdateJsonBean;
import com.sollerix.listening.ilistener.ICheckVersionListener;
import com.sollerix.listening.ilistener.IDialogCheckVersionCommonListener;
import com.sollerix.listening.utils.APKVersionCodeUtils;
import com.sollerix.listening.utils.HProgressDialogUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.MyFileProvider;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.UpdateAppHttpUtil;
import com.sollerix.listening.widget.dialog.DialogUpdate;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CheckVersionModel {
    private Context mContext;
    /**
     * Request code for the settings screen, matched again in onActivityResult.
     */
    private static final int INSTALL_PERMISSION_RESULT_CODE = 11;
    /**
     * Package waiting to be installed, set by onFinish or checkAPK. It is kept so onActivityResult
     * can retry the install once permission is granted.
     */
    private File apkFile;

    public CheckVersionModel(Context mContext) {
        this.mContext = mContext;
    }

    public void checkVersion(ICheckVersionListener listener) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("platform", "ANDROID");
        String jsonParam = JsonUtil.toJsonString(objectMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParam);
        OkGo.<String>post("https://api.app.example/api/v1/system/checkVersion")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        UpdateJsonBean bean = JsonUtil.parse(response.body(), UpdateJsonBean.class);
                        // A response that MyConfig.isSuccess rejects still calls complete, so the
                        // caller is not left waiting.
                        if (!MyConfig.isSuccess(mContext, bean)) {
                            listener.complete();
                            return;
                        }
                        // Versions are compared part by part, e.g. "1.3.0" is newer than "1.2.3"
                        // and "1.1" newer than "1.0.0".
                        String version = APKVersionCodeUtils.getVerName(mContext);
                        String newVersion = bean.getData().getVersion();
                        if (APKVersionCodeUtils.compareVersion(newVersion, version) > 0) {
                            // A force_up value of "Y" marks a forced update. The flag goes to the
                            // dialog and also decides below whether complete waits for dismiss.
                            DialogUpdate dialogUpdate = new DialogUpdate(mContext, "版本更新", bean.getData().getContent(), bean.getData().getForce_up().equals("Y"), new IDialogCheckVersionCommonListener() {
                                @Override
                                public void sure() {
                                    // Clears the flag so checkAPK may offer a cached package again
                                    // after this download.
                                    SPUtils.getInstance().remove("install_permission", true);
                                    // A non-null static progress dialog is taken to mean a
                                    // download is already running, so only the dialog is shown
                                    // again and no second download starts.
                                    if (HProgressDialogUtils.sHorizontalProgressDialog == null) {
                                        onlyDownload(bean.getData().getLink_url());
                                    } else {
                                        HProgressDialogUtils.showHorizontalProgressDialog((Activity) mContext, "下载进度", false);
                                    }

                                }

                                @Override
                                public void dismiss() {
                                    listener.complete();
                                }
                            });
                            dialogUpdate.show();
                            // For a forced update the caller is completed only from the dialog's
                            // dismiss callback.
                            if (bean.getData().getForce_up().equals("Y")) {
                                return;
                            }
                        }
                        // Reached when no newer version exists or the update is optional.
                        listener.complete();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("------------onError---");
                        listener.complete();
                    }
                });
    }

    public void onlyDownload(String url) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(url);
        // Packages are saved under the app-specific external "apk" directory.
        updateAppBean.setTargetPath(mContext.getExternalFilesDir("apk").getAbsolutePath());
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());

        AutoSize.cancelAdapt((Activity) mContext);
        UpdateAppManager.download(mContext, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog((Activity) mContext, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                ((Activity)mContext).runOnUiThread(()->{
                    // progress is treated as a fraction and scaled to a percentage, e.g. 0.456
                    // becomes 46. The update is posted to the UI thread because it touches the
                    // dialog.
                    HProgressDialogUtils.setProgress(Math.round(progress * 100));
                });

            }

            @Override
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel();
                // Records the file before installing, so a later permission result can install it
                // again.
                apkFile = file;
                installAPK();
                return true;
            }

            @Override
            public void onError(String msg) {
                // A failed download only closes the dialog; apkFile keeps its previous value.
                HProgressDialogUtils.cancel();
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }

            @Override
            public void setMax(long total) {

            }
        });
    }

    private void installAPK() {
        Intent intent = new Intent(Intent.ACTION_VIEW);//跳转系统安装页面
        // Nothing happens when no file is set or the archive fails the signature check.
        if (apkFile != null && isSignedAsThisApp(apkFile)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0以后获取文件用这种方式
                    // setFlags replaces all flags, so on this branch the intent carries only the
                    // read grant that lets the installer open the content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = MyFileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", apkFile);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Without the install-unknown-apps permission, the settings page opens and
                        // the method returns early. onActivityResult calls it again if the user
                        // comes back with RESULT_OK.
                        if (!mContext.getPackageManager().canRequestPackageInstalls()) {//这是未授权的情况下
                            startInstallPermissionSettingActivity();//打开设置界面 详见下面方法
                            return;
                        }
                    }
                } else {

                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Starts the installer only if some activity can handle the intent, which avoids
                // ActivityNotFoundException.
                if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    ((Activity) mContext).startActivity(intent);
                }
                // Set even when no activity was found, marking that this package has already been
                // offered.
                SPUtils.getInstance().put("install_permission", true, true);
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtil.e("--------------e:" + e.getMessage());
            }
        }
    }

    /**
     * Returns true only when the archive declares this app's package name and its signature set
     * equals the installed one. Sets ignore order, so the same certificates in a different order
     * still match. Missing data or any exception gives false.
     */
    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) return false;
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            LogUtil.e("--------------e:" + e.getMessage());
            return false;
        }
    }

    // 打开"安装未知应用"权限设置页
    private void startInstallPermissionSettingActivity() {
        // The "package:" URI opens the settings entry for this app directly.
        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) mContext).startActivityForResult(intent, INSTALL_PERMISSION_RESULT_CODE);
    }

    /**
     * Must be called from the hosting activity's onActivityResult. The install is retried only
     * when the settings page returns RESULT_OK and a file is pending. Any other result, including
     * other request codes, sets the flag so checkAPK stays silent.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == INSTALL_PERMISSION_RESULT_CODE && apkFile != null) {
            SPUtils.getInstance().remove("install_permission", true);
            installAPK();
        } else {
            SPUtils.getInstance().put("install_permission", true, true);
        }
    }

    /**
     * 检测本地是否存在安装包
     */
    public void checkAPK() {
        // Skips the check once an install prompt has been shown or the settings page returned
        // without success.
        if (SPUtils.getInstance().getBoolean("install_permission", false))
            return;
        try {
            // listFiles returns null when the directory cannot be read, and the next line treats
            // that like an empty directory.
            File[] files = mContext.getExternalFilesDir("apk/null").listFiles();
            if (files == null || files.length == 0) return;
            String verName = APKVersionCodeUtils.getVerName(mContext);
            for (int i = 0; i < files.length; i++) {
                // An empty name means no version could be read from the file; such files are
                // deleted below.
                String verNewName = MyConfig.GetApkInfo(mContext, files[i].getAbsolutePath());
                if (!TextUtils.isEmpty(verNewName)) {
                    // The first package newer than the installed version is offered and the loop
                    // stops, leaving it and any later files in place. Each earlier file is
                    // deleted.
                    if (APKVersionCodeUtils.compareVersion(verNewName, verName) > 0) {
                        apkFile = files[i];
                        installAPK();
                        break;
                    }
                }
                // Runs for each file that is not installed, so unreadable and not-newer packages
                // are removed.
                files[i].delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("---------------：" + e.getMessage());
        }
    }
}
