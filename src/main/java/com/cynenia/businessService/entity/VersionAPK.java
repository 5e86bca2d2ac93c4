/*
 * Latest published app version, wrapped in a single version object. vuCode is text, so comparing
 * it with the int from Utils.getVersionCode needs a parse first.
 */
package com.cynenia.businessService.entity;

/**
 * Latest app version. vuCode is the version code as text; describes is HTML.
 */
public class VersionAPK {
    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public static class VersionBean {
        private String vuCode;
        private String versions;
        private String describes;
        private String url;

        public String getVuCode() {
            return vuCode;
        }

        public String getVersions() {
            return versions;
        }

        public String getDescribes() {
            return describes;
        }

        public String getUrl() {
            return url;
        }
    }
}
