/*
 * Builds and reads QR codes as Android bitmaps using ZXing. createQrCode encodes text with UTF-8,
 * high error correction and a one-module margin into a BitMatrix. It can trim that matrix to its
 * dark-module bounding box with cropMatrix, then paints each module as an opaque black or white
 * pixel. When a logo is given, the bitmap goes through overlayLogo last. decodeQrCode works the
 * other way, turning bitmap pixels into a luminance source and asking a MultiFormatReader for the
 * text; every method is static and no state is kept.
 */
package app.qrcode2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {


    /**
     * 向二维码中间添加logo图片
     *
     * @param qrcode 原二维码图片
     * @param logo   logo图片
     * @return 合成后的图片
     */
    private static Bitmap overlayLogo(Bitmap qrcode, Bitmap logo) {
        // A null or zero-size code gives null; a null or zero-size logo returns the code bitmap
        // itself, not a copy.
        if (qrcode == null) {
            return null;
        }
        if (logo == null) {
            return qrcode;
        }
        int qrcodeWidth = qrcode.getWidth();
        int qrcodeHeight = qrcode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        Bitmap bitmap = null;

        if (qrcodeWidth == 0 || qrcodeHeight == 0) {
            return null;
        } else {
            if (logoWidth == 0 || logoHeight == 0) {
                return qrcode;
            }
        }
        //logo大小为二维码整体大小的1/5
        float logoSize = qrcodeWidth * 1.0f / 5;
        // The scale comes from the width alone and is applied to both axes, so the logo keeps its
        // aspect ratio. Example: a 500-pixel code and a 200-pixel logo give logoSize 100 and
        // scaleSize 0.5.
        float scaleSize = logoSize / logoWidth;
        bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrcode, 0, 0, null);

            // Scaling around the centre and then drawing the logo at full size, centred in
            // unscaled coordinates, leaves it centred but shrunk. With the numbers above it is
            // drawn from 150 to 350 and lands on screen from 200 to 300.
            canvas.scale(scaleSize, scaleSize, qrcodeWidth / 2, qrcodeHeight / 2);
            canvas.drawBitmap(logo, (qrcodeWidth - logoWidth) / 2, (qrcodeHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure discards the partly drawn bitmap and the method returns null.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


    /**
     * Reads every pixel into an ARGB array for ZXing and returns the decoded text, or null when no
     * code is found or decoding throws.
     */
    public static String decodeQrCode(Bitmap codeBitmap) {
        int[] pixels = new int[codeBitmap.getWidth() * codeBitmap.getHeight()];
        codeBitmap.getPixels(pixels, 0, codeBitmap.getWidth(), 0, 0, codeBitmap.getWidth(), codeBitmap.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(codeBitmap.getWidth(), codeBitmap.getHeight(), pixels);

        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new MultiFormatReader();
        String result = null;
        try {
            result = reader.decode(binaryBitmap).getText();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Copies the modules inside the rectangle from getEnclosingRectangle, given as left, top,
     * width, height, into a new matrix whose origin is that rectangle's top-left corner, so the
     * white border is dropped.
     */
    private static BitMatrix cropMatrix(BitMatrix matrix) {
        int[] enclosingRectangle = matrix.getEnclosingRectangle();
        int width = enclosingRectangle[2] + 1;
        int height = enclosingRectangle[3] + 1;
        BitMatrix newMatrix = new BitMatrix(width, height);
        newMatrix.clear();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (matrix.get(enclosingRectangle[0] + i, enclosingRectangle[1] + j)) {
                    newMatrix.set(i, j);
                }
            }
        }
        return newMatrix;
    }


    /**
     * Returns null if encoding or any later step throws, for example on an empty key.
     */
    public static Bitmap createQrCode(String key, int w, int h,
                                      boolean isCutEdges, Bitmap logo) {
        try {

            //配置参数
            Hashtable hashtable = new Hashtable();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距的宽度
            hashtable.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // ZXing scales the modules to fill the requested w by h and pads with white. Cropping
            // then removes that padding and the margin, so the bitmap can end up smaller than
            // requested.
            BitMatrix byteMatrix = qrCodeWriter.encode(key, BarcodeFormat.QR_CODE, w, h, hashtable);
            if (isCutEdges) {
                byteMatrix = cropMatrix(byteMatrix);
            }
            int matrixWidth = byteMatrix.getWidth();
            int matrixHeight = byteMatrix.getHeight();

            int[] pixelArray = new int[matrixWidth * matrixHeight];
            // Fills the array row by row: index y * matrixWidth + x matches the stride passed to
            // setPixels below.
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (byteMatrix.get(x, y)) {
                        pixelArray[y * matrixWidth + x] = 0xff000000;
                    } else {
                        pixelArray[y * matrixWidth + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixelArray, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return logo != null ? overlayLogo(bitmap, logo) : bitmap;

        } catch (Exception e) {
            return null;
        }
    }
}
