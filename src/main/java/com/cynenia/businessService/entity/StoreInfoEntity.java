package com.cynenia.businessService.entity;

/**
 * Store profile for setting/editStoreInfo. As request: storeId plus the one changed field (unset
 * fields stay null and are left out of the JSON). As reply (StoreInfoE): the store after the
 * change; img is the logo URL, times are HH:mm.
 */
public class StoreInfoEntity {
    private String storeId;
    private String shopName;
    private String shopAddress;
    private String startTime;
    private String endTime;
    private String img;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
