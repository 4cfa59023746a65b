// Stand-in for the Tuya home SDK (com.tuya.smart.home.sdk), a device cloud that can't be had: a scene of a
// home. With no conditions it runs when tapped; with conditions it is an automation. Only what the app reads.
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

public class SceneBean {
    private final String id;
    private final String name;
    private final String displayColor;
    private final String arrowIconUrl;
    private final boolean enabled;
    private final List<SceneCondition> conditions;
    private final List<SceneTask> actions;

    public SceneBean(String id, String name, String displayColor, String arrowIconUrl, boolean enabled,
                     List<SceneCondition> conditions, List<SceneTask> actions) {
        this.id = id;
        this.name = name;
        this.displayColor = displayColor;
        this.arrowIconUrl = arrowIconUrl;
        this.enabled = enabled;
        this.conditions = conditions;
        this.actions = actions;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The card colour as RRGGBB, without '#'. */
    public String getDisplayColor() {
        return displayColor;
    }

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }
}
