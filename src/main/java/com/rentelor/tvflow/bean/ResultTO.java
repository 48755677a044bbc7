/*
 * Generic reply wrapper whose code starts at 200 and success at true.
 */
package com.rentelor.tvflow.bean;

public class ResultTO<T> {
    public String msg;
    public T result;
    public int code=200;
    public boolean success=true;

    public ResultTO() {
    }

}
