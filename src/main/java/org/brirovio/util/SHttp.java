/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package org.brirovio.util;

public class SHttp {
}
