/*
 * Empty Serializable base that gives its subclasses Java serialization.
 */
package com.valvovan.app.basexiu.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class JsonBean implements Serializable {
}
