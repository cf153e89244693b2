package com.telteria.common;

//网络回调接口
public interface ResponseCallbackHandler {
}
