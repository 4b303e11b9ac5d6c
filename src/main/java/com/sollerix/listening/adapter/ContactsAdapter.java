/*
 * Binds phone contacts into invitation rows: name, a phone line, a photo read from the system
 * contacts provider, and an invite button. Tapping invite posts an EventBus event carrying the row
 * position instead of calling back directly. A partial notify with one payload restyles that row's
 * button to the invited look without rebinding the rest. Photos are decoded on the binding thread
 * each time a row is bound.
 */
package com.sollerix.listening.adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.InputStream;
import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<ContactsBean, BaseViewHolder> {
    private ContentResolver resolver;

    public ContactsAdapter(int layoutResId, @Nullable List<ContactsBean> data) {
        super(layoutResId, data);
        // The application's content resolver is captured once and reused for every photo lookup,
        // so lookups do not depend on the adapter's context.
        resolver = BaseApplication.getInstance().getContentResolver();

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            // The payload must be a Boolean for the cast, but any single payload switches the
            // button to the invited style. No branch restores the original style.
            boolean isInvitation = (boolean) payloads.get(0);
            TextView tv_invitation = holder.getView(R.id.tv_invitation);
            tv_invitation.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gradient_fffff0f6_ffffe8ee_19dp));
            tv_invitation.setCompoundDrawables(null, null, null, null);
            tv_invitation.setText("已邀请");
            tv_invitation.setTextColor(ContextCompat.getColor(mContext, R.color.color_81859f));
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsBean item) {
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_nick_name, "倾耳昵称：" + item.getPhone());
        CircleImageView iv = helper.getView(R.id.iv);
        // The contact id is a string parsed here. A non-numeric id throws NumberFormatException
        // outside the try block, while zero or negative ids go straight to the default avatar.
        if (Long.parseLong(item.id) > 0) {
            try {
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(item.id));
                // With no contact photo this stream is null, decodeStream then returns null, and
                // the default avatar is shown.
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

        // A fresh listener is attached on every bind. It reads the position at click time, so the
        // posted index matches where the row is when tapped.
        helper.getView(R.id.tv_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConfig.sendEventBusBean(EventType.CONTACTS_TYPE, EventType.CONTACTS_INVITATION, helper.getAdapterPosition());
            }
        });
        // The divider is hidden only on the last row; for 3 items, position 2 hides it. Rows bound
        // before items were appended keep their old divider state until they are rebound.
        helper.getView(R.id.view_line).setVisibility(helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);


    }
}
