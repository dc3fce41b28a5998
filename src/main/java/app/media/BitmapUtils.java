/*
 * Decodes, downsamples, rotates and re-encodes images as JPEG byte arrays, and asks the media
 * scanner to index a file. decodeSampledFile first decodes only the bounds, picks a sample size
 * through calculateInSampleSize and computeInitialSampleSize, decodes the pixels and then rotates
 * them by the EXIF orientation. compressFile builds on that, and compressImages runs compressFile
 * over a list on the io scheduler and delivers the result on the main thread. compressBytes works
 * separately on an in-memory image: it lowers JPEG quality step by step until the output fits a
 * byte limit.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BitmapUtils {

    /**
     * Base64.DEFAULT decoding; decodeByteArray yields null when the bytes are not a decodable
     * image.
     */
    public static Bitmap decodeBase64(String bitmap) {
        byte[] bytes = Base64.decode(bitmap, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 计算采样率
     *
     * @return 采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // options must already hold outWidth and outHeight from a bounds-only decode. The smaller
        // requested side is the minimum side length and the product of both sides is the pixel
        // budget.
        int initialSize = computeInitialSampleSize(options, Math.min(reqWidth, reqHeight), reqWidth * reqHeight);
        int roundedSize;
        // A result up to 8 is rounded up to a power of two (3 becomes 4, 5 becomes 8); above 8 it
        // is rounded up to a multiple of 8 (9 becomes 16, 17 becomes 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * 图片压缩。
     *
     * @param filePaths 文件路径
     * @return 压缩之后的图片字节流数组
     */
    public static Observable<List<byte[]>> compressImages(List<String> filePaths, final int reqWidth,
                                                   final int reqHeight, final int quality) {
        // The whole list is one emission, so subscribers get either the full list or an error.
        // Entries follow filePaths order and are null where a file could not be decoded.
        return Observable.just(filePaths)
                .flatMap(new Function<List<String>, ObservableSource<List<byte[]>>>() {
                    @Override
                    public ObservableSource<List<byte[]>> apply(List<String> filePaths) {
                        List<byte[]> bitmaps = new ArrayList<>();
                        for (String filePath : filePaths) {
                            bitmaps.add(compressFile(filePath, reqWidth, reqHeight, quality));
                        }
                        return Observable.just(bitmaps);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<byte[]>> compressImagesForScreen(List<String> filePaths, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The screen's pixel size is the target and quality is fixed at 70.
        return compressImages(filePaths, displayMetrics.widthPixels, displayMetrics.heightPixels, 70);
    }

    public static byte[] compressFile(String filePath, int reqWidth, int reqHeight, int quality) {
        // The bitmap is recycled after encoding, so the caller only ever gets the bytes.
        Bitmap bitmap = decodeSampledFile(filePath, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, arrayOutputStream);
        try {
            arrayOutputStream.flush();
            arrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return arrayOutputStream.toByteArray();
    }

    public static byte[] compressBytes(byte[] bytes, long size) {
        // size is a byte limit; null, empty or already small enough input is returned as is.
        if (bytes == null || bytes.length == 0 || bytes.length <= size) return bytes;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Fixed 200x200 target. For a 1600x1200 image, lowerBound is round(sqrt(1920000/40000)) =
        // 7 and upperBound is min(8, 6) = 6, so 7 is returned and then rounded up to a sample size
        // of 8.
        options.inSampleSize = calculateInSampleSize(options, 200, 200);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            return null;
        }
        byte[] image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;    // 初始压缩比
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality is used before it is decremented, so the passes run at 100, 100, 90 and so on
        // down to 20, and the loop stops when quality reaches 10. The result can still exceed
        // size.
        while (baos.toByteArray().length > size && quality != 10) {
            baos.reset();  // 清空缓冲区
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);  // 重新压缩
            quality -= 10;  // 每次减10
        }
        bitmap.recycle();
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ByteArrayOutputStream keeps its buffer after close, so toByteArray still returns the
        // encoded data.
        image = baos.toByteArray();
        return image;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the sample size that brings the pixel count down to the budget. upperBound
        // is the largest sample size that keeps both sides at or above minSideLength. A value of
        // -1 turns either limit off, giving 1 and 128.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.round(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));
        // When the pixel budget needs more reduction than the side limit allows, the budget wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 读取大图
     *
     * @param filePath 文件路径
     */
    public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Rotation is read from the EXIF data after decoding so that the returned bitmap is
        // upright.
        int degrees = readRotationDegrees(filePath);
        return rotateBitmap(bitmap, degrees);
    }

    public static int readRotationDegrees(String filepath) {
        int degrees = 0;
        // An empty path, any exception while reading EXIF, or an orientation other than the three
        // plain rotations (mirrored ones included) all give 0.
        if (TextUtils.isEmpty(filepath)) return degrees;
        try {
            ExifInterface intf = new ExifInterface(filepath);
            final int orientation = intf.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    degrees = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    degrees = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    degrees = 270;
                    break;
                }
            }
        } catch (Exception exception) {
        }
        return degrees;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap processed = bitmap;
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            // This is a new, filtered bitmap whose width and height swap for 90 and 270; the
            // source bitmap is not recycled.
            processed = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return processed;
    }


    /**
     * Asks the media scanner to index the file. From API 24 the URI uses the same FileProvider
     * authority as CameraHelper; the scanner takes only file URIs, so the file is also submitted to it
     * directly.
     */
    public static void scanFile(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri photoURI;
        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the paths
        // configured for this authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                    new File(filePath));
        } else {

            photoURI = Uri.fromFile(new File(filePath));
        }

        intent.setData(photoURI);
        context.sendBroadcast(intent);
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

}
