// Stand-in for the Umeng one-tap phone login SDK (com.umeng.umverify.view): the look of the login
// page. The page is never shown here (the environment check fails first), so the settings are
// only kept by name.
package com.umeng.umverify.view;

import java.util.HashMap;
import java.util.Map;

public class UMAuthUIConfig {

    private final Map<String, Object[]> settings;

    private UMAuthUIConfig(Builder builder) {
        settings = new HashMap<>(builder.settings);
    }

    public static class Builder {
        /**
         * Each setter only records its arguments under its own name, and nothing reads them back,
         * unlike the SDK, where these settings shape the login page.
         */
        private final Map<String, Object[]> settings = new HashMap<>();

        public Builder setAppPrivacyOne(String name, String url) {
            settings.put("setAppPrivacyOne", new Object[]{name, url});
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            settings.put("setAppPrivacyColor", new Object[]{baseColor, protocolColor});
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            settings.put("setAppPrivacyTwo", new Object[]{name, url});
            return this;
        }

        public Builder setPrivacyBefore(String text) {
            settings.put("setPrivacyBefore", new Object[]{text});
            return this;
        }

        public Builder setPrivacyEnd(String text) {
            settings.put("setPrivacyEnd", new Object[]{text});
            return this;
        }

        public Builder setVendorPrivacyPrefix(String text) {
            settings.put("setVendorPrivacyPrefix", new Object[]{text});
            return this;
        }

        public Builder setVendorPrivacySuffix(String text) {
            settings.put("setVendorPrivacySuffix", new Object[]{text});
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            settings.put("setPrivacyState", new Object[]{checked});
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            settings.put("setCheckboxHidden", new Object[]{hidden});
            return this;
        }

        public Builder setUncheckedImgPath(String drawableName) {
            settings.put("setUncheckedImgPath", new Object[]{drawableName});
            return this;
        }

        public Builder setCheckedImgPath(String drawableName) {
            settings.put("setCheckedImgPath", new Object[]{drawableName});
            return this;
        }

        public Builder setLogBtnToastHidden(boolean hidden) {
            settings.put("setLogBtnToastHidden", new Object[]{hidden});
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            settings.put("setNavHidden", new Object[]{hidden});
            return this;
        }

        public Builder setNavText(String text) {
            settings.put("setNavText", new Object[]{text});
            return this;
        }

        public Builder setNavColor(int color) {
            settings.put("setNavColor", new Object[]{color});
            return this;
        }

        public Builder setNavReturnImgPath(String drawableName) {
            settings.put("setNavReturnImgPath", new Object[]{drawableName});
            return this;
        }

        public Builder setWebNavColor(int color) {
            settings.put("setWebNavColor", new Object[]{color});
            return this;
        }

        public Builder setStatusBarColor(int color) {
            settings.put("setStatusBarColor", new Object[]{color});
            return this;
        }

        public Builder setLightColor(boolean light) {
            settings.put("setLightColor", new Object[]{light});
            return this;
        }

        public Builder setNumberColor(int color) {
            settings.put("setNumberColor", new Object[]{color});
            return this;
        }

        public Builder setNumberSize(int sizeSp) {
            settings.put("setNumberSize", new Object[]{sizeSp});
            return this;
        }

        public Builder setNumberLayoutGravity(int gravity) {
            settings.put("setNumberLayoutGravity", new Object[]{gravity});
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetDp) {
            settings.put("setNumFieldOffsetY", new Object[]{offsetDp});
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            settings.put("setLogoHidden", new Object[]{hidden});
            return this;
        }

        public Builder setSloganText(String text) {
            settings.put("setSloganText", new Object[]{text});
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            settings.put("setSloganHidden", new Object[]{hidden});
            return this;
        }

        public Builder setLogBtnHeight(int heightDp) {
            settings.put("setLogBtnHeight", new Object[]{heightDp});
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int marginDp) {
            settings.put("setLogBtnMarginLeftAndRight", new Object[]{marginDp});
            return this;
        }

        public Builder setLogBtnTextSize(int sizeSp) {
            settings.put("setLogBtnTextSize", new Object[]{sizeSp});
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetDp) {
            settings.put("setLogBtnOffsetY", new Object[]{offsetDp});
            return this;
        }

        public Builder setLogBtnBackgroundPath(String drawableName) {
            settings.put("setLogBtnBackgroundPath", new Object[]{drawableName});
            return this;
        }

        public Builder setLogBtnText(String text) {
            settings.put("setLogBtnText", new Object[]{text});
            return this;
        }

        public Builder setSwitchAccText(String text) {
            settings.put("setSwitchAccText", new Object[]{text});
            return this;
        }

        public Builder setSwitchOffsetY(int offsetDp) {
            settings.put("setSwitchOffsetY", new Object[]{offsetDp});
            return this;
        }

        public Builder setSwitchAccTextColor(int color) {
            settings.put("setSwitchAccTextColor", new Object[]{color});
            return this;
        }

        public Builder setDialogBottom(boolean bottom) {
            settings.put("setDialogBottom", new Object[]{bottom});
            return this;
        }

        public Builder setDialogWidth(int widthDp) {
            settings.put("setDialogWidth", new Object[]{widthDp});
            return this;
        }

        public Builder setDialogHeight(int heightDp) {
            settings.put("setDialogHeight", new Object[]{heightDp});
            return this;
        }

        public Builder setPageBackgroundPath(String drawableName) {
            settings.put("setPageBackgroundPath", new Object[]{drawableName});
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(this);
        }
    }
}
