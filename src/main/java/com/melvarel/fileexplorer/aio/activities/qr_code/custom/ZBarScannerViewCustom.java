/*
 * Decodes camera preview frames with ZXing's MultiFormatReader and delivers the first decoded text
 * to the scan screen. Each frame arrives through a one-shot preview callback. In portrait the
 * luminance data may be rotated, then cropped to the view finder's framing rect mapped into
 * preview coordinates, and decoded first as is and then inverted. A miss or a runtime failure
 * re-arms the callback for the next frame. A hit goes to the main thread, which stops the preview
 * and clears mResultHandler so later frames are ignored.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.melvarel.fileexplorer.aio.activities.qr_code.QRScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.alrebex.tools.CacheStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ZBarScannerViewCustom extends BarcodeScannerViewCustom {
    /**
     * The 17 formats decoded while no list has been given to setFormats.
     */
    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<>();

    /**
     * While null, onPreviewFrame returns at once and the callback is not re-armed.
     */
    public ZXingScannerView.ResultHandler mResultHandler;
    public List<BarcodeFormat> mFormats;
    /**
     * Rebuilt by initMultiFormatReader and reset after every decode attempt, so no state carries
     * from one attempt to the next.
     */
    public MultiFormatReader mMultiFormatReader;

    static {
        ALL_FORMATS.add(BarcodeFormat.AZTEC);
        ALL_FORMATS.add(BarcodeFormat.CODABAR);
        ALL_FORMATS.add(BarcodeFormat.CODE_39);
        ALL_FORMATS.add(BarcodeFormat.CODE_93);
        ALL_FORMATS.add(BarcodeFormat.CODE_128);
        ALL_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        ALL_FORMATS.add(BarcodeFormat.EAN_8);
        ALL_FORMATS.add(BarcodeFormat.EAN_13);
        ALL_FORMATS.add(BarcodeFormat.ITF);
        ALL_FORMATS.add(BarcodeFormat.MAXICODE);
        ALL_FORMATS.add(BarcodeFormat.PDF_417);
        ALL_FORMATS.add(BarcodeFormat.QR_CODE);
        ALL_FORMATS.add(BarcodeFormat.RSS_14);
        ALL_FORMATS.add(BarcodeFormat.RSS_EXPANDED);
        ALL_FORMATS.add(BarcodeFormat.UPC_A);
        ALL_FORMATS.add(BarcodeFormat.UPC_E);
        ALL_FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);
    }

    public ZBarScannerViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMultiFormatReader();
    }

    /**
     * Returns null when the framing rect is not known yet or the crop does not fit the frame.
     * Either null makes onPreviewFrame skip decoding and re-arm the callback.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect;
        synchronized (this) {
            // Map the view finder's framing rect into preview coordinates once and cache it
            if (mFramingRectInPreview == null) {
                Rect framingRect = mViewFinderView.getFramingRect();
                int viewFinderViewWidth = mViewFinderView.getWidth();
                int viewFinderViewHeight = mViewFinderView.getHeight();
                if (framingRect != null && viewFinderViewWidth != 0 && viewFinderViewHeight != 0) {
                    Rect previewRect = new Rect(framingRect);
                    // Each axis is scaled only when the frame is smaller than the view: with a
                    // view 1080 wide and a frame 720 wide, left 135 becomes 135 × 720 / 1080 = 90
                    // and right 945 becomes 630.
                    if (width < viewFinderViewWidth) {
                        previewRect.left = previewRect.left * width / viewFinderViewWidth;
                        previewRect.right = previewRect.right * width / viewFinderViewWidth;
                    }
                    if (height < viewFinderViewHeight) {
                        previewRect.top = previewRect.top * height / viewFinderViewHeight;
                        previewRect.bottom = previewRect.bottom * height / viewFinderViewHeight;
                    }
                    mFramingRectInPreview = previewRect;
                }
            }
            rect = mFramingRectInPreview;
        }
        if (rect == null) {
            return null;
        }

        PlanarYUVLuminanceSource source = null;
        try {
            // PlanarYUVLuminanceSource throws IllegalArgumentException when the crop extends past
            // the frame; the catch leaves the source null in that case.
            source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        }catch (Exception ex){}

        return source;
    }

    /**
     * A null list stands for every format in ALL_FORMATS.
     */
    public Collection<BarcodeFormat> getFormats() {
        if (mFormats == null) {
            return ALL_FORMATS;
        }
        return mFormats;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        mFormats = formats;
        // Rebuilding the reader makes the new list its POSSIBLE_FORMATS hint; the old reader would
        // keep the previous hints.
        initMultiFormatReader();
    }

    public void setResultHandler(ZXingScannerView.ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public final void initMultiFormatReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        mMultiFormatReader = new MultiFormatReader();
        mMultiFormatReader.setHints(hints);
    }

    // * Parsing the QR
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mResultHandler == null) {
            return;
        }

        // A RuntimeException anywhere below is logged and the one-shot callback re-armed, so
        // scanning goes on with the next frame.
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int width = size.width;
            int height = size.height;

            // In portrait with a rotation count of 1 or 3, the crop dimensions are swapped to
            // match the rotated frame, so a 640 × 480 preview is treated as 480 × 640.
            if (CacheStore.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                int rotationCount = getRotationCount();
                if (rotationCount == 1 || rotationCount == 3) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                int imageWidth = previewSize.width;
                int imageHeight = previewSize.height;

                int rotations = getRotationCount();

                if (rotations == 1 || rotations == 3) {
                    // Each pass turns the image a quarter turn clockwise, so 3 passes give three
                    // quarter turns. Only the first width × height bytes, the luminance plane, are
                    // copied, and the rest of rotatedData stays zero.
                    for (int i = 0; i < rotations; i++) {
                        byte[] rotatedData = new byte[data.length];
                        for (int y = 0; y < imageHeight; y++) {
                            for (int x = 0; x < imageWidth; x++)
                                rotatedData[x * imageHeight + imageHeight - y - 1] = data[x + y * imageWidth];
                        }

                        // Width and height are swapped after each pass so the next pass reads the
                        // rotated layout.
                        data = rotatedData;
                        int tmp = imageWidth;
                        imageWidth = imageHeight;
                        imageHeight = tmp;
                    }
                }
            }

            Result rawResult = null;
            PlanarYUVLuminanceSource source = buildLuminanceSource(data, width, height);

            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    rawResult = mMultiFormatReader.decodeWithState(bitmap);
                } catch (ReaderException re) {
                    // continue
                } catch (NullPointerException npe) {
                    // treated as no result
                } catch (ArrayIndexOutOfBoundsException aioobe) {
                    // treated as no result
                } finally {
                    // reset runs whether or not decoding succeeded, clearing the reader before the
                    // inverted attempt or the next frame.
                    mMultiFormatReader.reset();
                }

                if (rawResult == null) {
                    // A second attempt on the inverted luminance lets codes printed light on dark
                    // be found too.
                    InvertedLuminanceSource invertedSource = new InvertedLuminanceSource(source);
                    BinaryBitmap invertedBitmap = new BinaryBitmap(new HybridBinarizer(invertedSource));
                    try {
                        rawResult = mMultiFormatReader.decodeWithState(invertedBitmap);
                    } catch (NotFoundException e) {
                        // continue
                    } finally {
                        mMultiFormatReader.reset();
                    }
                }
            }

            final Result finalRawResult = rawResult;

            if (finalRawResult != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ZXingScannerView.ResultHandler tmpResultHandler = mResultHandler;
                        // Clear the handler so subsequent calls to onPreviewFrame are discarded.
                        mResultHandler = null;

                        // Stopping the preview ends the frame stream before the result is
                        // delivered.
                        if (mPreview != null) {
                            mPreview.stopCameraPreview();
                        }
                        // The handler must be a QRScanActivity, because it is cast to call
                        // onResult with the decoded text.
                        if (tmpResultHandler != null) {
                            ((QRScanActivity) tmpResultHandler).onResult(finalRawResult.getText());
                        }
                    }
                });
            } else {
                // Preview callbacks are one-shot, so without this call no further frame would
                // arrive after a miss.
                camera.setOneShotPreviewCallback(this);
            }
        } catch (RuntimeException e) {
            Log.e("ZBarScannerViewCustom", e.toString(), e);
            camera.setOneShotPreviewCallback(this);
        }
    }
}
