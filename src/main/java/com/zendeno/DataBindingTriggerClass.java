/*
 * Empty class that carries only the data binding build info annotation.
 */
package com.zendeno;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
