/*
 * Subclass of SActivity that adds nothing to the inherited behaviour.
 */
package org.brirovio.common;

public class SHtmlActivity extends SActivity{
 
}
