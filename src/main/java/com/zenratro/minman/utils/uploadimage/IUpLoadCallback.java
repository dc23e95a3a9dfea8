/*
 * Receives the outcome of one upLoadFile call. Progress reports may come while bytes are sent,
 * then success or failure, and each call is given the request that was sent.
 */
package com.zenratro.minman.utils.uploadimage;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Outcome of one upload. The calls come on the storage SDK's worker thread.
 */
public interface IUpLoadCallback {

    void onSuccess(PutObjectRequest request, PutObjectResult result);

    /**
     * One of the two exceptions may be null.
     */
    void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

    /**
     * currentSize of totalSize gives the share sent so far.
     */
    void progress(PutObjectRequest request, long currentSize, long totalSize);
}
