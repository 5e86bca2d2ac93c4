/*
 * Single-method callback interface that receives a phone number string through onDialing.
 */
package com.cynenia.businessService.inter;

public interface OnCallTelePhoneListener {
    public void onDialing(String phoneNumber);
}
