/*
 * Scans a code from the camera preview. onCreate registers the surface callback, surfaceCreated
 * opens the camera or asks for permission, and every preview frame goes to decode, which finishes
 * the activity with RESULT_OK on the first readable code. surfaceDestroyed stops the preview and
 * releases the camera, so the camera is held only while the surface exists.
 */
package com.lanneno.ecard.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 扫一扫：相机预览的每一帧交给 zxing 识别，识别出的文字（办件编号）放在 "result" 里返回
 */
@BindContentView(R.layout.activity_capture)
public class CaptureActivity extends BackActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @BindView(id = R.id.sv_preview)
    private SurfaceView sv_preview;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sv_preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // onRequestPermissionsResult does not check the request code, so it handles whatever
            // permission result arrives.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, ValueEnumUtils.SCANNER.getStatenum());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mHolder is null if the surface was destroyed while the permission dialog was showing, so
        // the camera is never opened without a surface.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mHolder != null) {
            openCamera();
        } else {
            Toast.makeText(this, getResources().getString(R.string.captureactivity_camera_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开后置相机，开始预览并逐帧回调
     */
    private void openCamera() {
        try {
            // Camera.open() returns the first back-facing camera, or null if there is none; a null
            // then fails at getParameters and lands in the catch below.
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // This rotates only what is displayed; the frame bytes given to onPreviewFrame stay in
            // the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.captureactivity_camera_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mCamera != null) {
            // The callback is removed first so no frame arrives after release; setting mCamera to
            // null keeps a second destroy from releasing the camera twice.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames may still arrive after a successful decode has called finish; this check skips
        // them so no second result is set.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /**
     * 识别一帧预览图像（YUV，前 width*height 个字节为亮度）；识别出二维码就返回其文字并关闭
     */
    public void decode(byte[] data, int width, int height) {
        // The crop covers the whole frame from (0,0). For example, a 1280 by 720 frame reads its
        // first 921600 bytes as luminance, and false means no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            String text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            //这一帧没有可识别的码，等下一帧
        } finally {
            // Runs on both outcomes, so state from one frame does not carry into the next.
            mReader.reset();
        }
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.captureactivity_title;
    }
}
