/*
 * Generic response envelope that Gson fills for BaseObserver. Gson matches JSON keys to these
 * capitalised field names exactly, so renaming a field changes the key it reads. A missing key
 * leaves false, 0 or null.
 */
package com.zenratro.minman.model;

import java.io.Serializable;
import java.util.List;

/**
 * 返回 结果实体类
 *
 */
public class BaseEntity<T> implements Serializable {

    /**
     *  返回请求结果信息
     */
    private String Msg;
    /**
     * 返回请求结果状态
     */
    private int State;

    /**
     * 结果是否成功
     */
    private boolean IsSuccess;

    /**
     * 结果对象
     */
    private List<T> ObjData;

    /**
     * BaseObserver.onNext reads this value and passes it on as the flag for onSuccess.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Null when the key is absent or null. Java serialization of the entity also needs each
     * element to be Serializable.
     */
    public List<T> getObjData() {
        return ObjData;
    }

    public void setObjData(List<T> objData) {
        ObjData = objData;
    }
}
