package com.torsavo.cloudlearning.ui.actioncheck

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.google.mediapipe.components.FrameProcessor
import com.google.mediapipe.formats.proto.LandmarkProto
import com.tencent.mmkv.MMKV
import com.torsavo.ai.model.LandmarkList
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.data.model.bean.ActionCheckVo
import com.torsavo.cloudlearning.idleMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PoseAction
import unnamed.RawJson
import kotlin.random.Random

/**
 * The ready-pose check before practice: the poses the MediaPipe stand-in hands over, frame by frame, are compared
 * with the lesson's ready pose; holding it ends the check with READY.
 */
@RunWith(RobolectricTestRunner::class)
class ActionCheckActivityTest {

    /** The pose the camera sees now. */
    private var pose: LandmarkProto.NormalizedLandmarkList? = null

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        FrameProcessor.setLandmarkSource { pose }
    }

    @After
    fun tearDown() {
        FrameProcessor.setLandmarkSource(null)
    }

    /** The ready check as the self-practice screen opens it (ActionCheckActivity2.start). */
    private fun startReadyCheck(): Activity {
        val vo = ActionCheckVo(type = 1, midRawJson = R.raw.action_ready_pose, actionType = 103, needGlobalAnim = true)
        val intent = Intent(RuntimeEnvironment.getApplication(), ActionCheckActivity2::class.java).putExtra("data", vo)
        return Robolectric.buildActivity(ActionCheckActivity2::class.java, intent).setup().get()
    }

    private fun landmarks(points: List<FloatArray>): LandmarkProto.NormalizedLandmarkList =
        LandmarkProto.NormalizedLandmarkList.newBuilder().apply {
            points.forEach {
                addLandmark(LandmarkProto.NormalizedLandmark.newBuilder().setX(it[0]).setY(it[1]).setZ(it[2])
                    .setVisibility(0.99f).setPresence(0.99f).build())
            }
        }.build()

    @Test
    fun holdingTheReadyPoseEndsTheCheckWithReady() {
        val activity = startReadyCheck()
        val ready = Gson().fromJson(RawJson.decode(R.raw.action_ready_pose), LandmarkList::class.java)
        pose = landmarks(ready.landmark.map { floatArrayOf(it.x, it.y, it.z) })

        await("ready check finished") { FrameProcessor.pumpFrame(); activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(PoseAction.READY, shadowOf(activity).resultIntent.getSerializableExtra("data"))
    }

    @Test
    fun aRandomPoseDoesNotPassTheReadyCheck() {
        val activity = startReadyCheck()
        val random = Random(7)
        repeat(200) {
            pose = landmarks(List(33) { floatArrayOf(random.nextFloat(), random.nextFloat(), 0f) })
            FrameProcessor.pumpFrame()
            idleMain()
        }

        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).resultIntent)
    }
}
