package com.zenratro.minman.base;

/**
 * Model基类
 */
public abstract class BaseModel {

}
