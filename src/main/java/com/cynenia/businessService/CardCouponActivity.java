/*
 * Screen for publishing a coupon card: a threshold-reduction type, a discount type, plus a third
 * spinner position. onCreate binds views and asks the server for the issue-count limit. The form
 * is wired up only when that response reaches onNext, which stores numRule and calls init. init
 * attaches the spinner data, the input watchers that clamp values, the date pickers and the submit
 * handler. Submit checks the fields required by cardType, then saveCouponCard sends them. onNext
 * closes the screen on success, and onError either returns to login on a 401 or shows a failure
 * toast.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.cynenia.businessService.api.CouponCardApi;
import com.cynenia.businessService.api.CouponCardRuleApi;
import com.cynenia.businessService.entity.CouponCardEntity;
import com.cynenia.businessService.entity.CouponCardRuleEntity;
import com.cynenia.businessService.view.NiceSpinner;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CardCouponActivity extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;
    @Bind(R.id.submit_layout)
    LinearLayout submit_layout;
    @Bind(R.id.ed_circulation)
    EditText ed_circulation;
    @Bind(R.id.rule_layout)
    RelativeLayout rule_layout;
    @Bind(R.id.start_time_choose)
    RelativeLayout start_time_choose;
    @Bind(R.id.end_time_choose)
    RelativeLayout end_time_choose;
    @Bind(R.id.start_time)
    TextView start_time;
    @Bind(R.id.end_time)
    TextView end_time;
    @Bind(R.id.full_reduction_layout)
    LinearLayout full_reduction_layout;
    @Bind(R.id.discount_layout)
    LinearLayout discount_layout;
    @Bind(R.id.classification)
    NiceSpinner classification;
    @Bind(R.id.issue_num_layout)
    LinearLayout issue_num_layout;
    @Bind(R.id.recipient_layout)
    LinearLayout recipient_layout;
    @Bind(R.id.ed_recipient)
    EditText ed_recipient;
    @Bind(R.id.et_discount)
    EditText et_discount;
    @Bind(R.id.et_full)
    EditText et_full;
    @Bind(R.id.et_less)
    EditText et_less;

    private List<String> rule_title = new ArrayList<>();
    private String coupon_name;
    /**
     * Number of coupons to issue. It follows ed_circulation while cardType is "1" and is forced to
     * "1" for the other types. It stays null until one of those paths runs.
     */
    private String issue_num;
    /**
     * Picker results in yyyy-MM-dd HH:mm:ss form. They are null until a date is chosen, and the
     * submit check treats null or empty as incomplete.
     */
    private String startTime;
    private String endTime;
    private CouponCardEntity couponCardEntity;
    private Gson gson;
    private HttpManager httpManager;
    private CouponCardApi couponCardApi;
    private Calendar calendar;
    /**
     * One of "1", "2" or "3", set from the spinner position. It decides which inputs are visible,
     * what submit requires and which entity fields saveCouponCard fills.
     */
    private String cardType;
    private List<String> cardTypeList = new ArrayList<>();
    private SVProgressHUD loadingUtil;
    /**
     * Maximum issue count from the rule response. It is 0 until onNext parses it, and it caps
     * ed_circulation.
     */
    private int numRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_coupon);
        ButterKnife.bind(this);
        // The activity is passed as the listener, so both requests report back through onNext and
        // onError with their method name.
        httpManager = new HttpManager(this, this);
        gson = new Gson();
        calendar = Calendar.getInstance();
        loadingUtil = new SVProgressHUD(this);


        // Nothing else is set up here. Spinner data, listeners and the entity are only created by
        // init once the rule response arrives.
        findCouponCardRule();
    }

    private OptionsPickerView pvCustomOptions;
    /**
     * Holds the most recently built picker. Its own finish and cancel buttons call back through
     * this field, so they act on the picker opened last.
     */
    private TimePickerView csTime;

    /**
     * Must run after numRule is set, because the hint and the issue-count watcher read it.
     */
    private void init() {
        //起始时间
        Calendar selectedDate = Calendar.getInstance();
        int mYear = selectedDate.get(Calendar.YEAR);
        int mMonth = selectedDate.get(Calendar.MONTH);
        int mDay = selectedDate.get(Calendar.DATE);
        Calendar startDate = Calendar.getInstance();
        // set changes only the date fields, so the time of day stays at the current moment. The
        // picker's lower bound is therefore now, not midnight.
        startDate.set(mYear, mMonth, mDay);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so 11 is December; the upper bound is the last day of 2100.
        endDate.set(2100, 11, 31);

        cardTypeList.add("满减券");
        cardTypeList.add("折扣券");

        // The defaults match spinner position 0, so the first view of the form equals what
        // choosing case 0 would produce.
        cardType = "1";
        classification.attachDataSource(cardTypeList);
        full_reduction_layout.setVisibility(View.VISIBLE);
        issue_num_layout.setVisibility(View.VISIBLE);
        discount_layout.setVisibility(View.GONE);
        recipient_layout.setVisibility(View.GONE);
        // Each branch sets cardType and shows only that type's inputs. Types other than "1" hide
        // the issue-count field, so issue_num is forced to "1"; type "1" takes it from the field again.
        classification.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        cardType = "1";
                        full_reduction_layout.setVisibility(View.VISIBLE);
                        issue_num_layout.setVisibility(View.VISIBLE);
                        discount_layout.setVisibility(View.GONE);
                        recipient_layout.setVisibility(View.GONE);
                        issue_num = ed_circulation.getText().toString();
                        break;
                    case 1:
                        cardType = "2";
                        full_reduction_layout.setVisibility(View.GONE);
                        issue_num_layout.setVisibility(View.GONE);
                        discount_layout.setVisibility(View.VISIBLE);
                        recipient_layout.setVisibility(View.VISIBLE);
                        issue_num = "1";
                        break;
                    case 2:
                        cardType = "3";
                        full_reduction_layout.setVisibility(View.GONE);
                        issue_num_layout.setVisibility(View.GONE);
                        discount_layout.setVisibility(View.GONE);
                        recipient_layout.setVisibility(View.VISIBLE);
                        issue_num = "1";
                        break;
                }
            }
        });

        et_less.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the reduction no larger than the threshold. With et_full at 100, typing
                // 150 resets this field to 100. The setText call runs this watcher again, and
                // since 100 > 100 is false it stops. Nothing happens while either field is empty.
                if (s.toString() != null && !s.toString().equals("") && !et_full.getText().toString().equals(""))
                    if (Integer.parseInt(s.toString()) > Integer.parseInt(et_full.getText().toString())) {
                        et_less.setText(et_full.getText().toString());
                        et_less.setSelection(et_less.getText().length());
                    }
            }
        });
        // numRule is already parsed here; a limit of 50 shows a hint of not more than 50.
        ed_circulation.setHint("不能超过" + numRule + "张");
        ed_circulation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString() != null && !s.toString().equals("")) {
                    // With numRule 50, typing 80 replaces the text with "50". That re-enters this
                    // watcher, which finds 50 in range and stores it; the outer call then stores
                    // the same text. Clearing the field leaves issue_num at its last value.
                    if (Integer.parseInt(s.toString()) > numRule) {
                        ed_circulation.setText("" + numRule);
                        ed_circulation.setSelection(ed_circulation.getText().length());
                    }
                    //把优惠券发送出去的张数
                    issue_num = ed_circulation.getText().toString();
                }

            }
        });

        et_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().equals("")) {
                    // The discount must stay below 10. An entry such as 12.5 becomes 9.99, and the
                    // re-entered watcher sees 9.99 < 10 and leaves it.
                    if (Double.parseDouble(s.toString()) >= 10) {
                        et_discount.setText("9.99");
                        // s is still the replaced text: a longer entry (12.50) put the cursor past the end
                        et_discount.setSelection(et_discount.getText().length());
                    }
                }
            }
        });

        // Created once here and reused for every submit, so a field set by an earlier submit stays
        // on the entity unless saveCouponCard overwrites it.
        couponCardEntity = new CouponCardEntity();
        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden while the focused view still exists, before the activity
                // closes.
                hide_keyboard_from();
                finish();
            }
        });

        submit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Required inputs depend on the type. Type "1" needs threshold, reduction, issue
                // count and both times; type "2" needs discount, both times and a recipient. A
                // passing check shows the loading mask, which onNext or onError later dismisses.
                if (cardType.equals("1")) {
                    if (et_less.getText().toString() != null && !et_less.getText().toString().equals("") &&
                            et_full.getText().toString() != null && !et_full.getText().toString().equals("") &&
                            ed_circulation.getText().toString() != null && !ed_circulation.getText().toString().equals("") &&
                            startTime != null && !startTime.equals("") &&
                            endTime != null && !endTime.equals("")
                            ) {
                        loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
                        saveCouponCard();
                    } else {
                        ToastUtils.showToast(CardCouponActivity.this, "请填写完整之后再提交");
                    }
                } else if (cardType.equals("2")) {
                    if (et_discount != null && !et_discount.getText().toString().equals("") &&
                            startTime != null && !startTime.equals("") &&
                            endTime != null && !endTime.equals("") && ed_recipient.getText().toString() != null && !ed_recipient.getText().toString().equals("")
                            ) {
                        loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
                        saveCouponCard();
                    } else {
                        ToastUtils.showToast(CardCouponActivity.this, "请填写完整之后再提交");
                    }
                }

            }
        });
        start_time_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh picker is built on every click and stored in csTime.
                csTime = new TimePickerBuilder(CardCouponActivity.this, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        start_time.setText(getTimeByYear(date));
                        startTime = getTimeByYear(date);
                    }
                })
                        .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData hands the wheel selection to onTimeSelect,
                                        // which writes both the label and startTime. Cancel only
                                        // dismisses, so the previous value is kept.
                                        csTime.returnData();
                                        csTime.dismiss();
                                    }
                                });
                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        csTime.dismiss();
                                    }
                                });
                            }
                        })
                        .setContentTextSize(18)
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setLineSpacingMultiplier(1.2f)
                        .setTextXOffset(0, 0, 0, 40, 0, -40)
                        .isCenterLabel(false)
                        .setDividerColor(0xFF24AD9D)
                        .setRangDate(startDate, endDate)
                        .build();
                csTime.show();
            }
        });

        end_time_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same setup as the start picker; only the selection callback differs, writing
                // end_time and endTime.
                csTime = new TimePickerBuilder(CardCouponActivity.this, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        end_time.setText(getTimeByYear(date));
                        endTime = getTimeByYear(date);
                    }
                })
                        .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        csTime.returnData();
                                        csTime.dismiss();
                                    }
                                });
                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        csTime.dismiss();
                                    }
                                });
                            }
                        })
                        .setContentTextSize(18)
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setLineSpacingMultiplier(1.2f)
                        .setTextXOffset(0, 0, 0, 40, 0, -40)
                        .isCenterLabel(false)
                        .setDividerColor(0xFF24AD9D)
                        .setRangDate(startDate, endDate)
                        .build();
                csTime.show();
            }
        });


    }

    /**
     * Copies the form state into couponCardEntity and sends it; the reply arrives in onNext as
     * "CouponCardApi".
     */
    private void saveCouponCard() {
        String siteId;
        String storeId;
        // getInstance with this context is called before each get, as elsewhere in this class. A
        // missing key yields "".
        SPUtils.getInstance(this);
        siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        storeId = (String) SPUtils.get("storeId", "");
        couponCardApi = new CouponCardApi();
        couponCardEntity.setIssueNum(issue_num);
        couponCardEntity.setStartTime(startTime);
        couponCardEntity.setEndTime(endTime);
        couponCardEntity.setStoreId(storeId);
        couponCardEntity.setSiteId(siteId);
        // Type "2" sends the recipient as phone and the discount as deduction. Type "1" sends the
        // threshold as rule, the reduction as num and a title joined from both, so 100 and 20 give
        // 满100减20.
        if (cardType.equals("2")) {
            couponCardEntity.setPhone(ed_recipient.getText().toString());
            couponCardEntity.setDeduction(et_discount.getText().toString());
        } else if (cardType.equals("1")) {
            couponCardEntity.setRule(et_full.getText().toString());
            couponCardEntity.setNum(et_less.getText().toString());
            couponCardEntity.setTitle("满" + et_full.getText().toString() + "减" + et_less.getText().toString());
        }
        couponCardApi.setDto(couponCardEntity);
        httpManager.doHttpDeal(couponCardApi);
    }

    /**
     * The site id comes from the same stored preferences as in saveCouponCard. The reply arrives
     * in onNext as "CouponCardRuleApi" and triggers init.
     */
    private void findCouponCardRule() {
        String siteId;
        SPUtils.getInstance(this);
        siteId = (String) SPUtils.get("siteId", "");
        CouponCardRuleApi couponCardRuleApi = new CouponCardRuleApi(siteId);
        httpManager.doHttpDeal(couponCardRuleApi);
    }

    /**
     * Acts on whatever view currently has focus; with no focused view it does nothing.
     */
    public void hide_keyboard_from() {

        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onNext(String result, String method) throws FileNotFoundException {
        if (method.equals("CouponCardRuleApi")) {
            couponCardRuleEntity = gson.fromJson(result, CouponCardRuleEntity.class);
            // numRule is assigned before init, because init reads it for the hint and the clamp.
            numRule = Integer.parseInt(couponCardRuleEntity.getNumRule());
            init();
        } else if (method.equals("CouponCardApi")) {
            loadingUtil.dismissImmediately();
            ToastUtils.showToast(CardCouponActivity.this, "发布成功");
            finish();
        }
    }

    private CouponCardRuleEntity couponCardRuleEntity;

    @Override
    public void onError(Throwable e, String method) {
        loadingUtil.dismissImmediately();
        if (e.getMessage().equals("HTTP 401 Unauthorized")) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(CardCouponActivity.this, LoginActivity.class);
            startActivity(intent);
            CardCouponActivity.this.finish();
        } else {
            ToastUtils.showToast(CardCouponActivity.this, "发布失败");
        }
    }

    private String getTimeByYear(Date date) {
        // The pattern gives a 24-hour, zero-padded value down to seconds, in the device's default
        // time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The event is always passed to super afterwards, so the
        // tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside it. A
     * null or non-EditText focus returns false.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        boolean isHide = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict. An EditText at left 20 and top 100 with size 300×50
            // keeps taps with x between 20 and 320 and y between 100 and 150; a tap at (400, 120)
            // hides the keyboard, and one exactly on an edge counts as outside.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 保留点击EditText的事件
                isHide = false;
            } else {
                isHide = true;
            }
        }
        return isHide;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideSoftInput(IBinder token) {
        // A null token, such as from a detached view, skips hiding entirely.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
