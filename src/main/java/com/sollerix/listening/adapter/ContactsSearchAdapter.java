/*
 * Shows contacts that match a search keyword and colours the matching text in both the name line
 * and the phone line. Otherwise it behaves like the contacts list: provider photo lookup, an
 * invite button that posts a position through EventBus, and a one-payload partial bind that turns
 * the button into its invited state. The keyword is held on the adapter and only applied on the
 * next bind, so callers set it before notifying.
 */
package com.sollerix.listening.adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.ContactsBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SpannableTextView;

import java.io.InputStream;
import java.util.List;

public class ContactsSearchAdapter extends BaseQuickAdapter<ContactsBean, BaseViewHolder> {
    private ContentResolver resolver;
    private String keyword = "";

    public ContactsSearchAdapter(int layoutResId, @Nullable List<ContactsBean> data) {
        super(layoutResId, data);
        resolver = BaseApplication.getInstance().getContentResolver();
    }

    /**
     * Only stores the text; rows already on screen keep their old highlight until the adapter is
     * notified.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            // Any single payload triggers the invited style. The value is cast to Boolean, so a
            // non-Boolean payload throws, but the value itself decides nothing.
            boolean isInvitation = (boolean) payloads.get(0);
            TextView tv_invitation = holder.getView(R.id.tv_invitation);
            tv_invitation.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gradient_fffff0f6_ffffe8ee_19dp));
            tv_invitation.setCompoundDrawables(null, null, null, null);
            tv_invitation.setText("已邀请");
            tv_invitation.setTextColor(Color.parseColor("#FFD36887"));
            tv_invitation.setTextColor(ContextCompat.getColor(mContext, R.color.color_81859f));
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsBean item) {
        SpannableTextView tv_name = helper.getView(R.id.tv_name);
        // Name and phone go through setSpecifiedTextsColor with the same keyword and highlight
        // colour, so a query can match either line. The phone line here has no label prefix.
        tv_name.setSpecifiedTextsColor(item.getName(), keyword, ContextCompat.getColor(mContext, R.color.color_e2638c), 16);
        SpannableTextView tv_nick_name = helper.getView(R.id.tv_nick_name);
        tv_nick_name.setSpecifiedTextsColor(item.getPhone(), keyword, ContextCompat.getColor(mContext, R.color.color_e2638c), 14);
        CircleImageView iv = helper.getView(R.id.iv);
        // Same id rule as the contacts list: a non-numeric id throws outside the try, and zero or
        // negative ids use the default avatar.
        if (Long.parseLong(item.id) > 0) {
            try {
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(item.id));
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                Bitmap photo = BitmapFactory.decodeStream(input);
                if (photo != null) {
                    iv.setImageBitmap(photo);
                } else {
                    iv.setImageResource(R.mipmap.pic_friends_default_iv);
                }
            } catch (Exception e) {
                e.printStackTrace();
                iv.setImageResource(R.mipmap.pic_friends_default_iv);
            }
        } else {
            iv.setImageResource(R.mipmap.pic_friends_default_iv);
        }

        // Posts CONTACTS_SEARCH_INVITATION instead of the plain list's event, so the receiver
        // knows which adapter's position it received.
        helper.getView(R.id.tv_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConfig.sendEventBusBean(EventType.CONTACTS_TYPE, EventType.CONTACTS_SEARCH_INVITATION, helper.getAdapterPosition());
            }
        });
        // Hides the divider only under the last row; it is re-evaluated only when a row is
        // rebound.
        helper.getView(R.id.view_line).setVisibility(helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);


    }
}
