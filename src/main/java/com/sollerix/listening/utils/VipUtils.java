/*
 * Sets badge visibility and a level-title icon on three ImageViews from a VIP flag, a
 * special-honor value and a grade.
 */
package com.sollerix.listening.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sollerix.listening.R;

public class VipUtils {
    /**
     * V标  荣耀标识  等级称号
     * @param isVip 是否VIP，"Y"时显示V标
     * @param specialHonor 特殊荣誉，"SZBY"时显示荣耀标识
     * @param grade 等级
     * @param ivVFlag V标
     * @param ivGloryFlag 荣耀标识
     * @param ivLevel 等级称号图标
     */
    public static void controlVipIdAndHonor(String isVip, String specialHonor, int grade, ImageView ivVFlag, ImageView ivGloryFlag, ImageView ivLevel) {
        int[] levelBitmaps = {R.mipmap.icon_chenghao1, R.mipmap.icon_chenghao2, R.mipmap.icon_chenghao3};
        // TextUtils.equals accepts null, so a null flag or honor hides the matching badge; GONE
        // also removes it from the layout.
        boolean isVipFlag = TextUtils.equals("Y", isVip);
        boolean isHonor = TextUtils.equals("SZBY", specialHonor);
        int bitPosition = 0;
        if (isVipFlag) {
            ivVFlag.setVisibility(View.VISIBLE);
        } else {
            ivVFlag.setVisibility(View.GONE);
        }
        if (isHonor) {
            ivGloryFlag.setVisibility(View.VISIBLE);
        } else {
            ivGloryFlag.setVisibility(View.GONE);
        }
        // Grade picks one of three icons: below 4, zero and negatives included, gives index 0; 4
        // to 7 gives 1; above 7 gives 2. Example: grade 5 shows icon_chenghao2.
        if (grade >= 4 && grade <= 7) {
            bitPosition = 1;
        } else if (grade > 7) {
            bitPosition = 2;
        }
        ivLevel.setImageResource(levelBitmaps[bitPosition]);
    }
}
