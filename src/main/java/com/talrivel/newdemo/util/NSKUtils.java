/*
 * Resolves a video code to a playable address through one shared instance. The online path fills
 * the shared ParameterUtils map with the code and a timestamp, signs it and queries the server on
 * an io thread. It answers the listener on the main thread with the URL or an error text. The
 * local path answers synchronously with the downloaded file's absolute path.
 */
package com.talrivel.newdemo.util;

import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.model.DownloadModel;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频编码转播放地址：在线播放向后台取地址，已下载的视频给本地文件
 */
public class NSKUtils {
    private static final NSKUtils instance = new NSKUtils();

    public static NSKUtils getInstance() {
        return instance;
    }

    public void setNskStandardResultUrlListener(NskStandardResultUrlListener listener, String videoCode) {
        // Clearing first keeps parameters left by an earlier request out of this signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("videoCode", videoCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // getParamsMap has just added the timestamp, so the time sent here is the one covered by
        // the signature.
        RetrofitUtil.getDemoApi().getVideoUrl(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), videoCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        listener.nskStandardResultUrl(entity.getEntity());
                    } else {
                        listener.nskStandardError(entity.getMessage());
                    }
                }, throwable -> listener.nskStandardError("视频地址获取失败，请检查网络"));
    }

    public void setNskLocalVideoResultUrlListener(NskLocalVideoResultUrlListener listener, String videoCode) {
        listener.nskLocalVideoResultUrl(DownloadModel.getVideoFile(videoCode).getAbsolutePath());
    }

    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);

        void nskStandardError(String error);
    }

    public interface NskLocalVideoResultUrlListener {
        void nskLocalVideoResultUrl(String url);
    }
}
