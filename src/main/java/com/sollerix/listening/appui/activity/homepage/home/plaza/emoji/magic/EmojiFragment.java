/*
 * Shows the default emoji set in an EaseEmojiconMenu and turns its clicks into EventBus messages
 * through MyConfig.sendEventBusBean. A normal emoji posts its text, converted by EaseSmileUtils,
 * with target PLAZA_SELECTOR_EMOJI. A delete tap posts MESSAGE_EMOJI_DELETE.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.magic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.easeui.domain.EaseEmojicon;
import com.sollerix.listening.easeui.utils.EaseSmileUtils;
import com.sollerix.listening.easeui.domain.EaseEmojiconGroupEntity;
import com.sollerix.listening.easeui.model.EaseDefaultEmojiconDatas;
import com.sollerix.listening.easeui.widget.emojicon.EaseEmojiconMenu;
import com.sollerix.listening.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 表情选择界面
 */
public class EmojiFragment extends BaseFragment {

    private EaseEmojiconMenuBase emojiconMenu;
    private ArrayList<EaseEmojiconGroupEntity> emojiconGroupList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout's root is the menu itself, so the cast holds only while that layout
        // keeps EaseEmojiconMenu as its root.
        emojiconMenu = (EaseEmojiconMenu) inflater.inflate(R.layout.ease_layout_emojicon_menu, container, false);
        initView();
        return emojiconMenu;
    }

    private void initView() {
        // The group list is built only once per fragment instance and reused when the view is
        // recreated; it holds a single group of default emojis with ee_1 as its icon.
        if (emojiconGroupList == null) {
            emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
            emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        }
        ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Only non-big emojis are sent as text, and big expressions are just logged.
                if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                    LogUtil.e("表情------------------onExpressionClicked："+emojicon.getEmojiText());
                    MyConfig.sendEventBusBean(EventType.PLAZA_TYPE_PUSH,EventType.PLAZA_SELECTOR_EMOJI,EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
                } else {
                    LogUtil.e("表情------------------BIG_EXPRESSION："+emojicon.getEmojiText());

                }
            }

            @Override
            public void onDeleteImageClicked() {
                LogUtil.e("表情------------------onDeleteImageClicked----删除");
                // Asks the listener to delete one step back in its text; the "回退" string is sent
                // only as the payload.
                MyConfig.sendEventBusBean(EventType.PLAZA_TYPE_PUSH,EventType.MESSAGE_EMOJI_DELETE,"回退");

            }
        });
    }
}
