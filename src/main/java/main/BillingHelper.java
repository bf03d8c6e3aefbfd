package main;

import app.ui.BaseActivity;
import app.ui.ViewAttachment;

/**
 * Keeps the home screen that billing results are reported to while it is attached.
 */
public class BillingHelper extends ViewAttachment<BaseActivity> {
}
