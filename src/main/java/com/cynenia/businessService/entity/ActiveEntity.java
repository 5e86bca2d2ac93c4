package com.cynenia.businessService.entity;

import java.util.List;

//活动列表 (一页)
public class ActiveEntity {
    private List<ActiveListBean> activeList;

    public List<ActiveListBean> getActiveList() {
        return activeList;
    }

    /**
     * One event: title, image, start and end day (yyyy-MM-dd) and the page it links to.
     */
    public static class ActiveListBean {
        private String title;
        private String img;
        private String startTime;
        private String endTime;
        private String activeUrl;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getActiveUrl() {
            return activeUrl;
        }
    }
}
