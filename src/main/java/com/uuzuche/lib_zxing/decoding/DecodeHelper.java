/*
 * Declares a package-private class with no fields or methods.
 */
package com.uuzuche.lib_zxing.decoding;

class DecodeHelper {

}
