/*
 * Re-encodes an image file as a JPEG in the app's external cache on a background thread and
 * reports the outcome through a Handler. Each public entry decodes the file to a Bitmap and passes
 * it to a private worker. The worker compresses the Bitmap in memory, writes the bytes to a new
 * file named from a string resource and the current time, and sends message 200 on success or an
 * empty -1 on failure. The two paths differ in JPEG quality and in what message 200 carries.
 */
package com.cynelio.meetingshare.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.PenglaiApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageCompressUtil {


    /**
     * Only static methods are offered; the private constructor blocks instances.
     */
    private ImageCompressUtil() {
    }


    /**
     * Quality 60; message 200 carries the file's absolute path as a String.
     */
    private static void compressByQuality(Bitmap bitmap, final Handler handler) {
        new Thread(() -> {
                     ByteArrayOutputStream baos = new ByteArrayOutputStream();
                     bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                     File filePic = new File(PenglaiApplication.getInstance().getExternalCacheDir(), PenglaiApplication.getInstance().getString(R.string.cache__image, System.currentTimeMillis()));
                     FileOutputStream fos = null;
                     try {
                         fos = new FileOutputStream(filePic);
                         byte[] baosBytes = baos.toByteArray();
                         fos.write(baosBytes, 0, baosBytes.length);
                         fos.flush();
                         // The message is sent from the worker thread, and the Handler delivers it
                         // on its own Looper's thread, so the caller handles it there.
                         handler.sendMessage(handler.obtainMessage(200, filePic.getAbsolutePath()));
                     } catch (Exception e) {
                         LogUtil.d(e.toString());
                         handler.sendEmptyMessage(-1);
                     } finally {
                         if (fos != null) {
                             try {
                                 fos.close();
                             } catch (Exception e) {
                             }
                         }
                         try {
                             baos.close();
                         } catch (Exception e) {
                         }
                     }
                 }
        ).start();
    }

    /**
     * Quality 30; message 200 carries the File object itself instead of its path.
     */
    private static void compressByQuality1(Bitmap bitmap, final Handler handler,int handlerPrama) {
        // A null bitmap sends an empty -1, as on failure.
        if (bitmap != null) {
            new Thread(() -> {
                         ByteArrayOutputStream baos = new ByteArrayOutputStream();
                         bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                         File filePic = new File(PenglaiApplication.getInstance().getExternalCacheDir(), PenglaiApplication.getInstance().getString(R.string.cache__image, System.currentTimeMillis()));
                         FileOutputStream fos = null;
                         try {
                             fos = new FileOutputStream(filePic);
                             byte[] baosBytes = baos.toByteArray();
                             fos.write(baosBytes, 0, baosBytes.length);
                             fos.flush();
                             handler.sendMessage(handler.obtainMessage(200, filePic));
                         } catch (Exception e) {
                             LogUtil.d(e.toString());
                             handler.sendEmptyMessage(-1);
                         } finally {
                             if (fos != null) {
                                 try {
                                     fos.close();
                                 } catch (Exception e) {
                                 }
                             }
                             try {
                                 baos.close();
                             } catch (Exception e) {
                             }
                         }
                     }
            ).start();
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    public static void compressByQuality(String filePath, Handler handler) {
        // decodeFile yields null on an unreadable file, which is reported as an empty -1.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            handler.sendEmptyMessage(-1);
            return;
        }
        compressByQuality(bitmap, handler);
    }
    
    /**
     * Runs the same flow at quality 30 and puts a File in message 200; a null decode is turned
     * into -1 inside the worker method.
     */
    public static void compressByQuality(String filePath, Handler handler,int handlerPrama) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        compressByQuality1(bitmap, handler,handlerPrama);
    }

}
