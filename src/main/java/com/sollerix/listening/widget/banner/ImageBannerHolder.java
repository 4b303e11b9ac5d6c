/*
 * Holds the ImageView with id iv from a banner item layout, so adapters can bind into it without
 * looking it up again.
 */
package com.sollerix.listening.widget.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.R;

public class ImageBannerHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageBannerHolder(@NonNull View itemView) {
        super(itemView);
        imageView=itemView.findViewById(R.id.iv);
    }
}
