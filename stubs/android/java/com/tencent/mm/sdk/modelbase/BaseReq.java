// Stand-in for the WeChat SDK's request base type (com.tencent.mm.sdk), which no registry here serves.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
