/*
 * Declares a class in the task package that has no members or behavior.
 */
package org.valvovan.task;

public class GetOrderCommentTask {
}
