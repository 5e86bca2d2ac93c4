package com.cynenia.businessService.bean;

/**
 * A saved draft row of new goods (table note): the drafts of one goods item share a groupId.
 */
public class Note {
    private int id;
    private int groupId;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
