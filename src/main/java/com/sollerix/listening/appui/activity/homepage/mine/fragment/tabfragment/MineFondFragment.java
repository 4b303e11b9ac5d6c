/*
 * Hosts MineSoundFragment, MineDjFragment, MineAlbumNewFragment and MineListenerBookFragment for
 * one user id in a pager with a sliding tab strip that shows a count per tab. setData registers
 * for EventBus and calls initFragment. initFragment creates the children with the pager and the
 * user id, attaches them through SlidingTabLayoutAdapter, and links the tab strip to the pager.
 * Selecting a page resets the pager's height for that page and clears its tab count.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineAlbumNewFragment;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineDjFragment;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineListenerBookFragment;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineSoundFragment;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.ilistener.MyPageChangeListener;
import com.sollerix.listening.widget.SlidingTabLayoutBG;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFondFragment extends BaseFragment implements IRequestListener {
    @BindView(R.id.tl)
    SlidingTabLayoutBG mTl;
    Unbinder unbinder;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager mViewPager;
    private String[] mTitles = {"声波", "电台", "合集", "有声书"};
    /**
     * One count per tab, in mTitles order; the strip always receives all four together.
     */
    private int[] mNum = {0, 0, 0, 0};

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MineSoundFragment mMineSoundFragment;
    private MineDjFragment mMineDjFragment;
    private MineAlbumNewFragment mMineAlbumNewFragment;
    private MineListenerBookFragment mMineListenerBookFragment;
    private String user_id;
    private WrapContentHeightViewPager mHomeViewPager;
    public static MineFondFragment getInstance(WrapContentHeightViewPager viewPager, String user_id) {
        MineFondFragment mf = new MineFondFragment();
        mf.mViewPager = viewPager;
        // mViewPager gets the same pager here, but ButterKnife.bind in onCreateView replaces it
        // with the layout's own view_pager; mHomeViewPager keeps the one passed in.
        mf.mHomeViewPager = viewPager;
        mf.user_id = user_id;
        return mf;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_fone, container, false);
        unbinder = ButterKnife.bind(this, view);   //返回Unbinder值,进行解绑，注意解绑的时机
        // This fragment's view goes to the outer pager at index 1.
        if (mHomeViewPager != null) {
            mHomeViewPager.setViewForPosition(view, 1);
        }
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // EventBus accepts this registration only because the class declares @Subscribe methods;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        initFragment();
    }

    private void initFragment() {
        // Once bind has run, mViewPager is the inner pager. MineSoundFragment registers its view
        // there at index 0, matching its place in mFragments.
        mMineSoundFragment = MineSoundFragment.getInstance(mViewPager, user_id);
        mMineDjFragment = MineDjFragment.getInstance(mViewPager, user_id);
        mMineAlbumNewFragment = MineAlbumNewFragment.getInstance(mViewPager, user_id);
        mMineListenerBookFragment = MineListenerBookFragment.getInstance(mViewPager, user_id);
        mFragments.add(mMineSoundFragment);
        mFragments.add(mMineDjFragment);
        mFragments.add(mMineAlbumNewFragment);
        mFragments.add(mMineListenerBookFragment);
        SlidingTabLayoutAdapter tabLayoutAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(tabLayoutAdapter);
        // With four pages, a limit of 4 keeps every page in memory while the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);    //设置缓存页面个数
        // Linked after setAdapter so that the strip sees all four pages with their titles.
        mTl.setViewPager(mViewPager, mTitles);
        mTl.setCurrentTab(0);
        mTl.updateTabSelection(0);
        mTl.updateNum(mNum[0], mNum[1], mNum[2], mNum[3]);
        mViewPager.addOnPageChangeListener(new MyPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mViewPager.resetHeight(position);   //重设主页viewpager高度
                // Selecting index 2, for example, sets mNum[2] to 0 and then refreshes all four
                // counts on the strip.
                mNum[position] = 0;
                mTl.updateNum(mNum[0], mNum[1], mNum[2], mNum[3]);
            }
        });
    }


    public void getAudioList() {
    }

    public void getResponse(String responseBody) {

    }

    @Subscribe
    public void eventBus(String msg) {
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();//解绑，防止内存泄漏
    }

    @Override
    public void onRequestSuccess(String url, String responseBody) {
        switch (url) {
            case "https://api.app.example/api/v1/audio/getAudioList":
                getResponse(responseBody);
                break;

        }
    }

    @Override
    public void onRequestError() {

    }

}
