package com.caldebex.fotorsdk.imagepicker.entity;

/**
 * 占位置类
 */
class EmptyEntity {

}
