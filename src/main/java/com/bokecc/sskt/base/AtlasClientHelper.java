package com.bokecc.sskt.base;

/**
 * CCAtlasClient 的辅助对象（客户端只声明了该字段）
 */
final class AtlasClientHelper {
}
