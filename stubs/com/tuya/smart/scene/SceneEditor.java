// Stand-in for the scene editor screens of the Tuya scene kit, device-side UI that can't be had here: addScene and
// editScene open this plain screen (declared in the app manifest), which saves at once what the user would build
// there into the stand-in cloud (TuyaHomeSdk) and closes, so the scene lists show it when the app's screen resumes.
// What the user enters is taken from name and condition, which one editing uses up: a new scene without a
// condition runs when tapped, one with a condition is an automation; each new scene gets one task, a notice to the
// phone.
package com.tuya.smart.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

public final class SceneEditor extends Activity {
    /** The editor's card colours (RRGGBB), taken in turn. */
    private static final String[] COLORS = {"E65100", "1565C0", "2E7D32", "6A1B9A"};
    private static final String HOME_ID = "homeId", SCENE_ID = "sceneId";

    /** The name the user enters; null keeps the scene's own ("场景N" for the home's N-th scene). */
    public static String name;
    /** The condition the user adds to a new scene; null adds none. */
    public static SceneCondition condition;

    public static void addScene(Activity activity, long homeId) {
        activity.startActivity(new Intent(activity, SceneEditor.class).putExtra(HOME_ID, homeId));
    }

    public static void editScene(Activity activity, long homeId, SceneBean scene) {
        activity.startActivity(new Intent(activity, SceneEditor.class).putExtra(HOME_ID, homeId)
                .putExtra(SCENE_ID, scene.getId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long homeId = getIntent().getLongExtra(HOME_ID, 0);
        String sceneId = getIntent().getStringExtra(SCENE_ID);
        synchronized (SceneEditor.class) {
            TuyaHomeSdk.SceneManager manager = TuyaHomeSdk.getSceneManagerInstance();
            if (sceneId == null) {
                int number = manager.getSceneCount(homeId) + 1;
                List<SceneCondition> conditions = new ArrayList<>();
                if (condition != null) conditions.add(condition);
                List<SceneTask> tasks = new ArrayList<>();
                tasks.add(new SceneTask(null));
                manager.saveScene(homeId, new SceneBean(null, name != null ? name : "场景" + number,
                        COLORS[(number - 1) % COLORS.length], null, true, conditions, tasks));
            } else {
                manager.getSceneDetail(homeId, sceneId, new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean scene) {
                        manager.saveScene(homeId, new SceneBean(scene.getId(), name != null ? name : scene.getName(),
                                scene.getDisplayColor(), scene.getArrowIconUrl(), scene.isEnabled(),
                                scene.getConditions(), scene.getActions()));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // the scene is gone: nothing to save
                    }
                });
            }
            name = null;
            condition = null;
        }
        finish();
    }
}
