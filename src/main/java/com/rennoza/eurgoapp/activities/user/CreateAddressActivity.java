/*
 * Form screen that adds, edits or deletes a user's delivery address, which carries two ID card
 * images. initViews reads an optional address from the intent, and that fixes add or edit mode; in
 * edit mode loadData then fills the form. Text handlers, the area picker result and picked images
 * copy values into string and file fields, and each time updateSubmitState recomputes whether save
 * is enabled. Save validates, uploads any newly picked images through OssUploader, and sends the
 * insert or update through ApiManager once the image URLs are ready. Results come back over RxBus
 * subscriptions made in onResume and dropped in onPause, and success finishes the screen.
 */
package com.rennoza.eurgoapp.activities.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity;
import com.rennoza.eurgoapp.entities.apis.member.DeleteAddress;
import com.rennoza.eurgoapp.entities.apis.member.InsertAddress;
import com.rennoza.eurgoapp.entities.apis.member.UpdateAddress;
import com.rennoza.eurgoapp.entities.member.ProvinceAddress;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.entities.member.UserAddress;
import com.rennoza.eurgoapp.sdks.aliyun.OssUploader;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.ChineseUtil;
import com.rennoza.eurgoapp.utils.EUBitmapUtil;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.PickImgUtil;
import com.rennoza.eurgoapp.utils.RegexUtils;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.UIUtils;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

/**
 * desc:添加/修改/删除地址
 */
public class CreateAddressActivity extends TextTitleActivity {

    /**
     * Tag passed to LogUtil when reading a picked image fails.
     */
    private final static String logTag = CreateAddressActivity.class.getSimpleName();

    /**
     * The view fields are package-private because the view binder assigns them directly and nulls
     * them on unbind.
     */
    @Bind(R.id.et_receiver)
    EditText etReceiver;

    @Bind(R.id.et_idcard)
    EditText etIdcard;

    @Bind(R.id.et_mobile)
    EditText etMobile;

    @Bind(R.id.et_detail_address)
    EditText etDetailAddress;

    @Bind(R.id.et_zipcode)
    EditText etZipcode;

    @Bind(R.id.tv_area)
    TextView tvArea;

    @Bind(R.id.iv_idcard_z)
    ImageView ivIdCardZ;

    @Bind(R.id.iv_idcard_f)
    ImageView ivIdCardF;

    @Bind(R.id.ll_delete_address)
    LinearLayout llDeleteAddress;

    /**
     * Created in initViews. It shows the image source dialog, writes bitmaps to cache files and
     * exposes the camera photo file read for request code 3023.
     */
    private PickImgUtil pickImgUtil;

    /**
     * Set just before showImageSourceDialog, so the shared result path in onImagePicked knows which side's
     * file and preview to replace.
     */
    private boolean pickingIdCardZ;
    /**
     * Cache files for images picked in this screen, null until a pick. A non-null file marks that
     * side for upload in onRightClick, and add mode needs both before save is enabled.
     */
    File idCardZFile;
    File idCardFFile;

    /**
     * Image URLs sent to the server. loadData seeds them from the stored address, and a finished
     * upload overwrites them.
     */
    String idCardImageZUrl;
    String idCardImageFUrl;

    /**
     * Replaced by fresh registrations on each onResume and unregistered on each onPause.
     */
    private Observable<InsertAddress> insertObservable;
    private Observable<UpdateAddress> updateObservable;
    private Observable<DeleteAddress> deleteObservable;

    /**
     * Null means add mode and non-null means edit mode (see isNewAddress). Read from the intent
     * once, in initViews.
     */
    UserAddress userAddress;

    /**
     * Form values kept in step with the inputs. The pinyin fields are derived from the receiver
     * and detail address text, and the three region IDs come from the area picker or the stored
     * address.
     */
    private String consignee;
    private String consigneePinyin;
    private String provinceId, cityId, districtId;
    private String detailAddress;
    private String detailAddressPinyin;
    private String zipcode;
    private String mobile;
    private String idCardNumber;

