/*
 * Shows a camera preview on the MediaPipe base activity. It supplies the layout, the SurfaceView
 * taken from that layout and a fixed 1280x720 preview size. Every pose landmark list it receives
 * is ignored.
 */
package com.torsavo.cloudlearning.ui

import android.os.Bundle
import android.util.Size
import android.view.SurfaceView
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseMediaPipeActivity
import com.google.mediapipe.formats.proto.LandmarkProto
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.jessyan.autosize.AutoSizeConfig

class TestCameraActivity : BaseMediaPipeActivity<BaseViewModel, ViewDataBinding>() {

    override fun createPreviewView(): SurfaceView {
        return findViewById(R.id.surfaceView)
    }

    override fun onPoseLandmarks(landmarks: LandmarkProto.NormalizedLandmarkList) {

    }

    override fun getPreviewSize(): Size {
        return Size(1280, 720)
    }

    override fun initData() {
        super.initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AutoSize design width is set before super.onCreate, so it is already in place when
        // the base class runs its creation work.
        AutoSizeConfig.getInstance().setDesignWidthInDp(812)
        super.onCreate(savedInstanceState)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_test_camera
    }


}
