/*
 * Error is the set of result codes for app-manager operations, where NO_ERROR means success and
 * each other constant names one cause of failure. The group starting at INSUFFICIENT_STORAGE
 * describes package installation outcomes, while the rest cover general I/O, timeout,
 * interruption, certificate, missing-app and permission failures.
 */
package com.zalneren.mario.appmanager.error;

/** 执行失败的错误码 */
public enum Error {
    NO_ERROR,         // 执行成功，无错误
    UNKNOWN,          // 未知错误
    IO_ERROR,         // 执行IO流错误
    TIMEOUT_ERROR,    // 执行超时错误
    INTERRUPTED_ERROR,// 中断错误
    INCONSISTENT_CERTIFICATES,  // 签名不一致错误

    INSUFFICIENT_STORAGE,  //存储空间不足
    FILE_NO_EXIST_ERROR,   // 安装文件不存在
    PACKAGE_PARSE_ERROR,   // 包解析错误
    PACKAGE_NAME_ERROR,    // 包名错误
    PACKAGE_ALREADY_EXIST, // 已经安装错误
    INSTALL_FAILED_DEXOPT, // 优化dex失败
    INSTALL_FAILED_INTERNAL_ERROR,  // 安装时内部错误
    INSTALL_FAILED_INVALID_INSTALL_LOCATION,  //  安装位置无效
    INSTALL_FAILED_MEDIA_UNAVAILABLE,         //  安装路径无效
    INSTALL_FAILED_MISSING_FEATURE,           //  缺少某些必须的功能
    INSTALL_FAILED_MISSING_SHARED_LIBRARY,    //  相关依赖的共享库未找到
    INSTALL_FAILED_NO_SHARED_USER,            //  一个或者多个 uid 共享用户无效
    INSTALL_FAILED_NEWER_SDK,                 //  相关依赖平台SDK版本太高
    INSTALL_FAILED_REPLACE_COULDNT_DELETE,    //  替换操作出现删除数据异常
    INSTALL_FAILED_SHARED_USER_INCOMPATIBLE,  //  共享用户权限不兼容
    INSTALL_FAILED_TEST_ONLY,                 //  安装测试apk包错误（Apk被标记为测试）
    INSTALL_FAILED_UPDATE_INCOMPATIBLE,       //  Apk与安装的版本签名不匹配
    NO_APP_ERROR,       // 应用不存在
    NO_PERMISSION_ERROR // 没有使用某些属性或功能的权限
}
