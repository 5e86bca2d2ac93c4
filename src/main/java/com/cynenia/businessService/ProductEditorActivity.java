/*
 * Edits an existing store product: it fills the form from the launching intent, downloads the
 * current thumbnail and detail images to local files, lets the user change text fields, type and
 * pictures, and submits the edit. Submission is a chain of requests handled in onNext, each
 * started by the previous response: thumbnail upload, detail image upload, an optional upload of
 * local images found in the description HTML, then the edit request. Fields such as file,
 * goodsimg_tp, imgdetail_arr and description_img carry results from one step to the next. The
 * description text lives in the static Constants.html_description, set on create and cleared on
 * destroy.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.cynenia.businessService.adapter.ImagePickerAdapter;
import com.cynenia.businessService.api.DescriptionUpLoadMoreImageToQNApi;
import com.cynenia.businessService.api.EditStoreGoodsApi;
import com.cynenia.businessService.api.UpLoadImageToQNApi;
import com.cynenia.businessService.api.UpLoadMoreImageToQNApi;
import com.cynenia.businessService.entity.EditStoreGoodsEntity;
import com.cynenia.businessService.utils.DialogUtils;
import com.cynenia.businessService.utils.file.BitmapUtils;
import com.cynenia.businessService.utils.file.GlideImageLoader;
import com.cynenia.businessService.utils.file.ImageDownloader;
import com.cynenia.businessService.utils.file.ImageSaver;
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
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 修改商品
 */

