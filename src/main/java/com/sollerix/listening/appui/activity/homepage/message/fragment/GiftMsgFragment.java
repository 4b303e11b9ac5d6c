/*
 * A gift-message tab that sets category 3 but loads nothing: getMsgData only turns off
 * pull-to-refresh and load-more, so its list stays empty.
 */
package com.sollerix.listening.appui.activity.homepage.message.fragment;

import com.sollerix.listening.adapter.MyGiftMsgAdapter;

public class GiftMsgFragment  extends BaseMsgFragment {



    private MyGiftMsgAdapter adapter;


    @Override
    public void initAdapter() {
        category = 3;
    }

    @Override
    public void getMsgData() {
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMore(false);
    }
}
