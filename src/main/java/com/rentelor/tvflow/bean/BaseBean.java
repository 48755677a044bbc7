/*
 * Base for serializable, observable data beans whose clone makes a deep copy by serializing the
 * object to bytes and reading it back, so nested objects are duplicated rather than shared.
 */
package com.rentelor.tvflow.bean;

import android.databinding.BaseObservable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BaseBean extends BaseObservable implements Serializable,Cloneable {
    public static final long serialVersionUID = 1L;
    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            return deepCopy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when serialization failed; falls back to Object's shallow field copy, which
        // Cloneable permits.
        return super.clone();
    }


    /**
     * Every object reachable from this one must be Serializable, otherwise writeObject throws and
     * clone takes the shallow fallback.
     */
    public Object deepCopy() throws Exception{
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(this);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);

        return objectInputStream.readObject();
    }
}
