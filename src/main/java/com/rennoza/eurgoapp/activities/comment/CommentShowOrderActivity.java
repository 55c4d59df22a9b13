/*
 * Lets a user rate and review one purchased item, passed in as a serialized GoodsComment extra,
 * and attach up to five photos. Photos come through PickImgUtil as local file paths shown in a
 * grid, and tapping one opens ImageDetailActivity, whose returned path list replaces the grid's.
 * On submit, any photos are uploaded one at a time through OssUploader, and the resulting URLs are
 * sent with the rating and text through ApiManager.addComment. The outcome arrives as a DoComment
 * on the RxBus "member.comment" channel while the activity is resumed, and a valid reply closes
 * the screen.
 */
package com.rennoza.eurgoapp.activities.comment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.entities.apis.goods.DoComment;
import com.rennoza.eurgoapp.entities.goods.GoodsComment;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.sdks.aliyun.OssUploader;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.PickImgUtil;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.UIUtils;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.EUGridView;
import com.rennoza.eurgoapp.views.SquareImageView;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public class CommentShowOrderActivity extends TitleActivity {


    /**
     * maxImageCount is final, so it has to be set here; the add-picture handler compares
     * imagePaths.size() against it.
     */
    public CommentShowOrderActivity() {
        super();
        maxImageCount = 5;
    }

    @Bind(R.id.e_u_grid_view)
    EUGridView gvAddPic;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.iv_goods)
    ImageView ivGoods;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.rb_goods)
    RatingBar rbGoods;
    User user;
    private GoodsComment goodsComment;
    /**
     * Holds the local file paths of the attached photos in grid order; this is the list sent to
     * ImageDetailActivity and rebuilt from its result.
     */
    ArrayList<String> imagePaths;
    private final int maxImageCount;
    private MyAdapter adapter;
    private PickImgUtil picker;
    /**
     * Holds the URLs collected in upload order by uploadImage; it is cleared before each upload
     * run and after any failure.
     */
    ArrayList<String> uploadedUrls;
    /**
     * Registered in onResume and unregistered in onPause, so comment results are only handled
     * while this screen is in front.
     */
    private Observable<DoComment> commentObservable;

    /**
     * Uploads imagePaths one at a time through recursion. Each success appends the object's URL
     * and calls this method again with index + 1, and once index reaches the list size the comment
     * is sent with the joined URLs. With two photos: uploadImage(0), then success, then
     * uploadImage(1), then success, then uploadImage(2), which calls addComment with both URLs in
     * order. A failure stops the chain and dismisses the progress dialog shown by submitComment.
     */
    private void uploadImage(final int index) {
        // Rating and text are read again on each step, so the values sent are those at the end of
        // the chain; the cast to int truncates, e.g. 3.5 stars is sent as 3.
        final float starNum = rbGoods.getRating();
        final String content = etComment.getText().toString();
        if (index >= imagePaths.size()) {
            ApiManager.addComment(this, user.getId(), goodsComment.getId(), (int) starNum, 5, 1, content, EUTextUtils.joinWithComma(uploadedUrls));
        } else {
            final String path = imagePaths.get(index);
            OssUploader.uploadFile(getApplicationContext(), path, new OssUploader.OssCallback() {
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    uploadedUrls.clear();
                    ToastUtil.show("");
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    uploadedUrls.add("http://media.example/" + request.getObjectKey());
                    uploadImage(index+ 1);
                }
            }, "");
        }

    }

    //截取拍照上传的图片
    private void handleCapturedImage(Intent data) {
        // The photo arrives as a Bitmap in the "data" extra and is written to a cache file,
        // because the grid and the preview both work with file paths.
        Bitmap bitmap = data.getParcelableExtra("data");
        File file = picker.saveBitmapToCache(bitmap);

        imagePaths.add(file.getPath());
        adapter.notifyDataSetChanged();
    }

    //提交评论
    private void submitComment() {
        // The dialog is shown before validation, so the length check below has to dismiss it
        // itself.
        progressDialog.show();
        final float starNum = rbGoods.getRating();
        final String content = etComment.getText().toString();

        // A comment of 501 or more characters is rejected here, before any upload starts.
        if (content.length() > 500) {
            progressDialog.dismiss();
            ToastUtil.show("评论不能超过500字");
            return;
        }

        // With no photos the comment is sent at once with an empty image list; otherwise
        // uploadImage sends it after the last upload.
        if (imagePaths.size() == 0) {
            ApiManager.addComment(this, user.getId(), goodsComment.getId(), (int) starNum, 5, 1, content, "");
        } else {
            // Cleared so that URLs from an earlier run are not sent again.
            uploadedUrls.clear();
            uploadImage(0);  //进行图片上传
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.comment_publish), 0);
        // This has to run first, because the lines below read goodsComment and the grid and click
        // handlers use the lists and picker it creates.
        initCommentData();
        Glide.with(this).load(goodsComment.getGoodsImage()).placeholder(R.drawable.ic_default).into(ivGoods);
        tvGoodsName.setText(goodsComment.getGoodsName());
        // The stored price goes through EUTextUtils.centsStringToYuan before it is formatted.
        tvPrice.setText(UIUtils.getString(R.string.format_yuan, EUTextUtils.centsStringToYuan(goodsComment.getGoodsPrice())));
        tvNum.setText(UIUtils.getString(R.string.format_tvNum, goodsComment.getGoodsNum()));
        adapter = new MyAdapter();
        gvAddPic.setAdapter(adapter);
        gvAddPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {                //查看大图
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the preview at the tapped position with all paths joined into one extra;
                // the edited list comes back through onActivityResult.
                Intent intent = new Intent();
                intent.setClass(UIUtils.getContext(), ImageDetailActivity.class);
                intent.putExtra("images", EUTextUtils.joinWithComma(imagePaths));
                intent.putExtra("index", position);
                startActivityForResult(intent, 8001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker flows finish with RESULT_OK and are told apart by request code; the preview
        // instead returns its own result code 8001, which is checked below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 3021 returns a Uri that is handed to the picker's crop step, 3022
                // carries a bitmap in its extras, and 3023 moves on to cropping a captured photo.
                case 3021:
                    if (data != null) {
                        Uri uri = data.getData();
                        picker.startCrop(uri);
                    }
                    break;
                case 3022:
                    if (data != null) {
                        handleCapturedImage(data);
                    }
                    break;
                case 3023:
                    picker.cropCapturedPhoto();
                    break;
            }
        } else if (resultCode == 8001) {  //大图模式删除图片后返回，更新图片列表
            // An empty extra means every picture was deleted in the preview. Otherwise the
            // comma-separated paths replace the list, e.g. "a,c" leaves two entries.
            String path = data.getStringExtra("images");
            if (TextUtils.isEmpty(path)) {
                imagePaths.clear();
                adapter.notifyDataSetChanged();
            } else {
                String[] temp = path.split(",");
                imagePaths.clear();
                for (String s : temp) imagePaths.add(s);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //监听返回按钮，确认是否离开
    @Override
    public void onBackPressed() {
        // Only the positive button finishes the activity; the negative button has no listener, so
        // it just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage("评价尚未完成，确定离开？")
                .setPositiveButton(R.string.leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).setNegativeButton(R.string.keep, null).create().show();
    }

    @OnClick({R.id.tv_submit, R.id.iv_add_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitComment();
                break;
            case R.id.iv_add_pic:
                // With five paths already attached, the toast is shown instead of the picker.
                if (imagePaths.size() < maxImageCount) picker.showImageSourceDialog();
                else ToastUtil.show("只能上传5张图片");
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The null check covers layout passes that happen before initCommentData creates the
            // list.
            return imagePaths == null ? 0 : imagePaths.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            SquareImageView ivPic;
            // A recycled cell is reused when one is given; new cells crop their image to fill the
            // square.
            if (convertView== null) {
                ivPic = new SquareImageView(UIUtils.getContext());
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                ivPic = (SquareImageView) convertView;
            }
            // Each bind decodes the file from disk again.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(i));
            ivPic.setImageBitmap(bitmap);
            return ivPic;
        }
    }

    @Override
    protected void onPause() {
        // Unregisters the same observable instance that onResume registered.
        RxBus.getInstance().unregister("member.comment", commentObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh observable is registered on every resume, in place of the one unregistered in
        // onPause.
        commentObservable = RxBus.getInstance().register("member.comment", DoComment.class);
        commentObservable.subscribe(new Action1<DoComment>() {
            @Override
            public void call(DoComment commentEntity) {
                // On a valid reply the screen closes, and both comment lists and the order list
                // are requested again.
                if (ApiManager.checkEntity(CommentShowOrderActivity.this, commentEntity, commentEntity.getComment(), true)) {
                    Toast.makeText(CommentShowOrderActivity.this, "", Toast.LENGTH_SHORT).show();
                    finish();
                    ApiManager.getMyComments(CommentShowOrderActivity.this, user.getId(), 1, 1);
                    ApiManager.getMyComments(CommentShowOrderActivity.this, user.getId(), 2, 1);
                    ApiManager.getOrderList(CommentShowOrderActivity.this, user.getId(), 1, 15, "0");
                }
            }
        }, errorAction);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.progress_dialog_comment;
    }

    @Override
    protected void onRightClick() {

    }

    protected void initCommentData() {
        // The item under review comes from the "comment" Serializable extra; the lists are created
        // here, before any adapter or handler reads them.
        goodsComment = (GoodsComment) getIntent().getSerializableExtra("comment");
        user = SharePreferenceUtil.getInstance().getUser();
        picker = new PickImgUtil(this);
        uploadedUrls = new ArrayList<>();
        imagePaths = new ArrayList<>();
    }
}