    /**
     * Saves the picked bitmap to a cache file for the side chosen in onClick, then shows a preview
     * decoded from that file at about 84dp square. A null bitmap saves nothing and changes no
     * preview.
     */
    private void onImagePicked(Bitmap bitmap) {
        if (bitmap != null) {
            if (pickingIdCardZ) {
                idCardZFile = pickImgUtil.saveBitmapToCache(bitmap);
                ivIdCardZ.setImageBitmap(
                        EUBitmapUtil.decodeSampledBitmap(
                                idCardZFile.getAbsolutePath(),
                                UIUtils.dpToPx(84),
                                UIUtils.dpToPx(84)));
            } else {
                idCardFFile = pickImgUtil.saveBitmapToCache(bitmap);
                ivIdCardF.setImageBitmap(
                        EUBitmapUtil.decodeSampledBitmap(
                                idCardFFile.getAbsolutePath(),
                                UIUtils.dpToPx(84),
                                UIUtils.dpToPx(84)));
            }
        }
        // Runs even for a null bitmap, so the save button always matches the current file state.
        updateSubmitState();
    }

    /**
     * Set only by an upload that finished in this screen, unlike idCardImageZUrl and
     * idCardImageFUrl, which may still hold the stored address's URLs. submitUpdate prefers these
     * when they are set, and the edit-mode check in onSuccess waits for both.
     */
    String uploadedIdCardZUrl;
    String uploadedIdCardFUrl;

