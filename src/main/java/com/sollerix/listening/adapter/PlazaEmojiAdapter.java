/*
 * Shows a grid of emoji icons, one per EaseEmojicon. Each row takes the icon's drawable resource
 * id from getIcon.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.easeui.domain.EaseEmojicon;

import java.util.List;

public class PlazaEmojiAdapter extends BaseQuickAdapter<EaseEmojicon, BaseViewHolder> {
    public PlazaEmojiAdapter(int layoutResId, @Nullable List<EaseEmojicon> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EaseEmojicon item) {
        ImageView ivExpression = helper.getView(R.id.iv_expression);
        // getIcon must be a valid drawable resource id, or setImageResource fails.
        ivExpression.setImageResource(item.getIcon());

    }
}
