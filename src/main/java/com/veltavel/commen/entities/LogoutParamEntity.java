package com.veltavel.commen.entities;

/**
 * 退出参数
 */
public class LogoutParamEntity extends BaseParamEntity {
}
