/*
 * Empty subclass of SActivity that inherits all its behavior unchanged.
 */
package com.valvovan.app.moduleshow.show.common;

public class SHtmlActivity extends SActivity{
}