public class ProductEditorActivity extends BaseActivity implements HttpOnNextListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.classification)
    NiceSpinner classification;
    @Bind(R.id.goodsname)
    EditText goodsname;
    @Bind(R.id.originalprice)
    EditText originalprice;
    @Bind(R.id.currentprice)
    EditText currentprice;
    @Bind(R.id.description)
    EditText description;            //商品描述
    @Bind(R.id.goodsnum)
    EditText goodsnum;       //商品数量
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.et_new_content)
    TextView et_new_content;
    @Bind(R.id.goodsimg)
    ImageView goodsimg;
    @Bind(R.id.modify_btn)
    LinearLayout modify_btn;
    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;

    /**
     * typeName_list and typeId_list are parallel: the name at index i shown in the spinner belongs
     * to the id at index i.
     */
    private List<String> typeName_list = new ArrayList<>();

    /**
     * Both lists are replaced in onCreate by the lists passed in the intent.
     */
    private List<String> typeId_list = new ArrayList<>();
    /**
     * The _tp fields start as the product values from the intent; typeId_tp is later changed by
     * the spinner and goodsimg_tp by the uploaded thumbnail URL.
     */
    private String description_tp;
    private double originalprice_tp;
    private double currentprice_tp;
    private int goodsnum_tp;
    private String goodsimg_tp;
    private String typeId_tp;
    private List<String> goodsdetailimg_tp;
    private String goodsname_tp;
    private String goodsId;     //商品id
    private ImagePickerAdapter adapter;
    private ImagePicker imagePicker;        //多选
    /**
     * Caps the detail images; with 2 already selected, the picker limit becomes 3 - 2 = 1.
     */
    private int maxImgCount = 3;              //允许添加图片最大数
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    ArrayList<ImageItem> images = null;
    private UpLoadImageToQNApi upLoadImageToQNApi;
    private UpLoadMoreImageToQNApi upLoadMoreImageToQNApi;
    private DescriptionUpLoadMoreImageToQNApi descriptionUpLoadMoreImageToQNApi;
    private EditStoreGoodsApi editStoreGoodsApi;
    private HttpManager httpManager;
    /**
     * Local thumbnail file to upload, written by the download thread or by the album or camera
     * result; submit is refused while it is null.
     */
    private File file;
    private List<File> fileList;
    /**
     * Local files referenced in the description HTML, in the order their src values appear; that
     * order must match the order of the URLs the description upload returns.
     */
    private List<File> description_img = new ArrayList<>();
    private List<String> imageSrcList;
    private TimePickerView peTime;
    private List<String> img_list;
    private SVProgressHUD loadingUtil;
    /**
     * Detail image URLs from the detail upload response, kept until the edit request is built.
     */
    private String[] imgdetail_arr;


    /**
     * 在UI线程中创建一个Handler对象
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built without a Looper argument while the activity is constructed, so
            // its messages are handled on the main thread, where touching views is allowed.
            switch (msg.what) {
                case 0:
                    System.out.println("缩略图下载完成");
                    // Message 0 means the thumbnail was saved to file. A screen closed meanwhile
                    // has nothing to show it in.
                    if (!isFinishing()) {
                        Glide.with(ProductEditorActivity.this).load(file).into(goodsimg);
                    }
                    break;
                case 1:
                    System.out.println("详情图下载完成");
                    // Message 1 carries the detail images downloaded, all of them or those before
                    // a failed one, and adds them to selImageList. It is handled only after
                    // onCreate returns, so init() has already created the adapter.
                    selImageList.addAll((List<ImageItem>) msg.obj);
                    adapter.setImages(selImageList);
                    break;
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_modification);
        ButterKnife.bind(this);

        // Missing numeric extras default to 0, so a product sent without prices shows 0.0.
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        goodsname_tp = intent.getStringExtra("goodsname");
        originalprice_tp = intent.getDoubleExtra("originalprice", 0);
        currentprice_tp = intent.getDoubleExtra("currentprice", 0);
        description_tp = intent.getStringExtra("description");
        // The description goes into the shared static so init, the description editor launch and
        // the submit steps all read it from one place.
        Constants.html_description = description_tp;
        goodsnum_tp = intent.getIntExtra("goodsnum", 0);
        goodsimg_tp = intent.getStringExtra("goodsimg");
        goodsdetailimg_tp = intent.getStringArrayListExtra("goodsdetailimg");
        typeId_tp = intent.getStringExtra("typeId");
        typeName_list = intent.getStringArrayListExtra("typeName_list");
        typeId_list = intent.getStringArrayListExtra("typeId_list");
        fileList = new ArrayList<>();
        selImageList = new ArrayList<>();




        // The thumbnail download does network and file work, so it runs off the main thread; on
        // IOException no message is sent and file stays null, so the submit check refuses the form
        // until a thumbnail is picked.
        Thread thread_one = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Bitmap bitmap = ImageDownloader.returnBitMap(goodsimg_tp);   //缩略图
                    String imageName = System.currentTimeMillis() + ".png";
                    file = ImageSaver.saveFile(bitmap, imageName);
                    Log.e("download", String.valueOf(file));
                    handler.sendEmptyMessage(0);


                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        thread_one.start();


        // This downloads each detail image into its own list, then hands that list to the main
        // thread with message 1, also when a download fails.
        Thread thread_more = new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageItem> downloaded = new ArrayList<>();
                try {
                    for (int i = 0; goodsdetailimg_tp != null && i < goodsdetailimg_tp.size(); i++) {    //详情图
                        Bitmap bt = ImageDownloader.returnBitMap(goodsdetailimg_tp.get(i));
                        String imageNames = System.currentTimeMillis() + ".png";
                        ImageSaver.saveFile(bt, imageNames);
                        ImageItem imageItem = new ImageItem();
                        imageItem.name = imageNames;
                        imageItem.path = ImageSaver.getSDPath() + "/wuliu/" + imageNames;
                        downloaded.add(imageItem);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.obtainMessage(1, downloaded).sendToTarget();

            }
        });
        thread_more.start();

        // init runs on the main thread right after both threads start, before any message they
        // send can be handled.
        init();

    }


    private void init() {
        // This activity is passed as the listener, so responses and failures of every request
        // arrive in onNext and onError.
        httpManager = new HttpManager(this, this);
        classification.attachDataSource(typeName_list);
        goodsname.setText(goodsname_tp);
        // Numbers are shown by string concatenation: 12.5 becomes "12.5", the default 0 becomes
        // "0.0", and a goodsnum of 5 becomes "5".
        originalprice.setText(originalprice_tp + "");
        currentprice.setText(currentprice_tp + "");
        et_new_content.setText(Constants.html_description);
        goodsnum.setText(goodsnum_tp + "");
        // Tapping the description opens NewActivity with flag 1 and the current shared description
        // as the html extra.
        et_new_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductEditorActivity.this, NewActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("html", Constants.html_description);
                startActivity(intent);
            }
        });

        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Selects the spinner entry whose id equals the product's type; the loop has no break, so
        // if an id appears twice the last match is selected.
        for (int i = 0; i < typeId_list.size(); i++) {
            if (typeId_tp.equals(typeId_list.get(i))) {

                classification.setSelectedIndex(i);
            }
        }
        // 图片
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        // The adapter starts with selImageList and is given the list again through setImages after
        // each change.
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case Constants.IMAGE_ITEM_ADD:            //点击 ”+“

                        // A position equal to Constants.IMAGE_ITEM_ADD is handled as the add cell,
                        // which opens the multi-select picker with REQUEST_CODE_SELECT_MORE.
                        imagePicker = ImagePicker.getInstance();
                        imagePicker.setImageLoader(new GlideImageLoader());
                        imagePicker.setMultiMode(true);                                                                                //多选/单选
                        imagePicker.setShowCamera(false);
                        imagePicker.setCrop(false);
                        imagePicker.setSaveRectangle(true);
                        // The limit that applies is the one set on the next line, the free slots
                        // left under maxImgCount.
                        imagePicker.setSelectLimit(3);
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());    //选择图片的数量
                        Intent intent = new Intent(ProductEditorActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_MORE);
                        break;
                    default:
                        //打开预览
                        Intent intentPreview = new Intent(ProductEditorActivity.this, ImagePreviewDelActivity.class);
                        // Any other position previews the current images starting at that index;
                        // the edited list comes back with RESULT_CODE_BACK.
                        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                        intentPreview.putExtra("selected_image_position", position);
                        intentPreview.putExtra("extra_from_items", true);
                        startActivityForResult(intentPreview, Constants.REQUEST_CODE_PREVIEW);
                        break;
                }

            }
        });
        // The grid shows four images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        classification.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each position sets typeId_tp to the matching type id.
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
        //缩略图
        goodsimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String[] arr = {"拍照", "从相册选择"};
                // A bottom dialog with two actions: index 0 takes a photo and index 1 picks from
                // the album, and both return with REQUEST_CODE_SELECT_ONE to set the thumbnail.
                new DialogUtils(ProductEditorActivity.this, 1, "BOTTOM")
                        .setBottomTitle("修改头像")
                        .setBottomNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setListView(arr, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                getByCamera();
                                break;
                            case 1:
                                getByAlbum();
                                break;
                        }
                    }
                }).setCancelable(false).builder().show();

            }
        });


        modify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils(ProductEditorActivity.this, false)
                        .setTitle("温馨提示")
                        .setMessage("是否确认修改？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The form is refused when the type id is null, the name, either price or
                        // the count text is empty, the thumbnail file is null, or selImageList is
                        // null.
                        if (typeId_tp == null || goodsname.getText().toString().equals("") || originalprice.getText().toString().equals("") || currentprice.getText().toString().equals("") || description.getText().toString() == null
                                || goodsnum.getText().toString().equals("") || file == null || selImageList == null) {

                            ToastUtils.showToast(ProductEditorActivity.this, "请填写完整之后再提交");

                        } else {
                            // The progress HUD stays up through the whole request chain and is
                            // removed only when the edit succeeds or a request fails.
                            loadingUtil = new SVProgressHUD(ProductEditorActivity.this);
                            loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);


                            // Step 1 uploads the thumbnail file, and its response continues in
                            // onNext.
                            upLoadImageToQNApi = new UpLoadImageToQNApi();
                            upLoadImageToQNApi.setDto(file);

                            httpManager.doHttpDeal(upLoadImageToQNApi);
                        }
                    }
                }).setCancelable(false).builder().show();
            }
        });

    }

    /**
     * Dispatches on the request name in mothead, each branch starting the next request of the
     * submit chain. resulte holds the response as text: the thumbnail upload's result is kept as
     * one URL and the multi-image uploads' results are split on commas.
     */
    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {

        if (mothead.equals("UpLoadImageToQNApi")) {        //缩略图上传接口

            // Step 2: the uploaded thumbnail URL replaces the old value and is what the edit
            // request sends.
            goodsimg_tp = resulte;
            // fileList is cleared first so a repeated submit does not upload files left from an
            // earlier attempt.
            fileList.clear();
            for (int i = 0; i < selImageList.size(); i++) {

                // Each selected detail image is loaded through BitmapUtils.getimage and written
                // out by saveBitmapFile with its own path before upload.
                Bitmap bitmap = BitmapUtils.getimage(selImageList.get(i).path);
                // A local file, so the file field keeps the thumbnail for another submit.
                File file = BitmapUtils.saveBitmapFile(bitmap, selImageList.get(i).path);
                fileList.add(file);
            }
            upLoadMoreImageToQNApi = new UpLoadMoreImageToQNApi();
            upLoadMoreImageToQNApi.setDto(fileList);

            httpManager.doHttpDeal(upLoadMoreImageToQNApi);

        } else if (mothead.equals("DescriptionUpLoadMoreImageToQNApi")) {       //富文本多图片上传

            // Step 4: the description image URLs come back comma-separated, in the order of
            // description_img.
            String[] descriptionArr = resulte.split(",");
            String content = Constants.html_description;

            for (int i = 0; i < description_img.size(); i++) {

                // Each local path in the HTML is replaced by the URL at the same index. The server
                // must return the URLs in upload order and at least as many as description_img
                // holds, or descriptionArr[i] throws.
                content = content.replace(description_img.get(i).getPath(), descriptionArr[i]);

            }
            //修改商品信息
            EditStoreGoodsEntity editStoreGoodsEntity = new EditStoreGoodsEntity();

            // The edit request sends the form text as typed, the chosen type id, the uploaded
            // thumbnail URL and the description with local paths replaced.
            editStoreGoodsEntity.setGoodsId(goodsId);
            editStoreGoodsEntity.setGoodsType(typeId_tp);
            editStoreGoodsEntity.setGoodsName(goodsname.getText().toString());
            editStoreGoodsEntity.setOriginalPrice(originalprice.getText().toString());
            editStoreGoodsEntity.setCurrentPrice(currentprice.getText().toString());
            editStoreGoodsEntity.setGoodsDesc(content);
            editStoreGoodsEntity.setGoodsNum(goodsnum.getText().toString());
            editStoreGoodsEntity.setGoodsImg(goodsimg_tp);

            // The detail image list is copied from the step 3 array; an empty response yields one
            // empty entry, since "".split(",") returns a single empty string.
            img_list = new ArrayList<>();

            for (int i = 0; i < imgdetail_arr.length; i++) {
                img_list.add(imgdetail_arr[i]);
            }

            editStoreGoodsEntity.setGoodsDetails(img_list);
            editStoreGoodsApi = new EditStoreGoodsApi();
            editStoreGoodsApi.setDto(editStoreGoodsEntity);

            httpManager.doHttpDeal(editStoreGoodsApi);

        } else if (mothead.equals("UpLoadMoreImageToQNApi")) {      //多图片上传


            // Step 3: the response is a comma-separated list of detail image URLs. It is kept in
            // the field imgdetail_arr because a later step sends it as the goods details.
            imgdetail_arr = resulte.split(",");
            String content = Constants.html_description;

            // Collects every img src in the description HTML, in document order.
            imageSrcList = extractImg(content);
            // Cleared so a repeated submit holds only the files found by this scan.
            description_img.clear();

            // A source that does not contain the remote host tested below is treated as a local
            // file to upload; with one tag pointing at an SD card path and one at that host, only
            // the first lands in description_img.
            for (int i = 0; i < imageSrcList.size(); i++) {

                if (imageSrcList.get(i).indexOf("http://static.shop.example") == -1) {

                    description_img.add(new File(imageSrcList.get(i)));
                }

            }

            // With no local images in the description, step 4 is skipped and the edit is sent with
            // the HTML unchanged.
            if (description_img.size() == 0) {

                EditStoreGoodsEntity editStoreGoodsEntity = new EditStoreGoodsEntity();

                editStoreGoodsEntity.setGoodsId(goodsId);
                editStoreGoodsEntity.setGoodsType(typeId_tp);
                editStoreGoodsEntity.setGoodsName(goodsname.getText().toString());
                editStoreGoodsEntity.setOriginalPrice(originalprice.getText().toString());
                editStoreGoodsEntity.setCurrentPrice(currentprice.getText().toString());
                editStoreGoodsEntity.setGoodsDesc(content);
                editStoreGoodsEntity.setGoodsNum(goodsnum.getText().toString());
                editStoreGoodsEntity.setGoodsImg(goodsimg_tp);

                img_list = new ArrayList<>();

                for (int i = 0; i < imgdetail_arr.length; i++) {
                    img_list.add(imgdetail_arr[i]);
                }

                editStoreGoodsEntity.setGoodsDetails(img_list);
                editStoreGoodsApi = new EditStoreGoodsApi();
                editStoreGoodsApi.setDto(editStoreGoodsEntity);

                httpManager.doHttpDeal(editStoreGoodsApi);
            } else {


                // Otherwise the local description images are uploaded, and the response continues
                // in the DescriptionUpLoadMoreImageToQNApi branch.
                descriptionUpLoadMoreImageToQNApi = new DescriptionUpLoadMoreImageToQNApi();
                descriptionUpLoadMoreImageToQNApi.setDto(description_img);

                httpManager.doHttpDeal(descriptionUpLoadMoreImageToQNApi);

            }


        } else if (mothead.equals("EditStoreGoodsApi")) {          //修改商品

            // Last step: the edit succeeded, so the HUD is removed, a toast confirms and the
            // screen closes.
            loadingUtil.dismissImmediately();
            ToastUtils.showToast(this, "修改成功");

            finish();


        }
    }

    /**
     * A failure in any request of the chain ends it here: the HUD is removed and a failure toast
     * is shown.
     */
    @Override
    public void onError(Throwable e, String mothead) {
        loadingUtil.dismissImmediately();
        ToastUtils.showToast(this, "网络异常，修改失败");
        // Only an error whose message is exactly this text clears the stored preferences, calls
        // ExitApplication's exit and starts LoginActivity before this screen finishes.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(ProductEditorActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Returns the src value of each img tag in content, in document order. The outer pattern runs
     * from <img or <IMG to the first closing > or />, with the attributes in group 2, and the
     * inner pattern takes the first src or SRC value in quotes. For example <p><img
     * src="/sdcard/a.png"/></p> gives group 2 as  src="/sdcard/a.png" and the list
     * ["/sdcard/a.png"]. Tags without a quoted src are skipped, and content without img tags gives
     * an empty list.
     */
    public static List<String> extractImg(String content) {
        List<String> srcList = new ArrayList<String>();
        Pattern p = Pattern.compile("<(img|IMG)(.*?)(>|></img>|/>)");
        Matcher matcher = p.matcher(content);
        boolean hasPic = matcher.find();
        if (hasPic) {
            while (hasPic) {
                String group = matcher.group(2);
                // The opening and closing quotes may differ, and the lazy group ends at the first
                // quote of either kind.
                Pattern srcText = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
                Matcher matcher2 = srcText.matcher(group);
                if (matcher2.find()) {
                    srcList.add(matcher2.group(3));
                }
                hasPic = matcher.find();
            }
        }
        return srcList;
    }


    /**
     * Handles the picker results. With RESULT_CODE_ITEMS, REQUEST_CODE_SELECT_ONE makes the first
     * chosen image the thumbnail file and REQUEST_CODE_SELECT_MORE appends the chosen images to
     * the detail list. RESULT_CODE_BACK from the preview replaces the detail list with what the
     * preview returns. Any other result code only shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (data != null && requestCode == Constants.REQUEST_CODE_SELECT_ONE) {

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The image is loaded through BitmapUtils.getimage and written by saveBitmapFile,
                // and the returned file becomes the one step 1 uploads.
                Bitmap bitmap = BitmapUtils.getimage(images.get(0).path);
                file = BitmapUtils.saveBitmapFile(bitmap, images.get(0).path);
                Glide.with(this).load(file).into(goodsimg);


            } else if (data != null && requestCode == Constants.REQUEST_CODE_SELECT_ONE) {

                Bitmap bitmap = BitmapUtils.getimage(images.get(0).path);
                file = BitmapUtils.saveBitmapFile(bitmap, images.get(0).path);
                goodsimg_tp = images.get(0).path;

                Glide.with(this).load(file).into(goodsimg);


            } else if (data != null && requestCode == Constants.REQUEST_CODE_SELECT_MORE) {

                //添加多张详情图

                selImageList.addAll(images);
                // setImages hands the adapter the merged list so the grid shows the added images.
                adapter.setImages(selImageList);

            }

        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {

            //预览选中
            if (data != null && requestCode == Constants.REQUEST_CODE_PREVIEW) {

                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                // A null list leaves the current selection as it was.
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }

        } else {
            Toast.makeText(ProductEditorActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Sets up the picker for one album image, cropped to a square from an 800 by 800 frame and
     * saved at 1000 by 1000 pixels; the result returns with REQUEST_CODE_SELECT_ONE and becomes
     * the thumbnail.
     */
    private void getByAlbum() {

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);                                                                                //多选/单选
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        //按比例裁剪1:1
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //裁剪框的大小。
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        //保存文件的宽度。单位像素
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        Intent intent = new Intent(ProductEditorActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_ONE);
    }

    /**
     * Uses the same crop settings as getByAlbum, adds the TAKE extra to the grid intent and
     * returns through the same REQUEST_CODE_SELECT_ONE path.
     */
    private void getByCamera() {

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        //按比例裁剪1:1
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //裁剪框的大小。
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        //保存文件的宽度。单位像素
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        Intent intent = new Intent(ProductEditorActivity.this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_ONE);

    }


    /**
     * Formats the date as year-month-day in the default time zone, after logging its millisecond
     * value.
     */
    private String getTimeByYear(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Returns the hour of day as two digits from 00 to 23, so 9 in the morning gives "09".
     */
    private String getTimeByHour(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("HH");
        return format.format(date);
    }

    /**
     * Returns the minute as two digits, so minute 5 gives "05".
     */
    private String getTimeByMinute(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("mm");
        return format.format(date);
    }

    /**
     * 判断是否为最多保留两位小数的数字
     */
    private boolean isOnlyPointNumber(String number) {
        // One or more digits, an optional point, then up to two digits: "3.14" and "3." match,
        // "3.145" and ".5" do not, and with no point "1234" matches as well.
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    @Override
    protected void onDestroy() {
        // Resetting the shared description to an empty string means the next reader of the static
        // starts empty rather than with this product's HTML.
        super.onDestroy();
        Constants.html_description = "";
    }

}
