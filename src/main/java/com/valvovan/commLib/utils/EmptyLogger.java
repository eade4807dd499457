/*
 * A Logger that discards output. Most overrides are empty, while v and d() defer to Logger.
 * Logger's d() ends in the overridden no-op d(Object), and its v still honours logFlag.
 */
package com.valvovan.commLib.utils;

/**
 * log
 * <br>
 *
 */
class EmptyLogger extends Logger {

    EmptyLogger(String name) {
        super(name);
    }

    @Override
    public void v(Object str) {
        super.v(str);
    }

    @Override
    public void e(Object str) {

    }

    @Override
    public void e(Exception ex) {

    }

    @Override
    public void e(String log, Throwable tr) {

    }

    @Override
    public void i() {

    }

    @Override
    public void i(Object str) {

    }

    @Override
    public void w(Object str) {

    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void d(Object str) {

    }
}
