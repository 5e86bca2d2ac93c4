package com.cynenia.businessService.bean;

import com.cynenia.library.entity.UserInfoBean;

//登录返回的店铺信息, 同库里的 UserInfoBean
public class UserInfo extends UserInfoBean {
}
