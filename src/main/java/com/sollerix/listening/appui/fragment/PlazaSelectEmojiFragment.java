/*
 * Inflates the plaza emoji-picker layout; setData only calls the BaseFragment hook and adds no
 * behavior of its own.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseFragment;

public class PlazaSelectEmojiFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plaza_emoji, container, false);
    }

    @Override
    protected void setData(View view) {
        // Nothing is bound or filled here beyond what BaseFragment does.
        super.setData(view);

    }


}
