/*
 * Renders QR codes into ARGB bitmaps with ZXing and post-processes bitmaps. createQRCodeBitmap
 * fills a pixel array from the encoded BitMatrix, one foreground or background colour per cell.
 * addLogo draws a scaled logo over the centre of such a bitmap, and makeRoundCorner clips any
 * bitmap to a rounded rectangle. The bitmap-building methods return null for empty content,
 * negative sizes, encoding failures and null or zero-size sources.
 */
package com.selmeria.zaltadex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 默认黑色前景
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
        // Defaults: UTF-8 text, error-correction level "H", a margin of "2", and black on white.
        return createQRCodeBitmap(content, widthPix, heightPix,
                "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     * @param heightPix 图片高度
     * @param character_set 字符集"UTF-8"
     * @param errorLevel    容错级别 "H"
     * @param margin    二维码边距"2"
     * @param foregroundColor   二维码前景色
     * @param backgroundColor   二维码背景色
     * @return ret
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix,
                                            @Nullable String character_set, @Nullable String errorLevel, @Nullable String margin,
                                            @ColorInt int foregroundColor, @ColorInt int backgroundColor) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                // Hint values are passed as strings here; only the empty fallbacks below use the
                // enum constant ErrorCorrectionLevel.H and the integer 0.
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(errorLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorLevel);
            } else {
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            } else {
                hints.put(EncodeHintType.MARGIN, 0);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * heightPix];
            // Fills the array row by row: pixel (x, y) lands at y*widthPix + x, so with widthPix
            // 200 the pixel (3, 2) sits at index 403.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // 该坐标处是黑点,设置为前景色
                        pixels[y * widthPix + x] = foregroundColor;
                    } else {
                        // 该坐标处不是黑点,设置为背景色
                        pixels[y * widthPix + x] = backgroundColor;
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap ret = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix, which matches the row-major layout of the array.
            ret.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return ret;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 给二维码图片添加Logo
     *
     * @param sourceBitmap 源Bitmap
     * @param logoBitmap   logo的Bitmap
     * @return 添加Logo后的Bitmap
     */
    public static Bitmap addLogo(Bitmap sourceBitmap, Bitmap logoBitmap) {
        // A null source gives null, and a null logo returns the source unchanged.
        if (sourceBitmap == null) {
            return null;
        }
        if (sourceBitmap == null || logoBitmap == null) {
            return sourceBitmap;
        }

        int sBmpWidth = sourceBitmap.getWidth();
        int sBmpHeight = sourceBitmap.getHeight();
        int lBmpWidth = logoBitmap.getWidth();
        int lBmpHeight = logoBitmap.getHeight();

        if(sBmpWidth != 0 && sBmpHeight != 0) {
            if(lBmpWidth != 0 && lBmpHeight != 0){
                // logo大小为二维码整体大小的1/5
                float ratio = 1.0f*sBmpWidth / 5 / lBmpWidth;

                //创建和源图大小完全一样的bitmap 和画布
                Bitmap bitmap = Bitmap.createBitmap(sBmpWidth, sBmpHeight, Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(bitmap);
                    //把sourceBitmap绘制进去
                    canvas.drawBitmap(sourceBitmap, 0, 0, null);
                    //进行缩放
                    canvas.scale(ratio,ratio,sBmpWidth/2,sBmpHeight/2);
                    //绘制logoBitmap
                    canvas.drawBitmap(logoBitmap, (sBmpWidth-lBmpWidth)/2, (sBmpHeight-lBmpHeight)/2, null);
                    canvas.save();
                    canvas.restore();
                    return bitmap;
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }else {
                return sourceBitmap;
            }
        }
        return null;
    }

    /**
     * 获取指定Bitmap的圆角位图
     * @param bitmap 需要转化成圆角的位图
     * @return 处理后的圆角位图
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        // The radius is half the height, so a 100x40 bitmap gets 20-pixel corners, giving a
        // capsule shape; a square bitmap comes out as a circle.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int radius = height / 2;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(Color.WHITE);

        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps source pixels only where the white rounded rectangle was drawn, so the
        // corners stay transparent. The white mask must be drawn before this mode is set.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

}