    /**
     * Both sides upload at the same time. Each success callback re-checks whether everything is
     * ready, so whichever upload finishes last triggers the submit. A failure only shows a toast
     * and closes the progress dialog, submitting nothing.
     */
    private void uploadImage(File file, String tag) {
        // The tag is passed to OssUploader. onSuccess tells the sides apart by the request's "TAG"
        // callback parameter, compared with "Z" and "F", the two values onRightClick passes.
        OssUploader.uploadFile(
                getApplicationContext(),
                file.getPath(),
                new OssUploader.OssCallback() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The SDK calls back on its own threads and both sides upload at once: one
                        // callback at a time sets its URL and checks, so only the last one submits.
                        synchronized (CreateAddressActivity.this) {
                            String requestTag = request.getCallbackParam().get("TAG");
                            if ("Z".equals(requestTag)) {
                                // The public URL is a fixed prefix plus the object key of the
                                // finished upload. It goes both into the URL that submitInsert
                                // sends and into the upload-only field.
                                idCardImageZUrl = "http://img-bucket.oss.example/" + request.getObjectKey();
                                uploadedIdCardZUrl = idCardImageZUrl;
                            } else if ("F".equals(requestTag)) {
                                idCardImageFUrl = "http://img-bucket.oss.example/" + request.getObjectKey();
                                uploadedIdCardFUrl = idCardImageFUrl;
                            }

                            // In add mode the URL fields are filled only by uploads, and both
                            // files are required before save is enabled. So both URLs being
                            // non-empty means both uploads have finished.
                            if (isNewAddress()) {
                                if (!TextUtils.isEmpty(idCardImageZUrl) && !TextUtils.isEmpty(idCardImageFUrl)) {
                                    submitInsert();
                                }
                            }

                            // In edit mode a null file means only one side was uploaded, so its
                            // success submits at once. Example: only the Z image was re-picked,
                            // idCardFFile is null, and the Z callback calls submitUpdate. With
                            // both files picked, only the second success finds both uploaded URLs
                            // set.
                            if (!isNewAddress()) {
                                if (idCardZFile == null || idCardFFile == null || (!TextUtils.isEmpty(uploadedIdCardZUrl) && !TextUtils.isEmpty(uploadedIdCardFUrl))) {
                                    submitUpdate();
                                }
                            }
                        }
                    }

                    // A failure shows a toast and closes the progress dialog without submitting.
                    // The other side's upload may still finish, but in add mode its callback
                    // cannot submit because this side's URL is still empty.
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        ToastUtil.show("图片上传失败!");
                        dismissProgressDialog();
                    }
                },
                tag);
    }

    /**
     * Reads the picked regions, ordered province, city, district, and fills missing lower levels
     * with "0". Example: two entries take provinceId from index 0 and cityId from index 1, with
     * districtId "0"; one entry sets both cityId and districtId to "0". The label is rebuilt from
     * the prefix plus each region name.
     */
    private void handleAreaResult(Intent data) {
        tvArea.setText("所在区域：");
        ArrayList<ProvinceAddress> provinceAddresses = (ArrayList<ProvinceAddress>) data.getSerializableExtra("KEY_RETURN_AREA");
        // A null or empty list leaves the label reset to its prefix, keeps the old IDs and does
        // not recompute the save state.
        if (provinceAddresses != null && provinceAddresses.size() > 0) {
            provinceId = provinceAddresses.get(0).getRegionId();
            if (provinceAddresses.size() > 1) {
                cityId = provinceAddresses.get(1).getRegionId();
            } else {
                districtId = "0";
                cityId = "0";
            }
            if (provinceAddresses.size() > 2) {
                districtId = provinceAddresses.get(2).getRegionId();
            } else {
                districtId = "0";
            }
            for (int i = 0; i < provinceAddresses.size(); i++) {
                tvArea.append(provinceAddresses.get(i).getRegionName());
            }

            updateSubmitState();
        }
    }

    /**
     * One handler serves the four clickable views, told apart by view id.
     */
    @OnClick({
            R.id.tv_delete_address,
            R.id.tv_area,
            R.id.iv_idcard_z,
            R.id.iv_idcard_f
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_address:
                showDeleteDialog();
                break;
            case R.id.tv_area:
                // Opens the area picker with KEY_AREA 0 under request code 2, and onActivityResult
                // passes its result to handleAreaResult.
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_AREA", 0);
                openActivityForResult(PickAddressActivity.class, bundle, 2);
                break;
            case R.id.iv_idcard_z:
                // The flag must be set before the dialog opens, because the picked image comes
                // back later through onActivityResult, which does not say which side was tapped.
                pickingIdCardZ = true;
                pickImgUtil.showImageSourceDialog();
                break;
            case R.id.iv_idcard_f:
                pickingIdCardZ = false;
                pickImgUtil.showImageSourceDialog();
                break;
        }
    }

    /**
     * The delete row is hidden in add mode, so this is reached only when userAddress is set. The
     * confirm button just sends the request; the reply arrives through deleteObservable.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sure_to_delete)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiManager.deleteAddress(
                                CreateAddressActivity.this,
                                User.getCurrent().getId(),
                                userAddress.getId());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Save starts disabled and is enabled only by updateSubmitState once the form is complete.
     */
    @Override
    protected void initViews() {
        rightText.setEnabled(false);
        setTitle(getTitleText(), getString(R.string.save));
        pickImgUtil = new PickImgUtil(this);

        // The mode is fixed here for the life of the screen; isNewAddress just tests this field
        // for null.
        userAddress = (UserAddress) getIntent().getSerializableExtra("KEY_ADDRESS");
        if (isNewAddress()) {
            llDeleteAddress.setVisibility(View.GONE);
        } else {
            llDeleteAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setText also fires the matching text handlers, but the region IDs are assigned only
     * afterwards. So the final updateSubmitState is the call that can enable save in edit mode.
     */
    @Override
    protected void loadData() {
        if (!isNewAddress()) {
            consignee = userAddress.getConsignee();
            etReceiver.setText(consignee);
            idCardNumber = userAddress.getIdcard();
            etIdcard.setText(idCardNumber);
            detailAddress = userAddress.getAddress();
            etDetailAddress.setText(detailAddress);
            mobile = userAddress.getMobile();
            etMobile.setText(mobile);
            zipcode = userAddress.getZipcode();
            etZipcode.setText(zipcode);
            tvArea.setText("所在区域：" + userAddress.getProvinceName());
            if (!TextUtils.isEmpty(userAddress.getCityName())) {
                tvArea.append(userAddress.getCityName());
            }
            if (!TextUtils.isEmpty(userAddress.getDistrictName())) {
                tvArea.append(userAddress.getDistrictName());
            }

            consigneePinyin = ChineseUtil.toPinyin(consignee);
            provinceId = userAddress.getProvince();
            cityId = userAddress.getCity();
            districtId = userAddress.getDistrict();
            detailAddressPinyin = ChineseUtil.toPinyin(detailAddress);
            // The stored URLs are kept so that an edit without new pictures sends them back
            // unchanged. The cache files stay null, so save needs no upload.
            idCardImageZUrl = userAddress.getIdcardImageP();
            Glide.with(this).load(idCardImageZUrl).into(ivIdCardZ);
            idCardImageFUrl = userAddress.getIdcardImageB();
            Glide.with(this).load(idCardImageFUrl).into(ivIdCardF);

            updateSubmitState();
        }
    }


    /**
     * Checks run in order: the trimmed zip code must be 6 characters, then the mobile number and
     * ID number must match RegexUtils. The first failure shows a toast and stops. After that, each
     * existing cache file is uploaded, and the upload callbacks send the request.
     */
    @Override
    public void onRightClick() {
        if (zipcode.trim().length() != 6) {
            ToastUtil.show("邮政编码位数不正确！");
        } else if (!RegexUtils.isMobileNumber(mobile)) {
            ToastUtil.show("手机号码不正确！");
        } else if (!RegexUtils.isIdCardNumber(idCardNumber)) {
            ToastUtil.show("身份证号码不正确！");
        } else {
            progressDialog.show();
            if (idCardZFile != null && idCardZFile.exists()) {
                uploadImage(idCardZFile, "Z");
            }
            if (idCardFFile != null && idCardFFile.exists()) {
                uploadImage(idCardFFile, "F");
            }
            // An edit with no newly picked images has nothing to upload, so no callback would
            // submit. It submits directly instead. In add mode save stays disabled until both
            // files exist.
            if (!isNewAddress() && idCardZFile == null && idCardFFile == null) {
                submitUpdate();
            }
        }
    }

    /**
     * Each image URL is the fresh upload if one finished, otherwise the value loaded from the
     * stored address. The reply arrives through updateObservable.
     */
    final void submitUpdate() {
        String zc = TextUtils.isEmpty(uploadedIdCardZUrl) ? idCardImageZUrl : uploadedIdCardZUrl;
        String fc = TextUtils.isEmpty(uploadedIdCardFUrl) ? idCardImageFUrl : uploadedIdCardFUrl;
        ApiManager.updateAddress(
                CreateAddressActivity.this,
                User.getCurrent().getId(),
                userAddress.getId(),
                consignee,
                consigneePinyin,
                provinceId,
                cityId,
                districtId,
                detailAddress,
                detailAddressPinyin,
                zipcode,
                mobile,
                "0",
                idCardNumber,
                zc,
                fc);
    }

    /**
     * Sends the new address with the URLs set by the two upload callbacks; the reply arrives
     * through insertObservable.
     */
    final void submitInsert() {
        ApiManager.insertAddress(
                CreateAddressActivity.this,
                User.getCurrent().getId(),
                consignee,
                consigneePinyin,
                provinceId,
                cityId,
                districtId,
                detailAddress,
                detailAddressPinyin,
                zipcode,
                mobile,
                "0",
                idCardNumber,
                idCardImageZUrl,
                idCardImageFUrl);
    }

    /**
     * Enables save only when every text value and all three region IDs are non-empty. Called after
     * each text edit, image pick, area pick and the edit-mode load.
     */
    private void updateSubmitState() {
        // a new address also needs both ID card images
        boolean enableSubmit =
                !TextUtils.isEmpty(consignee) &&
                        !TextUtils.isEmpty(consigneePinyin) &&
                        !TextUtils.isEmpty(detailAddress) &&
                        !TextUtils.isEmpty(detailAddressPinyin) &&
                        !TextUtils.isEmpty(zipcode) &&
                        !TextUtils.isEmpty(mobile) &&
                        !TextUtils.isEmpty(idCardNumber) &&
                        !TextUtils.isEmpty(provinceId) &&
                        !TextUtils.isEmpty(cityId) &&
                        !TextUtils.isEmpty(districtId) &&
                        (!isNewAddress() || idCardZFile != null && idCardFFile != null);

        if (enableSubmit) {
            rightText.setEnabled(true);
        } else {
            rightText.setEnabled(false);
        }
    }

    final boolean isNewAddress() {
        return userAddress == null;
    }

    /**
     * resultCode is not read; each request code is handled by its own branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 3021 returns a content URI in data, and the full bitmap is loaded
            // through MediaStore before onImagePicked saves it.
            case 3021:
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                this.getContentResolver(), uri);
                        onImagePicked(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.logError(logTag, "ggg");
                        ToastUtil.show("图片读取失败!");
                    }
                }
                break;
            // Request code 3023 reads the photo from pickImgUtil's photo file, already decoded at
            // about 84dp, so that smaller bitmap is what gets cached.
            case 3023:
                Bitmap bitmap = EUBitmapUtil.decodeSampledBitmap(
                        pickImgUtil.getPhotoFile().getAbsolutePath(),
                        UIUtils.dpToPx(84),
                        UIUtils.dpToPx(84));
                onImagePicked(bitmap);
                break;
            case 2:
                if (data != null) {
                    handleAreaResult(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The title depends on isNewAddress, so it reflects userAddress as set when this is called.
     */
    public String getTitleText() {
        return isNewAddress() ? getString(R.string.create_address) : getString(R.string.edit_address);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_edit_address;
    }

    /**
     * While paused this screen holds no subscriptions, so an insert, update or delete reply that
     * arrives then is not handled here.
     */
    @Override
    protected void onPause() {
        RxBus.getInstance().unregister("member.insertAddress", insertObservable);
        RxBus.getInstance().unregister("member.updateAddress", updateObservable);
        RxBus.getInstance().unregister("member.deleteAddress", deleteObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Insert success shows the server's data text and finishes without the checkEntity test
        // that update and delete use. All three pass errorAction from the base activity as the
        // error handler.
        insertObservable = RxBus.getInstance().register("member.insertAddress", InsertAddress.class);
        insertObservable.subscribe(
                new Action1<InsertAddress>() {
                    @Override
                    public void call(InsertAddress insertAddress) {
                        ToastUtil.show(insertAddress.getInsertAddress().getData());
                        CreateAddressActivity.this.finish();
                    }
                },
                errorAction);

        updateObservable = RxBus.getInstance().register("member.updateAddress", UpdateAddress.class);
        updateObservable.subscribe(
                new Action1<UpdateAddress>() {
                    @Override
                    public void call(UpdateAddress updateAddress) {
                        // Only a non-null reply that passes ApiManager.checkEntity shows the saved
                        // toast and closes the screen.
                        if (updateAddress != null && ApiManager.checkEntity(CreateAddressActivity.this, updateAddress, updateAddress.getUpdateAddressData(), true)) {
                            Toast.makeText(CreateAddressActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                            CreateAddressActivity.this.finish();
                        }
                    }
                },
                errorAction);

        deleteObservable = RxBus.getInstance().register("member.deleteAddress", DeleteAddress.class);
        deleteObservable.subscribe(
                new Action1<DeleteAddress>() {
                    @Override
                    public void call(DeleteAddress deleteAddress) {
                        // As with update, the screen closes only after the delete reply passes
                        // checkEntity.
                        if (deleteAddress != null && ApiManager.checkEntity(CreateAddressActivity.this, deleteAddress, deleteAddress.getDeleteAddress(), true)) {
                            Toast.makeText(CreateAddressActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                            CreateAddressActivity.this.finish();
                        }
                    }
                },
                errorAction);
    }

    /**
     * Reads the field's current text instead of the passed Editable, and clears the pinyin when
     * the text is empty, so an emptied field disables save.
     */
    @OnTextChanged(R.id.et_receiver)
    public void consigneeChange(Editable s) {
        consignee = etReceiver.getText().toString();
        if (!TextUtils.isEmpty(consignee)) {
            consigneePinyin = ChineseUtil.toPinyin(consignee);
        } else {
            consigneePinyin = "";
        }
        updateSubmitState();
    }

    @OnTextChanged(R.id.et_idcard)
    public void idCardChange(Editable s) {
        // Only stores the raw text; the ID format is checked in onRightClick.
        idCardNumber = etIdcard.getText().toString();
        updateSubmitState();
    }

    @OnTextChanged(R.id.et_mobile)
    public void mobileChange(Editable s) {
        // Stored as typed; RegexUtils checks the number only on save.
        mobile = etMobile.getText().toString();
        updateSubmitState();
    }

    @OnTextChanged(R.id.et_detail_address)
    public void addressChange(Editable s) {
        // Like the receiver, the pinyin is cleared when the text is empty.
        detailAddress = etDetailAddress.getText().toString();
        if (!TextUtils.isEmpty(detailAddress)) {
            detailAddressPinyin = ChineseUtil.toPinyin(detailAddress);
        } else {
            detailAddressPinyin = "";
        }
        updateSubmitState();
    }

    @OnTextChanged(R.id.et_zipcode)
    public void zipCodeChange(Editable s) {
        // Any non-empty zip code enables save; the 6-character rule is enforced in onRightClick.
        zipcode = etZipcode.getText().toString();
        updateSubmitState();
    }
}
