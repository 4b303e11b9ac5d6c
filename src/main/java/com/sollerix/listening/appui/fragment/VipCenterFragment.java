/*
 * Provides a bottom sheet that inflates the VIP center layout and makes its root fill the parent
 * in both dimensions. The dialog creation keeps the base behaviour, and the view-created hook does
 * nothing.
 */
package com.sollerix.listening.appui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sollerix.listening.R;

@SuppressLint("ValidFragment")
public class VipCenterFragment extends BottomSheetDialogFragment {

    public static VipCenterFragment getInstance() {
        return new VipCenterFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_center, container, false);
        // -1 is MATCH_PARENT for both width and height, replacing the layout params that inflate
        // gave the root.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

}
