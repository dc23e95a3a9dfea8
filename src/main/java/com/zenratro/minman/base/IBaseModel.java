package com.zenratro.minman.base;

/**
 * Activity/Fragment基类 Model的接口
 */
public interface IBaseModel {

}
