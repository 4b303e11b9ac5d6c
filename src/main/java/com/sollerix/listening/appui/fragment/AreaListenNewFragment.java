/*
 * Shows a listening area with two tabs, books and radio works. For the selected tab it fills a
 * last-listened card and a list of subscribed or followed items that have updates, or shows
 * empty-state layouts when there is no data. Data comes in through the static factories or the
 * setters before display. setData builds the network model, selects the book tab and calls
 * refresh(), and every tab switch calls refresh() again. Taps open detail screens, and cancel
 * actions go through a confirmation dialog to BookNetModel, whose callback posts a refresh_list
 * string on the default EventBus.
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
import com.sollerix.listening.adapter.UpdateBookNewAdapter;
import com.sollerix.listening.adapter.UpdateDjNewAdapter;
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
import com.sollerix.listening.ilistener.ISubscribeCallBack;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.widget.dialog.BookSubscribeDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaListenNewFragment extends BaseFragment implements ISubscribeCallBack {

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
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.rl_listen)
    RelativeLayout mRlListen;
    @BindView(R.id.tv_update_title)
    TextView mTvUpdateTitle;
    @BindView(R.id.tv_update_title2)
    TextView mTvUpdateTitle2;
    @BindView(R.id.tv_listen_select)
    TextView mTvListenSelect;
    @BindView(R.id.tv_dj_select)
    TextView mTvDjSelect;
    Unbinder unbinder;
    /**
     * Written by the factories and setBook, but refresh() chooses the tab from mTvListenSelect's
     * selected state instead of this flag.
     */
    private boolean mIsBook = true;

    private AreaBean.DataBean.LastListenBookBean mLastListenBookBean;
    /**
     * Starts as an empty list, and the factories and setter only replace it with a non-null list,
     * so refresh() can call size() without a null check.
     */
    private List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> mLastListenBookBeans = new ArrayList<>();

    private AreaBean.DataBean.LastListenRadioBean mLastListenRadioBean;
    /**
     * Same rule as mLastListenBookBeans: never null, empty by default.
     */
    private List<WorkBean> mLastListenRadioBeans = new ArrayList();

    public AreaListenNewFragment() {

    }

    /**
     * Book-only factory. The radio fields keep their defaults (null card, empty list), so
     * switching to the radio tab shows both empty-state layouts.
     */
    public static AreaListenNewFragment getInstance(AreaBean.DataBean.LastListenBookBean lastListenBookBean,
                                                    List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> lastListenBookBeans){
        AreaListenNewFragment fragment=new AreaListenNewFragment();
        fragment.mIsBook=true;
        fragment.mLastListenBookBean=lastListenBookBean;
        if (lastListenBookBeans!=null){
            fragment.mLastListenBookBeans=lastListenBookBeans;
        }
        return fragment;
    }

    /**
     * Fills both tabs from one AreaBean.DataBean. Null lists are skipped so the empty defaults
     * remain, and a null last-listened bean leaves the card hidden in refresh(). data itself must
     * be non-null.
     */
    public static AreaListenNewFragment getInstance( AreaBean.DataBean data){
        AreaListenNewFragment fragment=new AreaListenNewFragment();
        fragment.mIsBook=true;
        fragment.mLastListenBookBean=data.getLastListenBook();
        if (data.getUserSubscribeUpdateBooks()!=null){
            fragment.mLastListenBookBeans=data.getUserSubscribeUpdateBooks();
        }
        fragment.mLastListenRadioBean=data.getLastListenRadio();
        if (data.getUserFocusUpdateRadios()!=null){
            fragment.mLastListenRadioBeans=data.getUserFocusUpdateRadios();
        }
        return fragment;
    }

    /**
     * Radio-only factory: the book fields stay null or empty, and mIsBook is set false.
     */
    public static AreaListenNewFragment getInstance(AreaBean.DataBean.LastListenRadioBean lastListenRadioBean,
                                                    List<WorkBean> lastListenRadioBeans){
        AreaListenNewFragment fragment=new AreaListenNewFragment();
        fragment.mIsBook=false;
        fragment.mLastListenRadioBean=lastListenRadioBean;
        if (lastListenRadioBeans!=null){
            fragment.mLastListenRadioBeans=lastListenRadioBeans;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_area_listen_new, container, false);
        // The unbinder returned here is released in onDestroyView. Until then every @BindView
        // field points into this inflated layout.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void setData(View convertView) {
        super.setData(convertView);
        mIsLoaded=true;
        // The model must exist before any subscribe or cancel dialog is confirmed, since those
        // listeners call mModel directly.
        mModel=new BookNetModel(getContext());
        // Starting with only the book view selected makes the first refresh() render the book tab,
        // and it sets up the opposite pair of flags that onViewClicked keeps flipping.
        mTvListenSelect.setSelected(true);
        mTvDjSelect.setSelected(false);
        refresh();
    }
