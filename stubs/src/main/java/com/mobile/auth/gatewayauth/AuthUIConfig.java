// Stand-in for the Aliyun one-key login SDK: the look of the authorization page, kept as named settings.
package com.mobile.auth.gatewayauth;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuthUIConfig {

    /**
     * Each setting is only stored under its name; unlike the SDK's AuthUIConfig, which offers
     * getters and whose values the SDK applies to the authorization page it draws, nothing here
     * reads them back or draws a page.
     */
    private final Map<String, Object> settings;

    private AuthUIConfig(Map<String, Object> settings) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(settings));
    }

    public static class Builder {

        private final Map<String, Object> settings = new LinkedHashMap<>();

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("appPrivacyOneName", name).set("appPrivacyOneUrl", url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return set("appPrivacyTwoName", name).set("appPrivacyTwoUrl", url);
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return set("privacyBaseColor", baseColor).set("privacyProtocolColor", protocolColor);
        }

        public Builder setProtocolGravity(int gravity) {
            return set("protocolGravity", gravity);
        }

        public Builder setPrivacyTextSize(int size) {
            return set("privacyTextSize", size);
        }

        public Builder setPrivacyBefore(String text) {
            return set("privacyBefore", text);
        }

        public Builder setLogoHidden(boolean hidden) {
            return set("logoHidden", hidden);
        }

        public Builder setPrivacyState(boolean checked) {
            return set("privacyState", checked);
        }

        public Builder setCheckboxHidden(boolean hidden) {
            return set("checkboxHidden", hidden);
        }

        public Builder setLightColor(boolean light) {
            return set("lightColor", light);
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return set("statusBarHidden", hidden);
        }

        public Builder setNavHidden(boolean hidden) {
            return set("navHidden", hidden);
        }

        public Builder setNumberColor(int color) {
            return set("numberColor", color);
        }

        public Builder setNumberSize(int size) {
            return set("numberSize", size);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return set("numFieldOffsetY", offsetY);
        }

        public Builder setSloganHidden(boolean hidden) {
            return set("sloganHidden", hidden);
        }

        public Builder setSloganText(String text) {
            return set("sloganText", text);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return set("sloganOffsetY", offsetY);
        }

        public Builder setSloganTextColor(int color) {
            return set("sloganTextColor", color);
        }

        public Builder setSloganTextSize(int size) {
            return set("sloganTextSize", size);
        }

        public Builder setLogBtnBackgroundPath(String path) {
            return set("logBtnBackgroundPath", path);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return set("logBtnOffsetY", offsetY);
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return set("switchAccHidden", hidden);
        }

        public Builder setSwitchAccText(String text) {
            return set("switchAccText", text);
        }

        public Builder setSwitchAccTextSize(int size) {
            return set("switchAccTextSize", size);
        }

        public Builder setSwitchAccTextColor(int color) {
            return set("switchAccTextColor", color);
        }

        public Builder setSwitchOffsetY(int offsetY) {
            return set("switchOffsetY", offsetY);
        }

        public Builder setWebNavTextSize(int size) {
            return set("webNavTextSize", size);
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return set("authPageActInEnter", enterAnim).set("authPageActInExit", exitAnim);
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return set("authPageActOutEnter", enterAnim).set("authPageActOutExit", exitAnim);
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            return set("vendorPrivacyPrefix", prefix);
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            return set("vendorPrivacySuffix", suffix);
        }

        public Builder setPageBackgroundPath(String path) {
            return set("pageBackgroundPath", path);
        }

        public Builder setScreenOrientation(int orientation) {
            return set("screenOrientation", orientation);
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(settings);
        }
    }
}
