/*
 * Shows a listener's last-listened item and a list of recent updates, in either a book mode or a
 * radio mode chosen by mIsBook. A static factory or the setters fill the data fields, and
 * refresh() copies them into the views bound by ButterKnife, hiding or showing the empty-state
 * panels. Clicks on the last-listened row, on an update item or on "more" open other screens. Book
 * clicks pass a book id in a Bundle. Radio clicks wrap the chosen WorkBean in a one-item list sent
 * both in the Bundle and in an EventBusBean.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.UpdateBookAdapter;
import com.sollerix.listening.adapter.UpdateDjAdapter;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.appui.activity.user.HistoryActivity;
import com.sollerix.listening.appui.model.BookNetModel;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AreaBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaListenFragment extends BaseFragment {
    @BindView(R.id.tv_listen)
    RoundTextView mTvListen;
    @BindView(R.id.ll_nolisten)
    LinearLayout mLlNolisten;
    @BindView(R.id.ll_noupdate)
    LinearLayout mLlNoupdate;
    @BindView(R.id.rv_update)
    RecyclerView mRvUpdate;
    @BindView(R.id.img_pic)
    ImageView mImgPic;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_subscribe)
    TextView mTvSubscribe;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.rl_listen)
    RelativeLayout mRlListen;
    @BindView(R.id.tv_update_title)
    TextView mTvUpdateTitle;
    @BindView(R.id.tv_update_title2)
    TextView mTvUpdateTitle2;
    /**
     * Built in setData and used only by the subscribe click, so that click needs setData to have
     * run first.
     */
    private BookNetModel mModel;

    Unbinder unbinder;
    /**
     * Picks which of the two data sets refresh() and the clicks read; it stays true unless the
     * radio factory or setBook(false) changes it.
     */
    private boolean mIsBook = true;
    private AreaBean.DataBean.LastListenBookBean mLastListenBookBean;
    /**
     * Both update lists start empty, and the factories and setters skip null, so neither list is
     * ever null and refresh() can call size() on it directly.
     */
    private List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> mLastListenBookBeans = new ArrayList<>();
    private AreaBean.DataBean.LastListenRadioBean mLastListenRadioBean;
    private List<WorkBean> mLastListenRadioBeans = new ArrayList<>();
    /**
     * Public flag set once setData has run; nothing in this class reads it.
     */
    public boolean mIsLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_area_listen, container, false);
        // The returned Unbinder is kept so onDestroyView can clear these view fields.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Creates a fragment in book mode. A null update list keeps the empty default, so refresh()
     * shows the "no updates" panel.
     */
    public static AreaListenFragment getInstance(AreaBean.DataBean.LastListenBookBean lastListenBookBean,
                                                 List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> lastListenBookBeans) {
        AreaListenFragment fragment = new AreaListenFragment();
        fragment.mIsBook = true;
        fragment.mLastListenBookBean = lastListenBookBean;
        if (lastListenBookBeans != null) {
            fragment.mLastListenBookBeans = lastListenBookBeans;
        }
        return fragment;
    }

    /**
     * Radio-mode counterpart of the book factory; a null list is handled the same way.
     */
    public static AreaListenFragment getInstance(AreaBean.DataBean.LastListenRadioBean lastListenRadioBean,
                                                 List<WorkBean> lastListenRadioBeans) {
        AreaListenFragment fragment = new AreaListenFragment();
        fragment.mIsBook = false;
        fragment.mLastListenRadioBean = lastListenRadioBean;
        if (lastListenRadioBeans != null) {
            fragment.mLastListenRadioBeans = lastListenRadioBeans;
        }
        return fragment;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        mIsLoaded = true;
        mModel = new BookNetModel(getContext());
        // The first draw happens here, after the model exists, so the subscribe button is never
        // shown with mModel still null.
        refresh();
    }

    /**
     * Rebuilds every bound view from the current fields, so it must run while the views are bound.
     * The setters do not redraw, so callers change data and then call this. Example: radio mode
     * with a null radio bean and two WorkBeans shows the "no listen" panel, hides the row and
     * fills the list with two items.
     */
    public void refresh() {
        if (mIsBook) {
            mTvUpdateTitle.setText("订阅更新");
            mTvUpdateTitle2.setText("暂无订阅更新");
            // Hiding rl_listen when the bean is null keeps the rl_listen click branch in
            // onViewClicked from reading a null bean.
            if (mLastListenBookBean == null) {
                mLlNolisten.setVisibility(View.VISIBLE);
                mRlListen.setVisibility(View.GONE);
            }else{
                mLlNolisten.setVisibility(View.GONE);
                mRlListen.setVisibility(View.VISIBLE);
                initLastListenBook();
            }

            // An empty list leaves the RecyclerView with whatever adapter an earlier refresh gave
            // it; only the placeholder panel is shown on top.
            if (mLastListenBookBeans.size() == 0){
                mLlNoupdate.setVisibility(View.VISIBLE);
            }else{
                mLlNoupdate.setVisibility(View.GONE);
                initUpdateBooks(mLastListenBookBeans);
            }
        } else{
            mTvUpdateTitle.setText("关注更新");
            mTvUpdateTitle2.setText("暂无关注更新");
            if (mLastListenRadioBean == null) {
                mLlNolisten.setVisibility(View.VISIBLE);
                mRlListen.setVisibility(View.GONE);
            } else {
                mLlNolisten.setVisibility(View.GONE);
                mRlListen.setVisibility(View.VISIBLE);
                initLastListenRadio();
            }

            if (mLastListenRadioBeans.size() == 0) {
                mLlNoupdate.setVisibility(View.VISIBLE);
            } else {
                mLlNoupdate.setVisibility(View.GONE);
                initUpdateRadios(mLastListenRadioBeans);
            }
        }
        // Runs last in both modes, so it overrides the INVISIBLE set in initLastListenRadio and
        // hides the button that initLastListenBook has just labelled. The label text is kept, and
        // the subscribe click reads it.
        mTvSubscribe.setVisibility(View.GONE);
    }

    private void initLastListenBook() {
        // The 6 is passed to the helper as the corner setting for the rounded cover.
        GlideUtils.loadRoundImgWithGrayHolder(getContext(), 6, mLastListenBookBean.getBook().getCover(), mImgPic);
        mTvTitle.setText(mLastListenBookBean.getBook().getBook_name());
        mTvDes.setText(mLastListenBookBean.getBook_section().getTitle());
        mTvTime.setText(mLastListenBookBean.getBook_section().getDuration());
        // played share of the section, in percent
        int i = (int) (Float.valueOf(mLastListenBookBean.getPlay_progress()) / TimeUtils.formatTurnSecond(mLastListenBookBean.getBook_section().getDuration()) * 100f);
        mTvProgress.setText("已播放" + i + "%");
        // The selected state and label show the subscription state. The exact not-subscribed label
        // is what onViewClicked compares against to choose the action.
        if (mLastListenBookBean.isHasSubscribe()) {
            mTvSubscribe.setSelected(false);
            mTvSubscribe.setText("已订阅");
        } else {
            mTvSubscribe.setSelected(true);
            mTvSubscribe.setText("订阅本书");
        }
    }

    /**
     * Each call makes a new adapter and layout manager, so repeated refreshes replace the list
     * rather than append to it.
     */
    private void initUpdateBooks(List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> list) {
        UpdateBookAdapter temp = new UpdateBookAdapter(R.layout.item_update, list);
        mRvUpdate.setAdapter(temp);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvUpdate.setLayoutManager(manager);
        temp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The listener holds the list passed in, so position indexes that same list and
                // not a later one set on the field.
                bundle.putInt("book_id", list.get(position).getFocus_book().getId());
                openActivity(StoryInfoActivity.class, bundle);
            }
        });
    }

    private void initLastListenRadio() {
        GlideUtils.loadRoundImgWithGrayHolder(getContext(), 6, mLastListenRadioBean.getRadio_info().getCover(), mImgPic);
        // Logs the radio name at error level each time the row is filled.
        Log.e("devtag222", "setLastListenBookBean: "+ mLastListenRadioBean.getRadio_info().getName());
        mTvTitle.setText(mLastListenRadioBean.getRadio_info().getName());
        mTvDes.setText(mLastListenRadioBean.getRadio_info().getAuthor_info().getNickname());
        mTvTime.setText(mLastListenRadioBean.getRadio_info().getDuration());
        // played share of the radio, in percent
        int i = (int) (Float.valueOf(mLastListenRadioBean.getPlay_progress()) / TimeUtils.formatTurnSecond(mLastListenRadioBean.getRadio_info().getDuration()) * 100f);
        mTvProgress.setText("已播放" + i + "%");
        mTvSubscribe.setVisibility(View.INVISIBLE);

    }
    /**
     * Radio counterpart of initUpdateBooks; it also replaces the adapter on every call.
     */
    private void initUpdateRadios(List<WorkBean> list) {
        UpdateDjAdapter temp = new UpdateDjAdapter(R.layout.item_update, list);
        mRvUpdate.setAdapter(temp);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvUpdate.setLayoutManager(manager);
        temp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the clicked WorkBean is sent, so index 0 in both the event and the bundle
                // always points at it.
                ArrayList<WorkBean> list2 = new ArrayList<>();
                list2.add(list.get(position));
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
                eventBusBean.setTag(JumpTag.TAG_HOME_DJ);
                eventBusBean.setIndex(0);
                eventBusBean.setObject(list2);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                // The same one-item list goes into the Bundle and into the event object.
                bundle.putParcelableArrayList("list", list2);
                openActivityLimit(DjInfoNewActivity.class, bundle,eventBusBean,false);
            }
        });
    }

    /**
     * None of these setters redraw; call refresh() afterwards if the view is already showing.
     */
    public void setBook(boolean book) {
        mIsBook = book;
    }

    public void setLastListenBookBean(AreaBean.DataBean.LastListenBookBean lastListenBookBean) {
        mLastListenBookBean = lastListenBookBean;
    }

    /**
     * Passing null keeps the previous list instead of clearing it.
     */
    public void setLastListenBookBeans(List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> lastListenBookBeans) {
        if (lastListenBookBeans != null) {
            mLastListenBookBeans = lastListenBookBeans;
        }
    }
    public void setLastListenRadioBean(AreaBean.DataBean.LastListenRadioBean lastListenRadioBean) {
        mLastListenRadioBean = lastListenRadioBean;
    }

    public void setLastListenRadioBeans(List<WorkBean> lastListenRadioBeans) {
        if (lastListenRadioBeans != null) {
            mLastListenRadioBeans = lastListenRadioBeans;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second call throws, because the binding refuses to
        // unbind twice.
        unbinder.unbind();
    }

    /**
     * One handler for three ids; the generated binding routes each through a debouncing listener.
     */
    @OnClick({R.id.rl_listen, R.id.tv_subscribe,R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_listen:
                if (mIsBook) {
                    Bundle bundle = new Bundle();
                    // Safe to read here only because refresh() hides this row when the book bean
                    // is null.
                    bundle.putInt("book_id", mLastListenBookBean.getBook().getId());
                    openActivity(StoryInfoActivity.class, bundle);
                }else{
                    ArrayList<WorkBean> list2 = new ArrayList<>();
                    // Builds the same one-item list and event as an update-list click, but this
                    // Bundle carries no "index" key.
                    list2.add(mLastListenRadioBean.getRadio_info());
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                    eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
                    eventBusBean.setTag(JumpTag.TAG_HOME_DJ);
                    eventBusBean.setIndex(0);
                    eventBusBean.setObject(list2);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", list2);
                    openActivityLimit(DjInfoNewActivity.class, bundle,eventBusBean,false);
                }
                break;
            case R.id.tv_subscribe:
                // Sends "subscribe" only when the label is the not-subscribed text set in
                // initLastListenBook; any other text sends "cancelSubscribe".
                String sub = mTvSubscribe.getText().toString().equals("订阅本书") ? "subscribe" : "cancelSubscribe";
                // Passes the button along with the book id and action.
                mModel.subscribebook(mLastListenBookBean.getBook().getId(), sub,mTvSubscribe, null);
                break;
            case R.id.tv_more:
                Bundle bundle = new Bundle();
                // History opens in the same mode this fragment is showing.
                bundle.putBoolean("isBook", mIsBook);
                openActivity(HistoryActivity.class, bundle);
                break;
        }
    }
}
