/*
 * Declares an empty FileProvider subclass, so every behaviour it has comes from FileProvider
 * itself.
 */
package com.belvaria.birthdaysongwithname.other;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
