package com.dalvoro.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 位图工具
 */
public class UtilBitmap {

	/**
	 * 把 view 画到一张新位图上.
	 *
	 * @param width        要画的宽度(像素)
	 * @param height       要画的高度(像素)
	 * @param translateX   左边裁掉的像素
	 * @param translateY   上边裁掉的像素
	 * @param downSampling 缩小倍数, 2 得到宽高各一半的位图
	 */
	public static Bitmap drawViewToBitmap(View view, int width, int height, float translateX, float translateY, float downSampling) {
		float scale = 1f / downSampling;
		int bitmapWidth = (int) (width * scale - translateX * scale);
		int bitmapHeight = (int) (height * scale - translateY * scale);
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-translateX * scale, -translateY * scale);
		canvas.scale(scale, scale);
		view.draw(canvas);
		return bitmap;
	}
}
