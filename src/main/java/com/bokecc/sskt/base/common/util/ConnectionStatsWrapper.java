package com.bokecc.sskt.base.common.util;

/**
 * 订阅流的连接统计（已废弃接口的结果类型）
 */
public class ConnectionStatsWrapper {
}
