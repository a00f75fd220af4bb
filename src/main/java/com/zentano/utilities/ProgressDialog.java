/*
 * An empty class; the tasks here name android.app.ProgressDialog in full.
 */
package com.zentano.utilities;

public class ProgressDialog {
}
