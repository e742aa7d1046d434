package com.caldebex.fotor.account.model

/**
 * 登录相关流程的事件
 */
class LoginEvent
