/*
 * Subclasses the support library's FileProvider without adding or overriding any behaviour.
 */
package com.rentelor.tvflow.update;

import android.support.v4.content.FileProvider;

/**
 * All content-URI handling is inherited unchanged from FileProvider.
 */
public class MyFileProvider extends FileProvider {
}
