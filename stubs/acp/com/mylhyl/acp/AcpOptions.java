// Stands in for Acp (com.mylhyl.acp): the permissions to ask for (the texts of Acp's own rationale
// and denial dialogs are taken and not shown: the stand-in asks the host directly).
package com.mylhyl.acp;

public class AcpOptions {

    private final String[] mPermissions;

    private AcpOptions(String[] permissions) {
        mPermissions = permissions;
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            return this;
        }

        public Builder setDeniedCloseBtn(String deniedCloseBtn) {
            return this;
        }

        public Builder setDeniedSettingBtn(String deniedSettingBtn) {
            return this;
        }

        public Builder setRationalMessage(String rationalMessage) {
            return this;
        }

        public Builder setRationalBtn(String rationalBtn) {
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
