/*
 * Subclasses the support library FileProvider without adding members, so it behaves exactly as
 * FileProvider does.
 */
package com.jalralix.selrilio.easyphotopicker;

import android.support.v4.content.FileProvider;

public class ExtendedFileProvider extends FileProvider {
}
