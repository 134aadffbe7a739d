package com.synefen.identify.util.file.oss;

/**
 * OSS 操作结果
 */
public class OSSResultInfo {
}
