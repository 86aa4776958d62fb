/*
 * Declares an empty package-private class with no members.
 */
package com.dradelio.screen;

class ScreenUtil {

}
