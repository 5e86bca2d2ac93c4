package com.cynenia.businessService.entity;

/**
 * Forgotten-password request: the SMS code and its msg_id, the phone, and the new password twice
 * (both encoded).
 */
public class InitPwdRequestEntity {
    private String phone;
    private String code;
    private String msg_id;
    private String password;
    private String password2;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }
}
