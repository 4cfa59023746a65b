// Stand-in for the Tuya home SDK (com.tuya.smart.home.sdk), a cloud that commands smart-home devices and
// can't be had here: only the members this app calls. The cloud's scenes are kept in memory per home from
// init on (each start is a fresh session); running a scene is recorded, as there are no devices to command.
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TuyaHomeSdk {
    private static final Map<Long, List<SceneBean>> scenes = new HashMap<>();
    private static final List<String> executed = new ArrayList<>();
    private static final SceneManager sceneManager = new SceneManager();
    private static int lastSceneId;
    private static String latitude;
    private static String longitude;

    private TuyaHomeSdk() {
    }

    public static synchronized void init(Application application) {
        scenes.clear();
        executed.clear();
        lastSceneId = 0;
    }

    /** The phone's position, which the cloud uses for weather conditions. */
    public static synchronized void setLatAndLong(String latitude, String longitude) {
        TuyaHomeSdk.latitude = latitude;
        TuyaHomeSdk.longitude = longitude;
    }

    public static SceneManager getSceneManagerInstance() {
        return sceneManager;
    }

    public static Scene newSceneInstance(String sceneId) {
        return new Scene(sceneId);
    }

    /** The ids of the scenes run so far, oldest first. */
    public static synchronized List<String> getExecutedScenes() {
        return new ArrayList<>(executed);
    }

    private static SceneBean find(long homeId, String sceneId) {
        for (SceneBean scene : scenes.getOrDefault(homeId, new ArrayList<>())) {
            if (scene.getId().equals(sceneId)) return scene;
        }
        return null;
    }

    /** The scenes of the homes. */
    public static final class SceneManager {
        private SceneManager() {
        }

        public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
            List<SceneBean> list;
            synchronized (TuyaHomeSdk.class) {
                list = new ArrayList<>(scenes.getOrDefault(homeId, new ArrayList<>()));
            }
            callback.onSuccess(list);
        }

        public void getSceneDetail(long homeId, String sceneId, ITuyaResultCallback<SceneBean> callback) {
            SceneBean scene;
            synchronized (TuyaHomeSdk.class) {
                scene = find(homeId, sceneId);
            }
            if (scene == null) {
                callback.onError("SCENE_NOT_EXIST", "场景不存在");
            } else {
                callback.onSuccess(scene);
            }
        }

        /** Stores a scene of the home, replacing the one with its id; a scene without an id gets a new one. */
        public SceneBean saveScene(long homeId, SceneBean scene) {
            synchronized (TuyaHomeSdk.class) {
                List<SceneBean> list = scenes.computeIfAbsent(homeId, k -> new ArrayList<>());
                if (scene.getId() == null) {
                    scene = new SceneBean(String.valueOf(++lastSceneId), scene.getName(), scene.getDisplayColor(),
                            scene.getArrowIconUrl(), scene.isEnabled(), scene.getConditions(), scene.getActions());
                    list.add(scene);
                } else {
                    SceneBean old = find(homeId, scene.getId());
                    if (old == null) list.add(scene); else list.set(list.indexOf(old), scene);
                }
                return scene;
            }
        }

        /** How many scenes the home has. */
        public int getSceneCount(long homeId) {
            synchronized (TuyaHomeSdk.class) {
                return scenes.getOrDefault(homeId, new ArrayList<>()).size();
            }
        }
    }

    /** One scene, to run it. */
    public static final class Scene {
        private final String sceneId;

        private Scene(String sceneId) {
            this.sceneId = sceneId;
        }

        public void executeScene(IResultCallback callback) {
            boolean known = false;
            synchronized (TuyaHomeSdk.class) {
                for (List<SceneBean> list : scenes.values()) {
                    for (SceneBean scene : list) known |= scene.getId().equals(sceneId);
                }
                if (known) executed.add(sceneId);
            }
            if (known) callback.onSuccess(); else callback.onError("SCENE_NOT_EXIST", "场景不存在");
        }
    }
}
