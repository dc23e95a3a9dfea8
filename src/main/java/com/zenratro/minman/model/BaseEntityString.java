/*
 * Response envelope whose result is one string, consumed by BaseObserverString. Gson fills the
 * fields by their exact names, and the order of the declarations does not matter. Missing keys
 * leave false, 0 or null.
 */
package com.zenratro.minman.model;

import java.io.Serializable;

public class BaseEntityString implements Serializable{

    /**
     * 结果是否成功
     */
    private boolean IsSuccess;
    /**
     * 返回请求结果状态
     */
    private int State;
    /**
     * 返回请求结果信息
     */
    private String Msg;
    /**
     * 结果对象
     */
    private String ObjData;

    /**
     * BaseObserverString passes this value on as the onSuccess flag.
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
     * Null when the response has no ObjData key.
     */
    public String getObjData() {
        return ObjData;
    }

    public void setObjData(String objData) {
        ObjData = objData;
    }
}
