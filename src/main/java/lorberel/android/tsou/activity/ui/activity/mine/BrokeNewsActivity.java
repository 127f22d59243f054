/*
 * Lets a user submit a news tip made of text content, an optional phone number, an optional
 * address and up to three pictures, posted as a multipart form. Pictures come from the ImagePicker
 * screens: onItemClick opens picking or preview, and onActivityResult merges the returned items
 * into selImageList, which the grid adapter shows and the upload reads. The location button picks
 * an enabled provider and reads its last known fix. It sends the coordinates to a reverse
 * geocoding service, whose reply is stored in nowAddress and shown on the button. Submitting
 * validates the fields, posts the form and maps the server's status code to a toast, closing the
 * screen on success.
 */
package lorberel.android.tsou.activity.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity;
import lorberel.android.tsou.activity.model.BrokeNews;
import lorberel.android.tsou.activity.sd.utils.SDToast;
import lorberel.android.tsou.activity.ui.adapter.ImagePickerAdapter;
import lorberel.android.tsou.activity.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BrokeNewsActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener{

    @BindView(R.id.top_left) ImageView imgBack;
    @BindView(R.id.broke_btn_news) Button btnBrokeNews;
    @BindView(R.id.btn_location) Button btnlocation;
    @BindView(R.id.add_recyclerView) RecyclerView addRecyclerView;

    @BindView(R.id.broke_news_et_content) EditText etContent;
    @BindView(R.id.broke_news_et_phone) EditText etPhone;

    /**
     * Fetched on each location request, and locationProvider holds whichever provider that request
     * chose.
     */
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Empty until a geocoding reply succeeds, and goBrokeNews sends it as the address field either
     * way, so a tip with no located address goes out with an empty one.
     */
    private String nowAddress = "";
    private Intent intent;

    /**
     * Position value that onItemClick treats as the add cell rather than a picture; -1 can never
     * be a real list index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * These request codes tell onActivityResult whether a result came from the picker grid or from
     * the preview screen.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private String sPhotoID="";//图片名
    /**
     * Caps the pictures per tip: the adapter gets it as its limit, the picker is given whatever is
     * left, and sendMultipart handles lists of one to three.
     */
    private int maxImgCount = 3;              //允许选择图片最大数
    /**
     * Holds the latest picker result until the upload, which sends the pictures the grid shows.
     */
    private ArrayList<ImageItem> addImages;            //选中图片
    /**
     * Shared with the adapter, which receives this same instance in initPhoto; it is changed in
     * place (add, clear, addAll) and handed back through setImages.
     */
    private ArrayList<ImageItem> selImageList;         //当前选择的所有图片
    private ImagePickerAdapter adapter;
    private BrokeNews brokeNewBean;
    /**
     * Every picture part is labelled as PNG, whatever the file's real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * ButterKnife.bind must run before initPhoto, because initPhoto uses addRecyclerView, which
     * stays null until binding. The status bar tint is applied only on API 19 and later.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_broke_news);
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        }
        ButterKnife.bind(this);
        initPhoto();
    }

    @Override
    protected void bindViews() {

    }

    /**
     * Results are split by result code first, and each branch also checks the request code, so a
     * result that pairs a code with the other screen's request is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
                if (data != null && requestCode == REQUEST_CODE_SELECT) {
                    // Picked items are appended, not substituted: with one picture shown and two
                    // picked, selImageList ends up with three, and the adapter is told to redraw
                    // them.
                    addImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    sPhotoID="";
                    if (addImages.size() != 0){
                        for (int i = 0; i<addImages.size();i++){
                            Log.d("image"+i,addImages.get(i).path);
                            File imgFile = new File(addImages.get(i).path);
                            selImageList.add(addImages.get(i));
                        }
                        adapter.setImages(selImageList);
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            case ImagePicker.RESULT_CODE_BACK:
                if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                    // The preview returns the whole list left after deletions, so it replaces
                    // selImageList instead of being appended; with three shown and one deleted,
                    // two remain.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
                break;
            default:
                break;
        }
    }

    private void initPhoto() {
        // The same list object goes to the adapter and stays in selImageList, so later in-place
        // changes are seen by both; the grid lays out three cells per row.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(BrokeNewsActivity.this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        addRecyclerView.setLayoutManager(new GridLayoutManager(BrokeNewsActivity.this, 3));
        addRecyclerView.setHasFixedSize(true);
        addRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(View view, int position) {
        // The limit given to the picker is what remains below maxImgCount: with two pictures
        // already shown, only one more can be chosen.
        if (position == IMAGE_ITEM_ADD) {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {
            // Any other position opens the preview at that picture with the adapter's current
            // list; the edited list comes back as RESULT_CODE_BACK.
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }

    }

    @OnClick({
            R.id.top_left,//返回
            R.id.broke_btn_news,//发送爆料
            R.id.btn_location//定位
    })
    public void onClick(View v) {
        // Dispatches the three clicks bound above by view id.
        switch (v.getId()) {
            case R.id.top_left://返回
                this.finish();
                break;
            case R.id.broke_btn_news:
                goBrokeNews();
                break;
            case R.id.btn_location:
                getLocation();
                break;
        }
    }

    private void goBrokeNews() {
        // Content is required. The phone is optional, but a non-empty value that fails isPhone
        // stops the submit instead of being dropped, and tel stays empty when no phone is typed.
        if (StringUtils.isEmpty(etContent.getText().toString())) {
            SDToast.showToast("内容不能为空");
            return;
        }
        String tel = "";
        if (!StringUtils.isEmpty(etPhone.getText().toString())) {
            if (!StringUtils.isPhone(etPhone.getText().toString())) {
                SDToast.showToast("手机号不正确");
                return;
            }else{
                tel = etPhone.getText().toString();
            }
        }
        // The address is whatever nowAddress holds at this moment, so a geocoding reply still in
        // flight is not waited for.
        sendMultipart(etContent.getText().toString(),tel,nowAddress,"");

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 地址
     */
    private void getLocation() {
        //获取地理位置管理器
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);

        // getProviders(true) returned only enabled providers. GPS is preferred and network is the
        // fallback; with neither, the user is told to turn on location and nothing else happens.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;

        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Toast.makeText(this, "需要定位权限，请手动打开定位，再试试", Toast.LENGTH_SHORT).show();
            return;
        }
        // getLastKnownLocation may throw without location permission. The exception is logged
        // and a toast shows, while a null fix (nothing cached) ends here with no feedback.
        try {
            //获取Location
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                //不为空,显示地理位置经纬度
                showLocation(location);
                // Coordinates are passed longitude first, matching the (lng, lat) order of
                // doCollection's parameters.
                doCollection(location.getLongitude(), location.getLatitude());

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "需要定位权限，请手动打开定位，再试试", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * 显示地理位置经度和纬度信息
     */
    private void showLocation(Location location) {
        // Builds a latitude and longitude string for the logs only, and nothing on screen changes.
        String locationStr = "维度：" + location.getLatitude() + "\n"
                + "经度：" + location.getLongitude();
        System.out.print("jingweidu" + locationStr);
        Log.e("location", "location=" + locationStr);
    }

    private void doCollection(double lng, double lat) {
        // A new client is built on each call. The reply arrives asynchronously, so the button text
        // changes only later, and a second tap before then starts another lookup whose reply may
        // overwrite the first.
        OkHttpClient client = new OkHttpClient();
        // The coordinates are appended as plain doubles; for example, lat 30.5 and lng 114.3 give
        // lat=30.5&lng=114.3 in the query.
        Request request = new Request.Builder().url("https://api.zdoz.net/geo2loc.aspx?lat="+lat+"&lng="+lng+"&type=3").build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                // onFailure also runs off the main thread, so the toast is posted to the UI
                // thread.
                BrokeNewsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread, so the view is updated through runOnUiThread.
                // The body becomes the address only when the HTTP status is a success.
                String str = response.body().string();
                boolean isSuccess = response.isSuccessful();
                Log.d("test", str);
                if (!isSuccess) {
                    BrokeNewsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "网络错误，请重试",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                final String result = str;
                BrokeNewsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // nowAddress is written on the UI thread, the same thread that
                            // goBrokeNews later reads it from.
                            nowAddress = result;
                            btnlocation.setText(result);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    /***
     * 上传
     */
    private void sendMultipart(String title,String contact,String address,String image) {
        // title, contact and address are sent in every case, as empty strings when the user left
        // them unset.
        Log.d("updata","title="+title+",contact="+contact+",address="+address);
        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = null;
        // 上传九宫格里显示的图片（多次选择的全部，减去预览里删除的）
        addImages = selImageList.isEmpty() ? null : selImageList;
        // With no picture shown, the form carries text fields only.
        if (addImages == null){
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("title", title)
                    .addFormDataPart("contact", contact)
                    .addFormDataPart("address", address)
                    .build();
        }
        else{
            // Each picture becomes one part under the shared field name image, named with the
            // item's name and read from its path. The cases cover one to three pictures, matching
            // maxImgCount.
            switch (addImages.size()){
                case 1:
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("title", title)
                            .addFormDataPart("contact", contact)
                            .addFormDataPart("address", address)
                            .addFormDataPart("image", addImages.get(0).name, RequestBody.create(MEDIA_TYPE_PNG, new File(addImages.get(0).path)))
                            .build();
                    break;
                case 2:
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("title", title)
                            .addFormDataPart("contact", contact)
                            .addFormDataPart("address", address)
                            .addFormDataPart("image", addImages.get(0).name, RequestBody.create(MEDIA_TYPE_PNG, new File(addImages.get(0).path)))
                            .addFormDataPart("image", addImages.get(1).name, RequestBody.create(MEDIA_TYPE_PNG, new File(addImages.get(1).path)))
                            .build();
                    break;
                case 3:
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("title", title)
                            .addFormDataPart("contact", contact)
                            .addFormDataPart("address", address)
                            .addFormDataPart("image", addImages.get(0).name, RequestBody.create(MEDIA_TYPE_PNG, new File(addImages.get(0).path)))
                            .addFormDataPart("image", addImages.get(1).name, RequestBody.create(MEDIA_TYPE_PNG, new File(addImages.get(1).path)))
                            .addFormDataPart("image", addImages.get(2).name, RequestBody.create(MEDIA_TYPE_PNG, new File(addImages.get(2).path)))
                            .build();
                    break;
            }
        }
        // The post is queued asynchronously, and the screen stays open until the reply's status
        // closes it.
        Request request = new Request.Builder()
                .url("https://app.citynews.example/baoliaobase_jsontest.php")
                .post(requestBody).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("call","error");
                BrokeNewsActivity.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is converted with StringUtils.toUtf8 here on the worker thread and
                // parsed afterwards on the UI thread.
                String str = StringUtils.toUtf8(response.body().string());
                boolean isSuccess = response.isSuccessful();
                Log.d("test",str);
                final String result = str;
                BrokeNewsActivity.this.runOnUiThread( new Runnable(){
                    @Override
                    public void run(){
                        try{
                            Gson gson = new Gson();
                            // A body that is not JSON, or that yields no bean or no status, throws
                            // inside this try. The catch then shows the retry toast instead of the
                            // app crashing.
                            brokeNewBean = gson.fromJson(result,BrokeNews.class);

                            // Status is matched as a string. Codes 0 to 4 and 6 show an error
                            // toast, 5 is the only code that closes the screen, and any other
                            // value falls through to the generic failure toast.
                            switch (brokeNewBean.getStatus()){
                                case "0":
                                    SDToast.showToast("数据库操作失败");
                                    break;
                                case "1":
                                    SDToast.showToast("不是上传文件类型");
                                    break;
                                case "2":
                                    SDToast.showToast("上传文件超过最大限度");
                                    break;
                                case "3":
                                    SDToast.showToast("文件类型错误");
                                    break;
                                case "4":
                                    SDToast.showToast("上传失败");
                                    break;
                                case "5":
                                    SDToast.showToast("提交成功");
                                    finish();
                                    break;
                                case "6":
                                    SDToast.showToast("没有传输数据");
                                    break;
                                default:
                                    SDToast.showToast("操作失败");
                                    break;
                            }

                        }catch (Exception e){
                            SDToast.showToast("操作失败,稍后再试");
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }


}
