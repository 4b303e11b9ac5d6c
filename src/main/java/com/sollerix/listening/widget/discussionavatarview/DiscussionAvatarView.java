/*
 * Each initDatas call rebuilds a row of circular avatars inside this FrameLayout: at most five,
 * each shifted right by two thirds of the avatar size so that it overlaps its neighbour. Images
 * are loaded through GlideUtils. Apart from its child views, the view keeps no state.
 */
package com.sollerix.listening.widget.discussionavatarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.widget.CircleImageView;

import java.util.List;

/**
 * 正在收听的用户头像：一排圆形头像，后一个压住前一个的三分之一，最多显示 MAX_COUNT 个。
 */
public class DiscussionAvatarView extends FrameLayout {

    private static final int MAX_COUNT = 5;
    private static final int AVATAR_SIZE_DP = 20;

    public DiscussionAvatarView(Context context) {
        this(context, null);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 用头像地址列表重建头像排
     */
    public void initDatas(List<String> avatarUrls) {
        // Old avatars are cleared first, so repeated calls replace the row, and a null list leaves
        // it empty.
        removeAllViews();
        if (avatarUrls == null) {
            return;
        }
        int size = DisplayUtils.dip2px(getContext(), AVATAR_SIZE_DP);
        // Integer math: if dip2px turns 20 dp into 60 px, the step is 40 px, so avatar i sits at
        // leftMargin i*40 and covers the right 20 px of the one before.
        int step = size * 2 / 3;
        // Extra URLs are ignored: seven URLs give five avatars, the last at leftMargin 4*step.
        int count = Math.min(MAX_COUNT, avatarUrls.size());
        for (int i = 0; i < count; i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = i * step;
            // A FrameLayout draws later children on top, so each new avatar covers the right third
            // of the previous one.
            addView(avatar, lp);
            GlideUtils.loadNormalImgWithRedHolderHeadCons(getContext(), avatarUrls.get(i), avatar);
        }
    }
}
