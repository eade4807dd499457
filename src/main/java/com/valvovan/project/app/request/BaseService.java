/*
 * Empty generic marker interface, which IService extends as a raw type.
 */
package com.valvovan.project.app.request;

public interface BaseService<T> {

}
