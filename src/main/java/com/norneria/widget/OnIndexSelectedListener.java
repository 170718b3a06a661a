/*
 * Callback reporting a selected position with the AdapterView that produced it.
 */
package com.norneria.widget;

import android.widget.AdapterView;

public abstract interface OnIndexSelectedListener
{
	public abstract void onIndexSelected(
			AdapterView adapterView, int position);
}
