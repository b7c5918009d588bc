/*
 * Shows a form for writing a community post with a title, content, one topic type and at most one
 * photo, and sends it to the server. On setup, initData configures the title bar and photo grid,
 * then requests topic types; a successful socket reply fills typeList, which both the type popup
 * and the publish checks read. Picking a type in the popup sets type and the label, and the menu
 * button then runs release. release checks the fields, turns the photos into base64 and sends them
 * over HttpSocket. On success it posts a NewPostEvent and closes the activity. A separate camera
 * path takes a photo into sPath (request 101), crops it into saveUri (request 300), and compresses
 * the result on a background thread into compressionPath.
 */
package com.example.nzkjcdz.ui.community.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.community.adapter.TypeAdapter;
import com.example.nzkjcdz.ui.community.bean.TypeInfo;
import com.example.nzkjcdz.ui.community.bean.UploadNewCommunityInfo;
import com.example.nzkjcdz.ui.community.event.NewPostEvent;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.utils.BitmapUtils;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.EasyPermissions;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.PictureTailorUitls;
import com.example.nzkjcdz.utils.PopupWindowUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发布社区新帖子Fragment
 */
public class NewPostFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate, PopupWindowUtils.OnPopWindowDismissListener {


    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.et_title)
    MaterialEditText et_title;
    @BindView(R.id.et_content)
    MaterialEditText et_content;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.add_photos)
    BGASortableNinePhotoLayout photoLayout;
    /**
     * This permission request code has the same value, 1, as the choose-photo request code below.
     */
    private final int  REQUEST_CODE_PERMISSION_PHOTO_PICKER=1;
    /**
     * Matched in onActivityResult, together with RESULT_OK, to add picker results to the grid.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Matched in onActivityResult to replace the grid data with the preview's selection. That
     * branch does not check the result code.
     */
    private final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private PopupWindowUtils popupWindowUtils;
    private String sPath;//返回的最初始的拍照地址
    private Uri saveUri;//选择图片裁剪的图片的Uri
    private String compressionPath;//压缩后的图片地址
    /**
     * Set only by releaseTwo. The loop there overwrites it with each photo's base64 string, so it
     * keeps the last one.
     */
    private String icon;
    /**
     * -1 means no topic type is chosen yet. It is set from the clicked item's id in the type popup
     * and checked before publishing.
     */
    private int type=-1;
    private PopupWindow popupWindow;
    /**
     * Filled by getDatas and shared with the popup adapter. An empty list blocks publishing.
     * addAll appends, so a second successful load would add duplicates.
     */
    private ArrayList<TypeInfo.ThemeTypeList> typeList=new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_post;
    }

    /**
     * The title bar's back and menu clicks come to this fragment's onClick. A maximum of one item
     * means the grid never holds more than one photo. The delegate receives the grid's add, delete
     * and item clicks.
     */
    @Override
    protected void initData() {
        titleBar.setTitle("编辑帖子");
        titleBar.setMenu("发布");
        titleBar.setBackOnClick(this);
        titleBar.setMenuOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        photoLayout.setMaxItemCount(1);
        photoLayout.setEditable(true);
        photoLayout.setPlusEnable(true);
        photoLayout.setSortable(false);
        photoLayout.setDelegate(this);
        // Both requests run, but only getDatas fills typeList. getDatas shows no progress of its
        // own, and its callbacks also dismiss the progress opened in getDatasTwo.
        getDatas();
        getDatasTwo();
    }

    /**
     * 获取类型
     */
    private void getDatasTwo() {
        // The wait progress opened here is closed by whichever callback arrives first.
        LoadUtils.showWaitProgress(getContext(), "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getThemeType;
        Map<String, Object> map = new HashMap<>();
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The fragment may be detached by the time the request fails. In that case there
                // is no activity, so the progress and toast are skipped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });

            }

            @Override
            public void onSuccess(Response response, long time) throws IOException {
                // The body is only read and logged. Nothing from this reply reaches typeList or
                // the UI.
                Utils.out("获取话题类型成功!", response.body().string());
                LoadUtils.dissmissWaitProgress();
            }
        });
    }

    private void getDatas() {
        HttpSocket httpSocket= new HttpSocket();
        // An empty content string is sent as the request body, and star(httpSocket) starts the
        // request with the callbacks set here.
        httpSocket.setInterfaceName(RequestURL.getThemeType).setContentJson("").setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                // Wrapped in try so that an exception from closing the progress does not escape
                // the socket callback.
                try {
                    LoadUtils.dissmissWaitProgress();
                    Utils.out("获取类型失败", "");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onPostResponse(String json) {
                Utils.out("获取类型成功", json);
                try {
                    LoadUtils.dissmissWaitProgress();
                    LogUtils.logjson(json);
                    if (json!=null){
                        TypeInfo typeInfo = new Gson().fromJson(json,TypeInfo.class);
                        // A failReason of 0 means success, and only then are the returned types
                        // appended. Any other code leaves the list unchanged, which later blocks
                        // publishing.
                        if (typeInfo.failReason==0){
                            typeList.addAll(typeInfo.themeTypeList);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).star(httpSocket);
    }

    @Override
    @OnClick(R.id.tv_type)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_type:
                showSortPopup();
                break;
            case R.id.tv_menu:
                // Publishing needs a token. Without one the user is sent to the login screen
                // instead.
                if (App.getInstance().getToken() != null) {
                    release();
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }

    }

    /**
     * 发布新帖子
     */
    private void releaseTwo() {
        // Runs the same checks as release, but sends a form map through OkHttpClientManager
        // instead of JSON over HttpSocket.
        String title = et_title.getText().toString().trim();//获取输入标题
        String content = et_content.getText().toString().trim();//获取输入内容
        if (TextUtils.isEmpty(title)){
            showToast("请输入标题!");
            return;
        }
        if (TextUtils.isEmpty(content)){
            showToast("请输入需要发布的内容!");
            return;
        }
        // Both checks show the same message: an empty list means the types never loaded, and type
        // -1 means none was picked.
        if (typeList.size()==0){
            showToast("请选择话题类型!");
            return;
        }
        if (type==-1){
            showToast("请选择话题类型!");
            return;
        }
        ArrayList<String> photoList = photoLayout.getData();
        Iterator<String> iterator = photoList.iterator();
        // Each iteration replaces icon, so with the grid limited to one item, icon holds that
        // single photo's base64 string.
        while (iterator.hasNext()){
            String nextPath = iterator.next();
            String next = Utils.imageToBase64(nextPath);
            icon=next;
        }
        LoadUtils.showWaitProgress(getContext(), "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.addTopic;
        Map<String, Object> map = new HashMap<>();
        map.put("typeId",type);
        map.put("title",title);
        map.put("content",content);
        map.put("icon",""+icon);
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });

            }

            // Closes the progress and logs the body, but shows no toast or navigation on success.
            @Override
            public void onSuccess(Response response, long time) throws IOException {
                Utils.out("添加话题成功!", response.body().string());
                LoadUtils.dissmissWaitProgress();
            }
        });
    }

    /**
     * 发布新帖子
     */
    private void release() {
        // The checks run in order, and the first failure shows its toast and stops. For example,
        // an empty title stops here even if every other field is filled.
        String title = et_title.getText().toString().trim();//获取输入标题
        String content = et_content.getText().toString().trim();//获取输入内容
        if (TextUtils.isEmpty(title)){
            showToast("请输入标题!");
            return;
        }
        if (TextUtils.isEmpty(content)){
            showToast("请输入需要发布的内容!");
            return;
        }
        if (typeList.size()==0){
            showToast("请选择话题类型!");
            return;
        }
        if (type==-1){
            showToast("请选择话题类型!");
            return;
        }
        // The payload carries the token from App, the typeId picked in the popup, and a fresh icon
        // list filled below.
        UploadNewCommunityInfo uploadNewCommunityInfo = new UploadNewCommunityInfo();
        uploadNewCommunityInfo.content = content;
        uploadNewCommunityInfo.typeId = type;
        uploadNewCommunityInfo.title = title;
        uploadNewCommunityInfo.token = App.getInstance().getToken();
        uploadNewCommunityInfo.icon = new ArrayList<>();
        ArrayList<String> photoList = photoLayout.getData();
        Iterator<String> iterator = photoList.iterator();
        // Each grid path becomes a base64 string in grid order. Since the grid allows one item,
        // the list has zero or one entry.
        while (iterator.hasNext()){
            String nextPath = iterator.next();
            String next = Utils.imageToBase64(nextPath);
            uploadNewCommunityInfo.icon.add(next);
        }
        LoadUtils.showWaitProgress(getActivity(), "正在发布动态");
        HttpSocket httpSocket = new HttpSocket();
        // The payload is sent as JSON through HttpSocket, and the reply comes to the callback
        // below.
        httpSocket.setInterfaceName(RequestURL.addTopic).setContentJson(uploadNewCommunityInfo.toJson()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                LoadUtils.dissmissWaitProgress();
                showToast("连接失败,请确保网络正常!");
            }

            @Override
            public void onPostResponse(String json) {
                Utils.out("发布帖子成功", json);
                LoadUtils.dissmissWaitProgress();
                // A null reply does nothing more, because the progress was already closed above.
                if (json!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int failReason = jsonObject.getInt("failReason");
                        if (failReason==0){
                            // Posts NewPostEvent(true) on the default EventBus for any subscriber,
                            // then closes the host activity.
                            EventBus.getDefault().post(new NewPostEvent(true));
                            showToast("发布成功!");
                            getActivity().finish();
                        }else if (jsonObject.getInt("failReason")==40102){
                            //token非法
                            UserUtils.clearUserStatus();
                            // Clears the stored user status before showing the dialog, so the next
                            // publish attempt finds no token and opens login.
                            DialogUtils.show20Dialog(getActivity());

                        }else if (jsonObject.getInt("failReason")==50000){
                            // 50000 shows a service-error toast, and any other nonzero code shows
                            // a generic failure toast.
                            showToast("服务异常!");
                        }else{
                            showToast("发布失败,请稍后再试!");
                        }
                    }catch (Exception e){
                        // A reply that is not JSON or has no failReason lands here, and no toast
                        // is shown.
                        e.printStackTrace();
                    }

                }
            }
        }).star(httpSocket);
    }

    /**
     * 展示排序pop
     */
    private void showSortPopup() {
        // A new popup and adapter are built on each call, so the list shows the current typeList
        // and the checked flags.
        View view = View.inflate(getActivity(), R.layout.view_list_sort, null);
        // The popup is focusable. The plain ColorDrawable background, together with
        // outside-touchable, lets a touch outside close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        ListView listView= (ListView) view.findViewById(R.id.listView);
        LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        listView.setAdapter(new TypeAdapter(getActivity(),typeList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item matching the clicked one by equals is marked checked, shown in tv_type
                // and stored as type. Every other item is unchecked, so reopening the popup shows
                // one selection.
                TypeInfo.ThemeTypeList themeTypeList2 = typeList.get(position);
                for(TypeInfo.ThemeTypeList themeTypeList1 : typeList){
                    if (themeTypeList1.equals(themeTypeList2)){
                        themeTypeList1.isChecked=true;
                        tv_type.setText(themeTypeList1.name);
                        type=themeTypeList1.id;
                    }else{
                        themeTypeList1.isChecked=false;
                    }
                }
                popupWindow.dismiss();
            }
        });
        // ll_main is the popup's root area, so tapping any empty space dismisses it.
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 安卓7.0新增指定弹窗出现的位置方法。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The height is the screen height minus the bottom of tv_type on screen. For example,
            // a 1920-pixel screen with the label ending at 400 gives 1520, so the popup fills from
            // under the label to the bottom.
            Rect rect = new Rect();
            tv_type.getGlobalVisibleRect(rect);
            int h = tv_type.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(tv_type, 0, 0);
        } else {
            // Before API 24 the popup keeps its match-parent height and is anchored under tv_type.
            popupWindow.showAsDropDown(tv_type, 0,0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从相册获取图片
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // The picker's selection is appended to the grid.
            photoLayout.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        } else if (requestCode == 101) {
            //做拍照保存
            try {
                // The camera wrote to sPath. The crop destination is a new jpg in the external
                // cache dir, named by the yyyy-MM-dd-HH-mm-ss time, then "-1-" and the current
                // millis. The crop result returns with request code 300.
                Uri uri = Uri.parse("file://" + sPath);
                String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date()) + "-" + 1 + "-" + System.currentTimeMillis();
                saveUri = Uri.fromFile(new File(getActivity(). getExternalCacheDir(), fileName + ".jpg"));
                PictureTailorUitls.takeCameraCropUri(this, uri, saveUri, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 300) {
            //其中saveUri是截图的图片
            String imagePath = BitmapUtils.getRealPathFromURI(App.getInstance(), saveUri);
            scaleImage(imagePath);
        }
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The picker opens only when both storage and camera permissions are held. Otherwise the
        // permission request is made, and this click does nothing more.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "NZKJ");
            // The picker is limited to the free slots. With a maximum of 1 and an empty grid, that
            // is 1 - 0 = 1, and the NZKJ folder is where it stores camera shots.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(App.getInstance(), takePhotoDir, photoLayout.getMaxItemCount() - photoLayout.getItemCount(), null, false),REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes only the grid entry. Files on disk are left in place.
        photoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current models are passed as both the full list and the selection, starting at the
        // tapped position. The result comes back as REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(App.getInstance(), photoLayout.getMaxItemCount(), models, models, position, false),REQUEST_CODE_PHOTO_PREVIEW);
    }

    /**
     * 弹出图片编辑框
     */
    private void choicePhotoWrapper() {
        // The popup helper is created once and reused. The listener is set on each call, after the
        // popup is shown or hidden.
        if (popupWindowUtils == null) {
            popupWindowUtils = new PopupWindowUtils(getActivity());
        }
        popupWindowUtils.showOrDismissPopupWindow(ll_root);
        popupWindowUtils.setListener(this);
    }

    @Override
    public void onPopWindowDismiss(View view) {
        switch (view.getId()) {
            case R.id.pictures:
                popupWindowUtils.dismiss();
                // sPath must be set before getImageFromCamera, because both the camera output and
                // the 101 result read it.
                sPath = productImageSaveFileDirectory +  Utils.getData() + ".png";
                getImageFromCamera();
                break;
            case R.id.photo:
                popupWindowUtils.dismiss();
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    // Unlike the add-item path, this call passes no camera folder, asks for the
                    // full maximum count, and passes the current grid data as already selected.
                    startActivityForResult(BGAPhotoPickerActivity.newIntent(App.getInstance(), null, photoLayout.getMaxItemCount(), photoLayout.getData(), false),REQUEST_CODE_CHOOSE_PHOTO);
                } else {
                    EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
                }
                break;
            case R.id.btn_cancel:
                popupWindowUtils.dismiss();
                break;
        }
    }

    /**
     * A field initializer, so the path is fixed when the fragment is constructed. Both camera
     * output and compressed files are written under it.
     */
    public String productImageSaveFileDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/nzkj/productfile/";

    //显示确定按钮后的图片
    private void showBitmap(String path) {

        // Appends the path as a new last item in the photo grid.
        photoLayout.addLastItem(path);

    }

    /**
     * 压缩图片
     *
     * @param bitmapPath
     */
    private void scaleImage(final String bitmapPath) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // An empty or null path skips the work, and then no message is sent to mHandler.
                if (!TextUtils.isEmpty(bitmapPath)) {
                    compressionPath = productImageSaveFileDirectory +  Utils.getData() + ".png";
                    // Runs off the main thread, then writes the result to compressionPath and
                    // signals mHandler with message 0. compressionPath is a shared field, so the
                    // message handling sees the latest compressed path.
                    BitmapUtils.compressImageWithFixRotaingAndSave(200, bitmapPath, compressionPath);
                    mHandler.sendEmptyMessage(0);
                }


            }
        };
        new Thread(runnable).start();
    }

    /**
     * 拍照
     */
    //这里用于获取拍照图片
    private void getImageFromCamera() {
        // When external storage is not mounted, nothing happens and the user gets no feedback.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = new File(productImageSaveFileDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The output extra makes the camera write the full image to sPath. The 101 branch of
            // onActivityResult reads that file.
            getImageByCamera.putExtra("output", Uri.fromFile(new File(sPath)));
            getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(getImageByCamera, 101);
        }
    }
}
