/*
 * Changes the store's password with two requests in a fixed order. The confirm button first
 * fetches encoding data. The first onNext uses the modulus and exponent from that reply to encode
 * both passwords, then sends the edit request together with the stored storeId. The second onNext
 * reports success and closes the screen. Both onNext and onError choose their branch by the
 * method-name string, and the loading indicator shown on confirm is hidden on the final reply or
 * on any error.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynenia.businessService.api.EditPasswordApi;
import com.cynenia.businessService.api.GetEncodeDataApi;
import com.cynenia.businessService.entity.ChangePasswordEntity;
import com.cynenia.businessService.entity.EncodeDataEntity;
import com.cynenia.businessService.utils.file.DES3Utils;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;

import java.io.FileNotFoundException;

public class ChangePassword extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.old_password)
    EditText old_password;
    @Bind(R.id.new_password)
    EditText new_password;
    @Bind(R.id.determine_btn)
    TextView determine_btn;
    @Bind(R.id.isvisible_password)
    CheckBox isvisible_password;
    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;
    private HttpManager httpManager;
    private GetEncodeDataApi getEncodeDataApi;
    private EditPasswordApi editPasswordApi;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        gson = new Gson();
        httpManager = new HttpManager(this,this);
        //显示密码
        isvisible_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state shows both fields as plain text and the unchecked state masks
                // them. setSelection puts the cursor back at the end of the text after the
                // transformation changes.
                if (isChecked){
                    old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    old_password.setSelection(old_password.getText().toString().length());
                    new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_password.setSelection(new_password.getText().toString().length());
                }else{
                    old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    old_password.setSelection(old_password.getText().toString().length());
                    new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_password.setSelection(new_password.getText().toString().length());
                }
            }
        });
        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        determine_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty. If either is empty, a toast is shown and no
                // request is sent.
                if (TextUtils.isEmpty(old_password.getText().toString()) || TextUtils.isEmpty(new_password.getText().toString())){
                    showToast("密码不能为空！");
                }else {
                    // The loading indicator shown here is hidden in the EditPasswordApi branch of
                    // onNext or in onError.
                    showLoadingUtil();
                    getEncodeData();
                }
            }
        });
    }

    private void getEncodeData() {
        getEncodeDataApi = new GetEncodeDataApi();
        httpManager.doHttpDeal(getEncodeDataApi);
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // "GetEncodeDataApi" always arrives first because the edit request is only sent from this
        // branch.
        if (mothead.equals("GetEncodeDataApi")){
            EncodeDataEntity encodeDataEntity = gson.fromJson(resulte, EncodeDataEntity.class);
            String rasString = "";
            String oldRasStrimg ="";
            // If either encode call throws, the trace is printed and that value stays "", which is
            // then sent in the edit request.
            try {
                // The modulus and exponent from the reply are passed along with each password to
                // DES3Utils.encode.
                rasString = DES3Utils.encode(new_password.getText().toString(),encodeDataEntity.getModulus(),encodeDataEntity.getExponent());
                oldRasStrimg = DES3Utils.encode(old_password.getText().toString(),encodeDataEntity.getModulus(),encodeDataEntity.getExponent());
            }catch (Exception e) {
                e.printStackTrace();
            }
            SPUtils.getInstance(this);
            // storeId comes from stored preferences, and "" is used when the key is unset.
            String storeId = (String) SPUtils.get("storeId","");
            ChangePasswordEntity changePasswordEntity = new ChangePasswordEntity();
            changePasswordEntity.setOldPassword(oldRasStrimg);
            changePasswordEntity.setNewPassword(rasString);
            changePasswordEntity.setStoreId(storeId);
            editPasswordApi = new EditPasswordApi();
            editPasswordApi.setDto(changePasswordEntity);
            httpManager.doHttpDeal(editPasswordApi);
        }else if (mothead.equals("EditPasswordApi")){
            hideLoadingUtil();
            ToastUtils.showToast(this,getString(R.string.change_success));
            finish();
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        hideLoadingUtil();
        // The failure toast appears only for the edit request. A failed GetEncodeDataApi call only
        // hides the loading indicator.
        if (mothead.equals("EditPasswordApi")){
            ToastUtils.showToast(this,getString(R.string.change_error));
        }
        // A 401 reply clears stored preferences, calls ExitApplication's exit, opens LoginActivity
        // and finishes this screen.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(ChangePassword.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
