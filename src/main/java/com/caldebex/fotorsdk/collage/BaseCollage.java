package com.caldebex.fotorsdk.collage;

/**
 * 拼图对象
 */
abstract public class BaseCollage {
}
