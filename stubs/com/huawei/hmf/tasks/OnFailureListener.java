// Stand-in for the Huawei HMF tasks API.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
