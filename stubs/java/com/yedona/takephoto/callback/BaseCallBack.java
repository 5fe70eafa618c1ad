// Stand-in for the unserved library com.yedona.takephoto.callback (BaseCallBack): the result of
// YUtils' camera / gallery pick: onSuccess(path of the picture) or onFailure(error code).
package com.yedona.takephoto.callback;

public interface BaseCallBack {

    void onSuccess(String path);

    void onFailure(int errCode);
}
