package com.cynenia.businessService.entity;

import java.util.List;

//商品评价列表 (一页)
public class CommentEntity {
    private List<CommentInfoBean> commentInfo;

    public List<CommentInfoBean> getCommentInfo() {
        return commentInfo;
    }

    /**
     * One comment: the buyer's avatar and name, the time as text, the text and its image URLs.
     */
    public static class CommentInfoBean {
        private String userImg;
        private String userName;
        private String time;
        private String content;
        private List<String> imgList;

        public String getUserImg() {
            return userImg;
        }

        public String getUserName() {
            return userName;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgList() {
            return imgList;
        }
    }
}
