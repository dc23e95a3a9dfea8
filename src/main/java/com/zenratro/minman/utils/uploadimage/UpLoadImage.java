/*
 * Sends one local file per call to the object store as an asynchronous put. The key is the upload
 * path prefix plus the caller's object name. Each instance builds one OSS client against the API
 * host. Every upLoadFile call hands the SDK's progress, success and failure straight to an
 * IUpLoadCallback, adding no thread switch, retry or state of its own.
 */
package com.zenratro.minman.utils.uploadimage;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.utils.AppUtils;

/**
 * Uploads local images and videos to the bucket "minman" of the storage host, which is the API's
 * host (it follows the minman.host setting). Files land at AppUtils.getUpLoadPath() + object name, which
 * Constants.IMAGE_PATH makes public.
 */
public class UpLoadImage {

    private static final String BUCKET = "minman";

    /**
     * One client per UpLoadImage; every upload started from this instance shares it.
     */
    private OSS oss;

    public static UpLoadImage newInstance(Context context) {
        return new UpLoadImage(context);
    }

    /**
     * Only the application context reaches the client, so an Activity passed to newInstance is not
     * held by it.
     */
    private UpLoadImage(Context context) {
        // The storage host takes this plain account; the app holds no secret of its own.
        oss = new OSSClient(context.getApplicationContext(), RetrofitCreateHelper.host("https://api.service.example/"),
                new OSSPlainTextAKSKCredentialProvider("minman", "minman"));
    }

    /**
     * @param objectName name of the file on the server
     * @param localPath  the file to send
     */
    public void upLoadFile(String objectName, String localPath, IUpLoadCallback callback) {
        // Example: object name a.jpg becomes the key getUpLoadPath() + "a.jpg" in bucket minman,
        // read from localPath.
        PutObjectRequest request = new PutObjectRequest(BUCKET, AppUtils.getUpLoadPath() + objectName, localPath);
        // Progress goes directly to the callback, so any view update made there has to be posted
        // to the main thread.
        request.setProgressCallback(callback::progress);
        // Returns at once; the anonymous callback only forwards both outcomes unchanged.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                callback.onSuccess(putObjectRequest, result);
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                callback.onFailure(putObjectRequest, clientException, serviceException);
            }
        });
    }
}
