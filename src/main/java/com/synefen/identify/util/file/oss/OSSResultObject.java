package com.synefen.identify.util.file.oss;

/**
 * OSS 文件内容
 */
public class OSSResultObject {
}
