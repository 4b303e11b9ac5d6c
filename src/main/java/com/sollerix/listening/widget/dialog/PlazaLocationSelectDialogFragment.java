/*
 * Bottom-sheet dialog fragment that asks for fine location permission, locates the device through
 * AMap, lists nearby POIs and reports the user's choice to an ILocationSelectedListener.
 * initFindView builds the views and adapter, then starts the permission request. On grant, a
 * LocationModel starts locating, and locationListener passes a successful fix on to
 * getPoiResultList, which fills poiItemList behind the adapter. The integer preference
 * "show_address_type" records the choice: 0 for the top row, which sends null; 1 for list position
 * 0; 2 for any other position; and -1 when nothing is stored. Both selection paths call
 * mILocationSelectedListener, so it must be set first.
 */
package com.sollerix.listening.widget.dialog;

import android.Manifest;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaPushLocationAdapter;
import com.sollerix.listening.appui.model.LocationModel;
import com.sollerix.listening.base.BaseDialogFragment;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.ILocationSelectedListener;
import com.sollerix.listening.ilistener.IPoiSearchResultListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PlazaLocationSelectDialogFragment extends BaseDialogFragment implements View.OnClickListener, IPoiSearchResultListener {
    private ILocationSelectedListener mILocationSelectedListener;
    private PlazaPushLocationAdapter adapter;
    private ArrayList<PoiItem> poiItemList;
    private RecyclerView rv;
    private SmartRefreshLayout mSrf;
    private RelativeLayout mTopRl;
    private ImageView mSelectIv;
    private LocationModel locationModel;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (getDialog() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            double num = 0.78;
            // Height is 78% of the screen height, truncated. On a 2000 px tall display that gives
            // 1560 px, shown at full width and anchored to the bottom.
            int height = (int) (dm.heightPixels * num);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);

            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected View getDialogView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_dialog_plaza_locations, container, false);
    }

    @Override
    protected void initFindView(View view) {
        super.initFindView(view);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        mTopRl = view.findViewById(R.id.rl_select);
        mSelectIv = view.findViewById(R.id.iv_select);

        int type = SPUtils.getInstance().getInt("show_address_type", -1);
        LogUtil.e("定位-------列表----------show_address_type:" + type);
        // The check mark on the top row shows only when the stored choice is 0, meaning the last
        // pick was that row.
        mSelectIv.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        mTopRl.setOnClickListener(this);

        mSrf = view.findViewById(R.id.srf);
        rv = view.findViewById(R.id.rv);
        // Pull-to-refresh and load-more are both off; the list is filled only from the location
        // callback.
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMore(false);

        initAdapter();
    }

    private void initAdapter() {
        poiItemList = new ArrayList<>();
        adapter = new PlazaPushLocationAdapter(R.layout.item_select_location, poiItemList);
        rv.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(DataServer.getDivider(getContext(), 0.5, R.color.color_e7e7e7));

        // The permission request starts right after the adapter exists, which getPoiResultList
        // later needs.
        requestPermissions();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When ClickUtils.isFastDoubleClick reports true, the tap is ignored: nothing is
                // stored or reported.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }

                // Position 0 stores type 1 and every other position stores type 2. Because
                // getPoiResultList puts the first result at both position 0 and position 1,
                // tapping either reports the same PoiItem but records a different type.
                if (position == 0) {
                    SPUtils.getInstance().put("show_address_type", 1, true);
                } else {
                    SPUtils.getInstance().put("show_address_type", 2, true);
                }

                mILocationSelectedListener.onRequestSuccess(poiItemList.get(position));
                dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                dismiss();
                break;
            }
            case R.id.rl_select: {
                // The top row stores type 0 and passes null instead of a PoiItem. This also makes
                // mSelectIv visible the next time the dialog opens.
                SPUtils.getInstance().put("show_address_type", 0, true);
                mILocationSelectedListener.onRequestSuccess(null);
                dismiss();
                break;
            }
            default: {
                break;
            }
        }
    }

    private void requestPermissions() {
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when every requested permission was granted; here
                        // that is the single fine-location permission.
                        if (isAll) {

                            // A grant with no stored choice defaults the type to 1, matching the
                            // first list item.
                            if (SPUtils.getInstance().getInt("show_address_type", -1) == -1) {
                                SPUtils.getInstance().put("show_address_type", 1, true);
                            }
                            locationModel = new LocationModel(locationListener, getContext());
                            locationModel.startLocation();
                        } else {
                            // A partial grant and an outright denial both show the same toast and
                            // close the dialog.
                            ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                            dismiss();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                        dismiss();
                    }
                });
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                LogUtil.e("定位-------------getErrorCode：" + aMapLocation.getErrorCode());
                // AMap reports success with error code 0. Any other code, or a null location, only
                // shows a toast and leaves the list unchanged.
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtil.e("定位-------------Address:" + aMapLocation.getAddress());

                    // The method reference hands the POI search result back to getPoiResultList on
                    // this fragment.
                    locationModel.getLocationList(aMapLocation, PlazaLocationSelectDialogFragment.this::getPoiResultList);

                } else {
                    Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void getPoiResultList(ArrayList<PoiItem> list) {
        int type = SPUtils.getInstance().getInt("show_address_type", -1);
        LogUtil.e("获取周边----------");
        // An empty result adds nothing. Otherwise the first item is added once extra and then all
        // items follow: results [A, B, C] become [A, A, B, C].
        if (list.size() > 0) {
            poiItemList.add(list.get(0));
            poiItemList.addAll(list);
        }

        adapter.notifyDataSetChanged();

    }

    public void setILocationSelectedListener(ILocationSelectedListener mILocationSelectedListener) {
        this.mILocationSelectedListener = mILocationSelectedListener;
    }
}
