/*
 * Set-only request body that ties the encoded old and new passwords to the store whose password
 * changes.
 */
package com.cynenia.businessService.entity;

//修改密码请求, 两个密码都已加密
public class ChangePasswordEntity {
    private String oldPassword;
    private String newPassword;
    private String storeId;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
