/*
 * Decodes an image file downsampled toward a requested size, reading only the bounds first and
 * then decoding with a sample size taken from them.
 */
package com.rennoza.eurgoapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class EUBitmapUtil {
  //得到新的缩放过后的bitmap图片，
  public static Bitmap decodeSampledBitmap(String path, int reqW, int reqH) {
    //创建一个BitmapFactory的可选参数
    BitmapFactory.Options options = new BitmapFactory.Options();
    //设置了这个值为true则获取bitmap的時候decodeFile的不会返回一个bitmap了，而是只会获取到宽高
    options.inJustDecodeBounds = true;
    //因为设置 inJustDecodeBounds true  只是获取图片的宽高 所以这里返回值为空
    BitmapFactory.decodeFile(path, options);
    //计算出  宽高的原比率
    int w = options.outWidth;
    int h = options.outHeight;

    // Integer ratios, so reqW and reqH must be non-zero; e.g. a 4000x3000 image with 1000x1000
    // requested gives 4 and 3.
    int inSampleSizeW = w / reqW;
    int inSampleSizeH = h / reqH;

    // The larger ratio wins, 4 in that example, so the side that overshoots most sets the shrink
    // factor.
    options.inSampleSize = inSampleSizeH <= inSampleSizeW ? inSampleSizeW : inSampleSizeH;

    //执行这个方法后边就返回有bitmap的图片了  因为他false了
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }
}
