package com.sollerix.listening.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.util.ImageUtils;
import com.sollerix.listening.R;
import com.sollerix.listening.easeui.model.EaseImageCache;
import com.sollerix.listening.easeui.widget.photoview.EasePhotoView;

public class EaseLoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {

	private Context context;
	private String path;
	private EasePhotoView photoView;
	private ProgressBar pb;
	private int width;
	private int height;

	public EaseLoadLocalBigImgTask(Context context, String path, EasePhotoView photoView, ProgressBar pb, int width, int height) {
		this.context = context;
		this.path = path;
		this.photoView = photoView;
		this.pb = pb;
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(ImageUtils.readPictureDegree(path) != 0){
			pb.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.INVISIBLE);
		}else{
			pb.setVisibility(View.INVISIBLE);
			photoView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... param) {
		return ImageUtils.decodeScaleImage(path, width, height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		pb.setVisibility(View.INVISIBLE);
		photoView.setVisibility(View.VISIBLE);
		if (bitmap != null) {
			EaseImageCache.getInstance().put(path, bitmap);
		} else {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_default_image);
		}
		photoView.setImageBitmap(bitmap);
	}
}
