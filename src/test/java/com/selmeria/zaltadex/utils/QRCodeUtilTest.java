/*
 * Builds QR bitmaps with QRCodeUtil and decodes them back with the ZXing reader, so the check
 * covers the real drawn pixels and not just the sizes. NATIVE graphics mode makes Robolectric draw
 * actual pixels. The tests also cover the null results for unusable input and how addLogo behaves
 * with and without a logo.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The share QR codes: the bitmap decodes back to its content; no content, no code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeUtilTest {

    @Test
    public void codeDecodesToItsContent() throws Exception {
        // The non-ASCII query checks that the text survives encoding and decoding unchanged.
        String content = "https://host.test/thread-1-1.html?来源=分享";
        Bitmap qr = QRCodeUtil.createQRCodeBitmap(content, 300, 300);
        assertEquals(300, qr.getWidth());
        int[] pixels = new int[300 * 300];
        qr.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        // The ARGB pixels are read into a luminance source and then binarized, which is what
        // QRCodeReader needs.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(content, new QRCodeReader().decode(image).getText());
        // The corner pixel being white shows that the code has a white margin around it.
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
    }

    @Test
    public void noContentOrSizeGivesNoCodeAndNoLogoKeepsTheCode() {
        // Empty content and a negative width both give null instead of a bitmap.
        assertNull(QRCodeUtil.createQRCodeBitmap("", 300, 300));
        assertNull(QRCodeUtil.createQRCodeBitmap("x", -1, 300));
        Bitmap qr = QRCodeUtil.createQRCodeBitmap("x", 100, 100);
        // With no logo, the QR bitmap itself is returned. With a logo, the result keeps the QR's
        // size.
        assertSame(qr, QRCodeUtil.addLogo(qr, null));
        Bitmap logo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        assertEquals(100, QRCodeUtil.addLogo(qr, logo).getWidth());
    }
}
