/*
 * Prints an OSS exception's stack trace, then reads its details by type, local or server-side,
 * without storing or returning them.
 */
package com.example.android_example;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;

public class HandleException {
    public static void handleException(OSSException exception) {

        // 以下方式可供参考
        exception.printStackTrace();
        if (exception.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION) {
            exception.getObjectKey();
            exception.getMessage();
            exception.getException();
        } else if (exception.getExceptionType() == OSSException.ExceptionType.OSS_EXCEPTION) {
            exception.getObjectKey();

            // For server errors, the response info holds the status code, error code, request id
            // and host id.
            OSSResponseInfo responseInfo = exception.getOssRespInfo();
            responseInfo.getStatusCode();
            responseInfo.getResponseInfoDom();

            responseInfo.getCode();
            responseInfo.getRequestId();
            responseInfo.getHostId();
            responseInfo.getMessage();
        }
    }
}
