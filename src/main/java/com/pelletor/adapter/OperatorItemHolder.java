/*
 * Caches an operator row's root layout and name text, so OperatorListAdapter can reuse them.
 */
package com.pelletor.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class OperatorItemHolder {
    LinearLayout root;
    TextView name;
}
