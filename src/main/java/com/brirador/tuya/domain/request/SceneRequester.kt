/*
 * Loads the family's scenes from the home SDK and splits them into automation and tap-to-run lists
 * held in LiveData. It also opens the SDK's scene editor, runs a scene after fetching its details,
 * and passes the phone's coordinates to the SDK. Every SDK call reads homeId at call time, so a
 * change of stored house applies to the next call. Errors from the list, detail and run calls are
 * shown as toasts with the SDK's message.
 */
package com.brirador.tuya.domain.request

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirador.base.utils.ToastUtil
import com.brirador.common.global.ApplicationHelper
import com.brirador.common.global.LocalManager
import com.brirador.common.global.LocationCallback
import com.tencent.map.geolocation.TencentLocation
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.scene.SceneEditor
import com.tuya.smart.sdk.api.IResultCallback

/**
 * The scenes of the current smart-home family: tap-to-run scenes (no conditions) and automations.
 */
class SceneRequester : ViewModel() {

    /**
     * Scenes without conditions.
     */
    private val _oneTypeItems = MutableLiveData<List<SceneBean>>()
    /**
     * Scenes with at least one condition.
     */
    private val _autoTypeItems = MutableLiveData<List<SceneBean>>()

    val oneTypeItems: LiveData<List<SceneBean>>
        get() = _oneTypeItems

    val autoTypeItems: LiveData<List<SceneBean>>
        get() = _autoTypeItems

    /**
     * The family stored for the smart home, else the current home id.
     */
    private val homeId: Long
        get() = LocalManager.getInstance().tuYaHouseInfo?.homeId ?: LocalManager.getInstance().currentHome

    fun getSceneAll() {
        TuyaHomeSdk.getSceneManagerInstance()
            .getSceneList(homeId, object : ITuyaResultCallback<List<SceneBean>> {
                override fun onSuccess(result: List<SceneBean>) {
                    // partition puts matches first. For example, scenes with 2, 0 and null
                    // conditions give one automation and two tap-to-run scenes.
                    val (auto, one) = result.partition { !it.conditions.isNullOrEmpty() }
                    _autoTypeItems.value = auto
                    _oneTypeItems.value = one
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    ToastUtil.show(errorMessage)
                }
            })
    }

    fun addScene(activity: Activity) {
        // The editor is opened for the family resolved now.
        SceneEditor.addScene(activity, homeId)
    }

    fun editScene(activity: Activity, sceneBean: SceneBean) {
        SceneEditor.editScene(activity, homeId, sceneBean)
    }

    /**
     * Runs the tap-to-run scene once its details are fetched.
     */
    fun getSceneDetail(sceneId: String) {
        TuyaHomeSdk.getSceneManagerInstance()
            .getSceneDetail(homeId, sceneId, object : ITuyaResultCallback<SceneBean> {
                override fun onSuccess(result: SceneBean) {
                    // The scene is run by the id from the fetched details, and the success toast
                    // uses the fetched name.
                    TuyaHomeSdk.newSceneInstance(result.id).executeScene(object : IResultCallback {
                        override fun onSuccess() {
                            ToastUtil.show("${result.name} 执行成功")
                        }

                        override fun onError(code: String, error: String) {
                            ToastUtil.show(error)
                        }
                    })
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    ToastUtil.show(errorMessage)
                }
            })
    }

    /**
     * The phone's position goes to the cloud for the weather conditions of automations.
     */
    fun startLocation() {
        ApplicationHelper.startLocation(object : LocationCallback {
            override fun onLocationCallback(
                location: TencentLocation,
                latitude: String,
                longitude: String,
                errorMsg: String?
            ) {
                // Only the two coordinate strings reach the SDK.
                TuyaHomeSdk.setLatAndLong(latitude, longitude)
            }
        })
    }
}
