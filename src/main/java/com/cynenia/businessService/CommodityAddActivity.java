/*
 * Lets a store add a new goods item: the user fills in type, name, prices, stock and a
 * description, picks one cropped cover image and up to three gallery images, then confirms.
 * onCreate wires the views and asks the server for goods types, which fill the type spinner and a
 * parallel id list. Confirming starts a chain run through onNext: the cover upload returns its
 * address, then the gallery files are uploaded, then the images whose src paths appear in the HTML
 * description, and only then is the item posted with the returned addresses. The HTML description
 * is edited in NewActivity and shared through Constants.html_description, which this screen shows
 * on resume and clears on destroy.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.just.agentweb.LogUtils;
import com.cynenia.businessService.adapter.ImagePickerAdapter;
import com.cynenia.businessService.api.AddStoreGoodsApi;
import com.cynenia.businessService.api.DescriptionUpLoadMoreImageToQNApi;
import com.cynenia.businessService.api.FindGoodsTypeApi;
import com.cynenia.businessService.api.UpLoadImageToQNApi;
import com.cynenia.businessService.api.UpLoadMoreImageToQNApi;
import com.cynenia.businessService.bean.Note;
import com.cynenia.businessService.db.NoteDao;
import com.cynenia.businessService.entity.AddStoreGoodsEntity;
import com.cynenia.businessService.entity.GoodsTypeEntity;
import com.cynenia.businessService.utils.DialogUtils;
import com.cynenia.businessService.utils.file.BitmapUtils;
import com.cynenia.businessService.utils.file.GlideImageLoader;
import com.cynenia.businessService.view.NiceSpinner;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommodityAddActivity extends BaseActivity implements HttpOnNextListener {
    /**
     * 返回上级
     **/
    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;
    /**
     * 选择商品类型
     **/
    @Bind(R.id.classification)
    NiceSpinner classification;
    /**
     * 商品名称
     **/
    @Bind(R.id.goodsname)
    EditText goodsname;
    /**
     * 商品原价
     **/
    @Bind(R.id.originalprice)
    EditText originalprice;
    /**
     * 商品现价
     **/
    @Bind(R.id.currentprice)
    EditText currentprice;
    /**
     * 商品库存
     **/
    @Bind(R.id.goodsnum)
    EditText goodsnum;


    /**
     * 图片选择布局
     **/
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 添加商品
     **/
    @Bind(R.id.add_btn)
    LinearLayout add_btn;
    /**
     * 上传单个图片
     **/
    @Bind(R.id.goodsimg)
    ImageView goodsimg;
    /**
     * 商品详情
     **/
    @Bind(R.id.description)
    EditText description;
    @Bind(R.id.et_new_content)
    TextView et_new_content;
    /**
     * 时间
     **/
    private TimePickerView csTime;
    /**
     * 加载进度条
     **/
    private SVProgressHUD loadingUtil;
    /**
     * 请求码
     **/
    private static final int IMAGE_PIKER = 100;
    private List<String> classify = new ArrayList<>();
    private ImagePicker imagePicker;
    private int maxImgCount = 3;               //允许选择图片最大数
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    private HttpManager httpManager;
    private Gson gson;
    /**
     * Filled together from the type response, so index i of typeName_list (the spinner entry)
     * matches index i of typeId_list; the spinner click reads the id by that same position.
     */
    private List<String> typeName_list = new ArrayList<>();
    private List<String> typeId_list = new ArrayList<>();
    /**
     * Type id sent with the item; set to the first type once types load and changed by spinner
     * clicks, so it stays null only if no types arrived.
     */
    private String typeId_tp;
    /**
     * Read from preferences in init, falling back to "" when missing, and copied into the new item
     * together with storeId.
     */
    private String siteId;
    private String storeId;
    private String goodsimg_tp;//商品图片地址
    /**
     * 网络请求
     **/
    private FindGoodsTypeApi findGoodsTypeApi;
    private GoodsTypeEntity goodsTypeEntity;
    private AddStoreGoodsApi addStoreGoodsApi;
    private List<File> description_img = new ArrayList<>();

    private UpLoadImageToQNApi upLoadImageToQNApi;
    private UpLoadMoreImageToQNApi upLoadMoreImageToQNApi;
    private DescriptionUpLoadMoreImageToQNApi descriptionUpLoadMoreImageToQNApi;
    private List<File> fileList;
    private List<String> img_list;
    /**
     * 草稿系列
     **/
    private NoteDao noteDao;
    private List<Note> noteList;
    private int groupId;
    private String groupName;

    /**
     * Draft id handed to NoteDao.deleteNote once the item has been added.
     */
    private int groupId_tp;

    /**
     * Compressed cover file sent by the first upload.
     */
    private File file;
    /**
     * Cover address returned by the first upload, kept until the item request is built.
     */
    private String goodImage;
    /**
     * Gallery addresses from the second upload, split on commas; read only when the last upload
     * returns.
     */
    private String[] imgdetail_arr;
    /**
     * src paths found in the description HTML; their order must match the addresses of the
     * description upload, because replacement pairs them by index.
     */
    private List<String> imageSrcList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_add);
        ButterKnife.bind(this);//注册控件
        init();
        // Types are requested right after the views are bound, because the response writes into
        // the spinner.
        doGetGoodsType();
    }

    /**
     * Must run after ButterKnife.bind, as every listener set here is attached to a bound view.
     */
    private void init() {
        noteDao = new NoteDao(this);
        //跳转H5编辑页面
        et_new_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommodityAddActivity.this, NewActivity.class);
                // Existing HTML is sent with flag 1 so the editor can reopen it; with no HTML yet,
                // flag 0 is sent alone.
                if (Constants.html_description != null && !Constants.html_description.equals("")) {
                    intent.putExtra("flag", 1);
                    intent.putExtra("html", Constants.html_description);
                } else {
                    intent.putExtra("flag", 0);
                }
                startActivity(intent);
            }
        });

        SPUtils.getInstance(this);
        siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        storeId = (String) SPUtils.get("storeId", "");
        httpManager = new HttpManager(this, this);
        gson = new Gson();
        //图片选择器系列
        selImageList = new ArrayList<>();
        // The adapter gets selImageList itself and maxImgCount; picker and preview results are
        // written into this list and pushed back with setImages.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Constants.IMAGE_ITEM_ADD is the position the adapter reports for its add tile;
                // any other position is an existing image and opens the preview, where images can
                // be deleted.
                switch (position) {
                    case Constants.IMAGE_ITEM_ADD:
                        //打开选择,本次允许选择的数量
                        imagePicker = ImagePicker.getInstance();
                        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                        imagePicker.setMultiMode(true);
                        imagePicker.setShowCamera(false);                      //是否显示拍照按钮
                        imagePicker.setCrop(false);                           //是否允许裁剪（单选才有效）
                        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
                        imagePicker.setSelectLimit(3);              //选中数量限制
                        // This replaces the limit of 3 set just above with the slots left: with 1
                        // image already chosen, 3 − 1 = 2 more may be picked.
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent = new Intent(CommodityAddActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_MORE);
                        break;
                    default:
                        // 打开预览，预览可以删除图片
                        Intent intentPreview = new Intent(CommodityAddActivity.this, ImagePreviewDelActivity.class);
                        // The preview receives the adapter's current list and the tapped index;
                        // its result comes back with RESULT_CODE_BACK under REQUEST_CODE_PREVIEW.
                        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                        intentPreview.putExtra("selected_image_position", position);
                        intentPreview.putExtra("extra_from_items", true);
                        startActivityForResult(intentPreview, Constants.REQUEST_CODE_PREVIEW);
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommodityAddActivity.this.finish();
            }
        });
        //单图片上传
        goodsimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cover picker takes one image and forces a crop: an 800 by 800 pixel
                // rectangle saved as a 1000 by 1000 pixel file, returned under IMAGE_PIKER so it
                // is told apart from the gallery pick.
                imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(false);                      //是否显示拍照按钮
                imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
                imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
                imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusHeight(800);
                imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
                imagePicker.setOutPutY(1000);
                Intent set_intent = new Intent(CommodityAddActivity.this, ImageGridActivity.class);
                startActivityForResult(set_intent, IMAGE_PIKER);
            }
        });

        classification.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each position copies the matching type id into typeId_tp.
                switch (position) {
                    case 0:
                        typeId_tp = typeId_list.get(position);
                        break;
                    case 1:
                        typeId_tp = typeId_list.get(position);
                        break;
                    case 2:
                        typeId_tp = typeId_list.get(position);
                        break;
                    case 3:
                        typeId_tp = typeId_list.get(position);
                        break;
                    case 4:
                    default:
                        typeId_tp = typeId_list.get(position);
                        break;
                }

            }
        });


        // The confirm dialog does nothing on cancel; only its positive button can start the upload
        // chain.
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交信息

                new DialogUtils(CommodityAddActivity.this, false)
                        .setTitle("温馨提示")
                        .setMessage("是否确认添加？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Only the cover upload starts here; the rest of the chain
                                // continues from onNext. The progress HUD stays up until the item
                                // request succeeds or a request of the chain fails.
                                if (typeId_tp != null && !goodsname.getText().toString().equals("") && !originalprice.getText().toString().equals("") && !currentprice.getText().toString().equals("") && description.getText().toString() != null && !goodsnum.getText().toString().equals("") && goodsimg_tp != null && selImageList != null) {
                                    loadingUtil = new SVProgressHUD(CommodityAddActivity.this);
                                    loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);//进度条
                                    upLoadImageToQNApi = new UpLoadImageToQNApi();
                                    upLoadImageToQNApi.setDto(file);
                                    httpManager.doHttpDeal(upLoadImageToQNApi);
                                } else {
                                    ToastUtils.showToast(CommodityAddActivity.this, "请填写完整之后再提交");
                                }
                            }
                        }).setCancelable(false).builder().show();

            }
        });
    }

    //获取图片选择器返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CODE_ITEMS is the picker's result code; the request code then tells the cover
        // pick from the gallery pick.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (data != null && requestCode == IMAGE_PIKER) {
                //单图
                Bitmap bitmap = BitmapUtils.getimage(images.get(0).path);
                file = BitmapUtils.saveBitmapFile(bitmap, images.get(0).path);
                goodsimg_tp = images.get(0).path;
                Glide.with(this).load(file).into(goodsimg);
            } else if (data != null && requestCode == Constants.REQUEST_CODE_SELECT_MORE) {
                //多图
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == Constants.REQUEST_CODE_PREVIEW) {
                // The preview returns the whole list after deletions, so it replaces the selection
                // instead of extending it; a null list leaves the selection as it was.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }
    /**
     * Holds the list last returned to onActivityResult by the picker or the preview.
     */
    ArrayList<ImageItem> images = null;
    /**
     * 请求商品分类
     **/
    private void doGetGoodsType() {
        findGoodsTypeApi = new FindGoodsTypeApi();
        httpManager.doHttpDeal(findGoodsTypeApi);
    }

    /**
     * 网络返回
     **/
    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // mothead names the request that answered, so each branch handles one step; each upload
        // step starts the next request, and the chain ends at AddStoreGoodsApi.
        if (mothead.equals("FindGoodsTypeApi")) {
            goodsTypeEntity = gson.fromJson(resulte, GoodsTypeEntity.class);
            // A missing or empty type list leaves the spinner and typeId_tp unchanged, so the
            // confirm check keeps refusing.
            if (goodsTypeEntity.getTypeList() != null && goodsTypeEntity.getTypeList().size() != 0) {
                        /* 初始化类别数据 */
                typeName_list.clear();
                typeId_list.clear();
                List<GoodsTypeEntity.TypeListBean> list = goodsTypeEntity.getTypeList();
                for (int i = 0; i < list.size(); i++) {
                    typeName_list.add(list.get(i).getTypeName());
                    typeId_list.add(list.get(i).getTypeId());


                }
                classification.attachDataSource(typeName_list);
                //默认选择第一个
                typeId_tp = typeId_list.get(0);
            }
        } else if (mothead.equals("AddStoreGoodsApi")) {
            // Last step of the chain: close the HUD, delete the local draft and leave the screen.
            loadingUtil.dismissImmediately();//取消进度条
            ToastUtils.showToast(this, "添加成功");
            noteDao.deleteNote(groupId_tp);//删除保存在本地的草稿
            finish();
        } else if (mothead.equals("UpLoadImageToQNApi")) {
            // The cover response body is kept as the cover address; then every chosen gallery
            // image is compressed to a file the same way as the cover, and with none chosen an
            // empty list is still uploaded.
            goodImage = resulte;
            fileList = new ArrayList<>();
            for (int i = 0; i < selImageList.size(); i++) {
                Bitmap bitmap = BitmapUtils.getimage(selImageList.get(i).path);
                File file = BitmapUtils.saveBitmapFile(bitmap, selImageList.get(i).path);
                fileList.add(file);
            }
            upLoadMoreImageToQNApi = new UpLoadMoreImageToQNApi();
            upLoadMoreImageToQNApi.setDto(fileList);
            httpManager.doHttpDeal(upLoadMoreImageToQNApi);
        } else if (mothead.equals("UpLoadMoreImageToQNApi")) {
            //上传详情中的图片
            String html = Constants.html_description;
            // extractImg returns each src in document order, and each is opened as a local file
            // path; HTML with no img tags gives an empty list.
            imageSrcList = extractImg(html);
            description_img.clear();
            for (int i = 0; i < imageSrcList.size(); i++) {
                File file = new File(imageSrcList.get(i));
                description_img.add(file);
            }
            descriptionUpLoadMoreImageToQNApi = new DescriptionUpLoadMoreImageToQNApi();
            descriptionUpLoadMoreImageToQNApi.setDto(description_img);
            httpManager.doHttpDeal(descriptionUpLoadMoreImageToQNApi);
            // The gallery response lists its addresses joined by commas, e.g. "a,b,c" becomes
            // three entries kept for the final request.
            imgdetail_arr = resulte.split(",");
        } else if (mothead.equals("DescriptionUpLoadMoreImageToQNApi")) {
            // Address i of this response replaces src i of the HTML: src paths p1 and p2 with the
            // response "u1,u2" turn the tags into u1 and u2. The loop needs at least as many
            // addresses as paths.
            String[] arr = resulte.split(",");
            String html = Constants.html_description;
            for (int i = 0; i < imageSrcList.size(); i++) {
                //将文本中的本地图片路径替换为上传后的地址
                html = html.replace(imageSrcList.get(i), arr[i]);
            }
            // The item combines the form text as typed, the type id, the store and site ids from
            // preferences, the rewritten HTML, the cover address and the gallery addresses.
            AddStoreGoodsEntity addStoreGoodsEntity = new AddStoreGoodsEntity();
            addStoreGoodsEntity.setStoreId(storeId);
            addStoreGoodsEntity.setSiteId(siteId);
            addStoreGoodsEntity.setGoodsType(typeId_tp);
            addStoreGoodsEntity.setGoodsName(goodsname.getText().toString());
            addStoreGoodsEntity.setOriginalPrice(originalprice.getText().toString());
            addStoreGoodsEntity.setCurrentPrice(currentprice.getText().toString());
            addStoreGoodsEntity.setGoodsDesc(html);
            addStoreGoodsEntity.setGoodsNum(goodsnum.getText().toString());
            addStoreGoodsEntity.setGoodsImg(goodImage);
            img_list = new ArrayList<>();
            for (int i = 0; i < imgdetail_arr.length; i++) {
                img_list.add(imgdetail_arr[i]);
            }
            addStoreGoodsEntity.setGoodsDetails(img_list);
            addStoreGoodsApi = new AddStoreGoodsApi();
            addStoreGoodsApi.setDto(addStoreGoodsEntity);
            httpManager.doHttpDeal(addStoreGoodsApi);
        }
    }

    /**
     * 异常
     **/
    @Override
    public void onError(Throwable e, String mothead) {
        // A failed upload or item request hides the progress HUD with a message. A failed type load
        // closes the screen, because no type can be chosen without it.
        if (mothead.equals("AddStoreGoodsApi") || mothead.endsWith("ToQNApi")) {
            loadingUtil.dismissImmediately();
            ToastUtils.showToast(this, "网络异常，添加失败");
        } else if (mothead.equals("FindGoodsTypeApi")) {
            ToastUtils.showToast(this, "网络异常，请重新进入");
            finish();
        }

        // A 401 is detected by the exception's message text: stored preferences are cleared,
        // ExitApplication.exit is called and the login screen is opened before this one finishes.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(CommodityAddActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 匹配Html文本中的图片
     */
    public static String[] returnImageUrlsFromHtml(String htmlCode) {
        // The pattern matches img tags case-insensitively; group 1 is an optional opening quote
        // and group 2 the src value, which ends in one of the listed extensions or at a word
        // boundary.
        List<String> imageSrcList = new ArrayList<String>();
        Pattern p = Pattern
                .compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(htmlCode);
        String quote = null;
        String src = null;
        while (m.find()) {
            quote = m.group(1);
            src = (quote == null || quote.trim().length() == 0) ? m.group(2).split("//s+")[0] : m.group(2);
            imageSrcList.add(src);
        }
        String[] ss = null;
        // With no match an error is logged and null is returned rather than an empty array, so a
        // caller must check for null.
        if (imageSrcList != null && imageSrcList.size() != 0) {
            ss = imageSrcList.toArray(new String[imageSrcList.size()]);
        } else {
            LogUtils.e("Error", "详情中未匹配到图片链接！！！");
        }
        return ss;
    }

    /**
     * Finds each tag starting with <img or <IMG, then takes the first quoted src or SRC value
     * inside it. Mixed case such as Img is skipped, and a tag without a quoted src adds nothing.
     * E.g. <img src="a.png"/><IMG SRC='b.jpg'> gives [a.png, b.jpg]; text with no tags gives an
     * empty list.
     */
    public static List<String> extractImg(String str) {
        String src;
        List<String> list = new ArrayList<String>();
        Pattern p = Pattern.compile("<(img|IMG)(.*?)(>|></img>|/>)");
        Matcher matcher = p.matcher(str);
        boolean hasPic = matcher.find();
        if (hasPic) {
            while (hasPic) {
                String group = matcher.group(2);
                Pattern srcText = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
                Matcher matcher2 = srcText.matcher(group);
                if (matcher2.find()) {
                    src = matcher2.group(3);
                    list.add(src);
                }
                hasPic = matcher.find();
            }
        }
        return list;
    }

    /**
     * 转换时间为格式化时间
     */
    private String getTimeByYear(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Formats as year-month-day with a four-digit year and two-digit month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getTimeByHour(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // HH gives the hour of day on a 24-hour clock, padded to two digits, e.g. 9 p.m. gives
        // "21".
        SimpleDateFormat format = new SimpleDateFormat("HH");
        return format.format(date);
    }

    private String getTimeByMinute(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // mm gives the minutes, 00 to 59, padded to two digits.
        SimpleDateFormat format = new SimpleDateFormat("mm");
        return format.format(date);
    }

    /**
     * 金额 限制小数点后两位数
     */
    private boolean isOnlyPointNumber(String number) {
        // Accepts digits with at most two decimals: "12", "12." and "12.50" pass, while "12.345"
        // and ".5" fail.
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Text saved by the editor screen is shown when this screen returns to the front; an empty
        // value leaves the current text.
        if (Constants.html_description != null && !Constants.html_description.equals("")) {
            et_new_content.setText(Constants.html_description);
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing the shared HTML on destroy keeps the next add screen from starting with this
        // description.
        super.onDestroy();
        //关闭的时候清空原有内容
        Constants.html_description = "";
    }
}
