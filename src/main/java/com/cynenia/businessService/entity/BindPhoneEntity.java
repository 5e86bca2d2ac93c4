/*
 * Set-only request body: the store id and the new phone go with the SMS code and the msg_id it
 * belongs to.
 */
package com.cynenia.businessService.entity;

//绑定新手机号请求: 短信验证码与其 msg_id
public class BindPhoneEntity {
    private String msg_id;
    private String code;
    private String phone;
    private String storeId;

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
