/*
 * Shows the device's pictures in a four-column grid for the post-composing screen and reports taps
 * on them. setData reads the host activity's already chosen images and builds the adapter over the
 * shared `images` list. getThumbnail then queries the media store on a worker thread and fills
 * `images` and `urlList` together on the UI thread. Selections from the adapter are forwarded to
 * the registered OnSelectPicListener, and tapping an item's child view opens a full-screen
 * preview. EventBus messages, subscribed between onViewCreated and onDestroyView, clear selections
 * that were undone elsewhere.
 */
package com.sollerix.listening.appui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaRecyclerViewPicAdapter;
import com.sollerix.listening.appui.activity.homepage.home.plaza.PushDynamicActivity;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlazaSelectPictureFragment extends BaseFragment implements PlazaRecyclerViewPicAdapter.OnSelectPicListener {
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private PlazaRecyclerViewPicAdapter adapter;
    private OnSelectPicListener mOnSelectPicListener;
    //图片集合
    public List<ImageItem> images = new ArrayList<>();
    //本地图片路径集合
    public ArrayList<String> urlList = new ArrayList<>();

    public static final int MAX_NUM = 9;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_plaza_select_picture, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        //一进来就需要判断是否已有选中的图片
        PushDynamicActivity activity = (PushDynamicActivity) getActivity();
        List<ImageItem> selectImages = activity.getSelectImages();
        List<String> selectedPicture = new ArrayList<>();//选中相关的图片地址

        // If the host has no selection, either null or empty, the adapter starts with nothing
        // marked.
        if (selectImages != null && selectImages.size() > 0) {//不为空，表示外部选择了图片
            for (ImageItem imageItem : selectImages) {
                // Preselection is matched by each item's url, not by its local path.
                selectedPicture.add(imageItem.getUrl());
            }
        }

        adapter = new PlazaRecyclerViewPicAdapter(R.layout.item_plaza_pic, images, selectedPicture);
        adapter.setOnSelectPicListener(this);
        rvPic.setAdapter(adapter);
        rvPic.addItemDecoration(DataServer.getDivider(getContext(), 6, R.color.color_white));
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rvPic.setLayoutManager(gridLayoutManager);
        //开启子线程读取本地图片
        getThumbnail();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);

        //点击RecyclerView item的子控件
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            final List<String> previewPicturesUrl = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            LogUtil.e("预览图片-----------size:" + urlList.size());
            LogUtil.e("预览图片-----------currentPosition:" + position);
            int currentPosition = position;
            // For large libraries only a 100-picture window is handed to the preview. For example,
            // tapping position 200 sends paths 150 to 249; in a library of 3000, tapping 2980
            // sends 2930 to 2999 (70 entries). A tap at position 50 or below sends the first 100
            // paths and keeps the tapped index.
            if (this.urlList.size() >= 3000) {//图片超过3000张，则截取当前位置附近的图片进行展示
                urlList.addAll(this.urlList);
                if (position <= 50) {
                    previewPicturesUrl.addAll(urlList.subList(0, 100));
                } else {
                    if (urlList.size() > (position + 50)) {
                        previewPicturesUrl.addAll(urlList.subList(position - 50, position + 50));
                    } else {
                        previewPicturesUrl.addAll(urlList.subList(position - 50, urlList.size()));
                    }
                    currentPosition = 51;//居中展示默认前50张，currentPosition等于51
                }
            } else {
                previewPicturesUrl.addAll(this.urlList);
            }
            LogUtil.e("当前预览的图片路径集合----------" + this.urlList.size());

            Intent a = new PhotoPreviewActivity.IntentBuilder(getContext())
                    .previewPhotos(previewPicturesUrl) // 预览的图片集合
                    .currentPosition(currentPosition) // 当前预览图片的索引
                    .isFromTakePhoto(false) // 即将预览的图片是否是通过拍照获取的
                    .build();
            startActivity(a);

        });
    }

    @Subscribe
    public void eventBus(String name) {
        // Any other string posted on the bus is ignored.
        if (name.equals("remove_online_pic")) {
            //删除一个图片空字符串地址
            if (adapter != null && adapter.getSelectList().size() > 0) {
                // Drops an entry equal to the empty string from the adapter's selection when the
                // selection is not empty.
                adapter.getSelectList().remove("");
            }
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Only events of the push type are handled; others fall through untouched.
        if (eventBusBean.getType() == EventType.PLAZA_TYPE_PUSH) {
            switch (eventBusBean.getTarget()) {
                case EventType.PLAZA_UNSELECTOR_PIC:
                    //本地图片取消选中
                    ImageItem imageItem = (ImageItem) eventBusBean.getObject();
                    String path = imageItem.getPath();
                    // A deselection without a local path has no grid item to match, so nothing is
                    // refreshed.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    LogUtil.e("广场--------------选择图片------------fragment--------取消选中:");
                    for (ImageItem item : images){
                        //判断图片是否为当前取消的图片路径
                        if (item.getPath().equals(path)) {
                            LogUtil.e("广场--------------选择图片------------fragment--------selectedPicture.contains(itemUn):");
                            item.setSelected(false);
                            // ImageItem does not override equals, so indexOf finds this exact
                            // object's position for the single-row refresh.
                            int position = images.indexOf(item);
                            adapter.notifyItemChanged(position);
                            break;
                        }
                    }
                    break;
                case EventType.NOTICE_DEL_PIC:
                    String path1 = (String)eventBusBean.getObject();//取消的路径地址
                    LogUtil.e("选择图片----------当前已选择----取消选中已上传图片：-" + path1);
                    if (adapter != null && adapter.getSelectList().size() > 0) {
                        // Removes the given path from the adapter's selection; pictures already
                        // uploaded are tracked there by path rather than by an ImageItem.
                        adapter.getSelectList().remove(path1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取本地图片
     */
    private void getThumbnail() {
        // The media query runs off the main thread; the list updates and the adapter refresh go
        // back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fragment can be detached before the thread starts, and then there is no
                // resolver to query.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                ContentResolver cr = activity.getContentResolver();
                // Only the file path column is read, with the most recently modified pictures
                // first, so the grid starts with the newest.
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                        "", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                final List<ImageItem> items = new ArrayList<>();
                final List<String> paths = new ArrayList<>();
                // If the cursor is empty, the lists stay empty, but the UI step below still runs
                // and refreshes the adapter.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    do {
                        String path = cursor.getString(columnIndex);
                        items.add(new ImageItem(path));
                        paths.add(path);
                    }
                    while (cursor.moveToNext());

                }
                LogUtil.e("发布图片---本地图片--------" + items.size());
                cursor.close();
                // The activity is checked again because the fragment may have been detached while
                // the query ran.
                activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("发布图片---本地图片--------runOnUiThread");
                        // The shared lists are changed only on the UI thread, so the adapter never
                        // sees them change while it lays out rows.
                        images.addAll(items);
                        urlList.addAll(paths);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    //item选中监听
    @Override
    public void selected(int position) {
        // The adapter position is used directly as an index into images, which relies on both
        // lists keeping the same order.
        if (mOnSelectPicListener != null) {
            mOnSelectPicListener.hasSelect(images.get(position));
        }
    }

    public void setOnSelectPicListener(OnSelectPicListener onSelectPicListener) {
        mOnSelectPicListener = onSelectPicListener;
    }


    /**
     * Receives the ImageItem behind each selection made in the grid.
     */
    public interface OnSelectPicListener {
        void hasSelect(ImageItem imageItem);
    }

    //图片封装类
    public static class ImageItem {
        String id;
        String url;
        boolean isSelected;
        String path;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Used for media-store results, which carry only a path.
         */
        public ImageItem(String path) {
            this.path = path;
        }

        public ImageItem() {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; a second unbind would throw.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
