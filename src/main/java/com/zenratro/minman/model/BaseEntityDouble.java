/*
 * Response envelope for a single numeric result, consumed by BaseObserverDouble. Gson fills these
 * fields by their exact names. A missing key leaves false, 0, null or 0.0.
 */
package com.zenratro.minman.model;

import java.io.Serializable;

/**
 * 返回 结果实体类
 *
 */
public class BaseEntityDouble implements Serializable{

    /**
     *  返回请求结果信息
     */
    private String Msg;
    /**
     * 返回请求结果状态
     */
    private int State;

    /**
     * 结果对象
     */
    private double ObjData;

    /**
     * 结果是否成功
     */
    private boolean IsSuccess;

    /**
     * BaseObserverDouble passes this value on as the onSuccess flag.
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
     * A JSON null or missing value reads as 0.0, so 0.0 does not show whether the server sent a
     * number.
     */
    public double getObjData() {
        return ObjData;
    }

    public void setObjData(double objData) {
        ObjData = objData;
    }
}
