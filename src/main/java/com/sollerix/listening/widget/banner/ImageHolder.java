/*
 * Wraps an item view that must itself be an ImageView, because the constructor casts it and
 * exposes it for binding.
 */
package com.sollerix.listening.widget.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        imageView=(ImageView)itemView;
    }
    public ImageView imageView;
}
