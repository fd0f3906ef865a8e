package com.salesforce.android.knowledge.core.internal.operations;

/**
 * An exception indicating a data category group was not found.
 */
public class DataCategoryGroupOp$DataCategoryGroupNotFoundException extends RuntimeException { }
