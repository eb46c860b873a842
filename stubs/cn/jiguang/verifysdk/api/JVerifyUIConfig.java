// Stands in for cn.jiguang.verifysdk.api.JVerifyUIConfig (JVerification, not served): the look of the one-click auth page,
// kept as given (the page never opens here).
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    /**
     * The setters only record their values here and nothing reads them, unlike JVerification,
     * where they shape the auth page.
     */
    final Map<String, Object> settings;
    final List<View> customViews;

    JVerifyUIConfig(Builder builder) {
        settings = new HashMap<>(builder.settings);
        customViews = new ArrayList<>(builder.customViews);
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder setNavText(String text) { return put("navText", text); }

        public Builder setNavHidden(boolean hidden) { return put("navHidden", hidden); }

        public Builder setNavTransparent(boolean transparent) { return put("navTransparent", transparent); }

        public Builder setStatusBarHidden(boolean hidden) { return put("statusBarHidden", hidden); }

        public Builder setLogoHidden(boolean hidden) { return put("logoHidden", hidden); }

        public Builder setNumberColor(int color) { return put("numberColor", color); }

        public Builder setNumberSize(int size) { return put("numberSize", size); }

        public Builder setNumFieldOffsetY(int offsetY) { return put("numFieldOffsetY", offsetY); }

        public Builder setLogBtnText(String text) { return put("logBtnText", text); }

        public Builder setLogBtnTextColor(int color) { return put("logBtnTextColor", color); }

        public Builder setLogBtnImgPath(String path) { return put("logBtnImgPath", path); }

        public Builder setLogBtnWidth(int width) { return put("logBtnWidth", width); }

        public Builder setLogBtnHeight(int height) { return put("logBtnHeight", height); }

        public Builder setLogBtnOffsetY(int offsetY) { return put("logBtnOffsetY", offsetY); }

        public Builder setSloganTextColor(int color) { return put("sloganTextColor", color); }

        public Builder setAppPrivacyOne(String name, String url) { return put("appPrivacyOne", new String[]{name, url}); }

        public Builder setAppPrivacyTwo(String name, String url) { return put("appPrivacyTwo", new String[]{name, url}); }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("appPrivacyColor", new int[]{baseColor, linkColor}); }

        public Builder setPrivacyState(boolean checked) { return put("privacyState", checked); }

        public Builder setPrivacyCheckboxSize(int size) { return put("privacyCheckboxSize", size); }

        public Builder setPrivacyOffsetY(int offsetY) { return put("privacyOffsetY", offsetY); }

        public Builder setCheckedImgPath(String path) { return put("checkedImgPath", path); }

        public Builder setUncheckedImgPath(String path) { return put("uncheckedImgPath", path); }

        public Builder enableHintToast(boolean enable, Toast toast) { return put("hintToast", enable ? toast : null); }

        /**
         * finishFlag and callback are ignored here; in JVerification a click on the view calls
         * callback and, when finishFlag is true, closes the auth page.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
