/*
 * Reads, adds and deletes device contacts through the Android contacts provider. searchContacts
 * and getAllContacts query phone data rows, with a limit clause appended to the sort order. Both
 * strip dashes, spaces and "+86" from each number and keep only rows that have both a name and a
 * number. getAllContacts also drops numbers stored for the current user in SPUtils. addContact
 * writes a raw contact, then its name row and its mobile-number row. delContacts collects matching
 * raw and aggregate ids, keeps those whose aggregate contact still exists, and deletes them in one
 * batch.
 */
package com.sollerix.listening.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.umeng.umcrash.UMCrash;
import com.sollerix.listening.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    private static final int PHONES_PHOTO_ID_INDEX = 2;
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    /**
     * 根据关键字去通讯录中查询联系人
     * @param context
     * @param keyword
     * @return
     */
    public static List<ContactsBean> searchContacts(Context context, String keyword, int page) {
        // The limit clause rides on the sort order, and page is the row offset, not a page number:
        // page=2 gives "_id desc limit 2,50", which skips two rows and returns up to 50, newest id
        // first.
        String oder = "_id desc limit "+ page + ",50 ";
        List<ContactsBean> contactsBeans = new ArrayList<>();
        try {
            // 得到ContentResolver对象
            ContentResolver cr = context.getContentResolver();
            // "data1" is the column that holds the phone number in phone data rows, so it is read
            // back below as Phone.NUMBER.
            String[] strings = { "display_name", "data1", "_id" };
            //根据姓名去模糊查询
            String selection = "display_name like ?";
            // Wrapping the keyword in % makes this a substring match. Both queries below reuse
            // these args.
            String selectionArgs[] = { "%" + keyword + "%" };
            //1.先查询联系人(姓名)
            Cursor phoneCursor = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, strings,   selection, selectionArgs, oder);
            while (phoneCursor.moveToNext()) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.id = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                contactsBean.name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Normalizes the number, e.g. "+86 123-4567" becomes "1234567". Every "+86" is
                    // removed, not only a leading one.
                    phoneNumber = phoneNumber.replace("-", "");
                    phoneNumber = phoneNumber.replace(" ", "");
                    phoneNumber = phoneNumber.replace("+86", "");
                    contactsBean.phone = phoneNumber;
                }
                LogUtil.e("通信录-------搜索--------姓名查询:"+contactsBean.name+"---phone:"+phoneNumber+"---id:"+contactsBean.id);
                // Rows without a name or without a number after normalizing are dropped, so a page
                // can yield fewer than 50 contacts.
                if (!TextUtils.isEmpty(contactsBean.name) && !TextUtils.isEmpty(contactsBean.phone)) {
                    contactsBeans.add(contactsBean);
                }
            }
            LogUtil.e("通讯录-------搜索------"+keyword+"---"+page+"--查询到姓名："+phoneCursor.getColumnCount()+"条");
            phoneCursor.close();
            //根据电话去模糊查询
            selection = "data1" + " like ?";
            //2.根据号码查询联系人
            phoneCursor = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, strings,
                    selection, selectionArgs, oder);
            // This pass matches the keyword against the number. Results are not deduplicated, so a
            // row whose name and number both contain the keyword is added twice.
            while (phoneCursor.moveToNext()) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.id = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                contactsBean.name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = phoneNumber.replace("-", "");
                    phoneNumber = phoneNumber.replace(" ", "");
                    phoneNumber = phoneNumber.replace("+86", "");
                    contactsBean.phone = phoneNumber;
                }
                LogUtil.e("通信录----------------手机号查询:"+contactsBean.name+"---phone:"+phoneNumber+"---id:"+contactsBean.id);
                if (!TextUtils.isEmpty(contactsBean.name) && !TextUtils.isEmpty(contactsBean.phone)) {
                    contactsBeans.add(contactsBean);
                }
            }
            LogUtil.e("通讯录-------搜索------"+keyword+"---"+page+"--查询到手机号："+phoneCursor.getColumnCount()+"条");
            LogUtil.e("通信录-------搜索------一共查出:"+contactsBeans.size()+"条");
            phoneCursor.close();


        } catch (Exception e) {
            // If anything in the try block throws, such as a missing permission, the method still
            // returns the contacts gathered before the failure and records a custom log with
            // UMCrash.
            e.printStackTrace();
            LogUtil.e("通信录-------搜索------e:"+e.getMessage());
            UMCrash.generateCustomLog("读取通讯录失败:"+e.getMessage(), "getAllContacts");
        }
        return contactsBeans;
    }



    /**
     * 获取联系人
     * 首先在manifest中加入联系人读取权限
     * <uses-permission
     * android:name="android.permission.READ_CONTACTS" />
     */
    public static List<ContactsBean> getAllContacts(Context context, int page, int maxCount) {

        // The first page asks for one extra row. With maxCount=20, page 0 gives "_id limit 0,21"
        // and page 21 gives "_id limit 21,20", both in ascending id order.
        String oder = "_id limit "+ page + "," + (page == 0 ? (maxCount + 1) : maxCount);
        LogUtil.e("通讯录-------查询所有-----------order："+oder);
        List<ContactsBean> contactsBeans = new ArrayList<>();
        String currentUserContactStr = "";
        List<String> currentUserC = null;
        int uid = SPUtils.getInstance().getInt("user_id");
        // The exclusion list is a JSON array saved per user under "contact_list" plus the user id.
        // It is read before the try, so it is outside the catch.
        currentUserContactStr = SPUtils.getInstance().getString("contact_list" + uid, "");
        currentUserC = JsonUtil.parse(currentUserContactStr, List.class);
        try {
            // A missing or unparsable stored list becomes empty, so nothing is excluded.
            if (currentUserC == null) {
                currentUserC = new ArrayList<>();
            }
            // 得到ContentResolver对象
            ContentResolver cr = context.getContentResolver();
            String[] strings = { "display_name", "data1", "_id" };
            Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    strings, null, null, oder);
            while (phoneCursor.moveToNext()) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.id = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                contactsBean.name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    //替换中划线
                    phoneNumber = phoneNumber.replace("-", "");
                    // 替换空格
                    phoneNumber = phoneNumber.replace(" ", "");
                    //替换+86
                    phoneNumber = phoneNumber.replace("+86", "");
                    contactsBean.phone = phoneNumber;
                }
                if (!TextUtils.isEmpty(contactsBean.name) && !TextUtils.isEmpty(contactsBean.phone)) {
                    // Numbers are compared exactly, after normalizing, against the stored list.
                    // Excluded rows shrink the page below its limit.
                    if (!currentUserC.contains(contactsBean.phone)) {
                        contactsBeans.add(contactsBean);
                    }
                }
            }
            LogUtil.e("通讯录-------查询所有---"+page+"--------："+contactsBeans.size());
            phoneCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            UMCrash.generateCustomLog("读取通讯录失败:"+e.getMessage(), "getAllContacts");
            LogUtil.e("通讯录-------查询所有---"+page+""+"--------查询失败："+e.getMessage());
        }
        return contactsBeans;
    }

    /**
     * The three inserts are separate provider calls, not one batch. If a later insert fails, the
     * rows already written stay, and the exception is only logged.
     */
    public static void addContact(Context context,String name,String phone){
        LogUtil.e("通信录-------添加联系人---------name:"+name+"-----phone:"+phone);
        try {
            //建立ContentValues对象
            ContentValues values = new ContentValues();
            //在RawContacts.CONTENT_URI执行一个空值插入。
            // 目的是获取系统返回的rawContactId
            Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            // The empty insert exists only to obtain the new raw contact id, which both data rows
            // below must reference.
            long rawContactId = ContentUris.parseId(rawContactUri);
            values.clear();
            //向联系人关系表插入联系人姓名
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            // The whole name is stored as the given name. No family name is set.
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            //对联系人关系表请求插入完成
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

            //向联系人关系表插入联系人电话
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            //电话类型：手机
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            //对联系人关系表请求插入完成
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("通信录-------添加联系人---------name:"+name+"-----添加失败--e:"+e.getMessage());
        }
    }

    /**
     * Deletes contacts whose display name contains keywords, covering data rows, raw contacts and
     * aggregate contacts. The first query runs outside any try, so its exceptions reach the
     * caller.
     */
    public static void delContacts(Context context,String keywords) {
        LogUtil.e("通信录-------搜索并删除联系人---------keyword:"+keywords);
        ContentResolver cr = context.getContentResolver();

        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ?" , new String[]{"%" + keywords + "%"}, null);
        List<Long> contactIds = new ArrayList<>();
        List<Long> aggregateIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The raw contact id is what the data and raw_contacts deletes select on. The
            // aggregate CONTACT_ID, collected in parallel, is what the contacts delete selects on.
            long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

            LogUtil.e("通讯录-------搜索 并删除联系人---------contactId:"+contactId+"-----name:"+name);
            contactIds.add(contactId);
            aggregateIds.add(cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
            // At most 500 phone rows are collected per call, so very broad keywords need repeated
            // calls.
            if (contactIds.size() ==500){
                break;
            }
        }
        LogUtil.e("通讯录-------搜索并删除联系人---------一共:"+contactIds.size()+"条");
        if (cursor != null) {
            cursor.close();
        }

        //批量操作
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        List<String> contactId = new ArrayList<>();
        List<String> aggregateId = new ArrayList<>();
        // Grows one "?," per kept id. With two ids it becomes " in(?,?," here and " in(?,?)" after
        // trimming below.
        String where=" in(";

        for (Long id:contactIds){
            if (id > 0){
                // The two lists run in parallel. A raw contact with several phone rows appears
                // once per row, and indexOf returns its first entry, which carries the same
                // aggregate id.
                long aggregate = aggregateIds.get(contactIds.indexOf(id));
                // Costs one provider query per collected row. Ids whose aggregate contact no
                // longer exists are left out of all three deletes.
                if (isExistContact(aggregate,cr)){
                    where+="?,";
                    contactId.add(String.valueOf(id));
                    aggregateId.add(String.valueOf(aggregate));
                }

            }
        }

        // Nothing valid to delete, so no batch is built or applied.
        if (contactId.size() == 0){
            LogUtil.e("通讯录-------搜索并删除联系人--------删除失败----无效联系人id");
            return;
        }
        where=where.substring(0,where.length()-1)+")";
        String[] params = contactId.toArray(new String[0]);
        // All three deletes reuse the same selection, with raw contact ids as params for the first
        // two and aggregate contact ids for the last, in the order data rows, raw
        // contacts, contacts. caller_is_syncadapter=true makes the provider remove rows outright
        // instead of marking them deleted for a later sync.
        LogUtil.e("通讯录-------搜索并删除联系人---------selection:"+where);
        //删除data表相关信息
        operations.add(ContentProviderOperation.newDelete(
                Uri.parse(ContactsContract.Data.CONTENT_URI.toString()+ "?caller_is_syncadapter=true"))
                .withSelection(ContactsContract.Data.RAW_CONTACT_ID + where, params)
                .withYieldAllowed(true).build());
        //删除raw_contacts表相关信息
        Uri deleteUri = Uri.parse(ContactsContract.RawContacts.CONTENT_URI.toString() + "?caller_is_syncadapter=true");
        operations.add(ContentProviderOperation.newDelete(deleteUri).withSelection(
                ContactsContract.RawContacts._ID + where, params).withYieldAllowed(true).build());
        //删除contacts表相关信息
        operations.add(ContentProviderOperation.newDelete(
                Uri.parse(ContactsContract.Contacts.CONTENT_URI.toString() + "?caller_is_syncadapter=true"))
                .withSelection(ContactsContract.Contacts._ID + where, aggregateId.toArray(new String[0]))
                .withYieldAllowed(true).build());
        try {
            // withYieldAllowed lets the provider yield its transaction between the three
            // operations. A failure is only logged, so the caller cannot tell whether anything was
            // removed.
            ContentProviderResult[] results=cr.applyBatch(ContactsContract.AUTHORITY, operations);//批量执行上述操作
            int delete=0;
            // Adds up the rows each delete removed across data, raw_contacts and contacts, for the
            // log only.
            for (ContentProviderResult result:results){
                delete+=result.count;
            }
            LogUtil.e("通讯录-------搜索并删除联系人---------删除了:"+delete+"行 ");
        } catch (Exception e) {
            LogUtil.e("通讯录-------搜索并删除联系人---------删除失败----e:"+e.getMessage());
        }

    }

    /**
     * Checks that an aggregate contact with this _ID exists. moveToFirst is true only if the query
     * returned at least one row.
     */
    private static boolean isExistContact(Long contactId, ContentResolver resolver) {
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts._ID + " = ? ", new String[]{String.valueOf(contactId)}, null);
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if (exists) {
            return true;
        }
        LogUtil.e("通信录-------搜索并删除联系人---------联系人不存在----id="+contactId);
        return false;
    }

}
