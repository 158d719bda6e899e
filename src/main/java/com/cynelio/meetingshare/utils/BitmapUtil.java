/*
 * Loads images scaled down toward a size target and reads QR codes from bitmaps. Both decode paths
 * take two passes: a bounds-only decode fills outWidth and outHeight, a sample size is chosen from
 * them, and a second decode reads the pixels at that size. decodeUri reads content and file URIs
 * through the ContentResolver, compressPicture reads from a file path, and decodeQR turns a bitmap
 * into a zxing Result. Each of the three returns null when it fails.
 */
package com.cynelio.meetingshare.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    public static Bitmap decodeUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        int inSampleSize;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapUtil.readBitmapScale(context, uri, options);
        // grow the sample size until both sides are within 1.4x of the requested size
        for (inSampleSize = 1; ; inSampleSize++) {
            // Each side passes once its integer-divided size is at most 1.4 times the target. For
            // a 2000-pixel width and reqWidth 500, 2000/2 is 1000, which is over 700, and 2000/3
            // is 666, so the width allows 3. The value steps by one, and BitmapFactory rounds a
            // non-power of two down, so 3 decodes as 2.
            if ((options.outWidth / inSampleSize <= reqWidth || options.outWidth / inSampleSize <= reqWidth * 1.4)
                    && (options.outHeight / inSampleSize <= reqHeight || options.outHeight / inSampleSize <= reqHeight * 1.4)) {

                break;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel and has no alpha channel, which is half the memory of
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bm = null;
        try {
            bm = BitmapUtil.readBitmapData(context, uri, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Fills only the bounds fields of options, because the caller has set inJustDecodeBounds. For
     * a null URI, or a scheme other than content or file, nothing is read and the fields keep
     * their previous values.
     */
    private static void readBitmapScale(Context context, Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return;
        }
        final String scheme = uri.getScheme();

        InputStream content = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            try {
                content = context.getContentResolver().openInputStream(uri);

                BitmapFactory.decodeStream(content, null, options);

            } catch (Exception e) {
                Log.w("readBitmapScale", "Unable to open content: " + uri, e);
            } finally {
                if (content != null) {
                    try {
                        content.close();
                    } catch (IOException e) {
                        Log.e("readBitmapScale", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.e("readBitmapScale", "Unable to close content: " + uri);
        } else {
            Log.e("readBitmapScale", "Unable to close content: " + uri);
        }
    }

    /**
     * Uses the same open, decode and close steps as readBitmapScale but returns the decoded
     * bitmap. It returns null for a null URI, for any other scheme, or when the open or decode
     * fails.
     */
    private static Bitmap readBitmapData(Context context, Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return null;
        }
        final String scheme = uri.getScheme();

        InputStream content = null;
        Bitmap bitmap = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            try {
                content = context.getContentResolver().openInputStream(uri);

                bitmap = BitmapFactory.decodeStream(content, null, options);

            } catch (Exception e) {
                Log.e("readBitmapData", "Unable to open content: " + uri, e);
            } finally {
                if (content != null) {
                    try {
                        content.close();
                    } catch (IOException e) {
                        Log.e("readBitmapData", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.e("readBitmapData", "Unable to close content: " + uri);
        } else {
            Log.e("readBitmapData", "Unable to close content: " + uri);
        }
        return bitmap;
    }
    /**
     * 根据路径中的图片计算录制图片的大小
     * @param photoPath 拍摄照片的保存路径
     */
    public static Bitmap compressPicture( String photoPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 先不把图片加载到内存中，而只把大小作为返回值返回
        BitmapFactory.decodeFile(photoPath, options);
        Log.e("fxg", "onActivityResult: "+"未压缩之前图片的宽："+options.outWidth+"--未压缩之前图片的高："+options.outHeight+"--未压缩之前图片大小:"+(options.outWidth*options.outHeight*4)/1024/1024+"M");
        // The target here is 100 by 100, so large photos shrink a lot; the worked numbers are at
        // calculateInSampleSize.
        int inSampleSize = calculateInSampleSize(options, 100, 100);
        Log.e("fxg", "onActivityResult: "+"inSampleSize:"+inSampleSize);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // decodeFile returns null if the path cannot be decoded, in which case the following log
        // line is skipped.
        Bitmap decodeFile = BitmapFactory.decodeFile(photoPath, options);
        if (decodeFile != null)
        Log.e("fxg", "onActivityResult: "+"图片的宽："+decodeFile.getWidth()+"--图片的高："+decodeFile.getHeight()+"--图片大小:"+(decodeFile.getWidth()*decodeFile.getHeight()*4)/1024/1024+"M");
        return decodeFile;
    }

    /**
     * Doubles the sample size while half of each side, divided by it, still reaches the target on
     * both sides. For 4000 by 3000 with a 100 by 100 target, the halves are 2000 and 1500, and the
     * size grows 1, 2, 4, 8, 16. At 16, 1500/16 is 93, which is below 100, so 16 is returned and
     * the decoded image is about 250 by 187. Images no larger than the target on both sides keep
     * 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            int heightRatio = height / 2;
            int widthRatio = width / 2;

            while ((heightRatio / inSampleSize) >= reqHeight && (widthRatio / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;

            }

        }

        return inSampleSize;

    }
    public static Result decodeQR(Bitmap bitmap) {
        if (bitmap != null) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            // getPixels fills one ARGB int per pixel, row by row with stride bmpWidth, which is
            // the layout RGBLuminanceSource expects.
            int[] data = new int[bmpWidth * bmpHeight];
            bitmap.getPixels(data, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
            RGBLuminanceSource source = new RGBLuminanceSource(bmpWidth, bmpHeight, data);
            com.google.zxing.Binarizer binarizer = new GlobalHistogramBinarizer(source);
            BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
            QRCodeReader reader = new QRCodeReader();
            try {
                return reader.decode(binaryBitmap, CodeHints.getDefaultDecodeHints());
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        // Reached for a null bitmap, or when zxing finds no code, a bad checksum or an unreadable
        // format.
        return null;
    }
}
