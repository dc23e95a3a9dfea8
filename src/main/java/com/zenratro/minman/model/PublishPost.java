/*
 * Holds a success flag, an int State, a Msg text and an ObjData string as four independent fields;
 * nothing here keeps IsSuccess consistent with State.
 */
package com.zenratro.minman.model;

public class PublishPost {

    private boolean IsSuccess;
    private int State;
    private String Msg;
    private String ObjData;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getObjData() {
        return ObjData;
    }

    public void setObjData(String ObjData) {
        this.ObjData = ObjData;
    }


}
