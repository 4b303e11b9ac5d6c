/*
 * Binds the plaza picture grid and lets the user tick pictures into a shared list of selected
 * paths. The constructor stores the caller's list as is, so each add or remove made on a tap also
 * shows up in that list and in getSelectList. A tap on the tick checks the nine-picture limit,
 * flips the item's flag, applies the GIF rule, and then updates the list and notifies the
 * listener. A tap on fl_item only reaches the base adapter's child-click listener.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.PlazaSelectPictureFragment;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.SelectedImageView;

import java.util.List;

//广场选择图片适配器
public class PlazaRecyclerViewPicAdapter extends BaseQuickAdapter<PlazaSelectPictureFragment.ImageItem, BaseViewHolder> {

    private OnSelectPicListener mOnSelectPicListener;
    /**
     * Paths in tick order; the GIF rule reads index 0.
     */
    private List<String> selectList;

    public PlazaRecyclerViewPicAdapter(int layoutResId, @Nullable List<PlazaSelectPictureFragment.ImageItem> data, List<String> selectList) {
        super(layoutResId, data);
        this.selectList = selectList;
    }

    public List<String> getSelectList() {
        return selectList;
    }

    /**
     * Runs on every bind, including recycled rows, so the tick is always repainted from
     * item.isSelected().
     */
    @Override
    protected void convert(final BaseViewHolder helper, final PlazaSelectPictureFragment.ImageItem item) {
       final SelectedImageView imgPic = helper.getView(R.id.img_pic);
       helper.addOnClickListener(R.id.fl_item);
        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getPath(), imgPic);
        final ImageView ivSelector = helper.getView(R.id.iv_selector);
        //根据确定选中的数据，对图片做相应显示
         ivSelector.setSelected(item.isSelected());

        ivSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("选择图片----------当前已选择：-" + selectList.size());
                // The limit only blocks new ticks. With 9 paths already selected, tapping an
                // unticked picture shows the toast and changes nothing, while tapping a ticked one
                // still deselects it.
                if (!ivSelector.isSelected() && selectList.size() + 1 > 9) {
                    ToastUtils.makeToast("超过限制");
                    return;
                }
                // The flip happens first so the GIF checks below can undo it, by flipping back,
                // before the list is touched.
                ivSelector.setSelected(!ivSelector.isSelected());
                item.setSelected(ivSelector.isSelected());

                String gifS = item.getPath().substring(item.getPath().length() - 4);
                if (selectList.size() > 0) {
                    // A GIF is accepted only when it is index 0. Unticking a lone GIF passes
                    // because index 0 is its own path, but ticking a GIF while other pictures are
                    // selected reverts the flip.
                    if (gifS.equals(".gif")) { //选择的是gif
                        if (!selectList.get(0).equals(item.getPath())) {
                            ToastUtils.makeToast("选择gif图片时只能发布一张,请删除其他图片后再选择");
                            ivSelector.setSelected(!ivSelector.isSelected());
                            item.setSelected(ivSelector.isSelected());
                            return;
                        }

                    } else {
                        // A non-GIF is refused while any selected path ends in ".gif".
                        for (String pa : selectList) {
                            String gifS2 = pa.substring(pa.length() - 4);
                            if (gifS2.equals(".gif")) {
                                ToastUtils.makeToast("选择gif图片时只能上传一张");
                                ivSelector.setSelected(!ivSelector.isSelected());
                                item.setSelected(ivSelector.isSelected());
                                return;
                            }
                        }
                    }
                }


                // Reached only after every check, so a reverted tap never changes the list.
                if (item.isSelected()) {
                    selectList.add(item.getPath());
                } else {
                    selectList.remove(item.getPath());
                }
                LogUtil.e("选择图片----------点击选中：-" + item.getPath() + "------" + item.isSelected());
                // Fires after the list change, with the row's current adapter position.
                if (mOnSelectPicListener != null) {
                    mOnSelectPicListener.selected(helper.getAdapterPosition());
                }
            }
        });

    }

    public void setOnSelectPicListener(OnSelectPicListener onSelectPicListener) {
        mOnSelectPicListener = onSelectPicListener;
    }


    public interface OnSelectPicListener {
        void selected(int position);
    }
}
