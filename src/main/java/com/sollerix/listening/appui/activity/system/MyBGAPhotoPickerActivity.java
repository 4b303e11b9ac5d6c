/*
 * Gives the app its own subclass of the BGA photo picker so pickers launch with this class as the
 * target. Its builder only narrows return types, so picking and the result format stay those of
 * the library.
 */
package com.sollerix.listening.appui.activity.system;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 本应用的选图页（封面、头像、专辑图）。调用方用 MyBGAPhotoPickerActivity.IntentBuilder 链式设置参数，
 * 结果用 BGAPhotoPickerActivity.getSelectedPhotos(data) 读取。
 */
public class MyBGAPhotoPickerActivity extends BGAPhotoPickerActivity {

    /**
     * Starts this screen; every setter returns this builder so a chain can be kept as
     * MyBGAPhotoPickerActivity.IntentBuilder.
     */
    public static class IntentBuilder extends BGAPhotoPickerActivity.IntentBuilder {

        /**
         * Passing this subclass makes the built intent open MyBGAPhotoPickerActivity instead of
         * the base picker.
         */
        public IntentBuilder(Context context) {
            super(context, MyBGAPhotoPickerActivity.class);
        }

        /**
         * Each override delegates to the library setter and returns this, so a chain keeps the
         * subclass type.
         */
        @Override
        public IntentBuilder cameraFileDir(@Nullable File cameraFileDir) {
            super.cameraFileDir(cameraFileDir);
            return this;
        }

        @Override
        public IntentBuilder maxChooseCount(int maxChooseCount) {
            super.maxChooseCount(maxChooseCount);
            return this;
        }

        @Override
        public IntentBuilder selectedPhotos(@Nullable ArrayList<String> selectedPhotos) {
            super.selectedPhotos(selectedPhotos);
            return this;
        }

        @Override
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            super.pauseOnScroll(pauseOnScroll);
            return this;
        }
    }
}
