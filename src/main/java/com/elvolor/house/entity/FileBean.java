package com.elvolor.house.entity;

/**
 * 版本更新文件
 */
public class FileBean {
}