/**
 * Re-renders the whole screen for the selected tab. For the card and for the list, it either shows
 * the matching empty layout or shows the content and fills it. For example, with a radio bean
 * present and no updated radios, the card is filled and ll_noupdate shows.
 */
public void  refresh(){
    if (mTvListenSelect.isSelected()){

        if (mLastListenBookBean==null){
            mLlNolisten.setVisibility(View.VISIBLE);
            mRlListen.setVisibility(View.GONE);
        }else {
            mLlNolisten.setVisibility(View.GONE);
            mRlListen.setVisibility(View.VISIBLE);
            initLastListenBook();
        }

        // A list with items gets a brand-new adapter and layout manager on every refresh, so tab
        // switches never reuse the other tab's adapter.
        if (mLastListenBookBeans.size()==0){
            mRvUpdate.setVisibility(View.GONE);
            mLlNoupdate.setVisibility(View.VISIBLE);
        }else {
            mLlNoupdate.setVisibility(View.GONE);
            mRvUpdate.setVisibility(View.VISIBLE);
            initUpdateBooks(mLastListenBookBeans);
        }
    }else {

        if (mLastListenRadioBean==null){
            mLlNolisten.setVisibility(View.VISIBLE);
            mRlListen.setVisibility(View.GONE);
        }else {
            mLlNolisten.setVisibility(View.GONE);
            mRlListen.setVisibility(View.VISIBLE);
            initLastListenRadio();
        }

        if (mLastListenRadioBeans.size()==0){
            mLlNoupdate.setVisibility(View.VISIBLE);
            mRvUpdate.setVisibility(View.GONE);
        }else {
            mLlNoupdate.setVisibility(View.GONE);
            mRvUpdate.setVisibility(View.VISIBLE);
            initUpdateRadios(mLastListenRadioBeans);
        }

    }
    // Runs after initLastListenBook has set the subscribe text, so the text is kept for the
    // iv_subscribe check but the view always ends up hidden.
    mTvSubscribe.setVisibility(View.GONE);

}

    private void initLastListenBook() {
        GlideUtils.loadRoundImgWithGrayHolder(getContext(),6,mLastListenBookBean.getBook().getCover(),mImgPic);
        mTvTitle.setText(mLastListenBookBean.getBook().getBook_name());
        mTvDes.setText(mLastListenBookBean.getBook_section().getTitle());
        mTvTime.setText(mLastListenBookBean.getBook_section().getDuration());
        // Percentage is play_progress as a float, divided by what TimeUtils.formatTurnSecond
        // returns for the duration string, times 100. For example, 30 over 120 gives 0.25 × 100 =
        // 25. The division is in float arithmetic, so it does not throw on a zero divisor.
        float percentPlayed = ((Float.valueOf(mLastListenBookBean.getPlay_progress())
                / TimeUtils.formatTurnSecond(mLastListenBookBean.getBook_section().getDuration())) * 100);
        DecimalFormat decimalFormat=new DecimalFormat("##0");
        // The floor of 1 means anything under one percent shows as 1 (for example 0.4 becomes 1).
        // "##0" prints no decimals, rounding half to even, so 2.5 shows as 2.
        String s = decimalFormat.format(Math.max(1,percentPlayed));
        mTvProgress.setText("已播"+s+"%");
        // Both the selected state and the exact text are set here, and onViewClicked's
        // iv_subscribe branch compares against that same literal.
        if (mLastListenBookBean.isHasSubscribe()){
            mTvSubscribe.setSelected(false);
            mTvSubscribe.setText("已订阅");
        }else {
            mTvSubscribe.setSelected(true);
            mTvSubscribe.setText("订阅本书");
        }
    }

    /**
     * The click listeners capture list, so positions index the same list the adapter shows. The
     * book id comes from each item's focus_book for opening details, and from its book section for
     * cancelling.
     */
    private void initUpdateBooks( List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> list) {
        UpdateBookNewAdapter updateBookNewAdapter = new UpdateBookNewAdapter(R.layout.item_update_new,list);
        mRvUpdate.setAdapter(updateBookNewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvUpdate.setLayoutManager(linearLayoutManager);
        updateBookNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", list.get(position).getFocus_book().getId());
                openActivity(StoryInfoActivity.class, bundle);
            }
        });

        updateBookNewAdapter.setOnItemBookSubscribeClickListener(new UpdateBookNewAdapter.OnItemBookSubscribeClickListener() {
            @Override
            public void subscribeClick(AreaBean.DataBean.UserSubscribeUpdateBooksBean bean) {
                // Each tap creates a new dialog and overwrites the shared subscribeDialog field,
                // so dismiss() below closes whichever dialog is stored there when the confirm
                // button is pressed.
                subscribeDialog = new BookSubscribeDialog(getContext(), "取消订阅", new BookSubscribeDialog.OnBookSubscribeClickListener() {
                    @Override
                    public void subscribeClick() {
                        // A null view is passed here, unlike subscribeLast, which passes
                        // mTvSubscribe. The outcome goes to iSubscribeCallBack, which only posts
                        // refresh_list.
                        mModel.subscribebook(bean.getBookNewSection().getBook_id(), "cancelSubscribe",null
                                ,iSubscribeCallBack);
                        subscribeDialog.dismiss();
                    }
                });
                subscribeDialog.show();
            }
        });
    }
    private void initLastListenRadio() {
        // Cover, title, author nickname and duration all come from radio_info, so it and its
        // author_info must be non-null whenever mLastListenRadioBean is set.
        GlideUtils.loadRoundImgWithGrayHolder(getContext(),6,mLastListenRadioBean.getRadio_info().getCover(),mImgPic);
        Log.e("devuser222", "setLastListenBookBean: "+mLastListenRadioBean.getRadio_info().getName() );
        mTvTitle.setText(mLastListenRadioBean.getRadio_info().getName());
        mTvDes.setText(mLastListenRadioBean.getRadio_info().getAuthor_info().getNickname());
        mTvTime.setText(mLastListenRadioBean.getRadio_info().getDuration());
        float percentPlayed = ((Float.valueOf(mLastListenRadioBean.getPlay_progress())
                / TimeUtils.formatTurnSecond(mLastListenRadioBean.getRadio_info().getDuration())) * 100);
        DecimalFormat decimalFormat=new DecimalFormat("##0");
        String s = decimalFormat.format(Math.max(1,percentPlayed));
        mTvProgress.setText("已播"+s+"%");
        // Overridden anyway by refresh(), which sets this view to GONE right after this method
        // returns.
        mTvSubscribe.setVisibility(View.INVISIBLE);
    }
    private void initUpdateRadios( List<WorkBean> list) {
        UpdateDjNewAdapter updateDjNewAdapter = new UpdateDjNewAdapter(R.layout.item_update_new,list);
        mRvUpdate.setAdapter(updateDjNewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvUpdate.setLayoutManager(linearLayoutManager);

        updateDjNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Wraps only the tapped work in a one-item list, so the event's index 0 and the
                // bundle's list both refer to that single item.
                ArrayList<WorkBean> listDj = new ArrayList<>();
                listDj.add(list.get(position));
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
                eventBusBean.setTag(JumpTag.TAG_HOME_DJ);
                eventBusBean.setIndex(0);
                eventBusBean.setObject(listDj);//数据
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list",listDj);
                openActivityLimit(DjInfoNewActivity.class,bundle,eventBusBean,false);
            }
        });

        // Cancelling here unfollows the work's author by author id through mModel.focususer, not
        // by the work itself.
        updateDjNewAdapter.setOnItemDjSubscribeClickListener(new UpdateDjNewAdapter.OnItemDjSubscribeClickListener() {
            @Override
            public void subscribeClick(WorkBean bean) {
                LogUtil.e("空间------订阅---发现--取消订阅");
                subscribeDialog = new BookSubscribeDialog(getContext(), "取消关注", new BookSubscribeDialog.OnBookSubscribeClickListener() {
                    @Override
                    public void subscribeClick() {
                        mModel.focususer(bean.getAuthor_info().getId(),"cancelFocus",iSubscribeCallBack);
                        subscribeDialog.dismiss();
                    }
                });
                subscribeDialog.show();
            }
        });
    }

    public void setBook(boolean book) {
        mIsBook = book;
    }

    public void setLastListenBookBean(AreaBean.DataBean.LastListenBookBean lastListenBookBean) {
        mLastListenBookBean = lastListenBookBean;

    }


    /**
     * A null argument is ignored, so the previous list stays and the never-null rule on the list
     * field holds.
     */
    public void setLastListenBookBeans(List<AreaBean.DataBean.UserSubscribeUpdateBooksBean> lastListenBookBeans) {
        if (lastListenBookBeans!=null){
            mLastListenBookBeans = lastListenBookBeans;
        }

    }

    public void setLastListenRadioBean(AreaBean.DataBean.LastListenRadioBean lastListenRadioBean) {
        mLastListenRadioBean = lastListenRadioBean;

    }

    public void setLastListenRadioBeans(List<WorkBean> lastListenRadioBeans) {
        if (lastListenRadioBeans!=null){
            mLastListenRadioBeans = lastListenRadioBeans;
        }

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() nulls every bound view field, so refresh() and the init methods must not run
        // again until onCreateView binds a new layout.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_listen_select, R.id.tv_dj_select, R.id.iv_subscribe,R.id.rl_listen ,R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_listen_select:
            case R.id.tv_dj_select:
                // Both ids share one branch: each click inverts both flags, so they stay opposite
                // and the shown tab changes whichever of the two was tapped.
                mTvListenSelect.setSelected(!mTvListenSelect.isSelected());
                mTvDjSelect.setSelected(!mTvDjSelect.isSelected());
                refresh();
                break;
            case R.id.iv_subscribe:
                // Only works out which action the current text implies and logs it. No request is
                // sent from this branch.
                String nowStatus = "";
                //判断当前订阅状态
                if (mTvSubscribe.getText().toString().equals("订阅本书")) {
                    nowStatus = "subscribe";
                } else {
                    nowStatus = "cancelSubscribe";
                }
                LogUtil.e("空间 -----订阅-----" + nowStatus);
                break;
            case R.id.rl_listen:
                if (mTvListenSelect.isSelected()){
                    Bundle bundle = new Bundle();
                    // rl_listen is only visible when refresh() found a non-null card bean for the
                    // selected tab, so a tap here always has one to read.
                    bundle.putInt("book_id", mLastListenBookBean.getBook().getId());
                    openActivity(StoryInfoActivity.class, bundle);
                }else {
                    // A raw list holding radio_info, mirroring the list item click.
                    // putParcelableArrayList needs radio_info to be Parcelable.
                    ArrayList arrayList = new ArrayList<>();
                    arrayList.add(mLastListenRadioBean.getRadio_info());
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                    eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
                    eventBusBean.setTag(JumpTag.TAG_HOME_DJ);
                    eventBusBean.setIndex(0);
                    eventBusBean.setObject(arrayList);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", arrayList);
                    openActivityLimit(DjInfoNewActivity.class, bundle, eventBusBean, false);
                }
                break;
            case R.id.tv_more:
                Bundle bundle = new Bundle();
                // Passes whether the book tab is the one currently shown.
                bundle.putBoolean("isBook", mTvListenSelect.isSelected());
                openActivity(HistoryActivity.class, bundle);
                break;
        }
    }

    /**
     * Shared by every confirmation dialog in this fragment, and each new dialog replaces the
     * previous reference.
     */
    private BookSubscribeDialog subscribeDialog;
    //订阅事件
    private void subscribeLast(String hint,String type,int id) {
        // On confirm, the tab selected at that moment decides the call: subscribebook with the
        // book id and mTvSubscribe, or focususer with a user id. type is passed through unchanged.
        subscribeDialog = new BookSubscribeDialog(getContext(), hint, new BookSubscribeDialog.OnBookSubscribeClickListener() {
            @Override
            public void subscribeClick() {
                if (mTvListenSelect.isSelected()){
                    mModel.subscribebook(id, type,mTvSubscribe, iSubscribeCallBack);
                }else {
                    mModel.focususer(id,type, iSubscribeCallBack);
                }

                subscribeDialog.dismiss();
            }
        });
        subscribeDialog.show();
    }
    private BookNetModel mModel;

    public boolean mIsLoaded = false;
    /**
     * Passed to every BookNetModel call in this fragment. Success and cancellation both post the
     * same refresh_list string, so subscribers to that event cannot tell them apart.
     */
    private ISubscribeCallBack iSubscribeCallBack = new ISubscribeCallBack() {
        @Override
        public void subscribe() {
            LogUtil.e("空间------订阅-----subscribe");
            EventBus.getDefault().post("refresh_list");
        }

        @Override
        public void cancelSubscribe() {
            LogUtil.e("空间------订阅-----取消cancelSubscribe");
            EventBus.getDefault().post("refresh_list");
        }
    };

    /**
     * The fragment's own ISubscribeCallBack methods are empty; the network calls get the
     * iSubscribeCallBack field instead.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void cancelSubscribe() {

    }
}
