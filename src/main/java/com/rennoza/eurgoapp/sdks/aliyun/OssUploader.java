/*
 * Uploads a local file to an Aliyun OSS bucket in the background and relays the result to a
 * caller-supplied callback. Each call builds a new client, using the endpoint from the system
 * property "eurgo.oss.endpoint" or a Hangzhou default. The object is stored under a freshly
 * generated UUID key with a ".jpg" suffix. The SDK's completion callback logs the outcome and
 * forwards it to the caller's OssCallback. The SDK task handle is returned so the caller can
 * follow the upload.
 */
package com.rennoza.eurgoapp.sdks.aliyun;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.UuidCreator;

import java.util.HashMap;

public class OssUploader {
    /**
     * Gets the outcome relayed from the SDK. In onFailure, either exception argument may be null,
     * which is why the wrapper below checks each one.
     */
    public interface OssCallback {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    /**
     * Returns as soon as the upload is queued. targetPath is the local file to send, and callback
     * is used without a null check, so it must be non-null.
     */
    public static OSSAsyncTask<PutObjectResult> uploadFile(Context context, String targetPath, final OssCallback callback,
                                                           String tag) {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID",
                        "YOUR_ACCESS_KEY_SECRET");
        // The property is read on every call, so changing it only affects later uploads.
        OSS oss = new OSSClient(context, System.getProperty("eurgo.oss.endpoint", "http://oss-cn-hangzhou.aliyuncs.com"), credentialProvider);

        // The key is random and always ends in ".jpg", whatever the file holds. Callers can read
        // it back from request.getObjectKey() in the callback.
        PutObjectRequest put = new PutObjectRequest("denetimg-1", UuidCreator.create() + ".jpg", targetPath);

        HashMap<String, String> params = new HashMap<>();
        params.put("TAG", tag);
        // The tag is attached under the key "TAG" as a callback parameter of this request.
        put.setCallbackParam(params);

        OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.logDebug("PutObject", "UploadSuccess");
                callback.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The caller is notified before the diagnostics below, which only log and do not
                // change the outcome.
                callback.onFailure(request, clientException, serviceException);
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                // A ServiceException carries the server's error response, so its code and ids are
                // logged for tracing the failed request.
                if (serviceException != null) {
                    LogUtil.logError("ErrorCode", serviceException.getErrorCode());
                    LogUtil.logError("RequestId", serviceException.getRequestId());
                    LogUtil.logError("HostId", serviceException.getHostId());
                    LogUtil.logError("RawMessage", serviceException.getRawMessage());
                }
            }
        });

        return task;
    }
}
