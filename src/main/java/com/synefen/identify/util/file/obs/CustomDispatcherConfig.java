/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.synefen.identify.util.file.obs;

public class CustomDispatcherConfig {

}
