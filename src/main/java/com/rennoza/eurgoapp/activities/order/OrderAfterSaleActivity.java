/*
 * Screen where a user applies for after-sale service on an order: it reads the order number and
 * state from the launching intent and collects a reason and up to five photos. Photos arrive
 * through onActivityResult into selectedImages, which backs the thumbnail grid and can be replaced
 * by the image detail screen. On submit with photos, uploadPicture chains uploads one index at a
 * time and gathers URLs in uploadedUrls before calling ApiManager.applyClaims. The outcome is
 * received on the member.claimsApply RxBus topic, registered in onResume and removed in onPause,
 * and onApplyResult closes the screen or warns.
 */
package com.rennoza.eurgoapp.activities.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.activities.comment.ImageDetailActivity;
import com.rennoza.eurgoapp.entities.apis.member.ClaimsApply;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.sdks.aliyun.OssUploader;
import com.rennoza.eurgoapp.sdks.aliyun.OssUploader.OssCallback;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.PickImgUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.UIUtils;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.EUGridView;
import com.rennoza.eurgoapp.views.SquareImageView;

import java.io.File;
import java.util.LinkedList;

import rx.Observable;
import rx.functions.Action1;

public class OrderAfterSaleActivity extends TitleActivity {

    @Bind(R.id.iv_unget_yes)
    ImageView ivUngetYes;
    @Bind(R.id.iv_unget_no)
    ImageView ivUngetNo;
    @Bind(R.id.iv_get_yes)
    ImageView ivGetYes;
    @Bind(R.id.iv_get_no)
    ImageView ivGetNo;
    @Bind(R.id.iv_add_pic)
    ImageView ivAddPic;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.gv_add_pic)
    EUGridView gvAddPic;
    private String orderSn;
    /**
     * "0" when the order state is 40, otherwise "1"; sent as the claim type.
     */
    private String applyType;
    /**
     * Latest reason text, refreshed on each edit; null until the user types.
     */
    private String reason;
    /**
     * Checked only before opening the picker in onClick, against the size of selectedImages.
     */
    private final int maxImageCount = 5;

    private MyAdapter imageAdapter;
    private Observable<ClaimsApply> claimsApplyObservable;
    /**
     * URLs from the current submit attempt, in selection order; cleared when an attempt starts and
     * when any upload fails.
     */
    LinkedList<String> uploadedUrls = new LinkedList<>();
    private PickImgUtil pickImgUtil;
    /**
     * Local file paths of the picked images, read by both the grid adapter and the upload chain.
     */
    LinkedList<String> selectedImages = new LinkedList<>();

    /**
     * Each success calls this again with index + 1, so three images upload as 0, 1, 2 and index 3
     * reaches the else branch; a failure ends the chain with no claim sent.
     */
    private void uploadPicture(final int index) {
        // uploads the images one by one, then submits the claim with their URLs
        if (index < selectedImages.size()) {
            String image = selectedImages.get(index);
            OssUploader.uploadFile(getApplicationContext(), image, new OssCallback() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The stored URL is a fixed host followed by the object key that the upload
                    // request carried.
                    uploadedUrls.add("http://image-bucket.example/" + request.getObjectKey());
                    uploadPicture(index + 1);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    uploadedUrls.clear();
                    ToastUtil.show("提交失败");
                    // The upload callback may not run on the main thread, so the button change is
                    // posted to the UI thread so the user can retry.
                    runOnUiThread(() -> tvSubmit.setEnabled(true));
                }
            }, "");
        }else{
            // Submit is enabled again once all uploads have finished, before the claim request
            // goes out.
            runOnUiThread(() -> tvSubmit.setEnabled(true));
            if (User.getCurrent() != null) {
                // The uploaded URLs are sent as one string joined by EUTextUtils.joinWithComma.
                ApiManager.applyClaims(this,User.getCurrent().getId(),orderSn,applyType,User.getCurrent().getUsername(),"",EUTextUtils.joinWithComma(uploadedUrls),reason);
            }
        }
    }

    private void handleCapturedPhoto(Intent data) {
        // The camera result holds a bitmap in the "data" extra; writing it to a cache file keeps
        // selectedImages a list of paths only.
        Bitmap bitmap = data.getParcelableExtra("data");
        File file = pickImgUtil.saveBitmapToCache(bitmap);
        selectedImages.add(file.getPath());
        imageAdapter.notifyDataSetChanged();
    }

    @OnTextChanged(R.id.et_reason)
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s; submit stays enabled only while the reason is
        // non-empty, so clearing the text disables it again.
        reason = etReason.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
        }
    }

    @Override
    public int getContentLayoutId() {
        // layout resource of this screen
        return R.layout.activity_order_after_sale;
    }

    @Override
    protected void initViews() {
        setTitle2("申请售后", 0);
        orderSn = getIntent().getStringExtra("order_sn");
        // A missing extra defaults to 0, which counts as not received.
        int orderState = getIntent().getIntExtra("order_state", 0);
        // With state 40, applyType is "0" and the get-yes and unget-no marks are visible; any
        // other state gives "1" and shows the opposite pair.
        boolean goodsReceived = orderState == 40;
        applyType = goodsReceived ? "0" : "1";
        ivGetYes.setVisibility(goodsReceived ? View.VISIBLE : View.INVISIBLE);
        ivUngetNo.setVisibility(goodsReceived ? View.VISIBLE : View.INVISIBLE);
        ivGetNo.setVisibility(goodsReceived ? View.INVISIBLE : View.VISIBLE);
        ivUngetYes.setVisibility(goodsReceived ? View.INVISIBLE : View.VISIBLE);

        pickImgUtil = new PickImgUtil(this);
        imageAdapter = new MyAdapter();
        gvAddPic.setAdapter(imageAdapter);
        // Tapping a thumbnail opens the detail screen with all paths comma-joined and the tapped
        // position; the list it returns is handled in onActivityResult.
        gvAddPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(UIUtils.getContext(), ImageDetailActivity.class);
                intent.putExtra("images", EUTextUtils.joinWithComma(selectedImages));
                intent.putExtra("index", position);
                startActivityForResult(intent, 8001);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 3021 carries a uri that is passed to crop, 3022 carries a bitmap for
            // handleCapturedPhoto, and 3023 needs no data and crops the captured photo.
            switch (requestCode) {
                case 3021:
                    if (data != null) {
                        Uri uri = data.getData();
                        pickImgUtil.startCrop(uri);
                    }
                    break;
                case 3022:
                    if (data != null) {
                        handleCapturedPhoto(data);
                    }
                    break;
                case 3023:
                    pickImgUtil.cropCapturedPhoto();
                    break;
            }
        } else if (resultCode == 8001) {
            // An empty images extra clears the list; otherwise it is split on commas, so
            // "a.jpg,b.jpg" rebuilds the list as two paths, replacing the old order.
            String images = data.getStringExtra("images");
            if (TextUtils.isEmpty(images)) {
                selectedImages.clear();
                imageAdapter.notifyDataSetChanged();
            } else {
                String[] paths = images.split(",");
                selectedImages.clear();
                for (String path : paths) {
                    selectedImages.add(path);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.iv_add_pic, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_pic:
                // Compares the count already selected: with 4 images one more pick opens the
                // picker, and at 5 only the toast shows.
                if (selectedImages.size() < maxImageCount) {
                    pickImgUtil.showImageSourceDialog();
                } else {
                    ToastUtil.show("只能上传5张图片");
                }
                break;
            case R.id.tv_submit:
                if (selectedImages.size() == 0) {
                    if (User.getCurrent() != null) {
                        // With no photos the claim goes out at once, with null for the image list
                        // and without a logged-in user nothing is sent.
                        ApiManager.applyClaims(this,User.getCurrent().getId(),orderSn,applyType,User.getCurrent().getUsername(),"",null,reason);
                    }
                } else {
                    // no second tap while the photos upload; this attempt's URLs only
                    tvSubmit.setEnabled(false);
                    uploadedUrls.clear();
                    uploadPicture(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick() {
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume, so claim results are handled only while the
        // screen is in front, and each resume subscribes a new observable.
        RxBus.getInstance().unregister("member.claimsApply", claimsApplyObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        claimsApplyObservable = RxBus.getInstance().register("member.claimsApply", ClaimsApply.class);
        // errorAction receives any error on the stream; each result is passed to onApplyResult.
        claimsApplyObservable.subscribe(new Action1<ClaimsApply>() {
            @Override
            public void call(ClaimsApply claimsApply) {
                onApplyResult(claimsApply);
            }
        }, errorAction);
    }

    public void onApplyResult(ClaimsApply claimsApply) {
        // Error code "1" means success and closes the screen; "3" means an application already
        // exists, shown in a dialog whose button closes the screen; any other code leaves the
        // screen open with no message.
        final String result = claimsApply.getClaimsApply().getData().getError_code();
        if ("1".equals(result)) {
            ToastUtil.show("申请成功");
            OrderAfterSaleActivity.this.finish();
        }else if ("3".equals(result)){
            new AlertDialog.Builder(OrderAfterSaleActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("您已提交过售后申请了，请耐心等待")
                    .setPositiveButton(R.string.iknow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderAfterSaleActivity.this.finish();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Thumbnail grid adapter that reads selectedImages directly, so every change to the list must
     * be followed by notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectedImages == null ? 0 : selectedImages.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is needed; the grid's click handler works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SquareImageView imageView;
            // A recycled cell is reused; new cells crop to fill their square.
            if (convertView == null) {
                imageView = new SquareImageView(UIUtils.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (SquareImageView) convertView;
            }

            // The bitmap is decoded from the stored path on every getView call; nothing is cached
            // between calls.
            Bitmap bitmap = BitmapFactory.decodeFile(selectedImages.get(position));
            imageView.setImageBitmap(bitmap);

            return imageView;
        }
    }

}
