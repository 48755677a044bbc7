/*
 * Random UUID with its four hyphens removed, leaving 32 hex characters.
 */
package com.rentelor.tvflow.utils;

import java.util.UUID;

public class IdGenerator {

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
